package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für CT_PhantPr complex type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="CT_PhantPr"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}show" minOccurs="0"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}zeroWid" minOccurs="0"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}zeroAsc" minOccurs="0"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}zeroDesc" minOccurs="0"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}transp" minOccurs="0"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}ctrlPr" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_PhantPr", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", propOrder = {
    "show",
    "zeroWid",
    "zeroAsc",
    "zeroDesc",
    "transp",
    "ctrlPr"
})
public class CTPhantPr {

    // Every child in this class is optional. Each field is null when its element is missing, and a
    // null field is left out on marshal.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTOnOff show;
    // propOrder fixes the write order show, zeroWid, zeroAsc, zeroDesc, transp, ctrlPr. Reordering
    // the fields does not change the output order.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTOnOff zeroWid;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTOnOff zeroAsc;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTOnOff zeroDesc;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTOnOff transp;
    // ctrlPr comes last in the sequence. Keep it last in propOrder when adding children, or the
    // output will not match the schema.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTCtrlPr ctrlPr;

    /**
     * Ruft den Wert der show-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getShow() {
        return show;
    }

    /**
     * Legt den Wert der show-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setShow(CTOnOff value) {
        // Null clears the flag element entirely. Null is not the same as an element that is
        // present with an off value.
        this.show = value;
    }

    /**
     * Ruft den Wert der zeroWid-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getZeroWid() {
        return zeroWid;
    }

    /**
     * Legt den Wert der zeroWid-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setZeroWid(CTOnOff value) {
        // The flag lives in the CTOnOff value. An absent element (null) and a present element are
        // distinct states that callers may treat differently.
        this.zeroWid = value;
    }

    /**
     * Ruft den Wert der zeroAsc-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getZeroAsc() {
        return zeroAsc;
    }

    /**
     * Legt den Wert der zeroAsc-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setZeroAsc(CTOnOff value) {
        this.zeroAsc = value;
    }

    /**
     * Ruft den Wert der zeroDesc-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getZeroDesc() {
        return zeroDesc;
    }

    /**
     * Legt den Wert der zeroDesc-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setZeroDesc(CTOnOff value) {
        // Stores the reference as given, so a CTOnOff shared with another element is mutated in
        // both places.
        this.zeroDesc = value;
    }

    /**
     * Ruft den Wert der transp-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getTransp() {
        return transp;
    }

    /**
     * Legt den Wert der transp-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setTransp(CTOnOff value) {
        // Null omits transp from output. No default value is substituted here.
        this.transp = value;
    }

    /**
     * Ruft den Wert der ctrlPr-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTCtrlPr }
     *     
     */
    public CTCtrlPr getCtrlPr() {
        return ctrlPr;
    }

    /**
     * Legt den Wert der ctrlPr-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTCtrlPr }
     *     
     */
    public void setCtrlPr(CTCtrlPr value) {
        // Null omits ctrlPr. No other field is affected.
        this.ctrlPr = value;
    }

}
