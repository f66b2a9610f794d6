package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Class for CT_Fill complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_Fill">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice>
 *         &lt;element name="patternFill" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_PatternFill" minOccurs="0"/>
 *         &lt;element name="gradientFill" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_GradientFill" minOccurs="0"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Fill", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
    "patternFill",
    "gradientFill"
})
public class CTFill {

    // The schema allows only one of patternFill or gradientFill, but the two fields are
    // independent. Setting both writes both elements, patternFill first. If both are null, an
    // empty fill element is written.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTPatternFill patternFill;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTGradientFill gradientFill;

    /**
     * Gets the value of the patternFill property.
     *
     * @return
     *     possible object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTPatternFill }
     *
     */
    public CTPatternFill getPatternFill() {
        return patternFill;
    }

    /**
     * Sets the value of the patternFill property.
     *
     * @param value
     *     allowed object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTPatternFill }
     *
     */
    public void setPatternFill(CTPatternFill value) {
        // Setting a pattern fill does not clear gradientFill; set that one to null when switching
        // kinds.
        this.patternFill = value;
    }

    /**
     * Gets the value of the gradientFill property.
     *
     * @return
     *     possible object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTGradientFill }
     *
     */
    public CTGradientFill getGradientFill() {
        return gradientFill;
    }

    /**
     * Sets the value of the gradientFill property.
     *
     * @param value
     *     allowed object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTGradientFill }
     *
     */
    public void setGradientFill(CTGradientFill value) {
        // Setting a gradient fill does not clear patternFill; set that one to null when switching
        // kinds.
        this.gradientFill = value;
    }

}
