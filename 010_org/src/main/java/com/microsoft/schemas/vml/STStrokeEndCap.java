package com.microsoft.schemas.vml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

import org.apache.xmlbeans.StringEnumAbstractBase;

/**
 * <p>Java class for ST_StrokeEndCap.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ST_StrokeEndCap">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="flat"/>
 *     &lt;enumeration value="square"/>
 *     &lt;enumeration value="round"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ST_StrokeEndCap", namespace = "urn:schemas-microsoft-com:vml")
@XmlEnum
public enum STStrokeEndCap {

    /**
     * Do not extend the line past the end coordinates.
     * 
     */
    @XmlEnumValue("flat")
    FLAT("flat"),

    /**
     * Extend the line past the end coordinate by half of the line thickness.
     * 
     */
    @XmlEnumValue("square")
    SQUARE("square"),

    /**
     * Draw a semi-circular edge centered on the end point.
     * 
     */
    @XmlEnumValue("round")
    ROUND("round");
    private final String value;

    STStrokeEndCap(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive lookup. "Round" fails and throws IllegalArgumentException with the
     * given text. Null throws the same exception, because equals(null) never matches.
     */
    public static STStrokeEndCap fromValue(String v) {
        for (STStrokeEndCap c: STStrokeEndCap.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    /**
     * STStrokeEndCap.Enum
     * <p/>
     * Do not extend the line past the end coordinates.
     * refers to this as a: flat
     * Extend the line past the end coordinate by half of the line thickness.
     * refers to this as a: square
     * Draw a semi-circular edge centered on the end point.
     * refers to this as a: round
     */
    public static final class Enum
            extends StringEnumAbstractBase {

        /**
         * Do not extend the line past the end coordinates.
         * 
         */
        static final int INT_FLAT = 1;
        /**
         * Extend the line past the end coordinate by half of the line thickness.
         * 
         */
        static final int INT_SQUARE = 2;
        /**
         * Draw a semi-circular edge centered on the end point.
         * 
         */
        static final int INT_ROUND = 3;
        /**
         * XMLBeans table with codes 1 to 3. Each string must match the outer enum's value, and
         * each code must stay unique.
         */
        public static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(new STStrokeEndCap.Enum[]{
            new STStrokeEndCap.Enum("flat", INT_FLAT),
            new STStrokeEndCap.Enum("square", INT_SQUARE),
            new STStrokeEndCap.Enum("round", INT_ROUND),
        });
        /**
         * Kept fixed so that serialized instances still deserialize.
         */
        private static final long serialVersionUID = 1L;

        private Enum(String s, int i) {
            super(s, i);
        }

        public static STStrokeEndCap.Enum forString(String s) {
            return ((STStrokeEndCap.Enum) table.forString(s));
        }

        public static STStrokeEndCap.Enum forInt(int i) {
            return ((STStrokeEndCap.Enum) table.forInt(i));
        }

        /**
         * Swaps a deserialized copy for the canonical table instance found by its int code,
         * preserving identity comparisons.
         */
        private Object readResolve() {
            return forInt(intValue());
        }

    }

}
