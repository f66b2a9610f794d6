package com.microsoft.schemas.office.office;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ST_CalloutPlacement.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ST_CalloutPlacement">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="top"/>
 *     &lt;enumeration value="center"/>
 *     &lt;enumeration value="bottom"/>
 *     &lt;enumeration value="user"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ST_CalloutPlacement", namespace = "urn:schemas-microsoft-com:office:office")
@XmlEnum
public enum STCalloutPlacement {

    @XmlEnumValue("top")
    TOP("top"),
    @XmlEnumValue("center")
    CENTER("center"),
    @XmlEnumValue("bottom")
    BOTTOM("bottom"),
    @XmlEnumValue("user")
    USER("user");
    private final String value;

    STCalloutPlacement(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive against the schema strings, so "Top" does not match
     * TOP. A null argument finds no match and ends in an IllegalArgumentException, not a
     * NullPointerException.
     */
    public static STCalloutPlacement fromValue(String v) {
        for (STCalloutPlacement c: STCalloutPlacement.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The message is only the rejected input, with no list of the allowed values.
        throw new IllegalArgumentException(v);
    }

}
