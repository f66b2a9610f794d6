package ip2.gdoc.transformacion.transform.opeFicheroTransf.xml.impl;

import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.EncodingUtils;
import ip2.gdoc.core.utilidades.NumeroUtils;
import ip2.gdoc.core.utilidades.OperacionesFicheroTransferenciasUtils;
import ip2.gdoc.transformacion.transform.Transformer;

import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fichero operaciones de ficheros de transferencia.
 */
public class TransformOpeFicheroTransf implements Transformer {

	private static final String L1_DESCUENTO = "</DESCUENTO>";
	private static final String L2_IVA = "</IVA>";
	private static final String L3_NUMOPER = "</NUMOPER>";
	private static final String L4_DESCUENTO = "<DESCUENTO>";
	private static final String L5_IVA = "<IVA>";
	private static final String L6_NUMOPER = "<NUMOPER>";

	private static final Logger log = LoggerFactory.getLogger(TransformOpeFicheroTransf.class);

	/**
	 * Transforma el ficheroOperaciones.
	 *
	 * @param fichero
	 *            fichero
	 */
	@Override
	public byte[] transformar(final byte[] fichero) throws GestorDocException {

		StringBuilder sbXML = new StringBuilder("");

		try {
			// The input is decoded with its detected charset and the final getBytes uses
			// WINDOWS-1252, the declared encoding.
			String strFicheroOpeSelOrd = new String(fichero, EncodingUtils.getCharset(fichero));
			String cabecera = "<?xml version=\"1.0\" encoding=\"WINDOWS-1252\"?>";

			String raiz = "<OPERACIONES descripcion=\"OPERACIONES DEL FICHERO DE TRANSFERENCIAS.\""
					+ " fecha=\"26/12/2017\" "
					+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
					+ "xsi:schemaLocation=\"http://www.pap.minhap.gob.es/ficherosxsd/OperFichTransf "
					+ "OperacionesFicheroTransferencias.xsd\">";

			sbXML.append(cabecera);
			sbXML.append(raiz);

			// An empty file or one over 10,000,000 characters produces only the root element with
			// no operations.
			if ((strFicheroOpeSelOrd.length() > 0) && (strFicheroOpeSelOrd.length() <= 10000000)) {
				sbXML.append(this.agregarOperacionesSelOrdXML(strFicheroOpeSelOrd));
			}

			sbXML.append("</OPERACIONES>");

		} catch (Exception e) {
			throw new GestorDocException("Error al transformar el fichero de operaciones del fichero de transferencias: " + e);
		}

		return sbXML.toString().getBytes(Charset.forName("windows-1252"));
	}

