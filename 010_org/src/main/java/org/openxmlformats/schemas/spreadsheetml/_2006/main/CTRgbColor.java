/*
 * Holds an optional colour attribute as raw bytes, which HexBinaryAdapter converts to and from
 * hexadecimal text; the getter and setter pass the array through unchanged.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_RgbColor", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTRgbColor
{
    /**
     * Null means the attribute is absent and is not written; the three bytes 0x12, 0x34 and 0x56
     * marshal as 123456.
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    protected byte[] rgb;

    public byte[] getRgb()
    {
        return this.rgb;
    }

    public void setRgb(byte[] value)
    {
        this.rgb = value;
    }
}
