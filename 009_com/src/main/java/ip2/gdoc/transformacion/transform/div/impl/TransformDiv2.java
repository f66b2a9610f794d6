/*
 * Converts a fixed-width TCN file of foreign-currency payments into an XML document. transformar
 * decodes the bytes and splits them into lines. It builds the header element from the first line
 * with generarCabecera, then one detail element with generarDetalle for every qualifying line, and
 * finally closes the root element. Each field is cut by character position, trimmed and wrapped in
 * its own CDATA element by montarCampoIGAEXML, while formatearImporte and formatearTipo turn
 * implied-decimal digit strings into comma-decimal text. The address parts of the beneficiary, its
 * bank and the intermediary bank are also merged into labelled summary lines by construirLinea and
 * its three callers. Country names come from the static mapPaises table through getPais.
 */
package ip2.gdoc.transformacion.transform.div.impl;

import ip2.gdoc.core.configuracion.GestorCfg;
import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.EncodingUtils;
import ip2.gdoc.transformacion.transform.Transformer;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * Transformador de fichero TCN (entrada) a XML (salida) para los PAGOS EN
 * DIVISAS 1
 */
public class TransformDiv2 implements Transformer {

	/**
	 * Placed between labelled parts by construirLinea; it is never put before the first non-blank
	 * part, so a summary line starts with that part's label.
	 */
	private static final String SEPARADOR_CAMPOS = ", ";


	/**
	 * Element names for the beneficiary's address parts; each constant is written verbatim as both
	 * the opening and closing tag by montarCampoIGAEXML, so its text must be a valid XML name.
	 */
	private static final String CALLE_BENEFICIARIO = "CALLE_BENEFICIARIO";
	private static final String DIRECCION_BENEFICIARIO = "DIRECCION_BENEFICIARIO";
	private static final String CIUDAD_COMPLETA_BENEFICIARIO = "CIUDAD_COMPLETA_BENEFICIARIO";
	private static final String DEPARTAMENTO_COMPLETO_BENEFICIARIO = "DEPARTAMENTO_COMPLETO_BENEFICIARIO";
	private static final String PORTAL_BENEFICIARIO = "PORTAL_BENEFICIARIO";
	private static final String CP_BENEFICIARIO = "CP_BENEFICIARIO";
	private static final String DEPARTAMENTO_BENEFICIARIO = "DEPARTAMENTO_BENEFICIARIO";
	private static final String SUBDEPARTAMENTO_BENEFICIARIO = "SUBDEPARTAMENTO_BENEFICIARIO";
	private static final String NOMBREEDIFICIO_BENEFICIARIO = "NOMBREEDIFICIO_BENEFICIARIO";
	private static final String PLANTA_BENEFICIARIO = "PLANTA_BENEFICIARIO";
	private static final String HABITACION_BENEFICIARIO = "HABITACION_BENEFICIARIO";
	private static final String DISTRITO_BENEFICIARIO = "DISTRITO_BENEFICIARIO";
	private static final String LOCALIDAD_BENEFICIARIO = "LOCALIDAD_BENEFICIARIO";
	private static final String REGION_BENEFICIARIO = "REGION_BENEFICIARIO";
	private static final String BUZONPOSTAL_BENEFICIARIO = "BUZONPOSTAL_BENEFICIARIO";

	/**
	 * Element names for the address parts of the beneficiary's bank, filled from the second
	 * address block of a detail line.
	 */
	private static final String CALLE_BANCO = "CALLE_BANCO";
	private static final String DIRECCION_BANCO = "DIRECCION_BANCO";
	private static final String CIUDAD_COMPLETA_BANCO_BENEFICIARIO = "CIUDAD_COMPLETA_BANCO_BENEFICIARIO";
	private static final String DEPARTAMENTO_COMPLETO_BANCO_BENEFICIARIO = "DEPARTAMENTO_COMPLETO_BANCO_BENEFICIARIO";
	private static final String PORTAL_BANCO = "PORTAL_BANCO";
	private static final String CP_BANCO = "CP_BANCO  ";
	private static final String DEPARTAMENTO_BANCO = "DEPARTAMENTO_BANCO";
	private static final String SUBDEPARTAMENTO_BANCO = "SUBDEPARTAMENTO_BANCO";
	private static final String NOMBREEDIFICIO_BANCO = "NOMBREEDIFICIO_BANCO";
	private static final String PLANTA_BANCO = "PLANTA_BANCO";
	private static final String HABITACION_BANCO = "HABITACION_BANCO";
	private static final String DISTRITO_BANCO = "DISTRITO_BANCO";
	private static final String LOCALIDAD_BANCO = "LOCALIDAD_BANCO";
	private static final String REGION_BANCO = "REGION_BANCO";
	private static final String BUZONPOSTAL_BANCO = "BUZONPOSTAL_BANCO";

	/**
	 * Element names for the intermediary bank's address parts, filled from the third address block
	 * of a detail line.
	 */
	private static final String CALLE_INTERMEDIARIO = "CALLE_INTERMEDIARIO";
	private static final String DIRECCION_BANCO_INTERMEDIARIO = "DIRECCION_BANCO_INTERMEDIARIO";
	private static final String CIUDAD_COMPLETA_BANCO_INTERMEDIARIO = "CIUDAD_COMPLETA_BANCO_INTERMEDIARIO";
	private static final String DEPARTAMENTO_COMPLETO_BANCO_INTERMEDIARIO = "DEPARTAMENTO_COMPLETO_BANCO_INTERMEDIARIO";
	private static final String PORTAL_INTERMEDIARIO = "PORTAL_INTERMEDIARIO";
	private static final String CP_INTERMEDIARIO = "CP_INTERMEDIARIO";
	private static final String DEPARTAMENTO_INTERMEDIARIO = "DEPARTAMENTO_INTERMEDIARIO";
	private static final String SUBDEPARTAMENTO_INTERMEDIARIO = "SUBDEPARTAMENTO_INTERMEDIARIO";
	private static final String NOMBREEDIFICIO_INTERMEDIARIO = "NOMBREEDIFICIO_INTERMEDIARIO";
	private static final String PLANTA_INTERMEDIARIO = "PLANTA_INTERMEDIARIO";
	private static final String HABITACION_INTERMEDIARIO = "HABITACION_INTERMEDIARIO";
	private static final String DISTRITO_INTERMEDIARIO = "DISTRITO_INTERMEDIARIO";
	private static final String LOCALIDAD_INTERMEDIARIO = "LOCALIDAD_INTERMEDIARIO";
	private static final String REGION_INTERMEDIARIO = "REGION_INTERMEDIARIO";
	private static final String BUZONPOSTAL_INTERMEDIARIO = "BUZONPOSTAL_INTERMEDIARIO";