	private String agregarOperacionesSelOrdXML(final String fichero) throws GestorDocException {
		StringBuilder sbXML = new StringBuilder("");
		try {

			String strSalto = "\r\n";

			// Partimos los registros usando el salto de linea
			String[] lineas = StringUtils.split(fichero, strSalto);

			String fechaDeSelecc = "";
			String titulo1 = "";
			String titulo2 = "";
			String numOperacion = null;

			Double dImporteInt = new Double(0);// IMPINT
			Double dImporteLiq = new Double(0);// IMPLIQSELECC
			Double dImporteDesc = new Double(0);// DESCUENTO
			Double dImporteIVA = new Double(0);// IVA

			int j = 0;
			for (int i = 0; i < lineas.length; i++) {
				String linea = lineas[i];

				// Inicializamos los contadores para controlar los totales
				Double dImporteIntParcial = new Double(0);// IMPINT
				Double dImporteLiqParcial = new Double(0);// IMPLIQSELECC
				Double dImporteDescParcial = new Double(0);// DESCUENTO
				Double dImporteIVAparcial = new Double(0);// IVA

				// RECUPERAMOS LOS DATOS DE LA CABECERA
				if (linea.startsWith("0")) {
					// Header line layout: the date is at 55-64 and the title at 65-164, so a
					// header shorter than 165 characters throws.
					fechaDeSelecc = linea.substring(OperacionesFicheroTransferenciasUtils.FECHA_SELECC_INI, OperacionesFicheroTransferenciasUtils.FECHA_SELECC_FIN);
					HashMap<String, String> mapTitulo = this.recuperamosTituloUnaoDosLineas(linea.substring(OperacionesFicheroTransferenciasUtils.TITULO_INI, OperacionesFicheroTransferenciasUtils.TITULO_FIN));
					if (!mapTitulo.isEmpty()) {
						titulo1 = mapTitulo.get("TITULO1");
						titulo2 = mapTitulo.get("TITULO2");
					}
				}

				// Empezamos con el registro 1
				if (linea.startsWith("1")) {

					numOperacion = linea.substring(OperacionesFicheroTransferenciasUtils.NUM_OPERACION_INI, OperacionesFicheroTransferenciasUtils.NUM_OPERACION_FIN).trim();

					sbXML.append("<OPERACION>");

					// TIPOREG
					sbXML.append("<TIPOREG>").append(linea.substring(OperacionesFicheroTransferenciasUtils.TIPO_REGISTRO_INI, OperacionesFicheroTransferenciasUtils.TIPO_REGISTRO_FIN).trim()).append("</TIPOREG>");

					// NUMOPER
					sbXML.append("<NUMOPER>").append(this.escaparXml(numOperacion)).append("</NUMOPER>");

					// IMPORTE INT
					StringBuilder sbImporteInt = new StringBuilder();
					// Each amount is a 17-character integer part and a 2-character decimal part,
					// with one skipped character between them. Example: "00000000000001234" and
					// "56" give "00000000000001234.56", which parses to 1234.56.
					sbImporteInt.append(linea.substring(OperacionesFicheroTransferenciasUtils.IMP_INT_INI, OperacionesFicheroTransferenciasUtils.IMP_INT_FIN).trim()).append(".").append(linea.substring(OperacionesFicheroTransferenciasUtils.IMP_INT_DEC_INI, OperacionesFicheroTransferenciasUtils.IMP_INT_DEC_FIN).trim());
					sbXML.append("<IMPORTEINT>")
							.append(NumeroUtils.formatearNumero(sbImporteInt.toString(), Boolean.TRUE, 2, Boolean.FALSE))
							.append("</IMPORTEINT>");
					// A blank or non-numeric field makes parseDouble throw, and the whole file
					// then fails.
					dImporteIntParcial = Double.parseDouble(sbImporteInt.toString());

					// DESCUENTO
					StringBuilder sbImporteDescuento = new StringBuilder();
					sbImporteDescuento.append(linea.substring(OperacionesFicheroTransferenciasUtils.DESC_INI, OperacionesFicheroTransferenciasUtils.DESC_FIN).trim()).append(".").append(linea.substring(OperacionesFicheroTransferenciasUtils.DESC_DEC_INI, OperacionesFicheroTransferenciasUtils.DESC_DEC_FIN).trim());
					sbXML.append("<DESCUENTO>")
							.append(NumeroUtils.formatearNumero(sbImporteDescuento.toString(), Boolean.TRUE, 2, Boolean.FALSE))
							.append("</DESCUENTO>");
					dImporteDescParcial = Double.parseDouble(sbImporteDescuento.toString());

					// IMPORTE LIQUIDO
					StringBuilder sbImporteLiquido = new StringBuilder();
					sbImporteLiquido.append(linea.substring(OperacionesFicheroTransferenciasUtils.IMP_LIQ_INI, OperacionesFicheroTransferenciasUtils.IMP_LIQ_FIN).trim()).append(".").append(linea.substring(OperacionesFicheroTransferenciasUtils.IMP_LIQ_DEC_INI, OperacionesFicheroTransferenciasUtils.IMP_LIQ_DEC_FIN).trim());
					sbXML.append("<IMPORTELIQ>")
							.append(NumeroUtils.formatearNumero(sbImporteLiquido.toString(), Boolean.TRUE, 2, Boolean.FALSE))
							.append("</IMPORTELIQ>");
					dImporteLiqParcial = Double.parseDouble(sbImporteLiquido.toString());

					// IVA
					StringBuilder sbImporteIVA = new StringBuilder();
					sbImporteIVA.append(linea.substring(OperacionesFicheroTransferenciasUtils.IVA_INI, OperacionesFicheroTransferenciasUtils.IVA_FIN).trim()).append(".").append(linea.substring(OperacionesFicheroTransferenciasUtils.IVA_DEC_INI, OperacionesFicheroTransferenciasUtils.IVA_DEC_FIN).trim());
					sbXML.append("<IVA>").append(NumeroUtils.formatearNumero(sbImporteIVA.toString(), Boolean.TRUE, 2, Boolean.FALSE))
							.append("</IVA>");
					dImporteIVAparcial = Double.parseDouble(sbImporteIVA.toString());

					// PERCEPTOR
					sbXML.append("<PERCEPTOR>").append("<![CDATA[").append(this.contenidoCData(this.formatPerceptorRegOp(linea))).append("]]>")
							.append("</PERCEPTOR>");

					// IBAN
					String iban = this.formatPerceptorRegAplicacionesOp(linea.substring(OperacionesFicheroTransferenciasUtils.IBAN_INI, OperacionesFicheroTransferenciasUtils.IBAN_FIN).trim());

					// NUMOPYMOV
					sbXML.append("<NUMOPYMOV>");
					sbXML.append(j);
					sbXML.append("</NUMOPYMOV>");

					sbXML.append("</OPERACION>");

					// Cada 29 registros se intercala un registro 4
					j = j + 1;
					// Counter j is bumped once per emitted OPERACION; when j+1 is a multiple of 29
					// a type-4 break record is inserted. Example: after the 28th operation j is
					// 28, 28+1=29, so a break follows.
					if ((j > 0) && ((j + 1) % OperacionesFicheroTransferenciasUtils.NUM_REG_PAG == 0)) {
						this.agregarComienzoReg4(sbXML);
						// si lo que hay debajo es un reg 1
						if (((i + 1) < lineas.length) && ("1".equals(lineas[i + 1].substring(OperacionesFicheroTransferenciasUtils.TIPO_REGISTRO_INI, OperacionesFicheroTransferenciasUtils.TIPO_REGISTRO_FIN).trim()))) {
							this.agregarFinalReg4Blanco(sbXML);
						}
						// Si no es la última línea
						else if ((i + 1) != lineas.length) {
							// A page break inside an operation writes two type-4 records ("sigue"
							// and "continua"), so j advances once more here in addition to the
							// common increment below.
							this.agregarFinalReg4ConMensajeSigPagina(sbXML, numOperacion);
							j = j + 1;
						} else {
							// es lo último
							this.agregarFinalReg4SinNumOp(sbXML);
						}
						// Counts the type-4 record itself so the 29-slot cycle includes break
						// records.
						j = j + 1;
					}

					if (!StringUtils.isEmpty(iban)) {
						// The IBAN goes out as its own type-3 OPERACION after any page break, and
						// it also occupies a slot in the j count.
						sbXML.append("<OPERACION><TIPOREG>3</TIPOREG><IBAN>").append(this.escaparXml(iban)).append("</IBAN></OPERACION>");
						j = j + 1;
					}
				}

				// Registro 2
				if (linea.startsWith("2")) {
					sbXML.append("<OPERACION>");
					// TIPOREG
					sbXML.append("<TIPOREG>").append(linea.substring(OperacionesFicheroTransferenciasUtils.TIPO_REGISTRO_INI, OperacionesFicheroTransferenciasUtils.TIPO_REGISTRO_FIN).trim()).append("</TIPOREG>");
					// APLICACION
					sbXML.append("<APLICACION>").append(this.escaparXml(this.formatAplicacion(linea))).append("</APLICACION>");

					// IMPORTE AL MOVIMIENTO
					StringBuilder sbImporteMovimiento = new StringBuilder();
					sbImporteMovimiento.append(linea.substring(OperacionesFicheroTransferenciasUtils.IMP_MOV_INI, OperacionesFicheroTransferenciasUtils.IMP_MOV_FIN).trim()).append(".").append(linea.substring(OperacionesFicheroTransferenciasUtils.IMP_MOV_DEC_INI, OperacionesFicheroTransferenciasUtils.IMP_MOV_DEC_FIN).trim());

					// Obntenemos el campo del tipo de movimiento
					String codTipoMov = linea.substring(OperacionesFicheroTransferenciasUtils.TIPO_MOV_APP_INI, OperacionesFicheroTransferenciasUtils.TIPO_MOV_APP_FIN);

					if ("P".equals(codTipoMov)) { // Percepción o cobro
						sbXML.append("<IMPORTEMOV>")
								.append(NumeroUtils.formatearNumero(sbImporteMovimiento.toString(), Boolean.TRUE, 2, Boolean.FALSE))
								.append("</IMPORTEMOV>");

						// PERCEPTOR
						sbXML.append("<PERCEPTOR>").append(this.escaparXml(" " + linea.substring(OperacionesFicheroTransferenciasUtils.APP_DESC_INI, OperacionesFicheroTransferenciasUtils.APP_DESC_FIN))).append("</PERCEPTOR>");
					} else if ("D".equals(codTipoMov)) {// Descuento D
						sbXML.append(L4_DESCUENTO)
								.append(NumeroUtils.formatearNumero(sbImporteMovimiento.toString(), Boolean.TRUE, 2, Boolean.FALSE))
								.append(L1_DESCUENTO);
					} else if ("I".equals(codTipoMov)) {// IVA
						sbXML.append(L5_IVA)
								.append(NumeroUtils.formatearNumero(sbImporteMovimiento.toString(), Boolean.TRUE, 2, Boolean.FALSE))
								.append(L2_IVA);
					}

					sbXML.append("</OPERACION>");

					// Cada 29 registros se intercala un registro 4
					j = j + 1;
					// Same pagination rule as for type-1 records; numOperacion is the last type-1
					// number seen, or null if no type-1 record came first.
					if ((j > 0) && ((j + 1) % OperacionesFicheroTransferenciasUtils.NUM_REG_PAG == 0)) {
						this.agregarComienzoReg4(sbXML);
						// si lo que hay debajo es un reg 1
						if (((i + 1) < lineas.length) && ("1".equals(lineas[i + 1].substring(OperacionesFicheroTransferenciasUtils.TIPO_REGISTRO_INI, OperacionesFicheroTransferenciasUtils.TIPO_REGISTRO_FIN).trim()))) {
							this.agregarFinalReg4Blanco(sbXML);
						}
						// Si no es la última línea
						else if ((i + 1) != lineas.length) {
							this.agregarFinalReg4ConMensajeSigPagina(sbXML, numOperacion);
							j = j + 1;
						} else {
							// es lo último
							this.agregarFinalReg4SinNumOp(sbXML);
						}
						j = j + 1;
					}

				}

				// Registro 3
				if (linea.startsWith("3")) {
					// NOMBRE
					sbXML.append("<FIRMA>");
					sbXML.append("<NOMBRE>").append(this.escaparXml(linea.substring(OperacionesFicheroTransferenciasUtils.FIRMA_NOMBREFIRMANTE_INI, OperacionesFicheroTransferenciasUtils.FIRMA_NOMBREFIRMANTE_FIN))).append("</NOMBRE>");
					// CARGO
					sbXML.append("<CARGO>").append(this.escaparXml(linea.substring(OperacionesFicheroTransferenciasUtils.FIRMA_CARGOFIRMANTE_INI, OperacionesFicheroTransferenciasUtils.FIRMA_CARGOFIRMANTE_FIN))).append("</CARGO>");
					sbXML.append("</FIRMA>");
				}

				// COGEMOS LOS IMPORTES PARCIALES
				dImporteInt = dImporteInt + dImporteIntParcial;
				dImporteLiq = dImporteLiq + dImporteLiqParcial;
				dImporteDesc = dImporteDesc + dImporteDescParcial;
				dImporteIVA = dImporteIVA + dImporteIVAparcial;

				// Totals are written once, after the last split line, whatever its record type; an
				// input with no lines after splitting produces no TOTALES block.
				if (i == (lineas.length - 1)) {
					// ponemos los totales y su descuento

					String sImpIntTot = formateamosAceroConDecimales(dImporteInt);
					String sImpLiqSeleccTot = formateamosAceroConDecimales(dImporteLiq);
					String sImpDescuentoTot = formateamosAceroConDecimales(dImporteDesc);
					String sImpIVAtot = formateamosAceroConDecimales(dImporteIVA);

					sbXML.append("<OPERACION><TOTALES>");

					// IMPINT
					sbXML.append("<IMPINT>")
							.append(NumeroUtils.formatearNumero(sImpIntTot, Boolean.TRUE, 2, Boolean.TRUE))
							.append("</IMPINT>");

					// IMPLIQSELECC
					sbXML.append("<IMPLIQSELECC>")
							.append(NumeroUtils.formatearNumero(sImpLiqSeleccTot, Boolean.TRUE, 2, Boolean.TRUE))
							.append("</IMPLIQSELECC>");

					// DESCUENTO
					sbXML.append("<DESCUENTO>")
							.append(NumeroUtils.formatearNumero(sImpDescuentoTot, Boolean.TRUE, 2, Boolean.TRUE))
							.append("</DESCUENTO>");

					// IVA
					sbXML.append("<IVA>")
							.append(NumeroUtils.formatearNumero(sImpIVAtot, Boolean.TRUE, 2, Boolean.TRUE))
							.append("</IVA>");

					// FECHA
					sbXML.append("<FECHA>").append(this.escaparXml(fechaDeSelecc.replace("/", "-"))).append("</FECHA>");

					// TITULO 1 Y 2
					sbXML.append("<TITULO1>").append(this.escaparXml(titulo1)).append("</TITULO1>");// Título
					sbXML.append("<TITULO2>").append(this.escaparXml(titulo2)).append("</TITULO2>");// Título

					sbXML.append("</TOTALES></OPERACION>");

				}

			}

		} catch (Exception e) {
			throw new GestorDocException(
					"Error al incluir operaciones del fichero de transferencias en el fichero xml: " + e.getMessage(), e);
		}
		return sbXML.toString();
	}

