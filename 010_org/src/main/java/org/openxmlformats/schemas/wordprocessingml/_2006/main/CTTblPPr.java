package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Every attribute here is optional. A null field means the attribute was absent, and a null field
 * is not written on marshal. JAXB reads and writes the fields directly and bypasses these
 * accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TblPPr", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTTblPPr
{

    /**
     * BigInteger takes integer text of any length, so values that would overflow int or long still
     * bind. Nothing in this class checks a range or a sign.
     */
    @XmlAttribute(name = "leftFromText", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected BigInteger leftFromText;
    @XmlAttribute(name = "rightFromText", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected BigInteger rightFromText;
    @XmlAttribute(name = "topFromText", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected BigInteger topFromText;
    @XmlAttribute(name = "bottomFromText", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected BigInteger bottomFromText;
    @XmlAttribute(name = "vertAnchor", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STVAnchor vertAnchor;
    @XmlAttribute(name = "horzAnchor", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STHAnchor horzAnchor;
    /**
     * tblpXSpec and tblpX are separate attributes. Nothing here stops both being set or picks one
     * over the other, so callers must decide which one applies.
     */
    @XmlAttribute(name = "tblpXSpec", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STXAlign tblpXSpec;
    @XmlAttribute(name = "tblpX", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected BigInteger tblpX;
    /**
     * tblpYSpec and tblpY are independent in the same way as the X pair above.
     */
    @XmlAttribute(name = "tblpYSpec", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STYAlign tblpYSpec;
    @XmlAttribute(name = "tblpY", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected BigInteger tblpY;

    /**
     * Gets the value of the leftFromText property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getLeftFromText() {
        // Returns null when the attribute was absent, so check for null before any BigInteger
        // arithmetic.
        return leftFromText;
    }

    /**
     * Sets the value of the leftFromText property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setLeftFromText(BigInteger value) {
        // Passing null removes leftFromText from the marshalled output. The reference is stored as
        // given.
        leftFromText = value;
    }

    /**
     * Gets the value of the rightFromText property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getRightFromText() {
        return rightFromText;
    }

    /**
     * Sets the value of the rightFromText property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setRightFromText(BigInteger value) {
        rightFromText = value;
    }

    /**
     * Gets the value of the topFromText property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTopFromText() {
        return topFromText;
    }

    /**
     * Sets the value of the topFromText property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTopFromText(BigInteger value) {
        topFromText = value;
    }

    /**
     * Gets the value of the bottomFromText property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getBottomFromText() {
        return bottomFromText;
    }

    /**
     * Sets the value of the bottomFromText property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setBottomFromText(BigInteger value) {
        bottomFromText = value;
    }

    /**
     * Gets the value of the vertAnchor property.
     * 
     * @return
     *     possible object is
     *     {@link STVAnchor }
     *     
     */
    public STVAnchor getVertAnchor() {
        // Returns null when vertAnchor was absent. No default anchor is filled in here.
        return vertAnchor;
    }

    /**
     * Sets the value of the vertAnchor property.
     * 
     * @param value
     *     allowed object is
     *     {@link STVAnchor }
     *     
     */
    public void setVertAnchor(STVAnchor value) {
        vertAnchor = value;
    }

    /**
     * Gets the value of the horzAnchor property.
     * 
     * @return
     *     possible object is
     *     {@link STHAnchor }
     *     
     */
    public STHAnchor getHorzAnchor() {
        return horzAnchor;
    }

    /**
     * Sets the value of the horzAnchor property.
     * 
     * @param value
     *     allowed object is
     *     {@link STHAnchor }
     *     
     */
    public void setHorzAnchor(STHAnchor value) {
        horzAnchor = value;
    }

    /**
     * Gets the value of the tblpXSpec property.
     * 
     * @return
     *     possible object is
     *     {@link STXAlign }
     *     
     */
    public STXAlign getTblpXSpec() {
        return tblpXSpec;
    }

    /**
     * Sets the value of the tblpXSpec property.
     * 
     * @param value
     *     allowed object is
     *     {@link STXAlign }
     *     
     */
    public void setTblpXSpec(STXAlign value) {
        tblpXSpec = value;
    }

    /**
     * Gets the value of the tblpX property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTblpX() {
        // Returns null when tblpX was absent, even if tblpXSpec is set.
        return tblpX;
    }

    /**
     * Sets the value of the tblpX property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTblpX(BigInteger value) {
        tblpX = value;
    }

    /**
     * Gets the value of the tblpYSpec property.
     * 
     * @return
     *     possible object is
     *     {@link STYAlign }
     *     
     */
    public STYAlign getTblpYSpec() {
        return tblpYSpec;
    }

    /**
     * Sets the value of the tblpYSpec property.
     * 
     * @param value
     *     allowed object is
     *     {@link STYAlign }
     *     
     */
    public void setTblpYSpec(STYAlign value) {
        tblpYSpec = value;
    }

    /**
     * Gets the value of the tblpY property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTblpY() {
        // Returns null when tblpY was absent, even if tblpYSpec is set.
        return tblpY;
    }

    /**
     * Sets the value of the tblpY property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTblpY(BigInteger value) {
        tblpY = value;
    }

}
