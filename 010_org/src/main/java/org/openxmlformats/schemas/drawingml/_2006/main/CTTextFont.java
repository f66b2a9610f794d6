package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Text Font
 * 
 * 
 *           The definition of a specific font used.
 *         
 * 
 * <p>Java class for CT_TextFont complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TextFont">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="typeface" type="{http://schemas.openxmlformats.org/drawingml/2006/main}ST_TextTypeface" />
 *       &lt;attribute name="panose" type="{http://schemas.openxmlformats.org/drawingml/2006/main}ST_Panose" />
 *       &lt;attribute name="pitchFamily" type="{http://schemas.openxmlformats.org/drawingml/2006/main}ST_PitchFamily" default="0" />
 *       &lt;attribute name="charset" type="{http://schemas.openxmlformats.org/drawingml/2006/main}ST_Charset" default="1" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TextFont", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
public class CTTextFont {

    @XmlAttribute
    protected String typeface;
    /**
     * panose is carried as raw bytes, which HexBinaryAdapter writes as hexadecimal text, two
     * digits per byte. For example, the two-byte array {0x02, 0x0B} becomes "020B".
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    protected byte[] panose;
    @XmlAttribute
    protected Byte pitchFamily;
    @XmlAttribute
    protected Byte charset;

    /**
     * Gets the value of the typeface property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTypeface() {
        return typeface;
    }

    /**
     * Sets the value of the typeface property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTypeface(String value) {
        this.typeface = value;
    }

    /**
     * Gets the value of the panose property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getPanose() {
        return panose;
    }

    /**
     * Sets the value of the panose property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setPanose(byte[] value) {
        // The cast has no effect. The array reference is kept rather than copied, so later changes
        // to the caller's array show up here and in the output.
        this.panose = value;
    }

    /**
     * Gets the value of the pitchFamily property.
     * 
     */
    public byte getPitchFamily() {
        if (pitchFamily == null) {
            // An absent attribute reads as the schema default 0. The primitive return hides
            // whether the attribute was set.
            return  0;
        } else {
            return pitchFamily;
        }
    }

    /**
     * Sets the value of the pitchFamily property.
     * 
     */
    public void setPitchFamily(Byte value) {
        this.pitchFamily = value;
    }

    /**
     * Gets the value of the charset property.
     * 
     */
    public byte getCharset() {
        if (charset == null) {
            // 1 is the schema default for charset. Setting null drops the attribute, but this
            // getter still reports 1.
            return  1;
        } else {
            return charset;
        }
    }

    /**
     * Sets the value of the charset property.
     * 
     */
    public void setCharset(Byte value) {
        this.charset = value;
    }

}
