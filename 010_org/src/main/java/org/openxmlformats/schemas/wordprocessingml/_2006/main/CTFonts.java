package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_Fonts complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_Fonts">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}hint"/>
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}ascii"/>
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}hAnsi"/>
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}eastAsia"/>
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}cs"/>
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}asciiTheme"/>
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}hAnsiTheme"/>
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}eastAsiaTheme"/>
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}cstheme"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Fonts", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTFonts {

    /**
     * Every attribute in this class is optional, and null means absent. The four String attributes
     * hold font names, while the STTheme fields hold theme references for the matching script
     * ranges.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STHint hint;

    /**
     * The field is stored as given, and nothing here checks it against the corresponding theme
     * attribute.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String ascii;

    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String hAnsi;

    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String eastAsia;

    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String cs;

    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STTheme asciiTheme;

    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STTheme hAnsiTheme;

    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STTheme eastAsiaTheme;

    /**
     * The field is named cstheme in lowercase, matching the schema's attribute name, unlike the
     * camel case of asciiTheme and the others. The getter and setter keep that spelling.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STTheme cstheme;

    /**
     * Gets the value of the hint property.
     * 
     * @return possible object is {@link STHint }
     * 
     */
    public STHint getHint() {
        return hint;
    }

    /**
     * Sets the value of the hint property.
     * 
     * @param value
     *            allowed object is {@link STHint }
     * 
     */
    public void setHint(STHint value) {
        this.hint = value;
    }

    /**
     * Gets the value of the ascii property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAscii() {
        return ascii;
    }

    /**
     * Sets the value of the ascii property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAscii(String value) {
        this.ascii = value;
    }

    /**
     * Gets the value of the hAnsi property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getHAnsi() {
        // The getter is spelled getHAnsi with a capital H, following the JavaBeans rule for the
        // field hAnsi.
        return hAnsi;
    }

    /**
     * Sets the value of the hAnsi property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setHAnsi(String value) {
        this.hAnsi = value;
    }

    /**
     * Gets the value of the eastAsia property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getEastAsia() {
        return eastAsia;
    }

    /**
     * Sets the value of the eastAsia property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setEastAsia(String value) {
        this.eastAsia = value;
    }

    /**
     * Gets the value of the cs property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCs() {
        return cs;
    }

    /**
     * Sets the value of the cs property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCs(String value) {
        this.cs = value;
    }

    /**
     * Gets the value of the asciiTheme property.
     * 
     * @return possible object is {@link STTheme }
     * 
     */
    public STTheme getAsciiTheme() {
        return asciiTheme;
    }

    /**
     * Sets the value of the asciiTheme property.
     * 
     * @param value
     *            allowed object is {@link STTheme }
     * 
     */
    public void setAsciiTheme(STTheme value) {
        this.asciiTheme = value;
    }

    /**
     * Gets the value of the hAnsiTheme property.
     * 
     * @return possible object is {@link STTheme }
     * 
     */
    public STTheme getHAnsiTheme() {
        return hAnsiTheme;
    }

    /**
     * Sets the value of the hAnsiTheme property.
     * 
     * @param value
     *            allowed object is {@link STTheme }
     * 
     */
    public void setHAnsiTheme(STTheme value) {
        this.hAnsiTheme = value;
    }

    /**
     * Gets the value of the eastAsiaTheme property.
     * 
     * @return possible object is {@link STTheme }
     * 
     */
    public STTheme getEastAsiaTheme() {
        return eastAsiaTheme;
    }

    /**
     * Sets the value of the eastAsiaTheme property.
     * 
     * @param value
     *            allowed object is {@link STTheme }
     * 
     */
    public void setEastAsiaTheme(STTheme value) {
        this.eastAsiaTheme = value;
    }

    /**
     * Gets the value of the cstheme property.
     * 
     * @return possible object is {@link STTheme }
     * 
     */
    public STTheme getCstheme() {
        return cstheme;
    }

    /**
     * Sets the value of the cstheme property.
     * 
     * @param value
     *            allowed object is {@link STTheme }
     * 
     */
    public void setCstheme(STTheme value) {
        this.cstheme = value;
    }

}
