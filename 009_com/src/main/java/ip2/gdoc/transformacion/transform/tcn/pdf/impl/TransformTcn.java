/*
 * Converts a fixed-width TELCON text document into a filled PDF. transformar reads the header and
 * each coded text line, building two tables: one of simple parameters and one of multi-row blocks.
 * convertir then stamps those values onto the main template and onto as many annex templates as
 * the rows need. Each annex page is closed, handed to guardarDatosForm under a label and stored in
 * a numbered map, and the maps are concatenated onto the main form in key order at the end. When
 * the new transformation is switched on, the data collected in guardarDatosForm are also wrapped
 * in XML and rendered by VistaDocEstructurados. Currency-payment documents take their own path
 * through crearDocumentoImprimirPagosDiv, and convertirTXT turns plain text into a one-paragraph
 * PDF.
 */
package ip2.gdoc.transformacion.transform.tcn.pdf.impl;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import ip2.gdoc.core.configuracion.GestorCfg;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.EncodingUtils;
import ip2.gdoc.transformacion.transform.Transformer;
import ip2.gdoc.transformacion.transform.tcn.pdf.handlers.TelconHandler;
import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import es.mellelin.gestordocumentos.visualizar.app.VistaDocEstructurados;
import ip2.gdoc.core.configuracion.TelconConfig;
import ip2.gdoc.core.configuracion.jaxb.visor.FilaDocumentos;
import ip2.gdoc.core.utilidades.NumeroUtils;
import ip2.gdoc.core.utilidades.PdfUtils;
import ip2.gdoc.transformacion.transform.tcn.pdf.handlers.DocumentosP9Handler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.ArrayUtils;
import com.lowagie.text.DocumentException;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import ip2.gdoc.core.configuracion.jaxb.visor.DIGAE;

public class TransformTcn implements Transformer {

private static final String VERSION_200413="2.00.413";
private static final String VERSION_200414= "2.00.414";
    private static final String ANPRC = "ANPRC";
    private static final String AOGDIS = "AOGDIS";
    private static final String APLIPREDEV = "APLIPREDEV";
    private static final String APLIPRERASIG = "APLIPRERASIG";
    private static final String APLIPRERASIGDA = "APLIPRERASIGDA";
    private static final String AREAORGGAS = "AREAORGGAS";
    private static final String CENGESE = "CENGESE";
    private static final String CODACTECO = "CODACTECO";
    private static final String CODCOM = "CODCOM";
    private static final String CODFORPAG = "CODFORPAG";
    private static final String CODGFA = "CODGFA";
    private static final String CODJUZG = "CODJUZG";
    private static final String CODJUZGO = "CODJUZGO";
    private static final String CODPROV = "CODPROV";
    private static final String CODRELADM = "CODRELADM";
    private static final String CODSECINST = "CODSECINST";
    private static final String CODSISADJ = "CODSISADJ";
    private static final String CODTPOP = "CODTPOP";
    private static final String CODTPPAG = "CODTPPAG";
    private static final String CODTPTER = "CODTPTER";
    private static final String CODTPVIA = "CODTPVIA";
    private static final String CONCEPTOS = "CONCEPTOS";
    private static final String DESCUENTOS = "DESCUENTOS";
    private static final String DESOFICON = "DESOFICON";
    private static final String EPIGRAFE = "EPIGRAFE";
    private static final String ERRCONTABLES = "ERRCONTABLES";
    private static final String FECCESCOB = "FECCESCOB";
    private static final String FECINTER = "FECINTER";
    private static final String IMPACDO = "IMPACDO";
    private static final String IMPACDOSANT = "IMPACDOSANT";
    private static final String IMPCAPII = "IMPCAPII";
    private static final String IMPTOT = "IMPTOT";
    private static final String IMPTOTAP = "IMPTOTAP";
    private static final String IMPTOTCC = "IMPTOTCC";
    private static final String INTERVENIDO = "Intervenido";
    private static final String MDTTRAX = "M.DT.TRA.X";
    private static final String NIFINTRDO = "NIFINTRDO";
    private static final String NUMEXP = "NUMEXP";
    private static final String NUMEXPID = "NUMEXPID";
    private static final String NUMPERC = "NUMPERC";
    private static final String NUMPRC = "NUMPRC";
    private static final String OFICON = "OFICON";
    private static final String REF1UE = "REF1UE";
    private static final String REF2UE = "REF2UE";
    private static final String REGISTROSRCF = "REGISTROSRCF";
    private static final String REINTEGROS = "REINTEGROS";
    private static final String SIGNO = "SIGNO";
    private static final String SPRCATFINCPRY = "SPRCATFINCPRY";
    private static final String ST0016 = "ST0016";
    private static final String ST0031 = "ST0031";
    private static final String ST0070 = "ST0070";
    private static final String ST0182 = "ST0182";
    private static final String ST0219 = "ST0219";
    private static final String ST0501 = "ST0501";
    private static final String TB0041 = "TB0041";
    private static final String TBAREAORGGAS = "TBAREAORGGAS";
    private static final String TIPSOPID = "TIPSOPID";
    private static final String TOTPJ = "TOTPJ";
    private static final String TPPRC = "TPPRC";
    private static final String TXT0027 = "TXT0027";
    private static final String TXT0041 = "TXT0041";
    private static final String TXT0374 = "TXT0374";
	private static final String LITERAL_NUMOPEACOPIO = "NUMOPEACOPIO";
	private static final String LITERAL_IMPACOPIO = "IMPACOPIO";
	private static final String TXTINTERVENIDO = "TXTINTERVENIDO";
	private static final String LITERAL_FORMANEXO = "formAnexo";
	private static final String LITERAL_FORMDATAD = "formDatAd";
	private static final String LITERAL_FORMINFAD = "formInfAd";
	private static final String LITERAL_AAFORM = "aaform";
	private static final Logger log = LoggerFactory.getLogger(TransformTcn.class);

	/**
	 * Writes each kind of multi-row record into a form and returns running totals as strings. It
	 * is created once per instance and reused by every call. The discount total is not returned by
	 * guardarDescuentos but read back with getImpTotDescuentos, so discount totals depend on what
	 * this object holds.
	 */
	private TelconHandler tratAP;
	/**
	 * Maps a parameter name from the TELCON to the field code used on the PDF. It starts empty and
	 * is replaced with GestorCfg.getCamposCodIgae() at the start of convertir and of every
	 * cargarDatosCabecera call.
	 */
	private Hashtable camposCodIgae = new Hashtable();
	
	/**
	 * Receives each finished form under a label through guardar, plus extra values through
	 * setField. Later, getDatosEnXML and isNuevaTransformacionActiva are read from it. It is
	 * created once per instance, so every call on this object shares it.
	 */
	GuardarDatosForm guardarDatosForm = new GuardarDatosForm();

	/**
	 * GestorCfg.getInstance() is called only for its side effect; its result is discarded, and any
	 * GestorDocException it raises stops construction.
	 */
	public TransformTcn() throws GestorDocException {
		tratAP = new TelconHandler();
		GestorCfg.getInstance();
	}

	
	/**
	 * Matches the RDI or RDR marker anywhere in the raw text, ignoring case, including the three
	 * spaces after 0005 and the trailing #$.
	 */
	public boolean isDocRDI(String docTelcon) {
		return StringUtils.containsIgnoreCase(docTelcon,"0005   RDI#$")
				|| StringUtils.containsIgnoreCase(docTelcon,"0005   RDR#$");
	}

	/**
	 * Same test as isDocRDI for the ACI and ACR markers.
	 */
	public boolean isDocACI(String docTelcon) {
		return StringUtils.containsIgnoreCase(docTelcon,"0005   ACI#$")
				|| StringUtils.containsIgnoreCase(docTelcon,"0005   ACR#$");
	}

	/**
	 * Only the RCR marker is tested here.
	 */
	public boolean isDocRCR(String docTelcon) {
		return StringUtils.containsIgnoreCase(docTelcon,"0005   RCR#$");
	}

	/**
	 * True for any of the five markers. convertir uses it to choose the output-tax variant for
	 * indirect taxes and to copy 0073/0074 from the simple parameters.
	 */
	public boolean isDocRDI_ACI(String docTelcon) {
		return this.isDocACI(docTelcon) || this.isDocRDI(docTelcon) || this.isDocRCR(docTelcon);
	}
	
	/**
	 * Both 0073 and 0074 must be present, each satisfied by the code or its alias: IMPTOTCC for
	 * 0073, IMPTOTAP for 0074. For example, keys {0073, IMPTOTAP} pass, while {IMPTOTCC} alone
	 * fails because neither 0074 nor IMPTOTAP is there.
	 */
	public boolean isDocRDI_ACI_Nuevo(String docTelcon,Hashtable parametrosSimples) {
		String[] slParametrosNuevos=new String[]{"0073","0074"};
		String[] slParametrosAliasNuevos=new String[]{"IMPTOTCC","IMPTOTAP"};
		return this.ficheroTieneParametros(slParametrosNuevos, slParametrosAliasNuevos,parametrosSimples);
	}
	
	/**
	 * Returns false at the first required name that is missing and true when all are found; an
	 * empty slParametros therefore returns true. When an alias array is given, it is indexed in
	 * step with slParametros, so it needs at least as many entries.
	 */
	public boolean ficheroTieneParametros(String[] slParametros,String[] slParametrosAlias,Hashtable parametrosSimples) {
		
		String sParametro="";
		String sParametroAlias="";
		// A null alias array means every name is checked only under its own code.
		boolean bAlias=slParametrosAlias!=null;
		for(int i=0;i<slParametros.length;i++) {
			sParametro=slParametros[i];
			// A blank alias falls through to the plain check; a non-blank one lets either spelling
			// satisfy the requirement.
			if(bAlias && !slParametrosAlias[i].trim().equals("")) {
				sParametroAlias=slParametrosAlias[i];
				if(!parametrosSimples.containsKey(sParametro) && !parametrosSimples.containsKey(sParametroAlias)) {
					return false;
				}
			}else {
				if(!parametrosSimples.containsKey(sParametro)) {
					return false;
				}
			}
		}
		
		return true;
	}

	/**
	 * Convierte un flujo de datos a contenido PDF a partir de un fichero de
	 * texto.
	 * 
	 * @param ficheroEntrada
	 *            array de bytes con el contenido a convertir.
	 * @param charset
	 *            Charset del fichero de entrada
	 * @return array de bytes con el fichero convertido a PDF.
	 */
	public byte[] convertirTXT(byte[] ficheroEntrada, String charset) throws GestorDocException {
		// Holds the input only so the variable is assigned; on any failure the method throws
		// rather than returning it.
		byte[] ficheroSalida = ficheroEntrada;
		String charsetDetected = null;
		try {
			try {
				// An explicit charset wins, and detection from the content runs only when the
				// caller passed a blank one.
				charsetDetected = charset;
				if (StringUtils.isBlank(charsetDetected)) {	
					charsetDetected = EncodingUtils.getEncoding(ficheroEntrada);
				}
			} catch (Exception e2) {
				// No se ha podido detectar el charset, usar charset por
				// defecto.
			}
			String texto = "";
			// A name that is not a supported charset makes new String throw, and the outer catch
			// turns that into GestorDocException.
			if (StringUtils.isNotBlank(charsetDetected)) {
				texto = new String(ficheroEntrada, charsetDetected);
			} else {
				texto = new String(ficheroEntrada);
			}
			// The whole decoded text becomes a single paragraph; the PDF library handles wrapping
			// and paging.
			ficheroSalida = createPDFfromText(texto);
		} catch (Exception e) {
			throw new GestorDocException("Error convirtiendo el texto a PDF. ",
					e);
		}
		return ficheroSalida;
	}

