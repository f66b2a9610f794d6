package ip2.gdoc.transformacion.transform.tcn.pdf.impl;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import es.mellelin.gestordocumentos.visualizar.app.VistaDocEstructurados;

import ip2.gdoc.core.configuracion.GestorCfg;
import ip2.gdoc.core.configuracion.jaxb.visor.FilaDocumentos;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.NumeroUtils;
import ip2.gdoc.core.utilidades.PdfUtils;
import ip2.gdoc.transformacion.transform.Transformer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import org.apache.commons.io.IOUtils;

public class TransformTcn implements Transformer {

	GuardarDatosForm guardarDatosForm = new GuardarDatosForm();

	/*
	 * Convierte el fichero de entrega en un xml
	 */
	private byte[] getFicheroInformacion(byte[] entrada) {
		try {
			// The raw input is wrapped inside the solicitud_gestor root with an ISO-8859-1
			// declaration. Both new String and getBytes use the platform charset, so the
			// declaration only matches when that charset is compatible.
			final String sInformacionCompleta = "<informacionGestor>" + new String(entrada) + "</informacionGestor>";
			String sResultado = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>";
			sResultado = sResultado + "<solicitud_gestor xmlns=\"http://www.pap.hacienda.gob.es/ficherosxsd/NuevoGeneradorTCN2.xsd\">";
			sResultado = sResultado + "" + sInformacionCompleta + "</solicitud_gestor>";
			return sResultado.getBytes();
		} catch (final Exception e) {
			return entrada;
		}
	}

	private Boolean compruebaAnexoOperaciones(final Hashtable parametrosMultiples) {
		final Enumeration listaParametrosMultiples = parametrosMultiples.keys();
		Boolean tieneOperacionesDevengadas = false;
		while (listaParametrosMultiples.hasMoreElements()) {
			final String parametroMultiple = listaParametrosMultiples.nextElement().toString();

			// Si existe el parametro APLIPREDEV
			// deberemos generar el anexo de operaciones devengadas
			if ("APLIPREDEV".equals(parametroMultiple)) {
				// Only the presence of the key matters here; its value is never checked.
				tieneOperacionesDevengadas = true;
			}
		}
		return tieneOperacionesDevengadas;
	}

	private Boolean necesitaTratamientoMultiarea(final Hashtable parametrosMultiples) {

		final Enumeration listaParametrosMultiples = parametrosMultiples.keys();
		Boolean esMultiArea = false;
		while (listaParametrosMultiples.hasMoreElements()) {
			final String parametroMultiple = listaParametrosMultiples.nextElement().toString();
			// Every value in parametrosMultiples is expected to be a String[]. Any other type
			// makes this cast fail.
			final String valorParametroMultiple[] = (String[]) parametrosMultiples.get(parametroMultiple);

			if ("CONCEPTOS".equals(parametroMultiple)) {
				for (int i = 0; i < valorParametroMultiple.length; i++) {
					if (valorParametroMultiple[i] != null) {
						// El codigo de concepto va entre los dos primeros '^'
						final int posPrimerAC = valorParametroMultiple[i].indexOf('^');
						final int posSegundoAC = valorParametroMultiple[i].indexOf('^', posPrimerAC + 1);

						// The concept code is the text between the first two '^' characters of
						// each entry. The tenth character of that code (index 9) equal to "3"
						// marks multi-area. If the code has fewer than 10 characters, or there is
						// no second '^', this throws.
						final String valorCodigoConcepto = valorParametroMultiple[i].substring(posPrimerAC + 1, posSegundoAC);

						esMultiArea |= "3".equalsIgnoreCase(String.valueOf(valorCodigoConcepto.charAt(9)));
					}
				}
			}
		}
		
		return esMultiArea;

	}

