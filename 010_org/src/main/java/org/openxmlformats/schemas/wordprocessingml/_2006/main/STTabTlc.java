/*
 * Binds the six literals of ST_TabTlc to enum constants for JAXB, with value() for output and
 * fromValue() for parsing a raw string.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * An XML enumeration type whose values are [none, dot, hyphen,
 * underscore, heavy, middleDot].
 */
@XmlType(name = "ST_TabTlc", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
@XmlEnum
public enum STTabTlc {

    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("dot")
    DOT("dot"),
    @XmlEnumValue("hyphen")
    HYPHEN("hyphen"),
    @XmlEnumValue("underscore")
    UNDERSCORE("underscore"),
    /**
     * This literal is present here but absent from STPTabLeader, whose other five literals match
     * this type's. STPTabLeader.fromValue("heavy") therefore throws, while this type accepts it.
     */
    @XmlEnumValue("heavy")
    HEAVY("heavy"),
    @XmlEnumValue("middleDot")
    MIDDLE_DOT("middleDot");
    private final String value;

    STTabTlc(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static STTabTlc fromValue(String v) {
        for (STTabTlc c: STTabTlc.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
