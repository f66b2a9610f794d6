/*
 * Wraps a single required val attribute of type STPitch in the main namespace.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

/**
 * =============================
 * 附录 L.4.1.48   CT_Pitch 字体中字符间距的类型
 *
 */
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
@javax.xml.bind.annotation.XmlType(name = "CT_Pitch", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTPitch {

	/**
	 * Marked required, yet val stays null until it is set or read, so code reading a CTPitch must
	 * allow for null.
	 */
	@javax.xml.bind.annotation.XmlAttribute(name = "val", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
	protected STPitch val;

	public STPitch getVal() {
		return val;
	}

	public void setVal(STPitch value) {
		this.val = value;
	}

}
