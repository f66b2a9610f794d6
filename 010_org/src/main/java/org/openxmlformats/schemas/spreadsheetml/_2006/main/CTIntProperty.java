package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_IntProperty complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_IntProperty", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTIntProperty {

    /**
     * Primitive int, so a missing attribute leaves 0 on input and the value is always written. An
     * absent value and 0 cannot be told apart.
     */
    @XmlAttribute(required = true)
    protected int val;

    /**
     * Gets the value of the val property.
     */
    public int getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     */
    public void setVal(int value) {
        this.val = value;
    }

}
