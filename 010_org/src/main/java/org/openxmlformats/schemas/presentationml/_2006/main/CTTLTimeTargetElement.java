package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.openxmlformats.schemas.drawingml._2006.main.CTEmbeddedWAVAudioFile;

/**
 * 
 *                 Identifies a specific slide, shape, or subelement of a shape.
 *             
 * 
 * <p>Java class for CT_TLTimeTargetElement complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TLTimeTargetElement">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}sldTgt" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}sndTgt" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}spTgt" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}inkTgt" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLTimeTargetElement", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "sldTgt",
    "sndTgt",
    "spTgt",
    "inkTgt"
})
public class CTTLTimeTargetElement {

    // All four targets are optional, and no setter clears the others, so several may be set at
    // once. They are written in the order sldTgt, sndTgt, spTgt, inkTgt.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTEmpty sldTgt;
    // The type comes from the drawingml package, but the element is still written in the
    // presentationml namespace given in this annotation.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTEmbeddedWAVAudioFile sndTgt;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLShapeTargetElement spTgt;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLSubShapeId inkTgt;

    /**
     * Gets the value of the sldTgt property.
     * 
     * @return
     *     possible object is
     *     {@link CTEmpty }
     *     
     */
    public CTEmpty getSldTgt() {
        // sldTgt carries meaning only by presence: a non-null CTEmpty writes an empty element, and
        // null omits it.
        return sldTgt;
    }

    /**
     * Sets the value of the sldTgt property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTEmpty }
     *     
     */
    public void setSldTgt(CTEmpty value) {
        this.sldTgt = value;
    }

    /**
     * Gets the value of the sndTgt property.
     * 
     * @return
     *     possible object is
     *     {@link CTEmbeddedWAVAudioFile }
     *     
     */
    public CTEmbeddedWAVAudioFile getSndTgt() {
        return sndTgt;
    }

    /**
     * Sets the value of the sndTgt property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTEmbeddedWAVAudioFile }
     *     
     */
    public void setSndTgt(CTEmbeddedWAVAudioFile value) {
        this.sndTgt = value;
    }

    /**
     * Gets the value of the spTgt property.
     * 
     * @return
     *     possible object is
     *     {@link CTTLShapeTargetElement }
     *     
     */
    public CTTLShapeTargetElement getSpTgt() {
        return spTgt;
    }

    /**
     * Sets the value of the spTgt property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTLShapeTargetElement }
     *     
     */
    public void setSpTgt(CTTLShapeTargetElement value) {
        this.spTgt = value;
    }

    /**
     * Gets the value of the inkTgt property.
     * 
     * @return
     *     possible object is
     *     {@link CTTLSubShapeId }
     *     
     */
    public CTTLSubShapeId getInkTgt() {
        return inkTgt;
    }

    /**
     * Sets the value of the inkTgt property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTLSubShapeId }
     *     
     */
    public void setInkTgt(CTTLSubShapeId value) {
        this.inkTgt = value;
    }

}
