package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Subelement Identifier Types
 * 
 * This simple type specifies the types of graphical elements involved within a
 * chart for the purposes of animation.
 * 
 * <p>
 * Java class for ST_TLChartSubelementType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ST_TLChartSubelementType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="gridLegend"/>
 *     &lt;enumeration value="series"/>
 *     &lt;enumeration value="category"/>
 *     &lt;enumeration value="ptInSeries"/>
 *     &lt;enumeration value="ptInCategory"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name="ST_TLChartSubelementType", namespace="http://schemas.openxmlformats.org/presentationml/2006/main")
@XmlEnum
public enum STTLChartSubelementType {

	/**
	 * 
	 * Specifies that the variant animation shall be based on the different
	 * gridlines and legends of the DrawingML chart to be animated.
	 * 
	 */
	@XmlEnumValue("gridLegend")
	GRID_LEGEND("gridLegend"),

	/**
	 * 
	 * Specifies that the variant animation shall be based on the different data
	 * series of the DrawingML chart to be animated.
	 * 
	 */
	@XmlEnumValue("series")
	SERIES("series"),
	/**
	 * CATEGORY writes the literal "category". It sits between SERIES and PT_IN_SERIES, so its
	 * ordinal follows the schema order.
	 */
	@XmlEnumValue("category")
	CATEGORY("category"),

	/**
	 * 
	 * Specifies that the variant animation shall be based on the different data
	 * points of the DrawingML chart being animated, where each series is
	 * treated as a single visual unit.
	 * 
	 */
	@XmlEnumValue("ptInSeries")
	PT_IN_SERIES("ptInSeries"),

	/**
	 * 
	 * Specifies that the variant animation shall be based on the different data
	 * points of the DrawingML chart being animated, where each category is
	 * treated as a single visual unit.
	 * 
	 */
	@XmlEnumValue("ptInCategory")
	PT_IN_CATEGORY("ptInCategory");
	/**
	 * Schema literal. Multiword literals are camel case, for example "ptInSeries" for
	 * PT_IN_SERIES.
	 */
	private final String value;

	STTLChartSubelementType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Exact lookup among five literals. "category" and "series" here are separate from the same
	 * literals in STTLOleChartBuildType, and each enum's fromValue returns only its own type.
	 * Unknown, differently cased or null input throws.
	 */
	public static STTLChartSubelementType fromValue(String v) {
		for (STTLChartSubelementType c : STTLChartSubelementType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
