package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for CT_WebProperties complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_WebProperties">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_ExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="showAnimation" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="resizeGraphics" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *       &lt;attribute name="allowPng" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="relyOnVml" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="organizeInFolders" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *       &lt;attribute name="useLongFilenames" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *       &lt;attribute name="imgSz" default="800x600" />
 *       &lt;attribute name="encoding" type="{http://www.w3.org/2001/XMLSchema}string" default="" />
 *       &lt;attribute name="clr" type="{http://schemas.openxmlformats.org/presentationml/2006/main}ST_WebColorType" default="whiteTextOnBlack" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_WebProperties",
        namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
                "extLst"
        })
public class CTWebProperties {
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTExtensionList extLst;
    // All attributes are boxed or nullable so that an unset value is left out of the XML. Each
    // getter replaces null with the schema default, so the getters never reveal whether a value
    // was explicitly set.
    @XmlAttribute
    protected Boolean showAnimation;
    @XmlAttribute
    protected Boolean resizeGraphics;
    @XmlAttribute
    protected Boolean allowPng;
    @XmlAttribute
    protected Boolean relyOnVml;
    @XmlAttribute
    protected Boolean organizeInFolders;
    @XmlAttribute
    protected Boolean useLongFilenames;
    // CollapsedStringAdapter trims leading and trailing whitespace and collapses inner runs to
    // single spaces when unmarshalling, so " 640x480 " reads as "640x480". The encoding attribute
    // has no adapter and keeps its raw spacing.
    @XmlAttribute
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String imgSz;
    @XmlAttribute
    protected String encoding;
    @XmlAttribute
    protected STWebColorType clr;

    /**
     * Gets the value of the extLst property.
     *
     * @return
     *     possible object is
     *     {@link CTExtensionList }
     *
     */
    public CTExtensionList getExtLst() {
        return extLst;
    }

    /**
     * Sets the value of the extLst property.
     *
     * @param value
     *     allowed object is
     *     {@link CTExtensionList }
     *
     */
    public void setExtLst(CTExtensionList value) {
        this.extLst = value;
    }

    /**
     * Gets the value of the showAnimation property.
     *
     */
    public boolean isShowAnimation() {
        // Defaults differ per attribute. showAnimation, allowPng and relyOnVml fall back to false,
        // while resizeGraphics, organizeInFolders and useLongFilenames fall back to true. Copying
        // one getter into another must carry the matching default.
        if (showAnimation == null) {
            return false;
        } else {
            return showAnimation;
        }
    }

    /**
     * Sets the value of the showAnimation property.
     *
     */
    public void setShowAnimation(Boolean value) {
        this.showAnimation = value;
    }

    /**
     * Gets the value of the resizeGraphics property.
     *
     */
    public boolean isResizeGraphics() {
        if (resizeGraphics == null) {
            return true;
        } else {
            return resizeGraphics;
        }
    }

    /**
     * Sets the value of the resizeGraphics property.
     *
     */
    public void setResizeGraphics(Boolean value) {
        this.resizeGraphics = value;
    }

    /**
     * Gets the value of the allowPng property.
     *
     */
    public boolean isAllowPng() {
        if (allowPng == null) {
            return false;
        } else {
            return allowPng;
        }
    }

    /**
     * Sets the value of the allowPng property.
     *
     */
    public void setAllowPng(Boolean value) {
        this.allowPng = value;
    }

    /**
     * Gets the value of the relyOnVml property.
     *
     */
    public boolean isRelyOnVml() {
        if (relyOnVml == null) {
            return false;
        } else {
            return relyOnVml;
        }
    }

    /**
     * Sets the value of the relyOnVml property.
     *
     */
    public void setRelyOnVml(Boolean value) {
        this.relyOnVml = value;
    }

    /**
     * Gets the value of the organizeInFolders property.
     *
     */
    public boolean isOrganizeInFolders() {
        if (organizeInFolders == null) {
            return true;
        } else {
            return organizeInFolders;
        }
    }

    /**
     * Sets the value of the organizeInFolders property.
     *
     */
    public void setOrganizeInFolders(Boolean value) {
        this.organizeInFolders = value;
    }

    /**
     * Gets the value of the useLongFilenames property.
     *
     */
    public boolean isUseLongFilenames() {
        if (useLongFilenames == null) {
            return true;
        } else {
            return useLongFilenames;
        }
    }

    /**
     * Sets the value of the useLongFilenames property.
     *
     */
    public void setUseLongFilenames(Boolean value) {
        this.useLongFilenames = value;
    }

    /**
     * Gets the value of the imgSz property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getImgSz() {
        // An unset imgSz reads as "800x600". The string is returned as stored and is not parsed or
        // checked for a width-by-height form.
        if (imgSz == null) {
            return "800x600";
        } else {
            return imgSz;
        }
    }

    /**
     * Sets the value of the imgSz property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setImgSz(String value) {
        this.imgSz = value;
    }

    /**
     * Gets the value of the encoding property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getEncoding() {
        // Null is reported as an empty string, so callers cannot tell an explicit empty value from
        // a missing attribute through this getter.
        if (encoding == null) {
            return "";
        } else {
            return encoding;
        }
    }

    /**
     * Sets the value of the encoding property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setEncoding(String value) {
        this.encoding = value;
    }

    /**
     * Gets the value of the clr property.
     *
     * @return
     *     possible object is
     *     {@link STWebColorType }
     *
     */
    public STWebColorType getClr() {
        // Null falls back to WHITE_TEXT_ON_BLACK, the schema default for clr.
        if (clr == null) {
            return STWebColorType.WHITE_TEXT_ON_BLACK;
        } else {
            return clr;
        }
    }

    /**
     * Sets the value of the clr property.
     *
     * @param value
     *     allowed object is
     *     {@link STWebColorType }
     *
     */
    public void setClr(STWebColorType value) {
        this.clr = value;
    }

}
