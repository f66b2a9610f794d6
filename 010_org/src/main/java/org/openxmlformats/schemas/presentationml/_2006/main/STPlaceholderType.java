package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Placeholder Types
 * 
 * This simple type defines the list of possible values for placeholders on a
 * slide page in a Presentation.
 * 
 * <p>
 * Java class for ST_PlaceholderType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ST_PlaceholderType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="title"/>
 *     &lt;enumeration value="body"/>
 *     &lt;enumeration value="ctrTitle"/>
 *     &lt;enumeration value="subTitle"/>
 *     &lt;enumeration value="dt"/>
 *     &lt;enumeration value="sldNum"/>
 *     &lt;enumeration value="ftr"/>
 *     &lt;enumeration value="hdr"/>
 *     &lt;enumeration value="obj"/>
 *     &lt;enumeration value="chart"/>
 *     &lt;enumeration value="tbl"/>
 *     &lt;enumeration value="clipArt"/>
 *     &lt;enumeration value="dgm"/>
 *     &lt;enumeration value="media"/>
 *     &lt;enumeration value="sldImg"/>
 *     &lt;enumeration value="pic"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name="ST_PlaceholderType", namespace="http://schemas.openxmlformats.org/presentationml/2006/main")
@XmlEnum
public enum STPlaceholderType {

	/**
	 * 
	 * Slide Title
	 * 
	 */
	@XmlEnumValue("title")
	TITLE("title"),

	/**
	 * 
	 * Slide Body
	 * 
	 */
	@XmlEnumValue("body")
	BODY("body"),

	/**
	 * 
	 * Centered Title
	 * 
	 */
	@XmlEnumValue("ctrTitle")
	CTR_TITLE("ctrTitle"),

	/**
	 * 
	 * Subtitle
	 * 
	 */
	@XmlEnumValue("subTitle")
	SUB_TITLE("subTitle"),

	/**
	 * 
	 * Date
	 * 
	 */
	@XmlEnumValue("dt")
	DT("dt"),

	/**
	 * 
	 * Slide Number
	 * 
	 */
	@XmlEnumValue("sldNum")
	SLD_NUM("sldNum"),

	/**
	 * 
	 * Footer
	 * 
	 */
	@XmlEnumValue("ftr")
	FTR("ftr"),

	/**
	 * 
	 * Header
	 * 
	 */
	@XmlEnumValue("hdr")
	HDR("hdr"),

	/**
	 * 
	 * Object
	 * 
	 */
	@XmlEnumValue("obj")
	OBJ("obj"),

	/**
	 * 
	 * Chart
	 * 
	 */
	@XmlEnumValue("chart")
	CHART("chart"),

	/**
	 * 
	 * Table
	 * 
	 */
	@XmlEnumValue("tbl")
	TBL("tbl"),

	/**
	 * 
	 * Clip Art
	 * 
	 */
	@XmlEnumValue("clipArt")
	CLIP_ART("clipArt"),

	/**
	 * 
	 * Diagram
	 * 
	 */
	@XmlEnumValue("dgm")
	DGM("dgm"),

	/**
	 * 
	 * Media
	 * 
	 */
	@XmlEnumValue("media")
	MEDIA("media"),

	/**
	 * 
	 * Slide Thumbnail
	 * 
	 */
	@XmlEnumValue("sldImg")
	SLD_IMG("sldImg"),

	/**
	 * 
	 * Picture
	 * 
	 */
	@XmlEnumValue("pic")
	PIC("pic");
	/**
	 * Exact schema literal. Several differ from the constant name, for example "ctrTitle" for
	 * CTR_TITLE and "sldNum" for SLD_NUM, so name() cannot stand in for value().
	 */
	private final String value;

	STPlaceholderType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Linear, case-sensitive scan over sixteen constants, so "Title" or "ctrtitle" throw. The
	 * literal "title" resolves here only to STPlaceholderType.TITLE, separate from the same
	 * literal in STSlideLayoutType.
	 */
	public static STPlaceholderType fromValue(String v) {
		for (STPlaceholderType c : STPlaceholderType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		// Null and empty input also land here. The exception message is the rejected string, or
		// null for null input.
		throw new IllegalArgumentException(v);
	}

}
