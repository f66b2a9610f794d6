package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Text Run
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_RegularTextRun", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "rPr",
    "t"
})
public class CTRegularTextRun {

    // Optional run properties; null when absent.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTTextCharacterProperties rPr;
    // Required text element; propOrder writes it after rPr.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", required = true)
    protected String t;

    /**
     * Gets the value of the rPr property.
     *
     * @return
     *     possible object is
     *     {@link CTTextCharacterProperties }
     *
     */
    public CTTextCharacterProperties getRPr() {
        return rPr;
    }

    /**
     * Sets the value of the rPr property.
     *
     * @param value
     *     allowed object is
     *     {@link CTTextCharacterProperties }
     *
     */
    public void setRPr(CTTextCharacterProperties value) {
        this.rPr = value;
    }

    /**
     * Gets the value of the t property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getT() {
        // May still return null if never set, despite required = true.
        return t;
    }

    /**
     * Sets the value of the t property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setT(String value) {
        // Stored as given; an empty string is kept, unlike null, which leaves the element out.
        this.t = value;
    }

}
