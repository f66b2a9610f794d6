package es.cylenia.core.signpol.binding.xml.sp10;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para XmlSignatureModeType.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * <pre>
 * &lt;simpleType name="XmlSignatureModeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="enveloped"/>
 *     &lt;enumeration value="enveloping"/>
 *     &lt;enumeration value="implicit-detached"/>
 *     &lt;enumeration value="explicit-detached"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "XmlSignatureModeType", namespace = "http://uri.afirma/sp/v1.0")
@XmlEnum
public enum XmlSignatureModeType {

    /**
     * The constant names swap hyphens for underscores; value() gives back the hyphenated schema
     * token.
     */
    @XmlEnumValue("enveloped")
    ENVELOPED("enveloped"),
    @XmlEnumValue("enveloping")
    ENVELOPING("enveloping"),
    @XmlEnumValue("implicit-detached")
    IMPLICIT_DETACHED("implicit-detached"),
    @XmlEnumValue("explicit-detached")
    EXPLICIT_DETACHED("explicit-detached");
    private final String value;

    XmlSignatureModeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive, so for example "Enveloped" throws. null also throws
     * IllegalArgumentException.
     */
    public static XmlSignatureModeType fromValue(String v) {
        for (XmlSignatureModeType c: XmlSignatureModeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