	/**
	 * Element names for the identity, payment, currency and amount fields of a detail record.
	 */
	private static final String ORGANO = "ORGANO";
	private static final String NIF_BENEFICIARIO = "NIF_BENEFICIARIO";
	private static final String NOMBRE_NIF_BENEFICIARIO = "NOMBRE_NIF_BENEFICIARIO";
	private static final String ES_BANCO = "ES_BANCO";
	private static final String BIC_BENEFICIARIO = "BIC_BENEFICIARIO";
	private static final String DOMICILIO_BENEFICIARIO = "DOMICILIO_BENEFICIARIO";
	private static final String CIUDAD_BENEFICIARIO = "CIUDAD_BENEFICIARIO";
	private static final String CODIGO_PAIS_BENEFICIARIO = "CODIGO_PAIS_BENEFICIARIO";
	private static final String DESCRIPCION_PAIS_BENEFICIARIO = "DESCRIPCION_PAIS_BENEFICIARIO";
	private static final String FORMA_PAGO = "FORMA_PAGO";
	private static final String NUMERO_CUENTA_BENEFICIARIO = "NUMERO_CUENTA_BENEFICIARIO";
	private static final String NOMBRE_BANCO_BENEFICIARIO = "NOMBRE_BANCO_BENEFICIARIO";
	private static final String CODIGO_DOMESTICO_BANCO_BENEFICIARIO = "CODIGO_DOMESTICO_BANCO_BENEFICIARIO";
	private static final String CODIGO_BIC_BANCO_BENEFICIARIO = "CODIGO_BIC_BANCO_BENEFICIARIO";
	private static final String DOMICILIO_BANCO_BENEFICIARIO = "DOMICILIO_BANCO_BENEFICIARIO";
	private static final String CIUDAD_BANCO_BENEFICIARIO = "CIUDAD_BANCO_BENEFICIARIO";
	private static final String CODIGO_PAIS_BANCO_BENEFICIARIO = "CODIGO_PAIS_BANCO_BENEFICIARIO";
	private static final String DESCRIPCION_PAIS_BANCO_BENEFICIARIO = "DESCRIPCION_PAIS_BANCO_BENEFICIARIO";
	private static final String NUMERO_CUENTA_BANCO_INTERMEDIARIO = "NUMERO_CUENTA_BANCO_INTERMEDIARIO";
	private static final String NOMBRE_BANCO_INTERMEDIARIO = "NOMBRE_BANCO_INTERMEDIARIO";
	private static final String CODIGO_DOMESTICO_BANCO_INTERMEDIARIO = "CODIGO_DOMESTICO_BANCO_INTERMEDIARIO";
	private static final String CODIGO_BIC_BANCO_INTERMEDIARIO = "CODIGO_BIC_BANCO_INTERMEDIARIO";
	private static final String DOMICILIO_BANCO_INTERMEDIARIO = "DOMICILIO_BANCO_INTERMEDIARIO";
	private static final String CIUDAD_BANCO_INTERMEDIARIO = "CIUDAD_BANCO_INTERMEDIARIO";
	private static final String CODIGO_PAIS_BANCO_INTERMEDIARIO = "CODIGO_PAIS_BANCO_INTERMEDIARIO";
	private static final String DESCRIPCION_PAIS_BANCO_INTERMEDIARIO = "DESCRIPCION_PAIS_BANCO_INTERMEDIARIO";
	private static final String CODIGO_MONEDA = "CODIGO_MONEDA";
	private static final String DESCRIPCION_MONEDA = "DESCRIPCION_MONEDA";
	private static final String IMPORTE_DIVISAS = "IMPORTE_DIVISAS";
	private static final String IMPORTE_A_EUROS = "IMPORTE_A_EUROS";
	private static final String TIPO_CAMBIO = "TIPO_CAMBIO";
	private static final String ES_IBAN = "ES_IBAN";
	/**
	 * These two are not tags but table keys for GestorCfg.obtenerDescripcionCombo: TBTPAISES is
	 * used by getPaisOld and TBTMONEDAS by the currency lookup in generarDetalle.
	 */
	private static final String TBTPAISES = "TBTPAISES";
	private static final String TBTMONEDAS = "TBTMONEDAS";
	/**
	 * Element names written inside the CABECERA element by generarCabecera.
	 */
	private static final String CODIGO_OP = "CODIGO_OP";
	private static final String CODIGO_CENTRO_GESTOR = "CODIGO_CENTRO_GESTOR";
	private static final String FECHA_REFERENCIA = "FECHA_REFERENCIA";
	private static final String NUMERO_SECUENCIAL = "NUMERO_SECUENCIAL";
	private static final String NIF_ORDENANTE = "NIF_ORDENANTE";
	private static final String NUMERO_PAGOS = "NUMERO_PAGOS";
	private static final String IMPORTE_TOTAL_DIVISAS = "IMPORTE_TOTAL_DIVISAS";
	private static final String IMPORTE_TOTAL_EUROS = "IMPORTE_TOTAL_EUROS";

	/**
	 * Wrapper element names: one CABECERA per output and one DETALLE per accepted detail line.
	 */
	private static final String TAG_CABECERA = "CABECERA";
	private static final String TAG_DETALLE = "DETALLE";

	/**
	 * XML prolog, opening root element with its namespace and a fixed debug element;
	 * generarCabecera writes it first, so the header has to be generated before any detail is
	 * appended.
	 */
	private static final String INICIO_XML = "<?xml version=\"1.0\" encoding=\"ISO-8859-15\" standalone=\"yes\"?>"
			+ "<PAGOS_DIVISAS_1 xmlns=\"http://www.oficinavirtual.pap.minhafp.gob.es/ficherosxsd/pagos_divisas_v1.xsd\">"
			+ "<debug>NO</debug>";
	/**
	 * Closing root tag, appended by transformar after the last detail.
	 */
	private static final String FINAL_XML = "</PAGOS_DIVISAS_1>";

