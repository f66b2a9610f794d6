package ip2.gdoc.transformacion.transform.tcn.pdf.impl;
import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import es.mellelin.gestordocumentos.visualizar.app.VistaDocEstructurados;

import ip2.gdoc.core.configuracion.GestorCfg;
import ip2.gdoc.core.configuracion.TelconConfig;
import ip2.gdoc.core.configuracion.jaxb.visor.FilaDocumentos;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.NumeroUtils;
import ip2.gdoc.core.utilidades.PdfUtils;
import ip2.gdoc.transformacion.transform.Transformer;
import ip2.gdoc.transformacion.transform.tcn.pdf.handlers.DocumentosP9Handler;
import ip2.gdoc.transformacion.transform.tcn.pdf.handlers.TelconHandler;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Builds the output PDF for a TELCON document. It fills the main form from the simple parameters,
 * then adds annexes for the multi-valued blocks, and concatenates everything in index order.
 */
public class TransformTcn implements Transformer {

	/**
	 * Maps a parameter name to its field code. It is replaced from GestorCfg on every call to
	 * convertir.
	 */
	private Hashtable camposCodIgae = new Hashtable();

	private TelconHandler tratAP;

	/**
	 * One instance is shared by every call on this object. Once activarNuevaTransformacion has
	 * been called, it stays active for later calls.
	 */
	GuardarDatosForm guardarDatosForm = new GuardarDatosForm();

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
		boolean isAcopiosActivo = false;
		boolean isFormularioPrincipalNuevaTransf = false;
		// Each marker only turns on the new transformation mode. The first marker takes precedence
		// and skips the other two checks, so isAcopiosActivo and isFormularioPrincipalNuevaTransf
		// stay false unless the type or ACOPIOS sets them later.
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

		// Para a;adir el titulo
		String tituloDocumento = "";

		// Flags para generar anexos
		boolean anexoInfAd = false;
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
		PdfStamper stampAnexo = null;
		AcroFields formAnexo = null;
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
		HashMap<Integer, byte[]> listaAnexosObs = new HashMap<>();
		HashMap<Integer, byte[]> listaAnexosErr = new HashMap<>();
		int numAnexos = 0;

		// Documento concatenado final
		byte[] bsFinal = null;

		// The type code drives almost every branch below. The code dereferences it without a null
		// check, so a null code fails at the first equals or contains call.
		String codTpDoc = TelconHandler.obtenerCodTipoDoc(docTelcon);
		// Se fuerza la nueva transformacion si el tipo tiene acopios o llegan
		// acopios en el fichero
		if (Arrays.asList(TelconConfig.TIPOS_CON_ACOPIOS).contains(codTpDoc)
				|| parametrosMultiples.get("ACOPIOS") != null) {
			guardarDatosForm.activarNuevaTransformacion();
			isAcopiosActivo = true;
		}

		formularioPrincipal = TelconHandler
				.obtenerFormularioPrincipal(docTelcon);


		// These defaults only survive when neither the configuration nor the TELCON handler
		// overrides them. Both branches below overwrite them.
		int iNumMaxRegDescuentos = 5;//Por defecto es 5
		int iNumMaxRegApliPre = 5;//Por defecto es 5
		int iNumMaxRegConceptos = 5;//Por defecto es 5
		int iNumMaxRegApliPreDev = 20;//Por defecto es 20
		String sRegaplipreAnexo = "N";

		// El numero maximo de registros de descuentos, conceptos y
		// aplicaciones se lee de la configuracion del documento; si no
		// viene, lo da el TELCON
		FilaDocumentos filaDocumento = GestorCfg.getDocumento(codTpDoc);
		// A row value that is present but blank falls back to the TELCON value. A value that is
		// not numeric throws NumberFormatException, which the outer catch does not cover because
		// this code runs before the try.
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

