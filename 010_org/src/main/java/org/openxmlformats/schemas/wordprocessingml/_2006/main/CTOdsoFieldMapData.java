package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * All six children are optional. propOrder fixes their output sequence: type, name, mappedName,
 * column, lid, dynamicAddress.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_OdsoFieldMapData", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "type",
    "name",
    "mappedName",
    "column",
    "lid",
    "dynamicAddress"
})
public class CTOdsoFieldMapData {

    // Field access binds by field name, so type and name are the element names, and renaming
    // either field changes the XML.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTMailMergeOdsoFMDFieldType type;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTString name;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTString mappedName;
    // column is a CTDecimalNumber wrapper, and null means the element is absent.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTDecimalNumber column;
    // lid is a CTLang element, not a plain string.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTLang lid;
    // A CTOnOff whose val is kept as text; null means no dynamicAddress element is written.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff dynamicAddress;

    /**
     * 获取type属性的值。
     * 
     * @return
     *     possible object is
     *     {@link CTMailMergeOdsoFMDFieldType }
     *     
     */
    public CTMailMergeOdsoFMDFieldType getType() {
        return type;
    }

    /**
     * 设置type属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link CTMailMergeOdsoFMDFieldType }
     *     
     */
    public void setType(CTMailMergeOdsoFMDFieldType value) {
        this.type = value;
    }

    /**
     * 获取name属性的值。
     * 
     * @return
     *     possible object is
     *     {@link CTString }
     *     
     */
    public CTString getName() {
        return name;
    }

    /**
     * 设置name属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link CTString }
     *     
     */
    public void setName(CTString value) {
        this.name = value;
    }

    /**
     * 获取mappedName属性的值。
     * 
     * @return
     *     possible object is
     *     {@link CTString }
     *     
     */
    public CTString getMappedName() {
        return mappedName;
    }

    /**
     * 设置mappedName属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link CTString }
     *     
     */
    public void setMappedName(CTString value) {
        this.mappedName = value;
    }

    /**
     * 获取column属性的值。
     * 
     * @return
     *     possible object is
     *     {@link CTDecimalNumber }
     *     
     */
    public CTDecimalNumber getColumn() {
        return column;
    }

    /**
     * 设置column属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link CTDecimalNumber }
     *     
     */
    public void setColumn(CTDecimalNumber value) {
        this.column = value;
    }

    /**
     * 获取lid属性的值。
     * 
     * @return
     *     possible object is
     *     {@link CTLang }
     *     
     */
    public CTLang getLid() {
        return lid;
    }

    /**
     * 设置lid属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link CTLang }
     *     
     */
    public void setLid(CTLang value) {
        this.lid = value;
    }

    /**
     * 获取dynamicAddress属性的值。
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getDynamicAddress() {
        return dynamicAddress;
    }

    /**
     * 设置dynamicAddress属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setDynamicAddress(CTOnOff value) {
        this.dynamicAddress = value;
    }

}