	/**
	 * Maps a two-letter country code to a Spanish name; it is filled once by the static block when
	 * the class loads and only read afterwards by getPais. Keys are upper case, so a lower-case or
	 * space-padded code finds no entry.
	 */
	private static final HashMap<String, String> mapPaises = new HashMap<>();
	static {
		mapPaises.put("AD", "Andorra");
		mapPaises.put("AE", "Emiratos Arabes Unidos");
		mapPaises.put("AF", "Afganistán");
		mapPaises.put("AG", "Antigua y Barbuda");
		mapPaises.put("AI", "Anguila");
		mapPaises.put("AL", "Albania");
		mapPaises.put("AM", "Armenia");
		mapPaises.put("AN", "Antillas Neerlandesas");
		mapPaises.put("AO", "Angola");
		mapPaises.put("AQ", "ANTARTIDA");
		mapPaises.put("AR", "Argentina");
		mapPaises.put("AS", "SAMOA AMERICANA");
		mapPaises.put("AT", "Austria");
		mapPaises.put("AU", "Australia");
		mapPaises.put("AW", "Aruba");
		mapPaises.put("AX", "ISLAS DE ALAND");
		mapPaises.put("AZ", "Azerbaiyán");
		mapPaises.put("BA", "Bosnia y Hercegovina");
		mapPaises.put("BB", "Barbados");
		mapPaises.put("BD", "Bangladesh");
		mapPaises.put("BE", "Bélgica");
		mapPaises.put("BF", "Burkina Faso");
		mapPaises.put("BG", "Bulgaria");
		mapPaises.put("BH", "Bahráin");
		mapPaises.put("BI", "Burundi");
		mapPaises.put("BJ", "Benin");
		mapPaises.put("BL", "SAN BARTOLOMÉ");
		mapPaises.put("BM", "Bermudas");
		mapPaises.put("BN", "Brunei Darussalam");
		mapPaises.put("BO", "Bolivia");
		mapPaises.put("BQ", "BONAIRE, SAN EUSTAQUIO Y SABA");
		mapPaises.put("BR", "Brasil");
		mapPaises.put("BS", "Bahamas");
		mapPaises.put("BT", "Bután");
		mapPaises.put("BV", "ISLA BOUVET");
		mapPaises.put("BW", "Botsuana");
		mapPaises.put("BY", "Belarús (Bielorrusia)");
		mapPaises.put("BZ", "Belice");
		mapPaises.put("CA", "Canadá");
		mapPaises.put("CD", "Congo, República democrática del");
		mapPaises.put("CF", "Centroafricana (República)");
		mapPaises.put("CG", "Congo");
		mapPaises.put("CH", "Suiza");
		mapPaises.put("CI", "Costa de Marfil");
		mapPaises.put("CK", "Cook (Islas)");
		mapPaises.put("CL", "Chile");
		mapPaises.put("CM", "Camerún");
		mapPaises.put("CN", "China, República Popular de");
		mapPaises.put("CO", "Colombia");
		mapPaises.put("CR", "Costa Rica");
		mapPaises.put("CU", "Cuba");
		mapPaises.put("CV", "Cabo Verde");
		mapPaises.put("CW", "CURAZAO");
		mapPaises.put("CX", "CHRISTMAS ISLAND");
		mapPaises.put("CY", "Chipre");
		mapPaises.put("CZ", "República Checa");
		mapPaises.put("DE", "Alemania");
		mapPaises.put("DJ", "Yibuti");
		mapPaises.put("DK", "Dinamarca");
		mapPaises.put("DM", "Dominica");
		mapPaises.put("DO", "República Dominicana");
		mapPaises.put("DZ", "Argelia");
		mapPaises.put("EC", "Ecuador");
		mapPaises.put("EE", "Estonia");
		mapPaises.put("EG", "Egipto");
		mapPaises.put("EH", "SAHARA OCCIDENTAL");
		mapPaises.put("ER", "Eritrea");
		mapPaises.put("ES", "España");
		mapPaises.put("ET", "Etiopía");
		mapPaises.put("FI", "Finlandia");
		mapPaises.put("FJ", "Fiyi (Islas)");
		mapPaises.put("FK", "Malvinas (Falkland) Islas");
		mapPaises.put("FM", "Micronesia, Federación de Estados de");
		mapPaises.put("FO", "Feroe (Islas)");
		mapPaises.put("FR", "Francia");
		mapPaises.put("GA", "Gabón");
		mapPaises.put("GB", "Reino Unido (Gran Bretaña e Irlanda del Norte)");
		mapPaises.put("GD", "Granada");
		mapPaises.put("GE", "Georgia");
		mapPaises.put("GG", "Guernsey");
		mapPaises.put("GH", "Ghana");
		mapPaises.put("GI", "Gibraltar");
		mapPaises.put("GL", "Groenlandia");
		mapPaises.put("GM", "Gambia");
		mapPaises.put("GN", "Guinea");
		mapPaises.put("GP", "GUADALUPE");
		mapPaises.put("GQ", "Guinea Ecuatorial");
		mapPaises.put("GR", "Grecia");
		mapPaises.put("GS", "GEORGIAS DEL SUR Y SANDWICH DEL SUR");
		mapPaises.put("GT", "Guatemala");
		mapPaises.put("GU", "GUAM");
		mapPaises.put("GW", "Guinea-Bissau");
		mapPaises.put("GY", "Guyana");
		mapPaises.put("HK", "Hong Kong");
		mapPaises.put("HM", "ISLAS HEARD Y MCDONALD");
		mapPaises.put("HN", "Honduras");
		mapPaises.put("HR", "Croacia");
		mapPaises.put("HT", "Haití");
		mapPaises.put("HU", "Hungría");
		mapPaises.put("ID", "Indonesia");
		mapPaises.put("IE", "Irlanda");
		mapPaises.put("IL", "Israel");
		mapPaises.put("IM", "Isa de Man");
		mapPaises.put("IN", "India");
		mapPaises.put("IO", "Territorio Británico del Océano Indico");
		mapPaises.put("IQ", "Iraq");
		mapPaises.put("IR", "Irán (República Islámica)");
		mapPaises.put("IS", "Islandia");
		mapPaises.put("IT", "Italia");
		mapPaises.put("JE", "JERSEY");
		mapPaises.put("JM", "Jamaica");
		mapPaises.put("JO", "Jordania");
		mapPaises.put("JP", "Japón");
		mapPaises.put("KE", "Kenia");
		mapPaises.put("KG", "Kirguzistán");
		mapPaises.put("KH", "Camboya");
		mapPaises.put("KI", "Kiribati");
		mapPaises.put("KM", "Comoras");
		mapPaises.put("KN", "San Cristóbal y Nieves");
		mapPaises.put("KP", "Corea, República Popular Democrática (Norte)");
		mapPaises.put("KR", "Corea, República de (Sur)");
		mapPaises.put("KW", "Kuwait");
		mapPaises.put("KY", "Islas Caimán");
		mapPaises.put("KZ", "Kazajistán");
		mapPaises.put("LA", "Lao (Laos)");
		mapPaises.put("LB", "Líbano");
		mapPaises.put("LC", "Santa Lucía");
		mapPaises.put("LI", "Liechtenstein");
		mapPaises.put("LK", "Sri Lanka");
		mapPaises.put("LR", "Liberia");
		mapPaises.put("LS", "Lesoto");
		mapPaises.put("LT", "Lituania");
		mapPaises.put("LU", "Luxemburgo");
		mapPaises.put("LV", "Letonia");
		mapPaises.put("LY", "Libia (Jamahiriya Arabe)");
		mapPaises.put("MA", "Marruecos");
		mapPaises.put("MC", "Mónaco");
		mapPaises.put("MD", "Moldova, República de (Moldavia)");
		mapPaises.put("ME", "Montenegro");
		mapPaises.put("MF", "SAN MARTÍN (PARTE DE FRANCIA)");
		mapPaises.put("MG", "Madagascar");
		mapPaises.put("MH", "Marshall, Islas");
		mapPaises.put("MK", "Macedonia, Antigua República Yugoslava de");
		mapPaises.put("ML", "Mali");
		mapPaises.put("MM", "Myanmar (Birmania)");
		mapPaises.put("MN", "Mongolia");
		mapPaises.put("MO", "Macao");
		mapPaises.put("MP", "Marianas del Norte, Islas");
		mapPaises.put("MQ", "MARTINICA");
		mapPaises.put("MR", "Mauritania");
		mapPaises.put("MS", "Monserrat");
		mapPaises.put("MT", "Malta");
		mapPaises.put("MU", "Mauricio");
		mapPaises.put("MV", "Maldivas");
		mapPaises.put("MW", "Malawi");
		mapPaises.put("MX", "México");
		mapPaises.put("MY", "Malasia");
		mapPaises.put("MZ", "Mozambique");
		mapPaises.put("NA", "Namibia");
		mapPaises.put("NC", "Nueva Caledonia");
		mapPaises.put("NE", "Níger");
		mapPaises.put("NG", "Nigeria");
		mapPaises.put("NI", "Nicaragua");
		mapPaises.put("NL", "Países Bajos");
		mapPaises.put("NO", "Noruega");
		mapPaises.put("NP", "Nepal");
		mapPaises.put("NR", "Nauru");
		mapPaises.put("NU", "NIUE");
		mapPaises.put("NZ", "Nueva Zelanda");
		mapPaises.put("OM", "Omán");
		mapPaises.put("PA", "Panamá");
		mapPaises.put("PE", "Perú");
		mapPaises.put("PF", "Polinesia Francesa");
		mapPaises.put("PG", "Papúa-Nueva Guinea");
		mapPaises.put("PH", "Filipinas");
		mapPaises.put("PK", "Pakistán");
		mapPaises.put("PL", "Polonia");
		mapPaises.put("PM", "San Pedro y Miquelón");
		mapPaises.put("PN", "Pitcairn");
		mapPaises.put("PR", "PUERTO RICO");
		mapPaises.put("PS", "Territorio palestino ocupado");
		mapPaises.put("PT", "Portugal");
		mapPaises.put("PW", "Palaos (Belau)");
		mapPaises.put("PY", "Paraguay");
		mapPaises.put("QA", "Qatar");
		mapPaises.put("RE", "REUNIÓN");
		mapPaises.put("RO", "Rumania");
		mapPaises.put("RS", "Serbia");
		mapPaises.put("RU", "Rusia (Federación de)");
		mapPaises.put("RW", "Ruanda");
		mapPaises.put("SA", "Arabia Saudí");
		mapPaises.put("SB", "Islas Salomón");
		mapPaises.put("SC", "Seychelles");
		mapPaises.put("SD", "Sudán");
		mapPaises.put("SE", "Suecia");
		mapPaises.put("SG", "Singapur");
		mapPaises.put("SH", "Santa Elena");
		mapPaises.put("SI", "Eslovenia");
		mapPaises.put("SJ", "SVALBARD Y JAN MAYEN");
		mapPaises.put("SK", "Eslovaquia");
		mapPaises.put("SL", "Sierra Leona");
		mapPaises.put("SM", "San Marino");
		mapPaises.put("SN", "Senegal");
		mapPaises.put("SO", "Somalia");
		mapPaises.put("SR", "Surinam");
		mapPaises.put("ST", "Santo Tomé y Príncipe");
		mapPaises.put("SV", "El Salvador");
		mapPaises.put("SX", "SINT MAARTEN (PARTE DE HOLANDA)");
		mapPaises.put("SY", "República Árabe Siria");
		mapPaises.put("SZ", "Suazilandia");
		mapPaises.put("TC", "Turcas y Caicos (Islas)");
		mapPaises.put("TD", "Chad");
		mapPaises.put("TF", "Tierras australes Francesas");
		mapPaises.put("TG", "Togo");
		mapPaises.put("TH", "Tailandia");
		mapPaises.put("TJ", "Taykistán");
		mapPaises.put("TK", "TOKELAU");
		mapPaises.put("TL", "Timor Este/ Timor Oriental");
		mapPaises.put("TM", "Turkmenistán");
		mapPaises.put("TN", "Túnez");
		mapPaises.put("TO", "Tonga");
		mapPaises.put("TR", "Turquía");
		mapPaises.put("TT", "Trinidad y Tobago");
		mapPaises.put("TV", "Tuvalu");
		mapPaises.put("TW", "Taiwán");
		mapPaises.put("TZ", "Tanzania, República Unida de");
		mapPaises.put("UA", "Ucrania");
		mapPaises.put("UG", "Uganda");
		mapPaises.put("UM", "ISLAS MENORES ESTADOS UNIDOS");
		mapPaises.put("US", "Estados Unidos");
		mapPaises.put("UY", "Uruguay");
		mapPaises.put("UZ", "Uzbekistán");
		mapPaises.put("VA", "Santa Sede (Estado de la ciudad del Vaticano)");
		mapPaises.put("VC", "San Vicente y Granadinas");
		mapPaises.put("VE", "Venezuela");
		mapPaises.put("VG", "Vírgenes británicas (Islas)");
		mapPaises.put("VI", "Vírgenes de los Estados Unidos (Islas)");
		mapPaises.put("VN", "Vietnam");
		mapPaises.put("VU", "Vanuatu");
		mapPaises.put("WF", "Wallis y Futuna");
		mapPaises.put("WS", "Samoa (Occidental)");
		mapPaises.put("XK", "KOSOVO");
		mapPaises.put("YE", "Yemen");
		mapPaises.put("YT", "Mayotte");
		mapPaises.put("ZA", "Sudáfrica");
		mapPaises.put("ZM", "Zambia");
		mapPaises.put("ZW", "Zimbabue");
	}

