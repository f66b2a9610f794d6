package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_GradientStop complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_GradientStop", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
        "color"
})
public class CTGradientStop {

    // Required by the schema, but nothing here stops color from being null.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected CTColor color;
    // Primitive double, so a missing attribute leaves 0.0 on input, which cannot be told from an
    // explicit 0. The value is always written on output.
    @XmlAttribute(required = true)
    protected double position;

    /**
     * Gets the value of the color property.
     *
     * @return possible object is
     * {@link CTColor }
     */
    public CTColor getColor() {
        return color;
    }

    /**
     * Sets the value of the color property.
     *
     * @param value allowed object is
     *              {@link CTColor }
     */
    public void setColor(CTColor value) {
        this.color = value;
    }

    /**
     * Gets the value of the position property.
     */
    public double getPosition() {
        return position;
    }

    /**
     * Sets the value of the position property.
     */
    public void setPosition(double value) {
        this.position = value;
    }

}
