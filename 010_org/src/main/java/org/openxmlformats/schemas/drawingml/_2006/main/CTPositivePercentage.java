package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_PositivePercentage complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_PositivePercentage", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
public class CTPositivePercentage {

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
