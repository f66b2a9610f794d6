package es.cylenia.core.comunes;

import es.cylenia.core.exceptions.SIAException;

/**
 * Carries its own error code, description and message instead of relying on the Exception message
 * chain; no cause is kept when copying from another exception.
 */
public class GenericException extends Exception{

	private static final long serialVersionUID = -3821819175387988360L;
	private String errorCode = null;
	private String description = null;
	private String message = null;

	public GenericException(){}
	
	/**
	 * Copia en esta clase los datos de una SIAException
	 * @param except
	 * excepcion a copiar
	 */
	public GenericException(SIAException except) {
		// Copies the three values by reference; the SIAException itself is not kept as the cause.
		errorCode = except.getErrorCode();
		description = except.getDescription();
		message = except.getMessage();
	}	

	/**
	 * Copia una excepcion de este tipo en esta clase
	 * @param except
	 * excepcion a copiar
	 */
	protected GenericException(GenericException except) {
		errorCode = except.getErrorCode();
		description = except.getDescription();
		message = except.getMessage();
	}	
	
	public void setMessage(String lmessage){
	    message = lmessage;
	}
	  
	public void setDescription(String ldescription){
	    description = ldescription;
	}
	  
	public void setErrorCode(String lerrorCode){
	    errorCode = lerrorCode;
	}
	  
	/**
	 * Returns the stored field, not the Throwable message, so it stays null until set or copied.
	 */
	@Override
	public String getMessage(){
	    return message;
	}
	  
	public String getDescription(){
	    return description;
	}
	  
	public String getErrorCode(){
	    return errorCode;
	}
}
