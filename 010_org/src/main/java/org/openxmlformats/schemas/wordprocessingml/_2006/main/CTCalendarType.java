package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_CalendarType complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CalendarType", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTCalendarType {

    /**
     * Optional here, unlike many val attributes; a null value writes an empty element.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STCalendarType val;

    /**
     * Gets the value of the val property.
     *
     * @return possible object is
     *         {@link STCalendarType }
     *
     */
    public STCalendarType getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     *
     * @param value allowed object is
     *              {@link STCalendarType }
     *
     */
    public void setVal(STCalendarType value) {
        this.val = value;
    }

}
