package org.openxmlformats.schemas.drawingml._2006.chart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_AxisUnit complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_AxisUnit", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
public class CTAxisUnit {

    /**
     * A primitive double cannot be null, so an unset object reads and writes 0.0 rather than
     * omitting the attribute.
     */
    @XmlAttribute(required = true)
    protected double val;

    /**
     * Gets the value of the val property.
     * 
     */
    public double getVal() {
        // Returns 0.0 when the attribute was never set or was absent on unmarshal; that cannot be
        // told apart from an explicit zero.
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     */
    public void setVal(double value) {
        this.val = value;
    }

}
