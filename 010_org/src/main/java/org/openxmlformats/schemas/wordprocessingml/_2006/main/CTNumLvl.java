package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * startOverride must precede lvl in the output, as propOrder lists them. ilvl is an attribute and
 * so stays out of propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_NumLvl", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "startOverride",
    "lvl"
})
public class CTNumLvl {

    // Optional; null means no startOverride element is written.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTDecimalNumber startOverride;
    // Also optional, and it may be set with or without startOverride.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTLvl lvl;
    // BigInteger takes any level index without overflow. Required is not enforced, so check for
    // null before use.
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected BigInteger ilvl;

    /**
     * 获取startOverride属性的值。
     * 
     * @return
     *     possible object is
     *     {@link CTDecimalNumber }
     *     
     */
    public CTDecimalNumber getStartOverride() {
        return startOverride;
    }

    /**
     * 设置startOverride属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link CTDecimalNumber }
     *     
     */
    public void setStartOverride(CTDecimalNumber value) {
        this.startOverride = value;
    }

    /**
     * 获取lvl属性的值。
     * 
     * @return
     *     possible object is
     *     {@link CTLvl }
     *     
     */
    public CTLvl getLvl() {
        return lvl;
    }

    /**
     * 设置lvl属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link CTLvl }
     *     
     */
    public void setLvl(CTLvl value) {
        this.lvl = value;
    }

    /**
     * 获取ilvl属性的值。
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getIlvl() {
        return ilvl;
    }

    /**
     * 设置ilvl属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setIlvl(BigInteger value) {
        this.ilvl = value;
    }

}
