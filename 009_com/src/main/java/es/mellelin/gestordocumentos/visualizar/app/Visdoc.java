/*
 * Runs the document viewer over one or more XML files, one file at a time, for manual testing from
 * the command line. main picks the files (its own arguments if any, otherwise two fixed paths),
 * and cargaFichero is called once per file in list order. For each file, cargaFichero reads the
 * bytes, prints the detected encoding, and then hands a two-element argument array (modifier,
 * path) to VisorDocumentosApp.main. getListaFicherosXML only builds a list of candidate paths. The
 * methods share no fields: everything passes through arguments and return values, and console
 * banners mark where each file's processing starts and ends.
 */
package es.mellelin.gestordocumentos.visualizar.app;

import ip2.gdoc.core.utilidades.EncodingUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;

/**
 * Clase que carga un fichero xml al visor
 * 
 *
 */
public class Visdoc {
	
	/**
	 * Entry point. Two values decide what happens: the modifier string and the list of file paths.
	 * The modifier ends up as "-V" in every case, and the list is either the program arguments or
	 * a fixed pair of paths. Each path is passed to cargaFichero in turn, so with arguments "a.xml
	 * b.xml" there are two calls: first cargaFichero("a.xml", "-V"), then cargaFichero("b.xml",
	 * "-V"). Because cargaFichero catches every Exception itself, a failure on one file is printed
	 * and the loop goes on to the next.
	 */
	public static void main(String[] args){
		
		// Start banner, printed before any file is touched, so the console output can be split
		// into one run per invocation.
		System.out.println("");
		System.out.println("**************************** Inicio main visdoc.java ");
		System.out.println("");
		// The temporary-directory system property is read and printed, but the value goes nowhere
		// else in this class. It only shows on the console which temporary directory the JVM
		// reports, in case the viewer writes there.
		String dirServidor = System.getProperty("java.io.tmpdir");
		System.out.println(dirServidor);
		
		
		// A first modifier and a first list are set up here. Both variables are assigned again
		// below before the loop reads them.
		String sModificador = "-FD";
		ArrayList<String> aFicheros = new ArrayList<String>();
		// getListaFicherosXML returns a new ArrayList filled with fixed paths. The assignment
		// replaces the empty list created on the line above.
		aFicheros = getListaFicherosXML();
		
		// From here on the modifier is "-V", whatever was assigned before. The loop passes it
		// unchanged to every cargaFichero call, so every file in this run is processed with the
		// same modifier.
		sModificador = "-V";
		// A new empty list replaces the one from getListaFicherosXML, so only the paths added
		// next, or the program arguments, are processed.
		aFicheros = new ArrayList<String>();
		// Inside a Java string literal each doubled backslash stands for one backslash, so the
		// runtime path uses single backslashes as Windows separators. The spaces inside the path
		// are part of the name, and the path stays one element because it is added directly rather
		// than parsed from a command line.
		aFicheros.add("D:\\VISDOC\\ESADI\\CT 1 - Expediente de gasto\\S3CERCOPA\\v1.0\\S3CERCOPA_NEGATIVO.xml");
		// Second default path. Its spaces and parentheses are passed as literal characters,
		// because no shell parses this string.
		aFicheros.add("D:\\VISDOC\\ESADI\\CT 1 - Expediente de gasto\\S3CERCOPA\\v1.0\\ServletAccionXmLpresNegativo2 (1).xml");
		// Any program argument at all replaces both default paths, and each argument is taken as
		// one file path. On a command line, a path containing spaces must be quoted, or the shell
		// splits it into several arguments, and each piece would then be loaded as a separate,
		// likely missing, file. With no arguments the length is zero and the defaults stay.
		if (args.length > 0) {
			// Arrays.asList returns a fixed-size view backed by args. Copying it into a new
			// ArrayList gives a separate, resizable list of the same elements in the same order,
			// matching the type of the variable.
			aFicheros = new ArrayList<String>(Arrays.asList(args));
		}
		
		
		
		
		// The for-each loop walks the list in order, from index 0 upward, with one cargaFichero
		// call per element. An empty list would skip straight to the end banner, but the defaults
		// and the argument branch both give at least one element. Repeated paths are not filtered,
		// so a path given twice is loaded twice.
		for (String sFichero : aFicheros) {
			cargaFichero(sFichero, sModificador);
		}
		
		
		
		// End banner. It is reached after every element has been handled, whether or not the
		// individual loads succeeded, because cargaFichero catches Exception.
		System.out.println("");
		System.out.println("**************************** Fin main ");
		System.out.println("");
	}

	
	/**
	 * Carga el fichero al visor
	 * @param sFichero
	 * @param sModificador
	 */
	public static void cargaFichero(String sFichero, String sModificador){
		// The outer try covers building the argument array, the encoding step and the viewer
		// launch. Any Exception that escapes the inner try, in particular one thrown by
		// VisorDocumentosApp.main, lands in the catch below and is printed instead of ending the
		// loop in main.
		try {
			// Per-file start banner naming the path exactly as received, which ties the log lines
			// that follow to that file.
			System.out.println("");
			System.out.println("**************************** Cargando fichero: " + sFichero);
			System.out.println("");
	
			// The array passed to the viewer always has length two, with the modifier first and
			// the path second. For example, cargaFichero("x.xml", "-V") produces {"-V", "x.xml"}.
			// A viewer entry point that reads positions 0 and 1 depends on this order, so swapping
			// the two assignments would send the path where the modifier is expected.
			String[] args = new String[2];
			args[0] = sModificador;
			// The path is copied into the array as given, with no trimming or normalisation.
			args[1] = sFichero; // fichero xml a procesar

			// ############ DETECTAMOS EL ENCODING DEL FICHERO ##############
			try {
				// Building a File object does not check that the path exists. The check happens in
				// the read on the next line.
				File fileEntrada = new File(sFichero);
				// FileUtils.readFileToByteArray reads the whole file into memory at once. It
				// throws an IOException if the path does not exist, is a directory or cannot be
				// read. That exception is caught just below, so the viewer launch after this block
				// still runs for a file that could not be read here.
				byte[] ficheroEntrada = FileUtils.readFileToByteArray(fileEntrada);
				
				// The encoding is worked out from the raw bytes, not from the file name or an XML
				// declaration read elsewhere. The result is only printed: it is not added to the
				// argument array, so the viewer receives nothing from this step.
				String encoding = EncodingUtils.getEncoding(ficheroEntrada);
				// String concatenation turns a null result into the text "null", so this line
				// prints even when no encoding is returned.
				System.out.println("**************************** Encoding detectado con UniversalDetector: " + encoding);
				
			} catch (Exception e2) {
				// This catch covers both the file read and the encoding call. Because it only
				// prints, control falls through to the viewer launch, which may then report its
				// own error for the same file. If the exception has no message, getMessage returns
				// null and the printed line ends in "null".
				System.out.println("**************************** No hemos podido detectar el encoding con UniversalDetector. " + e2.getMessage());
			}

			// ############ INICIAMOS VISOR! ##############
			VisorDocumentosApp.main(args);
	
		} catch (Exception e) {
			// Exceptions from the viewer launch, or anything else that got past the inner catch,
			// are printed here with their stack trace. They are then dropped, so the caller never
			// learns that this file failed. Only Exception is caught, so an Error thrown by the
			// viewer still propagates out of this method and out of main's loop.
			e.printStackTrace();
		}
		// This end banner sits after the try/catch, so it prints both on success and after a
		// caught Exception. The only exception is an Error, which skips it.
		System.out.println("");
		System.out.println("**************************** Fin de la carga del fichero: " + sFichero);
		System.out.println("");
	}
	
