package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Class for CT_FontSize complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_FontSize">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="val" use="required" type="{http://www.w3.org/2001/XMLSchema}double" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_FontSize", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTFontSize {

    /**
     * Being primitive, val is always written: a size that is never set writes zero, and an absent
     * attribute on read leaves zero.
     */
    @XmlAttribute(required = true)
    protected double val;

    /**
     * Gets the value of the val property.
     *
     */
    public double getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     *
     */
    public void setVal(double value) {
        this.val = value;
    }

}
