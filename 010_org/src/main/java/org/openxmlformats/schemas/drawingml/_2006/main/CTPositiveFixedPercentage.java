package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Positive Fixed Percentage
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_PositiveFixedPercentage", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
public class CTPositiveFixedPercentage {

    /**
     * Primitive and required: never null, defaults to 0 until set, and always marshalled.
     */
    @XmlAttribute(required = true)
    protected int val;

    /**
     * Gets the value of the val property.
     *
     */
    public int getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     *
     */
    public void setVal(int value) {
        // No range check here; any int is stored and marshalled as given.
        this.val = value;
    }

}
