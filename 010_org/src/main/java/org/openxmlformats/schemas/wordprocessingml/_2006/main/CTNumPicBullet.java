/*
 * Binds the CT_NumPicBullet element, pairing a required numPicBulletId attribute with a required
 * pict child element of type CTPicture. Both are plain fields with a getter and setter; propOrder
 * lists only pict because the id is an attribute, not a child element.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_NumPicBullet", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "pict"
})
public class CTNumPicBullet {

    // Marked required, but getPict still returns null until the field is set or filled by
    // unmarshalling.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTPicture pict;
    // A BigInteger, so values of any size are kept without overflow; null until set or read from
    // the element's attribute.
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected BigInteger numPicBulletId;

    /**
     * 获取pict属性的值。
     * 
     * @return
     *     possible object is
     *     {@link CTPicture }
     *     
     */
    public CTPicture getPict() {
        return pict;
    }

    /**
     * 设置pict属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link CTPicture }
     *     
     */
    public void setPict(CTPicture value) {
        this.pict = value;
    }

    /**
     * 获取numPicBulletId属性的值。
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getNumPicBulletId() {
        return numPicBulletId;
    }

    /**
     * 设置numPicBulletId属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setNumPicBulletId(BigInteger value) {
        this.numPicBulletId = value;
    }

}
