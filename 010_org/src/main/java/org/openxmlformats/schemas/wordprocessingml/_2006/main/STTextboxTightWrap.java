/*
 * Maps the XML enumeration ST_TextboxTightWrap to Java constants. JAXB reads and writes XML
 * through the @XmlEnumValue strings, and the value field stores the same text so value() and
 * fromValue() can convert by hand.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlEnum
@XmlType(name = "ST_TextboxTightWrap", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public enum STTextboxTightWrap {

    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("allLines")
    ALL_LINES("allLines"),
    @XmlEnumValue("firstAndLastLine")
    FIRST_AND_LAST_LINE("firstAndLastLine"),
    @XmlEnumValue("firstLineOnly")
    FIRST_LINE_ONLY("firstLineOnly"),
    @XmlEnumValue("lastLineOnly")
    LAST_LINE_ONLY("lastLineOnly");
    private final String value;

    STTextboxTightWrap(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the constants in declaration order with case-sensitive equals, so "allLines" gives
     * ALL_LINES, while "AllLines" or null ends in IllegalArgumentException.
     */
    public static STTextboxTightWrap fromValue(String v) {
        for (STTextboxTightWrap c: STTextboxTightWrap.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
