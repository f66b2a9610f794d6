package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Printing Options For Presentations
 * 
 * This simple type specifies what to print on a given printed page of
 * presentation document.
 * 
 * <p>
 * Java class for ST_PrintWhat.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ST_PrintWhat">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="slides"/>
 *     &lt;enumeration value="handouts1"/>
 *     &lt;enumeration value="handouts2"/>
 *     &lt;enumeration value="handouts3"/>
 *     &lt;enumeration value="handouts4"/>
 *     &lt;enumeration value="handouts6"/>
 *     &lt;enumeration value="handouts9"/>
 *     &lt;enumeration value="notes"/>
 *     &lt;enumeration value="outline"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name="ST_PrintWhat", namespace="http://schemas.openxmlformats.org/presentationml/2006/main")
@XmlEnum
public enum STPrintWhat {

	/**
	 * 
	 * Print one slide per printed page.
	 * 
	 */
	@XmlEnumValue("slides")
	SLIDES("slides"),

	/**
	 * 
	 * Print one slide per printed page.
	 * 
	 */
	@XmlEnumValue("handouts1")
	HANDOUTS_1("handouts1"),

	/**
	 * 
	 * Print two slides per printed page.
	 * 
	 */
	@XmlEnumValue("handouts2")
	HANDOUTS_2("handouts2"),

	/**
	 * 
	 * Print three slides per printed page.
	 * 
	 */
	@XmlEnumValue("handouts3")
	HANDOUTS_3("handouts3"),

	/**
	 * 
	 * Print four slides per printed page.
	 * 
	 */
	@XmlEnumValue("handouts4")
	HANDOUTS_4("handouts4"),

	/**
	 * 
	 * Print six slides per printed page.
	 * 
	 */
	@XmlEnumValue("handouts6")
	HANDOUTS_6("handouts6"),

	/**
	 * 
	 * Print nine slides per printed page.
	 * 
	 */
	@XmlEnumValue("handouts9")
	HANDOUTS_9("handouts9"),

	/**
	 * 
	 * Print slide notes when printing this document.
	 * 
	 */
	@XmlEnumValue("notes")
	NOTES("notes"),

	/**
	 * 
	 * Print a presentation outline in the printed document.
	 * 
	 */
	@XmlEnumValue("outline")
	OUTLINE("outline");
	/**
	 * Schema literal. The digit is part of it, so HANDOUTS_6 writes "handouts6", and there is no
	 * "handouts5" or "handouts7" constant.
	 */
	private final String value;

	STPrintWhat(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Returns the constant whose literal equals v exactly. SLIDES and HANDOUTS_1 have distinct
	 * literals, so "slides" and "handouts1" map to different constants even though their
	 * documented effect is the same.
	 */
	public static STPrintWhat fromValue(String v) {
		for (STPrintWhat c : STPrintWhat.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		// Any other string, including "handouts5", "Notes", an empty string or null, throws
		// IllegalArgumentException.
		throw new IllegalArgumentException(v);
	}

}
