/*
 * Binds the five literals of ST_SectionMark to enum constants for JAXB. Each constant's literal is
 * stored in value, returned by value() and matched by fromValue().
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * An XML enumeration type whose values are [nextPage, nextColumn,
 * continuous, evenPage, oddPage].
 */
@XmlType(name = "ST_SectionMark", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
@XmlEnum
public enum STSectionMark {

    @XmlEnumValue("nextPage")
    NEXT_PAGE("nextPage"),
    @XmlEnumValue("nextColumn")
    NEXT_COLUMN("nextColumn"),
    @XmlEnumValue("continuous")
    CONTINUOUS("continuous"),
    @XmlEnumValue("evenPage")
    EVEN_PAGE("evenPage"),
    @XmlEnumValue("oddPage")
    ODD_PAGE("oddPage");
    private final String value;

    STSectionMark(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares v against each stored literal in declaration order, so "oddPage" needs five
     * comparisons. A mismatched case such as "OddPage", or null, ends in an
     * IllegalArgumentException that carries v as its message.
     */
    public static STSectionMark fromValue(String v) {
        for (STSectionMark c: STSectionMark.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
