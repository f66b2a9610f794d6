package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Animate Color Effect Direction Type
 * 
 * This simple type specifies a color wheel direction for a clockwise or
 * counterclockwise color effect.
 * 
 * <p>
 * Java class for ST_TLAnimateColorDirection.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ST_TLAnimateColorDirection">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="cw"/>
 *     &lt;enumeration value="ccw"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name="ST_TLAnimateColorDirection", namespace="http://schemas.openxmlformats.org/presentationml/2006/main")
@XmlEnum
public enum STTLAnimateColorDirection {

	/**
	 * 
	 * Clockwise animation of color attributes according to the HSL color wheel,
	 * and along the shortest circular path to the destination hue value.
	 * 
	 */
	@XmlEnumValue("cw")
	CW("cw"),

	/**
	 * 
	 * Counterclockwise animation of color attributes according to the HSL color
	 * wheel and along the shortest circular path to the destination hue value.
	 * 
	 */
	@XmlEnumValue("ccw")
	CCW("ccw");
	/**
	 * Schema literal, either "cw" or "ccw".
	 */
	private final String value;

	STTLAnimateColorDirection(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Resolves only the two literals "cw" and "ccw"; other spellings such as "clockwise" or "CW"
	 * throw. The same literals in STTLDiagramBuildType belong to a different type and are resolved
	 * by that enum's own fromValue.
	 */
	public static STTLAnimateColorDirection fromValue(String v) {
		for (STTLAnimateColorDirection c : STTLAnimateColorDirection.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
