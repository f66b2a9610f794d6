package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.openxmlformats.schemas.drawingml._2006.main.CTAudioCD;
import org.openxmlformats.schemas.drawingml._2006.main.CTAudioFile;
import org.openxmlformats.schemas.drawingml._2006.main.CTEmbeddedWAVAudioFile;
import org.openxmlformats.schemas.drawingml._2006.main.CTQuickTimeFile;
import org.openxmlformats.schemas.drawingml._2006.main.CTVideoFile;

/**
 * <p>Java class for CT_ApplicationNonVisualDrawingProps complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_ApplicationNonVisualDrawingProps">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ph" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_Placeholder" minOccurs="0"/>
 *         &lt;element name="audioCd" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_AudioCD" minOccurs="0"/>
 *         &lt;element name="wavAudioFile" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_EmbeddedWAVAudioFile" minOccurs="0"/>
 *         &lt;element name="audioFile" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_AudioFile" minOccurs="0"/>
 *         &lt;element name="videoFile" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_VideoFile" minOccurs="0"/>
 *         &lt;element name="quickTimeFile" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_QuickTimeFile" minOccurs="0"/>
 *         &lt;element name="custDataLst" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_CustomerDataList" minOccurs="0"/>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_ExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="isPhoto" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="userDrawn" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_ApplicationNonVisualDrawingProps", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "ph",
    "audioCd",
    "wavAudioFile",
    "audioFile",
    "videoFile",
    "quickTimeFile",
    "custDataLst",
    "extLst"
})
public class CTApplicationNonVisualDrawingProps {

    // Element order on output follows the class's propOrder, not field order. A new element field
    // must also be listed there, or JAXB rejects the class.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTPlaceholder ph;
    // These five media elements are matched only in the drawingml namespace. An element with the
    // same local name in another namespace is not bound to them.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTAudioCD audioCd;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTEmbeddedWAVAudioFile wavAudioFile;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTAudioFile audioFile;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTVideoFile videoFile;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTQuickTimeFile quickTimeFile;
    // custDataLst and extLst are matched in the presentationml namespace, like ph.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTCustomerDataList custDataLst;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTExtensionList extLst;
    // Boxed so that an absent attribute stays null and is not written. The primitive getter hides
    // that null.
    @XmlAttribute
    protected Boolean isPhoto;
    @XmlAttribute
    protected Boolean userDrawn;

    /**
     * Gets the value of the ph property.
     * 
     * @return
     *     possible object is
     *     {@link CTPlaceholder }
     *     
     */
    public CTPlaceholder getPh() {
        return ph;
    }

    /**
     * Sets the value of the ph property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTPlaceholder }
     *     
     */
    public void setPh(CTPlaceholder value) {
        this.ph = value;
    }

    /**
     * Gets the value of the audioCd property.
     * 
     * @return
     *     possible object is
     *     {@link CTAudioCD }
     *     
     */
    public CTAudioCD getAudioCd() {
        return audioCd;
    }

    /**
     * Sets the value of the audioCd property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTAudioCD }
     *     
     */
    public void setAudioCd(CTAudioCD value) {
        this.audioCd = value;
    }

    /**
     * Gets the value of the wavAudioFile property.
     * 
     * @return
     *     possible object is
     *     {@link CTEmbeddedWAVAudioFile }
     *     
     */
    public CTEmbeddedWAVAudioFile getWavAudioFile() {
        return wavAudioFile;
    }

    /**
     * Sets the value of the wavAudioFile property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTEmbeddedWAVAudioFile }
     *     
     */
    public void setWavAudioFile(CTEmbeddedWAVAudioFile value) {
        this.wavAudioFile = value;
    }

    /**
     * Gets the value of the audioFile property.
     * 
     * @return
     *     possible object is
     *     {@link CTAudioFile }
     *     
     */
    public CTAudioFile getAudioFile() {
        return audioFile;
    }

    /**
     * Sets the value of the audioFile property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTAudioFile }
     *     
     */
    public void setAudioFile(CTAudioFile value) {
        this.audioFile = value;
    }

    /**
     * Gets the value of the videoFile property.
     * 
     * @return
     *     possible object is
     *     {@link CTVideoFile }
     *     
     */
    public CTVideoFile getVideoFile() {
        return videoFile;
    }

    /**
     * Sets the value of the videoFile property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTVideoFile }
     *     
     */
    public void setVideoFile(CTVideoFile value) {
        this.videoFile = value;
    }

    /**
     * Gets the value of the quickTimeFile property.
     * 
     * @return
     *     possible object is
     *     {@link CTQuickTimeFile }
     *     
     */
    public CTQuickTimeFile getQuickTimeFile() {
        return quickTimeFile;
    }

    /**
     * Sets the value of the quickTimeFile property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTQuickTimeFile }
     *     
     */
    public void setQuickTimeFile(CTQuickTimeFile value) {
        this.quickTimeFile = value;
    }

    /**
     * Gets the value of the custDataLst property.
     * 
     * @return
     *     possible object is
     *     {@link CTCustomerDataList }
     *     
     */
    public CTCustomerDataList getCustDataLst() {
        return custDataLst;
    }

    /**
     * Sets the value of the custDataLst property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTCustomerDataList }
     *     
     */
    public void setCustDataLst(CTCustomerDataList value) {
        this.custDataLst = value;
    }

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
     * Gets the value of the isPhoto property, false when unset.
     * 
     */
    public boolean isIsPhoto() {
        // Null means the attribute is absent. Reporting false for it makes an absent attribute
        // indistinguishable from isPhoto="false", except by reading the field.
        if (isPhoto == null) {
            return false;
        } else {
            return isPhoto;
        }
    }

    /**
     * Sets the value of the isPhoto property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsPhoto(Boolean value) {
        // null removes the attribute on output, while false writes it. isIsPhoto() returns false
        // in both cases.
        this.isPhoto = value;
    }

    /**
     * Gets the value of the userDrawn property, false when unset.
     * 
     */
    public boolean isUserDrawn() {
        // Null means the attribute is absent. The getter folds that into false, so presence is
        // only visible through the field.
        if (userDrawn == null) {
            return false;
        } else {
            return userDrawn;
        }
    }

    /**
     * Sets the value of the userDrawn property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUserDrawn(Boolean value) {
        // null drops the attribute; false writes userDrawn="false". Both read back as false.
        this.userDrawn = value;
    }

}
