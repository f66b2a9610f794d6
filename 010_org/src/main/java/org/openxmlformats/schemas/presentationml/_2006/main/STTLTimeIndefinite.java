package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Special Attribute Value For TimeNode End when an specific end time cannot be
 * determined.
 * 
 * This type specifies a special attribute for a timing node in which the end
 * time is unknown; it is a special string indicating that the node finishes
 * indefinitely.
 * 
 * <p>
 * Java class for ST_TLTimeIndefinite.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ST_TLTimeIndefinite">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="indefinite"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name="ST_TLTimeIndefinite", namespace="http://schemas.openxmlformats.org/presentationml/2006/main")
@XmlEnum
public enum STTLTimeIndefinite {


	/**
	 * 
	 * Indicates that the associated node is not guaranteed to terminate at any
	 * particular time, and thus needs to be explicitly ended by some other end
	 * condition (a tn element inside the stCondLst element).
	 * 
	 */
	@XmlEnumValue("indefinite")
	INDEFINITE("indefinite");
	/**
	 * The only literal of this type, "indefinite".
	 */
	private final String value;

	STTLTimeIndefinite(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * With a single constant, only the exact string "indefinite" succeeds. "Indefinite", a numeric
	 * time such as "500", an empty string or null all throw IllegalArgumentException.
	 */
	public static STTLTimeIndefinite fromValue(String v) {
		for (STTLTimeIndefinite c : STTLTimeIndefinite.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