	/**
	 * Genera la seccion Cabecera del fichero XML
	 * 
	 * @throws GestorDocException
	 */
	private StringBuffer generarCabecera(String strRegCabecera, boolean bEsKDIV) throws GestorDocException {
		StringBuffer sb = new StringBuffer("");
		try {
			// The operation code depends only on the line count judged by isKDiv: with fewer than
			// three non-blank lines the '.1' code is used, otherwise the 'X' code.
			String strCodOP = "X.PG.DIV.X";
			if (bEsKDIV) {
				strCodOP = "X.PG.DIV.1";
			}
			// The header line must hold at least 98 characters, since the last field ends at index
			// 98. A shorter line throws StringIndexOutOfBoundsException, which the catch turns
			// into GestorDocException. Positions 85 to 92 hold an eight-character date.
			String fechaRef = strRegCabecera.substring(85, 93);
			// Inserts slashes after the second and fourth characters, splitting two, two and four
			// digits: '12345678' becomes '12/34/5678'.
			if (!fechaRef.equals("") && fechaRef.length() == 8) {
				fechaRef = fechaRef.substring(0, 2) + "/" + fechaRef.substring(2, 4) + "/" + fechaRef.substring(4);
			}

			// Resets the buffer and writes the XML prolog and root opening tag, so the header
			// always begins the document.
			sb = new StringBuffer("");
			sb.append(INICIO_XML);

			sb.append("<").append(TAG_CABECERA).append(">");
			// The append order fixes the order of elements inside CABECERA. Fields are cut by
			// position: NIF_ORDENANTE 18–31, NUMERO_PAGOS 32–38, the currency total 48–63, the
			// euro total 64–79, CODIGO_CENTRO_GESTOR 80–84 and NUMERO_SECUENCIAL 93–97. Both
			// totals go through formatearImporte, so a zero total is written as an empty element
			// and a non-numeric total aborts the header.
			sb.append(montarCampoIGAEXML(strCodOP, CODIGO_OP))
					.append(montarCampoIGAEXML(strRegCabecera.substring(80, 85), CODIGO_CENTRO_GESTOR))
					.append(montarCampoIGAEXML(fechaRef, FECHA_REFERENCIA))
					.append(montarCampoIGAEXML(StringUtils.leftPad(strRegCabecera.substring(93, 98), 5, "0"),
							NUMERO_SECUENCIAL))
					.append(montarCampoIGAEXML(strRegCabecera.substring(18, 32), NIF_ORDENANTE))
					.append(montarCampoIGAEXML(StringUtils.leftPad(strRegCabecera.substring(32, 39), 3, "0"),
							NUMERO_PAGOS))
					.append(montarCampoIGAEXML(formatearImporte(strRegCabecera.substring(48, 64)), IMPORTE_TOTAL_DIVISAS))
					.append(montarCampoIGAEXML(formatearImporte(strRegCabecera.substring(64, 80)), IMPORTE_TOTAL_EUROS));

			sb.append("</").append(TAG_CABECERA).append(">");
		} catch (Exception e) {
			// Every failure, including a short line or a bad amount, surfaces as this one
			// exception with the original as its cause.
			throw new GestorDocException("Error al generar la cabecera del TCN de Divisas", e);
		}
		return sb;
	}