	private void tratamientoCombos(final Hashtable paramsUni, final AcroFields form) throws GestorDocException, IOException, DocumentException {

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
			// The first two characters of the intermediary NIF are used as the nationality code. A
			// value shorter than 2 characters throws.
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

	private void tratamientoImportes(final Hashtable paramsUni, final AcroFields form) throws IOException, DocumentException {

		// 0018
		if (paramsUni.get("IMPTOT") != null && !(paramsUni.get("IMPTOT").equals(""))) {

			String impPunto = paramsUni.get("IMPTOT").toString();
			// The decimal comma is turned into a point for BigDecimal. For example "1234,56"
			// becomes "1234.56". Only the first comma is replaced.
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

			final String impPunto = NumeroUtils.desFormateaImporte(paramsUni.get("IMPACDO").toString()).replace(',', '.');

			// The value goes through double before BigDecimal, so the full binary expansion is
			// carried. The rounding to 2 decimals happens only on the total.
			BigDecimal importeNumeros = new BigDecimal(java.lang.Double.parseDouble(impPunto));
			String impLetras = NumeroUtils.eurosAletras(importeNumeros);
			form.setField("0052", impLetras);

			BigDecimal importeNumeros2 = new BigDecimal(0);

			if (paramsUni.get("IMPACDOSANT") != null && !(paramsUni.get("IMPACDOSANT").equals(""))) {
				final String impPunto2 = NumeroUtils.desFormateaImporte(paramsUni.get("IMPACDOSANT").toString()).replace(',', '.');
				importeNumeros2 = new BigDecimal(java.lang.Double.parseDouble(impPunto2));
			}

			// TXT0129 is the current IMPACDO plus IMPACDOSANT, which counts as 0 when absent. For
			// example 100,00 + 50,00 gives "150,00" before formatting.
			final BigDecimal total = importeNumeros2.add(importeNumeros);

			form.setField("TXT0129", NumeroUtils.formateaImporte(total.setScale(2, BigDecimal.ROUND_HALF_UP).toString().replace('.', ','), 2));

		}

		if (paramsUni.get("IMPCAPII") != null && !(paramsUni.get("IMPCAPII").equals(""))) {

			final String impPunto = NumeroUtils.desFormateaImporte(paramsUni.get("IMPCAPII").toString()).replace(',', '.');

			// TXT0128 is 7% of IMPCAPII, rounded half-up to 2 decimals. For example 1000 gives
			// 70.00, shown as "70,00".
			final BigDecimal porcentaje = new BigDecimal(java.lang.Double.parseDouble(impPunto) * 0.07);
			final String importePorciento = porcentaje.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
			form.setField("TXT0128", NumeroUtils.formateaImporte(importePorciento.replace('.', ','), 2));
		}

	}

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
		guardarDatosForm.activarNuevaTransformacion();
		final ByteArrayOutputStream baosForm = new ByteArrayOutputStream();
		final ByteArrayOutputStream baosAnexo = new ByteArrayOutputStream();
		final HashMap<Integer, byte[]> listaAnexos = new HashMap<Integer, byte[]>();
		byte[] docPpal = null;

		try {
			br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(doc), charset));

