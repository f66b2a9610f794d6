/*
 * Reads fields from a signed document by decoding its bytes with the platform charset and
 * searching the text for fixed markers, not by parsing XML; getExtension falls back from filename
 * to description to MIME type.
 */
package ip2.gdoc.core.utilidades;

import org.apache.commons.lang3.StringUtils;

public class FirmadosUtils {

	/**
	 * True when non-blank text lies between the first two occurrences of "SignedInfo", such as an
	 * opening and closing tag.
	 */
	public static boolean tieneFirmas(byte[] documento) throws Exception {
	
		String doc = new String(documento);
		String informacionFirma = StringUtils.substringBetween(doc, "SignedInfo", "SignedInfo");
		if(StringUtils.isNotBlank(informacionFirma)) {
			return true;
		}
		return false;
	}
	
	
	public static String getNombreFichero(byte[] documento) throws Exception {
	
		String doc = new String(documento);
		return StringUtils.substringBetween(doc, "nombreFichero=\"", "\"");
	}
	
	public static String getDescripcion(byte[] documento) throws Exception {
	
		String doc = new String(documento);
		return StringUtils.substringBetween(doc, "Description>", "</");
	}
	
	public static String getMimeType(byte[] documento) throws Exception {
	
		String doc = new String(documento);
		return StringUtils.substringBetween(doc, "MimeType>", "</");
	}
	
	/**
	 * Takes the text after the last dot, without the dot ("informe.pdf" gives "pdf"); a missing
	 * marker yields null, which counts as blank and moves on.
	 */
	public static String getExtension(byte[] documento) throws Exception {
	
		String extension;
		if(StringUtils.isNotBlank(StringUtils.substringAfterLast(getNombreFichero(documento), "."))) {
			//Si tiene nombre de fichero saco su extensión
			extension = StringUtils.substringAfterLast(getNombreFichero(documento), ".");
		}else if(StringUtils.isNotBlank(StringUtils.substringAfterLast(getDescripcion(documento), "."))) {
			extension = StringUtils.substringAfterLast(getDescripcion(documento), ".");
		}else {
			String mimeType = getMimeType(documento);
			// Comprobación de la extensión 
			extension = TipoMimeUtils.obtenerExtType(mimeType, documento);

		}
		return extension;
	}
	
}
