package ip2.gdoc.transformacion.transform;

import ip2.gdoc.core.excepciones.GestorDocException;

/**
 * Contract for converters: each takes the raw file bytes and returns the converted bytes, wrapping
 * any failure in GestorDocException.
 */
public interface Transformer {

	
	/** 
	 * Transforma el fichero en una salida segun la clase de conversor que sea en otro formato.
	 * @param fichero
	 * @return byte[] 
	 * @throws GestorDocException
	 */
	byte[] transformar(byte[] fichero) throws GestorDocException;
	
	
	/**
	 * Misma funcionalidad anterior pero forzando la conversion a un formato o lenguaje concreto.
	 * @param fichero
	 * @param conversionForzada
	 * @return byte[]
	 * @throws GestorDocException
	 */
	byte[] transformar(byte[] fichero, String conversionForzada) throws GestorDocException;
	
	
}
