package org.openxmlformats.schemas.presentationml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 The values describing the animation at certain timing points.
 *             
 * 
 * <p>Java class for CT_TLTimeAnimateValueList complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TLTimeAnimateValueList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}tav" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLTimeAnimateValueList", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "tav"
})
public class CTTLTimeAnimateValueList {

    // No setter exists; entries are changed only through the live list from getTav. A null field
    // and an empty list both write no tav elements.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected List<CTTLTimeAnimateValue> tav;

    /**
     * Gets the value of the tav property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the tav property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTav().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTTLTimeAnimateValue }
     * 
     * 
     */
    public List<CTTLTimeAnimateValue> getTav() {
        // Allocated on first call; later calls return the same list, so changes made through the
        // returned reference persist.
        if (tav == null) {
            tav = new ArrayList<CTTLTimeAnimateValue>();
        }
        return this.tav;
    }

}
