/*
 * Holds two optional namespace-qualified attributes, spelling and grammar, both of type STProof
 * and each null when absent.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

/**
 * =============================
 * 附录 L.4.1.53   CT_Proof 设置
 *
 */
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.FIELD)
@javax.xml.bind.annotation.XmlType(name = "CT_Proof", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTProof {

	/**
	 * The two fields are independent: setting spelling leaves grammar as it was, so either
	 * attribute may be written without the other.
	 */
	@javax.xml.bind.annotation.XmlAttribute(name = "spelling", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected STProof spelling;
	@javax.xml.bind.annotation.XmlAttribute(name = "grammar", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
	protected STProof grammar;

	public STProof getSpelling() {
		return spelling;
	}

	public void setSpelling(STProof value) {
		this.spelling = value;
	}

	public STProof getGrammar() {
		return grammar;
	}

	public void setGrammar(STProof value) {
		this.grammar = value;
	}

}
