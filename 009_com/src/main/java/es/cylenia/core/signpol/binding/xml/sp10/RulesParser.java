/*
 * Reads a serialized signature policy into an XMLRules object that holds the policy's signing
 * period. getXMLRules unmarshals the bytes with JAXB into a SignaturePolicyType through a StAX
 * reader. It then walks SignaturePolicyInfo, SignatureValidationPolicy and SigningPeriod, and
 * copies NotAfter, plus NotBefore when present, as Date values. Parse errors, an empty result and
 * missing required elements are reported as SIAException.
 */
package es.cylenia.core.signpol.binding.xml.sp10;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.signpol.binding.xml.XMLRules;

import java.io.ByteArrayInputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class RulesParser {

	public static XMLRules getXMLRules(byte[] xml) throws SIAException {
		
		XMLEPESValidation xmlEPESValidator = new XMLEPESValidation();
		XMLRules xmlRules = new XMLRules();
		// The returned rules always carry an XMLEPESValidation from this package, whose
		// policy-hash check returns null.
		xmlRules.setXmlEPESValidation(xmlEPESValidator);
		
		SignaturePolicyType sp = null;
		
		try {
			
			JAXBContext jaxbContext = JAXBContext.newInstance(SignaturePolicyType.class);
			
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			// Lector sin DTD ni entidades externas
			XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
			// DTD support and external entities are switched off before the reader is created, so
			// the reader does not resolve them.
			xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
			xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			XMLStreamReader xmlReader = xmlInputFactory.createXMLStreamReader(new ByteArrayInputStream(xml));
			sp = (SignaturePolicyType) jaxbUnmarshaller.unmarshal(xmlReader);
		} catch (JAXBException | XMLStreamException e) {
			throw new SIAException("No se pudo parsear la implementaciÃ³n XML de la PolÃ­tica de Firma: " + e.getMessage());
			
		}
		
		if (sp == null) {
			throw new SIAException("No se pudo parsear la implementaciÃ³n XMl de la PolÃ­tica de Firma");
		}
		
		
		// A document missing SignaturePolicyInfo, SignatureValidationPolicy or SigningPeriod is
		// rejected with SIAException.
		SignaturePolicyInfoType signaturePolicyInfo = sp.getSignaturePolicyInfo();
		
		// Each step tolerates a null parent, so a missing element anywhere along the chain ends in
		// the single SigningPeriod error below rather than a NullPointerException.
		SignatureValidationPolicyType signatureValidationPolicy = signaturePolicyInfo == null ? null : signaturePolicyInfo.getSignatureValidationPolicy();
		
		TimePeriodType signingPeriod = signatureValidationPolicy == null ? null : signatureValidationPolicy.getSigningPeriod();
		
		if (signingPeriod == null) {
			throw new SIAException("La implementaciÃ³n XML no tiene el elemento obligatorio: SigningPeriod");
		}
		
		// NotBefore is read only inside this branch, so a period that has NotBefore but no
		// NotAfter still fails with the NotAfter error.
		if (signingPeriod.getNotAfter() != null) {
			// The chain from sp reaches the same signingPeriod checked above, and
			// toGregorianCalendar().getTime() turns the XML date into a java.util.Date.
			xmlRules.setNotAfter(sp.getSignaturePolicyInfo().getSignatureValidationPolicy().getSigningPeriod().getNotAfter().toGregorianCalendar().getTime());
			
			if (signingPeriod.getNotBefore() != null) {
				xmlRules.setNotBefore(sp.getSignaturePolicyInfo().getSignatureValidationPolicy().getSigningPeriod().getNotBefore().toGregorianCalendar().getTime());
			}
		}
		else {
			throw new SIAException("La implementaciÃ³n XML no tiene el elemento obligatorio: NotAfter");
		}
		
		return xmlRules;
	}
}
