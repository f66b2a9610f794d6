package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ST_Script.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ST_Script">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="roman"/>
 *     &lt;enumeration value="script"/>
 *     &lt;enumeration value="fraktur"/>
 *     &lt;enumeration value="double-struck"/>
 *     &lt;enumeration value="sans-serif"/>
 *     &lt;enumeration value="monospace"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ST_Script", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
@XmlEnum
public enum STScript {

    @XmlEnumValue("roman")
    ROMAN("roman"),
    @XmlEnumValue("script")
    SCRIPT("script"),
    @XmlEnumValue("fraktur")
    FRAKTUR("fraktur"),
    @XmlEnumValue("double-struck")
    DOUBLE_STRUCK("double-struck"),
    @XmlEnumValue("sans-serif")
    SANS_SERIF("sans-serif"),
    @XmlEnumValue("monospace")
    MONOSPACE("monospace");
    private final String value;

    STScript(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the XML token, not the constant name. For example, "double-struck" gives
     * DOUBLE_STRUCK, while "DOUBLE_STRUCK" or null throws IllegalArgumentException.
     */
    public static STScript fromValue(String v) {
        for (STScript c: STScript.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
