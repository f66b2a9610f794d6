package es.cylenia.core.signpol.binding.asn1;

import es.cylenia.core.exceptions.SIAException;

/**
 * Builds the rules of an ASN.1 signature policy with the parser its implementation names.
 */
public class ASN1RulesFactory {

	public static ASN1Rules getASN1Rules(byte[] asn1, String asn1Impl) throws SIAException {
		throw new SIAException("704", "Implementacion ASN.1 de la politica de firma no soportada: " + asn1Impl);
	}
}
