package org.openxmlformats.schemas.drawingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_EffectStyleList complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_EffectStyleList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="effectStyle" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_EffectStyleItem" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_EffectStyleList", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "effectStyle"
})
public class CTEffectStyleList {

    // The schema needs at least one effectStyle. An empty list writes no effectStyle element, and
    // nothing here adds one.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", required = true)
    protected List<CTEffectStyleItem> effectStyle;

    /**
     * Gets the value of the effectStyle property.
     * 
     * <p>
     * This accessor method provides you with a live reference to the internal list. 
     * Modifying this collection will affect the model content, thus there
     * is no <CODE>set</CODE> method for the effectStyle property.</p>
     * 
     * <p>
     * For example, to add a new item, do as follows:</p>
     * <pre>
     *    getEffectStyle().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTEffectStyleItem }
     * 
     * 
     */
    public List<CTEffectStyleItem> getEffectStyle() {
        // Created on first access, so this getter never returns null. It hands out the live field,
        // and list order is document order.
        if (effectStyle == null) {
            effectStyle = new ArrayList<CTEffectStyleItem>();
        }
        return this.effectStyle;
    }

}