	/**
	 * Genera la seccion Detalle del fichero XML
	 * 
	 * @throws GestorDocException
	 */
	private StringBuffer generarDetalle(String strRegDetalle, String strContador) throws GestorDocException {
		StringBuffer sb = new StringBuffer("");
		try {
			// The instance returned here is not kept; later lookups go through the static
			// GestorCfg.obtenerDescripcionCombo.
			GestorCfg.getInstance();
			// A detail line has three address blocks of identical layout, each cut into
			// fixed-width parts. For the beneficiary: calle 153–222, portal 223–238, cp 239–254,
			// ciudad 255–289 and country code 290–291, then departamento through buzón postal from
			// 292 to 727. The highest index read in this method is 2387, so lines shorter than
			// 2388 characters throw.
			String calleBenef = strRegDetalle.substring(153, 223);
			String portalBenef = strRegDetalle.substring(223, 239);
			String cpBenef = strRegDetalle.substring(239, 255);
			String departamentoBenef = strRegDetalle.substring(292, 362);
			String subdepartamentoBenef = strRegDetalle.substring(362, 432);
			String nombreEdificioBenef = strRegDetalle.substring(432, 467);
			String plantaBenef = strRegDetalle.substring(467, 537);
			String habitacionBenef = strRegDetalle.substring(537, 607);
			String distritoBenef = strRegDetalle.substring(607, 642);
			String localidadBenef = strRegDetalle.substring(642, 677);
			String regionBenef = strRegDetalle.substring(677, 712);
			String buzonPostalBenef = strRegDetalle.substring(712, 728);
			String ciudadBenef = strRegDetalle.substring(255, 290);
			// The domicilio is the trimmed parts joined by single spaces; blank parts still
			// contribute their separator. For example, calle 'Mayor', an empty portal and cp
			// '28001' give 'Mayor  28001' with two spaces. Interior spaces survive because
			// montarCampoIGAEXML only trims the ends.
			String domicilioBenef1 = calleBenef.trim() + " " + portalBenef.trim() + " " + cpBenef.trim();
			String domicilioBenef2 = departamentoBenef.trim() + " " + subdepartamentoBenef.trim() + " "
					+ nombreEdificioBenef.trim() + " " + plantaBenef.trim() + " " + habitacionBenef.trim() + " "
					+ distritoBenef.trim() + " " + localidadBenef.trim() + " " + regionBenef.trim() + " " + buzonPostalBenef.trim();
			String domicilioBenef = domicilioBenef1 + " " + domicilioBenef2;
			// The three builders receive the untrimmed parts; construirLinea skips blank parts and
			// trims the others, so padding does not leak into the summaries.
			String direccionBenef = construirDireccion(nombreEdificioBenef, habitacionBenef, calleBenef, portalBenef, plantaBenef);
			String ciudadCompletaBenef = construirCiudad(cpBenef, buzonPostalBenef, ciudadBenef, localidadBenef, regionBenef, distritoBenef);
			String departamentoCompletoBenef = construirDepartamento(departamentoBenef, subdepartamentoBenef);

			// The bank block repeats the beneficiary layout shifted by 760 characters: calle at
			// 913 instead of 153, country code at 1050 instead of 290, and the account number at
			// 1488 right after buzón postal.
			String calleBanco = strRegDetalle.substring(913, 983);
			String portalBanco = strRegDetalle.substring(983, 999);
			String cpBanco = strRegDetalle.substring(999, 1015);
			String departamentoBanco = strRegDetalle.substring(1052, 1122);
			String subdepartamentoBanco = strRegDetalle.substring(1122, 1192);
			String nombreEdificioBanco = strRegDetalle.substring(1192, 1227);
			String plantaBanco = strRegDetalle.substring(1227, 1297);
			String habitacionBanco = strRegDetalle.substring(1297, 1367);
			String distritoBanco = strRegDetalle.substring(1367, 1402);
			String localidadBanco = strRegDetalle.substring(1402, 1437);
			String regionBanco = strRegDetalle.substring(1437, 1472);
			String buzonPostalBanco = strRegDetalle.substring(1472, 1488);
			String ciudadBanco = strRegDetalle.substring(1015, 1050);
			String domicilioBanco1 = calleBanco.trim() + " " + portalBanco.trim() + " " + cpBanco.trim();
			String domicilioBanco2 = departamentoBanco.trim() + " " + subdepartamentoBanco.trim() + " "
					+ nombreEdificioBanco.trim() + " " + plantaBanco.trim() + " " + habitacionBanco.trim() + " "
					+ distritoBanco.trim() + " " + localidadBanco.trim() + " " + regionBanco.trim() + " " + buzonPostalBanco.trim();
			String domicilioBanco = domicilioBanco1 + " " + domicilioBanco2;
			String direccionBanco = construirDireccion(nombreEdificioBanco, habitacionBanco, calleBanco, portalBanco, plantaBanco);
			String ciudadCompletaBanco = construirCiudad(cpBanco, buzonPostalBanco, ciudadBanco, localidadBanco, regionBanco, distritoBanco);
			String departamentoCompletoBanco = construirDepartamento(departamentoBanco, subdepartamentoBanco);

			// The intermediary block follows the same layout again, 794 characters after the bank
			// block: calle at 1707 and country code at 1844.
			String calleIntermed = strRegDetalle.substring(1707, 1777);
			String portalIntermed = strRegDetalle.substring(1777, 1793);
			String cpIntermed = strRegDetalle.substring(1793, 1809);
			String departamentoIntermed = strRegDetalle.substring(1846, 1916);
			String subdepartamentoIntermed = strRegDetalle.substring(1916, 1986);
			String nombreEdificioIntermed = strRegDetalle.substring(1986, 2021);
			String plantaIntermed = strRegDetalle.substring(2021, 2091);
			String habitacionIntermed = strRegDetalle.substring(2091, 2161);
			String distritoIntermed = strRegDetalle.substring(2161, 2196);
			String localidadIntermed = strRegDetalle.substring(2196, 2231);
			String regionIntermed = strRegDetalle.substring(2231, 2266);
			String buzonPostalIntermed = strRegDetalle.substring(2266, 2282);
			String ciudadIntermed = strRegDetalle.substring(1809, 1844);
			String domicilioIntermed1 = calleIntermed.trim() + " " + portalIntermed.trim() + " " + cpIntermed.trim();
			String domicilioIntermed2 = departamentoIntermed.trim() + " " + subdepartamentoIntermed.trim() + " "
					+ nombreEdificioIntermed.trim() + " " + plantaIntermed.trim() + " " + habitacionIntermed.trim() + " "
					+ distritoIntermed.trim() + " " + localidadIntermed.trim() + " " + regionIntermed.trim() + " " + buzonPostalIntermed.trim();
			String domicilioIntermed = domicilioIntermed1 + " " + domicilioIntermed2;
			String direccionBancoIntermed = construirDireccion(nombreEdificioIntermed, habitacionIntermed, calleIntermed, portalIntermed, plantaIntermed);
			String ciudadCompletaBancoIntermed = construirCiudad(cpIntermed, buzonPostalIntermed, ciudadIntermed, localidadIntermed, regionIntermed, distritoIntermed);
			String departamentoCompletoBancoIntermed = construirDepartamento(departamentoIntermed, subdepartamentoIntermed);

			// The append order fixes the element order inside DETALLE. The fifteen address
			// elements of each block come first, in the order beneficiary, bank, intermediary.
			// Within each block the derived direccion, ciudad completa and departamento completo
			// are second to fourth, and every raw part is written trimmed.
			sb.append("<").append(TAG_DETALLE).append(">");
			sb.append(montarCampoIGAEXML(calleBenef, CALLE_BENEFICIARIO))
			.append(montarCampoIGAEXML(direccionBenef, DIRECCION_BENEFICIARIO))
			.append(montarCampoIGAEXML(ciudadCompletaBenef, CIUDAD_COMPLETA_BENEFICIARIO))
			.append(montarCampoIGAEXML(departamentoCompletoBenef, DEPARTAMENTO_COMPLETO_BENEFICIARIO))
			.append(montarCampoIGAEXML(portalBenef, PORTAL_BENEFICIARIO))
			.append(montarCampoIGAEXML(cpBenef, CP_BENEFICIARIO))
			.append(montarCampoIGAEXML(departamentoBenef, DEPARTAMENTO_BENEFICIARIO))
			.append(montarCampoIGAEXML(subdepartamentoBenef, SUBDEPARTAMENTO_BENEFICIARIO))
			.append(montarCampoIGAEXML(nombreEdificioBenef, NOMBREEDIFICIO_BENEFICIARIO))
			.append(montarCampoIGAEXML(plantaBenef, PLANTA_BENEFICIARIO))
			.append(montarCampoIGAEXML(habitacionBenef, HABITACION_BENEFICIARIO))
			.append(montarCampoIGAEXML(distritoBenef, DISTRITO_BENEFICIARIO))
			.append(montarCampoIGAEXML(localidadBenef, LOCALIDAD_BENEFICIARIO))
			.append(montarCampoIGAEXML(regionBenef, REGION_BENEFICIARIO))
			.append(montarCampoIGAEXML(buzonPostalBenef, BUZONPOSTAL_BENEFICIARIO))
			
			.append(montarCampoIGAEXML(calleBanco, CALLE_BANCO))
			.append(montarCampoIGAEXML(direccionBanco, DIRECCION_BANCO))
			.append(montarCampoIGAEXML(ciudadCompletaBanco, CIUDAD_COMPLETA_BANCO_BENEFICIARIO))
			.append(montarCampoIGAEXML(departamentoCompletoBanco, DEPARTAMENTO_COMPLETO_BANCO_BENEFICIARIO))
			.append(montarCampoIGAEXML(portalBanco, PORTAL_BANCO))
			.append(montarCampoIGAEXML(cpBanco, CP_BANCO))
			.append(montarCampoIGAEXML(departamentoBanco, DEPARTAMENTO_BANCO))
			.append(montarCampoIGAEXML(subdepartamentoBanco, SUBDEPARTAMENTO_BANCO))
			.append(montarCampoIGAEXML(nombreEdificioBanco, NOMBREEDIFICIO_BANCO))
			.append(montarCampoIGAEXML(plantaBanco, PLANTA_BANCO))
			.append(montarCampoIGAEXML(habitacionBanco, HABITACION_BANCO))
			.append(montarCampoIGAEXML(distritoBanco, DISTRITO_BANCO))
			.append(montarCampoIGAEXML(localidadBanco, LOCALIDAD_BANCO))
			.append(montarCampoIGAEXML(regionBanco, REGION_BANCO))
			.append(montarCampoIGAEXML(buzonPostalBanco, BUZONPOSTAL_BANCO))
			
			.append(montarCampoIGAEXML(calleIntermed, CALLE_INTERMEDIARIO))
			.append(montarCampoIGAEXML(direccionBancoIntermed, DIRECCION_BANCO_INTERMEDIARIO))
			.append(montarCampoIGAEXML(ciudadCompletaBancoIntermed, CIUDAD_COMPLETA_BANCO_INTERMEDIARIO))
			.append(montarCampoIGAEXML(departamentoCompletoBancoIntermed, DEPARTAMENTO_COMPLETO_BANCO_INTERMEDIARIO))
			.append(montarCampoIGAEXML(portalIntermed, PORTAL_INTERMEDIARIO))
			.append(montarCampoIGAEXML(cpIntermed, CP_INTERMEDIARIO))
			.append(montarCampoIGAEXML(departamentoIntermed, DEPARTAMENTO_INTERMEDIARIO))
			.append(montarCampoIGAEXML(subdepartamentoIntermed, SUBDEPARTAMENTO_INTERMEDIARIO))
			.append(montarCampoIGAEXML(nombreEdificioIntermed, NOMBREEDIFICIO_INTERMEDIARIO))
			.append(montarCampoIGAEXML(plantaIntermed, PLANTA_INTERMEDIARIO))
			.append(montarCampoIGAEXML(habitacionIntermed, HABITACION_INTERMEDIARIO))
			.append(montarCampoIGAEXML(distritoIntermed, DISTRITO_INTERMEDIARIO))
			.append(montarCampoIGAEXML(localidadIntermed, LOCALIDAD_INTERMEDIARIO))
			.append(montarCampoIGAEXML(regionIntermed, REGION_INTERMEDIARIO))
			.append(montarCampoIGAEXML(buzonPostalIntermed, BUZONPOSTAL_INTERMEDIARIO));

			// Identity fields: position 0 is the record type tested by transformar, position 1 is
			// written as ES_BANCO, 2–141 as NOMBRE_NIF_BENEFICIARIO and 142–152 as
			// BIC_BENEFICIARIO. ORGANO and NIF_BENEFICIARIO sit at the end of the line, at 2373
			// and 2374–2387.
			sb.append(montarCampoIGAEXML(strRegDetalle.substring(2373, 2374), ORGANO))
			.append(montarCampoIGAEXML(strRegDetalle.substring(2374, 2388), NIF_BENEFICIARIO))
			.append(montarCampoIGAEXML(strRegDetalle.substring(2, 142), NOMBRE_NIF_BENEFICIARIO))
			.append(montarCampoIGAEXML(strRegDetalle.substring(1, 2), ES_BANCO))
			.append(montarCampoIGAEXML(strRegDetalle.substring(142, 153), BIC_BENEFICIARIO))
			.append(montarCampoIGAEXML(domicilioBenef, DOMICILIO_BENEFICIARIO))
			.append(montarCampoIGAEXML(ciudadBenef, CIUDAD_BENEFICIARIO));
			// The country code is emitted as is and its name looked up in mapPaises; an unknown or
			// blank code gives an empty description element rather than an error.
			String codPaisBenef = strRegDetalle.substring(290, 292);
			String descPaisBenef = getPais(codPaisBenef);
			sb.append(montarCampoIGAEXML(codPaisBenef, CODIGO_PAIS_BENEFICIARIO));
			sb.append(montarCampoIGAEXML(descPaisBenef, DESCRIPCION_PAIS_BENEFICIARIO));
			// FORMA_PAGO at 728 sits between the beneficiary and bank blocks, while the
			// beneficiary's account number 1488–1521 is read from the end of the bank block.
			sb.append(montarCampoIGAEXML(strRegDetalle.substring(728, 729), FORMA_PAGO))
			.append(montarCampoIGAEXML(strRegDetalle.substring(1488, 1522), NUMERO_CUENTA_BENEFICIARIO))
			.append(montarCampoIGAEXML(strRegDetalle.substring(729, 869), NOMBRE_BANCO_BENEFICIARIO))
			.append(montarCampoIGAEXML(strRegDetalle.substring(869, 902), CODIGO_DOMESTICO_BANCO_BENEFICIARIO))
			.append(montarCampoIGAEXML(strRegDetalle.substring(902, 913), CODIGO_BIC_BANCO_BENEFICIARIO))
			.append(montarCampoIGAEXML(domicilioBanco, DOMICILIO_BANCO_BENEFICIARIO))
			.append(montarCampoIGAEXML(ciudadBanco, CIUDAD_BANCO_BENEFICIARIO));

			// Same code-plus-name pattern as for the beneficiary, applied to the bank's country
			// code at 1050–1051.
			String codPaisBancoBenef = strRegDetalle.substring(1050, 1052);
			String descPaisBancoBenef = getPais(codPaisBancoBenef);
			sb.append(montarCampoIGAEXML(codPaisBancoBenef, CODIGO_PAIS_BANCO_BENEFICIARIO));
			sb.append(montarCampoIGAEXML(descPaisBancoBenef, DESCRIPCION_PAIS_BANCO_BENEFICIARIO));
			// Intermediary bank identity fields; its account number 2282–2315 is placed right
			// after its address block.
			sb.append(montarCampoIGAEXML(strRegDetalle.substring(2282, 2316), NUMERO_CUENTA_BANCO_INTERMEDIARIO))
			.append(montarCampoIGAEXML(strRegDetalle.substring(1523, 1663), NOMBRE_BANCO_INTERMEDIARIO))
			.append(montarCampoIGAEXML(strRegDetalle.substring(1663, 1696), CODIGO_DOMESTICO_BANCO_INTERMEDIARIO))
			.append(montarCampoIGAEXML(strRegDetalle.substring(1696, 1707), CODIGO_BIC_BANCO_INTERMEDIARIO))
			.append(montarCampoIGAEXML(domicilioIntermed, DOMICILIO_BANCO_INTERMEDIARIO))
			.append(montarCampoIGAEXML(ciudadIntermed, CIUDAD_BANCO_INTERMEDIARIO));

			// Same code-plus-name pattern, applied to the intermediary's country code at
			// 1844–1845.
			String codPaisBancoInterm = strRegDetalle.substring(1844, 1846);
			String descPaisBancoInterm = getPais(codPaisBancoInterm);
			sb.append(montarCampoIGAEXML(codPaisBancoInterm, CODIGO_PAIS_BANCO_INTERMEDIARIO));
			sb.append(montarCampoIGAEXML(descPaisBancoInterm, DESCRIPCION_PAIS_BANCO_INTERMEDIARIO));
			// The currency code is trimmed only for the description lookup; the element itself
			// gets the raw three characters, which montarCampoIGAEXML trims anyway.
			String codigoMoneda = strRegDetalle.substring(2316, 2319).trim();
			String descripcionMoneda = GestorCfg.obtenerDescripcionCombo(TBTMONEDAS, codigoMoneda);
			// The amounts at 2319–2333 and 2334–2348 carry two implied decimals and the exchange
			// rate at 2349–2360 carries six. All three are made positive and written with a comma,
			// and a zero becomes an empty value. ES_IBAN is 'S' when position 1522 holds 'I' in
			// either case, otherwise 'N'.
			sb.append(montarCampoIGAEXML(strRegDetalle.substring(2316, 2319), CODIGO_MONEDA))
			.append(montarCampoIGAEXML(descripcionMoneda, DESCRIPCION_MONEDA))
			.append(montarCampoIGAEXML(formatearImporte(strRegDetalle.substring(2319, 2334)), IMPORTE_DIVISAS))
			.append(montarCampoIGAEXML(formatearImporte(strRegDetalle.substring(2334, 2349)), IMPORTE_A_EUROS))
			.append(montarCampoIGAEXML(formatearTipo(strRegDetalle.substring(2349, 2361)), TIPO_CAMBIO))
			.append(montarCampoIGAEXML((strRegDetalle.substring(1522, 1523)).equalsIgnoreCase("I") ? "S" : "N", ES_IBAN));

			sb.append("</").append(TAG_DETALLE).append(">");

		} catch (Exception e) {
			// Any substring, parse or lookup failure in the record aborts this detail and, through
			// transformar, the whole file.
			throw new GestorDocException("Error al generar Detalle", e);
		}
		return sb;
	}

