package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order in which elements are written. A new field must be listed here, and a
 * listed name must match a field, or building the JAXB context fails. All elements are optional,
 * and a null field is simply left out.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TblPrBase", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "tblStyle",
    "tblpPr",
    "tblOverlap",
    "bidiVisual",
    "tblStyleRowBandSize",
    "tblStyleColBandSize",
    "tblW",
    "jc",
    "tblCellSpacing",
    "tblInd",
    "tblBorders",
    "shd",
    "tblLayout",
    "tblCellMar",
    "tblLook"
})
@XmlSeeAlso({
    // This registers CTTblPr with any context built from this class. A CTTblPr stored in a field
    // declared as CTTblPrBase can then be marshalled with its own type and keep tblPrChange.
    CTTblPr.class
})
public class CTTblPrBase
{

    // The declared type is CTString, so a tblStyle element with no inner value still gives a
    // non-null object here.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTString tblStyle;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTblPPr tblpPr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTblOverlap tblOverlap;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff bidiVisual;
    // tblStyleRowBandSize and tblStyleColBandSize are independent. No check here relates one to
    // the other.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTDecimalNumber tblStyleRowBandSize;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTDecimalNumber tblStyleColBandSize;
    // tblW, tblCellSpacing and tblInd share the type CTTblWidth. The setters store references
    // without copying, so one instance assigned to two fields is shared: a change made through
    // either shows in both.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTblWidth tblW;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTJc jc;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTblWidth tblCellSpacing;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTblWidth tblInd;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTblBorders tblBorders;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTShd shd;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTblLayoutType tblLayout;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTblCellMar tblCellMar;
    // tblLook is last in propOrder and is written after tblCellMar.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTShortHexNumber tblLook;

    /**
     * Gets the value of the tblStyle property.
     * 
     * @return
     *     possible object is
     *     {@link CTString }
     *     
     */
    public CTString getTblStyle() {
        // Returns the stored reference, not a copy. Changes made to the result alter this object.
        return tblStyle;
    }

    /**
     * Sets the value of the tblStyle property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTString }
     *     
     */
    public void setTblStyle(CTString value) {
        // Passing null drops tblStyle from the marshalled output.
        tblStyle = value;
    }

    /**
     * Gets the value of the tblpPr property.
     * 
     * @return
     *     possible object is
     *     {@link CTTblPPr }
     *     
     */
    public CTTblPPr getTblpPr() {
        // Null means no tblpPr element. In that case none of the CTTblPPr attributes apply.
        return tblpPr;
    }

    /**
     * Sets the value of the tblpPr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTblPPr }
     *     
     */
    public void setTblpPr(CTTblPPr value) {
        tblpPr = value;
    }

    /**
     * Gets the value of the tblOverlap property.
     * 
     * @return
     *     possible object is
     *     {@link CTTblOverlap }
     *     
     */
    public CTTblOverlap getTblOverlap() {
        // Null means no tblOverlap element was present.
        return tblOverlap;
    }

    /**
     * Sets the value of the tblOverlap property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTblOverlap }
     *     
     */
    public void setTblOverlap(CTTblOverlap value) {
        tblOverlap = value;
    }

    /**
     * Gets the value of the bidiVisual property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getBidiVisual() {
        // Null here means the element was absent, which is not the same as a CTOnOff that is
        // present.
        return bidiVisual;
    }

    /**
     * Sets the value of the bidiVisual property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setBidiVisual(CTOnOff value) {
        bidiVisual = value;
    }

    /**
     * Gets the value of the tblStyleRowBandSize property.
     * 
     * @return
     *     possible object is
     *     {@link CTDecimalNumber }
     *     
     */
    public CTDecimalNumber getTblStyleRowBandSize() {
        return tblStyleRowBandSize;
    }

    /**
     * Sets the value of the tblStyleRowBandSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTDecimalNumber }
     *     
     */
    public void setTblStyleRowBandSize(CTDecimalNumber value) {
        tblStyleRowBandSize = value;
    }

