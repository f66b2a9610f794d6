package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Animation Behavior Transform Type
 * 
 * This simple type specifies the type of transform to be carried out for this
 * transform element.
 * 
 * <p>
 * Java class for ST_TLBehaviorTransformType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ST_TLBehaviorTransformType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="pt"/>
 *     &lt;enumeration value="img"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name="ST_TLBehaviorTransformType", namespace="http://schemas.openxmlformats.org/presentationml/2006/main")
@XmlEnum
public enum STTLBehaviorTransformType {

	/**
	 * 
	 * Value specifying the type of transform is a geometric point.
	 * 
	 */
	@XmlEnumValue("pt")
	PT("pt"),

	/**
	 * 
	 * Value specifying the type of transform is an image.
	 * 
	 */
	@XmlEnumValue("img")
	IMG("img");
	/**
	 * Schema literal, "pt" for PT and "img" for IMG.
	 */
	private final String value;

	STTLBehaviorTransformType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Accepts only "pt" and "img" exactly. "point", "image", "PT", an empty string or null throw
	 * IllegalArgumentException carrying the input as message.
	 */
	public static STTLBehaviorTransformType fromValue(String v) {
		for (STTLBehaviorTransformType c : STTLBehaviorTransformType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
