/*
 * Wraps one required val attribute holding a pixel measure as an arbitrary-size BigInteger.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

/**
 * =============================
 * 附录 L.4.1.51   CT_PixelsMeasure 表示像素数值测量
 *
 */
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
@javax.xml.bind.annotation.XmlType(name = "CT_PixelsMeasure", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTPixelsMeasure {

	/**
	 * BigInteger means no overflow on large values, and the setter takes negatives or null without
	 * checks.
	 */
	@javax.xml.bind.annotation.XmlAttribute(name = "val", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
	protected java.math.BigInteger val;

	public java.math.BigInteger getVal() {
		return val;
	}

	public void setVal(java.math.BigInteger value) {
		this.val = value;
	}

}
