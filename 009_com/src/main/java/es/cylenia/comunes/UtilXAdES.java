/*
 * Lowers a signed XML document, given as bytes, to its XAdES-BES form and returns it as bytes,
 * turning any failure into an SGIFEException.
 */
package es.cylenia.comunes;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.utils.SIAXMLUtils;

import ip2.gdoc.core.excepciones.GestorDocException;

import org.w3c.dom.Document;

public final class UtilXAdES {

	public static byte[] reducirDocHastaXAdESBES(byte[] docOriginal) throws SGIFEException {
		try {
			// The encoding is read from the original bytes before parsing, so the reduced document
			// is written back in that same encoding.
			final String codificacion = SIAUtils.getEnconding(docOriginal);
			Document document = SIAXMLUtils.byteArrayToDocument(docOriginal, false);
			SIAXMLUtils.lowerToXAdESBES(document.getDocumentElement());
			SIALogger.println(SIALogger.LEV_DEB,"Documento reducido a XAdES-BES");
			return SIAXMLUtils.docToBinary(document, codificacion);
		}catch(GestorDocException e){
			SIALogger.println(SIALogger.LEV_ERR,"Problema al intentar reducir hasta XAdES-BES el documento pasado como parámetro.");
			throw new SGIFEException(new SIAException(e.getMessage()));
		}catch (RuntimeException e){
			SIALogger.println(SIALogger.LEV_ERR,"Problema al intentar reducir hasta XAdES-BES el documento pasado como parámetro.");
			// Runtime failures lose their own message: callers see only the literal code "405",
			// the same string as Resultados.CODIGO_405.
			throw new SGIFEException(new SIAException("405"));
		}
	}
}
