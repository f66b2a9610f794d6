/*
 * Turns a document given as bytes into a PDF view. generaVista detects the MIME type, rejects MIME
 * types outside the accepted list, returns PDF input unchanged, and infers a document type from
 * content and MIME type. It then checks that type against the accepted list and hands it to
 * conversionPDF, which picks a converter by testing the type against a chain of constant arrays.
 * The public generaVista overloads all funnel into the four-argument form, with encryption
 * checking on unless the caller turns it off. A console entry point converts local files and
 * writes each result beside its input.
 */
package es.mellelin.gestordocumentos.visualizar.app;

import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.ExtensionUtils;
import ip2.gdoc.core.utilidades.TipoMimeUtils;
import ip2.gdoc.core.utilidades.visorLite.ConstantesVisorLite;
import ip2.gdoc.core.utilidades.visorLite.TipoFichero;
import ip2.gdoc.core.utilidades.visorLite.UtilidadesVisorLite;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Clase VistaDocEstructurados
 *
 */
public class VistaDocEstructurados {
	
	/**
	 * Only guardarFicheroLocal writes to this logger; every other message in the class goes to
	 * standard output through mensajeVISDOC.
	 */
	private final static Logger log = LoggerFactory.getLogger(VistaDocEstructurados.class);
	
	/**
	 * Método privado para la carga de un fichero desde disco duro.
	 * 
	 * @param nombreFicheroEntrada
	 *            Nombre del fichero de entrada (incluyendo la ruta donde se
	 *            encuentra)
	 * @return Devuelve un objeto de tipo array de bytes que representa el fichero
	 *         cargado.
	 * @throws IOException
	 */
	private static byte[] leerFicheroLocal(String nombreFicheroEntrada) throws IOException {
		// The whole file is loaded into memory at once. A missing or unreadable path raises
		// IOException, which generaVistaLocal catches and prints.
		return FileUtils.readFileToByteArray(new File(nombreFicheroEntrada));
	}

	/**
	 * Método para guardado de un array de bytes en disco duro local.
	 * @param pathFichero
	 * 			Path completo donde se va a guardar el fichero, incluyendo el nombre y extensión.
	 * @param fichero
	 * 			Objeto de tipo array de bytes.
	 * @throws IOException
	 */
	private static void guardarFicheroLocal(String pathFichero, byte[] fichero) throws IOException {
		// The target path is used exactly as given, including name and extension, so callers build
		// the full output name before calling.
		log.debug ("guardarFicheroLocal");
		try {
			// I/O errors are logged and passed on as the declared IOException; other errors are
			// only logged.
			FileUtils.writeByteArrayToFile(new File(pathFichero), fichero);
		} catch (Exception e) {
			log.error(e.getMessage());
			if (e instanceof IOException) {
				throw (IOException) e;
			}
		}
	}

	/**
	 * Console entry point. With at least one argument, only args[0] is converted. With none, a
	 * fixed list of paths is converted one after another.
	 */
	public static void main(String[] args) {
		mensajeVISDOC("Inicio");
		String nombreFicheroEntrada = null;
		nombreFicheroEntrada = "C:\\temp\\TR201203000303_201211161036031.bde";
		// Only the first argument is read; any further arguments are ignored.
		if (args.length > 0) {
			nombreFicheroEntrada = args[0];
		}
		
		// The empty extension flows into type detection and into generaVista as extensionSalida.
		// Because it is not "pdf", the txt-to-pdf retyping inside generaVista never applies to
		// runs started from here.
		String extension ="";
		// The early return keeps the fixed list below from running when a path was given on the
		// command line.
		if (args.length > 0) {
			generaVistaLocal(nombreFicheroEntrada, extension);
			return;
		}
		// Without an argument, each fixed path is processed in turn with an empty extension.
		generaVistaLocal("C:\\temp\\VistaDocEstructurados\\ESADI_CON_P_001A_6.xml",extension);
		generaVistaLocal("C:\\temp\\VistaDocEstructurados\\ESADI_CON_P_001B_6.xml",extension);
		generaVistaLocal("C:\\temp\\VistaDocEstructurados\\ESADI_CON_P_004_6.xml",extension);
		generaVistaLocal("C:\\temp\\VistaDocEstructurados\\ESADI_CON_P_006_24.xml",extension);
		generaVistaLocal("C:\\temp\\VistaDocEstructurados\\ESADI_CON_P_027_6.xml",extension);
		generaVistaLocal("C:\\temp\\VistaDocEstructurados\\Resolución_ADC_P_006.xml",extension);
	}
	
