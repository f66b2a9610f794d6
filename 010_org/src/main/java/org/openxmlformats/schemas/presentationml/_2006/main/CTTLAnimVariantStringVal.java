package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_TLAnimVariantStringVal complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_TLAnimVariantStringVal">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="val" use="required" type="{http://schemas.openxmlformats.org/presentationml/2006/main}ST_StringType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLAnimVariantStringVal", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
public class CTTLAnimVariantStringVal {
    /**
     * The attribute is required, but as a String this field can stay null; nothing here rejects
     * null or enforces the requirement.
     */
    @XmlAttribute(required = true)
    protected String val;

    /**
     * Gets the value of the val property.
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setVal(String value) {
        this.val = value;
    }
}
