/*
 * Binds one required type attribute of type STProofErr in the main namespace, with a plain getter
 * and setter.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

/**
 * =============================
 * 附录 L.4.1.54   CT_ProofErr  CT_ProofErr Type
 *
 */
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
@javax.xml.bind.annotation.XmlType(name = "CT_ProofErr", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTProofErr {

	/**
	 * The attribute name is given explicitly and matches the field name, and setType stores null
	 * without complaint despite required=true.
	 */
	@javax.xml.bind.annotation.XmlAttribute(name = "type", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
	protected STProofErr type;

	public STProofErr getType() {
		return type;
	}

	public void setType(STProofErr value) {
		this.type = value;
	}

}
