/*
 * Binds the five literals of the XML simple type ST_PTabLeader to enum constants, so JAXB can turn
 * attribute text into a constant and back. value() gives the literal to write out, and fromValue()
 * is the reverse lookup for raw strings.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * An XML enumeration type whose values are [none, dot, hyphen,
 * underscore, middleDot].
 */
@XmlType(name = "ST_PTabLeader", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
@XmlEnum
public enum STPTabLeader {

    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("dot")
    DOT("dot"),
    @XmlEnumValue("hyphen")
    HYPHEN("hyphen"),
    @XmlEnumValue("underscore")
    UNDERSCORE("underscore"),
    @XmlEnumValue("middleDot")
    MIDDLE_DOT("middleDot");
    private final String value;

    STPTabLeader(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the constants in declaration order with a case-sensitive equals, so "Dot" or null
     * matches nothing and ends in IllegalArgumentException.
     */
    public static STPTabLeader fromValue(String v) {
        for (STPTabLeader c: STPTabLeader.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
