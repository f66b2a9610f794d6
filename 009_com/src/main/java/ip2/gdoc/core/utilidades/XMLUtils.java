/*
 * Tells whether content looks like XML by finding an XML declaration at its start.
 */
package ip2.gdoc.core.utilidades;

import ip2.gdoc.core.excepciones.GestorDocException;

public class XMLUtils {
	
	public static boolean esXML(byte [] doc) throws GestorDocException{
		boolean esXML = false;
		try {
			 if ( null != doc) {
				 String str = new String(doc);
				 // Only the first 15 decoded characters are searched; null input returns false.
				 esXML = str.substring(0, Math.min(15, str.length())).contains("<?xml ");
			 }
		}
		catch (Exception e) {
			throw new GestorDocException("Error al evaluar si es un XML el documento",e);
		}
		return esXML;
	}

}
