package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_DocPartBehavior complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_DocPartBehavior">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="val" use="required" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}ST_DocPartBehavior" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_DocPartBehavior", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTDocPartBehavior {

    /**
     * val is required, but the setter accepts null. A null value marshals an element without val.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected STDocPartBehavior val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link STDocPartBehavior }
     *     
     */
    public STDocPartBehavior getVal() {
        // Returns null if val was never set.
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link STDocPartBehavior }
     *     
     */
    public void setVal(STDocPartBehavior value) {
        this.val = value;
    }

}
