/*
 * Fills a P9 PDF form template from two parameter tables and returns it as one byte array, moving
 * rows that do not fit onto extra annex pages. obtenerDocP9 writes the header and the multi-valued
 * position and signature fields, then four sections of value rows in a fixed order: tender, award,
 * contract and certification. Each section is driven by an enum whose constant names are the
 * parameter keys. cargarCamposSimples is the shared row writer: it formats the value, maps the key
 * to a field code, takes the row label from the DOCP9 combos and fills numbered TXTV/V fields. The
 * row counter, the page flag and the open annex stamper are instance fields shared by these
 * methods; when a page reaches 20 rows, the open annex is stored and a fresh annex template, with
 * the header repeated, takes the next rows, and finally the main form, the annexes and the
 * caller's extra PDFs are concatenated.
 */
package ip2.gdoc.transformacion.transform.tcn.pdf.handlers;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import ip2.gdoc.core.configuracion.GestorCfg;
import ip2.gdoc.core.configuracion.jaxb.visor.Combo;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.NumeroUtils;
import ip2.gdoc.core.utilidades.PdfUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps its page counters, open annex stamper and output buffers in instance fields that
 * obtenerDocP9 does not reset, so a second call on one instance starts from the values the first
 * call left.
 */
public class DocumentosP9Handler {
	
	private static final String L1_CODPRYGAS = "CODPRYGAS";
	private static final String L2_CODTPEXPCON = "CODTPEXPCON";
	private static final String L3_CODTPGES = "CODTPGES";
	private static final String L4_CODTRA = "CODTRA";
	private static final String L5_DESOFICON = "DESOFICON";
	private static final String L6_DESSECCION = "DESSECCION";
	private static final String L7_ERROR_AL_CREAR_UN_DOCUMENTO = "Error al crear un documento.";
	private static final String L8_FECAUTOR = "FECAUTOR";
	private static final String L9_FECDOC = "FECDOC";
	private static final String L10_FECINTER = "FECINTER";
	private static final String L11_FECPROPU = "FECPROPU";
	private static final String L12_NIDGASASO1 = "NIDGASASO1";
	private static final String L13_NORAPLB = "NORAPLB";
	private static final String L14_NUMCODOPE = "NUMCODOPE";
	private static final String L15_NUMEXP = "NUMEXP";
	private static final String L16_NUMEXPGAS = "NUMEXPGAS";
	private static final String L17_NUMEXPID = "NUMEXPID";
	private static final String L18_NUMOP = "NUMOP";
	private static final String L19_OFICON = "OFICON";
	private static final String L20_SECCION = "SECCION";

	private static final Logger log = LoggerFactory
			.getLogger(DocumentosP9Handler.class);

	/**
	 * Maps an uppercase parameter key to its form field code; it is loaded at the start of
	 * obtenerDocP9 and read by cargarCamposSimples for every key except NID and COE.
	 */
	private Hashtable camposCodIgae;

	/**
	 * Reader, stamper and fields of the main form; form receives the rows while bPrimero is true.
	 */
	PdfReader reader = null;

	PdfStamper stamp = null;

	AcroFields form = null;

	// Hojas anexas
	PdfReader readerAnexo = null;

	/**
	 * Stamper of the annex page being filled; it stays null until the first 20 rows are used,
	 * which is how obtenerDocP9 tells whether an annex is still open.
	 */
	PdfStamper stampAnexo = null;

	AcroFields formAnexo = null;

	/**
	 * Key under which the next finished annex is stored in listaAnexos; it starts at 0 and rises
	 * by one each time an open annex is closed, so the keys stay contiguous.
	 */
	int numAnexos = 0;

	/**
	 * Rows used on the current page, 0 to 19; a row is either a section title or a label/value
	 * pair, and reaching 20 switches to a new annex.
	 */
	int numFilas = 0;

	/**
	 * True while rows go to the main form; it is set false when the first annex opens and is never
	 * set back.
	 */
	boolean bPrimero = true;

	ByteArrayOutputStream baosForm = new ByteArrayOutputStream();

