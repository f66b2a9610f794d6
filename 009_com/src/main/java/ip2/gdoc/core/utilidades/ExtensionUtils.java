/*
 * Works out a file extension from a document's content or from a MIME type. getExtension asks
 * TipoMimeUtils for the MIME type, maps it through Tika's MIME repository, then refines plain text
 * and XML by searching the decoded text for known markers. Errors in either lookup, including null
 * or blank input, are wrapped in GestorDocException.
 */
package ip2.gdoc.core.utilidades;

import ip2.gdoc.core.excepciones.GestorDocException;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.tika.config.TikaConfig;
import org.apache.tika.mime.MimeTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExtensionUtils {
	
	private static final Logger log = LoggerFactory.getLogger(ExtensionUtils.class);
	
	public static String getExtension(byte[] fichero) throws GestorDocException {
		try {
			 if (fichero == null) {
	    		 	throw new Exception("Contenido fichero es nulo");
	    	 }
			 
			TikaConfig config = TikaConfig.getDefaultConfig();
			MimeTypes allTypes = config.getMimeRepository();
			
			String contentType = TipoMimeUtils.getTipoMime(fichero);
			
			// Tika's extension includes the leading dot, e.g. ".pdf", like the values returned by
			// the refining methods.
			String extension = allTypes.forName(contentType).getExtension();
			
			// For text/plain and application/xml, Tika's answer is replaced by the content checks
			// in the refining methods.
			if (StringUtils.equalsIgnoreCase(contentType, "text/plain")) {
				extension = getExtensionTextoPlano(fichero);
			}
			
			if (StringUtils.equalsIgnoreCase(contentType, "application/xml")) {
				extension = getExtensionXML(fichero);
			}
					
			return extension;
		} catch (Exception e) {
			throw new GestorDocException("Error al obtener la extension.", e);
		}
	}
	
	private static String getExtensionTextoPlano(byte[] fichero) {
		String extension = ".txt";
		String strFichero = new String(fichero);
		String[] versiones = new String[]{"1.0", "2.0", "3.0"};
		// For example, text that begins with "2.0" and contains "#$" is taken as ".tcn".
		if (StringUtils.contains(strFichero, "#$") && StringUtils.startsWithAny(strFichero, versiones)) {
			extension = ".tcn";										
		}
		
		// Existen ficheros con extensión .txt que no son textos planos, hay que identificarlos
		if (StringUtils.contains(strFichero, "03SCT") && StringUtils.startsWith(strFichero, "01ORD") ) {
			extension = ".bde";
		}
	 		
		return extension;
	}
	
	public static String getExtensionXML(byte[] fichero) throws GestorDocException {
		String extension = ".xml";
		
		// <ds:Signature Id="Signature001" xmlns:ds="http://www.w3.org/2000/09/xmldsig#">
		if (StringUtils.contains(new String(fichero), "<ds:Signature Id=\"Signature001\" xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\">")) {
			extension = ".xsig";										
		}
	 		
		return extension;
	}
	
	public static String getExtensionByMimeType(String mimeType) throws GestorDocException {
		try {
			 if (StringUtils.isBlank(mimeType)) {
	    		 	throw new Exception("mimeType es nulo");
	    	 }
			 
			TikaConfig config = TikaConfig.getDefaultConfig();
			MimeTypes allTypes = config.getMimeRepository();
			
			return allTypes.forName(mimeType).getExtension();
		} catch (Exception e) {
			throw new GestorDocException("Error al obtener la extension del mimeType.", e);
		}
		
	}
	
	public static boolean tieneExtension(String nombreFichero) throws Exception {
		 // FilenameUtils takes the text after the last dot, so both "informe." and "informe" give
		 // false.
		 if (StringUtils.isNotBlank(nombreFichero) && StringUtils.isNotBlank(FilenameUtils.getExtension(nombreFichero))) {  
    		 	return true;
    	 } else {
    		 	return false;
    	 }
	}
	
	public static boolean esExtensionValida(String extension) {
		boolean esValida = false;
		// The comparison is case-sensitive and without a dot, and the result is true only for a
		// value outside these nine, so "PDF" or ".pdf" count as valid; a null extension throws
		// NullPointerException.
		if (extension.compareTo("doc") != 0 &&
			extension.compareTo("docx") != 0 &&
			extension.compareTo("xls") != 0 &&
			extension.compareTo("xlsx") != 0 &&
			extension.compareTo("tif") != 0 && 
			extension.compareTo("jpg") != 0 && 
			extension.compareTo("pdf") != 0 &&
			extension.compareTo("tcn") != 0 &&
			extension.compareTo("rtf") != 0) {
			
			esValida = true;
		}
		return esValida;
	}
}
