package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 The value of the animation at a particular point within the simple duration.
 *             
 * 
 * <p>Java class for CT_TLTimeAnimateValue complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TLTimeAnimateValue">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}val" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="tm" type="{http://www.w3.org/2001/XMLSchema}string" default="indefinite" />
 *       &lt;attribute name="fmla" type="{http://www.w3.org/2001/XMLSchema}string" default="" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLTimeAnimateValue", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "val"
})
public class CTTLTimeAnimateValue {

    // Optional child; null leaves the val element out.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLAnimVariant val;
    // tm and fmla stay null when absent, so nothing is written for them. Only the getters
    // substitute the schema defaults.
    @XmlAttribute
    protected String tm;
    @XmlAttribute
    protected String fmla;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link CTTLAnimVariant }
     *     
     */
    public CTTLAnimVariant getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTLAnimVariant }
     *     
     */
    public void setVal(CTTLAnimVariant value) {
        this.val = value;
    }

    // An absent tm reads as "indefinite". setTm(null) restores absence rather than storing that
    // text, so the default is never written out explicitly.
    public String getTm() {
        if (tm == null) {
            return "indefinite";
        } else {
            return tm;
        }
    }

    /**
     * Sets the value of the tm property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTm(String value) {
        this.tm = value;
    }

    // An absent fmla reads as the empty string, so a missing attribute and an explicitly empty one
    // look the same to callers.
    public String getFmla() {
        if (fmla == null) {
            return "";
        } else {
            return fmla;
        }
    }

    /**
     * Sets the value of the fmla property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFmla(String value) {
        this.fmla = value;
    }

}
