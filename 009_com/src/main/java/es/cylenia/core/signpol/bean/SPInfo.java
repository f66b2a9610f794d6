/*
 * Holds one signature policy: a description and URI plus, for XML and for ASN.1 separately, an
 * identifier, a digest method and value, raw policy bytes and an implementation name. The rule
 * objects for each format are built lazily through their factories from those bytes and that name,
 * then cached.
 */
package es.cylenia.core.signpol.bean;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.signpol.binding.asn1.ASN1Rules;
import es.cylenia.core.signpol.binding.asn1.ASN1RulesFactory;
import es.cylenia.core.signpol.binding.xml.XMLRules;
import es.cylenia.core.signpol.binding.xml.XMLRulesFactory;

public class SPInfo {
	 
	private String description = null;
	private String spUri = null;
	 
	private String xmlIdentifier = null;
	private String xmlDigestMethod = null;
	private String xmlDigestValue = null;
	/**
	 * xml and xmlImpl are read only when getXmlRules first builds the rules; changing them later
	 * has no effect until setXmlRules(null) clears the cache.
	 */
	private byte[] xml = null;
	private String xmlImpl = null;
	private XMLRules xmlRules = null;
	 
	private String asnIdentifier = null;
	private String asnDigestMethod = null;
	private String asnDigestValue = null;
	/**
	 * asn1 and asn1Impl feed the ASN.1 factory on the first getAsn1Rules call, in the same way as
	 * the XML pair.
	 */
	private byte[] asn1 = null;
	private String asn1Impl = null;
	private ASN1Rules asn1Rules = null;

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getSpUri() {
		return spUri;
	}
	public void setSpUri(String spUri) {
		this.spUri = spUri;
	}
	public String getXmlIdentifier() {
		return xmlIdentifier;
	}
	public void setXmlIdentifier(String xmlIdentifier) {
		this.xmlIdentifier = xmlIdentifier;
	}
	public String getXmlDigestMethod() {
		return xmlDigestMethod;
	}
	public void setXmlDigestMethod(String xmlDigestMethod) {
		this.xmlDigestMethod = xmlDigestMethod;
	}
	public String getXmlDigestValue() {
		return xmlDigestValue;
	}
	public void setXmlDigestValue(String xmlDigestValue) {
		this.xmlDigestValue = xmlDigestValue;
	}
	public String getAsnIdentifier() {
		return asnIdentifier;
	}
	public void setAsnIdentifier(String asnIdentifier) {
		this.asnIdentifier = asnIdentifier;
	}
	public String getAsnDigestMethod() {
		return asnDigestMethod;
	}
	public void setAsnDigestMethod(String asnDigestMethod) {
		this.asnDigestMethod = asnDigestMethod;
	}
	public String getAsnDigestValue() {
		return asnDigestValue;
	}
	public void setAsnDigestValue(String asnDigestValue) {
		this.asnDigestValue = asnDigestValue;
	}
	
	public byte[] getXml() {
		return xml;
	}
	public void setXml(byte[] xml) {
		this.xml = xml;
	}
	public byte[] getAsn1() {
		return asn1;
	}
	public void setAsn1(byte[] asn1) {
		this.asn1 = asn1;
	}
	/**
	 * The result is cached; if the factory returns null, the next call tries again, and factory
	 * failures come out as SIAException.
	 */
	public XMLRules getXmlRules() throws SIAException {
		if (xmlRules == null) xmlRules = XMLRulesFactory.getXMLRules(xml,xmlImpl);
		return xmlRules;
	}
	public void setXmlRules(XMLRules xmlRules) {
		this.xmlRules = xmlRules;
	}
	/**
	 * Lazily built and cached like getXmlRules; a rules object set by setAsn1Rules is returned
	 * without calling the factory.
	 */
	public ASN1Rules getAsn1Rules() throws SIAException {
		if (asn1Rules == null) asn1Rules = ASN1RulesFactory.getASN1Rules(asn1,asn1Impl);
		return asn1Rules;
	}
	public void setAsn1Rules(ASN1Rules asn1Rules) {
		this.asn1Rules = asn1Rules;
	}
	public String getXmlImpl() {
		return xmlImpl;
	}
	public void setXmlImpl(String xmlImpl) {
		this.xmlImpl = xmlImpl;
	}
	public String getAsn1Impl() {
		return asn1Impl;
	}
	public void setAsn1Impl(String asn1Impl) {
		this.asn1Impl = asn1Impl;
	}
}
