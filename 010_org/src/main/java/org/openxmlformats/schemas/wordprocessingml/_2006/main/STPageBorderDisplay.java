/*
 * Binds the three literals of ST_PageBorderDisplay to enum constants for JAXB marshalling. Each
 * constant keeps its literal in value, which value() returns and fromValue() searches.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * An XML enumeration type whose values are [allPages, firstPage,
 * notFirstPage].
 */
@XmlType(name = "ST_PageBorderDisplay", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
@XmlEnum
public enum STPageBorderDisplay {

    @XmlEnumValue("allPages")
    ALL_PAGES("allPages"),
    @XmlEnumValue("firstPage")
    FIRST_PAGE("firstPage"),
    @XmlEnumValue("notFirstPage")
    NOT_FIRST_PAGE("notFirstPage");
    private final String value;

    STPageBorderDisplay(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static STPageBorderDisplay fromValue(String v) {
        for (STPageBorderDisplay c: STPageBorderDisplay.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached only when no literal equals v exactly, and the exception message is v itself.
        throw new IllegalArgumentException(v);
    }

}
