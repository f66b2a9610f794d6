package es.cylenia.core.signpol.binding.xml.sp10;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.signpol.binding.xml.XMLEPESValidationI;

public class XMLEPESValidation implements XMLEPESValidationI {

	/**
	 * Always returns null, meaning this policy version does not check the hash. Callers must
	 * accept null as a result.
	 */
	@Override
	public String validarHashPolitica() throws SIAException {
		// Sin validación del hash de la política para esta versión
		return null;

	}

}
