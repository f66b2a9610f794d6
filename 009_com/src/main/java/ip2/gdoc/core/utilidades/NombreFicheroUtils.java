package ip2.gdoc.core.utilidades;

import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.excepciones.NullFileGestorDocException;

import org.apache.commons.lang3.StringUtils;

public class NombreFicheroUtils {

	public static String getNombreFichero(byte[] ficheroEntrada) throws GestorDocException {

		String nombreFicheroSalida = "";
		try {
			if (ficheroEntrada == null) {
				throw new Exception("Contenido fichero es nulo");
			}
			String strFichero = new String(ficheroEntrada);

			// Looks for the XML declaration only within the first 11 characters, which leaves room
			// for a leading BOM or whitespace.
			if (StringUtils.contains(StringUtils.left(strFichero, 11), "<?xml")) {

				nombreFicheroSalida = "fichero.xml";

				// Only this exact signature element, with this Id and namespace declaration, is
				// treated as XSIG; any other XML is named "fichero.xml".
				if (StringUtils.contains(strFichero, "<ds:Signature Id=\"Signature001\" xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\">")) {

					nombreFicheroSalida = getNombreFicheroOriginalXSIG(ficheroEntrada);
					if (StringUtils.isBlank(nombreFicheroSalida)) {
						nombreFicheroSalida = "fichero.xsig";
					}
				}
			}

			// Non-XML input ends up here because the name is still blank, so the content itself
			// decides the extension.
			if (StringUtils.isBlank(nombreFicheroSalida)) { 
				// Si el fichero anterior no tiene nombre, se recupera la extension correspondiente al contenido del fichero
				String extension = ExtensionUtils.getExtension(ficheroEntrada);
				if (StringUtils.isNotBlank(extension)) {
					// The extension is appended as is, so it is expected to include its leading
					// dot.
					nombreFicheroSalida = "fichero" + extension;
				}

				if (StringUtils.isBlank(nombreFicheroSalida)) {
					//Si el fichero tampoco tiene extension se recupera el tipo mime  
					String tipoMime = TipoMimeUtils.getTipoMime(ficheroEntrada);
					if (StringUtils.isBlank(tipoMime)) {
						//No se puede recuperar la extension del fichero, se deniega y no se introduce en el gestor
						throw new Exception("Fallo en la autodetección del MimeType del fichero. Imposible continuar");
					}
					//Se recupera la extension con el tipo mime obtenido y se crea el nombre del fichero con la extension 
					extension = ExtensionUtils.getExtensionByMimeType(tipoMime);
					// If no extension is found for the MIME type, the name may be just "fichero"
					// or end in "null".
					nombreFicheroSalida = "fichero" + extension;
				}
			} 
		} catch (Exception e) {
			throw new GestorDocException("Error al obtener el nombre del fichero", e);
		}
		
		return nombreFicheroSalida;
	}

	public static String getNombreFicheroOriginalXSIG(byte[] fichero) throws GestorDocException {

		String nombreFicheroOriginal = "";
		try {
			if (fichero == null) {
				throw new NullFileGestorDocException();
			}
			String strFichero = new String(fichero);
			
			// Without a nombreFichero attribute, Description or MimeType tags, the result stays "".
			if (StringUtils.contains(strFichero, "nombreFichero=") || StringUtils.contains(strFichero, "<etsi:Description>")
					|| StringUtils.contains(strFichero, "<etsi:MimeType>")) {
				// obtenemos el literal nombreFichero de la etiqueta etsi:DataObjectFormat
				String nombreFichero = StringUtils.substringBetween(strFichero, "nombreFichero=\"", "\"");
				if (StringUtils.isNotBlank(nombreFichero)) {
					 nombreFicheroOriginal = nombreFichero;
				} else if (StringUtils.contains(strFichero, "<etsi:Description>")) {
					//si no existe, obtenemos el literal de la etiqueta etsi:Description 
					nombreFicheroOriginal = StringUtils.substringBetween(strFichero, "<etsi:Description>",
							"</etsi:Description>");
				} else if (StringUtils.contains(strFichero, "<etsi:MimeType>")) {
					//si no existe, obtenemos la extension del fichero recuperando en tipo mime
					String mimeTypeoriginal = StringUtils.substringBetween(strFichero,
							"<etsi:MimeType>", "</etsi:MimeType>");
					// The prefix here is "documento", not the "fichero" used in getNombreFichero.
					nombreFicheroOriginal = "documento" + ExtensionUtils.getExtensionByMimeType(mimeTypeoriginal);
				}
			}
				
		} catch (Exception e) {
			throw new GestorDocException("Error al obtener el nombre original del fichero XSIG", e);
		}
		
		return nombreFicheroOriginal;
	}

}
