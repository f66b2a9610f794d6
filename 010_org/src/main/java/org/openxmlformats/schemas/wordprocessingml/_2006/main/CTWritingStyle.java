package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Language to Check for Spelling and Grammar.
 * 
 * <p>Java class for CT_WritingStyle complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_WritingStyle">
 *   &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}lang use="required""/>
 *   &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}vendorID use="required""/>
 *   &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}dllVersion use="required""/>
 *   &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}nlCheck"/>
 *   &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}checkStyle use="required""/>
 *   &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}appName use="required""/>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_WritingStyle", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTWritingStyle {

    /**
     * Five of the six attributes are required, but JAXB checks that only under schema validation.
     * Any of them can therefore be null after an unvalidated unmarshal. Strings are kept exactly
     * as they appear in the XML, with no parsing or trimming here.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected String lang;
    /**
     * BigInteger accepts any integer text, of any size and sign, with no range check in this
     * class.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected BigInteger vendorID;
    /**
     * Same as vendorID: an arbitrary-size integer, so overflow is not a concern here.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected BigInteger dllVersion;
    /**
     * The only optional attribute in this type. Null means it was absent and is omitted on output.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String nlCheck;
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected String checkStyle;
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected String appName;

    /**
     * Gets the value of the lang property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLang() {
        return lang;
    }

    /**
     * Sets the value of the lang property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLang(String value) {
        // Sets the field directly with no check, and null removes the attribute. JAXB itself uses
        // the field, not this setter.
        this.lang = value;
    }

    /**
     * Gets the value of the vendorID property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getVendorID() {
        return vendorID;
    }

    /**
     * Sets the value of the vendorID property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setVendorID(BigInteger value) {
        // Takes any BigInteger, including negatives. No range is applied.
        this.vendorID = value;
    }

    /**
     * Gets the value of the dllVersion property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getDllVersion() {
        return dllVersion;
    }

    /**
     * Sets the value of the dllVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setDllVersion(BigInteger value) {
        this.dllVersion = value;
    }

    /**
     * Gets the value of the nlCheck property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNlCheck() {
        return nlCheck;
    }

    /**
     * Sets the value of the nlCheck property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNlCheck(String value) {
        this.nlCheck = value;
    }

    /**
     * Gets the value of the checkStyle property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCheckStyle() {
        return checkStyle;
    }

    /**
     * Sets the value of the checkStyle property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCheckStyle(String value) {
        // Stored verbatim. No check is made against any allowed set of values.
        this.checkStyle = value;
    }

    /**
     * Gets the value of the appName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAppName() {
        return appName;
    }

    /**
     * Sets the value of the appName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAppName(String value) {
        this.appName = value;
    }

}
