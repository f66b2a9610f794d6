package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * This element specifies that the text size of a particular bulleted character shall be a percentage of the size of
         * the first run of text within that paragraph.
 * 
 * <p>Java class for CT_TextBulletSizePercent complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TextBulletSizePercent">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="val" type="{http://schemas.openxmlformats.org/drawingml/2006/main}ST_TextFontScalePercentOrPercentString" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TextBulletSizePercent", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
public class CTTextBulletSizePercent {

    /**
     * val is optional and the schema fragment gives it no default, so getVal returns null when the
     * attribute is absent. Callers must check for null before unboxing. The value is stored and
     * written as given, with no range check.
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
