/*
 * Maps the calendar-type strings of the spreadsheet schema to enum constants and back. JAXB uses
 * the XmlEnumValue strings when reading or writing XML, and value() and fromValue give Java code
 * the same mapping.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 Specifies Calendar Types.
 *             
 * 
 */
@XmlType(name = "ST_CalendarType", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
@XmlEnum
public enum STCalendarType {

    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("gregorian")
    GREGORIAN("gregorian"),
    @XmlEnumValue("gregorianUs")
    GREGORIAN_US("gregorianUs"),
    @XmlEnumValue("japan")
    JAPAN("japan"),
    @XmlEnumValue("taiwan")
    TAIWAN("taiwan"),
    @XmlEnumValue("korea")
    KOREA("korea"),
    @XmlEnumValue("hijri")
    HIJRI("hijri"),
    @XmlEnumValue("thai")
    THAI("thai"),
    @XmlEnumValue("hebrew")
    HEBREW("hebrew"),
    @XmlEnumValue("gregorianMeFrench")
    GREGORIAN_ME_FRENCH("gregorianMeFrench"),
    @XmlEnumValue("gregorianArabic")
    GREGORIAN_ARABIC("gregorianArabic"),
    @XmlEnumValue("gregorianXlitEnglish")
    GREGORIAN_XLIT_ENGLISH("gregorianXlitEnglish"),
    @XmlEnumValue("gregorianXlitFrench")
    GREGORIAN_XLIT_FRENCH("gregorianXlitFrench");
    /**
     * Holds the exact, case-sensitive schema string, which differs from the constant name; for
     * example, GREGORIAN_US holds "gregorianUs".
     */
    private final String value;

    STCalendarType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans all constants in turn for an exact equals match. An unknown string or null throws
     * IllegalArgumentException carrying the input instead of returning null.
     */
    public static STCalendarType fromValue(String v) {
        for (STCalendarType c: STCalendarType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
