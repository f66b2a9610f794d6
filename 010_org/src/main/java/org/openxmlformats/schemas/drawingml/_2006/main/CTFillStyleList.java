package org.openxmlformats.schemas.drawingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_FillStyleList complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_FillStyleList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded" minOccurs="3">
 *         &lt;element name="gradFill" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_GradientFillProperties"/>
 *         &lt;element name="noFill" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_NoFillProperties"/>
 *         &lt;element name="pattFill" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_PatternFillProperties"/>
 *         &lt;element name="solidFill" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_SolidColorFillProperties"/>
 *         &lt;element name="blipFill" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_BlipFillProperties"/>
 *         &lt;element name="grpFill" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_GroupFillProperties"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_FillStyleList", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "egFillProperties"
})
public class CTFillStyleList {

    // The schema wants at least three fill entries in any mix of these kinds. The list is not
    // checked against that count, and its order is the order written to the document.
    @XmlElements({
        @XmlElement(name = "pattFill", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTPatternFillProperties.class),
        @XmlElement(name = "blipFill", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTBlipFillProperties.class),
        @XmlElement(name = "solidFill", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTSolidColorFillProperties.class),
        @XmlElement(name = "gradFill", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTGradientFillProperties.class),
        @XmlElement(name = "noFill", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTNoFillProperties.class),
        @XmlElement(name = "grpFill", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", type = CTGroupFillProperties.class)
    })
    protected List<Object> egFillProperties;

    /**
     * Gets the value of the egFillProperties property.
     * 
     * <p>
     * This accessor method provides you with a live reference to the internal list. 
     * Modifying this collection will affect the model content, thus there
     * is no <CODE>set</CODE> method for the egFillProperties property.</p>
     * 
     * <p>
     * For example, to add a new item, do as follows:</p>
     * <pre>
     *    list.add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTPatternFillProperties }
     * {@link CTBlipFillProperties }
     * {@link CTSolidColorFillProperties }
     * {@link CTGradientFillProperties }
     * {@link CTNoFillProperties }
     * {@link CTGroupFillProperties }
     * 
     * 
     */
    public List<Object> getEGFillProperties() {
        // Created on first access, so this getter never returns null. Changes made through the
        // returned list are what gets written.
        if (egFillProperties == null) {
            egFillProperties = new ArrayList<Object>();
        }
        return this.egFillProperties;
    }

}
