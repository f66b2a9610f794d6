package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Preset Line Dash
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_PresetLineDashProperties", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
public class CTPresetLineDashProperties {

    /**
     * Optional attribute with no default in the getter, so a missing val comes back as null and
     * callers must handle that.
     */
    @XmlAttribute
    protected STPresetLineDashVal val;

    /**
     * Gets the value of the val property.
     *
     * @return
     *     possible object is
     *     {@link STPresetLineDashVal }
     *
     */
    public STPresetLineDashVal getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     *
     * @param value
     *     allowed object is
     *     {@link STPresetLineDashVal }
     *
     */
    public void setVal(STPresetLineDashVal value) {
        // Setting null drops the attribute on output.
        this.val = value;
    }

}