	/**
	 * Appends alias, a space and the trimmed valor to entrada when valor is not blank, preceded by
	 * separador unless entrada itself is blank; a blank valor returns entrada unchanged. With
	 * entrada 'Edificio Torre', alias 'Portal' and valor ' 3 ' the result is 'Edificio Torre,
	 * Portal 3'.
	 */
	private String construirLinea(String entrada, String alias, String valor, String separador) {

		String salida = entrada;
		String separadorSalida = separador;
		// isBlank treats null, empty and whitespace-only alike, so all-space padded fields are
		// skipped.
		if (!StringUtils.isBlank(valor)) {
			if (StringUtils.isBlank(entrada)) {
				separadorSalida = "";
			}
			salida += separadorSalida + alias + " " + valor.trim();
		}
		return salida;
	}

	/**
	 * Parts are added in the order edificio, habitación, calle, portal, piso. The calle part has
	 * an empty label, so its text follows the separator plus a lone space: edificio 'Torre', calle
	 * 'Mayor' and portal '3' give 'Edificio Torre,  Mayor, Portal 3'. When calle is the first
	 * non-blank part, the result starts with a space, which montarCampoIGAEXML trims.
	 */
	private String construirDireccion(String nombreEdificio, String habitacion, String calle, String portal,
			String planta) {
		String direccion = "";
		direccion = construirLinea(direccion, "Edificio", nombreEdificio, SEPARADOR_CAMPOS);
		direccion = construirLinea(direccion, "Habitación", habitacion, SEPARADOR_CAMPOS);
		direccion = construirLinea(direccion, "", calle, SEPARADOR_CAMPOS);
		direccion = construirLinea(direccion, "Portal", portal, SEPARADOR_CAMPOS);
		direccion = construirLinea(direccion, "Piso", planta, SEPARADOR_CAMPOS);

		return direccion;
	}

