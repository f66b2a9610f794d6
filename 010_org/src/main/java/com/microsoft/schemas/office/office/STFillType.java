package com.microsoft.schemas.office.office;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ST_FillType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ST_FillType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="gradientCenter"/>
 *     &lt;enumeration value="solid"/>
 *     &lt;enumeration value="pattern"/>
 *     &lt;enumeration value="tile"/>
 *     &lt;enumeration value="frame"/>
 *     &lt;enumeration value="gradientUnscaled"/>
 *     &lt;enumeration value="gradientRadial"/>
 *     &lt;enumeration value="gradient"/>
 *     &lt;enumeration value="background"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ST_FillType", namespace = "urn:schemas-microsoft-com:office:office")
@XmlEnum
public enum STFillType {

    /**
     * This enum belongs to the office namespace and is separate from the vml STFillType used by
     * CTStrokeChild. Keep the two apart when adding or mapping values.
     */
    @XmlEnumValue("gradientCenter")
    GRADIENT_CENTER("gradientCenter"),
    @XmlEnumValue("solid")
    SOLID("solid"),
    @XmlEnumValue("pattern")
    PATTERN("pattern"),
    @XmlEnumValue("tile")
    TILE("tile"),
    @XmlEnumValue("frame")
    FRAME("frame"),
    @XmlEnumValue("gradientUnscaled")
    GRADIENT_UNSCALED("gradientUnscaled"),
    @XmlEnumValue("gradientRadial")
    GRADIENT_RADIAL("gradientRadial"),
    @XmlEnumValue("gradient")
    GRADIENT("gradient"),
    @XmlEnumValue("background")
    BACKGROUND("background");
    private final String value;

    STFillType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The lookup scans values() in order with an exact, case-sensitive match, so "gradient" never
     * matches "gradientCenter". Unknown input or null throws IllegalArgumentException.
     */
    public static STFillType fromValue(String v) {
        for (STFillType c: STFillType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
