package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.openxmlformats.schemas.drawingml._2006.main.CTColor;

/**
 * <p>Java class for CT_TLAnimVariant complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_TLAnimVariant">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice>
 *         &lt;element name="boolVal" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_TLAnimVariantBooleanVal"/>
 *         &lt;element name="intVal" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_TLAnimVariantIntegerVal"/>
 *         &lt;element name="fltVal" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_TLAnimVariantFloatVal"/>
 *         &lt;element name="strVal" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_TLAnimVariantStringVal"/>
 *         &lt;element name="clrVal" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_Color"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "CT_TLAnimVariant",
   namespace = "http://schemas.openxmlformats.org/presentationml/2006/main",
   propOrder = {"boolVal", "intVal", "fltVal", "strVal", "clrVal"})
public class CTTLAnimVariant {
    // The schema choice is required here, so exactly one of these five fields should be non-null.
    // The setters do not enforce this, and setting a second one leaves both fields populated.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLAnimVariantBooleanVal boolVal;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLAnimVariantIntegerVal intVal;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLAnimVariantFloatVal fltVal;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLAnimVariantStringVal strVal;
    // clrVal uses the drawingml CTColor type but is written in the presentationml namespace along
    // with its sibling elements.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTColor clrVal;

    /**
     * Gets the value of the boolVal property.
     *
     * @return
     *     possible object is
     *     {@link CTTLAnimVariantBooleanVal}
     */
    public CTTLAnimVariantBooleanVal getBoolVal() {
        return boolVal;
    }

    /**
     * Sets the value of the boolVal property.
     *
     * @param value
     *     allowed object is
     *     {@link CTTLAnimVariantBooleanVal}
     */
    public void setBoolVal(CTTLAnimVariantBooleanVal value) {
        this.boolVal = value;
    }

    /**
     * Gets the value of the intVal property.
     *
     * @return
     *     possible object is
     *     {@link CTTLAnimVariantIntegerVal}
     */
    public CTTLAnimVariantIntegerVal getIntVal() {
        return intVal;
    }

    /**
     * Sets the value of the intVal property.
     *
     * @param value
     *     allowed object is
     *     {@link CTTLAnimVariantIntegerVal}
     */
    public void setIntVal(CTTLAnimVariantIntegerVal value) {
        this.intVal = value;
    }

    /**
     * Gets the value of the fltVal property.
     *
     * @return
     *     possible object is
     *     {@link CTTLAnimVariantFloatVal}
     */
    public CTTLAnimVariantFloatVal getFltVal() {
        return fltVal;
    }

    /**
     * Sets the value of the fltVal property.
     *
     * @param value
     *     allowed object is
     *     {@link CTTLAnimVariantFloatVal}
     */
    public void setFltVal(CTTLAnimVariantFloatVal value) {
        this.fltVal = value;
    }

    /**
     * Gets the value of the strVal property.
     *
     * @return
     *     possible object is
     *     {@link CTTLAnimVariantStringVal}
     */
    public CTTLAnimVariantStringVal getStrVal() {
        return strVal;
    }

    /**
     * Sets the value of the strVal property.
     *
     * @param value
     *     allowed object is
     *     {@link CTTLAnimVariantStringVal}
     */
    public void setStrVal(CTTLAnimVariantStringVal value) {
        this.strVal = value;
    }

    /**
     * Gets the value of the clrVal property.
     *
     * @return
     *     possible object is
     *     {@link CTColor}
     */
    public CTColor getClrVal() {
        return clrVal;
    }

    /**
     * Sets the value of the clrVal property.
     *
     * @param value
     *     allowed object is
     *     {@link CTColor}
     */
    public void setClrVal(CTColor value) {
        this.clrVal = value;
    }
}
