package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 * 						The set of properties which specify a Photo Album document within the application.
 * 					
 * 
 * <p>Java class for CT_PhotoAlbum complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_PhotoAlbum">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_ExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="bw" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="showCaptions" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="layout" default="fitToSlide" />
 *       &lt;attribute name="frame" type="{http://schemas.openxmlformats.org/presentationml/2006/main}ST_PhotoAlbumFrameShape" default="frameStyle1" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_PhotoAlbum", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
        "extLst"
})
public class CTPhotoAlbum {

    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTExtensionList extLst;
    // bw has no schema default, and the getter reports false when it is absent.
    @XmlAttribute
    protected Boolean bw;
    // showCaptions also has no schema default and reads as false when absent.
    @XmlAttribute
    protected Boolean showCaptions;
    // On unmarshal, CollapsedStringAdapter trims the value and collapses inner runs of whitespace.
    // For example, "  fitToSlide " binds as "fitToSlide".
    @XmlAttribute
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String layout;
    // frame is bound to the STPhotoAlbumFrameShape enum rather than a string.
    @XmlAttribute
    protected STPhotoAlbumFrameShape frame;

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
     * Gets the value of the bw property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isBw() {
        // Null means the attribute was absent. False is reported without changing the field, so
        // the attribute is still omitted on write.
        if (bw == null) {
            return false;
        } else {
            return bw;
        }
    }

    /**
     * Sets the value of the bw property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setBw(Boolean value) {
        this.bw = value;
    }

    /**
     * Gets the value of the showCaptions property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isShowCaptions() {
        if (showCaptions == null) {
            return false;
        } else {
            return showCaptions;
        }
    }

    /**
     * Sets the value of the showCaptions property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setShowCaptions(Boolean value) {
        this.showCaptions = value;
    }

    /**
     * Gets the value of the layout property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLayout() {
        // Returns the schema default "fitToSlide" when absent, without storing it. The field is a
        // plain String, so no value is checked against a list of allowed layouts here.
        if (layout == null) {
            return "fitToSlide";
        } else {
            return layout;
        }
    }

    /**
     * Sets the value of the layout property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLayout(String value) {
        this.layout = value;
    }

    /**
     * Gets the value of the frame property.
     * 
     * @return
     *     possible object is
     *     {@link STPhotoAlbumFrameShape }
     *     
     */
    public STPhotoAlbumFrameShape getFrame() {
        // A missing frame reads as FRAME_STYLE_1, the binding of the schema default frameStyle1.
        // The field stays null, so marshalling omits the attribute.
        if (frame == null) {
            return STPhotoAlbumFrameShape.FRAME_STYLE_1;
        } else {
            return frame;
        }
    }

    /**
     * Sets the value of the frame property.
     * 
     * @param value
     *     allowed object is
     *     {@link STPhotoAlbumFrameShape }
     *     
     */
    public void setFrame(STPhotoAlbumFrameShape value) {
        this.frame = value;
    }

}
