package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Slide Layout
 * 
 * This simple type specifies a specific slide layout value.
 * 
 * <p>
 * Java class for ST_SlideLayoutType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ST_SlideLayoutType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="title"/>
 *     &lt;enumeration value="tx"/>
 *     &lt;enumeration value="twoColTx"/>
 *     &lt;enumeration value="tbl"/>
 *     &lt;enumeration value="txAndChart"/>
 *     &lt;enumeration value="chartAndTx"/>
 *     &lt;enumeration value="dgm"/>
 *     &lt;enumeration value="chart"/>
 *     &lt;enumeration value="txAndClipArt"/>
 *     &lt;enumeration value="clipArtAndTx"/>
 *     &lt;enumeration value="titleOnly"/>
 *     &lt;enumeration value="blank"/>
 *     &lt;enumeration value="txAndObj"/>
 *     &lt;enumeration value="objAndTx"/>
 *     &lt;enumeration value="objOnly"/>
 *     &lt;enumeration value="obj"/>
 *     &lt;enumeration value="txAndMedia"/>
 *     &lt;enumeration value="mediaAndTx"/>
 *     &lt;enumeration value="objOverTx"/>
 *     &lt;enumeration value="txOverObj"/>
 *     &lt;enumeration value="txAndTwoObj"/>
 *     &lt;enumeration value="twoObjAndTx"/>
 *     &lt;enumeration value="twoObjOverTx"/>
 *     &lt;enumeration value="fourObj"/>
 *     &lt;enumeration value="vertTx"/>
 *     &lt;enumeration value="clipArtAndVertTx"/>
 *     &lt;enumeration value="vertTitleAndTx"/>
 *     &lt;enumeration value="vertTitleAndTxOverChart"/>
 *     &lt;enumeration value="twoObj"/>
 *     &lt;enumeration value="objAndTwoObj"/>
 *     &lt;enumeration value="twoObjAndObj"/>
 *     &lt;enumeration value="cust"/>
 *     &lt;enumeration value="secHead"/>
 *     &lt;enumeration value="twoTxTwoObj"/>
 *     &lt;enumeration value="objTx"/>
 *     &lt;enumeration value="picTx"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name="ST_SlideLayoutType", namespace="http://schemas.openxmlformats.org/presentationml/2006/main")
@XmlEnum
public enum STSlideLayoutType {

	/**
	 * 
	 * A slide that contains only a title.
	 * 
	 */
	@XmlEnumValue("title")
	TITLE("title"),

	/**
	 * 
	 * A slide that contains a single body of text.
	 * 
	 */
	@XmlEnumValue("tx")
	TX("tx"),

	/**
	 * 
	 * A slide that contains two columns of text on the slide.
	 * 
	 */
	@XmlEnumValue("twoColTx")
	TWO_COL_TX("twoColTx"),

	/**
	 * 
	 * A slide that contains only a table.
	 * 
	 */
	@XmlEnumValue("tbl")
	TBL("tbl"),

	/**
	 * 
	 * A slide that contains a body of text on the left side of the slide and a
	 * chart on the right side of the slide.
	 * 
	 */
	@XmlEnumValue("txAndChart")
	TX_AND_CHART("txAndChart"),

	/**
	 * 
	 * A slide that contains a chart on the left side of the slide and a body of
	 * text on the right side of the slide.
	 * 
	 */
	@XmlEnumValue("chartAndTx")
	CHART_AND_TX("chartAndTx"),

	/**
	 * 
	 * A slide that contains a single diagram within it.
	 * 
	 */
	@XmlEnumValue("dgm")
	DGM("dgm"),

	/**
	 * 
	 * A slide that contains only a chart.
	 * 
	 */
	@XmlEnumValue("chart")
	CHART("chart"),

	/**
	 * 
	 * A slide that contains clip art on the right side of the slide and a body
	 * of text on the left side of the slide.
	 * 
	 */
	@XmlEnumValue("txAndClipArt")
	TX_AND_CLIP_ART("txAndClipArt"),

