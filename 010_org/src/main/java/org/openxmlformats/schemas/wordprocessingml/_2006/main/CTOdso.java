package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the output sequence of the eight children. Every element field must stay listed,
 * or building the context fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Odso", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "udl",
    "table",
    "src",
    "colDelim",
    "type",
    "fHdr",
    "fieldMapData",
    "recipientData"
})
public class CTOdso {

    // udl and table are CTString wrappers, not Strings, and a null wrapper means the element is
    // absent.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTString udl;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTString table;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTRel src;
    // colDelim is a wrapped decimal, so check the wrapper for null before reading its value.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTDecimalNumber colDelim;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTMailMergeSourceType type;
    // The getter is getFHdr, but field access takes the element name from the field, fHdr.
    // Renaming the field changes the XML.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff fHdr;
    // Both lists stay null until first read through their getters, and null and empty both produce
    // no elements.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected List<CTOdsoFieldMapData> fieldMapData;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected List<CTRel> recipientData;

    /**
     * 获取udl属性的值。
     * 
     * @return
     *     possible object is
     *     {@link CTString }
     *     
     */
    public CTString getUdl() {
        return udl;
    }

    /**
     * 设置udl属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link CTString }
     *     
     */
    public void setUdl(CTString value) {
        this.udl = value;
    }

    /**
     * 获取table属性的值。
     * 
     * @return
     *     possible object is
     *     {@link CTString }
     *     
     */
    public CTString getTable() {
        return table;
    }

    /**
     * 设置table属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link CTString }
     *     
     */
    public void setTable(CTString value) {
        this.table = value;
    }

    /**
     * 获取src属性的值。
     * 
     * @return
     *     possible object is
     *     {@link CTRel }
     *     
     */
    public CTRel getSrc() {
        return src;
    }

    /**
     * 设置src属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link CTRel }
     *     
     */
    public void setSrc(CTRel value) {
        this.src = value;
    }

    /**
     * 获取colDelim属性的值。
     * 
     * @return
     *     possible object is
     *     {@link CTDecimalNumber }
     *     
     */
    public CTDecimalNumber getColDelim() {
        return colDelim;
    }

    /**
     * 设置colDelim属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link CTDecimalNumber }
     *     
     */
    public void setColDelim(CTDecimalNumber value) {
        this.colDelim = value;
    }

    /**
     * 获取type属性的值。
     * 
     * @return
     *     possible object is
     *     {@link CTMailMergeSourceType }
     *     
     */
    public CTMailMergeSourceType getType() {
        return type;
    }

    /**
     * 设置type属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link CTMailMergeSourceType }
     *     
     */
    public void setType(CTMailMergeSourceType value) {
        this.type = value;
    }

    /**
     * 获取fHdr属性的值。
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getFHdr() {
        return fHdr;
    }

    /**
     * 设置fHdr属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setFHdr(CTOnOff value) {
        this.fHdr = value;
    }

    // Never returns null. The returned list is the live field, so changes to it are kept in this
    // object.
    public List<CTOdsoFieldMapData> getFieldMapData() {
        if (fieldMapData == null) {
            fieldMapData = new ArrayList<CTOdsoFieldMapData>();
        }
        return this.fieldMapData;
    }

    // Created lazily like getFieldMapData; each entry becomes one recipientData element, in list
    // order.
    public List<CTRel> getRecipientData() {
        if (recipientData == null) {
            recipientData = new ArrayList<CTRel>();
        }
        return this.recipientData;
    }

}
