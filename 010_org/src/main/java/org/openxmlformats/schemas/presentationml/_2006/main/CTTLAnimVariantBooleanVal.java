package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_TLAnimVariantBooleanVal complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_TLAnimVariantBooleanVal">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="val" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLAnimVariantBooleanVal", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
public class CTTLAnimVariantBooleanVal {
    /**
     * Primitive field, so an unset value is false and can't be told from an explicit false. The
     * attribute is always written on marshal.
     */
    @XmlAttribute(required = true)
    protected boolean val;

    /**
     * Gets the value of the val property.
     *
     */
    public boolean isVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     *
     */
    public void setVal(boolean value) {
        this.val = value;
    }
}