	/**
	 * Shared buffer of the open annex stamper; it is reset after each annex's bytes are copied
	 * out, so the next annex starts empty instead of being appended to the previous one.
	 */
	ByteArrayOutputStream baosAnexo = new ByteArrayOutputStream();

	/**
	 * Finished annex PDFs, keyed 0, 1, 2 and so on in the order they were filled.
	 */
	HashMap<Integer, byte[]> listaAnexos = new HashMap<Integer, byte[]>();

	/**
	 * Constant names, uppercased, serve both as paramsUni keys and as camposCodIgae keys for the
	 * tender section; declaration order is the order the rows appear on the page.
	 */
	enum datosLicAL {
		impbefindl, impejc, impiva, impgasgrlemp, impppoejcmat, tpiva, indretley, cosfinc, tascal, fecpubDOUE
	}

	enum datosAdjAL {
		codsisadj, fecadj, fecpubboe, find, noraplb
	}

	enum datosConAL {
		causa, nifcesp9, codtpctosexp, fecgardef, fecanlped, fecces, fecconc, fecfircto, fecinobra, fecfirnuvcto, fecsolbien, impgardef, fecrescto, numctosexppro, numctoaso, pzgar, pzinejc, primprog, reint, seguprog, tercprog, cuarprog, quinprog, indexgardef, indnregarm
	}

	enum datosCerAL {
		numctosexp, numabocert, codtptra, nifcescob, codtpabo, codtpcert, dirobra, feccert, feccescob, fecrcp, impantnorev, impantrev, imprevprec, impdducant, impejcant, impnoacrd, impacrd, mescert, indranudobra, nrcc
	}

	/**
	 * Single key NUMOP, read by cargarDatosSimplesNumOp; when it is written as a row,
	 * cargarCamposSimples formats it as an operation number.
	 */
	enum datosNumOp {
		numop
	}

	/**
	 * Obtains the GestorCfg instance up front, so a GestorDocException from the configuration is
	 * raised when the handler is built, before any PDF work.
	 */
	public DocumentosP9Handler() throws GestorDocException {
		GestorCfg.getInstance();
	}

	/**
	 * listaAnxErr must be keyed 0 to size-1, because its entries are fetched by index and appended
	 * after the generated annexes. Any failure, including one from the fill methods, surfaces as a
	 * GestorDocException with the generic creation message.
	 */
	public byte[] obtenerDocP9(String nombreplantillaPDFLectura,
			Hashtable paramsUni, Hashtable paramsMulti,
			HashMap<Integer, byte[]> listaAnxErr) throws GestorDocException {

		try {
			// Both lookups must come before the fill calls: cargarCamposSimples reads
			// camposCodIgae and matches row labels against datos.
			camposCodIgae = GestorCfg.getCamposCodIgae();
			Combo[] datos = GestorCfg.getCombosByName("DOCP9");

			// The template is loaded as a classpath resource, and the stamper writes the filled
			// form into baosForm.
			reader = leerPlantilla(nombreplantillaPDFLectura);

			stamp = new PdfStamper(reader, baosForm);

			form = stamp.getAcroFields();

			// The header comes first, then the multi-valued fields, then the four sections. The
			// sections share numFilas, so their order decides which rows and pages each block
			// lands on.
			cargarDatosCabeceraP9(form, paramsUni);
			
			// DATOS CAMPOS MULTIPLICIDAD
			camposMultiplesDocP9(paramsMulti, form);
			// FIN DATOS

			/* -===================LICITACIÓN============================== */
			cargarDatosSimplesLicitacion(form, paramsUni, paramsMulti, datos,
					"DATOS DE LICITACIÓN / ESTIMACIÓN", datosLicAL.values());
			/* -===================ADJUDICACIÓN============================== */
			cargarDatosSimplesAdjudicacion(form, paramsUni, paramsMulti, datos,
					"DATOS ADJUDICACIÓN / ASIGNACIÓN", datosAdjAL.values());
			/* -===================CONTRATACIÓN============================== */
			cargarDatosSimplesContratacion(form, paramsUni, paramsMulti, datos,
					"DATOS DE CONTRATO / SUBEXPEDIENTE", datosConAL.values());
			/* -===================CERTIFICACIÓN============================== */
			cargarDatosSimplesCertificacion(form, paramsUni, paramsMulti,
					datos, "DATOS DE CERTIFICACIÓN / ABONO",
					datosCerAL.values());

			// Flattening turns the fields into plain page content. The bytes in baosForm are
			// complete only after close, so toByteArray must follow it.
			stamp.setFormFlattening(true);

			stamp.close();

			byte[] docPpal = baosForm.toByteArray();

			// Cierra el anexo que quedó abierto a medio rellenar
			if (numFilas < 20 && stampAnexo != null) {
				// An annex still open here holds the last rows. It is flattened, closed and stored
				// under numAnexos, the next free key, so the loop below picks it up. When
				// stampAnexo is null, every row fitted on the main form and nothing is added.
				stampAnexo.setFormFlattening(true);
				stampAnexo.close();

				listaAnexos.put(numAnexos, baosAnexo.toByteArray());

				baosAnexo.reset();
			}

			// Appends the annexes by key from 0 to size-1, which matches the contiguous keys
			// numAnexos produces, so the pages keep their fill order.
			for (int x = 0; x < listaAnexos.size(); x++) {

				docPpal = PdfUtils.concatenarPDF(docPpal, listaAnexos.get(x));

			}

			for (int x = 0; x < listaAnxErr.size(); x++) {
				docPpal = PdfUtils.concatenarPDF(docPpal, listaAnxErr.get(x));
			}
			return docPpal;
		} catch (Exception e) {
			throw new GestorDocException(L7_ERROR_AL_CREAR_UN_DOCUMENTO, e);
		} finally {
			IOUtils.closeQuietly(baosForm);
			IOUtils.closeQuietly(baosAnexo);
		}
	}

