package com.microsoft.schemas.vml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

import org.apache.xmlbeans.StringEnumAbstractBase;

/**
 * <p>Java class for ST_StrokeArrowWidth.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ST_StrokeArrowWidth">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="narrow"/>
 *     &lt;enumeration value="medium"/>
 *     &lt;enumeration value="wide"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ST_StrokeArrowWidth", namespace = "urn:schemas-microsoft-com:vml")
@XmlEnum
public enum STStrokeArrowWidth {

    /**
     * Use a narrow arrowhead width.
     * 
     */
    @XmlEnumValue("narrow")
    NARROW("narrow"),

    /**
     * Use a medium arrowhead width.
     * 
     */
    @XmlEnumValue("medium")
    MEDIUM("medium"),

    /**
     * Use a wide arrowhead width.
     * 
     */
    @XmlEnumValue("wide")
    WIDE("wide");
    private final String value;

    STStrokeArrowWidth(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match. Unknown text throws IllegalArgumentException with that text.
     * Null throws the same, because equals(null) never matches.
     */
    public static STStrokeArrowWidth fromValue(String v) {
        for (STStrokeArrowWidth c: STStrokeArrowWidth.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    /**
     * STStrokeArrowWidth.Enum
     * <p/>
     * Use a narrow arrowhead width.
     * refers to this as a: narrow
     * Use a medium arrowhead width.
     * refers to this as a: medium
     * Use a wide arrowhead width.
     * refers to this as a: wide
     */
    public static final class Enum
            extends StringEnumAbstractBase {

        /**
         * Use a narrow arrowhead width.
         * 
         */
        static final int INT_NARROW = 1;
        /**
         * Use a medium arrowhead width.
         * 
         */
        static final int INT_MEDIUM = 2;
        /**
         * Use a wide arrowhead width.
         * 
         */
        static final int INT_WIDE = 3;
        /**
         * XMLBeans view of the same three values with codes 1 to 3. The strings must agree with
         * the outer enum.
         */
        public static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(new STStrokeArrowWidth.Enum[]{
            new STStrokeArrowWidth.Enum("narrow", INT_NARROW),
            new STStrokeArrowWidth.Enum("medium", INT_MEDIUM),
            new STStrokeArrowWidth.Enum("wide", INT_WIDE),
        });
        /**
         * Kept fixed so that serialized instances remain readable.
         */
        private static final long serialVersionUID = 1L;

        private Enum(String s, int i) {
            super(s, i);
        }

        public static STStrokeArrowWidth.Enum forString(String s) {
            return ((STStrokeArrowWidth.Enum) table.forString(s));
        }

        public static STStrokeArrowWidth.Enum forInt(int i) {
            return ((STStrokeArrowWidth.Enum) table.forInt(i));
        }

        /**
         * Replaces a deserialized copy with the table instance for its int code, so identity
         * comparisons keep holding.
         */
        private Object readResolve() {
            return forInt(intValue());
        }

    }

}
