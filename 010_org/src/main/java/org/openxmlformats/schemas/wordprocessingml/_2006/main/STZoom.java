/*
 * Maps the XML enumeration ST_Zoom to Java constants. Its @XmlEnumValue strings drive JAXB, and
 * value() and fromValue() convert the same strings in code.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlEnum
@XmlType(name = "ST_Zoom", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public enum STZoom {

    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("fullPage")
    FULL_PAGE("fullPage"),
    @XmlEnumValue("bestFit")
    BEST_FIT("bestFit"),
    @XmlEnumValue("textFit")
    TEXT_FIT("textFit");
    private final String value;

    STZoom(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches by case-sensitive equals, so "bestFit" gives BEST_FIT, and null or unknown text
     * throws.
     */
    public static STZoom fromValue(String v) {
        for (STZoom c: STZoom.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
