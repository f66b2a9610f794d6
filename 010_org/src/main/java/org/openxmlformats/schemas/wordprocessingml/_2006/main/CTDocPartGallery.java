package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_DocPartGallery complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_DocPartGallery">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}val use="required""/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_DocPartGallery", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTDocPartGallery {

    /**
     * val is a required attribute in the main namespace, so it is written with a namespace prefix.
     * It holds an STDocPartGallery value, and a null yields an element without val.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected STDocPartGallery val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link STDocPartGallery }
     *     
     */
    public STDocPartGallery getVal() {
        // Returns null when the attribute was missing on read.
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link STDocPartGallery }
     *     
     */
    public void setVal(STDocPartGallery value) {
        // Passing null removes the attribute from marshalled output.
        this.val = value;
    }

}
