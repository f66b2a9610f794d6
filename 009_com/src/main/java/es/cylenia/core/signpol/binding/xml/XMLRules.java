package es.cylenia.core.signpol.binding.xml;

import java.util.Date;

/**
 * The rules an XML signature policy sets: its signing period and its EPES validation.
 */
public class XMLRules {

	private XMLEPESValidationI xmlEPESValidation;
	private Date notBefore;
	private Date notAfter;

	public XMLEPESValidationI getXmlEPESValidation() {
		return xmlEPESValidation;
	}

	public void setXmlEPESValidation(XMLEPESValidationI xmlEPESValidation) {
		this.xmlEPESValidation = xmlEPESValidation;
	}

	public Date getNotBefore() {
		return notBefore;
	}

	public void setNotBefore(Date notBefore) {
		this.notBefore = notBefore;
	}

	public Date getNotAfter() {
		return notAfter;
	}

	public void setNotAfter(Date notAfter) {
		this.notAfter = notAfter;
	}
}