	/**
	 * Escapa los caracteres especiales de XML en un texto.
	 *
	 * @param texto
	 * @return texto escapado
	 */
	private String escaparXml(final String texto) {
		// Apache replaceEach does a single pass, so the "&amp;" it produces is not escaped again;
		// null input returns null.
		return StringUtils.replaceEach(texto, new String[] { "&", "<", ">", "\"", "'" },
				new String[] { "&amp;", "&lt;", "&gt;", "&quot;", "&apos;" });
	}

	/**
	 * Prepara un texto para incluirlo dentro de una sección CDATA.
	 *
	 * @param texto
	 * @return texto para la sección CDATA
	 */
	private String contenidoCData(final String texto) {
		// "]]>" cannot appear inside CDATA, so it is cut into two sections. Example: "a]]>b"
		// becomes "a]]]]><![CDATA[>b".
		return texto == null ? null : texto.replace("]]>", "]]]]><![CDATA[>");
	}

	/**
	 * Formato al campo perceptor en el registro de operaciones
	 *
	 * @param linea
	 * @return perceptor
	 */
	private String formatPerceptorRegOp(final String linea) {
		String ret = "";
		if (StringUtils.isNotBlank(linea)) {
			ret = "NIF: ";

			// Se extraen los campos por separado. Nos quedamos con el DNI
			String dni = linea.substring(OperacionesFicheroTransferenciasUtils.DNI_INI, OperacionesFicheroTransferenciasUtils.DNI_FIN).trim();

			// Quitamos los 2 primeros caracteres (es el NIF sin el prefijo del país)
			String dniSinPais = dni.substring(OperacionesFicheroTransferenciasUtils.DNI_SINPAIS_INI, OperacionesFicheroTransferenciasUtils.DNI_SINPAIS_FIN);

			// Eliminamos los 0 por la izquierda
			dniSinPais = dniSinPais.replaceFirst("^0*", "").trim();

			ret += dniSinPais + " ";

			ret += linea.substring(OperacionesFicheroTransferenciasUtils.NOM_Y_APE_INI, OperacionesFicheroTransferenciasUtils.NOM_Y_APE_FIN).trim();

		}
		return ret.trim();
	}

