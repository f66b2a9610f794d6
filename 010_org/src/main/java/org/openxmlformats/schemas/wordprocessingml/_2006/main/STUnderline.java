/*
 * Maps the XML enumeration ST_Underline to Java constants. JAXB converts through the @XmlEnumValue
 * strings, and the value field repeats each string so value() and fromValue() give the same
 * mapping in code.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlEnum
@XmlType(name = "ST_Underline", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public enum STUnderline {

    @XmlEnumValue("single")
    SINGLE("single"),
    @XmlEnumValue("words")
    WORDS("words"),
    /**
     * The Java name DOUBLE is allowed as a constant because Java keywords are lowercase, and the
     * XML text stays "double".
     */
    @XmlEnumValue("double")
    DOUBLE("double"),
    @XmlEnumValue("thick")
    THICK("thick"),
    @XmlEnumValue("dotted")
    DOTTED("dotted"),
    @XmlEnumValue("dottedHeavy")
    DOTTED_HEAVY("dottedHeavy"),
    @XmlEnumValue("dash")
    DASH("dash"),
    @XmlEnumValue("dashedHeavy")
    DASHED_HEAVY("dashedHeavy"),
    @XmlEnumValue("dashLong")
    DASH_LONG("dashLong"),
    @XmlEnumValue("dashLongHeavy")
    DASH_LONG_HEAVY("dashLongHeavy"),
    @XmlEnumValue("dotDash")
    DOT_DASH("dotDash"),
    @XmlEnumValue("dashDotHeavy")
    DASH_DOT_HEAVY("dashDotHeavy"),
    @XmlEnumValue("dotDotDash")
    DOT_DOT_DASH("dotDotDash"),
    @XmlEnumValue("dashDotDotHeavy")
    DASH_DOT_DOT_HEAVY("dashDotDotHeavy"),
    @XmlEnumValue("wave")
    WAVE("wave"),
    @XmlEnumValue("wavyHeavy")
    WAVY_HEAVY("wavyHeavy"),
    @XmlEnumValue("wavyDouble")
    WAVY_DOUBLE("wavyDouble"),
    @XmlEnumValue("none")
    NONE("none");
    private final String value;

    STUnderline(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Needs a whole-string match, not a prefix match: "dashLong" returns DASH_LONG rather than
     * DASH, and an unknown string or null throws IllegalArgumentException.
     */
    public static STUnderline fromValue(String v) {
        for (STUnderline c: STUnderline.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
