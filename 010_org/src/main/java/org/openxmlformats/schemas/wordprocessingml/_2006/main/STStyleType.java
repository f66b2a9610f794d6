/*
 * Binds the four literals of ST_StyleType to enum constants so JAXB can convert attribute text to
 * a constant and back. value() and fromValue() expose the same mapping to ordinary code.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * An XML enumeration type whose values are [paragraph, character,
 * table, numbering].
 */
@XmlType(name = "ST_StyleType", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
@XmlEnum
public enum STStyleType {

    @XmlEnumValue("paragraph")
    PARAGRAPH("paragraph"),
    @XmlEnumValue("character")
    CHARACTER("character"),
    @XmlEnumValue("table")
    TABLE("table"),
    @XmlEnumValue("numbering")
    NUMBERING("numbering");
    private final String value;

    STStyleType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static STStyleType fromValue(String v) {
        for (STStyleType c: STStyleType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached only after all four literals fail to match, so an unknown string surfaces as an
        // unchecked exception rather than a null result.
        throw new IllegalArgumentException(v);
    }

}