	/**
	 * Formatea al campo perceptor en el registro perceptor operaciones
	 *
	 * @return perceptor
	 */
	private String formatPerceptorRegAplicacionesOp(final String iban) {

		String ret = "";
		if (StringUtils.isNotBlank(iban)) {
			ret += " IBAN: " + iban;

		}
		return ret.trim();
	}

	/**
	 * Formatea la aplicación
	 *
	 * @param linea
	 * @return aplicacion
	 */
	private String formatAplicacion(final String linea) {
		String ret = "";
		String tipoMov = "";
		if (StringUtils.isNotBlank(linea)) {

			// Se obtiene la fecha y se formatea si es necesario
			String fechaRegApp = linea.substring(OperacionesFicheroTransferenciasUtils.FECHA_REG_APP_INI, OperacionesFicheroTransferenciasUtils.FECHA_REG_APP_FIN).replace(" ", "");
			// With its spaces removed, a 4-character value gets a trailing space to separate it
			// from the application code.
			if (fechaRegApp.length() == 4) {
				fechaRegApp += " ";
			}

			String app = linea.substring(OperacionesFicheroTransferenciasUtils.APP_INI, OperacionesFicheroTransferenciasUtils.APP_FIN).replace(" ", "");
			// Obntenemos el campo del tipo de movimiento
			String codTipoMov = linea.substring(OperacionesFicheroTransferenciasUtils.TIPO_MOV_APP_INI, OperacionesFicheroTransferenciasUtils.TIPO_MOV_APP_FIN);
			if (codTipoMov != null) {
				if ("D".equals(codTipoMov.toUpperCase().trim())) {// Descuento (D)
					tipoMov = "Descuento: ";
				} else if ("I".equals(codTipoMov.toUpperCase().trim())) {// IVA (I)
					tipoMov = "I.V.A : ";
				}
			}

			if (!StringUtils.isEmpty(tipoMov)) {
				ret += tipoMov + app;
			} else {
				ret += fechaRegApp + app;
			}
		}

		return ret.trim();
	}