	/**
	 * Progress and error text go to standard output, not to the logger, so they appear even when
	 * logging is not configured.
	 */
	private static void mensajeVISDOC(String sMensaje) {
		System.out.println(sMensaje);
	}

	/**
	 * Método para la lectura de un fichero local y convertirlo a un fichero pdf
	 * y almacenar el resultado en el mismo directorio de origen.
	 * @param nombreFicheroEntrada
	 * @param extension
	 */
	private static void generaVistaLocal(String nombreFicheroEntrada, String extension){
		// Every failure for one file is caught inside this method, so when main processes its
		// fixed list, one bad file does not stop the files after it.
		try {			
			byte[] ficheroEntrada = leerFicheroLocal(nombreFicheroEntrada);
			// MIME type and document type are detected here only so they can be printed.
			// generaVista repeats the detection on its own because it is called with a null type.
			String sTipoMimeEntrada = getTipoMime(ficheroEntrada);
			String sTipoFicheroIGAE = getTipoFicheroIGAE(ficheroEntrada,
					sTipoMimeEntrada, extension);
			mensajeVISDOC("Tamaño fichero de entrada: " + ficheroEntrada.length);
			mensajeVISDOC("Tipo Mime fichero de entrada: " + sTipoMimeEntrada);
			mensajeVISDOC("Tipo Fichero IGAE: " + sTipoFicheroIGAE);
			
			byte[] ficheroSalidaPDF = null;
			// The inner catch lets the method continue after a failed conversion; ficheroSalidaPDF
			// then stays null and is still passed to the save step below.
			try {
				// A null type makes generaVista infer the type itself, and the three-argument
				// overload sets comprobarEncriptacion to true.
				ficheroSalidaPDF = generaVista(ficheroEntrada, null, extension);
			} catch (Exception e) {
				mensajeVISDOC(e.getMessage());
			}
			// The output name is the input name with ".pdf" appended, so "a.xml" produces
			// "a.xml.pdf" in the same directory.
			guardarFicheroLocal(nombreFicheroEntrada + ".pdf", ficheroSalidaPDF);
			if (ficheroSalidaPDF != null) {
				// Detecting the output's MIME type shows on the console what was actually
				// produced. For PDF input this is the same byte array that went in, because
				// generaVista returns PDF input unchanged.
				String sTipoMimeSalida = getTipoMime(ficheroSalidaPDF);
				mensajeVISDOC("Tamaño fichero de salida: " + ficheroSalidaPDF.length);
				mensajeVISDOC("Tipo Mime fichero de salida : " + sTipoMimeSalida);
			} else {
				mensajeVISDOC("El fichero de salida es nulo");
			}
			
		} catch (Exception e) {
			mensajeVISDOC(e.getMessage());
		}		
	}
	
	/**
	 * Delegates to TipoMimeUtils; any GestorDocException it raises reaches the caller unchanged.
	 */
	public static String getTipoMime(byte[] fichero) throws GestorDocException {
		return TipoMimeUtils.getTipoMime(fichero);
	}

	/**
	 * Every caller in this class passes an empty extension, so in practice the result here depends
	 * only on the content and the MIME type.
	 */
	public static String getTipoFicheroIGAE(byte[] fichero, String tipoMime,
			String extension) throws GestorDocException {
		String sTipoFicheroIGAE = UtilidadesVisorLite.getTipoDocumentoIGAE(
				fichero, tipoMime, extension);
		return sTipoFicheroIGAE;
	}

	private static byte[] conversionPDF(byte[] ficheroEntrada,
			String sTipoDocumentoIGAE) throws GestorDocException {
		// Converts with comprobarEncriptacion set to false; only the XML-based branches of the
		// three-argument method make use of that flag.
		return conversionPDF(ficheroEntrada, sTipoDocumentoIGAE, false);
	}

