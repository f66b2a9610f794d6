package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Container of web-based settings.
 * 
 * <p>Java class for CT_WebSettings complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_WebSettings">
 *   &lt;sequence>
 *     &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}frameset" minOccurs="0"/>
 *     &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}divs" minOccurs="0"/>
 *     &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}encoding" minOccurs="0"/>
 *     &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}optimizeForBrowser" minOccurs="0"/>
 *     &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}relyOnVML" minOccurs="0"/>
 *     &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}allowPNG" minOccurs="0"/>
 *     &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}doNotRelyOnCSS" minOccurs="0"/>
 *     &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}doNotSaveAsSingleFile" minOccurs="0"/>
 *     &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}doNotOrganizeInFolder" minOccurs="0"/>
 *     &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}doNotUseLongFileNames" minOccurs="0"/>
 *     &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}pixelsPerInch" minOccurs="0"/>
 *     &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}targetScreenSz" minOccurs="0"/>
 *     &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}saveSmartTagsAsXml" minOccurs="0"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_WebSettings", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "frameset",
    "divs",
    "encoding",
    "optimizeForBrowser",
    "relyOnVML",
    "allowPNG",
    "doNotRelyOnCSS",
    "doNotSaveAsSingleFile",
    "doNotOrganizeInFolder",
    "doNotUseLongFileNames",
    "pixelsPerInch",
    "targetScreenSz",
    "saveSmartTagsAsXml"
})
public class CTWebSettings {

    // The propOrder list above fixes the order of the child elements on marshal, matching the
    // schema sequence. Reordering it or the fields changes the output order. Every child is
    // optional, so each null field is simply omitted, and an instance with all fields null
    // marshals as an empty element. With field access, JAXB reads and writes these fields directly
    // and never uses the accessors below.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTFrameset frameset;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTDivs divs;
    // Held as a CTString wrapper rather than a plain String, so the text lives in that object. A
    // present element with no usable value and an absent element are told apart by whether this
    // reference is null.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTString encoding;
    // Each CTOnOff field is a wrapper object. Null means the element is absent, which is distinct
    // from an element that is present with a false value.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff optimizeForBrowser;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff relyOnVML;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff allowPNG;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff doNotRelyOnCSS;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff doNotSaveAsSingleFile;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff doNotOrganizeInFolder;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff doNotUseLongFileNames;
    // Wrapped in CTDecimalNumber like the other numeric settings. No range is checked here.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTDecimalNumber pixelsPerInch;
    // Optional like the rest. Null leaves the element out entirely.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTargetScreenSz targetScreenSz;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff saveSmartTagsAsXml;

    /**
     * Gets the value of the frameset property.
     * 
     * @return
     *     possible object is
     *     {@link CTFrameset }
     *     
     */
    public CTFrameset getFrameset() {
        // Returns the live object, not a copy, so changing it changes this instance.
        return frameset;
    }

    /**
     * Sets the value of the frameset property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTFrameset }
     *     
     */
    public void setFrameset(CTFrameset value) {
        // Stores the reference as given. Null removes the element from the next marshalled output.
        this.frameset = value;
    }

    /**
     * Gets the value of the divs property.
     * 
     * @return
     *     possible object is
     *     {@link CTDivs }
     *     
     */
    public CTDivs getDivs() {
        return divs;
    }

    /**
     * Sets the value of the divs property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTDivs }
     *     
     */
    public void setDivs(CTDivs value) {
        this.divs = value;
    }

    /**
     * Gets the value of the encoding property.
     * 
     * @return
     *     possible object is
     *     {@link CTString }
     *     
     */
    public CTString getEncoding() {
        return encoding;
    }

    /**
     * Sets the value of the encoding property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTString }
     *     
     */
    public void setEncoding(CTString value) {
        this.encoding = value;
    }

    /**
     * Gets the value of the optimizeForBrowser property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getOptimizeForBrowser() {
        return optimizeForBrowser;
    }

    /**
     * Sets the value of the optimizeForBrowser property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setOptimizeForBrowser(CTOnOff value) {
        // The same rule applies to all the CTOnOff setters: null drops the element, while an
        // instance is written even if it holds no explicit value.
        this.optimizeForBrowser = value;
    }

    /**
     * Gets the value of the relyOnVML property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getRelyOnVML() {
        return relyOnVML;
    }

    /**
     * Sets the value of the relyOnVML property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setRelyOnVML(CTOnOff value) {
        this.relyOnVML = value;
    }

    /**
     * Gets the value of the allowPNG property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getAllowPNG() {
        return allowPNG;
    }

    /**
     * Sets the value of the allowPNG property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setAllowPNG(CTOnOff value) {
        this.allowPNG = value;
    }

    /**
     * Gets the value of the doNotRelyOnCSS property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getDoNotRelyOnCSS() {
        return doNotRelyOnCSS;
    }

    /**
     * Sets the value of the doNotRelyOnCSS property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setDoNotRelyOnCSS(CTOnOff value) {
        this.doNotRelyOnCSS = value;
    }

    /**
     * Gets the value of the doNotSaveAsSingleFile property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getDoNotSaveAsSingleFile() {
        return doNotSaveAsSingleFile;
    }

    /**
     * Sets the value of the doNotSaveAsSingleFile property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setDoNotSaveAsSingleFile(CTOnOff value) {
        this.doNotSaveAsSingleFile = value;
    }

    /**
     * Gets the value of the doNotOrganizeInFolder property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getDoNotOrganizeInFolder() {
        return doNotOrganizeInFolder;
    }

    /**
     * Sets the value of the doNotOrganizeInFolder property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setDoNotOrganizeInFolder(CTOnOff value) {
        this.doNotOrganizeInFolder = value;
    }

    /**
     * Gets the value of the doNotUseLongFileNames property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getDoNotUseLongFileNames() {
        return doNotUseLongFileNames;
    }

    /**
     * Sets the value of the doNotUseLongFileNames property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setDoNotUseLongFileNames(CTOnOff value) {
        this.doNotUseLongFileNames = value;
    }

    /**
     * Gets the value of the pixelsPerInch property.
     * 
     * @return
     *     possible object is
     *     {@link CTDecimalNumber }
     *     
     */
    public CTDecimalNumber getPixelsPerInch() {
        return pixelsPerInch;
    }

    /**
     * Sets the value of the pixelsPerInch property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTDecimalNumber }
     *     
     */
    public void setPixelsPerInch(CTDecimalNumber value) {
        // No check on the number inside the wrapper. Whatever it holds is written as is.
        this.pixelsPerInch = value;
    }

    /**
     * Gets the value of the targetScreenSz property.
     * 
     * @return
     *     possible object is
     *     {@link CTTargetScreenSz }
     *     
     */
    public CTTargetScreenSz getTargetScreenSz() {
        return targetScreenSz;
    }

    /**
     * Sets the value of the targetScreenSz property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTargetScreenSz }
     *     
     */
    public void setTargetScreenSz(CTTargetScreenSz value) {
        this.targetScreenSz = value;
    }

    /**
     * Gets the value of the saveSmartTagsAsXml property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getSaveSmartTagsAsXml() {
        // As with the other getters, null means the element was absent when read, or was never
        // set.
        return saveSmartTagsAsXml;
    }

    /**
     * Sets the value of the saveSmartTagsAsXml property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setSaveSmartTagsAsXml(CTOnOff value) {
        this.saveSmartTagsAsXml = value;
    }

}