			// The value is stored untrimmed, so " S" will not match the "S" comparison used in the
			// APLIPRE block.
			if (filaDocumento.getRegApliPreAnexo() != null
					&& !filaDocumento.getRegApliPreAnexo().trim().equals("")) {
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
			iNumMaxRegConceptos = 10;
		}

		// Set once CODTPOP has been written to the additional-information annex. It stops the main
		// form from getting the code and description a second time.
		boolean b0041 = false;

		// Flag para operaciones devengadas
		Boolean contenidoOperacionesDevengadas = false;

		try {

			camposCodIgae = GestorCfg.getCamposCodIgae();

			// Los documentos P.XX.XXX.9 se generan con su propio manejador
			if (codTpDoc.equals("P.XX.XXX.9")) {

				DocumentosP9Handler tratP9 = new DocumentosP9Handler();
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
				// Any failure to load the template is rethrown with the type code. The outer catch
				// then wraps it into a GestorDocException.
				reader = PdfUtils.createReader(this.getClass()
						.getResourceAsStream(formularioPrincipal));
			} catch (Exception e) {
				throw new Exception(
						"No existe plantilla pdf para el tipo de documento: "
								+ codTpDoc);
			}

			PdfStamper stamp = new PdfStamper(reader, baosForm);
			form = stamp.getAcroFields();

			// Introducimos los datos de cabecera
			cargarDatosCabecera(form, codTpDoc, parametrosSimples,
					parametrosMultiples, formularioPrincipal);
			// Field TXT0002 gets the phase from the TELCON after the header fields have been
			// loaded, so it overrides any value cargarDatosCabecera wrote there.
			form.setField("TXT0002", TelconHandler.obtenerFase(docTelcon));

			// Tratamiento de importes y de combos con descripciones
			tratamientoImportes(parametrosSimples, form);
			tratamientoCombos(parametrosSimples, form);

			String fieldINDDEV = ""; // Nombre de campo que informa si las
										// devengadas son con impacto economico
										// 1 o 0
			String valorINDDEV = ""; // Valor del campo indicado
			// Hashtable key order is not defined. Steps that depend on an earlier parameter, such
			// as b0041 or the INDDEV pair, can therefore see different states from run to run.
			Enumeration listaParametrosSimples = parametrosSimples.keys();
			// Recorrido de parametros simples
			while (listaParametrosSimples.hasMoreElements()) {
				// Nombre del parametro
				String parametro = (String) listaParametrosSimples
						.nextElement();
				// Valor del parametro
				String valorParametro = parametrosSimples.get(parametro)
						.toString().trim();
				// The substring call throws for names shorter than 3 characters. Amounts are
				// detected by the "IMP" prefix or by "TOT" anywhere in the name, so they are
				// formatted with 2 decimals before any field-specific handling.
				if (parametro.substring(0, 3).equalsIgnoreCase("IMP")
						|| parametro.trim().toUpperCase().contains("TOT")) {
					valorParametro = NumeroUtils.formateaImporte(
							valorParametro, 2);

				}
				// Codigo del parametro
				String codIGAE;
				// Only NID and COE bypass the code map. Any other name missing from camposCodIgae
				// makes get return null, and toString then throws, which aborts the whole
				// conversion.
				if (parametro.equalsIgnoreCase("NID")) {
					codIGAE = "NID";
				} else if (parametro.equalsIgnoreCase("COE")) {
					codIGAE = "COE";
				} else {
					codIGAE = camposCodIgae.get(parametro).toString();
				}
				// Link-operation codes have their thousands dots removed before formatting. This
				// undoes the amount formatting in case the name also matched the IMP/TOT rule.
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
					if (codIGAE.equalsIgnoreCase(TelconConfig.LDA_TIPO_ARQUEO_ALTA[0])
							&& valorParametro != null
							&& valorParametro.trim().equals("AAQ")) {
						form.setField(TelconConfig.LDA_TIPO_ARQUEO_ALTA[1], "X");
					} 

					if (codIGAE.equalsIgnoreCase(TelconConfig.LDA_TIPO_ARQUEO_RECTIFICACION[0])
							&& valorParametro != null
							&& valorParametro.trim().equals("RAQ")) {
						form.setField(TelconConfig.LDA_TIPO_ARQUEO_RECTIFICACION[1], "X");
					}

					if (codIGAE.equalsIgnoreCase(TelconConfig.LDA_CANAL[0])) {

						// The instance is requested before the static lookup, presumably so the
						// configuration is loaded first. The returned value is not used.
						GestorCfg.getInstance();
						// codIgae,valor del combo,campoPDF,nombre combo
						String descripLDC = GestorCfg.obtenerDescripcionCombo(
								TelconConfig.LDA_CANAL[3], valorParametro);
						form.setField(TelconConfig.LDA_CANAL[2], descripLDC);
					}
				}

				if (codIGAE.equalsIgnoreCase(TelconConfig.INDIC_EMBARGABILIDAD[0])) {
					cargaDatosEmbargabilidad(form, valorParametro);
				}
				if (codIGAE.equalsIgnoreCase(TelconConfig.IMPTOTSINIVA[0])) {
					form.setField(TelconConfig.IMPTOTSINIVA[1], NumeroUtils.formateaImporte(
							valorParametro, 2));
				}
				if (codIGAE.equalsIgnoreCase(TelconConfig.NORMAT_EMBARGABILIDAD[0])) {
					form.setField(TelconConfig.NORMAT_EMBARGABILIDAD[1], valorParametro);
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
					codIGAE += "-" + valorParametro;
					valorParametro = "X";
				}
				// 0210 Indic. Devengo
				if (codIGAE.equalsIgnoreCase("0210")
						&& StringUtils.isNotBlank(valorParametro)) {
					String valorTraducidoParaCampo = "S"
							.equals(valorParametro) ? "1" : "0";
					codIGAE = "TXT0210" + "-" + valorTraducidoParaCampo;
					valorParametro = "X";
					// - flag y valor para luego guardarlo cuando pintemos el
					// anexo en el bucle multiples.
					fieldINDDEV = codIGAE;
					valorINDDEV = valorParametro;
					// This flag causes an empty APLIPREDEV block to be forced when the multiple
					// parameters carry no block for it.
					contenidoOperacionesDevengadas = true;

				}
				// 0141, 0142: S se marca con X
				if ((codIGAE.equalsIgnoreCase("0141") || codIGAE
						.equalsIgnoreCase("0142"))
						&& valorParametro != null
						&& !valorParametro.equalsIgnoreCase("")) {
					if (valorParametro.equalsIgnoreCase("S")) {
						valorParametro = "X";
					} else {
						valorParametro = "";
					}
				}

				// 0113: 1 -> S, 0 -> N
				if (codIGAE.equalsIgnoreCase("0113") && valorParametro != null
						&& !valorParametro.equalsIgnoreCase("")) {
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
					for (int i = valorParametro.length(); i < 20; i++) {
						valorParametro = valorParametro + " ";
					}
					valorParametro = valorParametro.substring(0, 7) + " "
							+ valorParametro.substring(7);
				}

				// 0166
				if (codIGAE.equalsIgnoreCase("0166")
						&& valorParametro.length() > 5) {
					valorParametro = valorParametro.substring(0, 5) + " "
							+ valorParametro.substring(5, 13) + " "
							+ valorParametro.substring(13);
				}

				// 0198 - Operacion Enlace
				if (codIGAE.equalsIgnoreCase("0198")) {
					if (valorParametro.contains(".")) {
						valorParametro = StringUtils.replace(valorParametro,
								".", "");
					}
					valorParametro = NumeroUtils
							.formateaOperacionEnlace(valorParametro);

				}

				// 0338 - IBAN
				if (codIGAE.equalsIgnoreCase("0338")) {
					valorParametro = NumeroUtils.formatIBAN(valorParametro);
				}

				// 0089 codigo remanentes de credito: la descripcion se toma
				// del combo de remanentes propio del tipo de documento
				if ((codIGAE.equalsIgnoreCase("0089") || codIGAE
						.equalsIgnoreCase("CODCERREM"))
						&& !parametrosSimples.containsKey("0368")
						&& !parametrosSimples.containsKey("DESCERREM")) {
					String sCombo = TelconConfig.getComboRemanentes(codTpDoc);
					if (sCombo != null) {
						form.setField("0368", GestorCfg.obtenerDescripcionCombo(
								sCombo, valorParametro));
					}
				}

				if (codIGAE.equalsIgnoreCase("CODCERREM")) {
					form.setField("0368", codIGAE);
				}

				// Only parameters with a field code in the map go to the single-field path. Names
				// without one are handled as blocks in the else branch.
				if (camposCodIgae.containsKey(parametro)) {
					// The first character of the type code picks the annex family. Groups 1, 3, 4
					// and 8 use the additional-data annex, and the rest use the
					// additional-information and EU-funds annexes.
					String grupoTipoDocumento = codTpDoc.substring(0, 1);

					if (!"1".equals(grupoTipoDocumento)
							&& !"3".equals(grupoTipoDocumento)
							&& !"4".equals(grupoTipoDocumento)
							&& !"8".equals(grupoTipoDocumento)) {

						// Parametros que van al anexo de informacion adicional
						if (TelconHandler.abrirAnexoInfoAdicional(docTelcon,
								parametro)) {
							// The annex is opened lazily, once per document, by the first
							// parameter that belongs to it. Later parameters only add fields to
							// it.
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
								String desc = GestorCfg.obtenerDescripcionCombo(
										"TB0223",
										parametrosSimples.get("CODSISADJ")
												.toString());
								formInfAd.setField("TXT0223", desc);
							}
							// Carga valores de Embargabilidad
							if (parametro
									.equalsIgnoreCase(TelconConfig.INDIC_EMBARGABILIDAD[4])) {
								cargaDatosEmbargabilidad(formInfAd,
										valorParametro);
							}
							// NOR/PJ/reserve parameters are written under their parameter name as
							// well as under the code written below.
							if (isNorPJorReserva(parametro)) {
								formInfAd.setField(parametro, valorParametro);
							}
							// Carga valor del Importe total sin iva
							if (parametro.equalsIgnoreCase(TelconConfig.IMPTOTSINIVA[4])) {
								formInfAd
										.setField(
												TelconConfig.IMPTOTSINIVA[1],
												NumeroUtils
														.formateaImporte(
																valorParametro,
																2));
							}
							if (parametro
									.equalsIgnoreCase(TelconConfig.NORMAT_EMBARGABILIDAD[4])) {
								formInfAd.setField(TelconConfig.NORMAT_EMBARGABILIDAD[1],
										valorParametro);
							}

							// NORAPLB y FIND se cargan en informacion adicional
							// junto con el tipo de operacion CODTPOP
							if (parametro.equals("NORAPLB")
									|| parametro.equals("FIND")) {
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
									// The operation type moves to the annex, so it is blanked on
									// the main form to avoid showing it twice.
									form.setField("0041", "");
									form.setField("TXT0041", "");
								}
							} else if (parametro.equals("CODSISADJ")
									|| parametro.equals("INDREGARM")
									|| parametro.equals("INDCTOMEN")
									|| parametro.equals("CODTPEXPCON")) {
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
								formInfAd.setField(codIGAE, valorParametro);
								// Para el caso del P_XX_XXX_7
								if (formularioPrincipal
										.contains("P_XX_XXX_7")) {
									form.setField(codIGAE, valorParametro);
								}
							}

							// Runs only once per document. Whichever annex parameter comes first
							// also writes its own value into the main form under its code.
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
							formDatAd.setField(codIGAE, valorParametro);
							if (codIGAE.equalsIgnoreCase(TelconConfig.INDIC_EMBARGABILIDAD[0])) {
								cargaDatosEmbargabilidad(formDatAd,
										valorParametro);

							}
							if (codIGAE
									.equalsIgnoreCase(TelconConfig.NORMAT_EMBARGABILIDAD[0])) {
								formDatAd.setField(TelconConfig.NORMAT_EMBARGABILIDAD[1],
										valorParametro);
							}

						} else {
							form.setField(codIGAE, valorParametro);
						}

						if (!"3.00.410.0".equals(codTpDoc)
								&& !"3.00.410.1".equals(codTpDoc)
								&& !"3.00.710.0".equals(codTpDoc) && "3.00.710.1"
									.equals(codTpDoc)) {

						}

					}
				} else {

					// Single-line versions of the multiple blocks always write to line "001", and
					// any returned total goes to the block's subtotal field.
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
						// The first character of the value is dropped before it is written. The
						// same applies to ERRCONTABLES below.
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
						// NOMINTRDO and NOMCES share the DESINTRDO field. An empty value leaves
						// whatever was written there earlier.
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

				// A dummy block that makes the multiples loop run at least once for these types.
				// Later on, its presence also forces at least one additional-information annex.
				String[] valorForzado = { "^^^^^^^" };
				parametrosMultiples.put("FORZAR_PASO_POR_MULTIPLES", valorForzado);
			}

			Enumeration listaParametrosMultiples = parametrosMultiples.keys();
			boolean bEntra = false;

			Boolean tieneOperacionesDevengadas = compruebaAnexoOperaciones(parametrosMultiples);
			// Flag para saber si ya hemos pintado el anexo de operaciones
			// devengadas.
			Boolean hemosPintadoAnexoOperacionesDevengadas = false;

			// Si no hay bloque de operaciones devengadas pero el indicador
			// vino en los simples, se fuerza un bloque APLIPREDEV
			if (!tieneOperacionesDevengadas && contenidoOperacionesDevengadas) {
				// Forces an APLIPREDEV entry so the devengadas annex is drawn even without lines.
				// The enumeration is rebuilt because the old one was taken before the put.
				String[] sApli = { "^^^^^^^" };
				parametrosMultiples.put("APLIPREDEV", sApli);
				listaParametrosMultiples = parametrosMultiples.keys();
				// Clearing the flag means the pre-draw check inside the loop never fires. The
				// devengadas annex is then drawn only by the APLIPREDEV path at the end of the
				// loop.
				contenidoOperacionesDevengadas = false;

			}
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

					boolean esEspecial = false;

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

					// numAnexos is not incremented here, so the next annex stored will overwrite
					// this index.
					listaAnexos.put(numAnexos, baosAnexoApliDev.toByteArray());
					// reseteamos este baos para no tener problemas con otros
					// bucles donde se generan anexos.
					baosAnexoApliDev.reset();
					hemosPintadoAnexoOperacionesDevengadas = true;
				}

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

					// For 810/812 remanents with regApliPreAnexo=S, the first numMaximo lines go
					// to the main form and the rest to the annex. The running total carries over,
					// so the annex subtotal includes the main-form lines.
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
							String linea = Integer.toString(numFila + 1);
							linea = completaCerosImporte(linea);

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

						// For these forms the main page acts as the first annex page. The first
						// page break therefore does not close or store a stamper, and the
						// following 20 lines start a real annex.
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
							// Annex pages hold 20 lines. On each break the subtotal is written,
							// the page is stored and a fresh template gets a header, with line
							// numbering restarting at 001.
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

					if (parametroMultiple.equals("REINTEGROS")) {
						String impTotReint = "0,00";

						int numMaximo = 14;
						int numFila = 0;

						// More than one reintegro sends every line to the CPJ annex, paged 14 per
						// sheet. A single one is written on the main form.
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

									// esEspecial is never true here, so every page break stores
									// the current CPJ page.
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
							PdfUtils.closeStamper(stampAnexo);
							guardarDatosForm.guardar(formAnexo, "formAnexo");
							listaAnexos.put(numAnexos,
									baosAnexoAnualidades.toByteArray());
							baosAnexoAnualidades.reset();
							numAnexos++;
						}
					} else if (parametroMultiple.equals("ANUALIDADESP6")) {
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
						String[] anexoDes = new String[1];

						int numMaximo = iNumMaxRegDescuentos;
						// Up to the configured maximum, descuentos stay on the main form with line
						// numbers "001".."00N". This numbering is only correct below 10 lines.
						// Beyond the maximum, all lines go to annexes of 20.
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

						// guardarDescuentos can return lines that did not fit. Those lines are
						// moved to the additional-information annex, which is opened here if
						// needed.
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
						if (valorParametroMultiple != null) {
							// The first 12 cashier lines go to the main form. Any from the 13th
							// onward fill ACF annexes of 25 lines each.
							for (int i = 0; i < 12
									&& valorParametroMultiple.length != i; i++) {
								String linea = StringUtils.leftPad(
										Integer.toString(i + 1), 3, '0');
								tratAP.guardarCajeros(form,
										valorParametroMultiple[i], linea, null);
							}
						}

						// This dereferences the array even when the null check above was false.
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
						
						String sImpuestoIndTotal = "0,00";
						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							
							// ACI Y RDI,
							if(isDocRDI_ACI(docTelcon)){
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

						int numMaximoConceptos = iNumMaxRegConceptos;

						// When the concepts fit, they stay on the main form. Otherwise every
						// concept moves to annexes of 20, and the main form only receives the
						// totals taken from the simple parameters.
						if (valorParametroMultiple.length <= numMaximoConceptos) {
							for (int i = 0; i < valorParametroMultiple.length; i++) {
								String linea = "00" + Integer.toString(i + 1);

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
						bEntra = true;

						Integer numApliRasig = 0;
						Integer numApliRasigD = 0;
						String[] valorFicheroRasig = null;
						String[] valorFicheroRasigD = null;
						// The annex span is driven by the NUMAPLIRASIG/NUMAPLIRASIGD counts, not
						// by the array lengths. A count that is not numeric throws
						// NumberFormatException.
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

						int numApliMax;
						if (numApliRasig >= numApliRasigD) {
							numApliMax = numApliRasig;
						} else {
							numApliMax = numApliRasigD;
						}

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

							// Lines from the 9th onward go to reassignment annexes of 12 lines.
							// Each page is numbered through TXT0155 starting at 1.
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

								// The D-side line is written to the same field a second time.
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
						// Observations go to their own list, in pages of 10, and are concatenated
						// after the ordinary annexes. The last page is stored without an
						// increment, and that is fine because the index is local.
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
						// Errors follow the same paging and are concatenated last. An earlier P9
						// call can fill this map as well.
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
								// Every AOG page repeats the document total IMPTOT in 0019, next
								// to that page's running subtotal.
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

						// Epigraphs are only collected here. They are written one per
						// additional-information annex after the loop.
						epigrafes = new ArrayList();
						for (String aValorFichero : valorParametroMultiple) {
							epigrafes.add(tratAP
									.guardarEpigrafesDiferido(aValorFichero));
						}

					} else if (parametroMultiple.equals("CARGOPROPUESTO")) {
						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							// Signature and post values drop their first character. Line N goes to
							// field code+"00N"; they are copied to the info annex only when it is
							// already open at this point.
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

						int numFila = 0;
						String impTotIng = "0,00";
						// Marks the data annex as already stored by this block, so the final close
						// does not store it a second time.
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
							// Income pages hold 18 lines. Each new page repeats the cover fields
							// and the header.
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
						for (int i = 0; i < valorParametroMultiple.length; i++) {
							String linea = Integer.toString(i + 1);
							linea = completaCerosImporte(linea);
							// Every line overwrites the same field 0336001 and its description, so
							// only the last value remains.
							form.setField("0336001",valorParametroMultiple[i].substring(1));

							String desc = GestorCfg.obtenerDescripcionCombo(
									"TBTTPPAGOS", valorParametroMultiple[i].substring(1));
							form.setField("TXT0336001", desc);
						}
					}

					// Skips the devengadas path below for every block already handled.
					continue;
				}

				// Bloque APLIPREDEV o multiples con operaciones devengadas
				// pendientes de pintar
				if (!codTpDoc.contains("2.00.413") && !codTpDoc.contains("2.00.414")) {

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

					formAnexo.setField(fieldINDDEV, valorINDDEV);
					// Las lineas solo se pintan si hay bloque de operaciones
					// devengadas
					if (tieneOperacionesDevengadas) {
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

					PdfUtils.closeStamper(stampAnexo);
					guardarDatosForm.guardar(formAnexo, "formAnexo");
					listaAnexos.put(numAnexos, baosAnexoApliDev.toByteArray());
					baosAnexoApliDev.reset();
					numAnexos++;

					// El anexo de operaciones devengadas ya esta generado
					esPintadoDev = true;

					// A DESCUENTOS block that was routed here is drawn once the annex is stored.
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

					String impTotApli = "0,00";

					// For 2.00.413/414, devengadas up to the configured maximum stay on the main
					// form. Longer lists use the main form as page 1 and then annexes of 20.
					int numMaximo = iNumMaxRegApliPreDev;
					int numFila = 0;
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

				if (parametrosMultiples.containsKey("REGISTROSRCF")
						|| parametrosMultiples.containsKey("EPIGRAFE")) {
					String[] registros = null;
					int numAnexoInfAd = 0, numAnexoInfAdRCF = 0, numAnexoAdFact = 0;

					if (parametrosMultiples
							.containsKey("FORZAR_PASO_POR_MULTIPLES")) {
						numAnexoInfAd = 1;
					}

					if (parametrosMultiples.containsKey("REGISTROSRCF")) {
						registros = (String[]) parametrosMultiples
								.get("REGISTROSRCF");
						// Up to 2 RCF records fit on the info annex. With more, they need one RCF
						// annex per 50 records, rounded up; for example, 120 records need 3.
						if (registros.length <= 2) {
							numAnexoInfAdRCF = 1;
						} else {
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

					if (numAnexoInfAdRCF > numAnexoInfAd) {
						numAnexoInfAd = numAnexoInfAdRCF;
					}

					// One info annex per epigraph (or per forced pass), and at least one when RCF
					// records fit on it. Each pass opens, fills, closes and stores one annex.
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

						if (parametrosMultiples.containsKey("REGISTROSRCF")
								&& numAnexoInfAdRCF > 0) {

							List rcfs = Arrays.asList(registros);

							if (!rcfs.isEmpty()) {
								for (int r = 0; r < rcfs.size(); r++) {

									String rcf = (String) rcfs.get(r);
									String linea = Integer.toString(r + 1);
									linea = completaCerosImporte(linea);
									tratAP.guardarRegistrosRCF(formInfAd, rcf,
											linea);
									// Removing from the front only shrinks the array. rcfs still
									// points at the old array, so all records are written to every
									// RCF pass.
									registros = (String[]) ArrayUtils.remove(
											registros, 0);
								}
							}
						}
						// Un epigrafe por anexo
						if (parametrosMultiples.containsKey("EPIGRAFE")
								&& !ArrayUtils
										.isEmpty(((java.util.List) epigrafes)
												.toArray())) {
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

						// The positions of info annexes that have content are recorded, so that
						// with acopios they can be left out of the concatenation and rendered from
						// XML instead.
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
						// Saves formDatAd, not formPMP, under the formDatAd label.
						guardarDatosForm.guardar(formDatAd, "formDatAd");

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
					String[] registros = (String[]) parametrosMultiples
							.get("REGISTROSRCF");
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
						guardarDatosForm.guardar(formDatAd, "formDatAd");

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
				form.setField("0400", parametrosSimples.get("NUMEXP")
						.toString());
			} else if (parametrosSimples.containsKey("NEI")
					&& !parametrosSimples.get("NEI").toString().trim()
							.equals("")) {
				form.setField("0400", parametrosSimples.get("NEI").toString());
			}

			if (parametrosSimples.containsKey("TIPSOPID")
					&& !parametrosSimples.get("TIPSOPID").toString().trim()
							.equals("")) {
				form.setField("0402",
						parametrosSimples.get("TIPSOPID").toString());
			}

			if (parametrosSimples.containsKey("FECINTER")) {
				form.setField("TXTINTERVENIDO", "Intervenido");
			}

			// The main form is closed only after every block has written its fields. Writing to
			// form after this point has no effect on bsFinal.
			PdfUtils.closeStamper(stamp);
			guardarDatosForm.guardar(form, "aaform");

			bsFinal = baosForm.toByteArray();

			// Con la nueva transformacion del formulario principal el
			// documento se genera desde los datos en XML
			if (guardarDatosForm.isNuevaTransformacionActiva()
					&& isFormularioPrincipalNuevaTransf) {
				// If rendering from XML fails, the error is ignored and the stamped main form is
				// kept.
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

			// An info annex that is still open goes into the current numAnexos slot without an
			// increment, so a later put at the same index would overwrite it.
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

			// The data annex is closed only if the INGRESOS block has not already stored it.
			if (formDatAd != null && !ingresos) {
				guardarDatosForm.guardar(formDatAd, "formDatAd");
				PdfUtils.closeStamper(stampDatAd);
				listaAnexos.put(numAnexos, baosDatAd.toByteArray());
			}

			// Concatenacion de anexos (no se hace para M.DT.TRA.X)
			if (!codTpDoc.equals("M.DT.TRA.X")) {
				// Annexes are concatenated by key from 0 to size-1. This relies on the indices
				// being contiguous. With acopios active, info annexes are skipped because they are
				// rendered from XML.
				for (int x = 0; x < listaAnexos.size(); x++) {
					if (listaAnexos.get(x).length > 0) {
						if (!isAcopiosActivo || !posAnexoInfAd.contains(x)) {
							bsFinal = PdfUtils.concatenarPDF(bsFinal,
									(byte[]) listaAnexos.get(x));
						}
					}
				}
			}

			for (int x = 0; x < listaAnexosObs.size(); x++) {
				if (listaAnexosObs.get(x).length > 0) {
					bsFinal = PdfUtils.concatenarPDF(bsFinal,
							(byte[]) listaAnexosObs.get(x));
				}
			}

			for (int x = 0; x < listaAnexosErr.size(); x++) {
				if (listaAnexosErr.get(x).length > 0) {
					bsFinal = PdfUtils.concatenarPDF(bsFinal,
							(byte[]) listaAnexosErr.get(x));
				}
			}

			/* Con la nueva transformacion se genera la vista desde el XML */
			if (guardarDatosForm.isNuevaTransformacionActiva()) {
				try {
					String sXML = guardarDatosForm.getDatosEnXML();

					/*
					 * Si falla, se concatenan los anexos de informacion
					 * adicional que existieran
					 */

					VistaDocEstructurados app = new VistaDocEstructurados();

					// The full new transformation replaces the whole result. The acopios-only mode
					// appends an XML view of the info annexes instead.
					if (isNuevaTransformacion) {
						byte[] ficheroXML = getFicheroInformacion(sXML
								.getBytes());
						byte[] ficheroPDF = app.generaVista(ficheroXML, null,
								null);
						bsFinal = ficheroPDF;
					} else {
						if (isAcopiosActivo && !isNuevaTransformacion
								&& !posAnexoInfAd.isEmpty()) {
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
						for (int x = 0; x < posAnexoInfAd.size(); x++) {
							try {
								bsFinal = PdfUtils.concatenarPDF(bsFinal,
										(byte[]) listaAnexos.get(posAnexoInfAd.get(x)));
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

		return bsFinal;
	}

}
