/*
 * Binds one required docPart child element, typed with the shared CTString wrapper also used by
 * CTParaRPr.rStyle.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

/**
 * =============================
 * 附录 L.4.1.52   CT_Placeholder 占位符对象
 *
 */
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
@javax.xml.bind.annotation.XmlType(name = "CT_Placeholder", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
		"docPart"
})
public class CTPlaceholder {

	// getDocPart returns null when the element was never read or set, since required=true here
	// does not make the setter reject null.
	@javax.xml.bind.annotation.XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
	protected CTString docPart;

	public CTString getDocPart() {
		return docPart;
	}

	public void setDocPart(CTString value) {
		this.docPart = value;
	}

}
