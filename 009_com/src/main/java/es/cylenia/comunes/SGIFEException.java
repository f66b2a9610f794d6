/*
 * Module exception that wraps either a SIAException or another GenericException by passing it to
 * the GenericException constructor; its message, description and error code all come unchanged
 * from GenericException.
 */
package es.cylenia.comunes;

import es.cylenia.core.comunes.GenericException;
import es.cylenia.core.exceptions.SIAException;

/**
* Excepción general para el módulo.
*/
public final class SGIFEException extends GenericException {

	private static final long serialVersionUID = -1913078711193538651L;

	public SGIFEException(SIAException except) {
		super(except);
	}

	public SGIFEException(GenericException except) {
		super(except);
	}

	public SGIFEException() {
		super();
	}

	@Override
	public String getMessage() {
		return super.getMessage();
	}

	@Override
	public String getDescription() {
		return super.getDescription();
	}

	@Override
	public String getErrorCode() {
		return super.getErrorCode();
	}
}
