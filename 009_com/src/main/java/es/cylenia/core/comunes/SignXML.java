package es.cylenia.core.comunes;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.signpol.bean.SPInfo;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.xml.utils.SIAXMLUtils;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SignXML {
	/**
	 * The CA configuration path is accepted but not stored; this class keeps no state.
	 */
	public SignXML(String iniCAs) {
	}
	
	/**
	* No realiza ninguna firma en esta implementación.
	* @return siempre null
	* @throws SIAException
	*/
	public byte[] firmarDocXML(byte[] datosbytes, String[] ids, String rutaP12, String pwdP12, boolean firmaSerie,
			int tipoFirma, boolean servidor, String papelFirmante, String description, String mimeType, 
			String encoding, HashMap serviciosTS, String p12TS, String pwdP12TS, 
			String encodingDoc, String nombreClaveFirma, String nombreClaveTS, 
			int interfazFirma, SPInfo spInfo, boolean confEPES, String algoritmo) throws SIAException {
		// Always null, whatever the arguments; callers must not expect signed bytes from this
		// method.
		return null;
	}
	
	/**
	 * Reduce un documento firmado XML dejándolo en su forma más básica.
	 * Elimina los TimeStampValidationData, ArchiveTimeStamp 
	 * @param bDoc Array de bytes con el documento firmado XML a reducir
     * @param encoding Encoding del documento (por ejemplo ISO-8859-1 o UTF8)
	 * @return Documento reducido
	 * @throws SIAException
	 */
  	public byte[] reducirDocumento(byte[] bDoc, String encoding) throws SIAException {
  		
		byte[] bReturn = null;
		Document docSigned = null;

		try {
			docSigned = SIAXMLUtils.byteArrayToDocument(bDoc, false);

			// Signatures come deepest first, so nested signatures are reduced before the ones that
			// enclose them.
			ArrayList nodosSignature = SIAXMLUtils.getSignatureNodesByDeepOrder(docSigned);
			SIALogger.println(3, "Obtenidos todos los Signature ordenados de mayor a menor profundidad");
	  		// With no signatures the input array is returned as is, without being parsed and
	  		// re-serialised.
	  		if (nodosSignature.size() <= 0)
	    	{
				SIALogger.println(3, "El documento no contiene firmas");
	    		return bDoc;
	    	}
	       int sizeNodosSignature = nodosSignature.size();
	        for (int i = 0; i < sizeNodosSignature; i++) {
	            Element sigElement = (Element) nodosSignature.get(i);
	            Element eleQP = null;
	            // el object puede ser el hijo de signature o puede ser el descendiente
	            Element eleObj = SIAXMLUtils.getDsObject(sigElement);
	            // The Object element may be a direct child of the Signature or a deeper
	            // descendant, so a direct lookup is tried first and a descendant search second.
	            if (eleObj == null) eleObj = SIAXMLUtils.getFirtsElementByLocalName(sigElement, "Object"); 
		        if (null != eleObj) eleQP  = SIAXMLUtils.getFirtsChildByLocalName(eleObj, "QualifyingProperties");
		        // When no Object or QualifyingProperties is found, null is passed down this chain;
		        // the result depends on how the helper treats a null parent.
		        Element eleUP = SIAXMLUtils.getFirtsChildByLocalName(eleQP, "UnsignedProperties");
		        Element eleUSP = SIAXMLUtils.getFirtsChildByLocalName(eleUP, "UnsignedSignatureProperties");
	  	        
	        	// Deletion is repeated until no matching child remains, so every ArchiveTimeStamp
	        	// goes, not only the first.
	        	while (null != SIAXMLUtils.getFirtsChildByLocalName(eleUSP, "ArchiveTimeStamp"))
	            {
	                SIAXMLUtils.deleteNodesHijoByName(eleUSP, "ArchiveTimeStamp");
	            }
	        	while (null != SIAXMLUtils.getFirtsChildByLocalName(eleUSP, "TimeStampValidationData"))
	            {
	                SIAXMLUtils.deleteNodesHijoByName(eleUSP, "TimeStampValidationData");
	            }
	        }
	    	nodosSignature.clear();
			// The output is serialised in the given encoding, which may differ from the input
			// encoding.
			bReturn = SIAXMLUtils.docToBinary(docSigned, encoding);
	    	return bReturn;
		}
		catch (GestorDocException eg) {
			// Only the message of the GestorDocException is kept; its stack trace is lost.
			throw (new SIAException(eg.getMessage()));
		}
  	}
}
