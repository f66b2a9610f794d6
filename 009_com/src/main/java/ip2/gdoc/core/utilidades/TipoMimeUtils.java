/*
 * Detects MIME types with Apache Tika and converts between MIME types and file extensions through
 * two static maps built once when the class loads. contentType maps lowercase extensions to MIME
 * types, and extType maps MIME types back to extensions. The detection methods wrap any failure,
 * including null input, in GestorDocException, while the byte[] boolean checks call them and turn
 * any failure into false. Extension lookups fall back to Tika's default MIME registry and finally
 * to "txt". The content-aware obtenerExtType can change a text or HTML result to "tcn" or "bde" by
 * searching the content for marker strings.
 */
package ip2.gdoc.core.utilidades;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.io.File;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.tika.Tika;
import org.apache.tika.mime.MimeType;
import org.apache.tika.mime.MimeTypes;

public class TipoMimeUtils {

	/*
	 * ====================================================================== *
	 * CONSTANTES * ======================================================================
	 */
	// Otros
	private static final String VALOR_TIPO_MIME_DESCONOCIDO = "desconocido";
	/**
	 * Message of the GestorDocException thrown by all three detection methods; the real cause
	 * travels as the wrapped exception.
	 */
	private static final String ERROR_GENERICO = "Error al obtener el tipo mime. ";
	/**
	 * Thrown as a plain Exception inside the try block so that the shared catch wraps it like any
	 * other detection failure.
	 */
	private static final String CONTENIDO_FICHERO_ES_NULO = "Contenido fichero es nulo. ";
	// TIPOS

	private static final String TEXT_PLAIN = "text/plain";
	private static final String APPLICATION_MSWORD = "application/msword";
	private static final String TEXT_HTML = "text/html";
	private static final String AUDIO_WAV = "audio/wav";
	private static final String IMAGE_GIF = "image/gif";
	private static final String IMAGE_JPEG = "image/jpeg";
	private static final String IMAGE_TIFF = "image/tiff";
	private static final String IMAGE_PNG = "image/png";
	private static final String IMAGE_BMP = "image/bmp";
	private static final String VIDEO_AVI = "video/avi";
	private static final String VIDEO_MPEG3 = "video/mpeg3";
	private static final String VIDEO_MPEG = "video/mpeg";
	private static final String APPLICATION_POSTSCRIPT = "application/postscript";
	private static final String APPLICATION_VND_MS_EXCEL = "application/vnd.ms-excel";
	private static final String APPLICATION_VND_OPENXMLFORMATS_OFFICEDOCUMENT_WORDPROCESSINGML_DOCUMENT = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
	private static final String APPLICATION_VND_OPENXMLFORMATS_OFFICEDOCUMENT_SPREADSHEETML_SHEET = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
	private static final String APPLICATION_VND_OPENXMLFORMATS_OFFICEDOCUMENT_PRESENTATONHTML_PRESENTATION = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
	private static final String APPLICATION_VND_OASIS_OPENDOCUMENT_TEXT = "application/vnd.oasis.opendocument.text";
	private static final String APPLICATION_PDF = "application/pdf";
	private static final String APPLICATION_ZIP = "application/zip";
	private static final String APPLICATION_7ZIP = "application/x-7z-compressed";
	private static final String APPLICATION_JAVA = "application/java";
	private static final String TEXT_XML = "text/xml";
	private static final String APPLICATION_XML = "application/xml";
	private static final String TEXT_TCN = "text/tcn";
	private static final String MESSAGE_RFC822 = "message/rfc822";

	/**
	 * Keys are lowercase extensions without a dot, because obtenerContentType lowercases its input
	 * before the lookup.
	 */
	static HashMap<String, String> contentType = null;

	/**
	 * Not an exact inverse of contentType: several MIME types share an extension, and some types
	 * exist only here.
	 */
	static HashMap<String, String> extType = null;

	static {
		// Both maps are filled before any static method can run, so lookups never see a null map.
		generarExtTipos();
		generarTipos();
	}

	/**
	 * Constructor sin argumentos privado de la clase.
	 */
	private TipoMimeUtils() {
	}

	/**
	 * Método que obtiene el tipo mime.
	 * 
	 * @param fichero contenido del fichero.
	 * @return Tipo MIME.
	 * @throws GestorDocException si error.
	 */
	public static String getTipoMime(byte[] fichero) throws GestorDocException {
		// This local variable hides the static map of the same name for the rest of the method.
		String contentType = null;
		try {
			if (fichero != null) {
				Tika tika = new Tika();
				// Content-only detection: no file name is available, so Tika decides from the
				// bytes alone.
				contentType = tika.detect(fichero);
			} else {
				throw new Exception(CONTENIDO_FICHERO_ES_NULO);
			}
		} catch (Exception e) {
			throw new GestorDocException(ERROR_GENERICO, e);
		}
		return contentType;
	}

