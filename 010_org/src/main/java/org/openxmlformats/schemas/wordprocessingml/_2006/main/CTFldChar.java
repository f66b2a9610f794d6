package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_FldChar complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_FldChar">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}fldData" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}ffData" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}numberingChange" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}fldCharType use="required""/>
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}fldLock"/>
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}dirty"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_FldChar", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = { "fldData", "ffData", "numberingChange" })
public class CTFldChar {

    // The three children are written in the propOrder sequence fldData, ffData, numberingChange,
    // and each is optional and may be null.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTText fldData;

    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTFFData ffData;

    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTrackChangeNumbering numberingChange;

    // Required by the schema, yet JAXB leaves this null if the attribute is missing. Code that
    // reads fldCharType must handle null.
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected STFldCharType fldCharType;

    // fldLock and dirty are held as raw Strings rather than booleans. Whatever lexical form
    // appears in the XML is kept as written, and no parsing or normalising happens here.
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String fldLock;

    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String dirty;

    /**
     * Gets the value of the fldData property.
     * 
     * @return possible object is {@link CTText }
     * 
     */
    public CTText getFldData() {
        return fldData;
    }

    /**
     * Sets the value of the fldData property.
     * 
     * @param value
     *            allowed object is {@link CTText }
     * 
     */
    public void setFldData(CTText value) {
        this.fldData = value;
    }

    /**
     * Gets the value of the ffData property.
     * 
     * @return possible object is {@link CTFFData }
     * 
     */
    public CTFFData getFfData() {
        return ffData;
    }

    /**
     * Sets the value of the ffData property.
     * 
     * @param value
     *            allowed object is {@link CTFFData }
     * 
     */
    public void setFfData(CTFFData value) {
        this.ffData = value;
    }

    /**
     * Gets the value of the numberingChange property.
     * 
     * @return possible object is {@link CTTrackChangeNumbering }
     * 
     */
    public CTTrackChangeNumbering getNumberingChange() {
        return numberingChange;
    }

    /**
     * Sets the value of the numberingChange property.
     * 
     * @param value
     *            allowed object is {@link CTTrackChangeNumbering }
     * 
     */
    public void setNumberingChange(CTTrackChangeNumbering value) {
        this.numberingChange = value;
    }

    /**
     * Gets the value of the fldCharType property.
     * 
     * @return possible object is {@link STFldCharType }
     * 
     */
    public STFldCharType getFldCharType() {
        return fldCharType;
    }

    /**
     * Sets the value of the fldCharType property.
     * 
     * @param value
     *            allowed object is {@link STFldCharType }
     * 
     */
    public void setFldCharType(STFldCharType value) {
        this.fldCharType = value;
    }

    /**
     * Gets the value of the fldLock property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFldLock() {
        return fldLock;
    }

    /**
     * Sets the value of the fldLock property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setFldLock(String value) {
        this.fldLock = value;
    }

    /**
     * Gets the value of the dirty property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDirty() {
        return dirty;
    }

    /**
     * Sets the value of the dirty property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDirty(String value) {
        this.dirty = value;
    }

}
