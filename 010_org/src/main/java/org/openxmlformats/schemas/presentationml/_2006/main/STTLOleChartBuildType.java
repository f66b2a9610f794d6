package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Non-DrawingML Chart Build Type
 * 
 * This simple type specifies different build ways for non-DrawingML charts.
 * 
 * <p>
 * Java class for ST_TLOleChartBuildType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ST_TLOleChartBuildType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="allAtOnce"/>
 *     &lt;enumeration value="series"/>
 *     &lt;enumeration value="category"/>
 *     &lt;enumeration value="seriesEl"/>
 *     &lt;enumeration value="categoryEl"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name="ST_TLOleChartBuildType", namespace="http://schemas.openxmlformats.org/presentationml/2006/main")
@XmlEnum
public enum STTLOleChartBuildType {

	/**
	 * 
	 * Value specifying that all content should appear at once.
	 * 
	 */
	@XmlEnumValue("allAtOnce")
	ALL_AT_ONCE("allAtOnce"),

	/**
	 * 
	 * Value specifying that the non-DrawingML chart should be built up by
	 * series.
	 * 
	 */
	@XmlEnumValue("series")
	SERIES("series"),
	/**
	 * CATEGORY writes "category". It lies between SERIES and SERIES_EL, keeping ordinals in schema
	 * order.
	 */
	@XmlEnumValue("category")
	CATEGORY("category"),

	/**
	 * 
	 * Value specifying that the non-DrawingML chart should be built up by
	 * individual datapoint in a series at a time.
	 * 
	 */
	@XmlEnumValue("seriesEl")
	SERIES_EL("seriesEl"),

	/**
	 * 
	 * Value specifying that the non-DrawingML chart should be built up by
	 * individual datapoint in a category at a time.
	 * 
	 */
	@XmlEnumValue("categoryEl")
	CATEGORY_EL("categoryEl");
	private final String value;

	STTLOleChartBuildType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Exact lookup among five literals. "seriesEl" and "series" are distinct because equals
	 * compares whole strings. Anything else, including "SeriesEl" or null, throws
	 * IllegalArgumentException.
	 */
	public static STTLOleChartBuildType fromValue(String v) {
		for (STTLOleChartBuildType c : STTLOleChartBuildType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
