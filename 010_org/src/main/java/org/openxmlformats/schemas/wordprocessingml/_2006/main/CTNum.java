/*
 * Binds the CT_Num element: a required numId attribute, a required abstractNumId child element and
 * zero or more lvlOverride children. Scalar parts use plain getters and setters, while lvlOverride
 * is a live list created on first access; propOrder puts abstractNumId before the lvlOverride
 * elements when marshalling.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Num", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "abstractNumId",
    "lvlOverride"
})
public class CTNum {

    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTDecimalNumber abstractNumId;
    // Left null until getLvlOverride runs or unmarshalling adds entries; there is no setter, so
    // callers change it only through the returned list.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected List<CTNumLvl> lvlOverride;
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected BigInteger numId;

    /**
     * 获取abstractNumId属性的值。
     * 
     * @return
     *     possible object is
     *     {@link CTDecimalNumber }
     *     
     */
    public CTDecimalNumber getAbstractNumId() {
        return abstractNumId;
    }

    /**
     * 设置abstractNumId属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link CTDecimalNumber }
     *     
     */
    public void setAbstractNumId(CTDecimalNumber value) {
        this.abstractNumId = value;
    }

    // Returns the field itself rather than a copy, so adding or removing entries on the result
    // changes what gets marshalled; an empty list writes no lvlOverride elements.
    public List<CTNumLvl> getLvlOverride() {
        if (lvlOverride == null) {
            lvlOverride = new ArrayList<CTNumLvl>();
        }
        return this.lvlOverride;
    }

    /**
     * 获取numId属性的值。
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getNumId() {
        return numId;
    }

    /**
     * 设置numId属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setNumId(BigInteger value) {
        this.numId = value;
    }

}