	/**
	 * Selecciona el conversor a pdf según el tipo de documento IGAE.
	 * 
	 * @param ficheroEntrada
	 * @param sTipoDocumentoIGAE
	 * @param comprobarEncriptacion
	 * @return
	 * @throws GestorDocException si el tipo no es conocido
	 */
	private static byte[] conversionPDF(byte[] ficheroEntrada,
			String sTipoDocumentoIGAE, boolean comprobarEncriptacion)
			throws GestorDocException {

		// The branches are tested in order and the first array that contains the type wins. A type
		// code listed in two arrays is therefore always handled by the earlier branch, and
		// reordering branches can change which converter runs.
		byte[] ficheroSalidaPDF = null;

		if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_TCN, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite.convertirTCNaPDF(ficheroEntrada);

		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_XML, sTipoDocumentoIGAE)) {
			// The generic XML branch passes null as the second argument, while the specialised XML
			// branches below pass element [1] of their FICHERO_TIPO_ constant, so the same
			// converter is steered per document kind.
			ficheroSalidaPDF = UtilidadesVisorLite.convertirXMLaPDF(
					ficheroEntrada, null, comprobarEncriptacion);

		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_BDE, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite.convertirBDEaPDF(ficheroEntrada);

		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_PAG_MASIVOS,
				sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite.convertirPAGMASaPDF(ficheroEntrada);

		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_PAG_DIVISAS,
				sTipoDocumentoIGAE)) {
			// The currency-payment converter is shared by two branches; only the version string
			// differs, "VERSION1" here and "VERSION2" in the next branch.
			ficheroSalidaPDF = UtilidadesVisorLite.convertirPAGDIVaPDF(
					ficheroEntrada, "VERSION1");

		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_PAG_DIVISAS_V2,
				sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite.convertirPAGDIVaPDF(
					ficheroEntrada, "VERSION2");
		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_OPE_FICH_TRANSF,
				sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite.convertirOFTaPDF(ficheroEntrada);
		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_CERT_CTA,
				sTipoDocumentoIGAE)) {
			// From here on, each FICHERO_TIPO_ array holds the type code at index [0], the value
			// generaVista compares against, and at index [1] the value handed to convertirXMLaPDF
			// as the second argument.
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_CERT_CTA[1],
							comprobarEncriptacion);

		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_CERT_PAGO,
				sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_CERT_PAGO[1],
							comprobarEncriptacion);

		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_CODICE,
				sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_CODICE[1],
							comprobarEncriptacion);

		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_CTA_GESTION,
				sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_CTA_GESTION[1],
							comprobarEncriptacion);

		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_CTA_JUS,
				sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_CTA_JUS[1],
							comprobarEncriptacion);

		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_DILIGENCIA,
				sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_DILIGENCIA[1],
							comprobarEncriptacion);

		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_EFACTURA,
				sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_EFACTURA[1],
							comprobarEncriptacion);

		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_INDICE_ENVIO,
				sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_INDICE_ENVIO[1],
							comprobarEncriptacion);

		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_NOM_JUSTICIA,
				sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_NOM_JUSTICIA[1],
							comprobarEncriptacion);

		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_ORDEN_CANCELACION,
				sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_ORDEN_CANCELACION[1],
							comprobarEncriptacion);

		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_RADIX,
				sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite.convertirXMLaPDF(
					ficheroEntrada,
					ConstantesVisorLite.FICHERO_TIPO_RADIX[1],
					comprobarEncriptacion);

		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_REC_DERECHOS,
				sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_REC_DERECHOS[1],
							comprobarEncriptacion);

		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_RESUMEN_PAGOS,
				sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_RESUMEN_PAGOS[1],
							comprobarEncriptacion);

		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_RESUMEN_TRANSF,
				sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_RESUMEN_TRANSF[1],
							comprobarEncriptacion);

		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_ROLECE,
				sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_ROLECE[1],
							comprobarEncriptacion);

		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_SOL_INCAUTACION,
				sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_SOL_INCAUTACION[1],
							comprobarEncriptacion);

		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_SOL_RECEPCION,
				sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_SOL_RECEPCION[1],
							comprobarEncriptacion);

		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_SOL_INCAUTACION,
				sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_SOL_INCAUTACION[1],
							comprobarEncriptacion);

		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_FISCALIZA_DESCUENTOS, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_FISCALIZA_DESCUENTOS[1],
							comprobarEncriptacion);
		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_DILIGENCIAS_AEAT, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_DILIGENCIAS_AEAT[1],
							comprobarEncriptacion);
		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_TSA, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_TSA[1],
							comprobarEncriptacion);
		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_PGM, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_PGM[1],
							comprobarEncriptacion);
		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_TELCON, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_TELCON[1],
							comprobarEncriptacion);	
		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_DOCS_ADMINISTRATIVOS,
				sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_DOCS_ADMINISTRATIVOS[1],
							comprobarEncriptacion);
		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_RESUMEN_NOMINA,
				sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite.convertirXMLaPDF(
					ficheroEntrada,
					ConstantesVisorLite.FICHERO_TIPO_RESUMEN_NOMINA[1],
					comprobarEncriptacion);
		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_ALTAS_NUEVO_INGRESO,
				sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_ALTAS_NUEVO_INGRESO[1],
							comprobarEncriptacion);
		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_PRP, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_PRP[1],
							comprobarEncriptacion);
		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_PRP_AVT, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_PRP_AVT[1],
							comprobarEncriptacion);
		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_SFIR_FIRMA, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_SFIR_FIRMA[1],
							comprobarEncriptacion);
		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_SOLICITUDCORENET, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_SOLICITUDCORENET[1],
							comprobarEncriptacion);	
		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_OPERFICHTRANSF, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_OPERFICHTRANSF[1],
							comprobarEncriptacion);		
		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_EFACTURACII, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_EFACTURACII[1],
							comprobarEncriptacion);		
		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_CERTIFNOFINANCIACIONV1, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_CERTIFNOFINANCIACIONV1[1],
							comprobarEncriptacion);	
		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_CERTCONFORMIDAD, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_CERTCONFORMIDAD[1],
							comprobarEncriptacion);		
		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_CERTINSUFICIENCIAMEDIOS, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_CERTINSUFICIENCIAMEDIOS[1],
							comprobarEncriptacion);	
		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_CERTCONTRATACIONRELATIVO, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_CERTCONTRATACIONRELATIVO[1],
							comprobarEncriptacion);	
		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_INFORMEFISCALIZACION, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_INFORMEFISCALIZACION[1],
							comprobarEncriptacion);
		}else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_APROBACIONDEGASTOV1, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_APROBACIONDEGASTOV1[1],
							comprobarEncriptacion);
		}else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_APROBCOMPROMGASTOV1, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_APROBCOMPROMGASTOV1[1],
							comprobarEncriptacion);
		}else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_COMPROMGASTOV1, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_COMPROMGASTOV1[1],
							comprobarEncriptacion);
		}else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_APROBCOMPRECONOBLIGPAGOV1, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_APROBCOMPRECONOBLIGPAGOV1[1],
							comprobarEncriptacion);
		}else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_RECONOBLIGPAGOV1, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_RECONOBLIGPAGOV1[1],
							comprobarEncriptacion);
		}else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_ACTARECEPCIONV1, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_ACTARECEPCIONV1[1],
							comprobarEncriptacion);
		}else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_RECONDERECHOPAGOFORMALIZACION, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_RECONDERECHOPAGOFORMALIZACION[1],
							comprobarEncriptacion);
		}else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_RECONDERECHOSFONDOS, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_RECONDERECHOSFONDOS[1],
							comprobarEncriptacion);
		}else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_CERTIFICADOSENTIDADESSECTPUB, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_CERTIFICADOSENTIDADESSECTPUB[1],
							comprobarEncriptacion);
		}else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHERO_A_PROCESAR_COMO_CERTIFICADOACUERDOSDEVOLUCION, sTipoDocumentoIGAE)) {
			ficheroSalidaPDF = UtilidadesVisorLite
					.convertirXMLaPDF(ficheroEntrada,
							ConstantesVisorLite.FICHERO_TIPO_CERTIFICADOACUERDOSDEVOLUCION[1],
							comprobarEncriptacion);
		} else if (ArrayUtils.contains(
				ConstantesVisorLite.FICHEROS_A_PROCESAR_COMO_TXT2PDF,
				sTipoDocumentoIGAE)) {
			// Plain-text conversion runs only when the type code is in the TXT2PDF array;
			// generaVista's retyping of txt input, when the requested output is "pdf", is what
			// decides which txt code reaches this chain.
			ficheroSalidaPDF = UtilidadesVisorLite.convertirTXTaPDF(ficheroEntrada);

		} else {
			// generaVista filters against TIPOS_FICHEROS_ACEPTADOS first, but a type that is
			// accepted there yet appears in none of the arrays above still ends up here and fails.
			throw new GestorDocException("El fichero no tiene un tipo conocido. ");
		}

		// The converter's result is returned as is, without any null or size check.
		return ficheroSalidaPDF;
	}

	/**
	 * Genera la vista detectando el tipo del fichero; comprueba la
	 * encriptacion para aquellos ficheros en los que se expone un paquete
	 * (usuario,password,firma,clave)
	 * 
	 * @param ficheroEntrada
	 * @param extensionSalida
	 * @return
	 * @throws GestorDocException
	 */
	public static byte[] generaVista(byte[] ficheroEntrada, String extensionSalida)
			throws GestorDocException {

		// A null type means the type is inferred from content, and encryption is checked, because
		// the three-argument overload passes true.
		return generaVista(ficheroEntrada, null, extensionSalida);
	}

	/**
	 * ArrayUtils.contains compares with equals, so the match is exact and case-sensitive: a MIME
	 * string that differs from the catalogue only in letter case is not accepted.
	 */
	public static boolean isTipoMimeAceptado(String tipoMime) {
		return ArrayUtils.contains(ConstantesVisorLite.TIPOS_MIME_ACEPTADOS,
				tipoMime);
	}

	/**
	 * Metodo obsoleto.
	 * 
	 * @return
	 */
	@Deprecated
	public static Map<String, TipoFichero> tiposSoportados() {
		// Returns the map held by the constants class itself, not a copy of it.
		return ConstantesVisorLite.mapFicherosAceptados;
	}

	/**
	 * Metodo obsoleto.
	 * 
	 * @return
	 */
	@Deprecated
	public static Map<String, TipoFichero> tiposSoportados(String extension) {
		return ConstantesVisorLite.mapFicherosAceptados;
	}

	/**
	 * Map of the types accepted as input, returned directly from the constants class.
	 */
	public static Map<String, TipoFichero> tiposSoportadosEntrada() {
		return ConstantesVisorLite.mapFicherosAceptadosEntrada;
	}

	/**
	 * Map of the types accepted as output, returned directly from the constants class.
	 */
	public static Map<String, TipoFichero> tiposSoportadosSalida() {
		return ConstantesVisorLite.mapFicherosAceptadosSalida;
	}

	/**
	 * comprueba la encriptacion para aquellos ficheros en los que se expone un
	 * paquete (usuario,password,firma,clave)
	 * 
	 * @param ficheroEntrada
	 * @param tipoTransformacionIGAE
	 * @param extensionSalida
	 * @return
	 * @throws GestorDocException
	 */
	public static byte[] generaVista(byte[] ficheroEntrada,
			String tipoTransformacionIGAE, String extensionSalida)
			throws GestorDocException {

		// Passes true for comprobarEncriptacion, so both shorter overloads convert with the
		// encryption check enabled.
		return generaVista(ficheroEntrada, tipoTransformacionIGAE,
				extensionSalida, true);

	}

	/**
	 * 
	 * @param ficheroEntrada
	 * @param tipoTransformacionIGAE
	 * @param extensionSalida
	 * @param comprobarEncriptacion
	 *            si el paquete se puede exponer comprobarEncriptacion=false
	 * @return
	 * @throws GestorDocException
	 */
	public static byte[] generaVista(byte[] ficheroEntrada,
			String tipoTransformacionIGAE, String extensionSalida,
			boolean comprobarEncriptacion) throws GestorDocException {

		// Se comprueba el tipo mime y el tipo de fichero IGAE para poder
		// indicarlo al conversor.
		String sTipoFicheroIGAEtransf = tipoTransformacionIGAE;

		// When the caller supplies a type, the MIME check, the PDF shortcut and type inference are
		// all skipped; only the accepted-type check below still applies.
		if (StringUtils.isEmpty(sTipoFicheroIGAEtransf)) {
			String sTipoMimeEntrada = getTipoMime(ficheroEntrada);

			// si el tipo mime no esta en nuestro catalogo salir con excepcion
			if (!isTipoMimeAceptado(sTipoMimeEntrada)) {
				throw new GestorDocException(
						"El tipo mime del fichero es desconocido. "
								+ sTipoMimeEntrada);
			}

			// Si es un fichero pdf directamente retornar el fichero de entrada
			if ("application/pdf".equalsIgnoreCase(sTipoMimeEntrada)) {
				// The same array instance is returned, so PDF input never reaches conversionPDF,
				// whatever extensionSalida says.
				return ficheroEntrada;
			}

			// Detection always uses an empty extension, so extensionSalida never influences which
			// type is inferred.
			String extension = "";

			sTipoFicheroIGAEtransf = getTipoFicheroIGAE(ficheroEntrada,
					sTipoMimeEntrada, extension);

			// This rejects an empty inferred type, and also an inferred type equal to the first
			// element of FICHERO_TIPO_DESCONOCIDO.
			if (StringUtils.isEmpty(sTipoFicheroIGAEtransf)
					|| ConstantesVisorLite.FICHERO_TIPO_DESCONOCIDO[0].equals(sTipoFicheroIGAEtransf)) {
				throw new GestorDocException(
						"El fichero no tiene un tipo conocido. ");
			}
		}

		// This check applies both to an inferred type and to one supplied by the caller; a
		// supplied type missing from TIPOS_FICHEROS_ACEPTADOS fails here before any conversion is
		// attempted.
		boolean isAceptado = isFicheroAceptado(
				ConstantesVisorLite.TIPOS_FICHEROS_ACEPTADOS, sTipoFicheroIGAEtransf);
		if (!isAceptado) {
			throw new GestorDocException("El tipo de fichero no está permitido. ");
		}

		// se modifica el tipo a pdf si es un txt y va a ser transformado a pdf
		if (ConstantesVisorLite.FICHERO_TIPO_TEXT_TXT[0].equals(sTipoFicheroIGAEtransf)
				&& "pdf".equalsIgnoreCase(extensionSalida)) {
			sTipoFicheroIGAEtransf = ConstantesVisorLite.FICHERO_TIPO_TEXT_TXT_PDF[0];
		}

		byte[] ficheroSalidaPDF = null;
		// Any GestorDocException from the conversion chain, including the unknown-type case,
		// propagates to the caller.
		ficheroSalidaPDF = conversionPDF(ficheroEntrada, sTipoFicheroIGAEtransf,
				comprobarEncriptacion);

		return ficheroSalidaPDF;

	}

	/**
	 * Linear scan over rows whose element [0] is a type code. Null rows and empty rows are
	 * skipped, an empty outer array yields false, and a null type never matches, because
	 * equals(null) is false.
	 */
	private static boolean isFicheroAceptado(String[][] arrayFicheroAceptado,
			String sTipoFicheroIGAEtransf) {

		boolean isAceptado = false;
		for (String ficheroAceptado[] : arrayFicheroAceptado) {
			if (ficheroAceptado != null && ficheroAceptado.length >= 1
					&& ficheroAceptado[0].equals(sTipoFicheroIGAEtransf)) {
				isAceptado = true;
				break;
			}
		}
		return isAceptado;
	}

	/**
	 * obtiene la extension a partir del contenido o, si no se obtiene, del
	 * tipo mime
	 * 
	 * @param fichero
	 * @return extension
	 */
	public static String getExtension(byte[] fichero) {
		// A null array yields "" straight away, without calling either detector.
		String sExtensionSalida = "";

		if (fichero == null) {
			return "";
		}
		try {

			// Content-based detection is tried first; the MIME type is consulted only when it
			// returns null or "". For example, if ExtensionUtils finds nothing, the bytes' MIME
			// type is mapped to an extension instead.
			sExtensionSalida = ExtensionUtils.getExtension(fichero);
			if (StringUtils.isEmpty(sExtensionSalida)) {
				String sTipoMime = getTipoMime(fichero);
				sExtensionSalida = getExtensionFromMimeType(sTipoMime);
			}

			return sExtensionSalida;
		} catch (GestorDocException e) {
			// Detection failures are turned into "", so callers get an empty string rather than a
			// GestorDocException.
			return "";
		}

	}

	/**
	 * obtiene la extension a partir del tipomime
	 * 
	 * @param mimeType
	 * @return extension
	 */
	public static String getExtensionFromMimeType(String mimeType) {

		// Delegates the MIME-to-extension lookup to TipoMimeUtils and returns its result without
		// change.
		return TipoMimeUtils.obtenerExtensionFromMimeType(mimeType);

	}

}