	/**
	 * 
	 * A slide that contains a body of text on the right side of the slide and a
	 * clip art on the left side of the slide.
	 * 
	 */
	@XmlEnumValue("clipArtAndTx")
	CLIP_ART_AND_TX("clipArtAndTx"),

	/**
	 * 
	 * A slide that contains only a title.
	 * 
	 */
	@XmlEnumValue("titleOnly")
	TITLE_ONLY("titleOnly"),

	/**
	 * 
	 * A slide that contains nothing on it whatsoever.
	 * 
	 */
	@XmlEnumValue("blank")
	BLANK("blank"),

	/**
	 * 
	 * A slide that contains a body of text on the left side of the slide and an
	 * object on the right side of the slide.
	 * 
	 */
	@XmlEnumValue("txAndObj")
	TX_AND_OBJ("txAndObj"),

	/**
	 * 
	 * A slide that contains a body of text on the right side of the slide and
	 * an object on the left side of the slide.
	 * 
	 */
	@XmlEnumValue("objAndTx")
	OBJ_AND_TX("objAndTx"),

	/**
	 * 
	 * A slide that contains only a single object.
	 * 
	 */
	@XmlEnumValue("objOnly")
	OBJ_ONLY("objOnly"),

	/**
	 * 
	 * A slide that contains only an object.
	 * 
	 */
	@XmlEnumValue("obj")
	OBJ("obj"),

	/**
	 * 
	 * A slide that contains a body of text on the left side of the slide and a
	 * media object on the right side of the slide.
	 * 
	 */
	@XmlEnumValue("txAndMedia")
	TX_AND_MEDIA("txAndMedia"),

	/**
	 * 
	 * A slide that contains a media object on the left side of the slide and a
	 * body of text on the right side of the slide.
	 * 
	 */
	@XmlEnumValue("mediaAndTx")
	MEDIA_AND_TX("mediaAndTx"),

	/**
	 * 
	 * A slide that contains only a single object along the top of the slide,
	 * and then a single body of text underneath that object.
	 * 
	 */
	@XmlEnumValue("objOverTx")
	OBJ_OVER_TX("objOverTx"),

	/**
	 * 
	 * A slide that contains a single body of text along the top of the slide,
	 * and then a single object underneath that body.
	 * 
	 */
	@XmlEnumValue("txOverObj")
	TX_OVER_OBJ("txOverObj"),

	/**
	 * 
	 * A slide that contains one body of text on the left side of the slide and
	 * two stacked objects on the right side of the slide.
	 * 
	 */
	@XmlEnumValue("txAndTwoObj")
	TX_AND_TWO_OBJ("txAndTwoObj"),

	/**
	 * 
	 * A slide that contains two stacked objects on the left side of the slide
	 * and one body of text on the right side of the slide.
	 * 
	 */
	@XmlEnumValue("twoObjAndTx")
	TWO_OBJ_AND_TX("twoObjAndTx"),

	/**
	 * 
	 * A slide that contains two objects along the top of the slide, one on the
	 * left side and one on the right side, and then a single body of text
	 * underneath them.
	 * 
	 */
	@XmlEnumValue("twoObjOverTx")
	TWO_OBJ_OVER_TX("twoObjOverTx"),

	/**
	 * 
	 * A slide that contains four separate objects on it.
	 * 
	 */
	@XmlEnumValue("fourObj")
	FOUR_OBJ("fourObj"),

	/**
	 * 
	 * A slide that contains a vertical body of text at the top of the slide,
	 * and a body of vertical text underneath that body.
	 * 
	 */
	@XmlEnumValue("vertTx")
	VERT_TX("vertTx"),

	/**
	 * 
	 * A slide that contains clip art on the left side of the slide and a
	 * vertical body text on the right side of the slide.
	 * 
	 */
	@XmlEnumValue("clipArtAndVertTx")
	CLIP_ART_AND_VERT_TX("clipArtAndVertTx"),

