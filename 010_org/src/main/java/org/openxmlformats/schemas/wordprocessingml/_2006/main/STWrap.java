/*
 * Maps the XML enumeration ST_Wrap to Java constants. JAXB uses the @XmlEnumValue strings, and
 * value() and fromValue() convert the same strings directly.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlEnum
@XmlType(name = "ST_Wrap", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public enum STWrap {

    @XmlEnumValue("auto")
    AUTO("auto"),
    @XmlEnumValue("notBeside")
    NOT_BESIDE("notBeside"),
    @XmlEnumValue("around")
    AROUND("around"),
    @XmlEnumValue("tight")
    TIGHT("tight"),
    @XmlEnumValue("through")
    THROUGH("through"),
    @XmlEnumValue("none")
    NONE("none");
    private final String value;

    STWrap(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Only an exact match succeeds: "notBeside" returns NOT_BESIDE, while "notbeside" or null
     * throws IllegalArgumentException.
     */
    public static STWrap fromValue(String v) {
        for (STWrap c: STWrap.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
