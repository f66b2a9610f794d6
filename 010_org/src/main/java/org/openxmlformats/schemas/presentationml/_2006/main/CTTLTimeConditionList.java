package org.openxmlformats.schemas.presentationml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 A list of time conditions.
 *             
 * 
 * <p>Java class for CT_TLTimeConditionList complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TLTimeConditionList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}cond" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLTimeConditionList", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "cond"
})
public class CTTLTimeConditionList {

    // required = true together with an unbounded list means the schema expects at least one cond.
    // The lazily created list starts empty, and nothing here stops it being written empty.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", required = true)
    protected List<CTTLTimeCondition> cond;

    /**
     * Gets the value of the cond property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the cond property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCond().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTTLTimeCondition }
     * 
     * 
     */
    public List<CTTLTimeCondition> getCond() {
        // The list is created on first access and the same live list is returned afterwards, so
        // additions through it stay on this object.
        if (cond == null) {
            cond = new ArrayList<CTTLTimeCondition>();
        }
        return this.cond;
    }

}
