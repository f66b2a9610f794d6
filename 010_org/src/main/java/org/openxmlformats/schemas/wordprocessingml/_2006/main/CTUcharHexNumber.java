package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Hex Value For Unicode Character.
 * 
 * <p>Java class for CT_UcharHexNumber complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_UcharHexNumber">
 *   &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}val use="required""/>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_UcharHexNumber", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTUcharHexNumber {

    /**
     * The adapter converts between hex text and bytes, so "00FF" becomes {0x00, (byte) 0xFF}.
     * Odd-length or non-hex text is rejected by the adapter's parser. A null field is left out
     * when marshalling.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    protected byte[] val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setVal(byte[] value) {
        // The cast changes nothing. The caller's array is stored by reference, not copied, so
        // later edits to it show through getVal and in marshalled output.
        this.val = value;
    }

}
