package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_Frame complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_Frame">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}sz" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}name" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}sourceFileName" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}marW" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}marH" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}scrollbar" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}noResizeAllowed" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}linkedToFile" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Frame", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = { "sz", "name", "sourceFileName", "marW", "marH", "scrollbar", "noResizeAllowed", "linkedToFile" })
public class CTFrame {

    // sz and name are kept as CTString wrappers, so the size is held as text rather than as a
    // number. No unit conversion happens here.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTString sz;

    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTString name;

    // Holds a relationship reference rather than a file path. It is not resolved here.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTRel sourceFileName;

    // marW and marH are separate optional elements, and either one may be null on its own.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTPixelsMeasure marW;

    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTPixelsMeasure marH;

    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTFrameScrollbar scrollbar;

    // A CTOnOff element that is present still carries its own value. A non-null field therefore
    // does not by itself mean the flag is on.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff noResizeAllowed;

    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff linkedToFile;

    /**
     * Gets the value of the sz property.
     * 
     * @return possible object is {@link CTString }
     * 
     */
    public CTString getSz() {
        return sz;
    }

    /**
     * Sets the value of the sz property.
     * 
     * @param value
     *            allowed object is {@link CTString }
     * 
     */
    public void setSz(CTString value) {
        this.sz = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link CTString }
     * 
     */
    public CTString getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link CTString }
     * 
     */
    public void setName(CTString value) {
        this.name = value;
    }

    /**
     * Gets the value of the sourceFileName property.
     * 
     * @return possible object is {@link CTRel }
     * 
     */
    public CTRel getSourceFileName() {
        return sourceFileName;
    }

    /**
     * Sets the value of the sourceFileName property.
     * 
     * @param value
     *            allowed object is {@link CTRel }
     * 
     */
    public void setSourceFileName(CTRel value) {
        this.sourceFileName = value;
    }

    /**
     * Gets the value of the marW property.
     * 
     * @return possible object is {@link CTPixelsMeasure }
     * 
     */
    public CTPixelsMeasure getMarW() {
        return marW;
    }

    /**
     * Sets the value of the marW property.
     * 
     * @param value
     *            allowed object is {@link CTPixelsMeasure }
     * 
     */
    public void setMarW(CTPixelsMeasure value) {
        this.marW = value;
    }

    /**
     * Gets the value of the marH property.
     * 
     * @return possible object is {@link CTPixelsMeasure }
     * 
     */
    public CTPixelsMeasure getMarH() {
        return marH;
    }

    /**
     * Sets the value of the marH property.
     * 
     * @param value
     *            allowed object is {@link CTPixelsMeasure }
     * 
     */
    public void setMarH(CTPixelsMeasure value) {
        this.marH = value;
    }

    /**
     * Gets the value of the scrollbar property.
     * 
     * @return possible object is {@link CTFrameScrollbar }
     * 
     */
    public CTFrameScrollbar getScrollbar() {
        return scrollbar;
    }

    /**
     * Sets the value of the scrollbar property.
     * 
     * @param value
     *            allowed object is {@link CTFrameScrollbar }
     * 
     */
    public void setScrollbar(CTFrameScrollbar value) {
        this.scrollbar = value;
    }

    /**
     * Gets the value of the noResizeAllowed property.
     * 
     * @return possible object is {@link CTOnOff }
     * 
     */
    public CTOnOff getNoResizeAllowed() {
        return noResizeAllowed;
    }

    /**
     * Sets the value of the noResizeAllowed property.
     * 
     * @param value
     *            allowed object is {@link CTOnOff }
     * 
     */
    public void setNoResizeAllowed(CTOnOff value) {
        this.noResizeAllowed = value;
    }

    /**
     * Gets the value of the linkedToFile property.
     * 
     * @return possible object is {@link CTOnOff }
     * 
     */
    public CTOnOff getLinkedToFile() {
        return linkedToFile;
    }

    /**
     * Sets the value of the linkedToFile property.
     * 
     * @param value
     *            allowed object is {@link CTOnOff }
     * 
     */
    public void setLinkedToFile(CTOnOff value) {
        this.linkedToFile = value;
    }

}
