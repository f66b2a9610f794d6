package org.openxmlformats.schemas._package._2006.relationships;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ST_TargetMode.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ST_TargetMode">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="External"/>
 *     &lt;enumeration value="Internal"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ST_TargetMode", namespace = "http://schemas.openxmlformats.org/package/2006/relationships")
@XmlEnum
public enum STTargetMode {

    /**
     * The XML text is matched exactly and is case sensitive, so "external" would not map to this
     * constant.
     */
    @XmlEnumValue("External")
    EXTERNAL("External"),
    @XmlEnumValue("Internal")
    INTERNAL("Internal");
    private final String value;

    /**
     * Each constant keeps its literal XML spelling so value and fromValue can convert without
     * relying on the constant name.
     */
    STTargetMode(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear search over the two constants; an exact, case sensitive match is needed.
     */
    public static STTargetMode fromValue(String v) {
        for (STTargetMode c : STTargetMode.values()) {
            // Comparing in this order means a null argument gives no match and no
            // NullPointerException here.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Any unknown text, null included, ends here; the message is just the rejected value, or
        // "null".
        throw new IllegalArgumentException(v);
    }

}
