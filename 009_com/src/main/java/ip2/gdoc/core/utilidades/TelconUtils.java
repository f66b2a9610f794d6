/*
 * Recognises one text format from its structure. The text is decoded with the charset from
 * EncodingUtils, and one leading BOM-like character is dropped for UTF-8. There must be at least
 * nine lines, the first must start with 1.0, 2.0 or 3.0, and the ninth, once trimmed, must hold
 * "0000   " at columns 20..27 and end in "#$". getExtension uses this check as its second choice
 * when picking a file extension.
 */
package ip2.gdoc.core.utilidades;

import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.visorLite.UtilidadesVisorLite;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

public class TelconUtils {
	/**
	 * U+FEFF is the Unicode byte order mark, and the other two characters are removed in the same
	 * way.
	 */
	private static final String BOM1 = "\uFEFF";
	private static final String BOM2 = "\uFEBB";
	private static final String BOM3 = "\uFEBF";
	
	public static boolean esTelconTxt(byte[] txt) throws GestorDocException {
		boolean esTelcon = false;
		try{
			if(txt != null){
				Charset charset = EncodingUtils.getCharset(txt);
    			String str = new String(txt, charset);
    			// Eliminamos el BOM al inicio del txt en UTF-8 si lo tuviera.
    			if(StandardCharsets.UTF_8.compareTo(charset) == 0) {
	    			if(str.startsWith(BOM1) || str.startsWith(BOM2) || str.startsWith(BOM3)){
	    				// Only one leading character is removed.
	    				str = str.substring(1);
	    			}
    			}
    			
    			// Splitting on the CR/LF set skips empty lines, so indexes count non-empty lines
    			// only.
    			String[] lineas = StringUtils.split(str, "\r\n");
    			// At least nine lines are needed because lineas[8] is read next.
    			if(lineas == null || lineas.length <= 8) {
    				return esTelcon; // Devuelve false
    			}    			
    			// trim removes leading whitespace as well as trailing, which shifts the columns
    			// tested at 20..27.
    			String lineaNueveSinEspaciosAlFinal = lineas[8].trim();
    			
    			// Versión correcta. 
    			boolean isVersionTelcon = isVersionTelconCorrecta(lineas);
    			if(!isVersionTelcon) {
    				return false;
    			}
    			// La 9 linea contiene la cadena esperada.
    			boolean isLineaNueveContieneCadena = lineaNueveContieneCadenaEsperada(lineaNueveSinEspaciosAlFinal);
    			if(!isLineaNueveContieneCadena) {
    				return false;
    			}
    			// La 9 terminaEnSaltoDeLinea
    			boolean isLineaNueveTerminaEnSaltoDeLinea = lineaNueveTerminaEnSaltoDeLineaEsperado(lineaNueveSinEspaciosAlFinal);
    			// A ninth line that does not end in "#$" falls through to false.
    			if(isLineaNueveTerminaEnSaltoDeLinea) {
    				return true;
    			}
		    }
			
			return esTelcon;
		} catch (Exception e) {
			// A trimmed ninth line shorter than 27 characters throws on substring and is reported
			// here as a GestorDocException.
			throw new GestorDocException("Error al evaluar si es un Telcon el txt", e);
		}
	}

	private static boolean lineaNueveTerminaEnSaltoDeLineaEsperado(String lineaNueveSinEspaciosAlFinal) {
		// Compares the last two characters of the line with "#$".
		return lineaNueveSinEspaciosAlFinal.substring(lineaNueveSinEspaciosAlFinal.length() - 2).equalsIgnoreCase("#$");
	}

	private static boolean lineaNueveContieneCadenaEsperada(String lineaNueveSinEspaciosAlFinal) {
		return lineaNueveSinEspaciosAlFinal.substring(20, 27).equalsIgnoreCase("0000   ");
	}

	private static boolean isVersionTelconCorrecta(String[] lineas) {
		// Requiring more than two characters keeps substring(0, 3) in range.
		if(lineas != null && lineas.length >= 1 && lineas[0].length() > 2) {
			String version  = lineas[0].substring(0, 3);
			return "1.0".equalsIgnoreCase(version) || "2.0".equalsIgnoreCase(version) || "3.0".equalsIgnoreCase(version);
		}
		return false;
	}
	
	/**
	 * A non-blank file name always wins, even when the content could be detected. For example,
	 * "a.TXT" gives "TXT" and a name without a dot gives "". After that come the content checks in
	 * order, and finally the MIME type lookup. Errors from esTelconTxt propagate as
	 * GestorDocException.
	 */
	public static String getExtension(String nombreFichero, String tipoMime, byte[] doc) throws GestorDocException {
		String extension = "";
		
		if(StringUtils.isNotBlank(nombreFichero)) {
			extension = FilenameUtils.getExtension(nombreFichero);
		} else if(TelconUtils.esTelconTxt(doc)) {
			extension = "tcn";
		} else if(UtilidadesVisorLite.esPDF(doc)) {
			extension = "pdf";
		} else if(UtilidadesVisorLite.esXML(doc)) {
			extension = "xml";
		} else {
			extension = TipoMimeUtils.obtenerExtType(tipoMime);
		}
		return extension;
	}
	
}
