package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Splitter Bar Window State
 * 
 * This simple type specifies the state of the outline/thumbnails window in the
 * PowerPoint UI.
 * 
 * <p>
 * Java class for ST_SplitterBarState.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ST_SplitterBarState">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="minimized"/>
 *     &lt;enumeration value="restored"/>
 *     &lt;enumeration value="maximized"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name="ST_SplitterBarState", namespace="http://schemas.openxmlformats.org/presentationml/2006/main")
@XmlEnum
public enum STSplitterBarState {

	/**
	 * 
	 * Value specifying that the outline window has been minimized.
	 * 
	 */
	@XmlEnumValue("minimized")
	MINIMIZED("minimized"),

	/**
	 * 
	 * Value specifying that the outline window has been restored to a size
	 * where it is shown along with the slide, but is smaller than the slide
	 * itself.
	 * 
	 */
	@XmlEnumValue("restored")
	RESTORED("restored"),

	/**
	 * 
	 * Value specifying that the outline window has been maximized.
	 * 
	 */
	@XmlEnumValue("maximized")
	MAXIMIZED("maximized");
	/**
	 * Schema literal, all lowercase, so MINIMIZED serializes as "minimized".
	 */
	private final String value;

	STSplitterBarState(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Exact, case-sensitive lookup among "minimized", "restored" and "maximized". "Minimized",
	 * "normal" or null throw IllegalArgumentException with the input as message.
	 */
	public static STSplitterBarState fromValue(String v) {
		for (STSplitterBarState c : STSplitterBarState.values()) {
			if (c.value.equals(v)) {
				// Returning on the first match is enough because the three literals are distinct.
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
