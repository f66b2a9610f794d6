package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Animate Effect Direction Type
 * 
 * This simple type specifies the direction to be used in this animation effect.
 * 
 * <p>
 * Java class for ST_Direction.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ST_Direction">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="horz"/>
 *     &lt;enumeration value="vert"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name="ST_Direction", namespace="http://schemas.openxmlformats.org/presentationml/2006/main")
@XmlEnum
public enum STDirection {


	/**
	 * 
	 * Value specifying horizontal direction.
	 * 
	 */
	@XmlEnumValue("horz")
	HORZ("horz"),


	/**
	 * 
	 * Value specifying vertical direction.
	 * 
	 */
	@XmlEnumValue("vert")
	VERT("vert");
	private final String value;

	STDirection(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	public static STDirection fromValue(String v) {
		for (STDirection c : STDirection.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		// Reached for any string other than "horz" or "vert", including null. The message is the
		// rejected input itself.
		throw new IllegalArgumentException(v);
	}

}
