package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * This class carries the same elements, order and types as the tblW-to-tblLook tail of
 * CTTblPrBase, but the two classes are unrelated in Java. A change to one class is not reflected
 * in the other, and copying between them has to be done field by field. Every element is optional,
 * and nulls are left out on marshal.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TblPrExBase", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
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
    // This lets a CTTblPrEx stored in a field declared as CTTblPrExBase be marshalled with its own
    // type, keeping tblPrExChange.
    CTTblPrEx.class
})
public class CTTblPrExBase
{

    // tblW, tblCellSpacing and tblInd are all CTTblWidth. The setters keep references, so
    // assigning one instance to several of these fields shares it between them.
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
    // tblLook is last in propOrder and is always written after tblCellMar.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTShortHexNumber tblLook;

    /**
     * Gets the value of the tblW property.
     * 
     * @return
     *     possible object is
     *     {@link CTTblWidth }
     *     
     */
    public CTTblWidth getTblW() {
        // Returns the stored reference. Changes made to the result alter this object.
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
        // Passing null removes tblW from the marshalled output.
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
        // Null means the tblInd element was absent. No default indent is supplied here.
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
        // Null means the tblLook element was absent.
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