	/**
	 * Método que obtiene el tipo mime.
	 * 
	 * @param fichero contenido del fichero.
	 * @return Tipo MIME.
	 * @throws GestorDocException si error.
	 */
	public static String getTipoMime(File fichero) throws GestorDocException {
		String contentType = null;
		try {
			if (fichero != null) {
				Tika tika = new Tika();
				// Tika reads the file and can use its name as a hint, so I/O errors are wrapped in
				// GestorDocException like a null argument.
				contentType = tika.detect(fichero);
			} else {
				throw new Exception(CONTENIDO_FICHERO_ES_NULO);
			}
		} catch (Exception e) {
			throw new GestorDocException(ERROR_GENERICO, e);
		}
		return contentType;
	}

	/**
	 * Detects from the name alone and reads no file, e.g. "informe.pdf" gives a PDF type; a null,
	 * empty or whitespace-only name throws GestorDocException.
	 */
	public static String getTipoMimeByNameFile(String nombreFichero) throws GestorDocException {
		String contentType = null;
		try {
			if (StringUtils.isNotBlank(nombreFichero)) {
				Tika tika = new Tika();
				contentType = tika.detect(nombreFichero);
			} else {
				throw new Exception("Nombre de fichero es nulo");
			}
		} catch (Exception e) {
			throw new GestorDocException(ERROR_GENERICO, e);
		}
		return contentType;
	}

	/**
	 * Returns null for a null or blank extension and "text/plain" for any extension not in the
	 * map; the lookup is case-insensitive, e.g. "PDF" becomes "pdf" and yields application/pdf,
	 * while ".pdf" keeps its dot and yields text/plain.
	 */
	public static String obtenerContentType(String extension) throws GestorDocException {
		String tipo = null;
		try {
			if (StringUtils.isNotBlank(extension)) {
				tipo = contentType.get(StringUtils.lowerCase(extension));
				if (StringUtils.isBlank(tipo))
					tipo = TEXT_PLAIN;

			}
		} catch (Exception e) {
			throw new GestorDocException("Error al obtener el ContentType", e);
		}
		return tipo;

	}

	/**
	 * Later puts for an existing key replace the earlier value; the repeated docx, xlsx and odt
	 * entries carry the same values, so each of those keys holds one entry.
	 */
	private static void generarTipos() {

		if (contentType == null) {
			contentType = new HashMap<String, String>();
		}
		contentType.put("tcn", TEXT_TCN);
		contentType.put("txt", TEXT_PLAIN);
		contentType.put("rtf", APPLICATION_MSWORD);
		contentType.put("html", TEXT_HTML);
		contentType.put("htm", TEXT_HTML);
		contentType.put("wav", AUDIO_WAV);
		contentType.put("gif", IMAGE_GIF);
		contentType.put("jpeg", IMAGE_JPEG);
		contentType.put("jpg", IMAGE_JPEG);
		contentType.put("tif", IMAGE_TIFF);
		contentType.put("png", IMAGE_PNG);
		contentType.put("bmp", IMAGE_BMP);
		contentType.put("avi", VIDEO_AVI);
		contentType.put("mp3", VIDEO_MPEG3);
		contentType.put("mpg", VIDEO_MPEG);
		contentType.put("mpeg", VIDEO_MPEG);
		contentType.put("post", APPLICATION_POSTSCRIPT);
		contentType.put("xls", APPLICATION_VND_MS_EXCEL);
		contentType.put("doc", APPLICATION_MSWORD);
		contentType.put("docx", APPLICATION_VND_OPENXMLFORMATS_OFFICEDOCUMENT_WORDPROCESSINGML_DOCUMENT);
		contentType.put("xlsx", APPLICATION_VND_OPENXMLFORMATS_OFFICEDOCUMENT_SPREADSHEETML_SHEET);
		contentType.put("pptx", APPLICATION_VND_OPENXMLFORMATS_OFFICEDOCUMENT_PRESENTATONHTML_PRESENTATION);
		contentType.put("odt", APPLICATION_VND_OASIS_OPENDOCUMENT_TEXT);
		contentType.put("pdf", APPLICATION_PDF);
		contentType.put("zip", APPLICATION_ZIP);
		contentType.put("7z", APPLICATION_7ZIP);
		contentType.put("gzip", APPLICATION_ZIP);
		contentType.put("java", APPLICATION_JAVA);
		contentType.put("xml", TEXT_XML);
		contentType.put("xsig", APPLICATION_XML);
		contentType.put("docx",APPLICATION_VND_OPENXMLFORMATS_OFFICEDOCUMENT_WORDPROCESSINGML_DOCUMENT);
		contentType.put("xlsx", APPLICATION_VND_OPENXMLFORMATS_OFFICEDOCUMENT_SPREADSHEETML_SHEET);
		contentType.put("odt", APPLICATION_VND_OASIS_OPENDOCUMENT_TEXT);
		contentType.put("bde", TEXT_PLAIN);
		contentType.put("tsa", TEXT_PLAIN);
		contentType.put("eml", MESSAGE_RFC822);

	}

