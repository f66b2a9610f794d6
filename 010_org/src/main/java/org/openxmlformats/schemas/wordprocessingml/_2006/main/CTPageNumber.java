package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_PageNumber complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_PageNumber">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="fmt" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}ST_NumberFormat" />
 *       &lt;attribute name="start" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="chapStyle" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="chapSep" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}ST_ChapterSep" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_PageNumber", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTPageNumber {

    /**
     * All four attributes are optional and null when absent. They are namespace-qualified like the
     * other attributes in this package.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STNumberFormat fmt;
    /**
     * BigInteger matches xs:integer, which has no size limit. Converting it with intValue keeps
     * only the low-order bits of a large value.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected BigInteger start;
    /**
     * Also an unbounded xs:integer, so callers need the same care when narrowing it to int.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected BigInteger chapStyle;
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STChapterSep chapSep;

    /**
     * Gets the value of the fmt property.
     * 
     * @return
     *     possible object is
     *     {@link STNumberFormat }
     *     
     */
    public STNumberFormat getFmt() {
        return fmt;
    }

    /**
     * Sets the value of the fmt property.
     * 
     * @param value
     *     allowed object is
     *     {@link STNumberFormat }
     *     
     */
    public void setFmt(STNumberFormat value) {
        this.fmt = value;
    }

    /**
     * Gets the value of the start property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getStart() {
        // Returns null when start is absent, which is different from a start of zero.
        return start;
    }

    /**
     * Sets the value of the start property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setStart(BigInteger value) {
        this.start = value;
    }

    /**
     * Gets the value of the chapStyle property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getChapStyle() {
        return chapStyle;
    }

    /**
     * Sets the value of the chapStyle property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setChapStyle(BigInteger value) {
        this.chapStyle = value;
    }

    /**
     * Gets the value of the chapSep property.
     * 
     * @return
     *     possible object is
     *     {@link STChapterSep }
     *     
     */
    public STChapterSep getChapSep() {
        return chapSep;
    }

    /**
     * Sets the value of the chapSep property.
     * 
     * @param value
     *     allowed object is
     *     {@link STChapterSep }
     *     
     */
    public void setChapSep(STChapterSep value) {
        this.chapSep = value;
    }

}
