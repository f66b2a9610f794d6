/*
 * Binds the thirteen literals of ST_TblStyleOverrideType to enum constants that JAXB uses to read
 * and write the attribute. value() returns a constant's literal, and fromValue() finds the
 * constant for a string.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * An XML enumeration type whose values are [wholeTable, firstRow,
 * lastRow, firstCol, lastCol, band1Vert, band2Vert, band1Horz,
 * band2Horz, neCell, nwCell, seCell, swCell].
 */
@XmlType(name = "ST_TblStyleOverrideType", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
@XmlEnum
public enum STTblStyleOverrideType {

    @XmlEnumValue("wholeTable")
    WHOLE_TABLE("wholeTable"),
    @XmlEnumValue("firstRow")
    FIRST_ROW("firstRow"),
    @XmlEnumValue("lastRow")
    LAST_ROW("lastRow"),
    @XmlEnumValue("firstCol")
    FIRST_COL("firstCol"),
    @XmlEnumValue("lastCol")
    LAST_COL("lastCol"),
    @XmlEnumValue("band1Vert")
    BAND_1_VERT("band1Vert"),
    @XmlEnumValue("band2Vert")
    BAND_2_VERT("band2Vert"),
    @XmlEnumValue("band1Horz")
    BAND_1_HORZ("band1Horz"),
    @XmlEnumValue("band2Horz")
    BAND_2_HORZ("band2Horz"),
    @XmlEnumValue("neCell")
    NE_CELL("neCell"),
    @XmlEnumValue("nwCell")
    NW_CELL("nwCell"),
    @XmlEnumValue("seCell")
    SE_CELL("seCell"),
    @XmlEnumValue("swCell")
    SW_CELL("swCell");
    private final String value;

    STTblStyleOverrideType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The scan is linear over thirteen constants: "wholeTable" matches at once, while "swCell"
     * matches only on the thirteenth comparison. Digits and case must match exactly, so
     * "band1vert" throws.
     */
    public static STTblStyleOverrideType fromValue(String v) {
        for (STTblStyleOverrideType c: STTblStyleOverrideType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
