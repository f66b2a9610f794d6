package es.cylenia.core.comunes;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.xml.utils.SIAXMLSignatureInfo;

import org.w3c.dom.Document;

/**
 * Static wrappers over SIAXMLSignatureInfo that report failures as SIAException.
 */
public final class XMLInfo {

	/**
	 * Obtiene la información de un documento XML de las firmas
	 * que tiene
	 * 
	 * @param doc
	 * 			doc XML del que se quiere obtener la información
	 * @return información del documento
	 * @throws SIAException
	 */
	public static Document obtenerInfoFirmas(Document doc) throws SIAException {
		try {
			return SIAXMLSignatureInfo.obtenerInfoSignatures(doc);
		} catch (Exception e) {
			throw new SIAException(e.getMessage());
		}
	}
	
	/**
	 * Obtiene un Documento con la información de las firmas que tiene el XML
	 * 
	 * @param doc
	 * 			doc XML del que se quiere obtener la información
	 * @param validacion
	 * 			flag de validación XSD
	 * @param textoValidacion
	 * 			texto a firmar para verificar la integridad del certificado. Puede fijarse a NULL
	 * @param rutaCAIni
	 * 			ruta al fichero de configuración de las CA(s)
	 * @return información del documento
	 * @throws SIAException
	 */
	public static Document obtenerInfoFirmasMap(Document doc, Boolean validacion, String textoValidacion, String rutaCAIni, String si, boolean esServidor) throws SIAException {
		try {
			// Unlike the certificate overload, this one wraps any failure, so callers see only
			// SIAException.
			return SIAXMLSignatureInfo.obtenerInfoSignaturesMap(doc, validacion, textoValidacion, rutaCAIni, si, esServidor);
		} catch (Exception e) {
			throw new SIAException(e.getMessage());
		}
	}	
    
	/**
	 * Obtiene un Documento con los datos de un certificado
	 * 
	 * @param certificateB64
	 * 			certificado codificado en base64
	 * @param rutaP12
	 * 			ruta del almacén PKCS12 
	 * @param rutaCAIni
	 * 			ruta al fichero de configuración de las CA(s)
	 * @param validacion 
	 * 			flag de validación XSD
	 * @param textoValidacion 
	 * 			Texto a firmar para verificar la integridad del certificado.
	 * @param si
	 * 	   		String conteniendo el identificador de la firma
	 * @param interfazFirma
	 *			Tipo de interfaz de firma a utilizar
	 * @return información del documento
	 * @throws SIAException
	 */
	public static Document obtenerInfoFirmasMap(String certificateB64, String rutaP12, String rutaCAIni, Boolean validacion, String textoValidacion, String si, int interfazFirma) throws SIAException {
		// Not wrapped in try/catch: runtime exceptions from the call reach the caller unchanged.
		return SIAXMLSignatureInfo.obtenerInfoCertificateMap(certificateB64, rutaP12, rutaCAIni, validacion, textoValidacion, si, interfazFirma);
	}
}