	/**
	 * Labels are added in the fixed order código postal, buzón postal, ciudad, localidad, región,
	 * distrito. Blank parts are dropped together with their labels and separators, so all-blank
	 * input gives an empty string and hence an empty element.
	 */
	private String construirCiudad(String cp, String buzonPostal, String ciudad, String localidad, String region,
			String distrito) {
		String ciudadCompleta = "";
		ciudadCompleta = construirLinea(ciudadCompleta, "Código Postal", cp, SEPARADOR_CAMPOS);
		ciudadCompleta = construirLinea(ciudadCompleta, "Buzón Postal", buzonPostal, SEPARADOR_CAMPOS);
		ciudadCompleta = construirLinea(ciudadCompleta, "Ciudad", ciudad, SEPARADOR_CAMPOS);
		ciudadCompleta = construirLinea(ciudadCompleta, "Localidad", localidad, SEPARADOR_CAMPOS);
		ciudadCompleta = construirLinea(ciudadCompleta, "Región", region, SEPARADOR_CAMPOS);
		ciudadCompleta = construirLinea(ciudadCompleta, "Distrito", distrito, SEPARADOR_CAMPOS);
		return ciudadCompleta;
	}

	/**
	 * Gives 'Departamento X, Subdepartamento Y', either half alone without a separator, or an
	 * empty string when both are blank.
	 */
	private String construirDepartamento(String departamento, String subdepartamento) {
		String departamentoCompleto = "";
		departamentoCompleto = construirLinea(departamentoCompleto, "Departamento", departamento, SEPARADOR_CAMPOS);
		departamentoCompleto = construirLinea(departamentoCompleto, "Subdepartamento", subdepartamento,
				SEPARADOR_CAMPOS);

		return departamentoCompleto;
	}

