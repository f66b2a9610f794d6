package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Shape 3D
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Shape3D", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "bevelT",
    "bevelB",
    "extrusionClr",
    "contourClr",
    "extLst"
})
public class CTShape3D {

    // Every child element is optional and returns null when absent; propOrder fixes the output
    // order as bevelT, bevelB, extrusionClr, contourClr, extLst.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTBevel bevelT;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTBevel bevelB;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTColor extrusionClr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTColor contourClr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTOfficeArtExtensionList extLst;
    // The Long attributes read as 0 when absent; prstMaterial has its own enum default.
    @XmlAttribute
    protected Long z;
    @XmlAttribute
    protected Long extrusionH;
    @XmlAttribute
    protected Long contourW;
    @XmlAttribute
    protected STPresetMaterialType prstMaterial;

    /**
     * Gets the value of the bevelT property.
     *
     * @return
     *     possible object is
     *     {@link CTBevel }
     *
     */
    public CTBevel getBevelT() {
        return bevelT;
    }

    /**
     * Sets the value of the bevelT property.
     *
     * @param value
     *     allowed object is
     *     {@link CTBevel }
     *
     */
    public void setBevelT(CTBevel value) {
        this.bevelT = value;
    }

    /**
     * Gets the value of the bevelB property.
     *
     * @return
     *     possible object is
     *     {@link CTBevel }
     *
     */
    public CTBevel getBevelB() {
        return bevelB;
    }

    /**
     * Sets the value of the bevelB property.
     *
     * @param value
     *     allowed object is
     *     {@link CTBevel }
     *
     */
    public void setBevelB(CTBevel value) {
        this.bevelB = value;
    }

    /**
     * Gets the value of the extrusionClr property.
     *
     * @return
     *     possible object is
     *     {@link CTColor }
     *
     */
    public CTColor getExtrusionClr() {
        return extrusionClr;
    }

    /**
     * Sets the value of the extrusionClr property.
     *
     * @param value
     *     allowed object is
     *     {@link CTColor }
     *
     */
    public void setExtrusionClr(CTColor value) {
        this.extrusionClr = value;
    }

    /**
     * Gets the value of the contourClr property.
     *
     * @return
     *     possible object is
     *     {@link CTColor }
     *
     */
    public CTColor getContourClr() {
        return contourClr;
    }

    /**
     * Sets the value of the contourClr property.
     *
     * @param value
     *     allowed object is
     *     {@link CTColor }
     *
     */
    public void setContourClr(CTColor value) {
        this.contourClr = value;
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
     * Gets the value of the z property.
     *
     */
    public long getZ() {
        if (z == null) {
            // Absent z reads as 0.
            return  0L;
        } else {
            return z;
        }
    }

    /**
     * Sets the value of the z property.
     *
     */
    public void setZ(Long value) {
        this.z = value;
    }

    /**
     * Gets the value of the extrusionH property.
     *
     */
    public long getExtrusionH() {
        if (extrusionH == null) {
            // Absent extrusionH reads as 0.
            return  0L;
        } else {
            return extrusionH;
        }
    }

    /**
     * Sets the value of the extrusionH property.
     *
     */
    public void setExtrusionH(Long value) {
        this.extrusionH = value;
    }

    /**
     * Gets the value of the contourW property.
     *
     */
    public long getContourW() {
        if (contourW == null) {
            // Absent contourW reads as 0.
            return  0L;
        } else {
            return contourW;
        }
    }

    /**
     * Sets the value of the contourW property.
     *
     */
    public void setContourW(Long value) {
        this.contourW = value;
    }

    /**
     * Gets the value of the prstMaterial property.
     *
     * @return
     *     possible object is
     *     {@link STPresetMaterialType }
     *
     */
    public STPresetMaterialType getPrstMaterial() {
        if (prstMaterial == null) {
            // Absent prstMaterial reads as WARM_MATTE rather than null.
            return STPresetMaterialType.WARM_MATTE;
        } else {
            return prstMaterial;
        }
    }

    /**
     * Sets the value of the prstMaterial property.
     *
     * @param value
     *     allowed object is
     *     {@link STPresetMaterialType }
     *
     */
    public void setPrstMaterial(STPresetMaterialType value) {
        // Passing null drops the attribute; the getter then returns WARM_MATTE again.
        this.prstMaterial = value;
    }

}
