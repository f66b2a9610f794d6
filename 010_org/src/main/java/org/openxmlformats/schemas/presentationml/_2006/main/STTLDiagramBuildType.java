package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Diagram Build Type
 * 
 * This simple type specifies various way in which a given diagram can be built
 * within a slide in a presentation.
 * 
 * <p>
 * Java class for ST_TLDiagramBuildType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="ST_TLDiagramBuildType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="whole"/>
 *     &lt;enumeration value="depthByNode"/>
 *     &lt;enumeration value="depthByBranch"/>
 *     &lt;enumeration value="breadthByNode"/>
 *     &lt;enumeration value="breadthByLvl"/>
 *     &lt;enumeration value="cw"/>
 *     &lt;enumeration value="cwIn"/>
 *     &lt;enumeration value="cwOut"/>
 *     &lt;enumeration value="ccw"/>
 *     &lt;enumeration value="ccwIn"/>
 *     &lt;enumeration value="ccwOut"/>
 *     &lt;enumeration value="inByRing"/>
 *     &lt;enumeration value="outByRing"/>
 *     &lt;enumeration value="up"/>
 *     &lt;enumeration value="down"/>
 *     &lt;enumeration value="allAtOnce"/>
 *     &lt;enumeration value="cust"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name="ST_TLDiagramBuildType", namespace="http://schemas.openxmlformats.org/presentationml/2006/main")
@XmlEnum
public enum STTLDiagramBuildType {

	/**
	 * 
	 * Build the entire diagram as a single unit.
	 * 
	 */
	@XmlEnumValue("whole")
	WHOLE("whole"),

	/**
	 * 
	 * Build the entire diagram one node at a time.
	 * 
	 */
	@XmlEnumValue("depthByNode")
	DEPTH_BY_NODE("depthByNode"),

	/**
	 * 
	 * Build the entire diagram one branch at a time.
	 * 
	 */
	@XmlEnumValue("depthByBranch")
	DEPTH_BY_BRANCH("depthByBranch"),

	/**
	 * 
	 * Build the entire diagram one node at a time, starting at the top layer of
	 * the diagram and working downward.
	 * 
	 */
	@XmlEnumValue("breadthByNode")
	BREADTH_BY_NODE("breadthByNode"),

	/**
	 * 
	 * Build the entire diagram one level at a time, starting at the top layer
	 * of the diagram and working downward.
	 * 
	 */
	@XmlEnumValue("breadthByLvl")
	BREADTH_BY_LVL("breadthByLvl"),

	/**
	 * 
	 * Build the entire diagram clockwise one node-length at a time, starting at
	 * the top and working clockwise.
	 * 
	 */
	@XmlEnumValue("cw")
	CW("cw"),

	/**
	 * 
	 * Build the entire diagram clockwise one node-length at a time, starting at
	 * the top layer and working clockwise outward.
	 * 
	 */
	@XmlEnumValue("cwIn")
	CW_IN("cwIn"),

	/**
	 * 
	 * Build the entire diagram clockwise one node-length at a time, starting at
	 * the top layer and working clockwise inward.
	 * 
	 */
	@XmlEnumValue("cwOut")
	CW_OUT("cwOut"),

	/**
	 * 
	 * Build the entire diagram counterclockwise one node-length at a time,
	 * starting at the top and working counterclockwise.
	 * 
	 */
	@XmlEnumValue("ccw")
	CCW("ccw"),

	/**
	 * 
	 * Build the entire diagram counterclockwise one node-length at a time,
	 * starting at the top layer and working counterclockwise outward.
	 * 
	 */
	@XmlEnumValue("ccwIn")
	CCW_IN("ccwIn"),

	/**
	 * 
	 * Build the entire diagram counterclockwise one node-length at a time,
	 * starting at the top layer and working counterclockwise inward.
	 * 
	 */
	@XmlEnumValue("ccwOut")
	CCW_OUT("ccwOut"),

	/**
	 * 
	 * Build the entire diagram ring at a time, starting with the inner ring and
	 * building outward.
	 * 
	 */
	@XmlEnumValue("inByRing")
	IN_BY_RING("inByRing"),

	/**
	 * 
	 * Build the entire diagram ring at a time, starting with the outer ring and
	 * building inward.
	 * 
	 */
	@XmlEnumValue("outByRing")
	OUT_BY_RING("outByRing"),

	/**
	 * 
	 * Build the entire diagram one node-length at a time, starting at the
	 * bottom layer of the diagram and working upward.
	 * 
	 */
	@XmlEnumValue("up")
	UP("up"),

	/**
	 * 
	 * Build the entire diagram one node-length at a time, starting at the top
	 * layer of the diagram and working downward.
	 * 
	 */
	@XmlEnumValue("down")
	DOWN("down"),

	/**
	 * 
	 * Build the entire diagram all at once.
	 * 
	 */
	@XmlEnumValue("allAtOnce")
	ALL_AT_ONCE("allAtOnce"),

	/**
	 * 
	 * Build the entire diagram in a custom way.
	 * 
	 */
	@XmlEnumValue("cust")
	CUST("cust");
	/**
	 * Schema literal. "breadthByLvl" abbreviates the level word while "breadthByNode" does not, so
	 * literals must be copied from the schema, not derived from names.
	 */
	private final String value;

	STTLDiagramBuildType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Exact, case-sensitive lookup among seventeen literals. Near pairs such as "cw", "cwIn" and
	 * "cwOut" are distinct constants, and "cw" never matches "cwIn" because equals compares the
	 * whole string.
	 */
	public static STTLDiagramBuildType fromValue(String v) {
		// Scans in declaration order. No literal repeats, so order does not affect the result.
		// "cw", "ccw" and "allAtOnce" also appear in other enums but are resolved there by their
		// own fromValue.
		for (STTLDiagramBuildType c : STTLDiagramBuildType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		// Unknown input such as "clockwise", an empty string or null throws
		// IllegalArgumentException whose message is the input.
		throw new IllegalArgumentException(v);
	}

}
