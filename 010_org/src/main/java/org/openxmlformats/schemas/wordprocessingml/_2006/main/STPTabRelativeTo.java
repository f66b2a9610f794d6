/*
 * Binds the two literals of ST_PTabRelativeTo, margin and indent, to enum constants for JAXB, with
 * value() for writing and fromValue() for reading a raw string.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * An XML enumeration type whose values are [margin, indent].
 */
@XmlType(name = "ST_PTabRelativeTo", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
@XmlEnum
public enum STPTabRelativeTo {

    @XmlEnumValue("margin")
    MARGIN("margin"),
    @XmlEnumValue("indent")
    INDENT("indent");
    private final String value;

    STPTabRelativeTo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * This is a linear scan: "indent" matches on the second comparison, and any other text,
     * including a different case, throws.
     */
    public static STPTabRelativeTo fromValue(String v) {
        for (STPTabRelativeTo c: STPTabRelativeTo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
