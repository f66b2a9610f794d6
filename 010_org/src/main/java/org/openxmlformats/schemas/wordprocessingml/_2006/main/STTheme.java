/*
 * Maps the XML enumeration ST_Theme to eight Java constants. JAXB uses the @XmlEnumValue strings
 * when marshalling and unmarshalling, and value() and fromValue() convert the same strings outside
 * JAXB.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlEnum
@XmlType(name = "ST_Theme", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public enum STTheme {

    /**
     * The constants form two groups of four with matching suffixes (EastAsia, Bidi, Ascii, HAnsi),
     * all major values first, then all minor.
     */
    @XmlEnumValue("majorEastAsia")
    MAJOR_EAST_ASIA("majorEastAsia"),
    @XmlEnumValue("majorBidi")
    MAJOR_BIDI("majorBidi"),
    @XmlEnumValue("majorAscii")
    MAJOR_ASCII("majorAscii"),
    @XmlEnumValue("majorHAnsi")
    MAJOR_H_ANSI("majorHAnsi"),
    @XmlEnumValue("minorEastAsia")
    MINOR_EAST_ASIA("minorEastAsia"),
    @XmlEnumValue("minorBidi")
    MINOR_BIDI("minorBidi"),
    @XmlEnumValue("minorAscii")
    MINOR_ASCII("minorAscii"),
    @XmlEnumValue("minorHAnsi")
    MINOR_H_ANSI("minorHAnsi");
    private final String value;

    STTheme(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Returns the constant whose string equals v exactly, with no trimming or case folding, so
     * "majorhansi" throws IllegalArgumentException.
     */
    public static STTheme fromValue(String v) {
        for (STTheme c: STTheme.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
