/*
 * Binds the CT_Numbering element as three repeating child collections, numPicBullet, abstractNum
 * and num, followed by an optional numIdMacAtCleanup element. Each collection is a live list
 * created lazily by its getter and has no setter; propOrder makes marshalling emit every
 * numPicBullet before any abstractNum, then num, then numIdMacAtCleanup.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Numbering", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "numPicBullet",
    "abstractNum",
    "num",
    "numIdMacAtCleanup"
})
public class CTNumbering {

    // The three list fields stay null until their getter runs or unmarshalling adds an entry, so
    // code inside this class must null-check them before reading them directly.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected List<CTNumPicBullet> numPicBullet;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected List<CTAbstractNum> abstractNum;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected List<CTNum> num;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTDecimalNumber numIdMacAtCleanup;

    public List<CTNumPicBullet> getNumPicBullet() {
        if (numPicBullet == null) {
            numPicBullet = new ArrayList<CTNumPicBullet>();
        }
        return this.numPicBullet;
    }

    public List<CTAbstractNum> getAbstractNum() {
        if (abstractNum == null) {
            abstractNum = new ArrayList<CTAbstractNum>();
        }
        return this.abstractNum;
    }

    // Returns the stored list itself, so entries added here appear when marshalling; an empty list
    // yields no num elements.
    public List<CTNum> getNum() {
        if (num == null) {
            num = new ArrayList<CTNum>();
        }
        return this.num;
    }

    /**
     * 获取numIdMacAtCleanup属性的值。
     * 
     * @return
     *     possible object is
     *     {@link CTDecimalNumber }
     *     
     */
    public CTDecimalNumber getNumIdMacAtCleanup() {
        return numIdMacAtCleanup;
    }

    /**
     * 设置numIdMacAtCleanup属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link CTDecimalNumber }
     *     
     */
    public void setNumIdMacAtCleanup(CTDecimalNumber value) {
        this.numIdMacAtCleanup = value;
    }

}
