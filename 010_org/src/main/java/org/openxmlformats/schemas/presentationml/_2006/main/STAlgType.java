package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Algorithm Type
 * 
 * This simple type specifies an animation effect algorithm.
 * 
 * <p>
 * Java class for ST_AlgType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ST_AlgType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="typeAny"/>
 *     &lt;enumeration value="invalid"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name="ST_AlgType", namespace="http://schemas.openxmlformats.org/presentationml/2006/main")
@XmlEnum
public enum STAlgType {

	/**
	 * 
	 * Specifies that the type of the animation effect is currently unknown.
	 * 
	 */
	@XmlEnumValue("typeAny")
	TYPE_ANY("typeAny"),

	/**
	 * 
	 * Specifies that the algorithm type information is invalid.
	 * 
	 */
	@XmlEnumValue("invalid")
	INVALID("invalid");
	private final String value;

	STAlgType(String v) {
		value = v;
	}

	/**
	 * Returns the literal written to XML, for example "horz" for HORZ, not the constant name.
	 */
	public String value() {
		return value;
	}

	/**
	 * Case-sensitive lookup by XML literal. "TypeAny", an empty string or null all throw
	 * IllegalArgumentException, since no stored value is null.
	 */
	public static STAlgType fromValue(String v) {
		for (STAlgType c : STAlgType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
