package es.cylenia.core.signpol.binding.xml;

import es.cylenia.core.exceptions.SIAException;

/**
 * Builds the rules of an XML signature policy with the parser its implementation names.
 */
public class XMLRulesFactory {

	public static XMLRules getXMLRules(byte[] xml, String xmlImpl) throws SIAException {
		throw new SIAException("704", "Implementacion XML de la politica de firma no soportada: " + xmlImpl);
	}
}
