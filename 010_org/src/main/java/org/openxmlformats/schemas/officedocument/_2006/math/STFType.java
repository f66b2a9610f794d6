package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ST_FType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ST_FType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="bar"/>
 *     &lt;enumeration value="skw"/>
 *     &lt;enumeration value="lin"/>
 *     &lt;enumeration value="noBar"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ST_FType", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
@XmlEnum
public enum STFType {

    @XmlEnumValue("bar")
    BAR("bar"),
    @XmlEnumValue("skw")
    SKW("skw"),
    @XmlEnumValue("lin")
    LIN("lin"),
    @XmlEnumValue("noBar")
    NO_BAR("noBar");
    private final String value;

    STFType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear, case-sensitive scan. For example, "noBar" gives NO_BAR, but "nobar", "NO_BAR" or
     * null throws IllegalArgumentException.
     */
    public static STFType fromValue(String v) {
        for (STFType c: STFType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
