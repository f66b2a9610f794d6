package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.HexBinaryAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for CT_Border complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Border", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTBorder {

    /**
     * Required in the schema, yet null is accepted here and only omitted on output.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected STBorder val;
    /**
     * Stored as raw text with no format check; whatever string is set is written back unchanged.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String color;
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STThemeColor themeColor;
    /**
     * HexBinaryAdapter converts between the hex text in XML and raw bytes, so two hex digits
     * become one byte, for example "BF" becomes one byte.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    protected byte[] themeTint;
    /**
     * Same hex conversion as themeTint; an odd-length or non-hex attribute fails in the adapter
     * during unmarshalling.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    protected byte[] themeShade;
    /**
     * Optional, so null means the attribute is absent rather than a zero-sized border.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected BigInteger sz;
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected BigInteger space;
    /**
     * Kept as an unparsed string, so on/off spellings are not normalised by this class.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String shadow;
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String frame;

    /**
     * Gets the value of the val property.
     *
     * @return possible object is
     *         {@link STBorder }
     *
     */
    public STBorder getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     *
     * @param value allowed object is
     *              {@link STBorder }
     *
     */
    public void setVal(STBorder value) {
        this.val = value;
    }

    /**
     * Gets the value of the color property.
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getColor() {
        return color;
    }

    /**
     * Sets the value of the color property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setColor(String value) {
        this.color = value;
    }

    /**
     * Gets the value of the themeColor property.
     *
     * @return possible object is
     *         {@link STThemeColor }
     *
     */
    public STThemeColor getThemeColor() {
        return themeColor;
    }

    /**
     * Sets the value of the themeColor property.
     *
     * @param value allowed object is
     *              {@link STThemeColor }
     *
     */
    public void setThemeColor(STThemeColor value) {
        this.themeColor = value;
    }

    /**
     * Gets the value of the themeTint property.
     *
     * @return possible object is
     *         byte[]
     */
    public byte[] getThemeTint() {
        return themeTint;
    }

    /**
     * Sets the value of the themeTint property.
     *
     * @param value allowed object is
     *              byte[]
     */
    public void setThemeTint(byte[] value) {
        // The cast is a no-op; the array reference is kept as given, not copied, so later changes
        // to the caller's array show up here.
        this.themeTint = value;
    }

    /**
     * Gets the value of the themeShade property.
     *
     * @return possible object is
     *         byte[]
     */
    public byte[] getThemeShade() {
        return themeShade;
    }

    /**
     * Sets the value of the themeShade property.
     *
     * @param value allowed object is
     *              byte[]
     */
    public void setThemeShade(byte[] value) {
        // Stores the caller's array itself; mutating it afterwards changes this border's value.
        this.themeShade = value;
    }

    /**
     * Gets the value of the sz property.
     *
     * @return possible object is
     *         {@link BigInteger }
     *
     */
    public BigInteger getSz() {
        return sz;
    }

    /**
     * Sets the value of the sz property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     *
     */
    public void setSz(BigInteger value) {
        this.sz = value;
    }

    /**
     * Gets the value of the space property.
     *
     * @return possible object is
     *         {@link BigInteger }
     *
     */
    public BigInteger getSpace() {
        return space;
    }

    /**
     * Sets the value of the space property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     *
     */
    public void setSpace(BigInteger value) {
        this.space = value;
    }

    /**
     * Gets the value of the shadow property.
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getShadow() {
        return shadow;
    }

    /**
     * Sets the value of the shadow property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setShadow(String value) {
        this.shadow = value;
    }

    /**
     * Gets the value of the frame property.
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getFrame() {
        return frame;
    }

    /**
     * Sets the value of the frame property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setFrame(String value) {
        this.frame = value;
    }

}