	/**
	 * Adds reverse entries for types that Tika detection can return, such as
	 * application/octet-stream, so results from getTipoMime can be turned into extensions; "rtf"
	 * maps forward to application/msword, which maps back to "doc".
	 */
	private static void generarExtTipos() {

		if (extType == null) {
			extType = new HashMap<String, String>();
		}
		extType.put(TEXT_PLAIN, "txt");
		extType.put(TEXT_HTML, "html");
		extType.put(AUDIO_WAV, "wav");
		extType.put(IMAGE_GIF, "gif");
		extType.put(IMAGE_JPEG, "jpg");
		extType.put(IMAGE_TIFF, "tif");
		extType.put(IMAGE_PNG, "png");
		extType.put(IMAGE_BMP, "bmp");
		extType.put(VIDEO_AVI, "avi");
		extType.put(VIDEO_MPEG3, "mp3");
		extType.put(VIDEO_MPEG, "mpg");
		extType.put(APPLICATION_POSTSCRIPT, "post");
		extType.put(APPLICATION_VND_MS_EXCEL, "xls");
		extType.put(APPLICATION_MSWORD, "doc");
		extType.put(APPLICATION_VND_OPENXMLFORMATS_OFFICEDOCUMENT_WORDPROCESSINGML_DOCUMENT, "docx");
		extType.put(APPLICATION_VND_OPENXMLFORMATS_OFFICEDOCUMENT_SPREADSHEETML_SHEET, "xlsx");
		extType.put(APPLICATION_VND_OPENXMLFORMATS_OFFICEDOCUMENT_PRESENTATONHTML_PRESENTATION, "pptx");
		extType.put(APPLICATION_VND_OASIS_OPENDOCUMENT_TEXT, "odt");
		extType.put("application/vnd.ms-outlook", "msg");
		extType.put(APPLICATION_PDF, "pdf");
		extType.put(APPLICATION_ZIP, "zip");
		extType.put(APPLICATION_7ZIP, "7z");
		extType.put(APPLICATION_JAVA, "java");
		extType.put("application/octet-stream", "bin");
		extType.put(TEXT_XML, "xml");
		extType.put(APPLICATION_XML, "xml");
		extType.put("application/x-tika-ooxml", "ooxml");
		extType.put("application/rtf", "rtf");
		extType.put(MESSAGE_RFC822, "eml");

	}

	/**
	 * Resolves in three steps: the extType map, then Tika's default registry, then "txt". For
	 * example, a type absent from extType whose registry extension is ".abc" returns "abc".
	 */
	public static String obtenerExtensionFromMimeType(String tipoMime) {
		String extension = null;
		if (StringUtils.isNotBlank(tipoMime)) {
			extension = extType.get(tipoMime);
		}

		try {
			if (StringUtils.isBlank(extension)) {
				MimeTypes allTypes;

				allTypes = MimeTypes.getDefaultMimeTypes();

				// A type with no registered extension gives an empty extension, which the blank
				// check below replaces with "txt".
				MimeType tipo = allTypes.forName(tipoMime);
				extension = tipo.getExtension();

				// The registry returns extensions with a leading dot; removing it keeps results in
				// the same form as the extType values.
				if (extension.startsWith(".")) {
					extension = extension.substring(1);
				}

			}
		} catch (Exception e) {
			// Any registry failure, including one caused by a null or malformed type, falls
			// through to the "txt" default below.
			extension = null;
		}
		if (StringUtils.isBlank(extension)) {
			extension = "txt";
		}
		return extension;
	}

	public static String obtenerExtType(String tipoMime) {
		return obtenerExtensionFromMimeType(tipoMime);
	}

