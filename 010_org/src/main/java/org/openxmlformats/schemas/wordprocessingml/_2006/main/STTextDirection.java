/*
 * Binds the six literals of ST_TextDirection to enum constants for JAXB marshalling. value()
 * returns the stored literal, and fromValue() maps a string back.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * An XML enumeration type whose values are [lrTb, tbRl, btLr,
 * lrTbV, tbRlV, tbLrV].
 */
@XmlType(name = "ST_TextDirection", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
@XmlEnum
public enum STTextDirection {

    @XmlEnumValue("lrTb")
    LR_TB("lrTb"),
    @XmlEnumValue("tbRl")
    TB_RL("tbRl"),
    @XmlEnumValue("btLr")
    BT_LR("btLr"),
    @XmlEnumValue("lrTbV")
    LR_TB_V("lrTbV"),
    @XmlEnumValue("tbRlV")
    TB_RL_V("tbRlV"),
    @XmlEnumValue("tbLrV")
    TB_LR_V("tbLrV");
    private final String value;

    STTextDirection(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case matters in these literals: "lrTb" and "lrTbV" are distinct, and "lrtb" matches nothing,
     * so it throws IllegalArgumentException. "tbLrV" is found on the sixth comparison.
     */
    public static STTextDirection fromValue(String v) {
        for (STTextDirection c: STTextDirection.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