	/**
	 * Obtiene una lista de ficheros xml a procesar
	 * @return
	 */
	public static ArrayList<String> getListaFicherosXML(){
		// Each call creates a new list, so the caller owns the result and can change it without
		// affecting later calls.
		ArrayList<String> aFicheros = new ArrayList<String>();
		
		// Paths are stored exactly as written. Forward slashes work as separators here because
		// java.io.File on Windows accepts both slash forms. The drive-letter prefix ties these
		// entries to the machine that has that drive.
		aFicheros.add("D:/VISDOC/Certificado para el Tribunal de Cuentas-ejemplonoaplica.xml");
		// Some entries carry extra characters after the extension. This method adds them verbatim
		// and nothing in this class trims them, so the string given to File and to the viewer
		// includes them.
		aFicheros.add("D:/VISDOC/Certificado para el Tribunal de Cuentas_palabra_mal2.xml   ");
		aFicheros.add("D:/VISDOC/CertificadoACF-ejemplonoaplica.xml                         ");
		aFicheros.add("D:/VISDOC/certificadoPJ-ejemplonoaplica.xml                          ");
		aFicheros.add("D:/VISDOC/CertificadoTribunalCuentas_PJ_palabra_mal.xml              ");
		aFicheros.add("D:/VISDOC/Cuenta101.xml                                              ");
		aFicheros.add("D:/VISDOC/Cuenta12.xml                                               ");
		aFicheros.add("D:/VISDOC/Cuenta14.xml                                               ");
		aFicheros.add("D:/VISDOC/Cuenta98.xml                                               ");
		aFicheros.add("D:/VISDOC/ejemplo.xml                                                ");
		aFicheros.add("D:/VISDOC/firmado antiguo CTAXML1114506.xsig.xml                     ");
		aFicheros.add("D:/VISDOC/firmado CTAXML1114506.xsig.xml                             ");
		aFicheros.add("D:/VISDOC/Solicitud_Cancelacion_5_LETRAS_CON_ESPACIOS.xml            ");
		// Entries in subfolders add further slash-separated segments. Spaces in folder and file
		// names are kept as part of one path string, because the list holds whole paths rather
		// than text to be split.
		aFicheros.add("D:/VISDOC/factura europea/Facturas europeas/Factura CII modelo.xml");
		aFicheros.add("D:/VISDOC/factura europea/Facturas europeas/Factura CII modelo 2.xml");
		aFicheros.add("D:/VISDOC/factura europea/Facturas europeas/Factura UBL modelo.xml");
		aFicheros.add("D:/VISDOC/factura europea/Facturas europeas/Factura UBL modelo 2.xml");
		// Entries from here on use a different drive prefix. Whether any entry can be opened
		// depends on that drive being present when the list is used. A missing file only leads to
		// the read error printed in cargaFichero, not to an exception out of this method.
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Gestor de documentos/zaragoza/Version1/zaragoza_2758556-20171106_210039.xml      ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Env/Esquema XML- Plantilla XSLT- Ejemplos de Cuentas Justificativas/CuentaJustificativaACF.xml                                                       ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Env/Esquema XML- Plantilla XSLT- Ejemplos de Cuentas Justificativas/CuentaJustificativaACF1.xml                                                      ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Env/Esquema XML- Plantilla XSLT- Ejemplos de Cuentas Justificativas/CuentaJustificativaACFcambio.xml                                                 ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Env/Esquema XML- Plantilla XSLT- Ejemplos de Cuentas Justificativas/CuentaJustificativaPJ.xml                                                        ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Env/Esquema XML- Plantilla XSLT- Ejemplos de Cuentas Justificativas/Ejemplos Reales 2018/IRISENVDGC.xml                                              ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Env/Esquema XML- Plantilla XSLT- Ejemplos de Cuentas Justificativas/Ejemplos Reales 2018/IRISENVMDEF.xml                                             ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Env/Esquema XML- Plantilla XSLT- Ejemplos de Cuentas Justificativas/Ejemplos Reales 2018/SOROLLA2.xml                                                ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Env/Esquema XML- Plantilla XSLT- Ejemplos de Cuentas Justificativas/Ejemplos Reales 2018/IRISENV.xml                                                 ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Interv/Documentacion/ejemplosXML/cuerpo_nomina.xml                                                                                                   ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Interv/Documentacion/ejemplosXML/docs_administrativos.xml                                                                                            ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Interv/Propuestas VT/000001S2004000000000002.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Interv/Reorganizaciones/_VIEJO/SEPE/pruebaunafirma_original.xml                                                                                      ");
		// Folder names here contain non-ASCII characters. They pass through as Java string
		// characters, and whether they match a real folder depends on how the source file was
		// decoded when compiled.
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Interv/Fiscalizaci¢n del Pago/ceuta1/sepe.xml                                                                                                        ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Interv/Fiscalizaci¢n del Pago/juego 1/BETRA5SA-T39864.XML                                                                                            ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Interv/Fiscalizaci¢n del Pago/juego 2/BETRA5SA-T39864.XML                                                                                            ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Interv/Fiscalizaci¢n del Pago/Tesoro/3960801201304.2.xml                                                                                             ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Interv/Fiscalizaci¢n del Pago/Trafico/3985901201304.2.xml                                                                                            ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Interv/Fiscalizaci¢n del Pago/Trafico/3985902201304.2.xml                                                                                            ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Interv/Fiscalizaci¢n del Pago/ficheros transf/TR201803000294_201805141315117.xml                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Interv/Fiscalizaci¢n del Pago/ficheros transf/TR201803000400_201807031217207.xml                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Interv/Fiscalizaci¢n del Pago/ficheros transf/TR2018_01.xml                                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Interv/Fiscalizaci¢n del Pago/ficheros transf/TR9.xml                                                                                                ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Interv/Bono Social Termico/Propuesta02.xml                                                                                                           ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Iris-Interv/Bono Social Termico/Propuesta01.xml                                                                                                           ");
		// A doubled space inside a folder name is significant: the path only matches a folder
		// whose name has the same two spaces.
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Certificados AEAT TGSS/RespuestaAEAT.xml                                                                                   ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Certificados AEAT TGSS/RespuestaSS.xml                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Certificados AEAT TGSS/COPIA_RMG_RespuestaAEAT.xml                                                                         ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Certificados AEAT TGSS/COPIA_RMG_RespuestaSS.xml                                                                           ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Codice/DOC_CAN_ADJ2011-301061.xml                                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Codice/DOC_CAN_DEF2011-300959.xml                                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Codice/DOC_CAN_PROV2010-290857.xml                                                                                         ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Codice/DOC_CD2011-300166.xml                                                                                               ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Codice/DOC_CD2011-301063.xml                                                                                               ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Codice/DOC_CN2011-301025.xml                                                                                               ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Codice/DOC_CN2011-301062.xml                                                                                               ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Codice/DOC_FORM2011-301024.xml                                                                                             ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Codice/DOC_FORM2011-301065.xml                                                                                             ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Codice/DOC_PIN2011-300164.xml                                                                                              ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Codice/garantia.xml                                                                                                        ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Codice/wordxml/Firmado_SOBRE 1 ANEXO I.xml                                                                                 ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Codice/wordxml/Firmado_SOBRE 2 ANEXO II.xml                                                                                ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Codice/wordxml/Sin firma_SOBRE 1 ANEXO I.xml                                                                               ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Codice/wordxml/Sin firma_SOBRE 2 ANEXO II.xml                                                                              ");
		// ArrayList keeps insertion order, so a caller looping over this list visits entries in
		// the order of these add calls, from top to bottom.
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Cuenta justificativa/CuentaACF.xml                                                                                         ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Cuenta justificativa/CuentaACF - copia.xml                                                                                 ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Cuenta justificativa/CuentaACFConDescuento.xml                                                                             ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Cuenta justificativa/CuentaPJ.xml                                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Cuenta justificativa/ACF_cuenta_iva.xml                                                                                    ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Cuenta justificativa/CTAXML1044821_Defensa.xml                                                                             ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Cuenta justificativa/CuentaConDescuentosSoloEnJustificantesDeGasto.xml                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Cuenta justificativa/CuentaConDescuentosYSinAnexos.xml                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Cuenta justificativa/CuentaConImpuestosYDescuentos.xml                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Cuenta justificativa/CuentaPJConDescuentosSoloEnJustificantes.xml                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Cuenta justificativa/Cuenta ACF/Cuenta_ACF.xml                                                                             ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Diligencia/Diligencia.xml                                                                                                  ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Diligencia/DiligenciaEmbargoAEAT.xml                                                                                       ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Diligencia/DiligenciaEmbargoTGSS.xml                                                                                       ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Factura/eFactura.xml                                                                                                       ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Factura/factura_3.2.2.xml                                                                                                  ");
		// Long generated file names go through unchanged, because this method never splits a path
		// or looks inside it.
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Factura/Facturas de prueba/4EEWIE3391K81KKX_00161_2015000004006_sic3_sic3_xml.xml                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Factura/Facturas de prueba/7EO0MM66ZD88RPPK_00161_2015000010131_sic3_sic3_xml.xml                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Factura/Facturas de prueba/Ahora_bien_ahora_mal.xml                                                                        ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Factura/Facturas de prueba/FacturaDescuentoRecargo.xml                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Factura/Facturas de prueba/ImposibleMostrarFirmas.xml                                                                      ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Factura/Facturas de prueba/Observaciones.xml                                                                               ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Factura/Facturas de prueba/Rectificativa_sic3_original.xml                                                                 ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Factura/Facturas de prueba/sic3.xml                                                                                        ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Factura/Facturas de prueba/Vodafone.xml                                                                                    ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Indice electronico/Comprobante.xml                                                                                         ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Nomina Justicia/altasnuevoingreso.xml                                                                                      ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Nomina Justicia/indicenomina.xml                                                                                           ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Nomina Justicia/resumennomina.xml                                                                                          ");
		// Some entries end in an upper-case extension. Windows file systems usually ignore case
		// when opening a file, but the string itself keeps the case as written.
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Transferencias al BE/Resumen/Resumen.XML                                                                                   ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Transferencias al BE/Resumen/TRPM201310301212263567.TSA.XML                                                                ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Transferencias al BE/Resumen/TRPM201312121349311737.TSA.XML                                                                ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Transferencias al BE/Texto plano/vis.pdf.firmas.xml                                                                        ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Transferencias al BE/xml/Sorolla.xml                                                                                       ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Transferencias al BE/xml/Sorolla2.xml                                                                                      ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Transferencias al BE/xml/SPX00001.XML                                                                                      ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Transferencias al BE/xml/EntidadBancaria.xml                                                                               ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Transferencias al BE/xml/BBVA-Divisa.xml                                                                                   ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/PruebaFichero/7728415-doc-sgife.xml                                                                                        ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/PruebaFichero/fac.xml                                                                                                      ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/PruebaFichero/ImposibleMostrarFirmas.xml                                                                                   ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/PruebaFichero/mal.xml                                                                                                      ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/PruebaFichero/TToriginal.xml                                                                                               ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/PruebaFichero/salida.pdf.firmas.xml                                                                                        ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Cuenta de gesti¢n/PruebaCuentaGestionV10.xml                                                                               ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Certificados de cuentas/Ejemplo2CuentaPJ.xml                                                                               ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Certificados de cuentas/Ejemplo3CuentaACF.xml                                                                              ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Certificados de cuentas/Ejemplo3CuentaPJ.xml                                                                               ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas/Certificado ROLECE/ROLECE-Certificado-20190508.xml                                                                         ");
		// A second folder holds file names that also appear in the folder above. They are
		// different paths, so the list keeps both, and a loop over it would load each one
		// separately.
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/BP-iso-esquemas.xml                                                                                                    ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/BP-iso-sinesquemas - mal.xml                                                                                           ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/nuevo.TSA.XML                                                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/p9.xml                                                                                                                 ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/prueba.xml                                                                                                             ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/Codice/DOC_CAN_ADJ2011-301061.xml                                                                                      ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/Codice/DOC_CAN_DEF2011-300959.xml                                                                                      ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/Codice/DOC_CAN_PROV2010-290857.xml                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/Codice/DOC_CD2011-300166.xml                                                                                           ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/Codice/DOC_CD2011-301063.xml                                                                                           ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/Codice/DOC_CN2011-301025.xml                                                                                           ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/Codice/DOC_CN2011-301062.xml                                                                                           ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/Codice/DOC_FORM2011-301024.xml                                                                                         ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/Codice/DOC_FORM2011-301065.xml                                                                                         ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/Codice/DOC_PIN2011-300164.xml                                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/Codice/garantia.xml                                                                                                    ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/Cuenta justificativa/CuentaACF.xml                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/Indice electronico/Comprobante.xml                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/MAL/Certificados AEAT TGSS/1respuestaAEAT0.xml                                                                         ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/MAL/Certificados AEAT TGSS/1respuestaSS.xml                                                                            ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/MAL/Certificados AEAT TGSS/CertAEARTitBaja.xml                                                                         ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/MAL/Certificados AEAT TGSS/CertAEATTitNoIden.xml                                                                       ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/MAL/Certificados AEAT TGSS/respuestaAEAT.xml                                                                           ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/MAL/Certificados AEAT TGSS/respuestaAEAT0.xml                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/MAL/Certificados AEAT TGSS/respuestaAEAT1.xml                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/MAL/Certificados AEAT TGSS/respuestaSS.xml                                                                             ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/MAL/Certificados AEAT TGSS/respuestaSS1.xml                                                                            ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/MAL/Certificados AEAT TGSS/respuestaTGSS.xml                                                                           ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/Nomina Justicia/altasnuevoingreso.xml                                                                                  ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/Nomina Justicia/indicenomina.xml                                                                                       ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/Nomina Justicia/resumennomina.xml                                                                                      ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/Resumen de transferencias/TRPM201310301212263567.TSA.XML                                                               ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos  para pruebas_old/Resumen de transferencias/TRPM201312121349311737.TSA.XML                                                               ");
		// Entries are not grouped or sorted after being added; their position is simply the order
		// of these calls.
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Facturas AEAT/Factura3.2.xml                                                                                                                        ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Ficheros pruebas firma/ficheros para probar la visualizaci¢n/efactura.xml                                                                           ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Ficheros pruebas firma/ficheros para probar la visualizaci¢n/firma_efactura.xml                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Ficheros pruebas firma/ficheros para probar la visualizaci¢n/XADES-BES-utf8-minusculas.xml                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Ficheros pruebas firma/ficheros para probar PKCS7/pkcs7.xml                                                                                         ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Ficheros pruebas firma/ficheros para probar XADES BES/NO_XADES.xml                                                                                  ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Ficheros pruebas firma/ficheros para probar XADES BES/XADES_BES_caducado.xml                                                                        ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Ficheros pruebas firma/ficheros para probar XADES BES/XADES_BES_no_confiable.xml                                                                    ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Ficheros pruebas firma/ficheros para probar XADES BES/XADES_BES_revocado_cumpleMAP_posterior2005.xml                                                ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Ficheros pruebas firma/ficheros para probar XADES BES/XADES_BES_revocado_nocumpleMAP_anterior2005.xml                                               ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Gestor de documentos/zaragoza/Version1/sal.pdf.firmas.xml                                                                                           ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Gestor de documentos/zaragoza/Version1/z2.xml                                                                                                       ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Gestor de documentos/zaragoza/Version2/acuse_recibo.xml                                                                                             ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Web_Services_esquemas/Esquemas/ejemplos/TRPM201309050925281762.TSA.XML                                                                              ");
		// Not every entry is a business document, and the list is built without checking content.
		// Whether such a file can be shown is decided only later, by the viewer.
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/ServiciosWeb_SoapUI/Iris Envios-soapui-project.xml                                                                                                  ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/ServiciosWeb_SoapUI/IrisIntervencion-soapui-project.xml                                                                                             ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/ServiciosWeb_SoapUI/Prueba-alta-envio-localizador-soapui-project.xml                                                                                ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/ServiciosWeb_SoapUI/Pruebas-AltaEnvioLocalizador-soapui-project.xml                                                                                 ");
		// A file name repeated in another folder is still a separate entry here, because ArrayList
		// allows equal elements and compares nothing on add.
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos de control/7EO0MM66ZD88RPPK_00161_2015000010131_sic3_sic3_xml.xml                                                                        ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos de control/ACF_cuenta_iva.xml                                                                                                            ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos de control/Ahora_bien_ahora_mal.xml                                                                                                      ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos de control/altasnuevoingreso.xml                                                                                                         ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos de control/CuentaACFConDescuento.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos de control/CuentaPJ.xml                                                                                                                  ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos de control/DiligenciaEmbargoAEAT.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos de control/DiligenciaEmbargoTGSS.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos de control/EntidadBancaria.xml                                                                                                           ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos de control/FacturaDescuentoRecargo.xml                                                                                                   ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos de control/ImposibleMostrarFirmas.xml                                                                                                    ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos de control/indicenomina.xml                                                                                                              ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos de control/Observaciones.xml                                                                                                             ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos de control/Rectificativa_sic3_original.xml                                                                                               ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos de control/resumennomina.xml                                                                                                             ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos de control/SPX00001.XML                                                                                                                  ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos de control/TRPM201312121349311737.TSA.XML                                                                                                ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Documentos de control/Vodafone.xml                                                                                                                  ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/ServiciosWeb/Iris Envios-soapui-project.xml                                                                                                         ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/ServiciosWeb/IrisIntervencion-soapui-project.xml                                                                                                    ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/codice/octetstream1521463041403-UTERPA.MINETAD AC18.023.01.SOBRE 2.xml                                                                              ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/codice/Oferta economica viaje presidencia a Argentina 2018.pdf - copia.xml                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/codice/txtxml1521463041403-UTERPA.MINETAD AC18.023.01.SOBRE 2.xml                                                                                   ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Defensa/Ficheros Defensa/FAS-8950557.tcn.xml                                                                                                        ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Justicia/2 firmas.xml                                                                                                                               ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Cuentas/ACF_cuenta_iva.xml                                                                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Cuentas/PJ_REINTEGRO.xml                                                                                                                            ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Cuentas/Cuentas justificativas/CuentaConComisionesDesplUrbYJustifGasto/CuentaConComisionesDesplUrbYJustifGasto.xml                                  ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Cuentas/Cuentas justificativas/CuentaSanidadSoloComisiones/CuentaSanidadSoloComisiones.xml                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Cuentas/Cuentas justificativas/CuentaSanidadSoloJustificantesDeGasto/CuentaSanidadSoloJustificantesDeGasto.xml                                      ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Cuentas/Remanentes/Cuenta62.xml                                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/Cuentas/Remanentes/Cuenta63.xml                                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/eFactura/facturaElectronica.xml                                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/eFactura/3.2.1/plantillas/eFactura - copia.xml                                                                                                      ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/eFactura/3.2.1/plantillas/eFactura.xml                                                                                                              ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/eFactura/3.2.1/plantillas/facturaElectronica exp70 - copia.xml                                                                                      ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/eFactura/3.2.1/plantillas/facturaElectronica exp70.xml                                                                                              ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/eFactura/3.2.1/plantillas/factura_ejemplo2_32v1.xml                                                                                                 ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/eFactura/3.2.1/plantillas/factura_ejemplo2_32v1_1 - copia.xml                                                                                       ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/eFactura/3.2.1/plantillas/factura_ejemplo2_32v1_1.xml                                                                                               ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/eFactura/3.2.2/factura_3.2.2.xml                                                                                                                    ");
		// Names made of hex groups joined by hyphens are kept verbatim, hyphens included.
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/eFactura/Facturas de prueba/3d3ed94c-fb11-4282-8ee0-c38c69c957ed_2KIRIS_2KIRIS_xml.xml                                                              ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/eFactura/Facturas de prueba/4EEWIE3391K81KKX_00161_2015000004006_sic3_sic3_xml.xml                                                                  ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/eFactura/Facturas de prueba/7EO0MM66ZD88RPPK_00161_2015000010131_sic3_sic3_xml.xml                                                                  ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/eFactura/Facturas de prueba/Ahora_bien_ahora_mal.xml                                                                                                ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/eFactura/Facturas de prueba/FacturaDescuentoRecargo.xml                                                                                             ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/eFactura/Facturas de prueba/factura_3.2.2.xml                                                                                                       ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/eFactura/Facturas de prueba/ImposibleMostrarFirmas.xml                                                                                              ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/eFactura/Facturas de prueba/Observaciones.xml                                                                                                       ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/eFactura/Facturas de prueba/Rectificativa_sic3_original.xml                                                                                         ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/eFactura/Facturas de prueba/sic3.xml                                                                                                                ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/eFactura/Facturas de prueba/Vodafone.xml                                                                                                            ");
		// This block varies only in one folder segment, so each entry points to a different file
		// with the same name.
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/CursoIRIS/RX000001/Cuentas/CtaJustificativa.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/CursoIRIS/RX000002/Cuentas/CtaJustificativa.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/CursoIRIS/RX000003/Cuentas/CtaJustificativa.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/CursoIRIS/RX000004/Cuentas/CtaJustificativa.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/CursoIRIS/RX000005/Cuentas/CtaJustificativa.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/CursoIRIS/RX000006/Cuentas/CtaJustificativa.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/CursoIRIS/RX000007/Cuentas/CtaJustificativa.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/CursoIRIS/RX000008/Cuentas/CtaJustificativa.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/CursoIRIS/RX000009/Cuentas/CtaJustificativa.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/CursoIRIS/RX000010/Cuentas/CtaJustificativa.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/CursoIRIS/RX000011/Cuentas/CtaJustificativa.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/CursoIRIS/RX000012/Cuentas/CtaJustificativa.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/CursoIRIS/RX000013/Cuentas/CtaJustificativa.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/CursoIRIS/RX000014/Cuentas/CtaJustificativa.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/CursoIRIS/RX000015/Cuentas/CtaJustificativa.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/CursoIRIS/RX000016/Cuentas/CtaJustificativa.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/CursoIRIS/RX000017/Cuentas/CtaJustificativa.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/CursoIRIS/RX000018/Cuentas/CtaJustificativa.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/CursoIRIS/RX000019/Cuentas/CtaJustificativa.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/CursoIRIS/RX000020/Cuentas/CtaJustificativa.xml                                                                                                     ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/CursoIRIS/RX000021/Cuentas/CtaJustificativa.xml                                                                                                     ");
		// These four invoice paths use the same file names as the drive-D entries near the top but
		// a different base folder, so both sets stay in the list as separate paths.
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Facturas europeas/Factura CII modelo 2.xml                                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Facturas europeas/Factura CII modelo.xml                                                                                            ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Facturas europeas/Factura UBL modelo 2.xml                                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Facturas europeas/Factura UBL modelo.xml                                                                                            ");
		// Stylesheet-folder files come in pairs that differ only in their suffix. Both members of
		// each pair are listed, so a run over this list loads each one.
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/Headlines-BT_en.xml                                                                                                      ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/Headlines-BT_es.xml                                                                                                      ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UBLBuyerReference_en.xml                                                                                                 ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UBLBuyerReference_es.xml                                                                                                 ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UBLClassificationCode_en.xml                                                                                             ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UBLClassificationCode_es.xml                                                                                             ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UBLInvoiceBaseType_en.xml                                                                                                ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UBLInvoiceBaseType_es.xml                                                                                                ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UBLPeriodDescriptionCode_en.xml                                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UBLPeriodDescriptionCode_es.xml                                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UBLTaxCategoryCode_en.xml                                                                                                ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UBLTaxCategoryCode_es.xml                                                                                                ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UNCL1001_en.xml                                                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UNCL1001_es.xml                                                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UNCL1153_en.xml                                                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UNCL1153_es.xml                                                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UNCL4451_en.xml                                                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UNCL4451_es.xml                                                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UNCL4461_en.xml                                                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UNCL4461_es.xml                                                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UNCL5189_en.xml                                                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UNCL5189_es.xml                                                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UNCL7161_en.xml                                                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UNCL7161_es.xml                                                                                                          ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UNECE_en.xml                                                                                                             ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Stylesheet/UNECE_es.xml                                                                                                             ");
		// The last entries contain a non-ASCII letter. Like the entries above, they depend on the
		// source encoding used at compile time to match the real name on disk.
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Lucia/ubl_CMA_002.xml                                                                                                            ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Lucia/ubl-tc434-organismo español.xml                                                                                            ");
		aFicheros.add("K:/Grupos/Grupo Pablo Ferrer/Otros/factura europea/Lucia/CII_ministerio.xml                                                                                                         ");
		
		
		

		
		// Returns the filled, modifiable list. main assigns it and then replaces the variable with
		// a new list before the loop, so during a run of main these entries are not loaded.
		return aFicheros;
	}
	
	
	

}
