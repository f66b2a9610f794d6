package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_Font complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_Font">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}altName" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}panose1" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}charset" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}family" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}notTrueType" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}pitch" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}sig" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}embedRegular" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}embedBold" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}embedItalic" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}embedBoldItalic" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}name use="required""/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Font", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = { "altName", "panose1", "charset", "family", "notTrueType", "pitch", "sig", "embedRegular", "embedBold",
        "embedItalic", "embedBoldItalic" })
public class CTFont {

    // propOrder fixes the output order of these eleven optional children regardless of the order
    // the fields are declared in. Any new element field must also be added to propOrder, or JAXB
    // rejects the class.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTString altName;

    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTPanose panose1;

    // The charset is wrapped in its own type rather than held as a primitive, so an absent element
    // stays distinguishable as null.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTUcharHexNumber charset;

    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTFontFamily family;

    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff notTrueType;

    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTPitch pitch;

    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTFontSig sig;

    // Four separate slots exist, one for each of the regular, bold, italic and bold-italic
    // embedded variants. Each one is independently optional.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTFontRel embedRegular;

    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTFontRel embedBold;

    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTFontRel embedItalic;

    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTFontRel embedBoldItalic;

    // The name attribute is required by the schema, but it may be null on an object that was built
    // in code or read from input that lacks it. Getters on this class never substitute a default.
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected String name;

    /**
     * Gets the value of the altName property.
     * 
     * @return possible object is {@link CTString }
     * 
     */
    public CTString getAltName() {
        return altName;
    }

    /**
     * Sets the value of the altName property.
     * 
     * @param value
     *            allowed object is {@link CTString }
     * 
     */
    public void setAltName(CTString value) {
        this.altName = value;
    }

    /**
     * Gets the value of the panose1 property.
     * 
     * @return possible object is {@link CTPanose }
     * 
     */
    public CTPanose getPanose1() {
        return panose1;
    }

    /**
     * Sets the value of the panose1 property.
     * 
     * @param value
     *            allowed object is {@link CTPanose }
     * 
     */
    public void setPanose1(CTPanose value) {
        this.panose1 = value;
    }

    /**
     * Gets the value of the charset property.
     * 
     * @return possible object is {@link CTUcharHexNumber }
     * 
     */
    public CTUcharHexNumber getCharset() {
        return charset;
    }

    /**
     * Sets the value of the charset property.
     * 
     * @param value
     *            allowed object is {@link CTUcharHexNumber }
     * 
     */
    public void setCharset(CTUcharHexNumber value) {
        this.charset = value;
    }

    /**
     * Gets the value of the family property.
     * 
     * @return possible object is {@link CTFontFamily }
     * 
     */
    public CTFontFamily getFamily() {
        return family;
    }

    /**
     * Sets the value of the family property.
     * 
     * @param value
     *            allowed object is {@link CTFontFamily }
     * 
     */
    public void setFamily(CTFontFamily value) {
        this.family = value;
    }

    /**
     * Gets the value of the notTrueType property.
     * 
     * @return possible object is {@link CTOnOff }
     * 
     */
    public CTOnOff getNotTrueType() {
        return notTrueType;
    }

    /**
     * Sets the value of the notTrueType property.
     * 
     * @param value
     *            allowed object is {@link CTOnOff }
     * 
     */
    public void setNotTrueType(CTOnOff value) {
        this.notTrueType = value;
    }

    /**
     * Gets the value of the pitch property.
     * 
     * @return possible object is {@link CTPitch }
     * 
     */
    public CTPitch getPitch() {
        return pitch;
    }

    /**
     * Sets the value of the pitch property.
     * 
     * @param value
     *            allowed object is {@link CTPitch }
     * 
     */
    public void setPitch(CTPitch value) {
        this.pitch = value;
    }

    /**
     * Gets the value of the sig property.
     * 
     * @return possible object is {@link CTFontSig }
     * 
     */
    public CTFontSig getSig() {
        return sig;
    }

    /**
     * Sets the value of the sig property.
     * 
     * @param value
     *            allowed object is {@link CTFontSig }
     * 
     */
    public void setSig(CTFontSig value) {
        this.sig = value;
    }

    /**
     * Gets the value of the embedRegular property.
     * 
     * @return possible object is {@link CTFontRel }
     * 
     */
    public CTFontRel getEmbedRegular() {
        return embedRegular;
    }

    /**
     * Sets the value of the embedRegular property.
     * 
     * @param value
     *            allowed object is {@link CTFontRel }
     * 
     */
    public void setEmbedRegular(CTFontRel value) {
        this.embedRegular = value;
    }

    /**
     * Gets the value of the embedBold property.
     * 
     * @return possible object is {@link CTFontRel }
     * 
     */
    public CTFontRel getEmbedBold() {
        return embedBold;
    }

    /**
     * Sets the value of the embedBold property.
     * 
     * @param value
     *            allowed object is {@link CTFontRel }
     * 
     */
    public void setEmbedBold(CTFontRel value) {
        this.embedBold = value;
    }

    /**
     * Gets the value of the embedItalic property.
     * 
     * @return possible object is {@link CTFontRel }
     * 
     */
    public CTFontRel getEmbedItalic() {
        return embedItalic;
    }

    /**
     * Sets the value of the embedItalic property.
     * 
     * @param value
     *            allowed object is {@link CTFontRel }
     * 
     */
    public void setEmbedItalic(CTFontRel value) {
        this.embedItalic = value;
    }

    /**
     * Gets the value of the embedBoldItalic property.
     * 
     * @return possible object is {@link CTFontRel }
     * 
     */
    public CTFontRel getEmbedBoldItalic() {
        return embedBoldItalic;
    }

    /**
     * Sets the value of the embedBoldItalic property.
     * 
     * @param value
     *            allowed object is {@link CTFontRel }
     * 
     */
    public void setEmbedBoldItalic(CTFontRel value) {
        this.embedBoldItalic = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

}
