/*
 * Binds the XML algorithm-class values "hash" and "invalid" to enum constants, where value() gives
 * the XML text back and fromValue maps text to a constant.
 */
package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ST_AlgClass", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
@XmlEnum
public enum STAlgClass {

    @XmlEnumValue("hash")
    HASH("hash"),
    @XmlEnumValue("invalid")
    INVALID("invalid");
    private final String value;

    STAlgClass(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match against each constant's text; any unmatched input, null
     * included, throws IllegalArgumentException.
     */
    public static STAlgClass fromValue(String v) {
        for (STAlgClass c: STAlgClass.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
