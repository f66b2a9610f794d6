package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Photo Album Frame Shape Values
 * 
 * This simple type specifies the shape of the frame in a photo album object
 * embedded within a presentation.
 * 
 * <p>
 * Java class for ST_PhotoAlbumFrameShape.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ST_PhotoAlbumFrameShape">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="frameStyle1"/>
 *     &lt;enumeration value="frameStyle2"/>
 *     &lt;enumeration value="frameStyle3"/>
 *     &lt;enumeration value="frameStyle4"/>
 *     &lt;enumeration value="frameStyle5"/>
 *     &lt;enumeration value="frameStyle6"/>
 *     &lt;enumeration value="frameStyle7"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name="ST_PhotoAlbumFrameShape", namespace="http://schemas.openxmlformats.org/presentationml/2006/main")
@XmlEnum
public enum STPhotoAlbumFrameShape {

	/**
	 * 
	 * Specifies that the picture frame shape should be a rectangle.
	 * 
	 */
	@XmlEnumValue("frameStyle1")
	FRAME_STYLE_1("frameStyle1"),

	/**
	 * 
	 * Specifies that the picture frame shape should be a rounded rectangle.
	 * 
	 */
	@XmlEnumValue("frameStyle2")
	FRAME_STYLE_2("frameStyle2"),

	/**
	 * 
	 * Specifies that the picture frame shape should be a simple frame without a
	 * shadow.
	 * 
	 */
	@XmlEnumValue("frameStyle3")
	FRAME_STYLE_3("frameStyle3"),

	/**
	 * 
	 * Specifies that the picture frame shape should be a simple frame with a
	 * shadow.
	 * 
	 */
	@XmlEnumValue("frameStyle4")
	FRAME_STYLE_4("frameStyle4"),

	/**
	 * 
	 * Specifies that the picture frame shape should be a simple white frame
	 * without a shadow.
	 * 
	 */
	@XmlEnumValue("frameStyle5")
	FRAME_STYLE_5("frameStyle5"),

	/**
	 * 
	 * Specifies that the picture frame shape should be a thick white frame.
	 * 
	 */
	@XmlEnumValue("frameStyle6")
	FRAME_STYLE_6("frameStyle6"),

	/**
	 * 
	 * Specifies that the picture frame shape should be a thick black frame.
	 * 
	 */
	@XmlEnumValue("frameStyle7")
	FRAME_STYLE_7("frameStyle7");
	private final String value;

	STPhotoAlbumFrameShape(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Maps a literal back to its constant. Only the seven strings "frameStyle1" through
	 * "frameStyle7" match; "frameStyle8", "FrameStyle1" or null throw IllegalArgumentException.
	 */
	public static STPhotoAlbumFrameShape fromValue(String v) {
		for (STPhotoAlbumFrameShape c : STPhotoAlbumFrameShape.values()) {
			// c.value is never null, so a null argument compares false here rather than raising
			// NullPointerException.
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