	/**
	 * Writes each multi-valued parameter as numbered lines: the key picks a field prefix, the
	 * array index gives a three-digit 1-based suffix, and the first character of each element is
	 * dropped. For example, CARGOPROPUESTO = {"Aone", "Btwo"} sets field 0170001 to "one" and
	 * field 0170002 to "two". Keys other than the six listed are ignored, and an empty element
	 * makes substring(1) throw, which is rethrown as GestorDocException.
	 */
	private void camposMultiplesDocP9(Hashtable paramsMulti, AcroFields form) throws GestorDocException {
		try {
			for (Enumeration listaParam = paramsMulti.keys(); listaParam
					.hasMoreElements();) {
				String[] valorFichero;
				String claveFichero = listaParam.nextElement().toString();
				valorFichero = (String[]) paramsMulti.get(claveFichero);

				if (claveFichero.equals("CARGOPROPUESTO")) {
					for (int i = 0; i < valorFichero.length; i++) {
						String linea = intLineaToString(i);
						form.setField("0170" + linea, valorFichero[i].substring(1));
					}
				} else if (claveFichero.equals("CARGOAUTORIZ")) {
					for (int i = 0; i < valorFichero.length; i++) {
						String linea = intLineaToString(i);
						form.setField("0171" + linea, valorFichero[i].substring(1));
					}
				} else if (claveFichero.equals("CARGOINTERV")) {
					for (int i = 0; i < valorFichero.length; i++) {
						String linea = intLineaToString(i);
						form.setField("0172" + linea, valorFichero[i].substring(1));
					}
				} else if (claveFichero.equals("FIRMAPROPUESTO")) {
					for (int i = 0; i < valorFichero.length; i++) {
						String linea = intLineaToString(i);
						form.setField("0097" + linea, valorFichero[i].substring(1));
					}
				} else if (claveFichero.equals("FIRMAAUTORIZ")) {
					for (int i = 0; i < valorFichero.length; i++) {
						String linea = intLineaToString(i);
						form.setField("0098" + linea, valorFichero[i].substring(1));
					}
				} else if (claveFichero.equals("FIRMAINTERV")) {
					for (int i = 0; i < valorFichero.length; i++) {
						String linea = intLineaToString(i);
						form.setField("0099" + linea, valorFichero[i].substring(1));
					}
				}
			}
		} catch (Exception e) {
			throw new GestorDocException(L7_ERROR_AL_CREAR_UN_DOCUMENTO, e);
		}
	}

