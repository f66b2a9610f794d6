package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_Styles complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_Styles">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}docDefaults" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}latentStyles" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}style" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Styles", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "docDefaults",
    "latentStyles",
    "style"
})
public class CTStyles {

    // Both single children are optional and may be null; marshalling follows propOrder, so
    // docDefaults is written before latentStyles and before any style.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTDocDefaults docDefaults;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTLatentStyles latentStyles;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected List<CTStyle> style;

    /**
     * Gets the value of the docDefaults property.
     * 
     * @return
     *     possible object is
     *     {@link CTDocDefaults }
     *     
     */
    public CTDocDefaults getDocDefaults() {
        return docDefaults;
    }

    /**
     * Sets the value of the docDefaults property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTDocDefaults }
     *     
     */
    public void setDocDefaults(CTDocDefaults value) {
        this.docDefaults = value;
    }

    /**
     * Gets the value of the latentStyles property.
     * 
     * @return
     *     possible object is
     *     {@link CTLatentStyles }
     *     
     */
    public CTLatentStyles getLatentStyles() {
        return latentStyles;
    }

    /**
     * Sets the value of the latentStyles property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTLatentStyles }
     *     
     */
    public void setLatentStyles(CTLatentStyles value) {
        this.latentStyles = value;
    }

    /**
     * Gets the value of the style property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the style property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getStyle().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTStyle }
     * 
     * 
     */
    public List<CTStyle> getStyle() {
        // Lazy creation means a styles part with no style elements still returns an empty list,
        // never null.
        if (style == null) {
            style = new ArrayList<CTStyle>();
        }
        // Changes to the returned list are the only way to add or remove styles, since there is no
        // setter; the list order is the order written to XML.
        return this.style;
    }

}
