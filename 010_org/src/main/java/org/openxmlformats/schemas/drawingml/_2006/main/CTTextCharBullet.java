package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Character Bullet
 * 
 * 
 *           When a single character is used as the bullet, this element is utilized to define this bullet. When using this bullet
         *           type, a single character from a specific font (see buFont element) can be used as the bullet associated with the
         *           paragraph.
         *         
 * 
 * <p>Java class for CT_TextCharBullet complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TextCharBullet">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="char" use="required" type="{http://schemas.openxmlformats.org/drawingml/2006/main}ST_TextBulletChar" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TextCharBullet", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
public class CTTextCharBullet {

    /**
     * The field is named character because char is a Java keyword. The name attribute maps it back
     * to the XML attribute char, and the accessors keep the names getChar and setChar. The schema
     * marks the attribute required, but the setter accepts null and nothing here checks for it
     * before output.
     */
    @XmlAttribute(name = "char", required = true)
    protected String character;

    /**
     * Gets the value of the char property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getChar() {
        return character;
    }

    /**
     * Sets the value of the char property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setChar(String value) {
        this.character = value;
    }

}
