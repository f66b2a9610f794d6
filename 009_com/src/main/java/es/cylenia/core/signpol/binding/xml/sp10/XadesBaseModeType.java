package es.cylenia.core.signpol.binding.xml.sp10;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para XadesBaseModeType.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * <pre>
 * &lt;simpleType name="XadesBaseModeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="EPES"/>
 *     &lt;enumeration value="C"/>
 *     &lt;enumeration value="X1"/>
 *     &lt;enumeration value="X2"/>
 *     &lt;enumeration value="XL1"/>
 *     &lt;enumeration value="XL2"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "XadesBaseModeType", namespace = "http://uri.afirma/sp/v1.0")
@XmlEnum
public enum XadesBaseModeType {

    /**
     * Each constant carries the exact schema token; X_1 and the others are Java names for the
     * tokens X1 and so on.
     */
    EPES("EPES"),
    C("C"),
    @XmlEnumValue("X1")
    X_1("X1"),
    @XmlEnumValue("X2")
    X_2("X2"),
    @XmlEnumValue("XL1")
    XL_1("XL1"),
    @XmlEnumValue("XL2")
    XL_2("XL2");
    private final String value;

    XadesBaseModeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the token. Unknown input, null included, throws
     * IllegalArgumentException.
     */
    public static XadesBaseModeType fromValue(String v) {
        for (XadesBaseModeType c: XadesBaseModeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
