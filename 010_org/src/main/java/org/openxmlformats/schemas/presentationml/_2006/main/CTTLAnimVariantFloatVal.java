package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_TLAnimVariantFloatVal complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_TLAnimVariantFloatVal">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="val" use="required" type="{http://www.w3.org/2001/XMLSchema}float" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLAnimVariantFloatVal", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
public class CTTLAnimVariantFloatVal {
    /**
     * Primitive float defaults to 0.0, so a missing attribute can't be told apart from an explicit
     * zero.
     */
    @XmlAttribute(required = true)
    protected float val;

    /**
     * Gets the value of the val property.
     *
     */
    public float getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     *
     */
    public void setVal(float value) {
        this.val = value;
    }
}
