package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Annotation Vertical Merge Definition
 * 
 * <p>Java class for ST_AnnotationVMerge.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ST_AnnotationVMerge">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="cont"/>
 *     &lt;enumeration value="rest"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ST_AnnotationVMerge", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
@XmlEnum
public enum STAnnotationVMerge {


    /**
     * Continue Vertical Merge of an Annotation
     */
    @XmlEnumValue("cont")
    CONT("cont"),

    /**
     * Restart Vertical Merge of an Annotation
     */
    @XmlEnumValue("rest")
    REST("rest");
    /**
     * The exact text used in the XML, which is also what the annotations above map to.
     */
    private final String value;

    STAnnotationVMerge(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear scan over the constants with an exact, case-sensitive match, so "Cont" fails.
     */
    public static STAnnotationVMerge fromValue(String v) {
        for (STAnnotationVMerge c: STAnnotationVMerge.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached for any unknown text. For null, no equals call matches, so this throws with a
        // null message.
        throw new IllegalArgumentException(v);
    }

}
