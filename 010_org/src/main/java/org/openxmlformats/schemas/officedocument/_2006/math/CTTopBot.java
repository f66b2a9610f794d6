package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_TopBot complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TopBot">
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
@XmlType(name = "CT_TopBot", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
public class CTTopBot {

    /**
     * required = true only affects schema validation and schema generation. A new instance holds
     * null here until setVal is called, and a null attribute is left out when marshalling.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", required = true)
    protected STTopBot val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link STTopBot }
     *     
     */
    public STTopBot getVal() {
        // May return null if val was never set, or if the input was unmarshalled without
        // validation and lacked the attribute.
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTopBot }
     *     
     */
    public void setVal(STTopBot value) {
        // Accepts null without a check. Null removes the required attribute from the written XML.
        this.val = value;
    }

}
