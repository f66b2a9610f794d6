package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_TrackChangesView complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TrackChangesView", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTTrackChangesView {

    /**
     * All five view flags are plain optional Strings. No on/off parsing happens here, so callers
     * must interpret values such as "0", "false" or null themselves.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String markup;
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String comments;
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String insDel;
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String formatting;
    /**
     * Null for any of these flags means the attribute is absent from the element, not that it is
     * false.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String inkAnnotations;

    /**
     * Gets the value of the markup property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMarkup() {
        return markup;
    }

    /**
     * Sets the value of the markup property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMarkup(String value) {
        this.markup = value;
    }

    /**
     * Gets the value of the comments property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getComments() {
        return comments;
    }

    /**
     * Sets the value of the comments property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setComments(String value) {
        this.comments = value;
    }

    /**
     * Gets the value of the insDel property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInsDel() {
        return insDel;
    }

    /**
     * Sets the value of the insDel property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInsDel(String value) {
        this.insDel = value;
    }

    /**
     * Gets the value of the formatting property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFormatting() {
        return formatting;
    }

    /**
     * Sets the value of the formatting property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFormatting(String value) {
        this.formatting = value;
    }

    /**
     * Gets the value of the inkAnnotations property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInkAnnotations() {
        return inkAnnotations;
    }

    /**
     * Sets the value of the inkAnnotations property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInkAnnotations(String value) {
        this.inkAnnotations = value;
    }

}