    /**
     * Gets the value of the tblStyleColBandSize property.
     * 
     * @return
     *     possible object is
     *     {@link CTDecimalNumber }
     *     
     */
    public CTDecimalNumber getTblStyleColBandSize() {
        return tblStyleColBandSize;
    }

    /**
     * Sets the value of the tblStyleColBandSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTDecimalNumber }
     *     
     */
    public void setTblStyleColBandSize(CTDecimalNumber value) {
        tblStyleColBandSize = value;
    }

    /**
     * Gets the value of the tblW property.
     * 
     * @return
     *     possible object is
     *     {@link CTTblWidth }
     *     
     */
    public CTTblWidth getTblW() {
        // Returns the stored CTTblWidth. The same instance may also be held by tblCellSpacing or
        // tblInd.
        return tblW;
    }

    /**
     * Sets the value of the tblW property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTblWidth }
     *     
     */
    public void setTblW(CTTblWidth value) {
        // The value is stored by reference. Assigning the same CTTblWidth to tblInd too makes the
        // two fields alias each other.
        tblW = value;
    }

    /**
     * Gets the value of the jc property.
     * 
     * @return
     *     possible object is
     *     {@link CTJc }
     *     
     */
    public CTJc getJc() {
        return jc;
    }

    /**
     * Sets the value of the jc property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTJc }
     *     
     */
    public void setJc(CTJc value) {
        jc = value;
    }

    /**
     * Gets the value of the tblCellSpacing property.
     * 
     * @return
     *     possible object is
     *     {@link CTTblWidth }
     *     
     */
    public CTTblWidth getTblCellSpacing() {
        return tblCellSpacing;
    }

    /**
     * Sets the value of the tblCellSpacing property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTblWidth }
     *     
     */
    public void setTblCellSpacing(CTTblWidth value) {
        tblCellSpacing = value;
    }

    /**
     * Gets the value of the tblInd property.
     * 
     * @return
     *     possible object is
     *     {@link CTTblWidth }
     *     
     */
    public CTTblWidth getTblInd() {
        return tblInd;
    }

    /**
     * Sets the value of the tblInd property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTblWidth }
     *     
     */
    public void setTblInd(CTTblWidth value) {
        tblInd = value;
    }

    /**
     * Gets the value of the tblBorders property.
     * 
     * @return
     *     possible object is
     *     {@link CTTblBorders }
     *     
     */
    public CTTblBorders getTblBorders() {
        return tblBorders;
    }

    /**
     * Sets the value of the tblBorders property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTblBorders }
     *     
     */
    public void setTblBorders(CTTblBorders value) {
        tblBorders = value;
    }

    /**
     * Gets the value of the shd property.
     * 
     * @return
     *     possible object is
     *     {@link CTShd }
     *     
     */
    public CTShd getShd() {
        return shd;
    }

    /**
     * Sets the value of the shd property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTShd }
     *     
     */
    public void setShd(CTShd value) {
        shd = value;
    }

    /**
     * Gets the value of the tblLayout property.
     * 
     * @return
     *     possible object is
     *     {@link CTTblLayoutType }
     *     
     */
    public CTTblLayoutType getTblLayout() {
        return tblLayout;
    }

    /**
     * Sets the value of the tblLayout property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTblLayoutType }
     *     
     */
    public void setTblLayout(CTTblLayoutType value) {
        tblLayout = value;
    }

    /**
     * Gets the value of the tblCellMar property.
     * 
     * @return
     *     possible object is
     *     {@link CTTblCellMar }
     *     
     */
    public CTTblCellMar getTblCellMar() {
        return tblCellMar;
    }

    /**
     * Sets the value of the tblCellMar property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTblCellMar }
     *     
     */
    public void setTblCellMar(CTTblCellMar value) {
        tblCellMar = value;
    }

    /**
     * Gets the value of the tblLook property.
     * 
     * @return
     *     possible object is
     *     {@link CTShortHexNumber }
     *     
     */
    public CTShortHexNumber getTblLook() {
        return tblLook;
    }

    /**
     * Sets the value of the tblLook property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTShortHexNumber }
     *     
     */
    public void setTblLook(CTShortHexNumber value) {
        tblLook = value;
    }

}