			try {

				final FilaDocumentos fila = GestorCfg.getDocumento(codTpDoc);
				if (fila != null) {
					nombreplantillaPDF = fila.getNompdf();
					nombreplantillaPDFLectura = GestorCfg.getPathPlantillasPdf() + nombreplantillaPDF + ".pdf";
				}

				reader = null;
				form = null;
				try {
					// If there is no configuration entry for codTpDoc, the path stays null and the
					// reader creation fails. It is reported as a missing template.
					reader = PdfUtils.createReader(getClass().getResourceAsStream(nombreplantillaPDFLectura));

				} catch (final Exception e) {
					throw new Exception("No existe plantilla pdf para el tipo de documento: " + codTpDoc);
				}

				stamp = PdfUtils.createStamper(reader, baosForm);
				form = stamp.getAcroFields();

				// Se saltan las 8 lineas de cabecera
				for (int i = 0; i < 8; i++) {
					br.readLine();
				}

				cadena = br.readLine().trim();
				nid = cadena.substring(7, 20).trim();

				tipoDoc = cadena.substring(27, cadena.length() - 2).trim();

				// LECTURA
				if (tipoDoc.equals("X.PG.DIV.1")) {
					cadena = br.readLine();
					while (cadena != null) {
						cadena = cadena.trim();
						// Each data line uses fixed columns: code in 20-24, an optional row suffix
						// in 24-27, and the value from column 27 up to 2 characters before the end
						// of the line. A shorter line throws StringIndexOutOfBoundsException.
						codIGAE = cadena.substring(20, 24).trim();
						if (!cadena.substring(24, 27).trim().equals("")) {
							// The suffix is appended without trimming, so the field name becomes,
							// for example, "0545" + "001".
							codIGAE = codIGAE + (cadena.substring(24, 27));
						}

						valor = cadena.substring(27, cadena.length() - 2);
						// Amount codes are formatted with 2 decimals, except 0547, which uses 6.
						// 0528 (account) and 0549 (IBAN flag) are also kept so they can be placed
						// after the loop.
						if (codIGAE.substring(0, 4).equals("0545") || codIGAE.substring(0, 4).equals("0546")) {
							valor = NumeroUtils.formateaImporte(valor, 2);
						} else if (codIGAE.substring(0, 4).equals("0547")) {
							valor = NumeroUtils.formateaImporte(valor, 6);
						} else if (codIGAE.substring(0, 4).equals("0528")) {
							numcta = valor;
						} else if (codIGAE.substring(0, 4).equals("0549")) {
							iban = valor;
						}
						form.setField(codIGAE, valor);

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

					// Which account field is filled depends on the 0549 flag read last. "S" means
					// IBAN; any other value, including a missing one, goes to the non-IBAN field.
					if (iban.equals("S")) {
						form.setField("0528001_IBAN", numcta);
					} else {
						form.setField("0528001_NoIBAN", numcta);
					}

					form.setField("TXT0400", "NEI:");
					form.setField("TXTNID", "NID:");
					form.setField("NID", nid);

					guardarDatosForm.setField(form, ConstantesFormFields.PATH_FORM, nombreplantillaPDFLectura, "0510");

					// GUARDAR
					PdfUtils.closeStamper(stamp);
					guardarDatosForm.guardar(form, "aaform");
					docPpal = baosForm.toByteArray();

					// isNuevaTransformacion is set to false above and never changed, so this
					// structured-view branch does not run.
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
					while (cadena != null) {
						cadena = cadena.trim();
						codIGAE = cadena.substring(20, 24).trim();
						valor = cadena.substring(27, cadena.length() - 2);

						// An empty column 24-27 marks a header line (centre, date, NIF, number of
						// payments). A non-empty one holds the row number of a single payment.
						if (cadena.substring(24, 27).trim().equals("")) {
							if (codIGAE.substring(0, 4).equals("0510")) {
								cenGes = valor;
							} else if (codIGAE.substring(0, 4).equals("0511")) {
								fecha = valor;
							} else if (codIGAE.substring(0, 4).equals("0513")) {
								nifOrd = valor;
							} else if (codIGAE.substring(0, 4).equals("0514")) {
								// numPagos comes from the 0514 line, not from the number of rows
								// read. It sets how many rows are filled on the main page and in
								// the annexes. A non-numeric value makes parseInt throw, and the
								// method then ends in GestorDocException.
								numPagos = Integer.parseInt(valor);
							}
						}

						else {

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
					form.setField("0511", fecha);
					form.setField("0513", nifOrd);
					numPagosPP = numPagos;
					// The main page holds only 35 payment rows. Any further rows are placed in the
					// annexes built below.
					if (numPagos > 35) {
						numPagosPP = 35;
					}
					for (int nf = 1; nf <= numPagosPP; nf++) {
						// Row keys are zero-padded to three digits, for example 7 becomes "007".
						// They must match the numfila values taken from columns 24-27 of each
						// line, and every lookup depends on that. A row missing from a list gives
						// null for its field.
						strNumFila = String.format("%03d", nf);

						form.setField("0519" + strNumFila, (String) listaBenef.get(strNumFila));
						form.setField("0528" + strNumFila, (String) listaNumCta.get(strNumFila));
						form.setField("TXT0544" + strNumFila, (String) listaMoneda.get(strNumFila));
						form.setField("0545" + strNumFila, (String) listaImpDiv.get(strNumFila));
						form.setField("0546" + strNumFila, (String) listaImpEur.get(strNumFila));
					}

					PdfUtils.closeStamper(stamp);
					guardarDatosForm.setField(form, ConstantesFormFields.PATH_FORM, nombreplantillaPDFLectura);
					guardarDatosForm.guardar(form, "aaform");
					docPpal = baosForm.toByteArray();

					// Los pagos que no caben en la pagina principal van en anexos de 35 filas
					if (numPagos > 35) {
						// Annex paging: payment rows from 036 onward go into annexes of up to 35
						// rows each. With numPagos = 80 the loop runs for np = 36 (rows 36-70),
						// then np = 71 (rows 71-80), then stops at np = 106.
						int np = 36;
						while (np <= numPagos) {
							readerAnexo = PdfUtils.createReader(getClass().getResourceAsStream(GestorCfg.getPathPlantillasPdf() + "ANX_PagosDivisasMulti.pdf"));
							stampAnexo = PdfUtils.createStamper(readerAnexo, baosAnexo);
							formAnexo = stampAnexo.getAcroFields();
							formAnexo.setField("0510", cenGes);
							formAnexo.setField("0511", fecha);
							formAnexo.setField("0513", nifOrd);

							if (!iban.equals("")) {
								if (iban.equals("S")) {
									formAnexo.setField("0528001_IBAN", (String) listaNumCta.get(String.format("%03d", np)));
								} else {
									formAnexo.setField("0528001_NoIBAN", (String) listaNumCta.get(String.format("%03d", np)));
								}
							}

							// Remaining rows counted from np inclusive. For np = 71 and numPagos =
							// 80 this gives 80 - 71 + 1 = 10 rows. If exactly 36 rows remain, the
							// first branch is not taken and the result is 36, one more than an
							// annex page holds.
							if (numPagos - np > 35) {
								numPagosPP = 35;
							} else {
								numPagosPP = (numPagos - np) + 1;
							}
							int numPagoAct = np;
							// Annex rows are always numbered 001 to 035 inside each page, while
							// the lookup key numPagoAct carries on from the overall payment
							// number. With np = 71, page row 001 shows payment 071.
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
							np += 35;
							// The annex bytes are copied out before baosAnexo is reset. This lets
							// one stream be reused for every annex; reading it after the reset
							// would return an empty buffer.
							listaAnexos.put(numAnexos, baosAnexo.toByteArray());
							baosAnexo.reset();
							numAnexos++;
						}
					}
					// Annexes are keyed 0..numAnexos-1 in creation order. Walking the keys by
					// index appends them after the main page in payment order.
					for (int x = 0; x < listaAnexos.size(); x++) {
						docPpal = PdfUtils.concatenarPDF(docPpal, listaAnexos.get(x));
					}
				}
			} finally {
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

}
