package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für CT_SSub complex type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="CT_SSub"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}sSubPr" minOccurs="0"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}e"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}sub"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SSub", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", propOrder = {
    "sSubPr",
    "e",
    "sub"
})
public class CTSSub {

    // Optional; null when sSubPr is absent.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTSSubPr sSubPr;
    // Required. propOrder writes e before sub.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", required = true)
    protected CTOMathArg e;
    // Required, but can still be null after unvalidated input.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", required = true)
    protected CTOMathArg sub;

    /**
     * Ruft den Wert der sSubPr-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTSSubPr }
     *     
     */
    public CTSSubPr getSSubPr() {
        // Returns the live reference, not a copy.
        return sSubPr;
    }

    /**
     * Legt den Wert der sSubPr-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTSSubPr }
     *     
     */
    public void setSSubPr(CTSSubPr value) {
        this.sSubPr = value;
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
        // Null omits the required sub element.
        this.sub = value;
    }

}
