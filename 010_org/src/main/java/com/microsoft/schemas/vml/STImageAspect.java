package com.microsoft.schemas.vml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

import org.apache.xmlbeans.StringEnumAbstractBase;

/**
 * <p>Java class for ST_ImageAspect.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ST_ImageAspect">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ignore"/>
 *     &lt;enumeration value="atMost"/>
 *     &lt;enumeration value="atLeast"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ST_ImageAspect", namespace = "urn:schemas-microsoft-com:vml")
@XmlEnum
public enum STImageAspect {

    /**
     * Use the aspect ratio of the fill image to determine the image size and positioning
     * 
     */
    @XmlEnumValue("ignore")
    IGNORE("ignore"),

    /**
     * Size and position the fill image so that it never becomes larger than would be displayed without scaling it to the shape's dimensions and it fits within the filled area.
     * 
     */
    @XmlEnumValue("atMost")
    AT_MOST("atMost"),

    /**
     * Size and position the fill image so that it always fills the area of the shape.
     * 
     */
    @XmlEnumValue("atLeast")
    AT_LEAST("atLeast");
    private final String value;

    STImageAspect(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive, so "AtMost" fails. Unknown text throws
     * IllegalArgumentException carrying that text. Null also throws IllegalArgumentException,
     * because equals(null) is false for every constant.
     */
    public static STImageAspect fromValue(String v) {
        for (STImageAspect c: STImageAspect.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    /**
     * STImageAspect.Enum
     * <p/>
     * Use the aspect ratio of the fill image to determine the image size
     * and positioning 
     * refers to this as a: ignore
     * Size and position the fill image so that it never becomes larger
     * than would be displayed without scaling it to the shape's
     * dimensions and it fits within the filled area.
     * refers to this as a: atMost
     * Size and position the fill image so that it always fills the area of
     * the shape.
     * refers to this as a: atLeast
     */
    public static final class Enum
            extends StringEnumAbstractBase {

        /**
         * Use the aspect ratio of the fill image to determine the image size
         * and positioning
         * 
         */
        static final int INT_IGNORE = 1;
        /**
         * Size and position the fill image so that it never becomes larger
         * than would be displayed without scaling it to the shape's
         * dimensions and it fits within the filled area.
         * 
         */
        static final int INT_AT_MOST = 2;
        /**
         * Size and position the fill image so that it always fills the area of
         * the shape.
         * 
         */
        static final int INT_AT_LEAST = 3;
        /**
         * Pairs each XMLBeans string with an int code from 1 to 3. The strings must match the
         * outer enum's values, and the codes must stay distinct.
         */
        public static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(new STImageAspect.Enum[]{
            new STImageAspect.Enum("ignore", INT_IGNORE),
            new STImageAspect.Enum("atMost", INT_AT_MOST),
            new STImageAspect.Enum("atLeast", INT_AT_LEAST),
        });
        /**
         * Kept fixed so that serialized instances still read back.
         */
        private static final long serialVersionUID = 1L;

        private Enum(String s, int i) {
            super(s, i);
        }

        public static STImageAspect.Enum forString(String s) {
            return ((STImageAspect.Enum) table.forString(s));
        }

        public static STImageAspect.Enum forInt(int i) {
            return ((STImageAspect.Enum) table.forInt(i));
        }

        /**
         * Maps a deserialized copy back to the single table instance by its int code, so identity
         * comparisons keep working. Changing a code changes what old streams resolve to.
         */
        private Object readResolve() {
            return forInt(intValue());
        }

    }

}
