/*
 * Binds the four literals of ST_TblWidth to enum constants for JAXB, with value() yielding the
 * literal and fromValue() doing the reverse lookup.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * An XML enumeration type whose values are [nil, pct, dxa, auto].
 */
@XmlType(name = "ST_TblWidth", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
@XmlEnum
public enum STTblWidth {

    @XmlEnumValue("nil")
    NIL("nil"),
    @XmlEnumValue("pct")
    PCT("pct"),
    @XmlEnumValue("dxa")
    DXA("dxa"),
    @XmlEnumValue("auto")
    AUTO("auto");
    private final String value;

    STTblWidth(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Requires an exact, case-sensitive match: "auto" returns AUTO after four comparisons, while
     * "Auto" or an empty string throws.
     */
    public static STTblWidth fromValue(String v) {
        for (STTblWidth c: STTblWidth.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
