package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für CT_SSup complex type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="CT_SSup"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}sSupPr" minOccurs="0"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}e"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}sup"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SSup", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", propOrder = {
    "sSupPr",
    "e",
    "sup"
})
public class CTSSup {

    // Optional; null when sSupPr is absent.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTSSupPr sSupPr;
    // Required. propOrder writes e before sup.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", required = true)
    protected CTOMathArg e;
    // Required, but can be null after unvalidated input.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", required = true)
    protected CTOMathArg sup;

    /**
     * Ruft den Wert der sSupPr-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTSSupPr }
     *     
     */
    public CTSSupPr getSSupPr() {
        return sSupPr;
    }

    /**
     * Legt den Wert der sSupPr-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTSSupPr }
     *     
     */
    public void setSSupPr(CTSSupPr value) {
        this.sSupPr = value;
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
        // Null omits the required e element.
        this.e = value;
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
        // Null omits the required sup element.
        this.sup = value;
    }

}
