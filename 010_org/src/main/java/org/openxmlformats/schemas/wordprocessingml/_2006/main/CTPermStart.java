/*
 * Extends CTPerm with four optional attributes. An instance carries id and displacedByCustomXml
 * from the base plus edGrp, ed, colFirst and colLast, all namespace-qualified and all null until
 * read or set.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

/**
 * =============================
 * 附录 L.4.1.42   CT_PermStart 允许起始权限定义
 *
 */
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
@javax.xml.bind.annotation.XmlType(name = "CT_PermStart", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTPermStart
		extends CTPerm {

	@javax.xml.bind.annotation.XmlAttribute(name = "edGrp", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected STEdGrp edGrp;
	/**
	 * ed is a plain String attribute with no link to edGrp in this code, so both may be set at
	 * once.
	 */
	@javax.xml.bind.annotation.XmlAttribute(name = "ed", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected String ed;
	/**
	 * colFirst and colLast are BigInteger, so integers of any size fit with no overflow. The
	 * setters take any value, negatives included, without checks.
	 */
	@javax.xml.bind.annotation.XmlAttribute(name = "colFirst", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected java.math.BigInteger colFirst;
	@javax.xml.bind.annotation.XmlAttribute(name = "colLast", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected java.math.BigInteger colLast;

	public STEdGrp getEdGrp() {
		return edGrp;
	}

	public void setEdGrp(STEdGrp value) {
		this.edGrp = value;
	}

	public String getEd() {
		return ed;
	}

	public void setEd(String value) {
		this.ed = value;
	}

	public java.math.BigInteger getColFirst() {
		return colFirst;
	}

	public void setColFirst(java.math.BigInteger value) {
		this.colFirst = value;
	}

	public java.math.BigInteger getColLast() {
		return colLast;
	}

	public void setColLast(java.math.BigInteger value) {
		this.colLast = value;
	}

}