	/**
	 * Convierte un flujo de datos a contenido PDF a partir de un fichero de
	 * texto.
	 * 
	 * @param texto
	 *            String con el contenido a convertir.
	 * @return array de bytes con el fichero convertido a PDF.
	 */
	public static byte[] createPDFfromText(String texto)
			throws GestorDocException {
		// The writer is bound to the in-memory stream before open(). The document only finishes
		// writing when close() is called, so toByteArray comes after it.
		try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			Document document = new Document();
			PdfWriter.getInstance(document, baos);
			document.open();
			document.add(new Paragraph(texto));
			document.close();
			// The try-with-resources closes baos after the bytes have been copied out, which does
			// not affect the returned array.
			return baos.toByteArray();
		} catch (Exception e) {
			throw new GestorDocException("Error al crear el PDF. ", e);
		}

	}




	/**
	 * Genera un byte array con el documento del fichero TELCON.
	 * 
	 * @param docTelcon
	 *            , documento TELCON del que generar el PDF.
	 * @param parametrosSimples
	 *            Argumentos para el tratamiento.
	 * @param parametrosMultiples
	 *            Argumentos para el tratamiento.
	 * @return ByteArray con el documento de salida.
	 * @throws GestorDocException
	 */
	public byte[] convertir(String docTelcon, Hashtable parametrosSimples,
			Hashtable parametrosMultiples) throws GestorDocException {

		// Marcas en el TELCON que activan la nueva transformacion
		boolean isNuevaTransformacion = false;
		// convertir runs in stages: it reads the limits and templates, stamps the simple
		// parameters, then builds annex pages per multi-row block, then builds the information/RCF
		// annexes, and finally closes the main form and concatenates everything. The acopios flag
		// set here also comes on later when the type lists acopios or ACOPIOS rows arrive; it
		// holds information-annex pages out of the concatenation.
		boolean isAcopiosActivo = false;
		// Only with this flag is the stamped main form replaced, near the end, by the view
		// rendered from the collected XML.
		boolean isFormularioPrincipalNuevaTransf = false;
		// The full marker excludes the two partial ones, and the two partial markers can both be
		// active at once. Each of the three marks also switches guardarDatosForm into the new
		// transformation.
		if (StringUtils.contains(docTelcon, "QUIERO_PROBAR_LA_NUEVA_TRANSFORMACION_TELCON")) {
			guardarDatosForm.activarNuevaTransformacion();
			isNuevaTransformacion = true;
		} else {
			if (StringUtils.contains(docTelcon, "QUIERO_PROBAR_LOS_ACOPIOS")) {
				guardarDatosForm.activarNuevaTransformacion();
				isAcopiosActivo = true;
			}
			if (StringUtils.contains(docTelcon, "QUIERO_PROBAR_EL_FORMULARIO_PRINCIPAL")) {
				guardarDatosForm.activarNuevaTransformacion();
				isFormularioPrincipalNuevaTransf = true;
			}
		}

		// Epigrafes pendientes de escribir en el anexo de informacion adicional
		List epigrafes = null;

		// Nombre del formulario principal
		String formularioPrincipal = "";

		// Flags para generar anexos
		boolean anexoInfAd = false;
		// Each annex kind keeps a flag, a stamper and its AcroFields. The flag says that a
		// template is already open, so a second parameter of the same kind writes into the same
		// page instead of opening another.
		PdfStamper stampInfAd = null;
		AcroFields formInfAd = null;
		boolean anexoFondosUE = false;
		PdfStamper stampFondosUE = null;
		AcroFields formFondosUE = null;
		boolean anexoPMP = false;
		PdfStamper stampPMP = null;
		AcroFields formPMP = null;
		boolean anexoDatAd = false;
		PdfStamper stampDatAd = null;
		AcroFields formDatAd = null;
		boolean ingresos = false;
		// stampAnexo and formAnexo are shared by every multi-row annex loop below; each loop
		// reassigns them before writing.
		PdfStamper stampAnexo = null;
		AcroFields formAnexo = null;
		// Used only by the ANUALIDADES block to switch between the main form and the current
		// annuities annex.
		AcroFields formularioAModificar = null;

		// Variables auxiliares
		ByteArrayOutputStream baosForm = new ByteArrayOutputStream();
		ByteArrayOutputStream baosDatAd = new ByteArrayOutputStream();
		ByteArrayOutputStream baosInfAd = new ByteArrayOutputStream();
		// Posiciones en listaAnexos de los anexos de informacion adicional
		ArrayList<Integer> posAnexoInfAd = new ArrayList<>();
		ByteArrayOutputStream baosFondosUE = new ByteArrayOutputStream();
		ByteArrayOutputStream baosAnexo = new ByteArrayOutputStream();
		ByteArrayOutputStream baosAnexoApli = new ByteArrayOutputStream();
		ByteArrayOutputStream baosAnexoApliDev = new ByteArrayOutputStream();
		ByteArrayOutputStream baosAnexoAnualidades = new ByteArrayOutputStream();
		ByteArrayOutputStream baosAnexoApliRea = new ByteArrayOutputStream();
		ByteArrayOutputStream baosAnexoDes = new ByteArrayOutputStream();
		ByteArrayOutputStream baosAnexoDistriACF = new ByteArrayOutputStream();
		ByteArrayOutputStream baosAnexoDistriAOG = new ByteArrayOutputStream();
		ByteArrayOutputStream baosAnexoObs401 = new ByteArrayOutputStream();
		ByteArrayOutputStream baosAnexoObs495 = new ByteArrayOutputStream();
		ByteArrayOutputStream baosAnexoCPJ = new ByteArrayOutputStream();
		ByteArrayOutputStream baosPMP = new ByteArrayOutputStream();

		// Lista de anexos para meter al final formando el documento
		HashMap<Integer, byte[]> listaAnexos = new HashMap<>();
		// Observation pages get their own map and counter, so they are appended after all regular
		// annexes.
		HashMap<Integer, byte[]> listaAnexosObs = new HashMap<>();
		// Filled either by generarAnexoErrCont on the P.XX.XXX.9 path or by the ERRCONTABLES
		// block; these pages are appended last.
		HashMap<Integer, byte[]> listaAnexosErr = new HashMap<>();
		int numAnexos = 0;

		// Documento concatenado final
		byte[] bsFinal = null;

		// The type code drives template choice, page limits, section titles and most special cases
		// below.
		String codTpDoc = TelconHandler.obtenerCodTipoDoc(docTelcon);
		// Se fuerza la nueva transformacion si el tipo tiene acopios o llegan
		// acopios en el fichero
		if (Arrays.asList(TelconConfig.TIPOS_CON_ACOPIOS).contains(codTpDoc)
				|| parametrosMultiples.get("ACOPIOS") != null) {
			// Either condition turns on the new transformation and marks acopios active. For the
			// ACOPIOS block, the key only needs a non-null value; it may have no rows.
			guardarDatosForm.activarNuevaTransformacion();
			isAcopiosActivo = true;
		}

		// Resource path of the main template. Substrings such as I_RDI_RDR, 2_00_000_CPG,
		// P_XX_XXX_7 or 1_00_410_PMP select special layouts further down.
		formularioPrincipal = TelconHandler
				.obtenerFormularioPrincipal(docTelcon);


		// Each of these four counts is reassigned below, either from the document's configuration
		// row or from the TELCON.
		int iNumMaxRegDescuentos = 5;//Por defecto es 5
		int iNumMaxRegApliPre = 5;//Por defecto es 5
		int iNumMaxRegConceptos = 5;//Por defecto es 5
		int iNumMaxRegApliPreDev = 20;//Por defecto es 20
		// The configured value is stored without trimming, and only the exact string S enables the
		// split of APLIPRE rows for remanente types 810 and 812.
		String sRegaplipreAnexo = "N";

		// El numero maximo de registros de descuentos, conceptos y
		// aplicaciones se lee de la configuracion del documento; si no
		// viene, lo da el TELCON
		FilaDocumentos filaDocumento = GestorCfg.getDocumento(codTpDoc);
		// A configured count that is not blank must parse as an int. This runs before the try
		// block, so a NumberFormatException leaves convertir unwrapped.
		if (filaDocumento != null) {

			if (filaDocumento.getRegDescuentos() != null
					&& !filaDocumento.getRegDescuentos().trim().equals("")) {
				iNumMaxRegDescuentos = Integer.parseInt(filaDocumento
						.getRegDescuentos().trim());
			} else {
				iNumMaxRegDescuentos = TelconHandler
						.numMaximoRegistrosDescuentos(docTelcon);
			}

			if (filaDocumento.getRegApliPre() != null
					&& !filaDocumento.getRegApliPre().trim().equals("")) {
				iNumMaxRegApliPre = Integer.parseInt(filaDocumento
						.getRegApliPre().trim());
			} else {
				iNumMaxRegApliPre = TelconHandler
						.numMaximoRegistrosApliPre(docTelcon);
			}

			if (filaDocumento.getRegConceptos() != null
					&& !filaDocumento.getRegConceptos().trim().equals("")) {
				iNumMaxRegConceptos = Integer.parseInt(filaDocumento
						.getRegConceptos().trim());
			} else {
				iNumMaxRegConceptos = TelconHandler
						.numMaximoConceptos(docTelcon);
			}

			if (filaDocumento.getRegApliPreDev() != null
					&& !filaDocumento.getRegApliPreDev().trim().equals("")) {
				iNumMaxRegApliPreDev = Integer.parseInt(filaDocumento
						.getRegApliPreDev().trim());
			} else {
				iNumMaxRegApliPreDev = TelconHandler
						.numMaximoRegistrosApliPreDev(docTelcon);
			}

			if (filaDocumento.getRegApliPreAnexo() != null
					&& !filaDocumento.getRegApliPreAnexo().trim().equals("")) {
				// Any non-blank configured value is kept as is; the later comparison with S is
				// exact and case-sensitive.
				sRegaplipreAnexo = filaDocumento.getRegApliPreAnexo();
			}

		} else {
			iNumMaxRegDescuentos = TelconHandler
					.numMaximoRegistrosDescuentos(docTelcon);
			iNumMaxRegApliPre = TelconHandler
					.numMaximoRegistrosApliPre(docTelcon);
			iNumMaxRegConceptos = TelconHandler
					.numMaximoConceptos(docTelcon);
			iNumMaxRegApliPreDev = TelconHandler
					.numMaximoRegistrosApliPreDev(docTelcon);
		}

		// Los formularios RDI/RDR, ACI/ACR y RCR admiten 10 conceptos
		if (formularioPrincipal.contains("I_RDI_RDR")
				|| formularioPrincipal.contains("I_ACI_ACR")
				|| formularioPrincipal.contains("I_RCR")) {
			// This overrides both the configured and the TELCON count, so these three form
			// families always take up to 10 concept rows on the main page before using the annex.
			iNumMaxRegConceptos = 10;
		}

		// Set once the operation type CODTPOP has been written to the information annex or the
		// main form, so the fallback at the end of the information-annex branch writes it only
		// once per document.
		boolean b0041 = false;

		// Flag para operaciones devengadas
		Boolean contenidoOperacionesDevengadas = false;

		try {

			// Reloaded on every call. A simple parameter that is neither NID nor COE and is
			// missing from this table makes get(...).toString() fail below, and the whole
			// conversion ends in GestorDocException.
			camposCodIgae = GestorCfg.getCamposCodIgae();

			// Los documentos P.XX.XXX.9 se generan con su propio manejador
			if (codTpDoc.equals("P.XX.XXX.9")) {

				// P.XX.XXX.9 documents skip the template loop: error annexes are built first and
				// passed to DocumentosP9Handler, whose bytes are returned unchanged.
				DocumentosP9Handler tratP9 = new DocumentosP9Handler();
				// generarAnexoErrCont resets the shared baosAnexoObs495 after every stored page,
				// so the stream is empty when the finally block closes it.
				listaAnexosErr = generarAnexoErrCont(parametrosSimples,
						parametrosMultiples, docTelcon, baosAnexoObs495);
				bsFinal = tratP9.obtenerDocP9(formularioPrincipal,
						parametrosSimples, parametrosMultiples, listaAnexosErr);

				return bsFinal;
			}

			// Declaracion de variables
			AcroFields form = null;
			PdfReader reader;
			try {
				// A missing template resource surfaces as an Exception carrying the type code; the
				// outer catch wraps it in GestorDocException.
				reader = PdfUtils.createReader(this.getClass()
						.getResourceAsStream(formularioPrincipal));
			} catch (Exception e) {
				throw new Exception(
						"No existe plantilla pdf para el tipo de documento: "
								+ codTpDoc);
			}

			// Fields written to form anywhere before closeStamper(stamp) near the end appear in
			// baosForm.
			PdfStamper stamp = new PdfStamper(reader, baosForm);
			form = stamp.getAcroFields();

			// Introducimos los datos de cabecera
			cargarDatosCabecera(form, codTpDoc, parametrosSimples,
					parametrosMultiples, formularioPrincipal);
			form.setField("TXT0002", TelconHandler.obtenerFase(docTelcon));

			// Tratamiento de importes y de combos con descripciones
			tratamientoImportes(parametrosSimples, form);
			// Both helpers fill fixed fields from the simple parameters before the per-parameter
			// loop: amounts in words and combo descriptions. Later writes, such as the
			// indirect-tax total into 0052, replace what they put there.
			tratamientoCombos(parametrosSimples, form);

			String fieldINDDEV = ""; // Nombre de campo que informa si las
										// devengadas son con impacto economico
										// 1 o 0
			String valorINDDEV = ""; // Valor del campo indicado
			// Hashtable enumeration order is unspecified, so for shared fields such as
			// 0041/TXT0041 or 0368, which parameter writes last can vary. Values of other
			// parameters are always read straight from parametrosSimples.
			Enumeration listaParametrosSimples = parametrosSimples.keys();
			// Recorrido de parametros simples
			while (listaParametrosSimples.hasMoreElements()) {
				// Nombre del parametro
				String parametro = (String) listaParametrosSimples
						.nextElement();
				// Valor del parametro
				String valorParametro = parametrosSimples.get(parametro)
						.toString().trim();
				// A name starting with IMP or containing TOT is reformatted as a two-decimal
				// amount. This matches the unformatted storage done in transformar.
				if (parametro.substring(0, 3).equalsIgnoreCase("IMP")
						|| parametro.trim().toUpperCase().contains("TOT")) {
					valorParametro = NumeroUtils.formateaImporte(
							valorParametro, 2);

				}
				// Codigo del parametro
				String codIGAE;
				// NID and COE have no entry in the code table and keep their own names as field
				// codes; every other name is looked up.
				if (parametro.equalsIgnoreCase("NID")) {
					codIGAE = "NID";
				} else if (parametro.equalsIgnoreCase("COE")) {
					codIGAE = "COE";
				} else {
					codIGAE = camposCodIgae.get(parametro).toString();
				}
				// For link operation numbers, dots are removed first, so 12.345 reaches
				// formateaOperacionEnlace as 12345.
				if (codIGAE.equalsIgnoreCase("0006")
						|| codIGAE.equalsIgnoreCase("0076")
						|| codIGAE.equalsIgnoreCase("0117")
						|| codIGAE.equalsIgnoreCase("0151")
						|| codIGAE.equalsIgnoreCase("0502")
						|| codIGAE.equalsIgnoreCase("0503")
						|| codIGAE.equalsIgnoreCase("0111"))
				{
					if (valorParametro.contains(".")) {
						valorParametro = StringUtils.replace(valorParametro,
								".", "");
					}
					valorParametro = NumeroUtils
							.formateaOperacionEnlace(valorParametro);
				}

				// Tipo de arqueo y canal en los documentos 3.21.3
				if(codTpDoc.contains("3.21.3")){
					// For 3.21.3 documents, AAQ marks the alta destination field with X and RAQ
					// marks the rectification field; any other value marks neither. The channel
					// code is replaced by its description from the combo table named in
					// TelconConfig.LDA_CANAL.
					if (codIGAE.equalsIgnoreCase(TelconConfig.LDA_TIPO_ARQUEO_ALTA[TelconConfig.TCN_POS_CODIGO])
							&& valorParametro != null
							&& valorParametro.trim().equals("AAQ")) {
						form.setField(TelconConfig.LDA_TIPO_ARQUEO_ALTA[TelconConfig.TCN_POS_DESTINO], "X");
					} 

					if (codIGAE.equalsIgnoreCase(TelconConfig.LDA_TIPO_ARQUEO_RECTIFICACION[TelconConfig.TCN_POS_CODIGO])
							&& valorParametro != null
							&& valorParametro.trim().equals("RAQ")) {
						form.setField(TelconConfig.LDA_TIPO_ARQUEO_RECTIFICACION[TelconConfig.TCN_POS_DESTINO], "X");
					}

					if (codIGAE.equalsIgnoreCase(TelconConfig.LDA_CANAL[TelconConfig.TCN_POS_CODIGO])) {

						GestorCfg.getInstance();
						// codIgae,valor del combo,campoPDF,nombre combo
						String descripLDC = GestorCfg.obtenerDescripcionCombo(
								TelconConfig.LDA_CANAL[TelconConfig.TCN_POS_TABLA_DESC], valorParametro);
						form.setField(TelconConfig.LDA_CANAL[TelconConfig.TCN_POS_DESTINO_DESC], descripLDC);
					}
				}

				// These three codes are written to the main form here whatever the group branch
				// below decides, so they can appear in an annex as well.
				if (codIGAE.equalsIgnoreCase(TelconConfig.INDIC_EMBARGABILIDAD[TelconConfig.TCN_POS_CODIGO])) {
					cargaDatosEmbargabilidad(form, valorParametro);
				}
				if (codIGAE.equalsIgnoreCase(TelconConfig.IMPTOTSINIVA[TelconConfig.TCN_POS_CODIGO])) {
					form.setField(TelconConfig.IMPTOTSINIVA[TelconConfig.TCN_POS_DESTINO], NumeroUtils.formateaImporte(
							valorParametro, 2));
				}
				if (codIGAE.equalsIgnoreCase(TelconConfig.NORMAT_EMBARGABILIDAD[TelconConfig.TCN_POS_CODIGO])) {
					form.setField(TelconConfig.NORMAT_EMBARGABILIDAD[TelconConfig.TCN_POS_DESTINO], valorParametro);
				}

				// Sacamos guiones y puntos
				if (codIGAE.equalsIgnoreCase("0110")) {
					if (valorParametro.contains(".")) {
						valorParametro = StringUtils.replace(valorParametro,
								".", "");
					}
					if (valorParametro.contains("-")) {
						valorParametro = StringUtils.replace(valorParametro,
								"-", "");
					}
					valorParametro = NumeroUtils.formateaNCIS(valorParametro);
				}

				// The NRCC value is reformatted by NumeroUtils.formateaNRCC before any field is
				// written.
				if (codIGAE.equalsIgnoreCase("0101")) {
					valorParametro = NumeroUtils.formateaNRCC(valorParametro);
				}

				// 0037, 0082, 0085: codigo de proyecto
				if (codIGAE.equalsIgnoreCase("0037")
						|| codIGAE.equalsIgnoreCase("0082")
						|| codIGAE.equalsIgnoreCase("0085")) {
					valorParametro = NumeroUtils
							.formateaCodigoProyecto(valorParametro);
				}

				// 0308, 0307, 0309, 0062: "1" pasa a S y el resto a N
				if (codIGAE.equalsIgnoreCase("0308")
						|| codIGAE.equalsIgnoreCase("0307")
						|| codIGAE.equalsIgnoreCase("0309")
						|| codIGAE.equalsIgnoreCase("0062")) {
					// Only the value 1 becomes S; empty, null or any other value becomes N, so
					// these four codes are never left blank.
					if (valorParametro != null
							&& !valorParametro.equalsIgnoreCase("")
							&& valorParametro.equalsIgnoreCase("1")) {
						valorParametro = "S";
					} else {
						valorParametro = "N";
					}
				}

				// 0106: el valor forma parte del nombre del campo a marcar
				if (codIGAE.equalsIgnoreCase("0106")
						&& valorParametro != null
						&& !valorParametro.equalsIgnoreCase("")) {
					// The value is folded into the field name and that field is marked. For
					// example, code 0106 with value 2 sets field 0106_2 to X; an empty value
					// leaves the code and value untouched.
					codIGAE += "_" + valorParametro;
					valorParametro = "X";
				}

				// 0376, 0152, 0048: el valor forma parte del nombre del campo
				// a marcar
				if ((codIGAE.equalsIgnoreCase("0376")
						|| codIGAE.equalsIgnoreCase("0152") || codIGAE
							.equalsIgnoreCase("0048"))
						&& valorParametro != null
						&& !valorParametro.equalsIgnoreCase("")) {
					// Same scheme with a hyphen: 0376 with value A marks field 0376-A with X.
					codIGAE += "-" + valorParametro;
					valorParametro = "X";
				}
				// 0210 Indic. Devengo
				if (codIGAE.equalsIgnoreCase("0210")
						&& StringUtils.isNotBlank(valorParametro)) {
					// S maps to suffix 1 and any other non-blank value to 0, so S marks TXT0210-1
					// and N marks TXT0210-0. The field name and X are kept for the devengadas
					// annex, and contenidoOperacionesDevengadas asks for that annex.
					String valorTraducidoParaCampo = "S"
							.equals(valorParametro) ? "1" : "0";
					codIGAE = "TXT0210" + "-" + valorTraducidoParaCampo;
					valorParametro = "X";
					// - flag y valor para luego guardarlo cuando pintemos el
					// anexo en el bucle multiples.
					fieldINDDEV = codIGAE;
					valorINDDEV = valorParametro;
					contenidoOperacionesDevengadas = true;

				}
				// 0141, 0142: S se marca con X
				if ((codIGAE.equalsIgnoreCase("0141") || codIGAE
						.equalsIgnoreCase("0142"))
						&& valorParametro != null
						&& !valorParametro.equalsIgnoreCase("")) {
					// S becomes X; any other non-empty value becomes an empty string, which clears
					// the field.
					if (valorParametro.equalsIgnoreCase("S")) {
						valorParametro = "X";
					} else {
						valorParametro = "";
					}
				}

				// 0113: 1 -> S, 0 -> N
				if (codIGAE.equalsIgnoreCase("0113") && valorParametro != null
						&& !valorParametro.equalsIgnoreCase("")) {
					// 1 becomes S and 0 becomes N; any other non-empty value is cleared.
					if (valorParametro.equalsIgnoreCase("1")) {
						valorParametro = "S";
					} else if (valorParametro.equalsIgnoreCase("0")) {
						valorParametro = "N";
					} else {
						valorParametro = "";
					}
				}

				// 0339: solo N, P o T
				if (codIGAE.equalsIgnoreCase("0339") && valorParametro != null
						&& !valorParametro.equalsIgnoreCase("")) {
					// The match ignores case, so p is written as P; anything other than N, P or T
					// is cleared.
					if (valorParametro.equalsIgnoreCase("N")) {
						valorParametro = "N";
					} else if (valorParametro.equalsIgnoreCase("P")) {
						valorParametro = "P";
					} else if (valorParametro.equalsIgnoreCase("T")) {
						valorParametro = "T";
					} else {
						valorParametro = "";
					}
				}

				// Validando longitudes
				// 0176
				if (codIGAE.equalsIgnoreCase("0176")) {
					// The value is right-padded to 15 characters and split 5+4+rest. For example,
					// ABCDE1234XYZ becomes 'ABCDE 1234 XYZ   '; longer values keep their extra
					// characters in the last group.
					for (int i = valorParametro.length(); i < 15; i++) {
						valorParametro = valorParametro + " ";
					}
					valorParametro = valorParametro.substring(0, 5) + " "
							+ valorParametro.substring(5, 9) + " "
							+ valorParametro.substring(9);
				}

				// 0305, 0306
				if (codIGAE.equalsIgnoreCase("0305")
						|| codIGAE.equalsIgnoreCase("0306")) {
					// The value is padded to 20 characters and split after the seventh, so
					// 1234567ABC becomes '1234567 ABC' followed by ten spaces.
					for (int i = valorParametro.length(); i < 20; i++) {
						valorParametro = valorParametro + " ";
					}
					valorParametro = valorParametro.substring(0, 7) + " "
							+ valorParametro.substring(7);
				}

				// 0166
				if (codIGAE.equalsIgnoreCase("0166")
						&& valorParametro.length() > 5) {
					// Values of five characters or fewer stay as they are. With 15 characters,
					// 12345ABCDEFGHXY becomes '12345 ABCDEFGH XY'.
					valorParametro = valorParametro.substring(0, 5) + " "
							+ valorParametro.substring(5, 13) + " "
							+ valorParametro.substring(13);
				}

				// 0198 - Operacion Enlace
				if (codIGAE.equalsIgnoreCase("0198")) {
					// 0198 gets the same dot removal and link-operation formatting as the codes
					// handled above.
					if (valorParametro.contains(".")) {
						valorParametro = StringUtils.replace(valorParametro,
								".", "");
					}
					valorParametro = NumeroUtils
							.formateaOperacionEnlace(valorParametro);

				}

				// 0338 - IBAN
				if (codIGAE.equalsIgnoreCase("0338")) {
					// The IBAN is reformatted by NumeroUtils.formatIBAN before the value is
					// written under its code.
					valorParametro = NumeroUtils.formatIBAN(valorParametro);
				}

				// 0089 codigo remanentes de credito: la descripcion se toma
				// del combo de remanentes propio del tipo de documento
				if ((codIGAE.equalsIgnoreCase("0089") || codIGAE
						.equalsIgnoreCase("CODCERREM"))
						&& !parametrosSimples.containsKey("0368")
						&& !parametrosSimples.containsKey("DESCERREM")) {
					// Applies only when neither 0368 nor DESCERREM arrived as a simple parameter.
					// The description for field 0368 then comes from the remanentes combo of this
					// document type, and a type with no combo leaves 0368 alone.
					String sCombo = TelconConfig.getComboRemanentes(codTpDoc);
					if (sCombo != null) {
						form.setField("0368", GestorCfg.obtenerDescripcionCombo(
								sCombo, valorParametro));
					}
				}

				if (codIGAE.equalsIgnoreCase("CODCERREM")) {
					form.setField("0368", codIGAE);
				}

				if (camposCodIgae.containsKey(parametro)) {
					// The first character of the type code is its group. Groups 1, 3, 4 and 8 send
					// parameters to the additional-data annex or to the main form; all other
					// groups can open the information or EU-funds annex.
					String grupoTipoDocumento = codTpDoc.substring(0, 1);

					if (!"1".equals(grupoTipoDocumento)
							&& !"3".equals(grupoTipoDocumento)
							&& !"4".equals(grupoTipoDocumento)
							&& !"8".equals(grupoTipoDocumento)) {

						// Parametros que van al anexo de informacion adicional
						if (TelconHandler.abrirAnexoInfoAdicional(docTelcon,
								parametro)) {
							// The information annex is opened on the first parameter that belongs
							// to it. Its header gets office, sign,
							// proposal/authorization/intervention dates, procedure number and
							// NRCC, and then the common header.
							if (!anexoInfAd) {

								anexoInfAd = true;
								PdfReader readerInfAd = PdfUtils
										.createReader(this
												.getClass()
												.getResourceAsStream(
														TelconHandler
																.obtenerAnexoInfoAdicional(docTelcon)));
								stampInfAd = PdfUtils.createStamper(readerInfAd,
										baosInfAd);
								formInfAd = stampInfAd.getAcroFields();

								formInfAd.setField(
										"0001",
										parametrosSimples.get("OFICON") != null ? parametrosSimples
												.get("OFICON").toString()
												: "");
								formInfAd.setField(
										"0004",
										parametrosSimples.get("SIGNO") != null ? parametrosSimples
												.get("SIGNO").toString() : "");

								// Se aniaden estos campos porque aparecen en
								// el bloque INFADICIONAL
								formInfAd
										.setField(
												"0173",
												parametrosSimples
														.get("FECPROPU") != null ? parametrosSimples
														.get("FECPROPU")
														.toString() : "");
								formInfAd
										.setField(
												"0174",
												parametrosSimples
														.get("FECAUTOR") != null ? parametrosSimples
														.get("FECAUTOR")
														.toString() : "");
								formInfAd
										.setField(
												"0175",
												parametrosSimples
														.get("FECINTER") != null ? parametrosSimples
														.get("FECINTER")
														.toString() : "");

								// TXTINTERVENIDO shows the fixed text Intervenido whenever
								// FECINTER is a key, even with an empty value.
								formInfAd
										.setField(
												"TXTINTERVENIDO",
												parametrosSimples
														.get("FECINTER") != null ? "Intervenido"
														: "");
								formInfAd
										.setField(
												"0353",
												parametrosSimples
														.get("NUMPRC") != null ? parametrosSimples
														.get("NUMPRC")
														.toString() : "");
								formInfAd
										.setField(
												"0101",
												parametrosSimples
														.get("NRCC") != null ? parametrosSimples
														.get("NRCC").toString()
														: "");
								// cargarDatosCabecera runs after the specific fields, so any field
								// it also writes, such as 0001 from a non-empty OFICON, takes its
								// value from there.
								cargarDatosCabecera(
										formInfAd,
										codTpDoc,
										parametrosSimples,
										parametrosMultiples,
										TelconHandler
												.obtenerAnexoInfoAdicional(docTelcon));

							}
							// Inserta codigo del sistema adjudicador en
							// combo panel
							if (parametrosSimples.containsKey("CODSISADJ")) {
								// This runs for every parameter routed to the annex, so the
								// adjudicator description is rewritten each time; it only needs
								// CODSISADJ among the simple parameters.
								String desc = GestorCfg.obtenerDescripcionCombo(
										"TB0223",
										parametrosSimples.get("CODSISADJ")
												.toString());
								formInfAd.setField("TXT0223", desc);
							}
							// Carga valores de Embargabilidad
							if (parametro
									.equalsIgnoreCase(TelconConfig.INDIC_EMBARGABILIDAD[TelconConfig.TCN_POS_NOMBRE_CAMPO])) {
								cargaDatosEmbargabilidad(formInfAd,
										valorParametro);
							}
							// The NORPJ, reserve, exchange-rate and external-service indicators
							// are copied to the annex under their parameter name, not their code.
							if (isNorPJorReserva(parametro)) {
								formInfAd.setField(parametro, valorParametro);
							}
							// Carga valor del Importe total sin iva
							if (parametro.equalsIgnoreCase(TelconConfig.IMPTOTSINIVA[TelconConfig.TCN_POS_NOMBRE_CAMPO])) {
								formInfAd
										.setField(
												TelconConfig.IMPTOTSINIVA[TelconConfig.TCN_POS_DESTINO],
												NumeroUtils
														.formateaImporte(
																valorParametro,
																2));
							}
							if (parametro
									.equalsIgnoreCase(TelconConfig.NORMAT_EMBARGABILIDAD[TelconConfig.TCN_POS_NOMBRE_CAMPO])) {
								formInfAd.setField(TelconConfig.NORMAT_EMBARGABILIDAD[TelconConfig.TCN_POS_DESTINO],
										valorParametro);
							}

							// NORAPLB y FIND se cargan en informacion adicional
							// junto con el tipo de operacion CODTPOP
							if (parametro.equals("NORAPLB")
									|| parametro.equals("FIND")) {
								// NORAPLB and FIND also copy the operation type and its TB0041
								// description to 0041/TXT0041 of the annex and blank those fields
								// on the main form, so the type appears only in the annex.
								formInfAd.setField(codIGAE, valorParametro);
								if (parametrosSimples.containsKey("CODTPOP")) {
									formInfAd.setField("0041", parametrosSimples
											.get("CODTPOP").toString());
									String desc = GestorCfg
											.obtenerDescripcionCombo(
													"TB0041",
													parametrosSimples.get(
															"CODTPOP")
															.toString());
									formInfAd.setField("TXT0041", desc);
									b0041 = true;
									form.setField("0041", "");
									form.setField("TXT0041", "");
								}
							} else if (parametro.equals("CODSISADJ")
									|| parametro.equals("INDREGARM")
									|| parametro.equals("INDCTOMEN")
									|| parametro.equals("CODTPEXPCON")) {
								// The four adjudication parameters use the 0041bis fields of the
								// annex for the operation type, and also blank 0041/TXT0041 on the
								// main form.
								formInfAd.setField(codIGAE, valorParametro);
								if (parametrosSimples.containsKey("CODTPOP")) {
									formInfAd.setField("0041bis",
											parametrosSimples.get("CODTPOP")
													.toString());
									String desc = GestorCfg
											.obtenerDescripcionCombo(
													"TB0041",
													parametrosSimples.get(
															"CODTPOP")
															.toString());
									formInfAd.setField("TXT0041bis", desc);
									b0041 = true;
									form.setField("0041", "");
									form.setField("TXT0041", "");
								}
							} else {
								// Any other annex parameter goes only to the annex, except on the
								// P_XX_XXX_7 template, where the main form also receives it.
								formInfAd.setField(codIGAE, valorParametro);
								// Para el caso del P_XX_XXX_7
								if (formularioPrincipal
										.contains("P_XX_XXX_7")) {
									form.setField(codIGAE, valorParametro);
								}
							}

							// If no branch has written the operation type yet, the current value
							// under its code and the TB0041 description go to the main form, and
							// b0041 prevents repeats.
							if (!b0041 && parametrosSimples.containsKey("CODTPOP")) {
								form.setField(codIGAE, valorParametro);
								String desc = GestorCfg.obtenerDescripcionCombo(
										"TB0041",
										parametrosSimples.get("CODTPOP")
												.toString());
								form.setField("TXT0041", desc);
								b0041 = true;
							}

						} else if (TelconHandler.abrirAnexoFondosUE(docTelcon,
								codTpDoc, parametro)) {
							// The EU-funds annex is filled completely when it opens, from the
							// simple parameters. Later EU parameters add nothing to it; they only
							// pass the abrirAnexoFondosUE test.
							if (!anexoFondosUE) {
								anexoFondosUE = true;
								PdfReader readerFondosUE = PdfUtils
										.createReader(this
												.getClass()
												.getResourceAsStream(
														TelconHandler
																.obtenerAnexoFondosEuropeos(docTelcon)));
								stampFondosUE = PdfUtils.createStamper(
										readerFondosUE, baosFondosUE);
								formFondosUE = stampFondosUE.getAcroFields();

								formFondosUE.setField(
										"0001",
										parametrosSimples.get("OFICON") != null ? parametrosSimples
												.get("OFICON").toString()
												: "");
								formFondosUE.setField(
										"0004",
										parametrosSimples.get("SIGNO") != null ? parametrosSimples
												.get("SIGNO").toString() : "");

								// Definimos los campos de fondos europeos
								formFondosUE
										.setField(
												"0410",
												parametrosSimples.get("IDFUE") != null ? parametrosSimples
														.get("IDFUE").toString()
														: "");
								formFondosUE
										.setField(
												"0411",
												parametrosSimples.get("REF1UE") != null ? parametrosSimples
														.get("REF1UE")
														.toString() : "");
								formFondosUE
										.setField(
												"0412",
												parametrosSimples.get("REF2UE") != null ? parametrosSimples
														.get("REF2UE")
														.toString() : "");
								formFondosUE
										.setField(
												"0413",
												parametrosSimples.get("REF3UE") != null ? parametrosSimples
														.get("REF3UE")
														.toString() : "");
								formFondosUE
										.setField(
												"0414",
												parametrosSimples.get("REF4UE") != null ? parametrosSimples
														.get("REF4UE")
														.toString() : "");
								formFondosUE
										.setField(
												"0415",
												parametrosSimples
														.get("CODORGCONUE") != null ? parametrosSimples
														.get("CODORGCONUE")
														.toString() : "");
								formFondosUE
										.setField(
												"0416",
												parametrosSimples
														.get("CODLICITUE") != null ? parametrosSimples
														.get("CODLICITUE")
														.toString() : "");
								formFondosUE
										.setField(
												"0417",
												parametrosSimples
														.get("CODCONUE") != null ? parametrosSimples
														.get("CODCONUE")
														.toString() : "");
								formFondosUE
										.setField(
												"0418",
												parametrosSimples
														.get("IDCONBDNSUE") != null ? parametrosSimples
														.get("IDCONBDNSUE")
														.toString() : "");

								// false : no coger la descripcion en combos
								boolean isObtenerDescripcion = false;
								// 0411 and 0412 are rewritten here. With isObtenerDescripcion
								// false they receive the raw REF1UE and REF2UE codes; with it
								// true, the REF2 lookup key joins both codes, so A and B give A_B.
								if (parametrosSimples.get("REF1UE") != null) {
									String sRef1ue = parametrosSimples.get(
											"REF1UE").toString();
									if (isObtenerDescripcion) {
										String desc = GestorCfg
												.obtenerDescripcionCombo(
														"COMBO_REF1", sRef1ue);
										if (desc != null
												&& !desc.trim().equals("")) {
											sRef1ue = desc;
										}
									}
									formFondosUE.setField("0411", sRef1ue);
								}
								if (parametrosSimples.get("REF2UE") != null) {
									String sRef2ue = parametrosSimples.get(
											"REF2UE").toString();
									if (isObtenerDescripcion) {
										String sRef1ue = parametrosSimples.get(
												"REF1UE").toString();
										String sCodigo = sRef1ue + "_" + sRef2ue;
										String desc = GestorCfg
												.obtenerDescripcionCombo(
														"COMBO_REF2", sCodigo);
										if (desc != null
												&& !desc.trim().equals("")) {
											sRef2ue = desc;
										}
									}
									formFondosUE.setField("0412", sRef2ue);
								}

								// The common header is applied last, so it overrides fields set
								// above that it also writes.
								cargarDatosCabecera(
										formFondosUE,
										codTpDoc,
										parametrosSimples,
										parametrosMultiples,
										TelconHandler
												.obtenerAnexoFondosEuropeos(docTelcon));

							}
						} else {

							// Para CODTPOP se escriben el codigo y la
							// descripcion del combo
							if (parametro.equals("CODTPOP")) {

								// Outside both annexes, CODTPOP is written together with its
								// TB0041 description; every other parameter is written under its
								// code.
								form.setField(codIGAE, valorParametro);
								String desc = GestorCfg.obtenerDescripcionCombo(
										"TB0041",
										parametrosSimples.get("CODTPOP")
												.toString());
								form.setField("TXT0041", desc);

							} 
							else {
								form.setField(codIGAE, valorParametro);

							}
						}
					} else {

						// In groups 1, 3, 4 and 8, a parameter that belongs to the additional-data
						// annex opens it once and is written there under its code. Any other
						// parameter goes to the main form.
						if (TelconHandler.abrirAnexoDatosAdicionales(docTelcon,
								parametro)) {
							if (!anexoDatAd) {
								anexoDatAd = true;
								PdfReader readerAnexo = PdfUtils
										.createReader(this
												.getClass()
												.getResourceAsStream(
														TelconHandler
																.obtenerAnexoDatosAdicionales(docTelcon)));
								stampDatAd = PdfUtils.createStamper(readerAnexo,
										baosDatAd);
								formDatAd = stampDatAd.getAcroFields();

								formDatAd.setField(
										"0001",
										parametrosSimples.get("OFICON") != null ? parametrosSimples
												.get("OFICON").toString()
												: "");
								formDatAd.setField(
										"0004",
										parametrosSimples.get("SIGNO") != null ? parametrosSimples
												.get("SIGNO").toString() : "");

								cargarDatosCabecera(
										formDatAd,
										codTpDoc,
										parametrosSimples,
										parametrosMultiples,
										TelconHandler.obtenerAnexoDatosAdicionales(docTelcon));
							}
							// The embargability marks and regulation text are repeated in this
							// annex for the matching codes, as on the main form.
							formDatAd.setField(codIGAE, valorParametro);
							if (codIGAE.equalsIgnoreCase(TelconConfig.INDIC_EMBARGABILIDAD[TelconConfig.TCN_POS_CODIGO])) {
								cargaDatosEmbargabilidad(formDatAd,
										valorParametro);

							}
							if (codIGAE
									.equalsIgnoreCase(TelconConfig.NORMAT_EMBARGABILIDAD[TelconConfig.TCN_POS_CODIGO])) {
								formDatAd.setField(TelconConfig.NORMAT_EMBARGABILIDAD[TelconConfig.TCN_POS_DESTINO],
										valorParametro);
							}

						} else {
							form.setField(codIGAE, valorParametro);
						}

					}
				} else {

					if (parametro.equals("APLIPRE")) {
						String impApliTot = null;

						if (!codTpDoc.equals("M.DT.TRA.X")) {
							impApliTot = tratAP.guardarApliPre(form,
									valorParametro, "001", "0,00");
						} else {
							impApliTot = tratAP.guardarApliPre6(form,
									valorParametro, "001", "0,00");
						}
						form.setField("ST0016",
								NumeroUtils.formateaImporte(impApliTot, 2));

					} else if (parametro.equals("APLIPREDEV")) {
						String impApliTot = null;

						if (codTpDoc.contains("2.00.413")
								|| codTpDoc.contains("2.00.414")) {
							impApliTot = tratAP.guardarApliPreDevOD(form,
									valorParametro, "001", "0,00");
						} else {
							impApliTot = tratAP.guardarApliPreDev(form,
									valorParametro, "001", "0,00");
						}
						form.setField("ST0219",
								NumeroUtils.formateaImporte(impApliTot, 2));

					} else if (parametro.equals("TRASPASOS")) {
						tratAP.guardarTraspasos(form, valorParametro, "001");
					} else if (parametro.equals("REINTEGROS")) {
						String impTotReint = tratAP.guardarReintegros(form,
								valorParametro, "001", "0,00");
						form.setField("ST0182",
								NumeroUtils.formateaImporte(impTotReint, 2));
					} else if (parametro.equals("ANUALIDADES")) {
						tratAP.guardarAnualidades(form, valorParametro, "001");
					} else if (parametro.equals("ANUALIDADESP6")) {
						tratAP.guardarAnualidadesP6(form, valorParametro, "001");
					} else if (parametro.equals("DESCUENTOS")) {
						tratAP.guardarDescuentos(form, valorParametro, "001",
								null, "0,00");
						form.setField("ST0501",
								NumeroUtils.formateaImporte(
										tratAP.getImpTotDescuentos(), 2));
					} else if (parametro.equals("CAJPAGORD")) {
						tratAP.guardarCajPagOrd(form, valorParametro, "001");
					} else if (parametro.equals("IMPTOSINDIRECTOS")) {
						tratAP.guardarImpuestosIndirectos(form, valorParametro,
								"001");
					} else if (parametro.equals("INCCREDITOS")) {
						tratAP.guardarIncCreditos(form, valorParametro, "001");
					} else if (parametro.equals("CONCEPTOS")) {
						String impTotCon = tratAP.guardarConceptos(form,
								valorParametro, "001", "0,00");
						form.setField("ST0070",
								NumeroUtils.formateaImporte(impTotCon, 2));
					} else if (parametro.equals("ASTDIR")) {
						tratAP.guardarAstDir(form, valorParametro, "001");
					} else if (parametro.equals("APLIPRERASIG")) {
						tratAP.guardarApliPreReasig(form, valorParametro, "001");
					} else if (parametro.equals("APLIPRERASIGDA")) {
						tratAP.guardarApliPreReasigD(form, valorParametro, "001");
					} else if (parametro.equals("OBSCONTABLES")) {
						codIGAE = camposCodIgae.get("OBS").toString();
						form.setField(codIGAE, valorParametro.substring(1));
					} else if (parametro.equals("ERRCONTABLES")) {
						codIGAE = camposCodIgae.get("ERRCON").toString();
						form.setField(codIGAE, valorParametro.substring(1));
					} else if (parametro.equals("AOGDIS")) {
						String impDisTot = tratAP.guardarOrigenGasto(form,
								valorParametro, "001", "0,00");
						form.setField("ST0501",
								NumeroUtils.formateaImporte(impDisTot, 2));
					} else if (parametro.equals("LDADIST")) {
						tratAP.guardarLineaDeArqueo(form, valorParametro,
								"001", "0,00");
					} else if (parametro.equals("LDA50DIST")) {
						tratAP.guardarLineaDeArqueo50(form, valorParametro,
								"001", "0,00");
					} else if (parametro.equals("EPIGRAFE")) {
						tratAP.guardarEpigrafes(form, valorParametro, "001");
					} else if (parametro.equals("INGRESOS")) {
						String impIngTot = tratAP.guardarIngresos(form,
								valorParametro, "001", "0,00");
						form.setField("TXT0374",
								NumeroUtils.formateaImporte(impIngTot, 2));
					} else if (parametro.equals("INGRESOSCDD")) {
						String impIngTot = tratAP.guardarIngresosCDD(form,
								valorParametro, "001", "0,00");
						form.setField("TXT0393",
								NumeroUtils.formateaImporte(impIngTot, 2));
					} else if (parametro.equals("GFA")) {
						String impGFATot = tratAP.guardarGFA(form,
								valorParametro, "001", "0,00");
						form.setField("TOT0380",
								NumeroUtils.formateaImporte(impGFATot, 2));
					} else if (parametro.equals("AGEFIN")) {
						String impAgeFinTot = tratAP.guardarAgeFin(form,
								valorParametro, "001", "0,00");
						form.setField("TOT0384",
								NumeroUtils.formateaImporte(impAgeFinTot, 2));
					} else if (parametro.equals("NOMINTRDO")
							|| parametro.equals("NOMCES")) {
						if (!valorParametro.equals("")) {
							codIGAE = camposCodIgae.get("DESINTRDO").toString();
							form.setField(codIGAE, valorParametro);
						}
					} else if (parametro.equals("DESGLOSES")) {
						tratAP.guardarDesgloses(form, valorParametro, "001");
					}
				}
			}
			// Se cierra y anexa el anexo de fondos europeos
			if (stampFondosUE != null && baosFondosUE != null) {
				PdfUtils.closeStamper(stampFondosUE);
				guardarDatosForm.guardar(formFondosUE, "formFondosUE");
				listaAnexos.put(numAnexos, baosFondosUE.toByteArray());
				baosFondosUE.reset();
				numAnexos++;

			}

			// Para estos tipos se fuerza el paso por el bloque de multiples
			if ((("3.00.410.0".equals(codTpDoc)
					|| "3.00.410.1".equals(codTpDoc)
					|| "3.00.710.0".equals(codTpDoc) || "3.00.710.1"
						.equals(codTpDoc)) && hayAlgunNorPJorReserva(parametrosSimples))) {

				// For 3.00.410 and 3.00.710 types carrying any NORPJ or reserve indicator, a dummy
				// FORZAR_PASO_POR_MULTIPLES entry is put into the caller's table. No block handler
				// matches it, but when RCF records or epigraphs exist it forces at least one
				// information-annex page.
				String[] valorForzado = { "^^^^^^^" };
				parametrosMultiples.put("FORZAR_PASO_POR_MULTIPLES", valorForzado);
			}

			Enumeration listaParametrosMultiples = parametrosMultiples.keys();
			boolean bEntra = false;

			// Computed before the placeholder block below is added, so it reflects only the blocks
			// the TELCON brought.
			Boolean tieneOperacionesDevengadas = compruebaAnexoOperaciones(parametrosMultiples);
			// Flag para saber si ya hemos pintado el anexo de operaciones
			// devengadas.
			Boolean hemosPintadoAnexoOperacionesDevengadas = false;

			// Si no hay bloque de operaciones devengadas pero el indicador
			// vino en los simples, se fuerza un bloque APLIPREDEV
			if (!tieneOperacionesDevengadas && contenidoOperacionesDevengadas) {
				// If there were no APLIPREDEV rows but 0210 arrived, a one-placeholder APLIPREDEV
				// block is added so the devengadas annex still gets a page. The enumeration is
				// restarted to include it, and the request flag is cleared.
				String[] sApli = { "^^^^^^^" };
				parametrosMultiples.put("APLIPREDEV", sApli);
				listaParametrosMultiples = parametrosMultiples.keys();
				contenidoOperacionesDevengadas = false;

			}
			// Becomes true once a devengadas annex page has been stored; it is one of the
			// conditions that let the other blocks run.
			Boolean esPintadoDev = false;
			while (listaParametrosMultiples.hasMoreElements()) {
				// Nombre del parametro
				String parametroMultiple = listaParametrosMultiples
						.nextElement().toString();
				// Valor del parametro
				String[] valorParametroMultiple = (String[]) parametrosMultiples
						.get(parametroMultiple);
				
				// el flag nos indica si tenemos que pintar el anexo de
				// operaciones devengadas
				if (!tieneOperacionesDevengadas && contenidoOperacionesDevengadas
						&& !hemosPintadoAnexoOperacionesDevengadas
						&& !codTpDoc.contains("2.00.413")
						&& !codTpDoc.contains("2.00.414")) {

					PdfReader readerAnexo = PdfUtils.createReader(getClass()
							.getResourceAsStream(
									TelconHandler
											.obtenerAnexoAplicacionesDev(docTelcon)));
					stampAnexo = PdfUtils.createStamper(readerAnexo,
							baosAnexoApliDev);
					formAnexo = stampAnexo.getAcroFields();

					// cargamos los datos de cabecera en un anexo nuevo
					cargarDatosCabecera(
							formAnexo,
							codTpDoc,
							parametrosSimples,
							parametrosMultiples,
							TelconHandler
									.obtenerAnexoAplicacionesDev(docTelcon));
					// indicador de devengo en el anexo de operaciones
					// devengadas
					formAnexo.setField(fieldINDDEV, valorINDDEV);

					PdfUtils.closeStamper(stampAnexo);
					guardarDatosForm.guardar(formAnexo, "formAnexo");

					listaAnexos.put(numAnexos, baosAnexoApliDev.toByteArray());
					// reseteamos este baos para no tener problemas con otros
					// bucles donde se generan anexos.
					baosAnexoApliDev.reset();
					hemosPintadoAnexoOperacionesDevengadas = true;
				}

				// APLIPRE rows go to the main form when they fit within iNumMaxRegApliPre;
				// otherwise every row goes to annex pages. The split rule for remanente 810/812
				// types is the only case where one list feeds both.
				if (parametroMultiple.equals("APLIPRE")) {
					String impTotApli = "0,00";

					int numMaximo = iNumMaxRegApliPre;
					int numFila = 0;
					// Con regApliPreAnexo = S, en remanentes 810/812 las
					// primeras lineas van al principal y el resto al anexo
					boolean bPintarPrincipal = valorParametroMultiple.length <= numMaximo;
					boolean bPintarAnexo = !bPintarPrincipal;

					String[] valorParametroMultiplePpal = null;
					String[] valorParametroMultipleAnexo = null;

					// Without the split rule, both variables point to the full list, and the two
					// flags alone decide where it goes.
					if ("S".equals(sRegaplipreAnexo)
							&& (TelconConfig.isFormularioRemanenteTipo810(codTpDoc) || TelconConfig.isFormularioRemanenteTipo812(codTpDoc))) {
						valorParametroMultiplePpal = extraeArray(
								valorParametroMultiple, 0, numMaximo);
						valorParametroMultipleAnexo = extraeArray(
								valorParametroMultiple, numMaximo,
								valorParametroMultiple.length);

						if (valorParametroMultiplePpal != null
								&& valorParametroMultiplePpal.length > 0) {
							bPintarPrincipal = true;
						}

						if (valorParametroMultipleAnexo != null
								&& valorParametroMultipleAnexo.length > 0) {
							bPintarAnexo = true;
						}

					} else {
						valorParametroMultiplePpal = valorParametroMultiple;
						valorParametroMultipleAnexo = valorParametroMultiple;
					}

					if (bPintarPrincipal) {
						// pintado en el principal
						for (String aValorFichero : valorParametroMultiplePpal) {
							// Row numbers are 1-based and padded to three digits, so row 7 writes
							// fields ending in 007.
							String linea = Integer.toString(numFila + 1);
							linea = completaCerosImporte(linea);

							// M.DT.TRA.X uses guardarApliPre6. In both cases the running total
							// string is passed into each call and returned updated.
							if (!codTpDoc.equals("M.DT.TRA.X")) {
								impTotApli = tratAP.guardarApliPre(form,
										aValorFichero, linea, impTotApli);
							} else {
								impTotApli = tratAP.guardarApliPre6(form,
										aValorFichero, linea, impTotApli);
							}
							numFila++;
						}
						// escribir directamente en el formulario principal
						form.setField("ST0016",
								NumeroUtils.formateaImporte(impTotApli, 2));

					}

					if (bPintarAnexo) {
						// reset para lo que va en el anexo
						numFila = 0;

						// true: la primera pagina es el propio formulario
						// principal
						boolean esEspecial = false;

						// For these templates, the main form itself takes the first 20 annex rows.
						// When the 21st row arrives, esEspecial skips the store step once and a
						// real annex template is opened.
						if (formularioPrincipal.contains("2_00_000_CPG")
								|| formularioPrincipal.contains("2_00_030_MC")
								|| formularioPrincipal.contains("2_00_021_CPG")
								|| formularioPrincipal.contains("2_00_005_CPGC")
								|| formularioPrincipal.contains("2_00_102_RC")
								|| formularioPrincipal.contains("2_00_103_RC")
								|| formularioPrincipal.contains("2_00_020_MPG")
								|| formularioPrincipal.contains("2_00_411_PG")
								|| formularioPrincipal.contains("M.DT.TRA.X")) {
							formAnexo = form;
							esEspecial = true;
						} else {
							PdfReader readerAnexo = PdfUtils
									.createReader(this
											.getClass()
											.getResourceAsStream(
													TelconHandler
															.obtenerAnexoAplicaciones(docTelcon)));
							stampAnexo = PdfUtils.createStamper(readerAnexo,
									baosAnexoApli);
							formAnexo = stampAnexo.getAcroFields();

							// cargamos los datos de cabecera en un anexo nuevo
							cargarDatosCabecera(
									formAnexo,
									codTpDoc,
									parametrosSimples,
									parametrosMultiples,
									TelconHandler.obtenerAnexoAplicaciones(docTelcon));
						}
						for (String aValorFichero : valorParametroMultipleAnexo) {
							// A page holds 20 rows. Before the 21st, the total goes to ST0016 and
							// the page is stored (unless it was the main form), then a fresh
							// template with the same header starts again at 001. The total is
							// never reset, so each page shows a cumulative sum; 45 rows give pages
							// of 20, 20 and 5.
							if (numFila == 20) {
								formAnexo.setField(
										"ST0016",
										NumeroUtils.formateaImporte(impTotApli,
												2));
								if (esEspecial) {
									esEspecial = false;
								} else {
									PdfUtils.closeStamper(stampAnexo);
									guardarDatosForm.guardar(formAnexo,
											"formAnexo");
									listaAnexos.put(numAnexos,
											baosAnexoApli.toByteArray());
									baosAnexoApli.reset();
									numAnexos++;
								}
								PdfReader readerAnexo = PdfUtils
										.createReader(this
												.getClass()
												.getResourceAsStream(
														TelconHandler
																.obtenerAnexoAplicaciones(docTelcon)));
								stampAnexo = PdfUtils.createStamper(readerAnexo,
										baosAnexoApli);
								formAnexo = stampAnexo.getAcroFields();
								cargarDatosCabecera(
										formAnexo,
										codTpDoc,
										parametrosSimples,
										parametrosMultiples,
										TelconHandler
												.obtenerAnexoAplicaciones(docTelcon));
								numFila = 0;
							}
							// Si son remanentes añadimos un identificativo en
							// la parte superior del anexo
							if (TelconConfig.isFormularioRemanenteTipo810(codTpDoc)|| TelconConfig.isFormularioRemanenteTipo812(codTpDoc)) {
								// On remanente 810/812 types the heading is written with every
								// row, so each new annex page carries it.
								formAnexo.setField("TXT0","OPERACIONES SOBRE REMANENTES DE CRÉDITO"); 
							}
							
							String linea = Integer.toString(numFila + 1);
							linea = completaCerosImporte(linea);

							if (!codTpDoc.equals("M.DT.TRA.X")) {
								impTotApli = tratAP.guardarApliPre(formAnexo,
										aValorFichero, linea, impTotApli);
							} else {
								impTotApli = tratAP.guardarApliPre6(formAnexo,
										aValorFichero, linea, impTotApli);
							}
							numFila++;
						}
						// The last page receives the final cumulative total and is stored even
						// when it holds fewer than 20 rows.
						formAnexo.setField("ST0016",
								NumeroUtils.formateaImporte(impTotApli, 2));
						PdfUtils.closeStamper(stampAnexo);
						guardarDatosForm.guardar(formAnexo, "formAnexo");

						listaAnexos.put(numAnexos, baosAnexoApli.toByteArray());
						baosAnexoApli.reset();
						numAnexos++;

					}
				}
				// El resto de bloques solo se tratan si no quedan operaciones
				// devengadas pendientes de pintar; APLIPREDEV se trata aparte
				if (!parametroMultiple.equals("APLIPREDEV")
						&& (tieneOperacionesDevengadas
								|| !contenidoOperacionesDevengadas
								|| esPintadoDev)) {

					// This chain matches exact block names. Every branch ends at the continue
					// below, so the devengadas code after this block only runs for APLIPREDEV.
					if (parametroMultiple.equals("REINTEGROS")) {
						String impTotReint = "0,00";

						// Refunds: a single row stays on the main form. More rows all move to CPJ
						// annex pages of 14, so 30 rows give pages of 14, 14 and 2, each showing
						// the running total in ST0182.
						int numMaximo = 14;
						int numFila = 0;

						// The threshold is more than one row, not numMaximo; numMaximo only sets
						// the page size.
						if (valorParametroMultiple.length > 1) {
							numFila = 0;

							// Caso CPJ
							boolean esEspecial = false;

							PdfReader readerAnexo = PdfUtils
									.createReader(this
											.getClass()
											.getResourceAsStream(
													TelconHandler
															.obtenerAnexoCPJ(docTelcon)));
							stampAnexo = PdfUtils.createStamper(readerAnexo,
									baosAnexoCPJ);
							formAnexo = stampAnexo.getAcroFields();

							cargarDatosCabecera(
									formAnexo,
									codTpDoc,
									parametrosSimples,
									parametrosMultiples,
									TelconHandler.obtenerAnexoCPJ(docTelcon));

							for (String aValorFichero : valorParametroMultiple) {
								if (numFila == numMaximo) {

									formAnexo.setField(
											"ST0182",
											NumeroUtils.formateaImporte(
													impTotReint, 2));

									if (esEspecial) {
										esEspecial = false;
									} else {
										PdfUtils.closeStamper(stampAnexo);
										guardarDatosForm.guardar(formAnexo,
												"formAnexo");
										listaAnexos.put(numAnexos,
												baosAnexoCPJ.toByteArray());
										baosAnexoCPJ.reset();
										numAnexos++;
									}
									readerAnexo = PdfUtils
											.createReader(this
													.getClass()
													.getResourceAsStream(
															TelconHandler
																	.obtenerAnexoCPJ(docTelcon)));
									stampAnexo = PdfUtils.createStamper(
											readerAnexo, baosAnexoCPJ);
									formAnexo = stampAnexo.getAcroFields();
									cargarDatosCabecera(
											formAnexo,
											codTpDoc,
											parametrosSimples,
											parametrosMultiples,
											TelconHandler
													.obtenerAnexoCPJ(docTelcon));
									numFila = 0;
								}
								String linea = Integer.toString(numFila + 1);
								linea = completaCerosImporte(linea);
								impTotReint = tratAP.guardarReintegros(
										formAnexo, aValorFichero, linea,
										impTotReint);
								numFila++;
							}
							formAnexo.setField("ST0182", NumeroUtils.formateaImporte(
									impTotReint, 2));
							PdfUtils.closeStamper(stampAnexo);
							guardarDatosForm.guardar(formAnexo, "formAnexo");
							listaAnexos.put(numAnexos, baosAnexoCPJ.toByteArray());
							baosAnexoCPJ.reset();
							numAnexos++;
						} else {
							for (String aValorFichero : valorParametroMultiple) {
								String linea = Integer.toString(numFila + 1);
								linea = completaCerosImporte(linea);
								impTotReint = tratAP.guardarReintegros(form,
										aValorFichero, linea, impTotReint);
								numFila++;
							}
							form.setField("ST0182", NumeroUtils.formateaImporte(
									impTotReint, 2));

						}

					} else if (parametroMultiple.equals("ANUALIDADES")) {
						// Up to 20 annuities go on the main form and the rest on annex pages of
						// 60. For 100 annuities: main rows 1-20, one annex for 21-80 and another
						// for 81-100.
						Integer cantidadAnualidades = valorParametroMultiple.length;
						Integer topeAnualidadesEnPrincipal = 20;// Por defecto son
																// 20
						Integer topeAnualidadesEnAnexo = 60;// Por defecto son 60
						// Instanciamos el formulario como el formulario donde se
						// van a escribir los datos, este puede ser el principal o
						// el
						// anexado
						formularioAModificar = form;

						String linea = "1";
						Integer contadorLineas = 1;
						// Row numbers restart at 001 on each page and are padded to three digits.
						for (int i = 0; i < cantidadAnualidades; i++) {

							linea = Integer.toString(contadorLineas);
							linea = linea.length() == 1 ? "00" + linea : "0"
									+ linea;
							tratAP.guardarAnualidades(formularioAModificar,
									valorParametroMultiple[i], linea);

							contadorLineas++;

							// caso en que se ha acabado la plantilla en la
							// principal o en las anexadas
							if (i + 1 == topeAnualidadesEnPrincipal
									|| (
											(i + 1) < cantidadAnualidades
											&& (i + 1) > topeAnualidadesEnPrincipal
											&&
											((i - topeAnualidadesEnPrincipal + 1) % topeAnualidadesEnAnexo)
													== 0
											)
									) {
								// A page change triggers after the 20th annuity (i = 19), and then
								// after every further 60 rows as long as more rows follow. The
								// previous annex is stored first only once i is past 20, because
								// the main form is not stored here.
								contadorLineas = 1;

								// si se dan mas de la capacidad inicial del
								// formulario principal
								if (i > topeAnualidadesEnPrincipal) {
									// Cerramos y guardamos el anterior anexo con
									// sus anualidades
									PdfUtils.closeStamper(stampAnexo);
									guardarDatosForm.guardar(formAnexo,
											"formAnexo");
									listaAnexos.put(numAnexos,
											baosAnexoAnualidades.toByteArray());
									baosAnexoAnualidades.reset();
									numAnexos++;
								}
								// nuevo anexo
								PdfReader readerAnexo = PdfUtils
										.createReader(this
												.getClass()
												.getResourceAsStream(
														GestorCfg.getPathPlantillasPdf()
																+ "ANX_Anualidades.pdf"));
								stampAnexo = PdfUtils.createStamper(readerAnexo,
										baosAnexoAnualidades);

								// Y nos colocamos en él para guardar el
								// siguiente bloque de anualidades del
								// bucle.
								formAnexo = stampAnexo.getAcroFields();
								// Cargamos los datos de cabecera al nuevo anexo
								cargarDatosCabecera(formAnexo, codTpDoc,
										parametrosSimples, parametrosMultiples,
										GestorCfg.getPathPlantillasPdf()
												+ "ANX_Anualidades.pdf");

								// Instanciamos el formulario como el formulario
								// donde se van a escribir los datos, este puede
								// ser el principal o el anexado
								formularioAModificar = formAnexo;
							}

						}

						// debemos realizar el stampAnexo.closeStamper, caso que
						// se da si tenemos anexos
						if (cantidadAnualidades > topeAnualidadesEnPrincipal) {
							// The open annuities annex is stored only when there were more than 20
							// annuities.
							PdfUtils.closeStamper(stampAnexo);
							guardarDatosForm.guardar(formAnexo, "formAnexo");
							listaAnexos.put(numAnexos,
									baosAnexoAnualidades.toByteArray());
							baosAnexoAnualidades.reset();
							numAnexos++;
						}
					} else if (parametroMultiple.equals("ANUALIDADESP6")) {
						// ANUALIDADESP6 rows all go to the main form, with no page limit.
						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							tratAP.guardarAnualidadesP6(form,
									valorParametroMultiple[i], linea);
						}

					} else if (parametroMultiple.equals("REINTEGROS")) {
						String impTotReint = "0,00";
						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							impTotReint = tratAP.guardarReintegros(form,
									valorParametroMultiple[i], linea,
									impTotReint);

						}

						form.setField("ST0182",
								NumeroUtils.formateaImporte(impTotReint, 2));

					} else if (parametroMultiple.equals("REGISTROSRCF")) {

						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							tratAP.guardarRegistrosRCF(form,
									valorParametroMultiple[i], linea);

						}

					} else if (parametroMultiple.equals("TRASPASOS")) {

						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							tratAP.guardarTraspasos(form,
									valorParametroMultiple[i], linea);

						}

					} else if (parametroMultiple.equals("DESCUENTOS")) {
						// anexoDes collects discounts that guardarDescuentos hands back; if its
						// first slot ends up non-null, those entries are written again into the
						// information annex below.
						String[] anexoDes = new String[1];

						int numMaximo = iNumMaxRegDescuentos;
						// Within the limit, rows go to the main form with the prefix 00 and ST0031
						// shows the total held by tratAP.
						if (valorParametroMultiple.length <= numMaximo) {
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = "00" + Integer.toString(i + 1);
								anexoDes = tratAP.guardarDescuentos(form,
										valorParametroMultiple[i], linea,
										anexoDes, tratAP.getImpTotDescuentos());
							}
							form.setField(
									"ST0031",
									NumeroUtils.formateaImporte(
											tratAP.getImpTotDescuentos(), 2));
						} else {

							// anexamos mas de xx(= numMaximo)
							int numFila = 0;

							// Above the limit, every row moves to discount annex pages of 20, each
							// showing the cumulative total from tratAP in ST0031.
							PdfReader readerAnexo = PdfUtils.createReader(this
									.getClass().getResourceAsStream(
											TelconHandler
													.obtenerAnexoDescuentos(docTelcon)));
							stampAnexo = PdfUtils.createStamper(readerAnexo,
									baosAnexoDes);
							formAnexo = stampAnexo.getAcroFields();

							cargarDatosCabecera(
									formAnexo,
									codTpDoc,
									parametrosSimples,
									parametrosMultiples,
									TelconHandler.obtenerAnexoDescuentos(docTelcon));

							for (String aValorFichero : valorParametroMultiple) {
								if (numFila == 20) {
									formAnexo
											.setField(
													"ST0031",
													NumeroUtils
															.formateaImporte(
																	tratAP.getImpTotDescuentos(),
																	2));

									PdfUtils.closeStamper(stampAnexo);
									guardarDatosForm.guardar(formAnexo,
											"formAnexo");
									listaAnexos.put(numAnexos,
											baosAnexoDes.toByteArray());
									baosAnexoDes.reset();
									numAnexos++;
									readerAnexo = PdfUtils
											.createReader(this
													.getClass()
													.getResourceAsStream(
															TelconHandler
																	.obtenerAnexoDescuentos(docTelcon)));
									stampAnexo = PdfUtils.createStamper(
											readerAnexo, baosAnexoDes);
									formAnexo = stampAnexo.getAcroFields();
									cargarDatosCabecera(
											formAnexo,
											codTpDoc,
											parametrosSimples,
											parametrosMultiples,
											TelconHandler
													.obtenerAnexoDescuentos(docTelcon));
									numFila = 0;
								}
								String linea = Integer.toString(numFila + 1);
								linea = completaCerosImporte(linea);
								anexoDes = tratAP.guardarDescuentos(formAnexo,
										aValorFichero, linea, anexoDes,
										tratAP.getImpTotDescuentos());
								numFila++;
							}

							formAnexo.setField(
									"ST0031",
									NumeroUtils.formateaImporte(
											tratAP.getImpTotDescuentos(), 2));

							PdfUtils.closeStamper(stampAnexo);
							guardarDatosForm.guardar(formAnexo, "formAnexo");
							listaAnexos.put(numAnexos, baosAnexoDes.toByteArray());
							baosAnexoDes.reset();
							numAnexos++;
						}

						// The returned discounts open the information annex if needed, are written
						// there with prefix 00 numbering, and get the same total in ST0031.
						if (anexoDes != null && anexoDes[0] != null) {
							// Los descuentos devueltos van al anexo de
							// informacion adicional
							if (!anexoInfAd) {
								PdfReader readerAnexo = PdfUtils
										.createReader(this
												.getClass()
												.getResourceAsStream(
														TelconHandler
																.obtenerAnexoInfoAdicional(docTelcon)));
								stampInfAd = PdfUtils.createStamper(readerAnexo,
										baosInfAd);
								formInfAd = stampInfAd.getAcroFields();
								anexoInfAd = true;
								cargarDatosCabecera(
										formInfAd,
										codTpDoc,
										parametrosSimples,
										parametrosMultiples,
										TelconHandler
												.obtenerAnexoInfoAdicional(docTelcon));
							}
							for (int i = 0; i < anexoDes.length; i++) {
								String linea = "00" + Integer.toString(i + 1);
								tratAP.guardarDescuentos(formInfAd,
										anexoDes[i], linea, null,
										tratAP.getImpTotDescuentos());
							}
							formInfAd
									.setField(
											"ST0031",
											NumeroUtils.formateaImporte(
													tratAP.getImpTotDescuentos(),
													2));
						}

					} else if (parametroMultiple.equals("CAJPAGORD")) {
						// The first 12 cashier rows go to the main form.
						if (valorParametroMultiple != null) {
							for (int i = 0; i < 12
									&& valorParametroMultiple.length != i; i++) {
								String linea = StringUtils.leftPad(
										Integer.toString(i + 1), 3, '0');
								tratAP.guardarCajeros(form,
										valorParametroMultiple[i], linea, null);
							}
						}

						// Rows from the 13th on fill ACF distribution pages of 25, numbered from
						// 001 on each page. For 40 rows: 12 on the main form, then pages of 25 and
						// 3.
						if (valorParametroMultiple.length > (12)) {

							// anexamos mas de 12
							int numFila = 0;

							PdfReader readerAnexo = PdfUtils.createReader(this
									.getClass().getResourceAsStream(
											TelconHandler
													.obtenerAnexoDistribucionACF(docTelcon)));
							stampAnexo = PdfUtils.createStamper(readerAnexo,
									baosAnexoDistriACF);
							formAnexo = stampAnexo.getAcroFields();

							cargarDatosCabecera(
									formAnexo,
									codTpDoc,
									parametrosSimples,
									parametrosMultiples,
									TelconHandler.obtenerAnexoDistribucionACF(docTelcon));

							for (int i = 12; i < valorParametroMultiple.length; i++) {

								if (numFila == 25) {
									PdfUtils.closeStamper(stampAnexo);
									guardarDatosForm.guardar(formAnexo,
											"formAnexo");
									listaAnexos.put(numAnexos,
											baosAnexoDistriACF.toByteArray());
									baosAnexoDistriACF.reset();
									numAnexos++;
									readerAnexo = PdfUtils
											.createReader(this
													.getClass()
													.getResourceAsStream(
															TelconHandler
																	.obtenerAnexoDistribucionACF(docTelcon)));
									stampAnexo = PdfUtils.createStamper(
											readerAnexo, baosAnexoDistriACF);
									formAnexo = stampAnexo.getAcroFields();
									cargarDatosCabecera(
											formAnexo,
											codTpDoc,
											parametrosSimples,
											parametrosMultiples,
											TelconHandler
													.obtenerAnexoDistribucionACF(docTelcon));
									numFila = 0;
								}

								String linea = Integer.toString(numFila + 1);
								linea = completaCerosImporte(linea);
								tratAP.guardarCajeros(formAnexo,
										valorParametroMultiple[i], linea, null);
								numFila++;
							}
							PdfUtils.closeStamper(stampAnexo);
							guardarDatosForm.guardar(formAnexo, "formAnexo");

							listaAnexos.put(numAnexos,

							baosAnexoDistriACF.toByteArray());
							baosAnexoDistriACF.reset();
							numAnexos++;

						}

					} else if (parametroMultiple.equals("IMPTOSINDIRECTOS")) {
						
						// The running total is only used for RDI/ACI/RCR documents.
						String sImpuestoIndTotal = "0,00";
						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							
							// ACI Y RDI,
							if(isDocRDI_ACI(docTelcon)){
								// Field 0052 is rewritten after every row, so it ends with the
								// full sum; this replaces the amount in words that
								// tratamientoImportes may have put there.
								sImpuestoIndTotal = tratAP.guardarImpuestosIndirectosConImpuestoSalida(form, valorParametroMultiple[i], linea, sImpuestoIndTotal);
								//Sobreescribe con el total en desarrollo...
								form.setField("0052",
										NumeroUtils.formateaImporte(sImpuestoIndTotal, 2));
							}else{
								tratAP.guardarImpuestosIndirectos(form, valorParametroMultiple[i], linea);
							}
						}
					} else if (parametroMultiple.equals("INCCREDITOS")) {

						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							tratAP.guardarIncCreditos(form,
									valorParametroMultiple[i], linea);

						}
					} else if (parametroMultiple.equals("GARANTIAS")) {

						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							tratAP.guardarGarantias(form,
									valorParametroMultiple[i], linea);

						}
					} else if (parametroMultiple.equals("MOVIMIENTOS")) {

						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							tratAP.guardarMovimientos(form,
									valorParametroMultiple[i], linea);

						}
					} else if (parametroMultiple.equals("OPERADEP")) {

						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							tratAP.guardarOperaDep(form,
									valorParametroMultiple[i], linea);

						}
					} else if (parametroMultiple.equals("CONCEPTOS")) {
						String impTotCon = "0,00";

						// For RDI/ACI/RCR templates this limit is already fixed at 10.
						int numMaximoConceptos = iNumMaxRegConceptos;

						// Within the limit, rows go to the main form with ST0070. For RDI/ACI/RCR
						// documents, 0074 and 0073 are then copied from IMPTOTAP and IMPTOTCC as
						// formatted amounts.
						if (valorParametroMultiple.length <= numMaximoConceptos) {
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = completaCerosImporte(Integer.toString(i + 1));

								impTotCon = tratAP.guardarConceptos(form,
										valorParametroMultiple[i], linea,
										impTotCon);

							}

							form.setField("ST0070",
									NumeroUtils.formateaImporte(impTotCon, 2));

							// Los totales 0074 y 0073 se toman de los
							// parametros simples
							if (isDocRDI_ACI(docTelcon)) {

								if (parametrosSimples.containsKey("IMPTOTAP")) {
									form.setField("0074", NumeroUtils
											.formateaImporte(parametrosSimples
													.get("IMPTOTAP").toString(),
													2));
								}

								if (parametrosSimples.containsKey("IMPTOTCC")) {
									form.setField("0073", NumeroUtils
											.formateaImporte(parametrosSimples
													.get("IMPTOTCC").toString(),
													2));
								}
							}

						} else {

							// In the overflow case, 0073 and 0074 still go to the main form, and
							// 0074 is written once more after the annex rows.
							if (isDocRDI_ACI(docTelcon)) {
								if (parametrosSimples.containsKey("IMPTOTCC")) {
									form.setField("0073", NumeroUtils
											.formateaImporte(parametrosSimples
													.get("IMPTOTCC").toString(),
													2));
								}

								if (parametrosSimples.containsKey("IMPTOTAP")) {
									form.setField("0074", NumeroUtils
											.formateaImporte(parametrosSimples
													.get("IMPTOTAP").toString(),
													2));
								}
							}

							// Every concept row goes to pages of 20 on the principal annex
							// template, each showing the cumulative total in ST0070.
							int numFila = 0;

							// anexamos mas de xx(= numMaximo)
							PdfReader readerAnexo = PdfUtils.createReader(this
									.getClass().getResourceAsStream(
											TelconHandler
													.obtenerAnexoPrincipal(docTelcon)));
							stampAnexo = PdfUtils.createStamper(readerAnexo,
									baosAnexo);
							formAnexo = stampAnexo.getAcroFields();
							cargarDatosCabecera(
									formAnexo,
									codTpDoc,
									parametrosSimples,
									parametrosMultiples,
									TelconHandler.obtenerAnexoPrincipal(docTelcon));

							for (String aValorFichero : valorParametroMultiple) {
								if (numFila == 20) {
									formAnexo
											.setField(
													"ST0070",
													NumeroUtils
															.formateaImporte(
																	impTotCon, 2));
									PdfUtils.closeStamper(stampAnexo);
									guardarDatosForm.guardar(formAnexo,
											"formAnexo");
									listaAnexos.put(numAnexos,
											baosAnexo.toByteArray());
									baosAnexo.reset();
									numAnexos++;
									readerAnexo = PdfUtils
											.createReader(this
													.getClass()
													.getResourceAsStream(
															TelconHandler
																	.obtenerAnexoPrincipal(docTelcon)));
									stampAnexo = PdfUtils.createStamper(
											readerAnexo, baosAnexo);
									formAnexo = stampAnexo.getAcroFields();
									cargarDatosCabecera(
											formAnexo,
											codTpDoc,
											parametrosSimples,
											parametrosMultiples,
											TelconHandler
													.obtenerAnexoPrincipal(docTelcon));
									numFila = 0;
								}
								String linea = Integer.toString(numFila + 1);
								linea = completaCerosImporte(linea);

								impTotCon = tratAP.guardarConceptos(formAnexo,
										aValorFichero, linea, impTotCon);

								numFila++;
							}
							formAnexo.setField("ST0070",
									NumeroUtils.formateaImporte(impTotCon, 2));

							if (isDocRDI_ACI(docTelcon)) {
								if (parametrosSimples.containsKey("IMPTOTAP")) {
									form.setField("0074", NumeroUtils
											.formateaImporte(parametrosSimples
													.get("IMPTOTAP").toString(),
													2));
								}
							}

							PdfUtils.closeStamper(stampAnexo);
							guardarDatosForm.guardar(formAnexo, "formAnexo");
							listaAnexos.put(numAnexos, baosAnexo.toByteArray());

							baosAnexo.reset();
							numAnexos++;
						}

					} else if (parametroMultiple.equals("ASTDIR")) {
						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							tratAP.guardarAstDir(form,
									valorParametroMultiple[i], linea);
						}
					} else if (!bEntra
							&& (parametroMultiple.equals("APLIPRERASIG") || parametroMultiple
									.equals("APLIPRERASIGDA"))) {
						// bEntra makes this run once even when both keys are present, since both
						// lists are read straight from parametrosMultiples.
						bEntra = true;

						Integer numApliRasig = 0;
						Integer numApliRasigD = 0;
						String[] valorFicheroRasig = null;
						String[] valorFicheroRasigD = null;
						// The page count follows the declared NUMAPLIRASIG and NUMAPLIRASIGD
						// values, not the array lengths; a non-numeric value throws
						// NumberFormatException, which the outer catch wraps.
						if (parametrosSimples.get("NUMAPLIRASIG") != null) {
							numApliRasig = new Integer(parametrosSimples.get(
									"NUMAPLIRASIG").toString());
							valorFicheroRasig = (String[]) parametrosMultiples
									.get("APLIPRERASIG");
						}
						if (parametrosSimples.get("NUMAPLIRASIGD") != null) {
							numApliRasigD = new Integer(parametrosSimples.get(
									"NUMAPLIRASIGD").toString());
							valorFicheroRasigD = (String[]) parametrosMultiples
									.get("APLIPRERASIGDA");
						}

						// The larger of the two declared counts decides how many annex rows are
						// needed, so both lists share the same row numbers.
						int numApliMax;
						if (numApliRasig >= numApliRasigD) {
							numApliMax = numApliRasig;
						} else {
							numApliMax = numApliRasigD;
						}

						// Up to 8 rows of each list go to the main form side by side, numbered
						// 001-008.
						if (valorFicheroRasig != null) {
							for (int i = 0; i < 8
									&& valorFicheroRasig.length != i; i++) {
								String linea = "00" + Integer.toString(i + 1);

								tratAP.guardarApliPreReasig(form,
										valorFicheroRasig[i], linea);
							}
						}
						if (valorFicheroRasigD != null) {
							for (int i = 0; i < 8
									&& valorFicheroRasigD.length != i; i++) {
								String linea = "00" + Integer.toString(i + 1);

								tratAP.guardarApliPreReasigD(form,
										valorFicheroRasigD[i], linea);
							}
						}

						int numAnexosRe = 0;
						// From the ninth row on, pages of 12 are filled and numbered 1, 2, … in
						// TXT0155. With counts 8 and 30, rows 9-30 give two pages of 12 and 10.
						if (numApliMax > 8) {
							// anexamos mas de 8
							int numFila = 0;
							PdfReader readerAnexo = PdfUtils.createReader(this
									.getClass().getResourceAsStream(
											TelconHandler
													.obtenerAnexoAplicacionesRea(docTelcon)));
							stampAnexo = PdfUtils.createStamper(readerAnexo,
									baosAnexoApliRea);
							formAnexo = stampAnexo.getAcroFields();
							cargarDatosCabecera(
									formAnexo,
									codTpDoc,
									parametrosSimples,
									parametrosMultiples,
									TelconHandler
											.obtenerAnexoAplicacionesRea(docTelcon));
							numAnexosRe++;
							formAnexo.setField("TXT0155",
									Integer.toString(numAnexosRe));

							for (int i = 8; i < numApliMax; i++) {
								if (numFila == 12) {
									PdfUtils.closeStamper(stampAnexo);
									guardarDatosForm.guardar(formAnexo,
											"formAnexo");
									listaAnexos.put(numAnexos,
											baosAnexoApliRea.toByteArray());
									baosAnexoApliRea.reset();
									numAnexos++;
									readerAnexo = PdfUtils
											.createReader(this
													.getClass()
													.getResourceAsStream(
															TelconHandler
																	.obtenerAnexoAplicacionesRea(docTelcon)));
									stampAnexo = PdfUtils.createStamper(
											readerAnexo, baosAnexoApliRea);
									formAnexo = stampAnexo.getAcroFields();
									cargarDatosCabecera(
											formAnexo,
											codTpDoc,
											parametrosSimples,
											parametrosMultiples,
											TelconHandler
													.obtenerAnexoAplicacionesRea(docTelcon));
									numAnexosRe++;
									formAnexo.setField("TXT0155",
											Integer.toString(numAnexosRe));
									numFila = 0;
								}
								String linea = Integer.toString(numFila + 1);
								linea = completaCerosImporte(linea);

								// The index checks cover the shorter list, since the declared
								// count can exceed the rows actually read.
								if (valorFicheroRasig != null
										&& i < valorFicheroRasig.length) {
									tratAP.guardarApliPreReasig(formAnexo,
											valorFicheroRasig[i], linea);
								}
								if (valorFicheroRasigD != null
										&& i < valorFicheroRasigD.length) {
									tratAP.guardarApliPreReasigD(formAnexo,
											valorFicheroRasigD[i], linea);
								}

								if (valorFicheroRasigD != null
										&& i < valorFicheroRasigD.length) {
									tratAP.guardarApliPreReasigD(formAnexo,
											valorFicheroRasigD[i], linea);
								}
								numFila++;
							}

							PdfUtils.closeStamper(stampAnexo);
							guardarDatosForm.guardar(formAnexo, "formAnexo");
							listaAnexos.put(numAnexos, baosAnexoApliRea.toByteArray());
							baosAnexoApliRea.reset();
							numAnexos++;
						}
					} else if (parametroMultiple.equals("OBSCONTABLES")) {
						// Observations fill pages of 10 on the 401 template and go to
						// listaAnexosObs under their own counter.
						int numAnexosObs = 0;
						int numFila = 0;
						PdfReader readerAnexo = PdfUtils
								.createReader(this
										.getClass()
										.getResourceAsStream(
												TelconHandler
														.obtenerAnexoObs401(docTelcon)));
						stampAnexo = PdfUtils.createStamper(readerAnexo,
								baosAnexoObs401);
						formAnexo = stampAnexo.getAcroFields();
						cargarDatosCabecera(
								formAnexo,
								codTpDoc,
								parametrosSimples,
								parametrosMultiples,
								TelconHandler.obtenerAnexoObs401(docTelcon));

						for (String aValorFichero : valorParametroMultiple) {

							if (numFila == 10) {
								PdfUtils.closeStamper(stampAnexo);
								guardarDatosForm.guardar(formAnexo, "formAnexo");
								listaAnexosObs.put(numAnexosObs,
										baosAnexoObs401.toByteArray());
								baosAnexoObs401.reset();
								numAnexosObs++;
								readerAnexo = PdfUtils
										.createReader(this
												.getClass()
												.getResourceAsStream(
														TelconHandler
																.obtenerAnexoObs401(docTelcon)));
								stampAnexo = PdfUtils.createStamper(readerAnexo,
										baosAnexoObs401);
								formAnexo = stampAnexo.getAcroFields();
								cargarDatosCabecera(
										formAnexo,
										codTpDoc,
										parametrosSimples,
										parametrosMultiples,
										TelconHandler
												.obtenerAnexoObs401(docTelcon));
								numFila = 0;

							}
							String linea = Integer.toString(numFila + 1);
							linea = completaCerosImporte(linea);
							tratAP.guardarObsContables(formAnexo,
									aValorFichero, linea);
							numFila++;
						}
						PdfUtils.closeStamper(stampAnexo);
						guardarDatosForm.guardar(formAnexo, "formAnexo");
						listaAnexosObs.put(numAnexosObs, baosAnexoObs401.toByteArray());
						baosAnexoObs401.reset();

					} else if (parametroMultiple.equals("ERRCONTABLES")) {
						// Errors fill pages of 10 on the 495 template into listaAnexosErr, the
						// same layout as generarAnexoErrCont.
						int numAnexosErr = 0;
						int numFila = 0;
						PdfReader readerAnexo = PdfUtils
								.createReader(this
										.getClass()
										.getResourceAsStream(
												TelconHandler
														.obtenerAnexoObs495(docTelcon)));
						stampAnexo = PdfUtils.createStamper(readerAnexo,
								baosAnexoObs495);
						formAnexo = stampAnexo.getAcroFields();
						cargarDatosCabecera(
								formAnexo,
								codTpDoc,
								parametrosSimples,
								parametrosMultiples,
								TelconHandler.obtenerAnexoObs495(docTelcon));

						for (String aValorFichero : valorParametroMultiple) {
							if (numFila == 10) {
								PdfUtils.closeStamper(stampAnexo);
								guardarDatosForm.guardar(formAnexo, "formAnexo");
								listaAnexosErr.put(numAnexosErr,
										baosAnexoObs495.toByteArray());
								baosAnexoObs495.reset();
								numAnexosErr++;
								readerAnexo = PdfUtils
										.createReader(this
												.getClass()
												.getResourceAsStream(
														TelconHandler
																.obtenerAnexoObs495(docTelcon)));
								stampAnexo = PdfUtils.createStamper(readerAnexo,
										baosAnexoObs495);
								formAnexo = stampAnexo.getAcroFields();
								cargarDatosCabecera(
										formAnexo,
										codTpDoc,
										parametrosSimples,
										parametrosMultiples,
										TelconHandler
												.obtenerAnexoObs495(docTelcon));
								numFila = 0;
							}
							String linea = Integer.toString(numFila + 1);
							linea = completaCerosImporte(linea);
							tratAP.guardarErrContables(formAnexo,
									aValorFichero, linea);
							numFila++;
						}

						PdfUtils.closeStamper(stampAnexo);
						guardarDatosForm.guardar(formAnexo, "formAnexo");
						listaAnexosErr.put(numAnexosErr, baosAnexoObs495.toByteArray());
						baosAnexoObs495.reset();

					} else if (parametroMultiple.equals("AOGDIS") && !codTpDoc.equalsIgnoreCase("M.DT.AOG.X")) {
						// Outside M.DT.AOG.X, distribution rows fill AOG annex pages of 20; each
						// page shows IMPTOT in 0019 and the cumulative distributed total in
						// ST0501.
						int numFila = 0;
						String impTotDis = "0,00";

						PdfReader readerAnexo = PdfUtils
								.createReader(this
										.getClass()
										.getResourceAsStream(
												TelconHandler
														.obtenerAnexoDistribucionAOG(docTelcon)));
						stampAnexo = PdfUtils.createStamper(readerAnexo,
								baosAnexoDistriAOG);
						formAnexo = stampAnexo.getAcroFields();
						cargarDatosCabecera(
								formAnexo,
								codTpDoc,
								parametrosSimples,
								parametrosMultiples,
								TelconHandler
										.obtenerAnexoDistribucionAOG(docTelcon));

						for (String aValorFichero : valorParametroMultiple) {
							if (numFila == 20) {
								formAnexo
										.setField(
												"0019",
												parametrosSimples.get("IMPTOT") != null ? NumeroUtils
														.formateaImporte(
																parametrosSimples
																		.get("IMPTOT")
																		.toString(),
																2) : "");
								formAnexo
										.setField(
												"ST0501",
												NumeroUtils.formateaImporte(
														impTotDis, 2));
								PdfUtils.closeStamper(stampAnexo);
								guardarDatosForm.guardar(formAnexo, "formAnexo");
								listaAnexos.put(numAnexos,
										baosAnexoDistriAOG.toByteArray());
								baosAnexoDistriAOG.reset();
								numAnexos++;
								readerAnexo = PdfUtils
										.createReader(this
												.getClass()
												.getResourceAsStream(
														TelconHandler
																.obtenerAnexoDistribucionAOG(docTelcon)));
								stampAnexo = PdfUtils.createStamper(readerAnexo,
										baosAnexoDistriAOG);
								formAnexo = stampAnexo.getAcroFields();
								cargarDatosCabecera(
										formAnexo,
										codTpDoc,
										parametrosSimples,
										parametrosMultiples,
										TelconHandler
												.obtenerAnexoDistribucionAOG(docTelcon));
								numFila = 0;
							}
							String linea = Integer.toString(numFila + 1);
							linea = completaCerosImporte(linea);
							impTotDis = tratAP.guardarOrigenGasto(formAnexo,
									aValorFichero, linea, impTotDis);
							numFila++;
						}

						formAnexo.setField("0019",
								parametrosSimples.get("IMPTOT") != null ? NumeroUtils
										.formateaImporte(
												parametrosSimples.get("IMPTOT")
														.toString(), 2) : "");
						formAnexo.setField("ST0501",
								NumeroUtils.formateaImporte(impTotDis, 2));

						PdfUtils.closeStamper(stampAnexo);
						guardarDatosForm.guardar(formAnexo, "formAnexo");
						listaAnexos.put(numAnexos, baosAnexoDistriAOG.toByteArray());
						baosAnexoDistriAOG.reset();
						numAnexos++;

					} else if (parametroMultiple.equals("AOGDIS") && codTpDoc.equalsIgnoreCase("M.DT.AOG.X")) {

						// For M.DT.AOG.X, all rows go to the main form, and both 0019 and ST0501
						// receive the summed distribution.
						String impTotDis = "0,00";
						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							impTotDis = tratAP.guardarOrigenGasto(form, valorParametroMultiple[i], linea, impTotDis);
						}

						form.setField("0019",
								NumeroUtils.formateaImporte(impTotDis, 2));
						form.setField("ST0501",
								NumeroUtils.formateaImporte(impTotDis, 2));

					} else if (parametroMultiple.equals("LDADIST")) {

						// Arqueo lines go to the main form only, one numbered row each.
						String impTotDis = "0,00";
						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							impTotDis = tratAP.guardarLineaDeArqueo(form,
									valorParametroMultiple[i], linea, impTotDis);
						}

					} else if (parametroMultiple.equals("LDA50DIST")) {

						String impTotDis = "0,00";
						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							impTotDis = tratAP
									.guardarLineaDeArqueo50(form,
											valorParametroMultiple[i], linea,
											impTotDis);
						}

					} else if (parametroMultiple.equals("EPIGRAFE")) {

						// The information annex is opened here if needed, but the epigraphs are
						// only parsed into maps; they are written later, one per information-annex
						// page.
						if (!anexoInfAd) {
							PdfReader readerInfAd = PdfUtils.createReader(this
									.getClass().getResourceAsStream(
											TelconHandler
													.obtenerAnexoInfoAdicional(docTelcon)));
							stampInfAd = PdfUtils.createStamper(readerInfAd,
									baosInfAd);
							formInfAd = stampInfAd.getAcroFields();
							anexoInfAd = true;
							cargarDatosCabecera(
									formInfAd,
									codTpDoc,
									parametrosSimples,
									parametrosMultiples,
									TelconHandler
											.obtenerAnexoInfoAdicional(docTelcon));
						}

						// Each entry in epigrafes is whatever guardarEpigrafesDiferido returns;
						// the later loop reads it as a map keyed by field name.
						epigrafes = new ArrayList();
						for (String aValorFichero : valorParametroMultiple) {
							epigrafes.add(tratAP
									.guardarEpigrafesDiferido(aValorFichero));
						}

					} else if (parametroMultiple.equals("CARGOPROPUESTO")) {
						// Each signature row drops its first character. Whether the information
						// annex receives a copy depends on whether an earlier-enumerated block or
						// parameter already opened it.
						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							form.setField("0170" + linea,
									valorParametroMultiple[i].substring(1));
							if (anexoInfAd) {
								formInfAd.setField("0170" + linea,
										valorParametroMultiple[i].substring(1));
							}
						}
					} else if (parametroMultiple.equals("CARGOAUTORIZ")) {
						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							form.setField("0171" + linea,
									valorParametroMultiple[i].substring(1));
							if (anexoInfAd) {
								formInfAd.setField("0171" + linea,
										valorParametroMultiple[i].substring(1));
							}
						}
					} else if (parametroMultiple.equals("CARGOINTERV")) {
						// Any intervention row sets Intervenido on both forms before the
						// individual rows are written.
						if (anexoInfAd) {
							formInfAd.setField("TXTINTERVENIDO", "Intervenido");
						}

						form.setField("TXTINTERVENIDO", "Intervenido");
						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);

							form.setField("0172" + linea,
									valorParametroMultiple[i].substring(1));
							if (anexoInfAd) {
								formInfAd.setField("0172" + linea,
										valorParametroMultiple[i].substring(1));
							}
						}
					} else if (parametroMultiple.equals("FIRMAPROPUESTO")) {
						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							form.setField("0097" + linea,
									valorParametroMultiple[i].substring(1));
							if (anexoInfAd) {
								formInfAd.setField("0097" + linea,
										valorParametroMultiple[i].substring(1));
							}
						}
					} else if (parametroMultiple.equals("FIRMAAUTORIZ")) {
						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							form.setField("0098" + linea,
									valorParametroMultiple[i].substring(1));
							if (anexoInfAd) {
								formInfAd.setField("0098" + linea,
										valorParametroMultiple[i].substring(1));
							}
						}
					} else if (parametroMultiple.equals("FIRMAINTERV")) {
						if (anexoInfAd) {
							formInfAd.setField("TXTINTERVENIDO", "Intervenido");
						}
						form.setField("TXTINTERVENIDO", "Intervenido");
						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							form.setField("0099" + linea,
									valorParametroMultiple[i].substring(1));
							if (anexoInfAd) {
								formInfAd.setField("0099" + linea,
										valorParametroMultiple[i].substring(1));
							}
						}
					} else if (parametroMultiple.equals("ACOPIOS")) {
						// Acopio rows go only to the information annex, through guardarAcopios,
						// which also receives guardarDatosForm.
						if (!anexoInfAd) {
							PdfReader readerInfAd = PdfUtils.createReader(this
									.getClass().getResourceAsStream(
											TelconHandler
													.obtenerAnexoInfoAdicional(docTelcon)));
							stampInfAd = PdfUtils.createStamper(readerInfAd,
									baosInfAd);
							formInfAd = stampInfAd.getAcroFields();
							anexoInfAd = true;
							cargarDatosCabecera(
									formInfAd,
									codTpDoc,
									parametrosSimples,
									parametrosMultiples,
									TelconHandler
											.obtenerAnexoInfoAdicional(docTelcon));
						}
						// Rows are numbered 001 upward in the order received.
						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							if (anexoInfAd) {

								tratAP.guardarAcopios(guardarDatosForm, formInfAd,
										valorParametroMultiple[i], linea);

							}
						}
					} else if (parametroMultiple.equals("DESGLOSES")) {
						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							tratAP.guardarDesgloses(form,
									valorParametroMultiple[i], linea);
						}
					} else if (parametroMultiple.equals("INGRESOSCDD")) {

						// CDD income rows go to the main form; the running total is returned by
						// the handler.
						String impTotIng = "0,00";
						int numFila = 0;

						for (String aValorFichero : valorParametroMultiple) {
							String linea = Integer.toString(numFila + 1);
							linea = completaCerosImporte(linea);
							impTotIng = tratAP.guardarIngresosCDD(form,
									aValorFichero, linea, impTotIng);
							numFila++;
						}

					} else if (parametroMultiple.equals("INGRESOS")) {

						// Income rows always go to the additional-data annex in pages of 18, with
						// TXT0374 showing the cumulative total. Setting ingresos keeps the end of
						// the method from storing that annex a second time.
						int numFila = 0;
						String impTotIng = "0,00";
						ingresos = true;
						if (!anexoDatAd) {
							PdfReader readerDatAd = PdfUtils
									.createReader(this
											.getClass()
											.getResourceAsStream(
													TelconHandler
															.obtenerAnexoDatosAdicionales(docTelcon)));
							stampDatAd = PdfUtils.createStamper(readerDatAd,
									baosDatAd);
							formDatAd = stampDatAd.getAcroFields();
							cargarDatosCabecera(
									formDatAd,
									codTpDoc,
									parametrosSimples,
									parametrosMultiples,
									TelconHandler
											.obtenerAnexoDatosAdicionales(docTelcon));
							// En la fase PMP se repiten en el anexo los campos
							// de la tapa
							String codFature = GestorCfg.getFase(codTpDoc);
							// The cover fields are repeated on the first page only when the
							// configured phase is PMP; pages after the first repeat them whatever
							// the phase.
							if (StringUtils.equalsIgnoreCase(codFature,"PMP")) {
								formDatAd.setField(
										"0001",
										parametrosSimples.get("OFICON") != null ? parametrosSimples
												.get("OFICON").toString() : "");
								formDatAd.setField(
										"0004",
										parametrosSimples.get("SIGNO") != null ? parametrosSimples
												.get("SIGNO").toString() : "");
								formDatAd
										.setField(
												"0350",
												parametrosSimples
														.get("CODJUZG") != null ? parametrosSimples
														.get("CODJUZG")
														.toString() : "");
								formDatAd
										.setField(
												"0351",
												parametrosSimples
														.get("CODJUZGO") != null ? parametrosSimples
														.get("CODJUZGO")
														.toString() : "");
								formDatAd
										.setField(
												"0352",
												parametrosSimples.get("TPPRC") != null ? parametrosSimples
														.get("TPPRC").toString()
														: "");
								formDatAd
										.setField(
												"0353",
												parametrosSimples.get("NUMPRC") != null ? parametrosSimples
														.get("NUMPRC")
														.toString() : "");
								formDatAd
										.setField(
												"0354",
												parametrosSimples.get("ANPRC") != null ? parametrosSimples
														.get("ANPRC").toString()
														: "");
								formDatAd.setField(
										"0370",
										parametrosSimples.get("CODGFA") != null ? parametrosSimples
												.get("CODGFA").toString() : "");
								formDatAd
										.setField(
												"0166",
												parametrosSimples.get("CENGESE") != null ? parametrosSimples
														.get("CENGESE")
														.toString() : "");
								formDatAd
										.setField(
												"0073",
												parametrosSimples.get("IMPTOTCC") != null ? parametrosSimples
														.get("IMPTOTCC")
														.toString() : "");
								formDatAd
										.setField(
												"0233",
												parametrosSimples
														.get("FECCESCOB") != null ? parametrosSimples
														.get("FECCESCOB")
														.toString() : "");
								formDatAd
										.setField(
												"0049",
												parametrosSimples.get("NUMPERC") != null ? parametrosSimples
														.get("NUMPERC")
														.toString() : "");

							}

						}

						for (String aValorFichero : valorParametroMultiple) {
							// Each new page gets the cover fields, then the common header.
							if (numFila == 18) {
								formDatAd
										.setField(
												"TXT0374",
												NumeroUtils.formateaImporte(
														impTotIng, 2));
								PdfUtils.closeStamper(stampDatAd);
								guardarDatosForm.guardar(formDatAd, "formDatAd");
								listaAnexos.put(numAnexos, baosDatAd.toByteArray());
								baosDatAd.reset();
								numAnexos++;
								PdfReader readerDatAd = PdfUtils
										.createReader(this
												.getClass()
												.getResourceAsStream(
														TelconHandler
																.obtenerAnexoDatosAdicionales(docTelcon)));
								stampDatAd = PdfUtils.createStamper(readerDatAd,
										baosDatAd);
								formDatAd = stampDatAd.getAcroFields();

								// Se repiten en cada pagina los campos de la
								// tapa

								formDatAd.setField(
										"0001",
										parametrosSimples.get("OFICON") != null ? parametrosSimples
												.get("OFICON").toString() : "");
								formDatAd.setField(
										"0004",
										parametrosSimples.get("SIGNO") != null ? parametrosSimples
												.get("SIGNO").toString() : "");
								formDatAd
										.setField(
												"0350",
												parametrosSimples
														.get("CODJUZG") != null ? parametrosSimples
														.get("CODJUZG")
														.toString() : "");
								formDatAd
										.setField(
												"0351",
												parametrosSimples
														.get("CODJUZGO") != null ? parametrosSimples
														.get("CODJUZGO")
														.toString() : "");
								formDatAd
										.setField(
												"0352",
												parametrosSimples.get("TPPRC") != null ? parametrosSimples
														.get("TPPRC").toString()
														: "");
								formDatAd
										.setField(
												"0353",
												parametrosSimples.get("NUMPRC") != null ? parametrosSimples
														.get("NUMPRC")
														.toString() : "");
								formDatAd
										.setField(
												"0354",
												parametrosSimples.get("ANPRC") != null ? parametrosSimples
														.get("ANPRC").toString()
														: "");
								formDatAd.setField(
										"0370",
										parametrosSimples.get("CODGFA") != null ? parametrosSimples
												.get("CODGFA").toString() : "");
								formDatAd
										.setField(
												"0166",
												parametrosSimples.get("CENGESE") != null ? parametrosSimples
														.get("CENGESE")
														.toString() : "");
								formDatAd
										.setField(
												"0073",
												parametrosSimples.get("IMPTOTCC") != null ? parametrosSimples
														.get("IMPTOTCC")
														.toString() : "");
								formDatAd
										.setField(
												"0233",
												parametrosSimples
														.get("FECCESCOB") != null ? parametrosSimples
														.get("FECCESCOB")
														.toString() : "");
								formDatAd
										.setField(
												"0049",
												parametrosSimples.get("NUMPERC") != null ? parametrosSimples
														.get("NUMPERC")
														.toString() : "");
								cargarDatosCabecera(
										formDatAd,
										codTpDoc,
										parametrosSimples,
										parametrosMultiples,
										TelconHandler
												.obtenerAnexoDatosAdicionales(docTelcon));

								numFila = 0;

							}
							String linea = Integer.toString(numFila + 1);
							linea = completaCerosImporte(linea);
							impTotIng = tratAP.guardarIngresos(formDatAd,
									aValorFichero, linea, impTotIng);
							numFila++;
						}
						formDatAd.setField("TXT0374",
								NumeroUtils.formateaImporte(impTotIng, 2));
						PdfUtils.closeStamper(stampDatAd);

						guardarDatosForm.guardar(formDatAd, "formDatAd");

						listaAnexos.put(numAnexos, baosDatAd.toByteArray());
						baosDatAd.reset();
						numAnexos++;
					} else if (parametroMultiple.equals("GFA")) {
						// GFA and AGEFIN rows stay on the main form, with totals in TOT0380 and
						// TOT0384.
						String impTotGFA = "0,00";
						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							impTotGFA = tratAP.guardarGFA(form,
									valorParametroMultiple[i], linea, impTotGFA);
						}
						form.setField("TOT0380",
								NumeroUtils.formateaImporte(impTotGFA, 2));
					} else if (parametroMultiple.equals("AGEFIN")) {
						String impTotAgeFin = "0,00";
						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							impTotAgeFin = tratAP.guardarAgeFin(form,
									valorParametroMultiple[i], linea,
									impTotAgeFin);
						}
						form.setField("TOT0384",
								NumeroUtils.formateaImporte(impTotAgeFin, 2));
					} else if (parametroMultiple.equalsIgnoreCase("CODTPPAGORD")) {
						// Every row writes the same fields, 0336001 and TXT0336001, so only the
						// last row's value and description remain.
						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							form.setField("0336001",valorParametroMultiple[i].substring(1));

							String desc = GestorCfg.obtenerDescripcionCombo(
									"TBTTPPAGOS", valorParametroMultiple[i].substring(1));
							form.setField("TXT0336001", desc);
						}
					}

					// Ends handling for this block, so the devengadas code below is not reached.
					continue;
				}

				// Bloque APLIPREDEV o multiples con operaciones devengadas
				// pendientes de pintar
				if (!codTpDoc.contains("2.00.413") && !codTpDoc.contains("2.00.414")) {

					// Because the pending-0210 case was cleared earlier, only the APLIPREDEV block
					// reaches this point. For types other than 2.00.413/414, a devengadas annex is
					// built with the 0210 mark on every page.
					String impTotApli = "0,00";
					int numFila = 0;
					boolean esEspecial = false;

					PdfReader readerAnexo = PdfUtils.createReader(this
							.getClass().getResourceAsStream(
									TelconHandler
											.obtenerAnexoAplicacionesDev(docTelcon)));
					stampAnexo = PdfUtils.createStamper(readerAnexo,
							baosAnexoApliDev);
					formAnexo = stampAnexo.getAcroFields();
					cargarDatosCabecera(
							formAnexo,
							codTpDoc,
							parametrosSimples,
							parametrosMultiples,
							TelconHandler
									.obtenerAnexoAplicacionesDev(docTelcon));

					// With the placeholder block and no real rows, this gives a single page with
					// the header and the 0210 mark only.
					formAnexo.setField(fieldINDDEV, valorINDDEV);
					// Las lineas solo se pintan si hay bloque de operaciones
					// devengadas
					if (tieneOperacionesDevengadas) {
						// Real rows fill pages of 20, each showing the cumulative total in ST0219
						// and repeating the 0210 mark.
						for (String aValorFichero : valorParametroMultiple) {
							if (numFila == 20) {
								formAnexo.setField("ST0219",
										NumeroUtils.formateaImporte(
												impTotApli, 2));
								if (esEspecial) {
									esEspecial = false;
								} else {
									PdfUtils.closeStamper(stampAnexo);
									guardarDatosForm.guardar(formAnexo,
											"formAnexo");
									listaAnexos.put(numAnexos,
											baosAnexoApliDev.toByteArray());
									baosAnexoApliDev.reset();
									numAnexos++;
								}

								readerAnexo = PdfUtils
										.createReader(this
												.getClass()
												.getResourceAsStream(
														TelconHandler
																.obtenerAnexoAplicacionesDev(docTelcon)));
								stampAnexo = PdfUtils.createStamper(readerAnexo,
										baosAnexoApliDev);
								formAnexo = stampAnexo.getAcroFields();
								cargarDatosCabecera(
										formAnexo,
										codTpDoc,
										parametrosSimples,
										parametrosMultiples,
										TelconHandler
												.obtenerAnexoAplicacionesDev(docTelcon));
								// Se vuelve a marcar el indicador de devengo en
								// la nueva pagina
								formAnexo.setField(fieldINDDEV, valorINDDEV);
								numFila = 0;
							}
							String linea = Integer.toString(numFila + 1);
							linea = completaCerosImporte(linea);

							impTotApli = tratAP.guardarApliPreDev(formAnexo,
									aValorFichero, linea, impTotApli);

							numFila++;
						}
						formAnexo.setField("ST0219",
								NumeroUtils.formateaImporte(impTotApli, 2));
					}

					// The last or only devengadas page is stored here.
					PdfUtils.closeStamper(stampAnexo);
					guardarDatosForm.guardar(formAnexo, "formAnexo");
					listaAnexos.put(numAnexos, baosAnexoApliDev.toByteArray());
					baosAnexoApliDev.reset();
					numAnexos++;

					// El anexo de operaciones devengadas ya esta generado
					esPintadoDev = true;

					if (parametroMultiple.equals("DESCUENTOS")) {
						mostrarDescuentos(valorParametroMultiple, form,
								docTelcon, formInfAd, anexoInfAd, stampInfAd,
								parametrosSimples, parametrosMultiples,
								iNumMaxRegDescuentos);
					}

					if (parametroMultiple.equals("CARGOAUTORIZ")) {
						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							form.setField("0171" + linea,
									valorParametroMultiple[i].substring(1));
							if (anexoInfAd) {
								formInfAd.setField("0171" + linea,
										valorParametroMultiple[i].substring(1));
							}
						}
					}

				} else {

					// For 2.00.413 and 2.00.414, devengadas rows use the main form, through
					// guardarApliPreDevOD.
					String impTotApli = "0,00";

					int numMaximo = iNumMaxRegApliPreDev;
					int numFila = 0;
					// Within iNumMaxRegApliPreDev the rows fit on the main form, and ST0219 holds
					// their sum.
					if (valorParametroMultiple.length <= numMaximo) {

						for (String aValorFichero : valorParametroMultiple) {
							String linea = Integer.toString(numFila + 1);
							linea = completaCerosImporte(linea);

							impTotApli = tratAP.guardarApliPreDevOD(form,
									aValorFichero, linea, impTotApli);

							numFila++;
						}
						form.setField("ST0219",
								NumeroUtils.formateaImporte(impTotApli, 2));

					} else {
						// La primera pagina es el formulario principal y el
						// resto va a anexos de aplicaciones

						if (tieneOperacionesDevengadas) {
								// For 50 rows: 20 go on the main form, then application annex
								// pages of 20 and 10, each showing the cumulative total.
								formAnexo = form;
								boolean esEspecial = true;
								numFila = 0;

								for (String aValorFichero : valorParametroMultiple) {
									if (numFila == 20) {
										formAnexo.setField("ST0219",
												NumeroUtils.formateaImporte(
														impTotApli, 2));
										if (esEspecial) {
											esEspecial = false;
										} else {
											PdfUtils.closeStamper(stampAnexo);
											guardarDatosForm.guardar(formAnexo,
													"formAnexo");
											listaAnexos.put(numAnexos,
													baosAnexoApli.toByteArray());
											baosAnexoApli.reset();
											numAnexos++;
										}
										PdfReader readerAnexo = PdfUtils
												.createReader(this
														.getClass()
														.getResourceAsStream(
																TelconHandler
																		.obtenerAnexoAplicaciones(docTelcon)));
										stampAnexo = PdfUtils.createStamper(
												readerAnexo, baosAnexoApli);
										formAnexo = stampAnexo.getAcroFields();
										cargarDatosCabecera(
												formAnexo,
												codTpDoc,
												parametrosSimples,
												parametrosMultiples,
												TelconHandler
														.obtenerAnexoAplicaciones(docTelcon));
										numFila = 0;
									}
									String linea = Integer.toString(numFila + 1);
									linea = completaCerosImporte(linea);

									impTotApli = tratAP.guardarApliPreDevOD(
											formAnexo, aValorFichero, linea,
											impTotApli);

									numFila++;
								}

								// 0012 and 0053 are read straight from the raw TELCON onto the
								// last page written.
								formAnexo.setField("0012", TelconHandler.getValorByCodigo(docTelcon,"0012"));
								formAnexo.setField("0053", TelconHandler.getValorByCodigo(docTelcon,"0053"));
								formAnexo.setField("ST0219",
										NumeroUtils.formateaImporte(impTotApli,2));
								PdfUtils.closeStamper(stampAnexo);
								guardarDatosForm
										.guardar(formAnexo, "formAnexo");
								listaAnexos.put(numAnexos,
										baosAnexoApli.toByteArray());
								baosAnexoApli.reset();
								numAnexos++;
								// El anexo de operaciones devengadas ya esta
								// generado
								esPintadoDev = true;
						}

					}

				}

			}

			// Anexos de informacion adicional (epigrafes) y de registros RCF
			if (!codTpDoc.contains("3.00.400")
					&& !codTpDoc.contains("3.00.402")
					&& !codTpDoc.contains("3.00.740")) {

				// Except for 3.00.400, 3.00.402 and 3.00.740, RCF records and epigraphs share
				// information-annex pages. The page count is the number of epigraphs, raised to
				// one when there are at most two RCF records.
				if (parametrosMultiples.containsKey("REGISTROSRCF")
						|| parametrosMultiples.containsKey("EPIGRAFE")) {
					String[] registros = null;
					int numAnexoInfAd = 0, numAnexoInfAdRCF = 0, numAnexoAdFact = 0;

					// The forced flag guarantees one information page even when no epigraphs or
					// small RCF list would create one.
					if (parametrosMultiples
							.containsKey("FORZAR_PASO_POR_MULTIPLES")) {
						numAnexoInfAd = 1;
					}

					// Up to two RCF records go to the information annex; more than two go to RCF
					// annex pages of 50 instead.
					if (parametrosMultiples.containsKey("REGISTROSRCF")) {
						registros = (String[]) parametrosMultiples
								.get("REGISTROSRCF");
						if (registros.length <= 2) {
							numAnexoInfAdRCF = 1;
						} else {
							// This is ceiling division by 50: 120 records give 2 full pages plus
							// one for the remaining 20, so three pages.
							numAnexoAdFact = registros.length / 50;
							if (((double) registros.length) % 50 > 0) {
								numAnexoAdFact++;
							}
						}
					}

					if (parametrosMultiples.containsKey("EPIGRAFE")) {
						String[] listEpigrafes = (String[]) parametrosMultiples
								.get("EPIGRAFE");
						numAnexoInfAd = listEpigrafes.length;
					}

					// One page is enough for the small RCF list, so the count only rises when
					// epigraphs would give fewer.
					if (numAnexoInfAdRCF > numAnexoInfAd) {
						numAnexoInfAd = numAnexoInfAdRCF;
					}

					// Each pass stores one information page, and anexoInfAd is cleared at its end,
					// so the next pass opens a fresh template. An annex opened earlier by the
					// loops serves as the first page.
					for (int i = 0; i < numAnexoInfAd; i++) {
						if (!anexoInfAd) {
							PdfReader readerInfAd = PdfUtils
									.createReader(this
											.getClass()
											.getResourceAsStream(
													TelconHandler
															.obtenerAnexoInfoAdicional(docTelcon)));
							stampInfAd = PdfUtils.createStamper(readerInfAd,
									baosInfAd);
							formInfAd = stampInfAd.getAcroFields();
							anexoInfAd = true;

							cargarDatosCabecera(
									formInfAd,
									codTpDoc,
									parametrosSimples,
									parametrosMultiples,
									TelconHandler
											.obtenerAnexoInfoAdicional(docTelcon));
						}

						// Only the small-list case writes RCF rows here.
						if (parametrosMultiples.containsKey("REGISTROSRCF")
								&& numAnexoInfAdRCF > 0) {

							// The list is a view of the current array, while registros is rebuilt
							// without its first element on each row. Every record is written on
							// the first page, and later passes find registros empty.
							List rcfs = Arrays.asList(registros);

							if (!rcfs.isEmpty()) {
								for (int r = 0; r < rcfs.size(); r++) {

									String rcf = (String) rcfs.get(r);
									String linea = Integer.toString(r + 1);
									linea = completaCerosImporte(linea);
									tratAP.guardarRegistrosRCF(formInfAd, rcf,
											linea);
									registros = (String[]) ArrayUtils.remove(
											registros, 0);
								}
							}
						}
						// Un epigrafe por anexo
						if (parametrosMultiples.containsKey("EPIGRAFE")
								&& !ArrayUtils
										.isEmpty(epigrafes
												.toArray())) {
							// Epigraphs are consumed front to back, one per page, through fields
							// 0046001, 0356001 and 0047001.
							java.util.HashMap hsmEpigrafe = (java.util.HashMap) epigrafes
									.get(0);
							formInfAd.setField("0046001",
									(String) hsmEpigrafe.get("0046001"));
							formInfAd.setField("0356001",
									(String) hsmEpigrafe.get("0356001"));
							formInfAd.setField("0047001",
									(String) hsmEpigrafe.get("0047001"));
							epigrafes.remove(0);

						}

						PdfUtils.closeStamper(stampInfAd);

						// The page position is recorded in posAnexoInfAd and passed to
						// guardarDatosForm as POSANEXOINFAD before the form is saved.
						if (baosInfAd.toByteArray().length > 0) {
							posAnexoInfAd.add(numAnexos);
							guardarDatosForm.setField(formInfAd, "POSANEXOINFAD",
									numAnexos + "");
						}
						guardarDatosForm.guardar(formInfAd, "formInfAd");

						listaAnexos.put(numAnexos, baosInfAd.toByteArray());
						baosInfAd.reset();
						// Clearing the flag makes the next pass, or the checks after this loop,
						// open a new information template.
						anexoInfAd = false;
						numAnexos++;
					}

					// Se cierra el anexo de informacion adicional que siga
					// abierto
					if (anexoInfAd) {
						PdfUtils.closeStamper(stampInfAd);

						if (baosInfAd.toByteArray().length > 0) {
							posAnexoInfAd.add(numAnexos);
							guardarDatosForm.setField(formInfAd, "POSANEXOINFAD",
									numAnexos + "");
						}
						guardarDatosForm.guardar(formInfAd, "formInfAd");

						listaAnexos.put(numAnexos, baosInfAd.toByteArray());
						baosInfAd.reset();
						anexoInfAd = false;
						numAnexos++;
					}

					// Registros RCF en anexos de 50 lineas
					for (int i = 0; i < numAnexoAdFact; i++) {
						if (!anexoPMP) {
							PdfReader readerAnexo = PdfUtils.createReader(this
									.getClass().getResourceAsStream(
											TelconHandler
													.obtenerAnexoRCF(docTelcon)));
							stampPMP = PdfUtils.createStamper(readerAnexo,
									baosPMP);
							formPMP = stampPMP.getAcroFields();
							anexoPMP = true;
							cargarDatosCabecera(
									formPMP,
									codTpDoc,
									parametrosSimples,
									parametrosMultiples,
									TelconHandler.obtenerAnexoRCF(docTelcon));
						}

						if (parametrosMultiples.containsKey("REGISTROSRCF")) {

							List rcfs = Arrays.asList(registros);
							// A page takes 50 records, or fewer when fewer remain.
							int numMaximoRcf = 50;
							if (rcfs.size() > 0) {

								if (rcfs.size() < 50) {
									numMaximoRcf = rcfs.size();
								}

								for (int r = 0; r < numMaximoRcf; r++) {

									String rcf = (String) rcfs.get(r);
									String linea = Integer.toString(r + 1);
									linea = completaCerosImporte(linea);
									tratAP.guardarRegistrosRCF(formPMP, rcf,
											linea);
									registros = (String[]) ArrayUtils.remove(
											registros, 0);
								}

							}
						}

						PdfUtils.closeStamper(stampPMP);
						// Saves formPMP under the formDatAd label.
						guardarDatosForm.guardar(formPMP, "formDatAd");

						listaAnexos.put(numAnexos, baosPMP.toByteArray());
						baosPMP.reset();
						anexoPMP = false;
						numAnexos++;
					}

				}
			} else {

				// Para estos tipos los registros RCF van directamente a los
				// anexos RCF
				if (parametrosMultiples.containsKey("REGISTROSRCF")) {
					// For these three types, all RCF records go to RCF pages of 50, with no
					// information-annex pages.
					String[] registros = (String[]) parametrosMultiples
							.get("REGISTROSRCF");
					// Ceiling division, as above: 51 records give two pages, of 50 and 1.
					int numAnexoPMPRCF = registros.length / 50;
					if (((double) registros.length) % 50 > 0) {
						numAnexoPMPRCF++;
					}

					for (int i = 0; i < numAnexoPMPRCF; i++) {
						if (!anexoPMP) {
							PdfReader readerAnexo = PdfUtils
									.createReader(this
											.getClass()
											.getResourceAsStream(
													TelconHandler
															.obtenerAnexoRCF(docTelcon)));
							stampPMP = PdfUtils.createStamper(readerAnexo,
									baosPMP);
							formPMP = stampPMP.getAcroFields();
							anexoPMP = true;
							cargarDatosCabecera(
									formPMP,
									codTpDoc,
									parametrosSimples,
									parametrosMultiples,
									TelconHandler.obtenerAnexoRCF(docTelcon));
						}

						List rcfs = Arrays.asList(registros);
						int numMaximoRcf = 50;
						if (!rcfs.isEmpty()) {

							if (rcfs.size() < 50) {
								numMaximoRcf = rcfs.size();
							}

							for (int r = 0; r < numMaximoRcf; r++) {

								String rcf = (String) rcfs.get(r);
								String linea = Integer.toString(r + 1);
								linea = completaCerosImporte(linea);
								tratAP.guardarRegistrosRCF(formPMP, rcf, linea);
								registros = (String[]) ArrayUtils.remove(
										registros, 0);
							}

						}

						PdfUtils.closeStamper(stampPMP);
						guardarDatosForm.guardar(formPMP, "formDatAd");

						listaAnexos.put(numAnexos, baosPMP.toByteArray());
						baosPMP.reset();
						anexoPMP = false;
						numAnexos++;
					}
				}
			}

			// Numero de expediente (o NEI) y TIPSOPID
			if (parametrosSimples.containsKey("NUMEXP")
					&& !parametrosSimples.get("NUMEXP").toString().trim()
							.equals("")) {
				// NUMEXP wins over NEI, and a blank NUMEXP falls through to NEI. This write comes
				// after the header's own 0400, so it decides the main form's value.
				form.setField("0400", parametrosSimples.get("NUMEXP")
						.toString());
			} else if (parametrosSimples.containsKey("NEI")
					&& !parametrosSimples.get("NEI").toString().trim()
							.equals("")) {
				form.setField("0400", parametrosSimples.get("NEI").toString());
			}

			// TIPSOPID goes to 0402 only when it is not blank.
			if (parametrosSimples.containsKey("TIPSOPID")
					&& !parametrosSimples.get("TIPSOPID").toString().trim()
							.equals("")) {
				form.setField("0402",
						parametrosSimples.get("TIPSOPID").toString());
			}

			// The mere presence of FECINTER marks the main form as Intervenido.
			if (parametrosSimples.containsKey("FECINTER")) {
				form.setField("TXTINTERVENIDO", "Intervenido");
			}

			// The main stamper closes only after every annex is built, because several blocks
			// write totals and fields into form while building annexes.
			PdfUtils.closeStamper(stamp);
			guardarDatosForm.guardar(form, "aaform");

			// The stamped main form is the starting point, and annexes are appended to it below.
			bsFinal = baosForm.toByteArray();

			// Con la nueva transformacion del formulario principal el
			// documento se genera desde los datos en XML
			if (guardarDatosForm.isNuevaTransformacionActiva()
					&& isFormularioPrincipalNuevaTransf) {
				// The collected data, plus a tag excluding annexes, are rendered as the main
				// document. If rendering throws, the stamped PDF from baosForm is kept without any
				// message.
				try {
					String sXML = guardarDatosForm.getDatosEnXML();
					sXML += "<VEXCLUIR_ANEXOS>" + "SI" + "</VEXCLUIR_ANEXOS>";

					byte[] ficheroXML = getFicheroInformacion(sXML.getBytes());
					VistaDocEstructurados app = new VistaDocEstructurados();
					byte[] ficheroPDF = app.generaVista(ficheroXML, null, null);

					bsFinal = ficheroPDF;
				} catch (Exception e1) {
				}

			}

			// An information annex still open at this point is closed and stored at the current
			// value of numAnexos.
			if (formInfAd != null) {
				PdfUtils.closeStamper(stampInfAd);

				if (baosInfAd.toByteArray().length > 0) {
					posAnexoInfAd.add(numAnexos);
					guardarDatosForm.setField(formInfAd, "POSANEXOINFAD", numAnexos
							+ "");
				}

				guardarDatosForm.guardar(formInfAd, "formInfAd");
				listaAnexos.put(numAnexos, baosInfAd.toByteArray());

			}

			// The additional-data annex is stored here only when the INGRESOS block has not
			// already stored it.
			if (formDatAd != null && !ingresos) {
				guardarDatosForm.guardar(formDatAd, "formDatAd");
				PdfUtils.closeStamper(stampDatAd);
				listaAnexos.put(numAnexos, baosDatAd.toByteArray());
			}

			// Concatenacion de anexos (no se hace para M.DT.TRA.X)
			if (!codTpDoc.equals("M.DT.TRA.X")) {
				// Pages are appended in key order, and empty ones are skipped. With acopios
				// active, information-annex positions are left out because they are rendered from
				// XML below. M.DT.TRA.X gets no regular annexes.
				for (int x = 0; x < listaAnexos.size(); x++) {
					if (listaAnexos.get(x).length > 0) {
						if (!isAcopiosActivo || !posAnexoInfAd.contains(x)) {
							bsFinal = PdfUtils.concatenarPDF(bsFinal,
									listaAnexos.get(x));
						}
					}
				}
			}

			// Observation pages follow the regular annexes, and error pages come last.
			for (int x = 0; x < listaAnexosObs.size(); x++) {
				if (listaAnexosObs.get(x).length > 0) {
					bsFinal = PdfUtils.concatenarPDF(bsFinal,
							listaAnexosObs.get(x));
				}
			}

			// Error pages come last, including those built by the ERRCONTABLES block.
			for (int x = 0; x < listaAnexosErr.size(); x++) {
				if (listaAnexosErr.get(x).length > 0) {
					bsFinal = PdfUtils.concatenarPDF(bsFinal,
							listaAnexosErr.get(x));
				}
			}

			/* Con la nueva transformacion se genera la vista desde el XML */
			if (guardarDatosForm.isNuevaTransformacionActiva()) {
				// With the full-transformation marker, the rendered view replaces the whole
				// result. Otherwise, with acopios and at least one information page, only the
				// information part is rendered and appended.
				try {
					String sXML = guardarDatosForm.getDatosEnXML();

					/*
					 * Si falla, se concatenan los anexos de informacion
					 * adicional que existieran
					 */

					VistaDocEstructurados app = new VistaDocEstructurados();

					// In this case the annexes concatenated above are discarded in favour of the
					// rendered view.
					if (isNuevaTransformacion) {
						byte[] ficheroXML = getFicheroInformacion(sXML
								.getBytes());
						byte[] ficheroPDF = app.generaVista(ficheroXML, null,
								null);
						bsFinal = ficheroPDF;
					} else {
						if (isAcopiosActivo && !isNuevaTransformacion
								&& !posAnexoInfAd.isEmpty()) {
							// The count and last position are passed as tags. For positions [2,
							// 5], VPOSINFADSIZE is 2 and VULTIMOPOSINFAD is 5.
							sXML += "<VGENERACION>"
									+ "SOLO_INFORMACION_ADICIONAL"
									+ "</VGENERACION><VPOSINFADSIZE>"
									+ posAnexoInfAd.size()
									+ "</VPOSINFADSIZE><VULTIMOPOSINFAD>"
									+ posAnexoInfAd.get(posAnexoInfAd.size() - 1)
									+ "</VULTIMOPOSINFAD>";
							byte[] ficheroXML = getFicheroInformacion(sXML
									.getBytes());
							byte[] ficheroPDF = app.generaVista(ficheroXML, null,
									null);
							bsFinal = PdfUtils.concatenarPDF(bsFinal, ficheroPDF);
						}
					}
				} catch (Exception e1) {
					// error al generar la vista: se anexan los anexos de
					// informacion adicional
					if (isAcopiosActivo && !posAnexoInfAd.isEmpty()) {
						// Each held-back page is appended separately, so a page that cannot be
						// concatenated does not stop the others.
						for (int x = 0; x < posAnexoInfAd.size(); x++) {
							try {
								bsFinal = PdfUtils.concatenarPDF(bsFinal,
										listaAnexos.get(posAnexoInfAd.get(x)));
							} catch (Exception e) {
								// se omite el anexo que no se puede concatenar
							}
						}
					}
				}
			}

		} catch (Exception e) {
			 throw new GestorDocException("Error al procesar el TELCON ", e);

		} finally {
			// Liberando memoria JAVA...
			IOUtils.closeQuietly(baosAnexo);
			IOUtils.closeQuietly(baosAnexoApli);
			IOUtils.closeQuietly(baosAnexoApliRea);
			IOUtils.closeQuietly(baosAnexoDes);
			IOUtils.closeQuietly(baosAnexoDistriACF);
			IOUtils.closeQuietly(baosAnexoDistriAOG);
			IOUtils.closeQuietly(baosAnexoObs401);
			IOUtils.closeQuietly(baosAnexoObs495);
			IOUtils.closeQuietly(baosDatAd);
			IOUtils.closeQuietly(baosForm);
			IOUtils.closeQuietly(baosInfAd);
		}

		// This is the stamped main form with its annexes, or the rendered view when the new
		// transformation replaced it.
		return bsFinal;
	}



	/*
	 * Convierte el fichero de entrega en un xml
	 */
	private byte[] getFicheroInformacion(byte[] entrada) {
		// The input is decoded with the platform default charset and placed inside
		// informacionGestor, within a solicitud_gestor root with a fixed namespace.
		try {
			final String sInformacionCompleta = "<informacionGestor>" + new String(entrada) + "</informacionGestor>";
			// The declaration names ISO-8859-1, while getBytes() below encodes with the platform
			// default charset.
			String sResultado = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>";
			sResultado = sResultado + "<solicitud_gestor xmlns=\"http://www.pap.hacienda.gob.es/ficherosxsd/NuevoGeneradorTCN2.xsd\">";
			sResultado = sResultado + "" + sInformacionCompleta + "</solicitud_gestor>";
			return sResultado.getBytes();
		} catch (final Exception e) {
			// Any failure returns the input unchanged.
			return entrada;
		}
	}

	/**
	 * True when APLIPREDEV is among the keys, whatever its value; every key is visited.
	 */
	private Boolean compruebaAnexoOperaciones(final Hashtable parametrosMultiples) {
		final Enumeration listaParametrosMultiples = parametrosMultiples.keys();
		Boolean tieneOperacionesDevengadas = false;
		while (listaParametrosMultiples.hasMoreElements()) {
			final String parametroMultiple = listaParametrosMultiples.nextElement().toString();

			// Si existe el parametro APLIPREDEV
			// deberemos generar el anexo de operaciones devengadas
			if ("APLIPREDEV".equals(parametroMultiple)) {
				tieneOperacionesDevengadas = true;
			}
		}
		return tieneOperacionesDevengadas;
	}

	/**
	 * Scans every CONCEPTOS row. A row counts as multi-area when the tenth character of its
	 * concept code is 3.
	 */
	private Boolean necesitaTratamientoMultiarea(final Hashtable parametrosMultiples) {

		final Enumeration listaParametrosMultiples = parametrosMultiples.keys();
		Boolean esMultiArea = false;
		while (listaParametrosMultiples.hasMoreElements()) {
			final String parametroMultiple = listaParametrosMultiples.nextElement().toString();
			final String valorParametroMultiple[] = (String[]) parametrosMultiples.get(parametroMultiple);

			if ("CONCEPTOS".equals(parametroMultiple)) {
				for (int i = 0; i < valorParametroMultiple.length; i++) {
					if (valorParametroMultiple[i] != null) {
						// El codigo de concepto va entre los dos primeros '^'
						final int posPrimerAC = valorParametroMultiple[i].indexOf('^');
						final int posSegundoAC = valorParametroMultiple[i].indexOf('^', posPrimerAC + 1);

						final String valorCodigoConcepto = valorParametroMultiple[i].substring(posPrimerAC + 1, posSegundoAC);

						// The |= keeps the result true once any row has matched.
						esMultiArea |= "3".equalsIgnoreCase(String.valueOf(valorCodigoConcepto.charAt(9)));
					}
				}
			}
		}
		
		return esMultiArea;

	}

	/**
	 * Each non-empty code gets its description from the named combo table, written into a TXT
	 * field. Values are compared with an empty string before the lookup.
	 */
	private void tratamientoCombos(final Hashtable paramsUni, final AcroFields form) throws GestorDocException, IOException, DocumentException {

		// This lookup for CODPROV uses the TBAREAORGGAS table.
		if (paramsUni.get("CODPROV") != null && !(paramsUni.get("CODPROV").equals("")))
		{
			final String desc = GestorCfg.obtenerDescripcionCombo("TBAREAORGGAS", paramsUni.get("CODPROV").toString());
			form.setField("TXT0010", desc);
		}

		if (paramsUni.get("CODCOM") != null && !(paramsUni.get("CODCOM").equals(""))) {
			final String desc = GestorCfg.obtenerDescripcionCombo("TBTCCAA", paramsUni.get("CODCOM").toString());
			form.setField("TXT0056", desc);
		}

		if (paramsUni.get("CODACTECO") != null && !(paramsUni.get("CODACTECO").equals(""))) {
			final String desc = GestorCfg.obtenerDescripcionCombo("TBTACTECON", paramsUni.get("CODACTECO").toString());
			form.setField("TXT0321", desc);
		}

		if (paramsUni.get("CODFORPAG") != null && !(paramsUni.get("CODFORPAG").equals(""))) {
			final String desc = GestorCfg.obtenerDescripcionCombo("TBTFORPAG", paramsUni.get("CODFORPAG").toString());
			form.setField("TXT0026", desc);
		}

		if (paramsUni.get("CODTPPAG") != null && !(paramsUni.get("CODTPPAG").equals(""))) {
			final String desc = GestorCfg.obtenerDescripcionCombo("TBTTPPAGOS", paramsUni.get("CODTPPAG").toString());
			form.setField("TXT0025", desc);
		}

		if (paramsUni.get("CODTPVIA") != null && !(paramsUni.get("CODTPVIA").equals(""))) {
			final String desc = GestorCfg.obtenerDescripcionCombo("TBTTPVIA", paramsUni.get("CODTPVIA").toString());
			form.setField("TXT0311", desc);
		}

		// NACIONALIDAD
		if (paramsUni.get("NIFINTRDO") != null && !(paramsUni.get("NIFINTRDO").equals(""))) {
			// The first two characters of NIFINTRDO are taken as the nationality code, so
			// ES12345678 gives ES. Both the code and its description are written.
			final String cod = paramsUni.get("NIFINTRDO").toString().substring(0, 2);
			final String desc = GestorCfg.obtenerDescripcionCombo("TBNACIONALIDADES", cod);
			form.setField("NAC", cod);
			form.setField("TXTNAC", desc);
		}

		// CATEGORIA DE FINANCION PARA LAS AYUDAS UE - SPRCATFINCPRY
		if (paramsUni.get("SPRCATFINCPRY") != null && !(paramsUni.get("SPRCATFINCPRY").equals(""))) {
			final String desc = GestorCfg.obtenerDescripcionCombo("TBCATFINANCIACION", paramsUni.get("SPRCATFINCPRY").toString());
			form.setField("TXT0088", desc);
		}

		// AREAORGGAS
		if (paramsUni.get("AREAORGGAS") != null && !(paramsUni.get("AREAORGGAS").equals(""))) {
			final String desc = GestorCfg.obtenerDescripcionCombo("TBAREAORGGAS", paramsUni.get("AREAORGGAS").toString());
			form.setField("TXT0027", desc);
		}

		// CODRELADM
		if (paramsUni.get("CODRELADM") != null && !(paramsUni.get("CODRELADM").equals(""))) {
			final String desc = GestorCfg.obtenerDescripcionCombo("TBTRELADM", paramsUni.get("CODRELADM").toString());
			form.setField("TXT0323", desc);
		}

		// CODSECINST
		if (paramsUni.get("CODSECINST") != null && !(paramsUni.get("CODSECINST").equals(""))) {
			final String desc = GestorCfg.obtenerDescripcionCombo("TBTSECTORES", paramsUni.get("CODSECINST").toString());
			form.setField("TXT0322", desc);
		}

		// AREAORGGAS
		if (paramsUni.get("AREAORGGAS") != null && !(paramsUni.get("AREAORGGAS").equals(""))) {
			final String desc = GestorCfg.obtenerDescripcionCombo("TBAREAORGGAS", paramsUni.get("AREAORGGAS").toString());
			form.setField("TXT0027", desc);
		}

		// CODTPTER
		if (paramsUni.get("CODTPTER") != null && !(paramsUni.get("CODTPTER").equals(""))) {
			final String desc = GestorCfg.obtenerDescripcionCombo("TBTTPTERCERO", paramsUni.get("CODTPTER").toString());
			form.setField("TXT0310", desc);
		}
	}

	/**
	 * Writes amounts in words. IMPTOT and then IMPTOTCC both target 0018, so IMPTOTCC wins when
	 * both are present; TOTPJ goes to 0183.
	 */
	private void tratamientoImportes(final Hashtable paramsUni, final AcroFields form) throws IOException, DocumentException {

		// 0018
		if (paramsUni.get("IMPTOT") != null && !(paramsUni.get("IMPTOT").equals(""))) {

			// The first comma becomes a decimal point before BigDecimal parsing, so 1234,5 becomes
			// 1234.5.
			String impPunto = paramsUni.get("IMPTOT").toString();
			if (paramsUni.get("IMPTOT").toString().contains(",")) {
				final String parteEntera = paramsUni.get("IMPTOT").toString().substring(0, paramsUni.get("IMPTOT").toString().indexOf(","));
				final String parteDecimal = paramsUni.get("IMPTOT").toString().substring(paramsUni.get("IMPTOT").toString().indexOf(",") + 1);
				impPunto = parteEntera + "." + parteDecimal;
			}

			final BigDecimal importeNumeros = new BigDecimal(impPunto);
			final String impLetras = NumeroUtils.eurosAletras(importeNumeros);
			form.setField("0018", impLetras);
		}

		// 0018
		if (paramsUni.get("IMPTOTCC") != null && !(paramsUni.get("IMPTOTCC").equals(""))) {

			// Same conversion as for IMPTOT; the words replace those written for IMPTOT.
			String impPunto = paramsUni.get("IMPTOTCC").toString();
			if (paramsUni.get("IMPTOTCC").toString().contains(",")) {
				final String parteEntera = paramsUni.get("IMPTOTCC").toString().substring(0, paramsUni.get("IMPTOTCC").toString().indexOf(","));
				final String parteDecimal = paramsUni.get("IMPTOTCC").toString().substring(paramsUni.get("IMPTOTCC").toString().indexOf(",") + 1);
				impPunto = parteEntera + "." + parteDecimal;
			}

			final BigDecimal importeNumeros = new BigDecimal(impPunto);
			final String impLetras = NumeroUtils.eurosAletras(importeNumeros);
			form.setField("0018", impLetras);
		}

		// TOTPJ
		// 0183
		if (paramsUni.get("TOTPJ") != null && !(paramsUni.get("TOTPJ").equals(""))) {

			// Same conversion, with the words going to 0183.
			String impPunto = paramsUni.get("TOTPJ").toString();
			if (paramsUni.get("TOTPJ").toString().contains(",")) {
				final String parteEntera = paramsUni.get("TOTPJ").toString().substring(0, paramsUni.get("TOTPJ").toString().indexOf(","));
				final String parteDecimal = paramsUni.get("TOTPJ").toString().substring(paramsUni.get("TOTPJ").toString().indexOf(",") + 1);
				impPunto = parteEntera + "." + parteDecimal;
			}

			final BigDecimal importeNumeros = new BigDecimal(impPunto);

			final String impLetras = NumeroUtils.eurosAletras(importeNumeros);
			form.setField("0183", impLetras);

		}

		if (paramsUni.get("IMPACDO") != null && !(paramsUni.get("IMPACDO").equals(""))) {

			// IMPACDO is unformatted, parsed through double, written in words to 0052, and added
			// to IMPACDOSANT when that is present.
			final String impPunto = NumeroUtils.desFormateaImporte(paramsUni.get("IMPACDO").toString()).replace(',', '.');

			BigDecimal importeNumeros = new BigDecimal(java.lang.Double.parseDouble(impPunto));
			String impLetras = NumeroUtils.eurosAletras(importeNumeros);
			form.setField("0052", impLetras);

			// Without IMPACDOSANT the previous amount counts as zero, so TXT0129 equals IMPACDO.
			BigDecimal importeNumeros2 = new BigDecimal(0);

			if (paramsUni.get("IMPACDOSANT") != null && !(paramsUni.get("IMPACDOSANT").equals(""))) {
				final String impPunto2 = NumeroUtils.desFormateaImporte(paramsUni.get("IMPACDOSANT").toString()).replace(',', '.');
				importeNumeros2 = new BigDecimal(java.lang.Double.parseDouble(impPunto2));
			}

			final BigDecimal total = importeNumeros2.add(importeNumeros);

			form.setField("TXT0129", NumeroUtils.formateaImporte(total.setScale(2, BigDecimal.ROUND_HALF_UP).toString().replace('.', ','), 2));

		}

		if (paramsUni.get("IMPCAPII") != null && !(paramsUni.get("IMPCAPII").equals(""))) {

			final String impPunto = NumeroUtils.desFormateaImporte(paramsUni.get("IMPCAPII").toString()).replace(',', '.');

			// TXT0128 holds 7 % of IMPCAPII, rounded half-up to two decimals: 1000.00 gives 70.00,
			// passed to formateaImporte as 70,00.
			final BigDecimal porcentaje = new BigDecimal(java.lang.Double.parseDouble(impPunto) * 0.07);
			final String importePorciento = porcentaje.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
			form.setField("TXT0128", NumeroUtils.formateaImporte(importePorciento.replace('.', ','), 2));
		}

	}

	/**
	 * Builds the currency-payments PDF from the raw bytes. The template comes from the type's
	 * configuration row, the header is skipped, and the ninth text line gives NID and type.
	 * X.PG.DIV.1 writes each coded line straight to its field; other types collect per-row lists
	 * and lay out 35 payments on the main page and 35 per annex page.
	 */
	public byte[] crearDocumentoImprimirPagosDiv(String codTpDoc, byte[] doc, final Charset charset) throws GestorDocException {

		boolean isNuevaTransformacion = false;

		PdfReader reader;
		PdfStamper stamp = null;
		AcroFields form;
		String cadena = "";

		String valor = "";
		BufferedReader br = null;
		String nombreplantillaPDF;
		String nombreplantillaPDFLectura = null;

		// NID
		String nid = "";
		int numPagos = 0;
		int numPagosPP;
		String strNumFila = "";
		String strNumPagoAct = "";
		String cenGes = "";
		String codIGAE = "";
		String numfila = "";
		String fecha = "";
		String nifOrd = "";
		String iban = "";
		String tipoDoc = "";
		String numcta = "";

		// LISTAS
		Hashtable listaBenef = new Hashtable();
		Hashtable listaNumCta = new Hashtable();
		Hashtable listaImpEur = new Hashtable();
		Hashtable listaImpDiv = new Hashtable();
		Hashtable listaMoneda = new Hashtable();

		AcroFields formAnexo = null;
		PdfStamper stampAnexo;
		PdfReader readerAnexo;
		int numAnexos = 0;
		// The shared guardarDatosForm is switched to the new transformation before any form is
		// saved.
		guardarDatosForm.activarNuevaTransformacion();
		final ByteArrayOutputStream baosForm = new ByteArrayOutputStream();
		final ByteArrayOutputStream baosAnexo = new ByteArrayOutputStream();
		final HashMap<Integer, byte[]> listaAnexos = new HashMap<Integer, byte[]>();
		byte[] docPpal = null;

		try {
			br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(doc), charset));

			try {

				final FilaDocumentos fila = GestorCfg.getDocumento(codTpDoc);
				// Without a configuration row the template path stays null, and the reader below
				// fails with the 'no template' message.
				if (fila != null) {
					nombreplantillaPDF = fila.getNompdf();
					nombreplantillaPDFLectura = GestorCfg.getPathPlantillasPdf() + nombreplantillaPDF + ".pdf";
				}

				reader = null;
				form = null;
				try {
					reader = PdfUtils.createReader(getClass().getResourceAsStream(nombreplantillaPDFLectura));

				} catch (final Exception e) {
					throw new Exception("No existe plantilla pdf para el tipo de documento: " + codTpDoc);
				}

				stamp = PdfUtils.createStamper(reader, baosForm);
				form = stamp.getAcroFields();

				// Se saltan las 8 lineas de cabecera
				for (int i = 0; i < 8; i++) {
					// The eight header lines are skipped, the same count transformar skips before
					// reading NID.
					br.readLine();
				}

				cadena = br.readLine().trim();
				// NID is characters 7 to 19 of the ninth text line.
				nid = cadena.substring(7, 20).trim();

				// The type runs from column 27 to two characters before the end of the text line.
				tipoDoc = cadena.substring(27, cadena.length() - 2).trim();

				// LECTURA
				if (tipoDoc.equals("X.PG.DIV.1")) {
					// Single-payment layout: every remaining text line is written directly to its
					// field.
					cadena = br.readLine();
					while (cadena != null) {
						cadena = cadena.trim();
						// The code is in columns 20-23, and a row number in 24-26 is appended to
						// it, so 0545 with row 001 gives field 0545001.
						codIGAE = cadena.substring(20, 24).trim();
						if (!cadena.substring(24, 27).trim().equals("")) {
							codIGAE = codIGAE + (cadena.substring(24, 27));
						}

						valor = cadena.substring(27, cadena.length() - 2);
						// 0545 and 0546 get two decimals and 0547 gets six. 0528 is remembered as
						// the account and 0549 as the IBAN flag.
						if (codIGAE.substring(0, 4).equals("0545") || codIGAE.substring(0, 4).equals("0546")) {
							valor = NumeroUtils.formateaImporte(valor, 2);
						} else if (codIGAE.substring(0, 4).equals("0547")) {
							valor = NumeroUtils.formateaImporte(valor, 6);
						} else if (codIGAE.substring(0, 4).equals("0528")) {
							numcta = valor;
						} else if (codIGAE.substring(0, 4).equals("0549")) {
							iban = valor;
						}
						// The value is written under the combined code after any amount formatting
						// above.
						form.setField(codIGAE, valor);

						// Payment method T is shown as Transferencia and any other value as
						// Desconocida; the currency code gets its TBTMONEDAS description.
						if (codIGAE.substring(0, 4).equals("0527")) {
							String desc = null;
							if (valor.equals("T")) {
								desc = "Transferencia";
							} else {
								desc = "Desconocida";
							}
							form.setField("TXT0527001", desc);
						} else if (codIGAE.substring(0, 4).equals("0544")) {
							form.setField("TXT0544001", GestorCfg.obtenerDescripcionCombo("TBTMONEDAS", valor));
						}

						cadena = br.readLine();
					}

					// An IBAN flag of S writes the account into the IBAN variant of 0528001; any
					// other value, including a missing flag, uses the non-IBAN field.
					if (iban.equals("S")) {
						form.setField("0528001_IBAN", numcta);
					} else {
						form.setField("0528001_NoIBAN", numcta);
					}

					// Fixed labels for the identifier fields, followed by the NID value itself.
					form.setField("TXT0400", "NEI:");
					form.setField("TXTNID", "NID:");
					form.setField("NID", nid);

					guardarDatosForm.setField(form, ConstantesFormFields.PATH_FORM, nombreplantillaPDFLectura, "0510");

					// GUARDAR
					PdfUtils.closeStamper(stamp);
					// The main form is closed before the view is optionally rendered, so docPpal
					// always starts from the stamped bytes.
					guardarDatosForm.guardar(form, "aaform");
					docPpal = baosForm.toByteArray();

					if (isNuevaTransformacion) {
						final String sXML = guardarDatosForm.getDatosEnXML();
						final VistaDocEstructurados vdoc = new es.mellelin.gestordocumentos.visualizar.app.VistaDocEstructurados();
						final byte[] ficheroXML = getFicheroInformacion(sXML.getBytes());
						final byte[] ficheroPDF = vdoc.generaVista(ficheroXML, null, null);
						docPpal = ficheroPDF;
					}

				} else {
					// LECTURA PPAL
					cadena = br.readLine();
					// Text lines without a row number set cost centre, date, ordering NIF and
					// payment count; numbered lines are stored per row key such as 001.
					while (cadena != null) {
						cadena = cadena.trim();
						codIGAE = cadena.substring(20, 24).trim();
						valor = cadena.substring(27, cadena.length() - 2);

						// Columns 24-26 are blank on header-level text lines.
						if (cadena.substring(24, 27).trim().equals("")) {
							if (codIGAE.substring(0, 4).equals("0510")) {
								cenGes = valor;
							} else if (codIGAE.substring(0, 4).equals("0511")) {
								fecha = valor;
							} else if (codIGAE.substring(0, 4).equals("0513")) {
								nifOrd = valor;
							} else if (codIGAE.substring(0, 4).equals("0514")) {
								// 0514 must be an integer. It decides how many rows are laid out,
								// whatever number of rows was actually read.
								numPagos = Integer.parseInt(valor);
							}
						}

						else {

							// Row keys keep the three-digit form from the file, matching the
							// String.format("%03d") keys used when filling.
							numfila = cadena.substring(24, 27).trim();
							if (codIGAE.equals("0519")) {
								listaBenef.put(numfila, valor);
							} else if (codIGAE.equals("0528")) {
								listaNumCta.put(numfila, valor);
							} else if (codIGAE.equals("0544")) {
								listaMoneda.put(numfila, GestorCfg.obtenerDescripcionCombo("TBTMONEDAS", valor));
							} else if (codIGAE.equals("0545")) {
								listaImpDiv.put(numfila, NumeroUtils.formateaImporte(valor, 2));
							} else if (codIGAE.equals("0546")) {
								listaImpEur.put(numfila, NumeroUtils.formateaImporte(valor, 2));
							} else if (codIGAE.equals("0549")) {
								iban = valor;
							}
						}

						cadena = br.readLine();
					}

					// RELLENAR

					form.setField("0510", cenGes);
					// These three header values are repeated on every annex page below.
					form.setField("0511", fecha);
					form.setField("0513", nifOrd);
					numPagosPP = numPagos;
					// The main page shows at most 35 payments.
					if (numPagos > 35) {
						numPagosPP = 35;
					}
					// Each payment n fills fields ending in its three-digit number, so payment 12
					// uses 0519012, 0528012 and so on.
					for (int nf = 1; nf <= numPagosPP; nf++) {
						strNumFila = String.format("%03d", nf);

						form.setField("0519" + strNumFila, (String) listaBenef.get(strNumFila));
						form.setField("0528" + strNumFila, (String) listaNumCta.get(strNumFila));
						form.setField("TXT0544" + strNumFila, (String) listaMoneda.get(strNumFila));
						form.setField("0545" + strNumFila, (String) listaImpDiv.get(strNumFila));
						form.setField("0546" + strNumFila, (String) listaImpEur.get(strNumFila));
					}

					PdfUtils.closeStamper(stamp);
					// The template path is recorded after the stamper is closed and before the
					// form is saved.
					guardarDatosForm.setField(form, ConstantesFormFields.PATH_FORM, nombreplantillaPDFLectura);
					guardarDatosForm.guardar(form, "aaform");
					docPpal = baosForm.toByteArray();

					// Los pagos que no caben en la pagina principal van en anexos de 35 filas
					if (numPagos > 35) {
						// Annex pages start at payment 36 and advance by 35, reusing rows 001-035
						// of the annex template. For 80 payments, the first page takes 36-70 and
						// the second takes the rest.
						int np = 36;
						while (np <= numPagos) {
							readerAnexo = PdfUtils.createReader(getClass().getResourceAsStream(GestorCfg.getPathPlantillasPdf() + "ANX_PagosDivisasMulti.pdf"));
							stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexo);
							formAnexo = stampAnexo.getAcroFields();
							formAnexo.setField("0510", cenGes);
							formAnexo.setField("0511", fecha);
							formAnexo.setField("0513", nifOrd);

							// The IBAN flag picks which account field receives the account of
							// payment np, the first on the page; an empty flag writes neither.
							if (!iban.equals("")) {
								if (iban.equals("S")) {
									formAnexo.setField("0528001_IBAN", (String) listaNumCta.get(String.format("%03d", np)));
								} else {
									formAnexo.setField("0528001_NoIBAN", (String) listaNumCta.get(String.format("%03d", np)));
								}
							}

							// Remaining rows counted from np inclusive. For np = 71 and numPagos =
							// 80 this gives 80 - 71 + 1 = 10 rows. With 36 or more rows remaining,
							// the first branch is taken and a full page of 35 rows is used.
							if (numPagos - np >= 35) {
								numPagosPP = 35;
							} else {
								numPagosPP = (numPagos - np) + 1;
							}
							// The annex row number restarts at 1, while numPagoAct keeps the
							// absolute payment number used as the list key.
							int numPagoAct = np;
							for (int nf = 1; nf <= numPagosPP; nf++) {
								strNumFila = String.format("%03d", nf);
								strNumPagoAct = String.format("%03d", numPagoAct);

								formAnexo.setField("0519" + strNumFila, (String) listaBenef.get(strNumPagoAct));
								formAnexo.setField("0528" + strNumFila, (String) listaNumCta.get(strNumPagoAct));
								formAnexo.setField("TXT0544" + strNumFila, (String) listaMoneda.get(strNumPagoAct));
								formAnexo.setField("0545" + strNumFila, (String) listaImpDiv.get(strNumPagoAct));
								formAnexo.setField("0546" + strNumFila, (String) listaImpEur.get(strNumPagoAct));
								numPagoAct++;

							}
							PdfUtils.closeStamper(stampAnexo);
							guardarDatosForm.guardar(formAnexo, "formAnexo");
							// np moves past the 35 payments this page could hold, and the loop
							// ends once it exceeds numPagos.
							np += 35;
							listaAnexos.put(numAnexos, baosAnexo.toByteArray());
							baosAnexo.reset();
							numAnexos++;
						}
					}
					// Annex pages are appended in the order they were built.
					for (int x = 0; x < listaAnexos.size(); x++) {
						docPpal = PdfUtils.concatenarPDF(docPpal, listaAnexos.get(x));
					}
				}
			} finally {
				// The reader is closed before the outer catch wraps any failure.
				if (br != null) {
					br.close();
				}
			}
		} catch (final Exception e) {
			throw new GestorDocException("Error al crear un documento. ", e);
		} finally {
			IOUtils.closeQuietly(baosForm);
			IOUtils.closeQuietly(baosAnexo);
		}

		return docPpal;
	}



	
	
	/**
	 * Marks 0339N, 0339P or 0339T with X on an exact upper-case match. Lower case, other values or
	 * a null form write nothing; convertir normalises 0339 to upper case first.
	 */
	public void cargaDatosEmbargabilidad(AcroFields form, String valorParametro) throws IOException, DocumentException {
		if (form != null) {
			if ("N".equals(valorParametro)) {
				form.setField("0339N", "X");
			} else if ("P".equals(valorParametro)) {
				form.setField("0339P", "X");
			} else if ("T".equals(valorParametro)) {
				form.setField("0339T", "X");
			}
		}
	}
	
	/**
	 * Writes only when both the field name and the value are non-blank, so a missing indicator
	 * never clears a field.
	 */
	public void cargaDatosGenerico(AcroFields form, String parametro, String valorParametro) throws IOException, DocumentException {		
		if (form != null && StringUtils.isNotBlank(parametro) && StringUtils.isNotBlank(valorParametro)) {
			form.setField(parametro, valorParametro);
		}
	}

	/**
	 * Compares the name, ignoring case, with the NORPJ, NUMRESVA, IMPRESVA, TPCAMB and SERVEXT
	 * names from TelconConfig; a blank name gives false.
	 */
	public boolean isNorPJorReserva(String parametro) {
		if (StringUtils.isBlank(parametro)) {
			return Boolean.FALSE;
		}
		
		if (!parametro.equalsIgnoreCase(TelconConfig.INDIC_NORPJ[TelconConfig.TCN_POS_NOMBRE_CAMPO]) &&
				!parametro.equalsIgnoreCase(TelconConfig.INDIC_NUMRESVA[TelconConfig.TCN_POS_NOMBRE_CAMPO]) &&
				!parametro.equalsIgnoreCase(TelconConfig.INDIC_IMPRESVA[TelconConfig.TCN_POS_NOMBRE_CAMPO]) &&
				!parametro.equalsIgnoreCase(TelconConfig.INDIC_TPCAMB[TelconConfig.TCN_POS_NOMBRE_CAMPO]) &&
				!parametro.equalsIgnoreCase(TelconConfig.INDIC_SERVEXT[TelconConfig.TCN_POS_NOMBRE_CAMPO])) {
			return Boolean.FALSE;
		} else {
			return Boolean.TRUE;
		}  
	}
	
	/**
	 * True when at least one of those five parameters has a non-empty value in the table.
	 */
	public boolean hayAlgunNorPJorReserva(Hashtable paramsUni) {
		if (!StringUtils.isNotEmpty((String) paramsUni.get(TelconConfig.INDIC_NORPJ[TelconConfig.TCN_POS_NOMBRE_CAMPO])) &&
				!StringUtils.isNotEmpty((String) paramsUni.get(TelconConfig.INDIC_NUMRESVA[TelconConfig.TCN_POS_NOMBRE_CAMPO])) &&
				!StringUtils.isNotEmpty((String) paramsUni.get(TelconConfig.INDIC_IMPRESVA[TelconConfig.TCN_POS_NOMBRE_CAMPO])) &&
				!StringUtils.isNotEmpty((String) paramsUni.get(TelconConfig.INDIC_TPCAMB[TelconConfig.TCN_POS_NOMBRE_CAMPO])) &&
				!StringUtils.isNotEmpty((String) paramsUni.get(TelconConfig.INDIC_SERVEXT[TelconConfig.TCN_POS_NOMBRE_CAMPO]))) {
			return Boolean.FALSE;
		} else {
			return Boolean.TRUE;
		}				
	}	

	/**
	 * Fills the header shared by the main form and every annex. It covers codes from the simple
	 * parameters, the document description, type code and sign, labels for the identifiers
	 * present, embargability and reserve indicators, the sign text and bar, and the section
	 * titles. It also records the template path and acopios count in guardarDatosForm.
	 */
	public void cargarDatosCabecera(AcroFields form, String codTpDoc, Hashtable paramsUni,
			Hashtable parametrosMultiples, String formulario) throws GestorDocException {
		String signo = "";
		String desc = "";
		try {
			// Campo para imprimir la barra del signo
			String campoTXTbarra = "TXTbarra";
			String valorTXTbarra = "";


			// Encontrar alguna componente de area
			Boolean tratamientoMultiarea = necesitaTratamientoMultiarea(parametrosMultiples);


			// Recorro la cabecera del TELCON
			Enumeration listaParam = paramsUni.keys();

			// Reloaded on each call. A parameter other than NID or COE that is missing from the
			// table fails below and is wrapped as 'Error al crear un documento.'.
			camposCodIgae = GestorCfg.getCamposCodIgae();			
			while (listaParam.hasMoreElements()) {
				String codigoigae = "";
				String claveFichero = (String) listaParam.nextElement();
				// Values are trimmed, and amounts are reformatted as in convertir.
				String valorFichero = paramsUni.get(claveFichero).toString().trim();

				// Se formatean los importes
				if (claveFichero.substring(0, 3).equalsIgnoreCase("IMP") || claveFichero.trim().toUpperCase().contains("TOT")) {
					// Names starting with IMP or containing TOT are formatted as two-decimal
					// amounts.
					valorFichero = NumeroUtils.formateaImporte(valorFichero, 2);
				}

				// Caso especial el NID
				if (claveFichero.equalsIgnoreCase("NID")) {
					// NID and COE are written under their own names, and codigoigae stays empty,
					// so none of the code checks below match them.
					form.setField("NID", valorFichero);
				}
				else if (claveFichero.equalsIgnoreCase("COE")) {
					form.setField("COE", valorFichero);
				}
				else {				
					// Obtengo el Codigo IGAE correspondiente al nombre del campo, se escriba como se
					// escriba.
					codigoigae = camposCodIgae.get(claveFichero).toString();
				}

				// NºOP.ENLACE = 6,76,117,151,502,503,111
				if (codigoigae.equalsIgnoreCase("0006") || codigoigae.equalsIgnoreCase("0076")
						|| codigoigae.equalsIgnoreCase("0117") || codigoigae.equalsIgnoreCase("0151")
						|| codigoigae.equalsIgnoreCase("0502") || codigoigae.equalsIgnoreCase("0503")
						|| codigoigae.equalsIgnoreCase("0111")) {
					// remover punto si lo hay
					if (valorFichero.contains(".")) {
						valorFichero = StringUtils.replace(valorFichero, ".", "");
					}
					valorFichero = (NumeroUtils.formateaOperacionEnlace(valorFichero));
					// Cargo el valor con su nomenclatura correspondiente al valor del codigoIGAE
					form.setField(codigoigae, valorFichero);
				}

				// 0027 precisa buscar en TBAREAORGGAS
				if (codigoigae.equalsIgnoreCase("0027")) {
					// 0027 writes the code and the TBAREAORGGAS description of AREAORGGAS. When
					// AREAORGGAS is absent, the lookup fails and the header load stops with
					// GestorDocException.
					form.setField(codigoigae, valorFichero);
					try {
						desc = GestorCfg.obtenerDescripcionCombo("TBAREAORGGAS",
								paramsUni.get("AREAORGGAS").toString());
					} catch (Exception e) {
						throw new GestorDocException("Error al cargar datos cabecera de documento. ", e);
					}
					form.setField("TXT0027", desc);
				}

				// 0080 precisa buscar en TBTTPEXPSIC
				if (codigoigae.equalsIgnoreCase("0080")) {
					// 0080 follows the same pattern, with CODTPEXPCON looked up in TBTTPEXPSIC.
					form.setField(codigoigae, valorFichero);
					try {
						desc = GestorCfg.obtenerDescripcionCombo("TBTTPEXPSIC",
								paramsUni.get("CODTPEXPCON").toString());
					} catch (Exception e) {
						throw new GestorDocException("Error al cargar datos cabecera de documento. ", e);
					}
					form.setField("TXT0080", desc);
				}
			}
			
			// Busqueda del documento para obtener el texto largo del tipo de documento.

			FilaDocumentos documento = GestorCfg.getDocumento(codTpDoc);
			// Without a configuration row, TXT0000 is left untouched.
			if (documento != null) {

				String textoParaVariableTxt0000 = documento.getDes();

				// en el caso multiarea se sustituye el ultimo caracter por " multiárea."
				if (formulario.contains("1_00_410_PMP") && tratamientoMultiarea) {
					// The last character of the description is replaced by ' multiárea.', so
					// 'ABC.' becomes 'ABC multiárea.'.
					textoParaVariableTxt0000 = textoParaVariableTxt0000.substring(0,
							textoParaVariableTxt0000.length() - 1);
					textoParaVariableTxt0000 = textoParaVariableTxt0000.concat(" multiárea.");

				}
				form.setField("TXT0000", textoParaVariableTxt0000);
			}

			boolean esDocCont = NumeroUtils.es_Digito(codTpDoc.substring(1).charAt(1));
			if (esDocCont) { // if Documento Contable
				int intPos1 = codTpDoc.indexOf(".") + 1; // posicion tras el primer punto
				int intPos2 = codTpDoc.indexOf(".", intPos1) + 1; // posicion tras el segundo punto
				int intPos3 = codTpDoc.indexOf(".", intPos2);
				// obtener signo
				if (paramsUni.get("SIGNO") == null) {
					signo = "0";
				} else if (paramsUni.get("SIGNO").equals("1")) {
					signo = "1"; // negativo
				} else {
					signo = "0";
				}

				// Preparamos los valores de los campos digito de control, key y tipo de documento
				String codTpDocAux = codTpDoc.substring(intPos2, intPos3);
				if (intPos3 == 0) {
					form.setField("0000", codTpDoc + signo);
				} else {
					form.setField("0000", codTpDoc);
				}
				// 0004 always receives the computed sign for accounting documents, even when SIGNO
				// was absent.
				form.setField("0002", codTpDocAux);
				form.setField("0004", signo);

			} else { // Si no es documento de contabilidad
				form.setField("0000", codTpDoc);
			}
			
			// Each identifier that is present gets its label; NUMEXPID also fills 0400.
			if (paramsUni.get("NUMEXPID") != null && !paramsUni.get("NUMEXPID").equals("")) {
				form.setField("TXT0400", "NEI:");
				form.setField("0400", paramsUni.get("NUMEXPID").toString());

			}

			if (paramsUni.get("NID") != null && !paramsUni.get("NID").equals("")) {
				form.setField("TXTNID", "NID:");
			}
			
			if (paramsUni.get("COE") != null && !paramsUni.get("COE").equals("")) {
				form.setField("TXTCOE", "COE:");
			}

			if (paramsUni.get("NUMOP") != null && !paramsUni.get("NUMOP").equals("")) {
				form.setField("TXT0117", "N. ope.:");
			}

			if (paramsUni.get("FECCON") != null && !paramsUni.get("FECCON").equals("")) {
				form.setField("TXT0104", "Fec. contab.:");
			}

			if (paramsUni.get("FECPAG") != null && !paramsUni.get("FECPAG").equals("")) {
				form.setField("TXT0118", "Fec. pago:");
			}

			// Office and office description are copied only when they are non-empty.
			if (paramsUni.get("OFICON") != null && !paramsUni.get("OFICON").equals("")) {
				form.setField("0001", paramsUni.get("OFICON").toString());
			}

			if (paramsUni.get("DESOFICON") != null && !paramsUni.get("DESOFICON").equals("")) {
				form.setField("0360", paramsUni.get("DESOFICON").toString());
			}

			// NUMEXP is written after NUMEXPID, so it overrides 0400 when both are present.
			if (paramsUni.get("NUMEXP") != null && !paramsUni.get("NUMEXP").equals("")) {
				form.setField("0400", paramsUni.get("NUMEXP").toString());
			}
			
			// The indicator is read as a String and marked through cargaDatosEmbargabilidad.
			if (StringUtils.isNotEmpty((String) paramsUni.get(TelconConfig.INDIC_EMBARGABILIDAD[TelconConfig.TCN_POS_NOMBRE_CAMPO]))) {
				cargaDatosEmbargabilidad(form, (String) paramsUni.get(TelconConfig.INDIC_EMBARGABILIDAD[TelconConfig.TCN_POS_NOMBRE_CAMPO]));
			}
			
			// When any indicator has a value, all five are copied; cargaDatosGenerico skips the
			// empty ones.
			if (hayAlgunNorPJorReserva(paramsUni)) {				
				cargaDatosGenerico(form, TelconConfig.INDIC_NORPJ[TelconConfig.TCN_POS_DESTINO], (String) paramsUni.get(TelconConfig.INDIC_NORPJ[TelconConfig.TCN_POS_NOMBRE_CAMPO]));
				cargaDatosGenerico(form, TelconConfig.INDIC_NUMRESVA[TelconConfig.TCN_POS_DESTINO], (String) paramsUni.get(TelconConfig.INDIC_NUMRESVA[TelconConfig.TCN_POS_NOMBRE_CAMPO]));
				cargaDatosGenerico(form, TelconConfig.INDIC_IMPRESVA[TelconConfig.TCN_POS_DESTINO], (String) paramsUni.get(TelconConfig.INDIC_IMPRESVA[TelconConfig.TCN_POS_NOMBRE_CAMPO]));
				cargaDatosGenerico(form, TelconConfig.INDIC_TPCAMB[TelconConfig.TCN_POS_DESTINO], (String) paramsUni.get(TelconConfig.INDIC_TPCAMB[TelconConfig.TCN_POS_NOMBRE_CAMPO]));
				cargaDatosGenerico(form, TelconConfig.INDIC_SERVEXT[TelconConfig.TCN_POS_DESTINO], (String) paramsUni.get(TelconConfig.INDIC_SERVEXT[TelconConfig.TCN_POS_NOMBRE_CAMPO]));
			}
			
			// The total without VAT is written to its configured destination as a two-decimal
			// amount.
			if (StringUtils.isNotEmpty((String) paramsUni.get(TelconConfig.IMPTOTSINIVA[TelconConfig.TCN_POS_NOMBRE_CAMPO]))) {
				form.setField(TelconConfig.IMPTOTSINIVA[TelconConfig.TCN_POS_DESTINO], NumeroUtils.formateaImporte((String) paramsUni.get(TelconConfig.IMPTOTSINIVA[TelconConfig.TCN_POS_NOMBRE_CAMPO]),2));
			}
			
			if (StringUtils.isNotEmpty((String) paramsUni.get(TelconConfig.NORMAT_EMBARGABILIDAD[TelconConfig.TCN_POS_NOMBRE_CAMPO]))) {
				form.setField(TelconConfig.NORMAT_EMBARGABILIDAD[TelconConfig.TCN_POS_DESTINO], (String) paramsUni.get(TelconConfig.NORMAT_EMBARGABILIDAD[TelconConfig.TCN_POS_NOMBRE_CAMPO]));
			}

			// La barra se pone en el negativo, salvo en los 2.00.8, donde va en el positivo
			if (signo.equals("1")) { // Negativo
				// Exactly one of the two sign boxes, TXT0004-1 or TXT0004-0, is marked with X.
				form.setField("TXT0004", "NEGATIVO");
				if (!codTpDoc.contains("2.00.8")) {
					valorTXTbarra = "/";
					form.setField(campoTXTbarra, valorTXTbarra);
				}
				form.setField("TXT0004-1", "X");
			} else { // Positivo
				form.setField("TXT0004", "POSITIVO");
				if (codTpDoc.contains("2.00.8")) {
					valorTXTbarra = "/";
					form.setField(campoTXTbarra, valorTXTbarra);
				}

				form.setField("TXT0004-0", "X");
			}

			String txt1 = codTpDoc.substring(0, 1);// Apartado
			// Subapartado
			String txt0 = codTpDoc.substring(2, 4);
			if (txt1.equals("1")) {
				// en el caso multiarea ponemos multiarea
				if (formulario.contains("1_00_410_PMP") && tratamientoMultiarea) {
					form.setField("TXT1", "MULTIÁREA");
				} else { // si no, ponemos ingresos
					form.setField("TXT1", "CONTABILIDAD DEL PRESUPUESTO DE INGRESOS");
					form.setField("TXT2", "EJERCICIO CORRIENTE");
				}

			} else if (txt1.equals("2")) {
				form.setField("TXT1", "CONTABILIDAD DEL PRESUPUESTO DE GASTOS");
			
			} else if (txt1.equals("3")) {
				form.setField("TXT1", "OPERACIONES NO PRESUPUESTARIAS");		
			} else if (txt1.equals("4")) {
				form.setField("TXT1", "RECURSOS LOCALES E INSTITUCIONALES");
			}
			else if (txt1.equals("5")) {
				form.setField("TXT1", "ANTICIPOS DE TESORERÍA");
				
			} else if (txt1.equals("8")) {

				form.setField("TXT1", "OPERACIONES COMERCIALES");
				
			}
			// Subapartado en TXT0
			if (!txt1.equals("4")) {				
				// Section 4 gets no subsection text; other sections get one only for 00, 01, 10
				// and 20.
				if (txt0.equals("00")) {
					form.setField("TXT0", "EJERCICIO CORRIENTE");
				} else if (txt0.equals("01")) {
					form.setField("TXT0", "EJERCICIOS CERRADOS");
				} else if (txt0.equals("10")) {
					form.setField("TXT0", "EJERCICIOS POSTERIORES");
				} else if (txt0.equals("20")) {
					form.setField("TXT0", "TRAMITACIÓN ANTICIPADA");
				}
			}

			// The template path is recorded for each form that receives a header, so each saved
			// page knows its template.
			guardarDatosForm.setField(form, ConstantesFormFields.PATH_FORM, formulario);
			
			// The acopios row count is attached to every form that receives a header.
			if (parametrosMultiples.get("ACOPIOS") != null) {
				String[] valorParametroMultiple = (String[]) parametrosMultiples.get("ACOPIOS");
				int iNumeroAcopios = valorParametroMultiple.length;
				guardarDatosForm.setField(form, "NUMERO_ACOPIOS", "" + iNumeroAcopios);
			}

		} catch (Exception e) {
			throw new GestorDocException("Error al crear un documento. ", e);
		}
	}

	/**
	 * Parses the fixed-width TELCON. After the header, each text line's code is looked up among
	 * the code descriptors. Text lines without a row number become simple parameters under their
	 * upper-case short name, and runs of numbered text lines become arrays of joined strings under
	 * the block name given by tratAP. Currency-payment types leave early; all others end in
	 * convertir.
	 */
	@Override
	public byte[] transformar(byte[] doc) throws GestorDocException {

		String tipoDoc = "";
		// Simple parameters map an upper-case short name to its raw value; amounts are stored
		// unformatted.
		Hashtable parametrosSimples = new Hashtable();
		Hashtable parametrosMultiple = new Hashtable();
		String cadena = "";		
		// The header is read inside the main loop on its first pass.
		boolean leidoCabecera = false;
		String[] valoresMult = null;
		String tipoApliPre = "";

		try {
			
			// obtengo la lista de parametros codigo IGAE
			Hashtable vcodigae = GestorCfg.getCodIGAEIRISParsed();
			
			// se añaden los codigos 0802 y 0803 de acopios si no estan en la tabla
			if(!vcodigae.containsKey("0802")) {
				// The acopio codes 0802 and 0803 are added to the table GestorCfg returned, with
				// short names numopeacopio and impacopio and block acopios, when they are missing.
				vcodigae.put("0802", new DIGAE("0802", "numopeacopio", "acopios"));
			}
			if(!vcodigae.containsKey("0803")) {
				vcodigae.put("0803", new DIGAE("0803", "impacopio", "acopios"));
			}

			//Identifico encoding de entrada
			Charset charset = Charset.defaultCharset(); //por defecto coge el charset por defecto del sistema
			// A detected encoding replaces the platform default, and an unrecognised name makes
			// Charset.forName throw.
			String encoding = EncodingUtils.getEncoding(doc);//si puede identificar encoding lo recupero. sino cogera uno por defecto
			if (StringUtils.isNotBlank(encoding)) {
				charset = Charset.forName(encoding);
			}
			// The reader decodes with the detected or default charset.
			BufferedReader br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(doc), charset));

			// The first text line is read here but replaced in the header branch, which moves on
			// to the second text line.
			cadena = br.readLine();

			while (cadena != null) {
				cadena = cadena.trim();
				if (!leidoCabecera) {
					// lectura de la cabecera: COE, lineas sin uso y linea con NID y tipo de documento
				    cadena = br.readLine();
				    // The first seven characters of the second text line are the COE. The next six
				    // text lines are skipped, and the ninth gives NID and type.
				    parametrosSimples.put("COE", cadena.substring(0, 7).trim());
				    br.readLine();
				    br.readLine(); 
				    br.readLine();
				    br.readLine();
				    br.readLine();
				    br.readLine();
					
					leidoCabecera = true;
					cadena = br.readLine().trim();
					// NID is characters 7-19, and the type runs from column 27 to two characters
					// before the end.
					parametrosSimples.put("NID", cadena.substring(7, 20).trim());
					tipoDoc = cadena.substring(27, cadena.length() - 2).trim();
					cadena = br.readLine();
					// A TELCON with only a header stops here and is still converted with empty
					// tables.
					if (cadena == null) {
						break;
					}
					cadena = cadena.trim();
					// hemos leido cabecera

				} 
				
				// los pagos div se tratan aparte
				if (tipoDoc.equals("X.PG.DIV.1") || tipoDoc.equals("X.PG.DIV.X")) {					
					// Both currency-payment types restart from the raw bytes, which
					// crearDocumentoImprimirPagosDiv parses itself.
					return crearDocumentoImprimirPagosDiv(tipoDoc, doc, charset);
				}
				// siempre se asume que el separador de campos va por posicion, y no por
				// caracter

				String codIGAE = cadena.substring(20, 24).trim();
				// obtengo el nombre corto para el parametro correspondiente al codIGAE en curso
				if (vcodigae.containsKey(codIGAE)) {
					// Text lines whose code is not in the table are skipped.
					DIGAE digae = (DIGAE) vcodigae.get(codIGAE);
					String nomParam = digae.getNomc().toUpperCase();
					// The value runs from column 27 to two characters before the end of the
					// trimmed text line.
					String valor = cadena.substring(27, cadena.length() - 2);
					// si no es parte de un campo multiple
					if (cadena.substring(24, 27).trim().equals("")) {
						// se omiten los campos con nombre VACIO
						if (!nomParam.trim().toUpperCase().equals("VACIO")) {

							// Amount names, starting with IMP or containing TOT, are stored
							// unformatted; convertir formats them again for display.
							if (nomParam.trim().substring(0, 3).equalsIgnoreCase("IMP") ||
									nomParam.trim().toUpperCase().contains("TOT")) {
								valor = NumeroUtils.desFormateaImporte(valor);
							}

							// The key is upper case, so a repeated parameter overwrites the
							// earlier value.
							parametrosSimples.put(nomParam.trim().toUpperCase(), valor);

						}

					} else {// caso de parametro multiple:

						String fila = "";
						int i = 0;
						// Runs while text lines carry a row number, building one array element per
						// row.
						while (cadena != null && !cadena.substring(24, 27).trim().equals("")) {
							Hashtable vMul = new Hashtable();
							fila = cadena.substring(24, 27).trim();
							// Gathers every code of one row into vMul, keyed by code.
							while (cadena != null && fila.equals(cadena.substring(24, 27).trim())) {
								cadena = cadena.trim();
								codIGAE = cadena.substring(20, 24).trim();
								digae = (DIGAE) vcodigae.get(codIGAE);
								nomParam = digae.getNomc().toUpperCase();
								fila = cadena.substring(24, 27).trim();
								// Values stored for a row keep their surrounding spaces; only the
								// single-value path trims.
								vMul.put(codIGAE, cadena.substring(27, cadena.length() - 2));

								// obtengo su campo donde debo concatenarlo
								tipoApliPre = tratAP.obtenerTipoApliPre(codIGAE);
								cadena = br.readLine();
								String tipoApliPreAux = "";
								if (cadena != null) {
									tipoApliPreAux = tratAP
											.obtenerTipoApliPre(cadena.substring(20, 24).trim());
								}
								// Without this break, codes of two adjacent blocks with equal row
								// numbers would be merged into one row.
								if (!tipoApliPre.equals(tipoApliPreAux)) {
									break; // cambia de campo: se gestiona fuera
								}
							}// fin while, la cadena actual es vacia o con otra fila

							// cargamos la cadena en curso
							valor = tratAP.obtenerCadenaCampoMultiple(tipoApliPre, vMul);
							// Row 001 starts a new array. If nothing more of the block follows,
							// the one-element array is stored at once.
							if (fila.equals("001")) {// primera fila: se empieza una nueva lista de valores
								valoresMult = new String[1];
								i = 0;
								valoresMult[i] = valor;
								// si la siguiente es vacia o empieza otra lista, volcamos y cerramos
								if (cadena == null || cadena.substring(24, 27).trim().equals("") ||
										cadena.substring(24, 27).trim().equals("001")) {
									// A single-row block is stored immediately under the block
									// name.
									parametrosMultiple.put(tipoApliPre, valoresMult);
									valoresMult = null;
									// A simple text line already read ahead is stored here, since
									// the outer readLine would otherwise pass over it.
									if (cadena != null && cadena.substring(24, 27).trim().equals("")) {
										// volcar al hashtable la linea simple ya leida
										cadena = cadena.trim();
										codIGAE = cadena.substring(20, 24).trim();
										digae = (DIGAE) vcodigae.get(codIGAE);
										nomParam = digae.getNomc().toUpperCase();
										valor = cadena.substring(27, cadena.length() - 2).trim();
										if (nomParam.trim().substring(0, 3).equalsIgnoreCase("IMP") ||
												nomParam.trim().toUpperCase().contains("TOT")) {
											valor = NumeroUtils.desFormateaImporte(valor);
										}
										parametrosSimples.put(nomParam.trim().toUpperCase(), valor);
									}
								} // fin if
							} // fin
							else { // fila 002, 003, o siguientes
								// Later rows grow the array by one, copying the earlier values.
								// Rows 001, 002 and 003 of one block therefore end as a
								// three-element array.
								if (cadena != null && !cadena.substring(24, 27).trim().equals("")) {
									// sigue en otra fila: se amplia el array en un valor y se agrega
									String[] valoresMultAux = valoresMult;
									valoresMult = new String[i + 1];// dimensiona a + 1
									if (valoresMultAux != null) {
										System.arraycopy(valoresMultAux, 0, valoresMult, 0, valoresMultAux.length);
									}
									// cargamos con valor actual
									valoresMult[i] = valor;
									// When the next text line restarts at 001, this block is
									// stored now and a new array will begin.
									if (cadena.substring(24, 27).trim().equals("001")) {
										parametrosMultiple.put(tipoApliPre, valoresMult);
										valoresMult = null;
									}
								} else { // finaliza el campo por acabarse el telcon o por una linea simple
									// si hay valores en el arr de multi:
									if (valoresMult != null && valoresMult.length > 0) {
										// concatenar el sgte valor al arr y volcar como campos multi
										String[] valoresMultAux = valoresMult;
										// At end of file or before a simple text line, the last
										// row is added and the block is stored.
										valoresMult = new String[i + 1];
										System.arraycopy(valoresMultAux, 0, valoresMult, 0, valoresMultAux.length);
										// cargamos con valor actual
										valoresMult[i] = valor;
										parametrosMultiple.put(tipoApliPre, valoresMult);
										valoresMult = null;
									}
									// volcar la linea simple ya leida
									if (cadena != null) {
										// The simple text line that ended the block is stored
										// here, for the same read-ahead reason.
										cadena = cadena.trim();
										codIGAE = cadena.substring(20, 24).trim();
										digae = (DIGAE) vcodigae.get(codIGAE);
										nomParam = digae.getNomc().toUpperCase();
										valor = cadena.substring(27, cadena.length() - 2).trim();
										if (nomParam.trim().substring(0, 3).equalsIgnoreCase("IMP") ||
												nomParam.trim().toUpperCase().contains("TOT")) {
											valor = NumeroUtils.desFormateaImporte(valor);
										}
										parametrosSimples.put(nomParam.trim().toUpperCase(), valor);
									}
								}
							}
							// i counts rows of the current block, and the block name is cleared
							// for the next row.
							i++;
							tipoApliPre = "";
						} // fin while que lee las filas del mismo campo multiple
					}// fin del campo multiple
				}
				// The text line that ended a block has already been handled above, so reading on
				// here does not lose it.
				cadena = br.readLine();
			} // fin while lectura fichero
			
			// convertir receives the whole file decoded with the platform default charset and uses
			// this text for marker searches and TelconHandler lookups.
			return convertir(new String(doc), parametrosSimples, parametrosMultiple);

		} catch (Exception e) {
			throw new GestorDocException("Error al crear el documento TELCON ", e);
		}
	}




    /**
     * Método para mostrar los descuentos en el formulario o en los anexos
     *
     * @param valorParametroMultiple valor del array de parametros multiples
     * @param form                   campos del documento pdf
     * @param docTelcon              código del TELCON
     * @param formInfAd              formulario del anexo de información adicional
     * @param anexoInfAd             booleano que indica si existe el anexo o no
     * @param stampInfAd             PdfStamper del formulario
     * @param parametrosSimples      parámetros simples del xml de entrada
     * @param parametrosMultiples    parámetros múltiples del xml de entrada
     * @param iNumMaxRegDescuentos  número máximo de registros de descuentos
     * @throws GestorDocException
     */
    private void mostrarDescuentos(String[] valorParametroMultiple, AcroFields form, String docTelcon, AcroFields formInfAd,
                                   Boolean anexoInfAd, PdfStamper stampInfAd, Hashtable parametrosSimples,
                                   Hashtable parametrosMultiples, int iNumMaxRegDescuentos) throws GestorDocException, IOException, DocumentException {

        // The page map and streams here are local to this method.
        HashMap<Integer, byte[]> listaAnexos = new HashMap<Integer, byte[]>();
        ByteArrayOutputStream baosAnexoDes = new ByteArrayOutputStream();
        ByteArrayOutputStream baosInfAd = new ByteArrayOutputStream();
        int numAnexos = 0; //contador de número de páginas de anexos
        PdfStamper stampAnexo = null;
        AcroFields formAnexo = null;
        try {
            // The type code is read again from the raw text for the annex headers.
            String codTpDoc = TelconHandler.obtenerCodTipoDoc(docTelcon);
            String[] anexoDes =  new String[1];
            int numMaximo = iNumMaxRegDescuentos;
            // Within the limit, discounts go to the given form with prefix 00 numbering.
            if (valorParametroMultiple.length <= numMaximo) { //si el número de descuentos no supera el máximo se pintan en el formulario
                for (int i = 0; i < valorParametroMultiple.length; i++) {
                    String linea = "00" + Integer.toString(i + 1);
                    anexoDes = tratAP.guardarDescuentos(form, valorParametroMultiple[i], linea, anexoDes, tratAP.getImpTotDescuentos());
                }
            } else { //si el número de descuentos supera el máximo se guardan en el anexo de descuentos
                // Above the limit, discounts fill pages of 20 on the discount template, each
                // showing the cumulative total from tratAP.
                int numFila = 0;
                PdfReader readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoDescuentos(docTelcon)));
                stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoDes);
                formAnexo = stampAnexo.getAcroFields();
                cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples,
                        parametrosMultiples, TelconHandler.obtenerAnexoDescuentos(docTelcon));

                for (String aValorFichero : valorParametroMultiple) {
                    // Before the 21st row on a page, the total is written, the page is stored and
                    // a fresh template with the same header is opened.
                    if (numFila == 20) {
                        formAnexo.setField("ST0031", NumeroUtils.formateaImporte(tratAP.getImpTotDescuentos(), 2));

                        PdfUtils.closeStamper(stampAnexo);
                        guardarDatosForm.guardar(formAnexo, "formAnexo"); //guarda el texto relleno en el formulario del anexo
                        listaAnexos.put(numAnexos, baosAnexoDes.toByteArray());
                        baosAnexoDes.reset();

                        numAnexos++;

                        readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoDescuentos(docTelcon)));
                        stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoDes);
                        formAnexo = stampAnexo.getAcroFields();
                        cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples,
                                parametrosMultiples, TelconHandler.obtenerAnexoDescuentos(docTelcon));
                        numFila = 0;
                    }

                    String linea = Integer.toString(numFila + 1);
                    linea = completaCerosImporte(linea);

                    anexoDes = tratAP.guardarDescuentos(formAnexo, aValorFichero, linea, anexoDes, tratAP.getImpTotDescuentos());

                    numFila++;
                }
                formAnexo.setField("ST0031", NumeroUtils.formateaImporte(tratAP.getImpTotDescuentos(), 2));

                PdfUtils.closeStamper(stampAnexo);
                guardarDatosForm.guardar(formAnexo, "formAnexo"); //guarda el texto relleno en el formulario del anexo
                listaAnexos.put(numAnexos, baosAnexoDes.toByteArray());
                baosAnexoDes.reset();
                numAnexos++;
            }

            // Discounts handed back by the handler are written into the information annex, which
            // is opened here when the flag says it is not open yet.
            if (anexoDes != null && anexoDes[0] != null) {
                if (!anexoInfAd) {
                    PdfReader readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoInfoAdicional(docTelcon)));
                    stampInfAd = PdfUtils.createStamper(readerAnexo, baosInfAd);
                    formInfAd = stampInfAd.getAcroFields();
                    anexoInfAd = true;
                    cargarDatosCabecera(formInfAd, codTpDoc, parametrosSimples, parametrosMultiples, TelconHandler.obtenerAnexoInfoAdicional(docTelcon));
                }

                //pinta en el anexo de información adicional los descuentos devueltos
                for (int i = 0; i < anexoDes.length; i++) {
                    String linea = "00" + Integer.toString(i + 1);
                    tratAP.guardarDescuentos(formInfAd, anexoDes[i], linea, null, tratAP.getImpTotDescuentos());
                }

                formInfAd.setField("ST0031", NumeroUtils.formateaImporte(tratAP.getImpTotDescuentos(), 2));
            }
        } catch (Exception e) {
            throw new GestorDocException("Error al procesar el TELCON ", e);
        }
    }


    /**
     * Left-pads to three characters: 7 becomes 007 and 42 becomes 042. Longer strings are returned
     * unchanged, so 1000 stays 1000.
     */
    private String completaCerosImporte(String lineaEntrada) {
        String linea = lineaEntrada;
        if (linea.length() == 1) {
            linea = "00" + linea;
        }
        if (linea.length() == 2) {
            linea = "0" + linea;
        }
        return linea;
    }

    /**
     * Copies slEntrada from iInicial up to, but not including, iFinal into a new array. It returns
     * null when iFinal is not greater than iInicial; for a length-8 array, (5, 20) gives three
     * elements and (5, 3) gives null.
     */
    public String[] extraeArray(String[] slEntrada, int iInicial, int iFinal) {
        if (iFinal <= iInicial) //Validación de argumentos
        {
            return null;
        }
        // iFinal is clamped to the array length, so an end past the last element copies up to the
        // end.
        if (iFinal > slEntrada.length) //Control para que no se desborde
        {
            iFinal = slEntrada.length;
        }
        String[] slResultado = new String[iFinal - iInicial];
        for (int i = iInicial; i < iFinal; i++) {
            slResultado[i - iInicial] = slEntrada[i];
        }
        return slResultado;
    }

    /**
     * Método para generar el anexo de errores contables del telcon
     *
     * @param parametrosSimples   parametros simples del xml de entrada
     * @param parametrosMultiples parametros multiples del xml de entrada
     * @param docTelcon           tipo de documento del telcon
     * @param baosAnexoObs495     stream de salida del anexo
     * @return mapa con el contenido de cada anexo creado
     * @throws GestorDocException
     */
    public HashMap generarAnexoErrCont(Hashtable parametrosSimples, Hashtable parametrosMultiples,
                                       String docTelcon, ByteArrayOutputStream baosAnexoObs495) throws GestorDocException {

        // Only the ERRCONTABLES block is used. Its rows fill pages of 10 on the 495 template, each
        // stored at the next key from 0; without that block, the map comes back empty.
        int numAnexosErr = 0; //contador de número de páginas de anexos
        int numFila = 0;
        HashMap<Integer, byte[]> listaAnexosErr = new HashMap<Integer, byte[]>();
        String codTpDoc = TelconHandler.obtenerCodTipoDoc(docTelcon);

        // Iteration order does not matter, since only one key is handled.
        Enumeration listaParametrosMultiples = parametrosMultiples.keys();
        try {
            while (listaParametrosMultiples.hasMoreElements()) { //se recorren los parámetros múltiples

                String parametroMultiple = listaParametrosMultiples.nextElement().toString(); // nombre del elemento en el xml
                String[] valorParametroMultiple = (String[]) parametrosMultiples.get(parametroMultiple); // valores del elemento

                // Each page gets the common header, so error pages carry the same identifiers as
                // the main form.
                if (parametroMultiple.equals("ERRCONTABLES")) { //si el elemento, en el xml, tiene el nombre de ERRCONTABLES
                    PdfReader readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoObs495(docTelcon)));
                    PdfStamper stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoObs495);
                    AcroFields formAnexo = stampAnexo.getAcroFields();
                    cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples,
                            parametrosMultiples, TelconHandler.obtenerAnexoObs495(docTelcon));
                    //Para cada linea mandarlo a la grilla
                    for (String aValorFichero : valorParametroMultiple) {
                        // Before the eleventh row, the page is stored, the caller's stream is
                        // reset, and a new template is opened with row numbers starting again at
                        // 001.
                        if (numFila == 10) {
                            PdfUtils.closeStamper(stampAnexo);
                            guardarDatosForm.guardar(formAnexo, "formAnexo");
                            listaAnexosErr.put(numAnexosErr, baosAnexoObs495.toByteArray());
                            baosAnexoObs495.reset();

                            numAnexosErr++;
                            readerAnexo = PdfUtils.createReader(this.getClass().getResourceAsStream(TelconHandler.obtenerAnexoObs495(docTelcon)));
                            stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexoObs495);
                            formAnexo = stampAnexo.getAcroFields();
                            cargarDatosCabecera(formAnexo, codTpDoc, parametrosSimples,
                                    parametrosMultiples, TelconHandler.obtenerAnexoObs495(docTelcon));
                            numFila = 0;
                        }
                        //Se obtiene por cada linea el número de linea fijo en la celda 1
                        String linea = Integer.toString(numFila + 1);
                        linea = completaCerosImporte(linea);
                        //Enviar a guardar en formulario
                        tratAP.guardarErrContables(formAnexo, aValorFichero, linea);

                        numFila++;
                    }

                    // The last page is stored under the current key even when it holds fewer than
                    // 10 rows.
                    PdfUtils.closeStamper(stampAnexo);
                    guardarDatosForm.guardar(formAnexo, "formAnexo"); //guarda el texto relleno en el formulario del anexo
                    listaAnexosErr.put(numAnexosErr, baosAnexoObs495.toByteArray());
                    baosAnexoObs495.reset();
                }
            }

            // Keys run from 0 without gaps, which matches the ordered walk convertir uses when
            // appending error pages.
            return listaAnexosErr;
        } catch (Exception e) {
            throw new GestorDocException("Error al crear un documento.", e);
        }
    }

    /**
     * The conversion name is ignored; this overload follows the same path as transformar(byte[]).
     */
    @Override
    public byte[] transformar(byte[] fichero, String conversionForzada) throws GestorDocException {
        return transformar(fichero);
    }
}