	/* PRIVATE UTILIDADES PARA GENERAR EL XML */

	/**
	 * Genera un tag XML
	 * 
	 * @param strValor
	 * @param alias
	 * @throws GestorDocException
	 */
	private StringBuffer montarCampoIGAEXML(String strValor, String alias) throws GestorDocException {
		// Trims the value and splits any ']]>' inside it so the CDATA section cannot close early:
		// 'a]]>b' is written as 'a]]]]><![CDATA[>b', which a parser reads back as 'a]]>b'. The
		// value must not be null, since trim is called on it.
		StringBuffer sb = new StringBuffer("");
		String valorCData = strValor.trim().replace("]]>", "]]]]><![CDATA[>");
		sb = sb.append("<").append(alias).append(">").append("<![CDATA[").append(valorCData).append("]]>").append("</")
				.append(alias).append(">");

		return sb;
	}

	/**
	 * Metodo formatearTipo
	 * 
	 * @param strTipoCambio
	 * @throws GestorDocException
	 */
	private String formatearTipo(String strTipoCambio) throws GestorDocException {
		try {
			// The rate carries six implied decimals: '000001234567' becomes 1.234567 and is
			// written '1,234567'. Dividing by a power of ten always terminates, so divide cannot
			// fail for lack of precision. Spaces or letters in the field make the BigDecimal
			// constructor throw, which is reported as GestorDocException.
			BigDecimal bImp = new BigDecimal(strTipoCambio).divide(new BigDecimal(1000000));
			// compareTo ignores scale, so any all-zero field counts as zero and yields an empty
			// string rather than '0,000000'.
			if (bImp.compareTo(new BigDecimal(0)) == 0) {
				strTipoCambio = "";
			} else {
				// DecimalFormat uses the default locale's symbols; the replace turns a point into
				// a comma and leaves a comma unchanged, so both point and comma locales give a
				// comma. abs drops any sign, so '-1000000' gives '1,000000'.
				DecimalFormat df = new DecimalFormat("0.000000");
				strTipoCambio = df.format(bImp.abs());
				strTipoCambio = strTipoCambio.replace('.', ',');
			}
			return strTipoCambio;
		} catch (Exception e) {
			throw new GestorDocException("Error al formatear Tipo", e);
		}
	}
	/**
	 * Metodo formatearImporte
	 * 
	 * @param strImporte
	 * @throws GestorDocException
	 */
	private String formatearImporte(String strImporte) throws GestorDocException {
		try {
			// Amounts carry two implied decimals: '000000000012345' becomes 123.45 and is written
			// '123,45'. Zero gives an empty string, and a negative value loses its sign, as in
			// formatearTipo.
			BigDecimal bImp = new BigDecimal(strImporte).divide(new BigDecimal(100));
			if (bImp.compareTo(new BigDecimal(0)) == 0) {
				strImporte = "";
			} else {
				DecimalFormat df = new DecimalFormat("0.00");
				strImporte = df.format(bImp.abs());
				strImporte = strImporte.replace('.', ',');
			}
			return strImporte;
		} catch (Exception e) {
			throw new GestorDocException("Error al formatear Importe", e);
		}
	}

	@Override
	public byte[] transformar(byte[] fichero) throws GestorDocException {
		// The input is only a placeholder here: the method either replaces it with the XML bytes
		// or throws, so the input array itself is never returned.
		byte[] ficheroSalida = fichero;
		try {
			// A null input throws inside the try, so the catch below wraps it again under the
			// general message.
			if (fichero == null)
				throw new GestorDocException("Problemas con el fichero de entrada: null");

			// Decodes with the encoding that EncodingUtils reports, falling back to the platform
			// default when it reports a blank one; the same charset encodes the output.
			Charset charset = Charset.defaultCharset();
			String encoding = EncodingUtils.getEncoding(fichero);
			if (StringUtils.isNotBlank(encoding))
				charset = Charset.forName(encoding);
			String str = new String(fichero, charset);
			// split treats CR and LF each as a separator and drops empty tokens, so CRLF, bare LF
			// and blank lines all collapse, and indices count only non-empty lines. Empty input
			// yields no lines, and lineas[0] then throws.
			String[] lineas = StringUtils.split(str, "\r\n");
			StringBuffer sb = null;
			// The first line is always treated as the header, whatever its content.
			sb = generarCabecera(lineas[0], isKDiv(lineas));

			// Every line, header included, is checked; only lines of at least 760 characters whose
			// first character is '2' become DETALLE elements, and all others are skipped without
			// error.
			for (int i = 0; i < lineas.length; i++) {
				if ((lineas[i] != null) && (lineas[i].length() >= 760)) {
					if (lineas[i].substring(0, 1).equals("2")) {
						sb.append(generarDetalle(lineas[i], String.valueOf(i)));

						if (i < lineas.length) {
							// Each detail element is followed by a CRLF inside the root element.
							sb.append("\r\n");
						}
					}
				}
			}
			sb.append(FINAL_XML);
			// The buffer is converted only here, after FINAL_XML has closed the root element.
			ficheroSalida = sb.toString().getBytes(charset);
		} catch (Exception e) {
			throw new GestorDocException("Error al transformar Divisas en TCN", e);
		}
		
		return ficheroSalida;
		
	}

	/**
	 * The forced-conversion argument is ignored, so both overloads give the same output.
	 */
	@Override
	public byte[] transformar(byte[] fichero, String conversionForzada) throws GestorDocException {
		return transformar(fichero);
	}

	/**
	 * Counts the non-blank lines left after splitting: a header plus one detail gives 2 and
	 * selects the '.1' operation code in generarCabecera, while a header plus two details gives 3
	 * and does not.
	 */
	private boolean isKDiv(String[] lineas) {
		return lineas.length < 3;
	}

	/**
	 * Looks the name up through GestorCfg instead of mapPaises, passes its platform-charset bytes
	 * through EncodingUtils.getBytesConverted and decodes the result as UTF-8. Any exception in
	 * that conversion, including one from a null description, is swallowed, and the looked-up
	 * value is returned unchanged.
	 */
	public String getPaisOld(String codPais) throws GestorDocException {
		String descPais = GestorCfg.obtenerDescripcionCombo(TBTPAISES, codPais);
		try {
			byte[] byteDescPais = EncodingUtils.getBytesConverted(descPais.getBytes(), StandardCharsets.UTF_8.toString());
			descPais = new String(byteDescPais, StandardCharsets.UTF_8.toString());		
		} catch (Exception e) {
			//Dejamos el valor por defecto
		}		
		return descPais;
	}
	/**
	 * Used for all three country descriptions in generarDetalle. The lookup is exact, so a code
	 * that is null, blank or absent from mapPaises gives an empty string.
	 */
	public String getPais(String codPais) throws GestorDocException {	
		String descPais = mapPaises.get(codPais);
		if (descPais == null) {
			descPais = "";
		}
		return descPais;
	}

}
