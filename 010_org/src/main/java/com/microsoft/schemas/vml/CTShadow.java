package com.microsoft.schemas.vml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_Shadow complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Shadow", namespace = "urn:schemas-microsoft-com:vml")
public class CTShadow {

    /**
     * Bound through its fields because access is FIELD, so each attribute name comes from the
     * field name unless one is given. A null field means the attribute is absent in both
     * directions.
     */
    @XmlAttribute
    protected STTrueFalse on;
    @XmlAttribute
    protected STShadowType type;
    @XmlAttribute
    protected STTrueFalse obscured;
    /**
     * color, opacity, offset, color2, offset2, origin and matrix are plain strings. They are not
     * parsed or range-checked, so any text read is written back unchanged.
     */
    @XmlAttribute
    protected String color;
    @XmlAttribute
    protected String opacity;
    @XmlAttribute
    protected String offset;
    @XmlAttribute
    protected String color2;
    @XmlAttribute
    protected String offset2;
    @XmlAttribute
    protected String origin;
    @XmlAttribute
    protected String matrix;
    /**
     * Bound to the attribute "id". The explicit name must stay, since the field name differs.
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
        // Returns null when the attribute was absent, which is distinct from an explicit false
        // value.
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
        // Null removes the attribute on marshal rather than writing a false value.
        this.on = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link STShadowType }
     *     
     */
    public STShadowType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link STShadowType }
     *     
     */
    public void setType(STShadowType value) {
        this.type = value;
    }

    /**
     * Gets the value of the obscured property.
     * 
     * @return
     *     possible object is
     *     {@link STTrueFalse }
     *     
     */
    public STTrueFalse getObscured() {
        return obscured;
    }

    /**
     * Sets the value of the obscured property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTrueFalse }
     *     
     */
    public void setObscured(STTrueFalse value) {
        this.obscured = value;
    }

    /**
     * Gets the value of the color property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getColor() {
        return color;
    }

    /**
     * Sets the value of the color property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setColor(String value) {
        this.color = value;
    }

    /**
     * Gets the value of the opacity property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOpacity() {
        return opacity;
    }

    /**
     * Sets the value of the opacity property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOpacity(String value) {
        this.opacity = value;
    }

    /**
     * Gets the value of the offset property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOffset() {
        return offset;
    }

    /**
     * Sets the value of the offset property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOffset(String value) {
        this.offset = value;
    }

    /**
     * Gets the value of the color2 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getColor2() {
        return color2;
    }

    /**
     * Sets the value of the color2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setColor2(String value) {
        this.color2 = value;
    }

    /**
     * Gets the value of the offset2 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOffset2() {
        return offset2;
    }

    /**
     * Sets the value of the offset2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOffset2(String value) {
        this.offset2 = value;
    }

    /**
     * Gets the value of the origin property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrigin() {
        return origin;
    }

    /**
     * Sets the value of the origin property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOrigin(String value) {
        this.origin = value;
    }

    /**
     * Gets the value of the matrix property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMatrix() {
        return matrix;
    }

    /**
     * Sets the value of the matrix property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMatrix(String value) {
        this.matrix = value;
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
