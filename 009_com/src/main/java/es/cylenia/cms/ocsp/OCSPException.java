package es.cylenia.cms.ocsp;

import es.cylenia.core.comunes.GenericException;

/***
 * Excepción que agrupará todas las excepciones producidas en el proceso de validadciones OCSP
 */
public class OCSPException extends GenericException
{

	private static final long serialVersionUID = 7280865948414313530L;

	/**
	 * Constructor por defecto de la clase.
	 */
	public OCSPException(){
		super();
	}

	/**
	 * Constructor de la clase.
	 * @param e Excepción producida en la validación OCSP
	 */
	public OCSPException(Exception e){
		super();
		setMessage(e.getMessage());
		initCause(e);
	}

	/**
	 * Constructor de la clase
	 * @param e String asociado a la Excepción producida en la validación OCSP
	 */
	public OCSPException(String e){
		super();
		setMessage(e);
	}

	/**
	 * Construtor de la clase con dos parametros
	 * @param mensaje String asociado a la excepción.
	 * @param excepcionRaiz   excepción asociada
	 */
	public OCSPException(String mensaje, Throwable excepcionRaiz){
		super();
		setMessage(mensaje);
		initCause(excepcionRaiz);

	}
}
