package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Build Origination Group Types
 * 
 * This element specifies the build type to be applied to this particular build
 * origination.
 * 
 * <p>
 * Java class for ST_TLParaBuildType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ST_TLParaBuildType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="allAtOnce"/>
 *     &lt;enumeration value="p"/>
 *     &lt;enumeration value="cust"/>
 *     &lt;enumeration value="whole"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name="ST_TLParaBuildType", namespace="http://schemas.openxmlformats.org/presentationml/2006/main")
@XmlEnum
public enum STTLParaBuildType {

	/**
	 * 
	 * By default, build each paragraph of the body text of the shape with this
	 * animation.
	 * 
	 */
	@XmlEnumValue("allAtOnce")
	ALL_AT_ONCE("allAtOnce"),

	/**
	 * 
	 * Animate the shape text as a series of build paragraphs.
	 * 
	 */
	@XmlEnumValue("p")
	P("p"),

	/**
	 * 
	 * Build the shape text in a custom way.
	 * 
	 */
	@XmlEnumValue("cust")
	CUST("cust"),

	/**
	 * 
	 * Animate all paragraphs of the shape as a single build paragraph.
	 * 
	 */
	@XmlEnumValue("whole")
	WHOLE("whole");
	/**
	 * Schema literal. P writes the single letter "p".
	 */
	private final String value;

	STTLParaBuildType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Exact lookup in which "allAtOnce" and "whole" are distinct constants despite their similar
	 * descriptions. "P", "para", an empty string or null throw IllegalArgumentException with the
	 * input as message.
	 */
	public static STTLParaBuildType fromValue(String v) {
		for (STTLParaBuildType c : STTLParaBuildType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
