package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Iterate Type
 * 
 * This simple type specifies the type of iterate in an animation.
 * 
 * <p>
 * Java class for ST_IterateType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ST_IterateType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="el"/>
 *     &lt;enumeration value="wd"/>
 *     &lt;enumeration value="lt"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name="ST_IterateType", namespace="http://schemas.openxmlformats.org/presentationml/2006/main")
@XmlEnum
public enum STIterateType {


	/**
	 * 
	 * The animation is iterated by element.
	 * 
	 */
	@XmlEnumValue("el")
	EL("el"),


	/**
	 * 
	 * The animation is iterated by word.
	 * 
	 */
	@XmlEnumValue("wd")
	WD("wd"),


	/**
	 * 
	 * The animation is iterated by letter.
	 * 
	 */
	@XmlEnumValue("lt")
	LT("lt");
	private final String value;

	STIterateType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	public static STIterateType fromValue(String v) {
		// values() returns a new array on each call, so each lookup allocates and scans at most
		// three constants.
		for (STIterateType c : STIterateType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		// Unknown literals such as "LT" or "letter" end here. Matching is exact and
		// case-sensitive, with no trimming.
		throw new IllegalArgumentException(v);
	}

}
