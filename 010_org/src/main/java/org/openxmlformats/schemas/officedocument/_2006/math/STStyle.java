package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ST_Style.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ST_Style">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="p"/>
 *     &lt;enumeration value="b"/>
 *     &lt;enumeration value="i"/>
 *     &lt;enumeration value="bi"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ST_Style", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
@XmlEnum
public enum STStyle {

    @XmlEnumValue("p")
    P("p"),
    @XmlEnumValue("b")
    B("b"),
    @XmlEnumValue("i")
    I("i"),
    @XmlEnumValue("bi")
    BI("bi");
    private final String value;

    STStyle(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive linear scan. An unknown token or null throws IllegalArgumentException and
     * never returns null.
     */
    public static STStyle fromValue(String v) {
        for (STStyle c: STStyle.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
