package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de CT_NaryPr complex type.
 * 
 * <p>Le fragment de sch√©ma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="CT_NaryPr">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}chr" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}limLoc" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}grow" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}subHide" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}supHide" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}ctrlPr" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_NaryPr", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", propOrder = {
    "chr",
    "limLoc",
    "grow",
    "subHide",
    "supHide",
    "ctrlPr"
})
public class CTNaryPr {

    // All children are optional, and output follows propOrder: chr, limLoc, grow, subHide,
    // supHide, ctrlPr.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTChar chr;
    // Same CTLimLoc type as intLim and naryLim in CTMathPr.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTLimLoc limLoc;
    // grow, subHide and supHide share CTOnOff. Null means the element is absent, which differs
    // from present with a null val.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTOnOff grow;
    // Optional; null omits subHide.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTOnOff subHide;
    // Optional; null omits supHide.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTOnOff supHide;
    // Optional; written last when present.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTCtrlPr ctrlPr;

    /**
     * Obtient la valeur de la propri869 chr.
     * 
     * @return
     *     possible object is
     *     {@link CTChar }
     *     
     */
    public CTChar getChr() {
        // Null when chr is absent.
        return chr;
    }

    /**
     * D869nit la valeur de la propri869 chr.
     * 
     * @param value
     *     allowed object is
     *     {@link CTChar }
     *     
     */
    public void setChr(CTChar value) {
        // Null clears chr.
        this.chr = value;
    }

    /**
     * Obtient la valeur de la propri869 limLoc.
     * 
     * @return
     *     possible object is
     *     {@link CTLimLoc }
     *     
     */
    public CTLimLoc getLimLoc() {
        // Null when limLoc is absent.
        return limLoc;
    }

    /**
     * D869nit la valeur de la propri869 limLoc.
     * 
     * @param value
     *     allowed object is
     *     {@link CTLimLoc }
     *     
     */
    public void setLimLoc(CTLimLoc value) {
        // Null clears limLoc.
        this.limLoc = value;
    }

    /**
     * Obtient la valeur de la propri869 grow.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getGrow() {
        // Null when grow is absent.
        return grow;
    }

    /**
     * D869nit la valeur de la propri869 grow.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setGrow(CTOnOff value) {
        // Null clears grow.
        this.grow = value;
    }

    /**
     * Obtient la valeur de la propri869 subHide.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getSubHide() {
        // Null when subHide is absent.
        return subHide;
    }

    /**
     * D869nit la valeur de la propri869 subHide.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setSubHide(CTOnOff value) {
        // Null clears subHide.
        this.subHide = value;
    }

    /**
     * Obtient la valeur de la propri869 supHide.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getSupHide() {
        // Null when supHide is absent.
        return supHide;
    }

    /**
     * D869nit la valeur de la propri869 supHide.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setSupHide(CTOnOff value) {
        // Null clears supHide.
        this.supHide = value;
    }

    /**
     * Obtient la valeur de la propri869 ctrlPr.
     * 
     * @return
     *     possible object is
     *     {@link CTCtrlPr }
     *     
     */
    public CTCtrlPr getCtrlPr() {
        // Null when ctrlPr is absent.
        return ctrlPr;
    }

    /**
     * D869nit la valeur de la propri869 ctrlPr.
     * 
     * @param value
     *     allowed object is
     *     {@link CTCtrlPr }
     *     
     */
    public void setCtrlPr(CTCtrlPr value) {
        // Null clears ctrlPr.
        this.ctrlPr = value;
    }

}
