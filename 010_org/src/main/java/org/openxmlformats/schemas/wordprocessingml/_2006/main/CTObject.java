package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder covers only this class's element. JAXB writes the CTPictureBase properties before
 * control.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Object", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "control"
})
public class CTObject
    extends CTPictureBase
{

    // Optional; null omits the control element.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTControl control;
    // dxaOrig and dyaOrig are optional attributes, and null leaves them out. BigInteger parses
    // them with no overflow limit.
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected BigInteger dxaOrig;
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected BigInteger dyaOrig;

    /**
     * 获取control属性的值。
     * 
     * @return
     *     possible object is
     *     {@link CTControl }
     *     
     */
    public CTControl getControl() {
        return control;
    }

    /**
     * 设置control属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link CTControl }
     *     
     */
    public void setControl(CTControl value) {
        this.control = value;
    }

    /**
     * 获取dxaOrig属性的值。
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getDxaOrig() {
        return dxaOrig;
    }

    /**
     * 设置dxaOrig属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setDxaOrig(BigInteger value) {
        this.dxaOrig = value;
    }

    /**
     * 获取dyaOrig属性的值。
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getDyaOrig() {
        return dyaOrig;
    }

    /**
     * 设置dyaOrig属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setDyaOrig(BigInteger value) {
        this.dyaOrig = value;
    }

}
