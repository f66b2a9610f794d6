package org.openxmlformats.schemas.wordprocessingml._2006.main;

/**
 * =============================
 * 附录 L.4.1.40   CT_ParaRPrChange 显示修订标记
 * Type contains an element representing the text body paragraph run properties prior to this set of changes in the document.
 *
 */
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
@javax.xml.bind.annotation.XmlType(name = "CT_ParaRPrChange", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
		"rPr"
})
public class CTParaRPrChange
		extends CTTrackChange {

	// required = true marks rPr as mandatory in the schema. The setter still accepts null, and
	// nothing here enforces the rule.
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
	protected CTParaRPrOriginal rPr;

	// The returned object is stored as is and is not copied.
	public CTParaRPrOriginal getRPr() {
		return rPr;
	}

	public void setRPr(CTParaRPrOriginal value) {
		this.rPr = value;
	}

}
