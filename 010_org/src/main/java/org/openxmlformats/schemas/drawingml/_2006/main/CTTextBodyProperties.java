package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Body Properties
 * 
 * 
 *           This element contains a set of text body
         *           properties that are used to define the visual and geometric
         *           properties of the body of text within a given body in a text
         *           box. This includes rectangular inset information and various
         *           directional and text wrapping properties of the text itself.
         * 
 * 
 * <p>Java class for CT_TextBodyProperties complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TextBodyProperties">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice minOccurs="0">
 *         &lt;element ref="{http://schemas.openxmlformats.org/drawingml/2006/main}prstTxWarp"/>
 *         &lt;group ref="{http://schemas.openxmlformats.org/drawingml/2006/main}EG_TextAutofit"/>
 *       &lt;/choice>
 *       &lt;element ref="{http://schemas.openxmlformats.org/drawingml/2006/main}scene3d" minOccurs="0"/>
 *       &lt;element ref="{http://schemas.openxmlformats.org/drawingml/2006/main}sp3d" minOccurs="0"/>
 *       &lt;element ref="{http://schemas.openxmlformats.org/drawingml/2006/main}flatTx" minOccurs="0"/>
 *       &lt;element ref="{http://schemas.openxmlformats.org/drawingml/2006/main}extLst" minOccurs="0"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TextBodyProperties", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "prstTxWarp",
    "noAutofit",
    "normAutofit",
    "spAutoFit",
    "scene3D",
    "sp3D",
    "flatTx",
    "extLst"
})
public class CTTextBodyProperties {

