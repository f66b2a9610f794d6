/*
 * Binds an element with two namespace-qualified attributes: a required id and an optional
 * displacedByCustomXml. The XmlSeeAlso entry makes a JAXB context built for this class also know
 * the CTPermStart subclass.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

/**
 * =============================
 * 附录 L.4.1.41   CT_Perm 定义了需要遵守的编辑权限
 *
 */
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
@javax.xml.bind.annotation.XmlType(name = "CT_Perm", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
@javax.xml.bind.annotation.XmlSeeAlso({CTPermStart.class})
public class CTPerm {

	// Marked required in the binding, but setId accepts null and nothing here checks the value.
	@javax.xml.bind.annotation.XmlAttribute(name = "id", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
	protected String id;
	@javax.xml.bind.annotation.XmlAttribute(name = "displacedByCustomXml", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected STDisplacedByCustomXml displacedByCustomXml;

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public STDisplacedByCustomXml getDisplacedByCustomXml() {
		return displacedByCustomXml;
	}

	public void setDisplacedByCustomXml(STDisplacedByCustomXml value) {
		this.displacedByCustomXml = value;
	}

}
