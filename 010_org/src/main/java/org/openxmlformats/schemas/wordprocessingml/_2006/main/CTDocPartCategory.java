package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_DocPartCategory complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_DocPartCategory">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_String"/>
 *         &lt;element name="gallery" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_DocPartGallery"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_DocPartCategory", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "name",
    "gallery"
})
public class CTDocPartCategory {

    // The name element comes first in the XML sequence, as fixed by propOrder, so reordering these
    // fields alone does not change output order. required = true means a null here yields XML that
    // does not meet the schema.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTString name;
    // Also required; JAXB's marshaller does not reject a null by default, so callers must set both
    // name and gallery before writing.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTDocPartGallery gallery;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link CTString }
     *     
     */
    public CTString getName() {
        // May return null, for instance after unmarshalling a document that omits the element.
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTString }
     *     
     */
    public void setName(CTString value) {
        // Null is accepted and means the element is left out on output.
        this.name = value;
    }

    /**
     * Gets the value of the gallery property.
     * 
     * @return
     *     possible object is
     *     {@link CTDocPartGallery }
     *     
     */
    public CTDocPartGallery getGallery() {
        // May return null when the gallery element was absent from the input.
        return gallery;
    }

    /**
     * Sets the value of the gallery property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTDocPartGallery }
     *     
     */
    public void setGallery(CTDocPartGallery value) {
        // Replaces the reference outright; the object passed in is shared, not copied.
        this.gallery = value;
    }

}
