package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Behavior Additive Effect Type
 * 
 * This simple type specifies various animation effects and how the behaviour of
 * these effects should be combined with other attributes.
 * 
 * <p>
 * Java class for ST_TLBehaviorAdditiveType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ST_TLBehaviorAdditiveType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="base"/>
 *     &lt;enumeration value="sum"/>
 *     &lt;enumeration value="repl"/>
 *     &lt;enumeration value="mult"/>
 *     &lt;enumeration value="none"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name="ST_TLBehaviorAdditiveType", namespace="http://schemas.openxmlformats.org/presentationml/2006/main")
@XmlEnum
public enum STTLBehaviorAdditiveType {

	/**
	 * 
	 * New additive runtime effects are added to effects from other additive
	 * runtime behaviours.
	 * 
	 */
	@XmlEnumValue("base")
	BASE("base"),

	/**
	 * 
	 * New additive runtime effects are added to effects from other additive
	 * runtime animations.
	 * 
	 */
	@XmlEnumValue("sum")
	SUM("sum"),

	/**
	 * 
	 * New additive runtime effects replace effects from other additive runtime
	 * animations, but are added to the base value.
	 * 
	 */
	@XmlEnumValue("repl")
	REPL("repl"),

	/**
	 * 
	 * New additive runtime effects are multiplied with effects from other
	 * additive runtime animations.
	 * 
	 */
	@XmlEnumValue("mult")
	MULT("mult"),

	/**
	 * 
	 * No runtime effects combination.
	 * 
	 */
	@XmlEnumValue("none")
	NONE("none");
	/**
	 * Schema literal. "repl" and "mult" are abbreviations kept verbatim, so REPL writes "repl".
	 */
	private final String value;

	STTLBehaviorAdditiveType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Exact lookup among the five literals. "none" maps to the NONE constant, but a null argument
	 * is not treated as NONE and throws IllegalArgumentException, as do "replace" or "Sum".
	 */
	public static STTLBehaviorAdditiveType fromValue(String v) {
		for (STTLBehaviorAdditiveType c : STTLBehaviorAdditiveType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		// The exception message is the rejected input string.
		throw new IllegalArgumentException(v);
	}

}
