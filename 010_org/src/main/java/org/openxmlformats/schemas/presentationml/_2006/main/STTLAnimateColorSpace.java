package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Animate Color Effect Color Space Type
 * 
 * This simple type specifies the color space used to determine the interim
 * color for an animated color effect.
 * 
 * <p>
 * Java class for ST_TLAnimateColorSpace.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ST_TLAnimateColorSpace">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="rgb"/>
 *     &lt;enumeration value="hsl"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name="ST_TLAnimateColorSpace", namespace="http://schemas.openxmlformats.org/presentationml/2006/main")
@XmlEnum
public enum STTLAnimateColorSpace {

	/**
	 * 
	 * Value specifying that the animation occurs in RGB color mode.
	 * 
	 */
	@XmlEnumValue("rgb")
	RGB("rgb"),

	/**
	 * 
	 * Value specifying that the animation occurs in HSL color mode.
	 * 
	 */
	@XmlEnumValue("hsl")
	HSL("hsl");
	private final String value;

	STTLAnimateColorSpace(String v) {
		value = v;
	}

	/**
	 * Returns the lowercase literal, "rgb" or "hsl", as JAXB writes it; name() would give "RGB"
	 * instead.
	 */
	public String value() {
		return value;
	}

	/**
	 * Case-sensitive, so "RGB" or "HSL" throw IllegalArgumentException. Null and empty input also
	 * throw.
	 */
	public static STTLAnimateColorSpace fromValue(String v) {
		for (STTLAnimateColorSpace c : STTLAnimateColorSpace.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
