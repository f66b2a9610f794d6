package com.microsoft.schemas.office.office;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ST_ColorMode.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ST_ColorMode">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="auto"/>
 *     &lt;enumeration value="custom"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ST_ColorMode", namespace = "urn:schemas-microsoft-com:office:office")
@XmlEnum
public enum STColorMode {

    @XmlEnumValue("auto")
    AUTO("auto"),
    @XmlEnumValue("custom")
    CUSTOM("custom");
    private final String value;

    STColorMode(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Only "auto" and "custom" are accepted, with exact case. Any other input, including null,
     * throws IllegalArgumentException.
     */
    public static STColorMode fromValue(String v) {
        for (STColorMode c: STColorMode.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
