package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_XAlign complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_XAlign">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}val use="required""/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_XAlign", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
public class CTXAlign {

    /**
     * required = true does not stop a new instance from holding null. A null val is omitted on
     * output, so the written element lacks its required attribute.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", required = true)
    protected STXAlign val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link STXAlign }
     *     
     */
    public STXAlign getVal() {
        // Returns null until a value is set, or when unvalidated input lacked the attribute.
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link STXAlign }
     *     
     */
    public void setVal(STXAlign value) {
        // No null check. Setting null leaves the attribute out when marshalling.
        this.val = value;
    }

}
