package com.microsoft.schemas.office.office;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ST_RType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ST_RType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="arc"/>
 *     &lt;enumeration value="callout"/>
 *     &lt;enumeration value="connector"/>
 *     &lt;enumeration value="align"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ST_RType", namespace = "urn:schemas-microsoft-com:office:office")
@XmlEnum
public enum STRType {

    @XmlEnumValue("arc")
    ARC("arc"),
    @XmlEnumValue("callout")
    CALLOUT("callout"),
    @XmlEnumValue("connector")
    CONNECTOR("connector"),
    @XmlEnumValue("align")
    ALIGN("align");
    private final String value;

    STRType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Only the four lowercase schema strings match. Anything else, or null, throws
     * IllegalArgumentException instead of returning null.
     */
    public static STRType fromValue(String v) {
        for (STRType c: STRType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
