package es.cylenia.core.signpol.binding.xml;

import es.cylenia.core.exceptions.SIAException;

/**
 * Checks of an XAdES-EPES signature against its signature policy.
 */
public interface XMLEPESValidationI {

	/** The error found in the policy hash, or null when it is correct. */
	String validarHashPolitica() throws SIAException;
}
