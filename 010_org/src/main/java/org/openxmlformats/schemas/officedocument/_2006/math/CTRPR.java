package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für CT_RPR complex type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="CT_RPR"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}lit" minOccurs="0"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}nor" minOccurs="0"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}scr" minOccurs="0"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}sty" minOccurs="0"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}brk" minOccurs="0"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}aln" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_RPR", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", propOrder = {
    "lit",
    "nor",
    "scr",
    "sty",
    "brk",
    "aln"
})
public class CTRPR {

    // All six children are optional, so any field may be null after unmarshalling.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTOnOff lit;
    // lit, nor and aln are CTOnOff. scr, sty and brk use their own types with their own
    // attributes.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTOnOff nor;
    // The scr value is held in CTScript's optional val attribute, so both this field and its val
    // can be null.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTScript scr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTStyle sty;
    // propOrder writes brk before aln. Element order in the output follows propOrder, not the
    // order in which setters were called.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTManualBreak brk;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTOnOff aln;

    /**
     * Ruft den Wert der lit-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getLit() {
        return lit;
    }

    /**
     * Legt den Wert der lit-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setLit(CTOnOff value) {
        // Null removes lit from the output.
        this.lit = value;
    }

    /**
     * Ruft den Wert der nor-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getNor() {
        return nor;
    }

    /**
     * Legt den Wert der nor-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setNor(CTOnOff value) {
        this.nor = value;
    }

    /**
     * Ruft den Wert der scr-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTScript }
     *     
     */
    public CTScript getScr() {
        return scr;
    }

    /**
     * Legt den Wert der scr-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTScript }
     *     
     */
    public void setScr(CTScript value) {
        // Null removes scr. A CTScript with a null val is still written as an empty element.
        this.scr = value;
    }

    /**
     * Ruft den Wert der sty-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTStyle }
     *     
     */
    public CTStyle getSty() {
        return sty;
    }

    /**
     * Legt den Wert der sty-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTStyle }
     *     
     */
    public void setSty(CTStyle value) {
        // Null removes sty. A CTStyle with a null val still writes the element.
        this.sty = value;
    }

    /**
     * Ruft den Wert der brk-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTManualBreak }
     *     
     */
    public CTManualBreak getBrk() {
        return brk;
    }

    /**
     * Legt den Wert der brk-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTManualBreak }
     *     
     */
    public void setBrk(CTManualBreak value) {
        this.brk = value;
    }

    /**
     * Ruft den Wert der aln-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getAln() {
        return aln;
    }

    /**
     * Legt den Wert der aln-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setAln(CTOnOff value) {
        // Stores the reference; the object is not copied.
        this.aln = value;
    }

}