	/**
	 * Para saber si un importe es "nulo"
	 *
	 * @param num
	 * @return boolean
	 */
	private boolean doubleIsNulo(final Double num) {
		// Only NaN or a value equal to zero counts as null.
		if (Double.isNaN(num) || (num.doubleValue() == 0)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Para formatear los decimales.
	 *
	 * @param num
	 * @return String
	 */
	private String formateamosAceroConDecimales(final Double num) {
		if (this.doubleIsNulo(num)) {
			String ret = "0";
			return ret.trim();
		} else {
			// Double.toString may produce exponent notation for large or very small values.
			return num.toString();
		}
	}

	/**
	 * Método para recuperar el titulo.
	 *
	 * @param titulo
	 * @return map.
	 */
	private HashMap<String, String> recuperamosTituloUnaoDosLineas(final String titulo) {

		HashMap<String, String> mapTitulo = new HashMap<String, String>();

		String resultado1 = "";
		String resultado2 = "";

		if (!StringUtils.isEmpty(titulo)) {

			// Titles longer than 70 characters after trimming are split at the last space within
			// the first 49 characters.
			if (titulo.trim().length() > 70) {
				// Se parte el título por el último espacio en blanco de las 49 primeras posiciones.
				resultado1 = titulo.substring(0, 49);

				// Buscamos el primer espacio en blanco empezando por atrás
				for (int i = resultado1.length() - 1; i >= 0; i--) {
					// This indexes the full title, which matches resultado1 because the loop stays
					// within its first 49 characters.
					if (titulo.charAt(i) == ' ') {
						resultado1 = resultado1.substring(0, i).trim();
						resultado2 = titulo.substring(i, titulo.length()).trim();
						mapTitulo.put("TITULO1", resultado1);
						mapTitulo.put("TITULO2", resultado2);
						break;
					}
				}
			} else {
				// Si la longitud del título no supera 70, se asigna todo a resultado1.
				resultado1 = titulo.trim();
			}

		}
		// These puts always run and replace the values set in the loop. When no space is found,
		// resultado1 is the untrimmed first 49 characters and TITULO2 is empty.
		mapTitulo.put("TITULO1", resultado1);
		mapTitulo.put("TITULO2", resultado2);

		return mapTitulo;

	}

	/**
	 * Cuando hay una salida de página se añade el registro 4 y se hace echo de la operación.
	 *
	 * @param sbXML
	 * @throws GestorDocException
	 */
	private void agregarComienzoReg4(final StringBuilder sbXML) throws GestorDocException {
		sbXML.append("<OPERACION><TIPOREG>4</TIPOREG>");
	}

	/**
	 * Cierra el registro 4 sin número de operación y con un espacio no separable.
	 *
	 * @param sbXML
	 * @throws GestorDocException
	 */
	private void agregarFinalReg4Blanco(final StringBuilder sbXML) throws GestorDocException {

		sbXML.append("<NUMOPER></NUMOPER>");

		// QUINTO
		sbXML.append("<CONTINUA>").append("&#160;").append("</CONTINUA>");
		sbXML.append("</OPERACION>");
	}

	/**
	 * Método para agregar final con mensaje de siguiente página.
	 *
	 * @param sbXML
	 * @param numOperacion
	 * @throws GestorDocException
	 */
	private void agregarFinalReg4ConMensajeSigPagina(final StringBuilder sbXML, final String numOperacion) throws GestorDocException {
		sbXML.append("<NUMOPER>").append(this.escaparXml(numOperacion)).append("</NUMOPER>");

		// QUINTO
		sbXML.append("<CONTINUA>").append("sigue en la p\u00e1gina siguiente").append("</CONTINUA>");
		sbXML.append("</OPERACION>");

		// COMIENZO DE UN NUEVO REGISTRO 4
		sbXML.append("<OPERACION><TIPOREG>4</TIPOREG>");

		// CUARTO
		sbXML.append("<NUMOPER>").append(this.escaparXml(numOperacion)).append("</NUMOPER>");

		// QUINTO
		sbXML.append("<CONTINUA>").append("continua de la p\u00e1gina anterior").append("</CONTINUA>");
		sbXML.append("</OPERACION>");

	}

	/**
	 * Cierra el registro 4 sin número de operación.
	 *
	 * @param sbXML
	 * @throws GestorDocException
	 */
	private void agregarFinalReg4SinNumOp(final StringBuilder sbXML) throws GestorDocException {
		sbXML.append("<NUMOPER></NUMOPER>");
		sbXML.append("</OPERACION>");
	}

	@Override
	public byte[] transformar(final byte[] fichero, final String conversionForzada) throws GestorDocException {
		// The forced conversion argument is ignored.
		return this.transformar(fichero);
	}
}
