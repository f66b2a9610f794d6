package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für CT_Rad complex type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="CT_Rad"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}radPr" minOccurs="0"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}deg"/&gt;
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
@XmlType(name = "CT_Rad", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", propOrder = {
    "radPr",
    "deg",
    "e"
})
public class CTRad {

    // Optional, so this is null when radPr is absent.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTRadPr radPr;
    // deg is required by the schema and comes before e. JAXB only writes it if it is non-null, so
    // a null here yields output that breaks the schema.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", required = true)
    protected CTOMathArg deg;
    // Required as well, with the same null caveat as deg.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", required = true)
    protected CTOMathArg e;

    /**
     * Ruft den Wert der radPr-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTRadPr }
     *     
     */
    public CTRadPr getRadPr() {
        return radPr;
    }

    /**
     * Legt den Wert der radPr-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTRadPr }
     *     
     */
    public void setRadPr(CTRadPr value) {
        this.radPr = value;
    }

    /**
     * Ruft den Wert der deg-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTOMathArg }
     *     
     */
    public CTOMathArg getDeg() {
        return deg;
    }

    /**
     * Legt den Wert der deg-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOMathArg }
     *     
     */
    public void setDeg(CTOMathArg value) {
        // Setting null drops deg from output even though the schema requires it.
        this.deg = value;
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
        // Setting null drops e from output even though the schema requires it.
        this.e = value;
    }

}
