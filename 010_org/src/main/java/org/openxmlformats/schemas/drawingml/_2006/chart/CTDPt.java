package org.openxmlformats.schemas.drawingml._2006.chart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.openxmlformats.schemas.drawingml._2006.main.CTShapeProperties;

/**
 * <p>Java class for CT_DPt complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="CT_DPt">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="idx" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_UnsignedInt"/>
 *         &lt;element name="invertIfNegative" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="marker" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Marker" minOccurs="0"/>
 *         &lt;element name="bubble3D" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="explosion" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_UnsignedInt" minOccurs="0"/>
 *         &lt;element name="spPr" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_ShapeProperties" minOccurs="0"/>
 *         &lt;element name="pictureOptions" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_PictureOptions" minOccurs="0"/>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_ExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_DPt", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", propOrder = {
        "idx",
        "invertIfNegative",
        "marker",
        "bubble3D",
        "explosion",
        "spPr",
        "pictureOptions",
        "extLst"
})
public class CTDPt {

    // FIELD access means JAXB binds these fields directly, and propOrder must name every field in
    // schema order, or building the context fails. idx is the only required element. setIdx does
    // not reject null, and nothing here checks that idx is set before output.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", required = true)
    protected CTUnsignedInt idx;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean invertIfNegative;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTMarker marker;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean bubble3D;
    // explosion uses the same CTUnsignedInt type as idx but is optional, so null here simply
    // leaves the element out, while idx is expected on output.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTUnsignedInt explosion;
    // spPr uses a type from the main drawingml package, but the element name is still qualified by
    // the chart namespace given here.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTShapeProperties spPr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTPictureOptions pictureOptions;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTExtensionList extLst;

    /**
     * Gets the value of the idx property.
     *
     * @return possible object is
     * {@link CTUnsignedInt }
     */
    public CTUnsignedInt getIdx() {
        // Returns the stored wrapper, not a copy, so changing its value changes this data point.
        return idx;
    }

    /**
     * Sets the value of the idx property.
     *
     * @param value allowed object is
     *              {@link CTUnsignedInt }
     */
    public void setIdx(CTUnsignedInt value) {
        this.idx = value;
    }

    /**
     * Gets the value of the invertIfNegative property.
     *
     * @return possible object is
     * {@link CTBoolean }
     */
    public CTBoolean getInvertIfNegative() {
        return invertIfNegative;
    }

    /**
     * Sets the value of the invertIfNegative property.
     *
     * @param value allowed object is
     *              {@link CTBoolean }
     */
    public void setInvertIfNegative(CTBoolean value) {
        this.invertIfNegative = value;
    }

    /**
     * Gets the value of the marker property.
     *
     * @return possible object is
     * {@link CTMarker }
     */
    public CTMarker getMarker() {
        return marker;
    }

    /**
     * Sets the value of the marker property.
     *
     * @param value allowed object is
     *              {@link CTMarker }
     */
    public void setMarker(CTMarker value) {
        this.marker = value;
    }

    /**
     * Gets the value of the bubble3D property.
     *
     * @return possible object is
     * {@link CTBoolean }
     */
    public CTBoolean getBubble3D() {
        return bubble3D;
    }

    /**
     * Sets the value of the bubble3D property.
     *
     * @param value allowed object is
     *              {@link CTBoolean }
     */
    public void setBubble3D(CTBoolean value) {
        this.bubble3D = value;
    }

    /**
     * Gets the value of the explosion property.
     *
     * @return possible object is
     * {@link CTUnsignedInt }
     */
    public CTUnsignedInt getExplosion() {
        return explosion;
    }

    /**
     * Sets the value of the explosion property.
     *
     * @param value allowed object is
     *              {@link CTUnsignedInt }
     */
    public void setExplosion(CTUnsignedInt value) {
        // Null removes the explosion element rather than writing a zero value.
        this.explosion = value;
    }

    /**
     * Gets the value of the spPr property.
     *
     * @return possible object is
     * {@link CTShapeProperties }
     */
    public CTShapeProperties getSpPr() {
        return spPr;
    }

    /**
     * Sets the value of the spPr property.
     *
     * @param value allowed object is
     *              {@link CTShapeProperties }
     */
    public void setSpPr(CTShapeProperties value) {
        this.spPr = value;
    }

    /**
     * Gets the value of the pictureOptions property.
     *
     * @return possible object is
     * {@link CTPictureOptions }
     */
    public CTPictureOptions getPictureOptions() {
        return pictureOptions;
    }

    /**
     * Sets the value of the pictureOptions property.
     *
     * @param value allowed object is
     *              {@link CTPictureOptions }
     */
    public void setPictureOptions(CTPictureOptions value) {
        // Null leaves pictureOptions out of the output.
        this.pictureOptions = value;
    }

    /**
     * Gets the value of the extLst property.
     *
     * @return possible object is
     * {@link CTExtensionList }
     */
    public CTExtensionList getExtLst() {
        return extLst;
    }

    /**
     * Sets the value of the extLst property.
     *
     * @param value allowed object is
     *              {@link CTExtensionList }
     */
    public void setExtLst(CTExtensionList value) {
        this.extLst = value;
    }

}
