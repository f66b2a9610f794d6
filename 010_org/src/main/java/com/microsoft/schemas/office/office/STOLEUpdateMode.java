/*
 * Maps the two update-mode strings of the office schema, "Always" and "OnCall", to Java constants
 * in two parallel forms. The outer enum serves the JAXB annotations, and `fromValue` converts a
 * string back to a constant. The nested `Enum` class offers the same two values through a table of
 * XMLBeans string-enum instances, looked up either by string or by int code.
 */
package com.microsoft.schemas.office.office;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

import org.apache.xmlbeans.StringEnumAbstractBase;

/**
 * <p>Java class for ST_OLEUpdateMode.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ST_OLEUpdateMode">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Always"/>
 *     &lt;enumeration value="OnCall"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ST_OLEUpdateMode", namespace = "urn:schemas-microsoft-com:office:office")
@XmlEnum
public enum STOLEUpdateMode {

    @XmlEnumValue("Always")
    ALWAYS("Always"),
    @XmlEnumValue("OnCall")
    ON_CALL("OnCall");
    private final String value;

    STOLEUpdateMode(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive: "oncall" or null equals no constant's value, so the
     * loop ends and throws IllegalArgumentException carrying the input.
     */
    public static STOLEUpdateMode fromValue(String v) {
        for (STOLEUpdateMode c: STOLEUpdateMode.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    public final static class Enum
        extends StringEnumAbstractBase
    {

        /**
         * Enumeration value "Always"
         */
        static final int INT_ALWAYS = 1;
        /**
         * Enumeration value "OnCall"
         */
        static final int INT_ON_CALL = 2;
        /**
         * Each table entry pairs a string with the int code that `forInt` looks it up by, so these
         * numbers must stay equal to INT_ALWAYS and INT_ON_CALL.
         */
        public final static StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(new Enum[] {
            new Enum("Always", 1),
            new Enum("OnCall", 2),
        });
        private final static long serialVersionUID = 1L;

        private Enum(String s, int i) {
            super(s, i);
        }

        public static Enum forString(String s) {
            return ((Enum) table.forString(s));
        }

        public static Enum forInt(int i) {
            return ((Enum) table.forInt(i));
        }

        /**
         * After deserialization this swaps the new copy for the table's instance with the same int
         * code, so only the table's two instances stay in use.
         */
        private Object readResolve() {
            return forInt(intValue());
        }

    }

}
