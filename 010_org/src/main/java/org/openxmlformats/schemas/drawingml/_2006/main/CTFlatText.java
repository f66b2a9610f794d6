package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_FlatText complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_FlatText">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="z" type="{http://schemas.openxmlformats.org/drawingml/2006/main}ST_Coordinate" default="0" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_FlatText", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
public class CTFlatText {

    /**
     * The value is boxed so that an absent attribute (null) can be told apart from an explicit 0.
     */
    @XmlAttribute
    protected Long z;

    /**
     * Gets the value of the z property.
     * 
     */
    public long getZ() {
        // An absent z reads as 0, the schema default, without being stored.
        if (z == null) {
            return 0L;
        } else {
            return z;
        }
    }

    /**
     * Sets the value of the z property.
     * 
     */
    public void setZ(Long value) {
        // Passing null removes the attribute, while getZ still returns 0.
        this.z = value;
    }

}
