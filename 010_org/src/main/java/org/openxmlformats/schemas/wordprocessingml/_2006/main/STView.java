/*
 * Maps the XML enumeration ST_View to Java constants. JAXB converts through the @XmlEnumValue
 * strings, and value() and fromValue() do the same conversion in code.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlEnum
@XmlType(name = "ST_View", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public enum STView {

    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("print")
    PRINT("print"),
    @XmlEnumValue("outline")
    OUTLINE("outline"),
    @XmlEnumValue("masterPages")
    MASTER_PAGES("masterPages"),
    @XmlEnumValue("normal")
    NORMAL("normal"),
    @XmlEnumValue("web")
    WEB("web");
    private final String value;

    STView(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Uses a linear, case-sensitive scan, so "Print" or null throws IllegalArgumentException while
     * "print" returns PRINT.
     */
    public static STView fromValue(String v) {
        for (STView c: STView.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
