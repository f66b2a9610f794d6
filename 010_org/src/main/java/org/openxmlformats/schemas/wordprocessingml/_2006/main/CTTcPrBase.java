package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_TcPrBase complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TcPrBase", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "cnfStyle",
    "tcW",
    "gridSpan",
    "hMerge",
    "vMerge",
    "tcBorders",
    "shd",
    "noWrap",
    "tcMar",
    "textDirection",
    "tcFitText",
    "vAlign",
    "hideMark"
})
@XmlSeeAlso({
    // XmlSeeAlso makes the JAXB context also load CTTcPrInner. That lets a CTTcPrBase reference be
    // bound to the subclass when one is present.
    CTTcPrInner.class
})
public class CTTcPrBase {

    // Field access means JAXB reads and writes these fields directly and bypasses the setters. Any
    // logic added to a setter will not run during unmarshalling.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTCnf cnfStyle;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTblWidth tcW;
    // The propOrder above sets the element sequence on output. Reordering the field declarations
    // does not change the XML; editing the propOrder list does.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTDecimalNumber gridSpan;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTHMerge hMerge;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTVMerge vMerge;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTcBorders tcBorders;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTShd shd;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff noWrap;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTcMar tcMar;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTextDirection textDirection;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff tcFitText;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTVerticalJc vAlign;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff hideMark;

    /**
     * Gets the value of the cnfStyle property.
     * 
     * @return
     *     possible object is
     *     {@link CTCnf }
     *     
     */
    public CTCnf getCnfStyle() {
        return cnfStyle;
    }

    /**
     * Sets the value of the cnfStyle property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTCnf }
     *     
     */
    public void setCnfStyle(CTCnf value) {
        this.cnfStyle = value;
    }

    /**
     * Gets the value of the tcW property.
     * 
     * @return
     *     possible object is
     *     {@link CTTblWidth }
     *     
     */
    public CTTblWidth getTcW() {
        return tcW;
    }

    /**
     * Sets the value of the tcW property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTblWidth }
     *     
     */
    public void setTcW(CTTblWidth value) {
        this.tcW = value;
    }

    /**
     * Gets the value of the gridSpan property.
     * 
     * @return
     *     possible object is
     *     {@link CTDecimalNumber }
     *     
     */
    public CTDecimalNumber getGridSpan() {
        // Returns null when no gridSpan element was present. Only a non-null result carries a span
        // count.
        return gridSpan;
    }

    /**
     * Sets the value of the gridSpan property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTDecimalNumber }
     *     
     */
    public void setGridSpan(CTDecimalNumber value) {
        this.gridSpan = value;
    }

    /**
     * Gets the value of the hMerge property.
     * 
     * @return
     *     possible object is
     *     {@link CTHMerge }
     *     
     */
    public CTHMerge getHMerge() {
        // The hMerge and vMerge fields are independent. Nothing here stops both from being set on
        // the same cell.
        return hMerge;
    }

    /**
     * Sets the value of the hMerge property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTHMerge }
     *     
     */
    public void setHMerge(CTHMerge value) {
        this.hMerge = value;
    }

    /**
     * Gets the value of the vMerge property.
     * 
     * @return
     *     possible object is
     *     {@link CTVMerge }
     *     
     */
    public CTVMerge getVMerge() {
        return vMerge;
    }

    /**
     * Sets the value of the vMerge property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTVMerge }
     *     
     */
    public void setVMerge(CTVMerge value) {
        this.vMerge = value;
    }

    /**
     * Gets the value of the tcBorders property.
     * 
     * @return
     *     possible object is
     *     {@link CTTcBorders }
     *     
     */
    public CTTcBorders getTcBorders() {
        return tcBorders;
    }

    /**
     * Sets the value of the tcBorders property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTcBorders }
     *     
     */
    public void setTcBorders(CTTcBorders value) {
        this.tcBorders = value;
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
        this.shd = value;
    }

    /**
     * Gets the value of the noWrap property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getNoWrap() {
        return noWrap;
    }

    /**
     * Sets the value of the noWrap property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setNoWrap(CTOnOff value) {
        this.noWrap = value;
    }

    /**
     * Gets the value of the tcMar property.
     * 
     * @return
     *     possible object is
     *     {@link CTTcMar }
     *     
     */
    public CTTcMar getTcMar() {
        // A cell's own margins are held in a CTTcMar. A null value here leaves each of its four
        // sides unspecified.
        return tcMar;
    }

    /**
     * Sets the value of the tcMar property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTcMar }
     *     
     */
    public void setTcMar(CTTcMar value) {
        this.tcMar = value;
    }

    /**
     * Gets the value of the textDirection property.
     * 
     * @return
     *     possible object is
     *     {@link CTTextDirection }
     *     
     */
    public CTTextDirection getTextDirection() {
        return textDirection;
    }

    /**
     * Sets the value of the textDirection property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTextDirection }
     *     
     */
    public void setTextDirection(CTTextDirection value) {
        this.textDirection = value;
    }

    /**
     * Gets the value of the tcFitText property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getTcFitText() {
        return tcFitText;
    }

    /**
     * Sets the value of the tcFitText property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setTcFitText(CTOnOff value) {
        this.tcFitText = value;
    }

    /**
     * Gets the value of the vAlign property.
     * 
     * @return
     *     possible object is
     *     {@link CTVerticalJc }
     *     
     */
    public CTVerticalJc getVAlign() {
        return vAlign;
    }

    /**
     * Sets the value of the vAlign property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTVerticalJc }
     *     
     */
    public void setVAlign(CTVerticalJc value) {
        this.vAlign = value;
    }

    /**
     * Gets the value of the hideMark property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getHideMark() {
        return hideMark;
    }

    /**
     * Sets the value of the hideMark property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setHideMark(CTOnOff value) {
        // A null argument drops hideMark from the output. It does not write it with a false value.
        this.hideMark = value;
    }

}
