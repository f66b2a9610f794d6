/*
 * Binds the seven literals of ST_TextEffect to enum constants that JAXB uses for the attribute.
 * value() gives each literal, and fromValue() turns text back into a constant.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * An XML enumeration type whose values are [blinkBackground, lights,
 * antsBlack, antsRed, shimmer, sparkle, none].
 */
@XmlType(name = "ST_TextEffect", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
@XmlEnum
public enum STTextEffect {

    @XmlEnumValue("blinkBackground")
    BLINK_BACKGROUND("blinkBackground"),
    @XmlEnumValue("lights")
    LIGHTS("lights"),
    @XmlEnumValue("antsBlack")
    ANTS_BLACK("antsBlack"),
    @XmlEnumValue("antsRed")
    ANTS_RED("antsRed"),
    @XmlEnumValue("shimmer")
    SHIMMER("shimmer"),
    @XmlEnumValue("sparkle")
    SPARKLE("sparkle"),
    /**
     * Declared last, so fromValue("none") walks all seven constants before it matches.
     */
    @XmlEnumValue("none")
    NONE("none");
    private final String value;

    STTextEffect(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Returns the first constant whose literal equals v. Because the literals are unique, that is
     * the only match, and no match throws rather than returning null.
     */
    public static STTextEffect fromValue(String v) {
        for (STTextEffect c: STTextEffect.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