	/**
	 * Unlike the single-argument overload, this one consults only extType and never Tika's
	 * registry, so any type missing from the map ends as "txt".
	 */
	public static String obtenerExtType(String tipoMime, byte[] doc) {
		String extension = null;
		if (StringUtils.isNotBlank(tipoMime)) {
			extension = extType.get(tipoMime);
		}
		// En caso de que sea texto podemos buscar por caracteres
		// especiales si es un bde o tcn

		if (null != doc) {
			if (StringUtils.equalsIgnoreCase(extension, "txt") || StringUtils.equalsIgnoreCase(extension, "html")) {

				// Decoded with the platform default charset, which is enough here because only
				// ASCII markers are searched.
				String docStr = new String(doc);

				if (StringUtils.contains(docStr, "#$")) {
					// StringUtils.split treats "#$" as a set of separator characters and drops
					// empty tokens, so "AB#$CD" gives two tokens and becomes "tcn", while "#$ABC"
					// gives one and stays unchanged.
					if (StringUtils.split(docStr, "#$").length > 1) {
						extension = "tcn";
					}
				}

				// Checked after the "tcn" test, so content holding both markers ends as "bde".
				if (StringUtils.contains(docStr, "03SCT")) {
					// The separators are the characters 0, 3, S, C and T: "A03SCTB" splits into
					// "A" and "B" and becomes "bde", while "03SCTX" leaves only "X".
					if (StringUtils.split(docStr, "03SCT").length > 1) {
						extension = "bde";
					}
				}
			}

		}

		extension = establecerEsxtensionPorDefecto(extension);

		return extension;
	}

	/**
	 * Devuelve "txt" si la extensión es nula.
	 * 
	 * @param extension extensión a comprobar
	 * @return la extensión o "txt" por defecto
	 */
	private static String establecerEsxtensionPorDefecto(String extension) {
		// Only null is replaced; a non-null value from the map is returned as it is.
		if (extension == null) {
			return "txt";
		}
		return extension;
	}

	/**
	 * Verificación de que el tipo mime es vacío o desconocido.
	 * 
	 * @param tipoMime tipo mime
	 * @return true si vacio o desconocido
	 */
	public static boolean isTipoMimeVacioODesconocido(String tipoMime) {
		// True for null, empty or whitespace-only strings, and for exactly "desconocido".
		return (StringUtils.isBlank(tipoMime) || VALOR_TIPO_MIME_DESCONOCIDO.equals(tipoMime));
	}

	/**
	 * Every branch returns "OK", so the result is "OK" for any input, including null.
	 */
	public static String getTipoVisualizacionPDFPorTipoMime(String sTipoMime) {

		if ((sTipoMime != null) && (sTipoMime.toUpperCase().contains("PDF"))) {
			return "OK";
		} else if (((sTipoMime != null) && ((sTipoMime.toUpperCase().contains("JPG"))
				|| (sTipoMime.toUpperCase().contains("JPG")) || (sTipoMime.toUpperCase().contains("GIF"))
				|| (sTipoMime.toUpperCase().contains("PNG")) || (sTipoMime.toUpperCase().contains("BMP"))))) {
			return "OK";
		} else {
			return "OK";
		}
	}

	/**
	 * Null or empty content returns false without calling Tika, and a detection error is caught
	 * and also returns false.
	 */
	public static boolean isTipoMimePDF(byte[] fichero) {
		boolean result = false;
		try {
			if (fichero != null && fichero.length > 0) {
				String tipoMime = getTipoMime(fichero);
				result = isTipoMimePDF(tipoMime);
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	public static boolean isTipoMimeXML(byte[] fichero) {
		boolean result = false;
		try {
			if (fichero != null && fichero.length > 0) {
				String tipoMime = getTipoMime(fichero);
				// Either application/xml or text/xml from Tika counts as XML.
				result = isTipoMimeXML(tipoMime);
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	public static boolean isTipoMimeTXT(byte[] fichero) {
		boolean result = false;
		try {
			if (fichero != null && fichero.length > 0) {
				String tipoMime = getTipoMime(fichero);
				result = isTipoMimeTXT(tipoMime);
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	public static boolean isTipoMimePDF(String tipoMime) {
		// equalsIgnoreCase returns false for a null argument, so a null type is not PDF; the same
		// holds in the XML and TXT checks.
		if (APPLICATION_PDF.equalsIgnoreCase(tipoMime)) {
			return true;
		}
		return false;
	}

	public static boolean isTipoMimeXML(String tipoMime) {
		if (APPLICATION_XML.equalsIgnoreCase(tipoMime) || TEXT_XML.equalsIgnoreCase(tipoMime)) {
			return true;
		}
		return false;
	}

	public static boolean isTipoMimeTXT(String tipoMime) {
		if (TEXT_PLAIN.equalsIgnoreCase(tipoMime)) {
			return true;
		}
		return false;
	}

}
