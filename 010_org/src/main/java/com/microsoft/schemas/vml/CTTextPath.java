package com.microsoft.schemas.vml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_TextPath complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TextPath", namespace = "urn:schemas-microsoft-com:vml")
public class CTTextPath {

    /**
     * Bound through its fields because access is FIELD. Each attribute takes its field's name
     * unless one is given, and a null field means the attribute is absent.
     */
    @XmlAttribute
    protected STTrueFalse on;
    @XmlAttribute
    protected STTrueFalse fitshape;
    @XmlAttribute
    protected STTrueFalse fitpath;
    @XmlAttribute
    protected STTrueFalse trim;
    /**
     * xscale, like on, fitshape, fitpath and trim, is a tri-state. Null means absent, which is
     * distinct from an explicit false.
     */
    @XmlAttribute
    protected STTrueFalse xscale;
    /**
     * The attribute name comes from this field, so it is "string". It is kept as raw text with no
     * length or content check.
     */
    @XmlAttribute
    protected String string;
    /**
     * style is stored as one unparsed string. Individual properties inside it are not read or
     * validated here.
     */
    @XmlAttribute
    protected String style;
    /**
     * Bound to "id". The explicit name must stay because the field name differs.
     */
    @XmlAttribute(name = "id")
    protected String unambiguousId;

    /**
     * Gets the value of the on property.
     * 
     * @return
     *     possible object is
     *     {@link STTrueFalse }
     *     
     */
    public STTrueFalse getOn() {
        return on;
    }

    /**
     * Sets the value of the on property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTrueFalse }
     *     
     */
    public void setOn(STTrueFalse value) {
        this.on = value;
    }

    /**
     * Gets the value of the fitshape property.
     * 
     * @return
     *     possible object is
     *     {@link STTrueFalse }
     *     
     */
    public STTrueFalse getFitshape() {
        return fitshape;
    }

    /**
     * Sets the value of the fitshape property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTrueFalse }
     *     
     */
    public void setFitshape(STTrueFalse value) {
        this.fitshape = value;
    }

    /**
     * Gets the value of the fitpath property.
     * 
     * @return
     *     possible object is
     *     {@link STTrueFalse }
     *     
     */
    public STTrueFalse getFitpath() {
        return fitpath;
    }

    /**
     * Sets the value of the fitpath property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTrueFalse }
     *     
     */
    public void setFitpath(STTrueFalse value) {
        this.fitpath = value;
    }

    /**
     * Gets the value of the trim property.
     * 
     * @return
     *     possible object is
     *     {@link STTrueFalse }
     *     
     */
    public STTrueFalse getTrim() {
        return trim;
    }

    /**
     * Sets the value of the trim property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTrueFalse }
     *     
     */
    public void setTrim(STTrueFalse value) {
        this.trim = value;
    }

    /**
     * Gets the value of the xscale property.
     * 
     * @return
     *     possible object is
     *     {@link STTrueFalse }
     *     
     */
    public STTrueFalse getXscale() {
        return xscale;
    }

    /**
     * Sets the value of the xscale property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTrueFalse }
     *     
     */
    public void setXscale(STTrueFalse value) {
        this.xscale = value;
    }

    /**
     * Gets the value of the string property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getString() {
        return string;
    }

    /**
     * Sets the value of the string property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setString(String value) {
        this.string = value;
    }

    /**
     * Gets the value of the style property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStyle() {
        return style;
    }

    /**
     * Sets the value of the style property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStyle(String value) {
        this.style = value;
    }

    /**
     * Gets the value of the unambiguousId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUnambiguousId() {
        return unambiguousId;
    }

    /**
     * Sets the value of the unambiguousId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUnambiguousId(String value) {
        this.unambiguousId = value;
    }

}