	/**
	 * Writes a header field for each parameter that is not null and not equal to "", so any
	 * non-String value passes the check. It runs on the main form and again on every new annex, so
	 * each page carries the same header.
	 */
	public void cargarDatosCabeceraP9(AcroFields form,
			Hashtable paramsUni) throws GestorDocException {
		String desc = "";
		try {

			if (paramsUni.get(L19_OFICON) != null
					&& !(paramsUni.get(L19_OFICON).equals(""))) {
				form.setField("0001", paramsUni.get(L19_OFICON).toString());
			}

			if (paramsUni.get(L15_NUMEXP) != null
					&& !(paramsUni.get(L15_NUMEXP).equals(""))) {
				form.setField("0400", paramsUni.get(L15_NUMEXP).toString());
			}

			if (paramsUni.get("NID") != null
					&& !(paramsUni.get("NID").equals(""))) {
				form.setField("NID", paramsUni.get("NID").toString());
			}

			if (paramsUni.get("COE") != null
					&& !(paramsUni.get("COE").equals(""))) {
				form.setField("COE", paramsUni.get("COE").toString());
			}

			// NUMEXPID takes precedence over NUMEXP because it is written later to the same field
			// 0400; it also sets the NEI: label.
			if (paramsUni.get(L17_NUMEXPID) != null
					&& !(paramsUni.get(L17_NUMEXPID).equals(""))) {
				form.setField("TXT0400", "NEI:");
			}

			if (paramsUni.get(L17_NUMEXPID) != null
					&& !(paramsUni.get(L17_NUMEXPID).equals(""))) {
				form.setField("0400", paramsUni.get(L17_NUMEXPID).toString());
			}

			// Both the NID: and the COE: labels depend on NID alone, so COE gets its label only
			// when NID is present.
			if (paramsUni.get("NID") != null
					&& !(paramsUni.get("NID").equals(""))) {
				form.setField("TXTNID", "NID:");
			}

			if (paramsUni.get("NID") != null
					&& !(paramsUni.get("NID").equals(""))) {
				form.setField("TXTCOE", "COE:");
			}

			if (paramsUni.get(L20_SECCION) != null
					&& !(paramsUni.get(L20_SECCION).equals(""))) {
				form.setField("0012", paramsUni.get(L20_SECCION).toString());
			}

			if (paramsUni.get(L5_DESOFICON) != null
					&& !(paramsUni.get(L5_DESOFICON).equals(""))) {
				form.setField("0360", paramsUni.get(L5_DESOFICON).toString());
			}

			if (paramsUni.get(L6_DESSECCION) != null
					&& !(paramsUni.get(L6_DESSECCION).equals(""))) {
				form.setField("0361", paramsUni.get(L6_DESSECCION).toString());
			}

			if (paramsUni.get(L16_NUMEXPGAS) != null
					&& !(paramsUni.get(L16_NUMEXPGAS).equals(""))) {
				form.setField("0038", paramsUni.get(L16_NUMEXPGAS).toString());
			}

			if (paramsUni.get(L1_CODPRYGAS) != null
					&& !(paramsUni.get(L1_CODPRYGAS).equals(""))) {
				form.setField("0037", paramsUni.get(L1_CODPRYGAS).toString());
			}

			if (paramsUni.get(L4_CODTRA) != null
					&& !(paramsUni.get(L4_CODTRA).equals(""))) {
				form.setField("0093", paramsUni.get(L4_CODTRA).toString());
			}

			if (paramsUni.get(L18_NUMOP) != null
					&& !(paramsUni.get(L18_NUMOP).equals(""))) {
				String numOpFormateado = NumeroUtils
						.formatearNumOperacion(paramsUni.get(L18_NUMOP).toString());
				form.setField("0117", numOpFormateado);
			}

			if (paramsUni.get(L14_NUMCODOPE) != null
					&& !(paramsUni.get(L14_NUMCODOPE).equals(""))) {
				String numCodOpeFormateado = NumeroUtils
						.formatearNumOperacion(paramsUni.get(L14_NUMCODOPE).toString());
				form.setField("0151", numCodOpeFormateado);
			}

			if (paramsUni.get(L3_CODTPGES) != null
					&& !(paramsUni.get(L3_CODTPGES).equals(""))) {
				form.setField("0084", paramsUni.get(L3_CODTPGES).toString());

				// A failed description lookup is printed and leaves desc unchanged. The code field
				// is still filled, and TXT0084 receives the empty starting text.
				try {
					desc = GestorCfg.obtenerDescripcionCombo("TBTTPGESTION",
							paramsUni.get(L3_CODTPGES).toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				form.setField("TXT0084", desc);
			}

			if (paramsUni.get(L2_CODTPEXPCON) != null
					&& !(paramsUni.get(L2_CODTPEXPCON).equals(""))) {
				form.setField("0080", paramsUni.get(L2_CODTPEXPCON).toString());

				// desc is reset here so that a failed lookup writes an empty description rather
				// than the one found for CODTPGES.
				desc = "";
				try {
					desc = GestorCfg.obtenerDescripcionCombo("TBTTPEXPSIC",
									paramsUni.get(L2_CODTPEXPCON).toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				form.setField("TXT0080", desc);
			}

			if (paramsUni.get(L9_FECDOC) != null
					&& !(paramsUni.get(L9_FECDOC).equals(""))) {
				form.setField("0105", paramsUni.get(L9_FECDOC).toString());
			}
			
			if (paramsUni.get(L12_NIDGASASO1) != null
					&& !(paramsUni.get(L12_NIDGASASO1).equals(""))) {
				form.setField("0305", paramsUni.get(L12_NIDGASASO1).toString());
			}

			if (paramsUni.get(L11_FECPROPU) != null
					&& !(paramsUni.get(L11_FECPROPU).equals(""))) {
				form.setField("0173", paramsUni.get(L11_FECPROPU).toString());
			}
			
			if (paramsUni.get(L8_FECAUTOR) != null
					&& !(paramsUni.get(L8_FECAUTOR).equals(""))) {
				form.setField("0174", paramsUni.get(L8_FECAUTOR).toString());
			}
			
			if (paramsUni.get(L10_FECINTER) != null
					&& !(paramsUni.get(L10_FECINTER).equals(""))) {
				form.setField("0175", paramsUni.get(L10_FECINTER).toString());
			}

			if (paramsUni.get("NRCC") != null
					&& !(paramsUni.get("NRCC").equals(""))) {
				form.setField("0101", paramsUni.get("NRCC").toString());
			}
		} catch (Exception e) {
			throw new GestorDocException(L7_ERROR_AL_CREAR_UN_DOCUMENTO, e);
		}

	}

	/**
	 * Walks the tender keys in enum order and passes bTitulo along, so the section title is
	 * written once, just before the first key present in paramsUni. If no key is present, the
	 * section uses no rows.
	 */
	public void cargarDatosSimplesLicitacion(AcroFields form,
			Hashtable paramsUni, Hashtable paramsMulti, Combo[] datos, String titulo,
			datosLicAL[] values) throws GestorDocException {
		try {
			String claveFichero = "";
			boolean bTitulo = false;

			for (datosLicAL valor : values) {
				claveFichero = valor.name().toUpperCase();
				bTitulo = cargarCamposSimples(form, paramsUni, paramsMulti,
						datos, titulo, claveFichero, bTitulo);
			}
		} catch (Exception e) {
			throw new GestorDocException(L7_ERROR_AL_CREAR_UN_DOCUMENTO, e);
		}
	}

	/**
	 * Same pattern, applied to the single NUMOP key.
	 */
	public void cargarDatosSimplesNumOp(AcroFields form,
			Hashtable paramsUni, Hashtable paramsMulti, Combo[] datos, String titulo,
			datosNumOp[] values) throws GestorDocException {
		try {
			String claveFichero = "";
			boolean bTitulo = false;

			for (datosNumOp valor : values) {
				claveFichero = valor.name().toUpperCase();
				bTitulo = cargarCamposSimples(form, paramsUni, paramsMulti, datos, titulo, claveFichero, bTitulo);
			}
		} catch (Exception e) {
			throw new GestorDocException(L7_ERROR_AL_CREAR_UN_DOCUMENTO, e);
		}
	}

	/**
	 * Returns CODOFINOR as text, or "" when the key is absent.
	 */
	private String getCodofinor(Hashtable paramsUni) {
		String codofinor = (paramsUni.containsKey("CODOFINOR")) ? paramsUni
				.get("CODOFINOR").toString() : "";
		return codofinor;
	}

	private String getNoraplb(Hashtable paramsUni) {
		String noraplb = (paramsUni.containsKey("NORAPLB")) ? paramsUni.get(L13_NORAPLB)
				.toString() : "";
		return noraplb;
	}
	
	/**
	 * Besides the shared row logic, it prefixes NORAPLB and FIND with their office codes and
	 * writes the combined text back into the caller's paramsUni before that row is written.
	 */
	public void cargarDatosSimplesAdjudicacion(AcroFields form,
			Hashtable paramsUni, Hashtable paramsMulti, Combo[] datos, String titulo,
			datosAdjAL[] values) throws GestorDocException {
		try {
			String claveFichero = "";
			boolean bTitulo = false;

			for (datosAdjAL valor : values) {
				claveFichero = valor.name().toUpperCase();
				if (StringUtils.equalsIgnoreCase("noraplb", claveFichero)) {
					String normativa = "";

					String codofinor = getCodofinor(paramsUni);
					String noraplb = getNoraplb(paramsUni);

					// Example: CODOFINOR "12" with NORAPLB "A5" gives "12/A5", and CODOFINOR alone
					// gives "12/". A blank CODOFINOR keeps NORAPLB as it is. If both are empty
					// nothing is stored, the key stays absent and no row appears.
					normativa = (StringUtils.isNotBlank(codofinor)) ? (codofinor
							+ "/" + noraplb) : noraplb;

					if (normativa.length() > 0) {
						paramsUni.put(L13_NORAPLB, normativa);
					}
				}
				if (StringUtils.equalsIgnoreCase("find", claveFichero)) {
					String finalidad = "";

					// FIND is combined the same way, with CODOFIFIN as the prefix.
					String codofi = paramsUni.containsKey("CODOFIFIN") ? paramsUni
							.get("CODOFIFIN").toString()
							: "";
					String fin = paramsUni.containsKey("FIND") ? paramsUni
							.get("FIND").toString() : "";

					finalidad = (StringUtils.isNotBlank(codofi)) ? codofi + "/"
							+ fin : fin;

					if (finalidad.length() > 0) {
						paramsUni.put("FIND", finalidad);
					}
				}

				bTitulo = cargarCamposSimples(form, paramsUni, paramsMulti,
						datos, titulo, claveFichero, bTitulo);
			}
		} catch (Exception e) {
			throw new GestorDocException(L7_ERROR_AL_CREAR_UN_DOCUMENTO, e);
		}
	}

	/**
	 * Same pattern as the tender section, applied to the contract keys.
	 */
	public void cargarDatosSimplesContratacion(AcroFields form,
			Hashtable paramsUni, Hashtable paramsMulti, Combo[] datos, String titulo,
			datosConAL[] values) throws GestorDocException {
		try {
			String claveFichero = "";
			boolean bTitulo = false;

			for (datosConAL valor : values) {
				claveFichero = valor.name().toUpperCase();
				bTitulo = cargarCamposSimples(form, paramsUni, paramsMulti,
						datos, titulo, claveFichero, bTitulo);
			}
		} catch (Exception e) {
			throw new GestorDocException(L7_ERROR_AL_CREAR_UN_DOCUMENTO, e);
		}
	}

	public void cargarDatosSimplesCertificacion(AcroFields form,
			Hashtable paramsUni, Hashtable paramsMulti, Combo[] datos, String titulo,
			datosCerAL[] values) throws GestorDocException {
		try {
			String claveFichero = "";
			boolean bTitulo = false;

			for (datosCerAL valor : values) {
				claveFichero = valor.name().toUpperCase();
				bTitulo = cargarCamposSimples(form, paramsUni, paramsMulti,
						datos, titulo, claveFichero, bTitulo);
			}
		} catch (Exception e) {
			throw new GestorDocException(L7_ERROR_AL_CREAR_UN_DOCUMENTO, e);
		}
	}

	/* ##################### FUNCIONES GENÉRICAS RELACIONADAS CON P9 ###################### */

	// Escribe un campo simple (y el título de su bloque si aún no se ha escrito);
	// cada 20 filas abre una nueva hoja anexa
	private boolean cargarCamposSimples(AcroFields form, Hashtable paramsUni,
			Hashtable paramsMulti, Combo[] datos, String titulo,
			String claveFichero, boolean bTitulo) throws GestorDocException {

		// Returns the updated title flag. A key absent from paramsUni leaves every state field
		// untouched and returns bTitulo as given. Any failure, including a key with no entry in
		// camposCodIgae, is rethrown as GestorDocException.
		try {
			if (paramsUni.containsKey(claveFichero)) {
				String valorFichero = paramsUni.get(claveFichero).toString().trim();

				// Keys starting with IMP are amounts and are formatted with two decimals; NRCC and
				// NUMOP have their own formatters.
				if (claveFichero.substring(0, 3).equalsIgnoreCase("IMP")) {
					valorFichero = NumeroUtils.formateaImporte(valorFichero, 2);
				}
				else if (claveFichero.equalsIgnoreCase("NRCC")) {
					valorFichero = NumeroUtils.formateaNRCC(valorFichero);
				}
				else if (claveFichero.equalsIgnoreCase("NUMOP")) {
					valorFichero = NumeroUtils.formatearNumOperacion(valorFichero);
				}

				String codigoFichero;
				if (claveFichero.equalsIgnoreCase("NID")) {
					codigoFichero = "NID";
				} else if (claveFichero.equalsIgnoreCase("COE")) {
					codigoFichero = "COE";
				} else {
					// Every other key must be in camposCodIgae; a missing key yields null here and
					// the call fails.
					codigoFichero = camposCodIgae.get(claveFichero).toString();
				}
				// These three codes are yes/no flags: exactly "1" becomes "S", and anything else,
				// empty included, becomes "N".
				if ((codigoFichero.equalsIgnoreCase("0274")) || (codigoFichero.equalsIgnoreCase("0275")) || ((codigoFichero.equalsIgnoreCase("0272")))) {
					if (valorFichero != null && !valorFichero.equalsIgnoreCase("") && valorFichero.equalsIgnoreCase("1")) {
						valorFichero = "S";
					} else {
						valorFichero = "N";
					}
				}

				// For these codes, the combo description from table "TB" plus the code is
				// appended, so code 0223 with value "2" becomes "2 - " followed by its
				// description. A failed lookup keeps the bare value.
				if (codigoFichero.equalsIgnoreCase("0223") ||
						codigoFichero.equalsIgnoreCase("0224") ||
						codigoFichero.equalsIgnoreCase("0225") ||
						codigoFichero.equalsIgnoreCase("0226") ||
						codigoFichero.equalsIgnoreCase("0094"))
				try{
					valorFichero = valorFichero + " - " + GestorCfg.obtenerDescripcionCombo("TB" + codigoFichero, valorFichero);
				} catch (Exception ex) {
				}

				// The section title takes a row of its own, written only before the first value of
				// the section, into the main form or the open annex depending on bPrimero.
				if (!bTitulo) {
					bTitulo = true;
					String contador = intContador2String(numFilas);
					String descripcionCampo = "TXTV" + contador; // Descripcion

					if (bPrimero) {
						form.setField(descripcionCampo, titulo);
					} else {
						formAnexo.setField(descripcionCampo, titulo);
					}

					numFilas++;

					// A title that fills the 20th row triggers the same page switch as the check
					// below, so its value lands on row 001 of the new annex.
					if (numFilas == 20) {
						// When an annex is already open, its content is final: it is flattened,
						// closed, stored under numAnexos, and the shared buffer is reset before
						// the next stamper writes to it. On the first switch, the main form stays
						// open for obtenerDocP9 to close.
						if (!bPrimero) {
							stampAnexo.setFormFlattening(true);
							stampAnexo.close();

							listaAnexos.put(numAnexos, baosAnexo.toByteArray());

							baosAnexo.reset();

							numAnexos++;
						}

						// Each annex is a fresh copy of the annex template and gets the header and
						// multi-valued fields again before any rows.
						readerAnexo = leerPlantilla(GestorCfg.getPathPlantillasPdf()
								+ "P_XX_XXX_9.pdf");

						stampAnexo = new PdfStamper(readerAnexo, baosAnexo);

						formAnexo = stampAnexo.getAcroFields();

						numFilas = 0;

						bPrimero = false;

						cargarDatosCabeceraP9(formAnexo, paramsUni);

						// DATOS CAMPOS MULTIPLICIDAD
						camposMultiplesDocP9(paramsMulti, formAnexo);
						// FIN DATOS
					}
				}

				// Rows are 1-based with three digits, so numFilas 0 maps to TXTV001 and V001.
				String contador = intContador2String(numFilas);

				// Failures while writing this row are swallowed and filling continues; numFilas
				// rises only after both fields are set.
				try {
					String descripcionCampo = "TXTV" + contador;
					String nombreCampo = "V" + contador;
					String valorDescripcion = "";

					boolean encontrado = false;

					// The row label comes from the DOCP9 combo whose code matches the field code,
					// indented by four spaces. Without a match the value is not written and no row
					// is used.
					for (Combo dato : datos) {

						if ((codigoFichero.equals(dato.getCodigo()))) {

							valorDescripcion = ("    " + dato.getDesc());
							encontrado = true;
							break;

						}
					}

					if (encontrado) {

						if (bPrimero) {
							form.setField(descripcionCampo, valorDescripcion);
							form.setField(nombreCampo, valorFichero);
						} else {
							formAnexo.setField(descripcionCampo, valorDescripcion);
							formAnexo.setField(nombreCampo, valorFichero);
						}

						numFilas++;
					}
				} catch (Exception ex) {
				}

				// Second page check, after the value row; it repeats the switch done after the
				// title.
				if (numFilas == 20) {
					if (!bPrimero) {
						stampAnexo.setFormFlattening(true);
						stampAnexo.close();

						listaAnexos.put(numAnexos, baosAnexo.toByteArray());

						baosAnexo.reset();

						numAnexos++;
					}

					readerAnexo = leerPlantilla(GestorCfg.getPathPlantillasPdf()
							+ "P_XX_XXX_9.pdf");

					stampAnexo = new PdfStamper(readerAnexo, baosAnexo);

					formAnexo = stampAnexo.getAcroFields();

					numFilas = 0;

					bPrimero = false;

					cargarDatosCabeceraP9(formAnexo, paramsUni);

					// DATOS CAMPOS MULTIPLICIDAD
					camposMultiplesDocP9(paramsMulti, formAnexo);
					// FIN DATOS
				}
			}

			return bTitulo;
		} catch (Exception e) {
			throw new GestorDocException("Error en el tratamiento del P9", e);
		}

	}

	/**
	 * Pads numFilas + 1 to three digits: 0 gives "001", 9 gives "010" and 19 gives "020"; counts
	 * of 1000 and more keep all their digits.
	 */
	private String intContador2String(int numFilas) {

		String contador = Integer.toString(numFilas + 1);

		if (contador.length() == 1) {
			contador = "00" + contador;
		}

		if (contador.length() == 2) {
			contador = "0" + contador;
		}

		return contador;
	}

	/**
	 * Applies the same padding to line indices of the multi-valued fields, so index 0 gives "001".
	 */
	private String intLineaToString(int i) {

		String linea = Integer.toString(i + 1);

		if (linea.length() == 1) {
			linea = "00" + linea;
		}

		if (linea.length() == 2) {
			linea = "0" + linea;
		}

		return linea;
	}

	/**
	 * Resolves ruta with Class.getResourceAsStream, relative to this class's package unless it
	 * starts with "/". The stream is closed quietly whether or not the reader is built.
	 */
	private PdfReader leerPlantilla(String ruta) throws IOException {
		InputStream is = getClass().getResourceAsStream(ruta);
		try {
			return new PdfReader(is);
		} finally {
			IOUtils.closeQuietly(is);
		}
	}

}