	/**
	 * 
	 * A slide that contains a vertical title of text on the right side of the
	 * slide and a vertical body of text on the left side of the slide.
	 * 
	 */
	@XmlEnumValue("vertTitleAndTx")
	VERT_TITLE_AND_TX("vertTitleAndTx"),

	/**
	 * 
	 * A slide that contains a vertical title of text on the left side of the
	 * slide, a vertical body of text on the left side of the slide underneath
	 * the title of text, and a chart on the right side of the slide.
	 * 
	 */
	@XmlEnumValue("vertTitleAndTxOverChart")
	VERT_TITLE_AND_TX_OVER_CHART("vertTitleAndTxOverChart"),

	/**
	 * 
	 * A slide that contains two objects, one on the left and one on the right.
	 * 
	 */
	@XmlEnumValue("twoObj")
	TWO_OBJ("twoObj"),

	/**
	 * 
	 * A slide that contains one object on the left and two stacked objects on
	 * the right.
	 * 
	 */
	@XmlEnumValue("objAndTwoObj")
	OBJ_AND_TWO_OBJ("objAndTwoObj"),

	/**
	 * 
	 * A slide that contains two stacked objects on the left and one object on
	 * the right.
	 * 
	 */
	@XmlEnumValue("twoObjAndObj")
	TWO_OBJ_AND_OBJ("twoObjAndObj"),

	/**
	 * 
	 * A custom slide layout specifically tailored to this specific
	 * presentation.
	 * 
	 */
	@XmlEnumValue("cust")
	CUST("cust"),

	/**
	 * 
	 * A slide that contains only a section header.
	 * 
	 */
	@XmlEnumValue("secHead")
	SEC_HEAD("secHead"),

	/**
	 * 
	 * A slide that contains two objects, each with a body of text on top of
	 * them.
	 * 
	 */
	@XmlEnumValue("twoTxTwoObj")
	TWO_TX_TWO_OBJ("twoTxTwoObj"),

	/**
	 * 
	 * A slide that contains a single object with text at the top of the slide.
	 * 
	 */
	@XmlEnumValue("objTx")
	OBJ_TX("objTx"),

	/**
	 * 
	 * A slide that contains a single picture with text at the bottom of the
	 * slide.
	 * 
	 */
	@XmlEnumValue("picTx")
	PIC_TX("picTx");
	/**
	 * Exact schema literal for the layout. Constant names follow the literal with camel case split
	 * at capitals, for example "vertTitleAndTxOverChart" for VERT_TITLE_AND_TX_OVER_CHART, but
	 * serialization uses this field, not name().
	 */
	private final String value;

	/**
	 * Called once per constant during class initialization with the literal from its declaration.
	 * This is the only place value is set, and it is final.
	 */
	STSlideLayoutType(String v) {
		value = v;
	}

	/**
	 * Returns the text JAXB writes for this constant, for example "twoColTx" for TWO_COL_TX.
	 * Several pairs differ only by the order of their parts, such as "txAndChart" and
	 * "chartAndTx", so a literal cannot be built by rearranging words.
	 */
	public String value() {
		return value;
	}

	/**
	 * Resolves a literal to its layout constant. Matching is exact and case-sensitive over all
	 * thirty-six constants, so "Title", " title" or "TITLE" do not match and throw. "title" and
	 * "titleOnly" are separate constants, as are "obj" and "objOnly".
	 */
	public static STSlideLayoutType fromValue(String v) {
		// Each call clones the values() array and scans in declaration order. Since no two
		// constants share a literal, the order does not change which constant is found.
		for (STSlideLayoutType c : STSlideLayoutType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		// The message is the rejected input. Null input arrives here as well, because no stored
		// literal is null and equals(null) is false.
		throw new IllegalArgumentException(v);
	}

}
