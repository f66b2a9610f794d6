package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_FFTextInput complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_FFTextInput">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}type" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}default" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}maxLength" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}format" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_FFTextInput", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = { "type", "_default", "maxLength", "format" })
public class CTFFTextInput {

    // The propOrder on the class fixes the order type, default, maxLength, format when
    // marshalling. Reordering the fields does not change that order, but renaming one requires
    // updating propOrder to match.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTFFTextType type;

    // The field is named _default because default is a Java keyword. The name attribute here maps
    // it back to the XML element "default", and propOrder refers to the field name "_default".
    @XmlElement(name = "default", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTString _default;

    // All four children are optional. Each field stays null when its element is absent, and a null
    // field is omitted on output.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTDecimalNumber maxLength;

    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTString format;

    /**
     * Gets the value of the type property.
     * 
     * @return possible object is {@link CTFFTextType }
     * 
     */
    public CTFFTextType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *            allowed object is {@link CTFFTextType }
     * 
     */
    public void setType(CTFFTextType value) {
        this.type = value;
    }

    /**
     * Gets the value of the default property.
     * 
     * @return possible object is {@link CTString }
     * 
     */
    public CTString getDefault() {
        return _default;
    }

    /**
     * Sets the value of the default property.
     * 
     * @param value
     *            allowed object is {@link CTString }
     * 
     */
    public void setDefault(CTString value) {
        this._default = value;
    }

    /**
     * Gets the value of the maxLength property.
     * 
     * @return possible object is {@link CTDecimalNumber }
     * 
     */
    public CTDecimalNumber getMaxLength() {
        return maxLength;
    }

    /**
     * Sets the value of the maxLength property.
     * 
     * @param value
     *            allowed object is {@link CTDecimalNumber }
     * 
     */
    public void setMaxLength(CTDecimalNumber value) {
        this.maxLength = value;
    }

    /**
     * Gets the value of the format property.
     * 
     * @return possible object is {@link CTString }
     * 
     */
    public CTString getFormat() {
        return format;
    }

    /**
     * Sets the value of the format property.
     * 
     * @param value
     *            allowed object is {@link CTString }
     * 
     */
    public void setFormat(CTString value) {
        this.format = value;
    }

}
