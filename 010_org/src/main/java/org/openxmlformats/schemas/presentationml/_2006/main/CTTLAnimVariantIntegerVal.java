package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_TLAnimVariantIntegerVal complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_TLAnimVariantIntegerVal">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="val" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLAnimVariantIntegerVal", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
public class CTTLAnimVariantIntegerVal {
    /**
     * Primitive int defaults to 0. The schema int range matches Java int, so there is no overflow
     * on mapping.
     */
    @XmlAttribute(required = true)
    protected int val;

    /**
     * Gets the value of the val property.
     *
     */
    public int getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     *
     */
    public void setVal(int value) {
        this.val = value;
    }
}
