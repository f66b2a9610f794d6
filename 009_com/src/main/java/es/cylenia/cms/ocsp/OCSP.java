package es.cylenia.cms.ocsp;

/***************************************************
 * Se crea el paquete es.cylenia.cms.ocsp, para poder realizar validaciones y
 * extracciones de las respuestas OCSP.
 ****************************************************/
public abstract class OCSP implements OCSPInterface
{

	/***
	 * Devuelve una instancia de una implementación de OCSP.
	 * @param nombreClase Clase a instanciar, se debe proporcionar toda la cadea de nombre completa
	 * @param bOcsp Byte[] que contiene el ocsp a crearse
	 * @return	Una instancia implementada de OCSP
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws OCSPException
	 */
	public static OCSP getInstance(String nombreClase, byte[] bOcsp)
	throws ClassNotFoundException, InstantiationException , IllegalAccessException, OCSPException
	{
		Class<?> instancia = null;
		instancia = Class.forName(nombreClase);
		OCSP iaRetorno = (OCSP)instancia.newInstance();
		iaRetorno.init(bOcsp);
		return iaRetorno;
	}
}
