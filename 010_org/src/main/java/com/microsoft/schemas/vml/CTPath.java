package com.microsoft.schemas.vml;

import com.microsoft.schemas.office.office.STConnectType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_Path complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Path", namespace = "urn:schemas-microsoft-com:vml")
public class CTPath {

    /**
     * Bound through its fields, not its getters and setters, because access is FIELD. Every
     * attribute is optional, and a null field means the attribute is absent both when read and
     * when written. An attribute with no explicit name takes the field name, so renaming a field
     * such as v or limo changes the XML attribute it maps to.
     */
    @XmlAttribute
    protected String v;
    /**
     * limo and textboxrect, like v, are kept as raw text. Nothing here parses or checks them, so
     * malformed values pass through unchanged on read and write.
     */
    @XmlAttribute
    protected String limo;
    @XmlAttribute
    protected String textboxrect;
    /**
     * These flags use this package's STTrueFalse, while extrusionok below uses the office type of
     * the same simple name. Keep each attribute's type matched to its namespace.
     */
    @XmlAttribute
    protected STTrueFalse fillok;
    @XmlAttribute
    protected STTrueFalse strokeok;
    @XmlAttribute
    protected STTrueFalse shadowok;
    @XmlAttribute
    protected STTrueFalse arrowok;
    @XmlAttribute
    protected STTrueFalse gradientshapeok;
    @XmlAttribute
    protected STTrueFalse textpathok;
    @XmlAttribute
    protected STTrueFalse insetpenok;
    /**
     * connecttype, connectlocs, connectangles and extrusionok are in the office namespace, not
     * vml. Without the namespace, JAXB would look for an unqualified attribute and would not bind
     * these values from existing documents.
     */
    @XmlAttribute(namespace = "urn:schemas-microsoft-com:office:office")
    protected STConnectType connecttype;
    @XmlAttribute(namespace = "urn:schemas-microsoft-com:office:office")
    protected String connectlocs;
    @XmlAttribute(namespace = "urn:schemas-microsoft-com:office:office")
    protected String connectangles;
    /**
     * Fully qualified because the vml STTrueFalse of the same simple name is already in scope from
     * this package.
     */
    @XmlAttribute(namespace = "urn:schemas-microsoft-com:office:office")
    protected com.microsoft.schemas.office.office.STTrueFalse extrusionok;
    /**
     * The field name differs from the XML name, so the explicit name "id" must stay. Dropping it
     * would bind an attribute called unambiguousId instead.
     */
    @XmlAttribute(name = "id")
    protected String unambiguousId;

    /**
     * Gets the value of the v property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getV() {
        // Returns null when the attribute was absent. No default is applied.
        return v;
    }

    /**
     * Sets the value of the v property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setV(String value) {
        // Passing null removes the attribute on the next marshal. The text is stored as given,
        // without any syntax check.
        this.v = value;
    }

    /**
     * Gets the value of the limo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLimo() {
        return limo;
    }

    /**
     * Sets the value of the limo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLimo(String value) {
        this.limo = value;
    }

    /**
     * Gets the value of the textboxrect property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTextboxrect() {
        return textboxrect;
    }

    /**
     * Sets the value of the textboxrect property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTextboxrect(String value) {
        this.textboxrect = value;
    }

    /**
     * Gets the value of the fillok property.
     * 
     * @return
     *     possible object is
     *     {@link STTrueFalse }
     *     
     */
    public STTrueFalse getFillok() {
        return fillok;
    }

    /**
     * Sets the value of the fillok property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTrueFalse }
     *     
     */
    public void setFillok(STTrueFalse value) {
        this.fillok = value;
    }

    /**
     * Gets the value of the strokeok property.
     * 
     * @return
     *     possible object is
     *     {@link STTrueFalse }
     *     
     */
    public STTrueFalse getStrokeok() {
        return strokeok;
    }

    /**
     * Sets the value of the strokeok property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTrueFalse }
     *     
     */
    public void setStrokeok(STTrueFalse value) {
        this.strokeok = value;
    }

    /**
     * Gets the value of the shadowok property.
     * 
     * @return
     *     possible object is
     *     {@link STTrueFalse }
     *     
     */
    public STTrueFalse getShadowok() {
        return shadowok;
    }

    /**
     * Sets the value of the shadowok property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTrueFalse }
     *     
     */
    public void setShadowok(STTrueFalse value) {
        this.shadowok = value;
    }

    /**
     * Gets the value of the arrowok property.
     * 
     * @return
     *     possible object is
     *     {@link STTrueFalse }
     *     
     */
    public STTrueFalse getArrowok() {
        return arrowok;
    }

    /**
     * Sets the value of the arrowok property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTrueFalse }
     *     
     */
    public void setArrowok(STTrueFalse value) {
        this.arrowok = value;
    }

    /**
     * Gets the value of the gradientshapeok property.
     * 
     * @return
     *     possible object is
     *     {@link STTrueFalse }
     *     
     */
    public STTrueFalse getGradientshapeok() {
        return gradientshapeok;
    }

    /**
     * Sets the value of the gradientshapeok property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTrueFalse }
     *     
     */
    public void setGradientshapeok(STTrueFalse value) {
        this.gradientshapeok = value;
    }

    /**
     * Gets the value of the textpathok property.
     * 
     * @return
     *     possible object is
     *     {@link STTrueFalse }
     *     
     */
    public STTrueFalse getTextpathok() {
        return textpathok;
    }

    /**
     * Sets the value of the textpathok property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTrueFalse }
     *     
     */
    public void setTextpathok(STTrueFalse value) {
        this.textpathok = value;
    }

    /**
     * Gets the value of the insetpenok property.
     * 
     * @return
     *     possible object is
     *     {@link STTrueFalse }
     *     
     */
    public STTrueFalse getInsetpenok() {
        return insetpenok;
    }

    /**
     * Sets the value of the insetpenok property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTrueFalse }
     *     
     */
    public void setInsetpenok(STTrueFalse value) {
        this.insetpenok = value;
    }

    /**
     * Gets the value of the connecttype property.
     * 
     * @return
     *     possible object is
     *     {@link STConnectType }
     *     
     */
    public STConnectType getConnecttype() {
        return connecttype;
    }

    /**
     * Sets the value of the connecttype property.
     * 
     * @param value
     *     allowed object is
     *     {@link STConnectType }
     *     
     */
    public void setConnecttype(STConnectType value) {
        this.connecttype = value;
    }

    /**
     * Gets the value of the connectlocs property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getConnectlocs() {
        return connectlocs;
    }

    /**
     * Sets the value of the connectlocs property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setConnectlocs(String value) {
        this.connectlocs = value;
    }

    /**
     * Gets the value of the connectangles property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getConnectangles() {
        return connectangles;
    }

    /**
     * Sets the value of the connectangles property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setConnectangles(String value) {
        this.connectangles = value;
    }

    /**
     * Gets the value of the extrusionok property.
     * 
     * @return
     *     possible object is
     *     {@link com.microsoft.schemas.office.office.STTrueFalse }
     *     
     */
    public com.microsoft.schemas.office.office.STTrueFalse getExtrusionok() {
        return extrusionok;
    }

    /**
     * Sets the value of the extrusionok property.
     * 
     * @param value
     *     allowed object is
     *     {@link com.microsoft.schemas.office.office.STTrueFalse }
     *     
     */
    public void setExtrusionok(com.microsoft.schemas.office.office.STTrueFalse value) {
        this.extrusionok = value;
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
