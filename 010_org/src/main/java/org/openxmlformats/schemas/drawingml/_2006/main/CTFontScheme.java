package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_FontScheme complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_FontScheme">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="majorFont" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_FontCollection"/>
 *         &lt;element name="minorFont" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_FontCollection"/>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_OfficeArtExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_FontScheme", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "majorFont",
    "minorFont",
    "extLst"
})
public class CTFontScheme {

    // Both font collections are required and written in the order majorFont, then minorFont. A
    // field left null is still simply skipped on output.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", required = true)
    protected CTFontCollection majorFont;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", required = true)
    protected CTFontCollection minorFont;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTOfficeArtExtensionList extLst;
    // This is a required attribute typed as plain string rather than token. It has no
    // CollapsedStringAdapter, unlike CTEffectContainer's name, so whitespace is kept as read.
    @XmlAttribute(required = true)
    protected String name;

    /**
     * Gets the value of the majorFont property.
     * 
     * @return
     *     possible object is
     *     {@link CTFontCollection }
     *     
     */
    public CTFontCollection getMajorFont() {
        return majorFont;
    }

    /**
     * Sets the value of the majorFont property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTFontCollection }
     *     
     */
    public void setMajorFont(CTFontCollection value) {
        this.majorFont = value;
    }

    /**
     * Gets the value of the minorFont property.
     * 
     * @return
     *     possible object is
     *     {@link CTFontCollection }
     *     
     */
    public CTFontCollection getMinorFont() {
        return minorFont;
    }

    /**
     * Sets the value of the minorFont property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTFontCollection }
     *     
     */
    public void setMinorFont(CTFontCollection value) {
        this.minorFont = value;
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
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        // Null if the attribute was missing from the input or was set to null.
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

}
