package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for CT_FontSig complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_FontSig">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}usb0 use="required""/>
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}usb1 use="required""/>
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}usb2 use="required""/>
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}usb3 use="required""/>
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}csb0 use="required""/>
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}csb1 use="required""/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_FontSig", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTFontSig {

    /**
     * HexBinaryAdapter converts between the attribute's hexadecimal text and raw bytes, with two
     * hex digits making one byte. The schema marks this attribute required, but the field can
     * still be null.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    protected byte[] usb0;

    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    protected byte[] usb1;

    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    protected byte[] usb2;

    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    protected byte[] usb3;

    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    protected byte[] csb0;

    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    protected byte[] csb1;

    /**
     * Gets the value of the usb0 property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getUsb0() {
        // The getter returns the stored array itself rather than a copy, so writing into it
        // changes this object. The same holds for every byte[] getter in this class.
        return usb0;
    }

    /**
     * Sets the value of the usb0 property.
     * 
     * @param value
     *            allowed object is byte[]
     */
    public void setUsb0(byte[] value) {
        // The cast to byte[] is a no-op. The setter stores the caller's array by reference, so
        // changes the caller makes afterwards show through here. The same holds for the other five
        // setters.
        this.usb0 = value;
    }

    /**
     * Gets the value of the usb1 property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getUsb1() {
        return usb1;
    }

    /**
     * Sets the value of the usb1 property.
     * 
     * @param value
     *            allowed object is byte[]
     */
    public void setUsb1(byte[] value) {
        this.usb1 = value;
    }

    /**
     * Gets the value of the usb2 property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getUsb2() {
        return usb2;
    }

    /**
     * Sets the value of the usb2 property.
     * 
     * @param value
     *            allowed object is byte[]
     */
    public void setUsb2(byte[] value) {
        this.usb2 = value;
    }

    /**
     * Gets the value of the usb3 property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getUsb3() {
        return usb3;
    }

    /**
     * Sets the value of the usb3 property.
     * 
     * @param value
     *            allowed object is byte[]
     */
    public void setUsb3(byte[] value) {
        this.usb3 = value;
    }

    /**
     * Gets the value of the csb0 property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getCsb0() {
        return csb0;
    }

    /**
     * Sets the value of the csb0 property.
     * 
     * @param value
     *            allowed object is byte[]
     */
    public void setCsb0(byte[] value) {
        this.csb0 = value;
    }

    /**
     * Gets the value of the csb1 property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getCsb1() {
        return csb1;
    }

    /**
     * Sets the value of the csb1 property.
     * 
     * @param value
     *            allowed object is byte[]
     */
    public void setCsb1(byte[] value) {
        this.csb1 = value;
    }

}
