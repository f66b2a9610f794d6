package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_Index complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Index", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTIndex {

    /**
     * Primitive long for an unsignedInt, so a missing attribute leaves 0 and the value is always
     * written. Values below 0 or above 4294967295 are not rejected here.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long v;

    /**
     * Gets the value of the v property.
     */
    public long getV() {
        return v;
    }

    /**
     * Sets the value of the v property.
     */
    public void setV(long value) {
        this.v = value;
    }

}