    // In the schema, prstTxWarp and the autofit group (noAutofit, normAutofit, spAutoFit) are the
    // two sides of one optional choice. Field access means JAXB reads and writes these fields
    // directly, and writes every non-null one in propOrder order. Keeping prstTxWarp and the
    // autofit fields from being set together is therefore up to the caller.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTPresetTextShape prstTxWarp;
    // CTTextNoAutofit has no content, so the element's presence alone carries the meaning. Set a
    // new instance to write it and null to drop it.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTTextNoAutofit noAutofit;
    // When its attributes are absent, normAutofit's own getters report a font scale of 100% and a
    // line spacing reduction of 0%.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTTextNormalAutofit normAutofit;
    // spAutoFit belongs to the same autofit group as noAutofit and normAutofit. No setter here
    // clears a sibling, so switching the autofit mode means setting the previous field to null.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTTextShapeAutofit spAutoFit;
    // The XML names scene3d and sp3d are lower case and differ from the field names. The name
    // attributes must stay if these fields are renamed, or the elements will no longer bind.
    @XmlElement(name = "scene3d", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTScene3D scene3D;
    @XmlElement(name = "sp3d", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTShape3D sp3D;
    // flatTx and extLst are optional and are written after the 3D elements, as propOrder lists
    // them. A null field is left out of the output.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTFlatText flatTx;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTOfficeArtExtensionList extLst;
    // Every attribute below uses a wrapper type, so null means the attribute is absent and it is
    // not written when marshalling. Apart from isUpright, the getters return the raw wrapper, so
    // callers must handle null before unboxing.
    @XmlAttribute
    protected Integer rot;
    @XmlAttribute
    protected Boolean spcFirstLastPara;
    // The enum-typed attributes are written through each enum's own XML mapping; null leaves them
    // out entirely.
    @XmlAttribute
    protected STTextVertOverflowType vertOverflow;
    @XmlAttribute
    protected STTextHorzOverflowType horzOverflow;
    @XmlAttribute
    protected STTextVerticalType vert;
    @XmlAttribute
    protected STTextWrappingType wrap;
    // The four inset attributes are independent. Setting one leaves the others null, and nothing
    // here supplies a value for an unset side.
    @XmlAttribute
    protected Integer lIns;
    @XmlAttribute
    protected Integer tIns;
    @XmlAttribute
    protected Integer rIns;
    @XmlAttribute
    protected Integer bIns;
    // numCol and spcCol are stored as given with no range check, so zero or negative values reach
    // the output unchanged.
    @XmlAttribute
    protected Integer numCol;
    @XmlAttribute
    protected Integer spcCol;
    @XmlAttribute
    protected Boolean rtlCol;
    @XmlAttribute
    protected Boolean fromWordArt;
    @XmlAttribute
    protected STTextAnchoringType anchor;
    @XmlAttribute
    protected Boolean anchorCtr;
    @XmlAttribute
    protected Boolean forceAA;
    @XmlAttribute
    protected Boolean upright;
    @XmlAttribute
    protected Boolean compatLnSpc;

    /**
     * Gets the value of the prstTxWarp property.
     * 
     * @return
     *     possible object is
     *     {@link CTPresetTextShape }
     *     
     */
    public CTPresetTextShape getPrstTxWarp() {
        return prstTxWarp;
    }

    /**
     * Sets the value of the prstTxWarp property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTPresetTextShape }
     *     
     */
    public void setPrstTxWarp(CTPresetTextShape value) {
        // Only stores the reference. It does not clear noAutofit, normAutofit or spAutoFit, which
        // the schema choice excludes alongside prstTxWarp.
        this.prstTxWarp = value;
    }

    /**
     * Gets the value of the noAutofit property.
     * 
     * @return
     *     possible object is
     *     {@link CTTextNoAutofit }
     *     
     */
    public CTTextNoAutofit getNoAutofit() {
        return noAutofit;
    }

    /**
     * Sets the value of the noAutofit property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTextNoAutofit }
     *     
     */
    public void setNoAutofit(CTTextNoAutofit value) {
        this.noAutofit = value;
    }

    /**
     * Gets the value of the normAutofit property.
     * 
     * @return
     *     possible object is
     *     {@link CTTextNormalAutofit }
     *     
     */
    public CTTextNormalAutofit getNormAutofit() {
        return normAutofit;
    }

    /**
     * Sets the value of the normAutofit property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTextNormalAutofit }
     *     
     */
    public void setNormAutofit(CTTextNormalAutofit value) {
        this.normAutofit = value;
    }

    /**
     * Gets the value of the spAutoFit property.
     * 
     * @return
     *     possible object is
     *     {@link CTTextShapeAutofit }
     *     
     */
    public CTTextShapeAutofit getSpAutoFit() {
        return spAutoFit;
    }

    /**
     * Sets the value of the spAutoFit property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTextShapeAutofit }
     *     
     */
    public void setSpAutoFit(CTTextShapeAutofit value) {
        this.spAutoFit = value;
    }

    /**
     * Gets the value of the scene3D property.
     * 
     * @return
     *     possible object is
     *     {@link CTScene3D }
     *     
     */
    public CTScene3D getScene3D() {
        return scene3D;
    }

    /**
     * Sets the value of the scene3D property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTScene3D }
     *     
     */
    public void setScene3D(CTScene3D value) {
        this.scene3D = value;
    }

    /**
     * Gets the value of the sp3D property.
     * 
     * @return
     *     possible object is
     *     {@link CTShape3D }
     *     
     */
    public CTShape3D getSp3D() {
        return sp3D;
    }

    /**
     * Sets the value of the sp3D property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTShape3D }
     *     
     */
    public void setSp3D(CTShape3D value) {
        this.sp3D = value;
    }

    /**
     * Gets the value of the flatTx property.
     * 
     * @return
     *     possible object is
     *     {@link CTFlatText }
     *     
     */
    public CTFlatText getFlatTx() {
        return flatTx;
    }

    /**
     * Sets the value of the flatTx property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTFlatText }
     *     
     */
    public void setFlatTx(CTFlatText value) {
        this.flatTx = value;
    }

    /**
     * Gets the value of the extLst property.
     * 
     * @return
     *     possible object is
     *     {@link CTOfficeArtExtensionList }
     *     
     */
    public CTOfficeArtExtensionList getExtLst() {
        return extLst;
    }

    /**
     * Sets the value of the extLst property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOfficeArtExtensionList }
     *     
     */
    public void setExtLst(CTOfficeArtExtensionList value) {
        this.extLst = value;
    }

    /**
     * Gets the value of the rot property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getRot() {
        return rot;
    }

    /**
     * Sets the value of the rot property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setRot(Integer value) {
        // No range check or normalizing happens here, so any int passed in is written as the rot
        // attribute unchanged.
        this.rot = value;
    }

    /**
     * Gets the value of the spcFirstLastPara property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isSpcFirstLastPara() {
        // Returns null when the attribute is absent, not false, as do the other Boolean getters
        // except isUpright. Unboxing the result straight into a boolean throws
        // NullPointerException.
        return spcFirstLastPara;
    }

    /**
     * Sets the value of the spcFirstLastPara property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSpcFirstLastPara(Boolean value) {
        this.spcFirstLastPara = value;
    }

    /**
     * Gets the value of the vertOverflow property.
     * 
     * @return
     *     possible object is
     *     {@link STTextVertOverflowType }
     *     
     */
    public STTextVertOverflowType getVertOverflow() {
        return vertOverflow;
    }

    /**
     * Sets the value of the vertOverflow property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTextVertOverflowType }
     *     
     */
    public void setVertOverflow(STTextVertOverflowType value) {
        this.vertOverflow = value;
    }

    /**
     * Gets the value of the horzOverflow property.
     * 
     * @return
     *     possible object is
     *     {@link STTextHorzOverflowType }
     *     
     */
    public STTextHorzOverflowType getHorzOverflow() {
        return horzOverflow;
    }

    /**
     * Sets the value of the horzOverflow property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTextHorzOverflowType }
     *     
     */
    public void setHorzOverflow(STTextHorzOverflowType value) {
        this.horzOverflow = value;
    }

    /**
     * Gets the value of the vert property.
     * 
     * @return
     *     possible object is
     *     {@link STTextVerticalType }
     *     
     */
    public STTextVerticalType getVert() {
        return vert;
    }

    /**
     * Sets the value of the vert property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTextVerticalType }
     *     
     */
    public void setVert(STTextVerticalType value) {
        this.vert = value;
    }

    /**
     * Gets the value of the wrap property.
     * 
     * @return
     *     possible object is
     *     {@link STTextWrappingType }
     *     
     */
    public STTextWrappingType getWrap() {
        return wrap;
    }

    /**
     * Sets the value of the wrap property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTextWrappingType }
     *     
     */
    public void setWrap(STTextWrappingType value) {
        this.wrap = value;
    }

    /**
     * Gets the value of the lIns property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getLIns() {
        return lIns;
    }

    /**
     * Sets the value of the lIns property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setLIns(Integer value) {
        this.lIns = value;
    }

    /**
     * Gets the value of the tIns property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getTIns() {
        return tIns;
    }

    /**
     * Sets the value of the tIns property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setTIns(Integer value) {
        this.tIns = value;
    }

    /**
     * Gets the value of the rIns property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getRIns() {
        return rIns;
    }

    /**
     * Sets the value of the rIns property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setRIns(Integer value) {
        this.rIns = value;
    }

    /**
     * Gets the value of the bIns property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getBIns() {
        return bIns;
    }

    /**
     * Sets the value of the bIns property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setBIns(Integer value) {
        this.bIns = value;
    }

    /**
     * Gets the value of the numCol property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getNumCol() {
        return numCol;
    }

    /**
     * Sets the value of the numCol property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setNumCol(Integer value) {
        this.numCol = value;
    }

    /**
     * Gets the value of the spcCol property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getSpcCol() {
        return spcCol;
    }

    /**
     * Sets the value of the spcCol property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setSpcCol(Integer value) {
        this.spcCol = value;
    }

    /**
     * Gets the value of the rtlCol property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isRtlCol() {
        return rtlCol;
    }

    /**
     * Sets the value of the rtlCol property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setRtlCol(Boolean value) {
        this.rtlCol = value;
    }

    /**
     * Gets the value of the fromWordArt property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isFromWordArt() {
        return fromWordArt;
    }

    /**
     * Sets the value of the fromWordArt property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setFromWordArt(Boolean value) {
        this.fromWordArt = value;
    }

    /**
     * Gets the value of the anchor property.
     * 
     * @return
     *     possible object is
     *     {@link STTextAnchoringType }
     *     
     */
    public STTextAnchoringType getAnchor() {
        return anchor;
    }

    /**
     * Sets the value of the anchor property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTextAnchoringType }
     *     
     */
    public void setAnchor(STTextAnchoringType value) {
        this.anchor = value;
    }

    /**
     * Gets the value of the anchorCtr property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isAnchorCtr() {
        return anchorCtr;
    }

    /**
     * Sets the value of the anchorCtr property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAnchorCtr(Boolean value) {
        this.anchorCtr = value;
    }

    /**
     * Gets the value of the forceAA property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isForceAA() {
        return forceAA;
    }

    /**
     * Sets the value of the forceAA property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setForceAA(Boolean value) {
        this.forceAA = value;
    }

    /**
     * Gets the value of the upright property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isUpright() {
        // Unlike the other Boolean getters, this one returns a primitive. An absent attribute
        // therefore reads as false and cannot be told apart from an explicit false.
        if (upright == null) {
            return false;
        } else {
            // Unboxing cannot throw here because the null case was handled above.
            return upright;
        }
    }

    /**
     * Sets the value of the upright property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUpright(Boolean value) {
        // Passing null removes the attribute from the output, while isUpright keeps reporting
        // false.
        this.upright = value;
    }

    /**
     * Gets the value of the compatLnSpc property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCompatLnSpc() {
        return compatLnSpc;
    }

    /**
     * Sets the value of the compatLnSpc property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCompatLnSpc(Boolean value) {
        this.compatLnSpc = value;
    }

}
