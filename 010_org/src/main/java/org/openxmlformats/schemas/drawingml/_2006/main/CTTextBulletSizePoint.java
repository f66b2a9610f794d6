package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * This element specifies that the text size of a particular bulleted character shall be a specific point size.
 * 
 * <p>Java class for CT_TextBulletSizePoint complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TextBulletSizePoint">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="val" type="{http://schemas.openxmlformats.org/drawingml/2006/main}ST_TextFontSize" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TextBulletSizePoint", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
public class CTTextBulletSizePoint {

    /**
     * val is an optional attribute with no default given. getVal returns null when it is absent,
     * and setting null removes it from the output. No range is checked here; the value is written
     * as given.
     */
    @XmlAttribute
    protected Integer val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setVal(Integer value) {
        this.val = value;
    }

}
