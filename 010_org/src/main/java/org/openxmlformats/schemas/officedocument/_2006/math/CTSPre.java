package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für CT_SPre complex type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="CT_SPre"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}sPrePr" minOccurs="0"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}sub"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}sup"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}e"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SPre", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", propOrder = {
    "sPrePr",
    "sub",
    "sup",
    "e"
})
public class CTSPre {

    // Optional properties. Null when sPrePr is absent from input.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTSPrePr sPrePr;
    // sub, sup and e are all required and are written in the order sub, sup, e from propOrder.
    // Here e is last, unlike CTSSub and CTSSup.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", required = true)
    protected CTOMathArg sub;
    // Required, but it can still be null after unmarshalling unvalidated input.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", required = true)
    protected CTOMathArg sup;
    // Required, and it can be null for the same reason.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", required = true)
    protected CTOMathArg e;

    /**
     * Ruft den Wert der sPrePr-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTSPrePr }
     *     
     */
    public CTSPrePr getSPrePr() {
        // The getter is named getSPrePr after the field sPrePr; both must stay consistent with the
        // propOrder entry.
        return sPrePr;
    }

    /**
     * Legt den Wert der sPrePr-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTSPrePr }
     *     
     */
    public void setSPrePr(CTSPrePr value) {
        this.sPrePr = value;
    }

    /**
     * Ruft den Wert der sub-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTOMathArg }
     *     
     */
    public CTOMathArg getSub() {
        return sub;
    }

    /**
     * Legt den Wert der sub-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOMathArg }
     *     
     */
    public void setSub(CTOMathArg value) {
        // Null leaves sub out of the output despite the schema requiring it.
        this.sub = value;
    }

    /**
     * Ruft den Wert der sup-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTOMathArg }
     *     
     */
    public CTOMathArg getSup() {
        return sup;
    }

    /**
     * Legt den Wert der sup-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOMathArg }
     *     
     */
    public void setSup(CTOMathArg value) {
        // Null leaves sup out of the output despite the schema requiring it.
        this.sup = value;
    }

    /**
     * Ruft den Wert der e-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTOMathArg }
     *     
     */
    public CTOMathArg getE() {
        return e;
    }

    /**
     * Legt den Wert der e-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOMathArg }
     *     
     */
    public void setE(CTOMathArg value) {
        // Null leaves e out of the output despite the schema requiring it.
        this.e = value;
    }

}
