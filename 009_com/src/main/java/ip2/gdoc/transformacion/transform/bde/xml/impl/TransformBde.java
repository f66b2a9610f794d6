/*
 * Converts a fixed-width text file of transfer records into an XML document encoded as
 * WINDOWS-1252. transformar decodes the bytes, writes the declaration and root element, and then
 * picks a line parser from codBanco: "9000" goes to agregarTransferenciasXMLBcoEs, "PGM" goes to
 * agregarTransferenciasXMLPagosMasivos under a different root, and any other value goes to
 * agregarTransferenciasXMLBcoPriv. The mass-payment parser is table driven: procesaLinea walks
 * arrays of {start, end, format, tag} and hands each slice to procesaDato, which applies the
 * escaping and number, IBAN or date formatting helpers. The static methods
 * esFicheroPagosMasivosOPagosPlural and esFicheroBdeTsa let callers classify raw bytes before
 * transforming them, and the only instance state is the codBanco given to the constructor.
 */
package ip2.gdoc.transformacion.transform.bde.xml.impl;

import ip2.gdoc.core.excepciones.GestorDocException;
import ip2.gdoc.core.utilidades.EncodingUtils;
import ip2.gdoc.core.utilidades.NumeroUtils;
import ip2.gdoc.transformacion.transform.Transformer;

import java.nio.charset.Charset;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Transforma ficheros de transferencias en xml.
 * <p>
 * El fichero xml generado se va a dividir en los siguientes elementos:
 * - Transferencia BDE.
 * Transferencias: [TRANSFERENCIA[NUMTRANSF][IMPORTE][NIF][C.C.C][NOMBRE][CONCEPTO][PORCUENTA]*]*
 * - Pagos Masivos.
 * PagosMasivos: [TRANSFERENCIA[TAG1]...[TAGN]*TRANSFERENCIA]*PagosMasivos
 */
public class TransformBde implements Transformer {

    /**
     * Closing tags. The parsers append each one after an escaped value, paired with the matching
     * opening tag declared below.
     */
    private static final String L1_IMPORTE = "</IMPORTE>";
    private static final String L2_NIF = "</NIF>";
    private static final String L3_NUMREG = "</NUMREG>";
    private static final String L4_NUMTRANSF = "</NUMTRANSF>";
    private static final String L5_OTRASTRANSF = "</OTRASTRANSF>";
    private static final String L6_TOTCLAVES = "</TOTCLAVES>";
    private static final String L7_TOTREG = "</TOTREG>";
    private static final String L8_TRANSFERENCIA = "</TRANSFERENCIA>";
    /**
     * Opening tags paired with the closing tags above. The same IMPORTE pair is used twice per
     * transfer: once for the formatted amount and once for the raw amount.
     */
    private static final String L9_IMPORTE = "<IMPORTE>";
    private static final String L10_NIF = "<NIF>";
    private static final String L11_NUMREG = "<NUMREG>";
    private static final String L12_NUMTRANSF = "<NUMTRANSF>";
    private static final String L13_TOTCLAVES = "<TOTCLAVES>";
    private static final String L14_TOTREG = "<TOTREG>";
    private static final String L15_TRANSFERENCIA = "<TRANSFERENCIA>";
    private static final String L16_ERROR_AL_INCLUIR_TRANSFERENCIAS_EN_EL_FICHERO_XML =
        "Error al incluir transferencias en el fichero xml: ";
    /**
     * Logger
     */
    private static final Logger log = LoggerFactory.getLogger(TransformBde.class);

    /**
     * Constantes
     */
    private static String SALTO_LINEA = "\r\n";
    /**
     * Passed as the decimal count to formatNumero and formatNumeroString, whose split point is
     * fixed at the last two characters of the value.
     */
    private static int iDecimales = 2;

    /**
     * Accepted values of the three-character VERSFICH slice at the start of the first line.
     * esFicheroPagosMasivosOPagosPlural returns true only for one of these two codes.
     */
    private static String CODIGO_FICHEROS_MASIVOS = "V10";
    private static String CODIGO_FICHEROS_PLURAL = "V20";

    private static String LITERAL_IMPORTE = "IMPORTE";

    /**
     * Format names stored in slot POS_CONFIG_FORMATO of each configuration row and matched by
     * equals in procesaDato. Any name that procesaDato does not recognise yields an empty element
     * body.
     */
    private static String FORMATO_STRING = "STRING";
    private static String FORMATO_STRING_ESCAPE = "STRING_ESCAPADO";
    private static String FORMATO_IMPORTE = LITERAL_IMPORTE;
    private static String FORMATO_IMPORTESTRING = "IMPORTESTRING";
    private static String FORMATO_FECHA = "FECHA";
    private static String FORMATO_IBAN = "IBAN";
    private static String FORMATO_REFFECHA = "FORMATO_REFFECHA";

    private static final String TAG_PGM_LINEA = "TRANSFERENCIA";
    private static final String TAG_PGM_NUMERO_LINEAS = "NUMERO_LINEAS";
    private static final String TAG_PGM_TAMANYO_FICHERO = "TAMANYO_FICHERO";

    private static final String TAG_PGM_VERSFICH = "VERSFICH"; // Identifica el tipo de fichero de pagos masivos.
    private static final String TAG_PGM_CODOFICON = "CODOFICON";
    private static final String TAG_PGM_CODCENGESPAGMAS = "CODCENGESPAGMAS";
    private static final String TAG_PGM_FECREFPAGMAS = "FECREFPAGMAS";
    private static final String TAG_PGM_NUMPAGMAS = "NUMPAGMAS";
    /**
     * Uses the same element name, NUMTRANSF, that the other parsers use for the transfer number.
     */
    private static final String TAG_PGM_NUMTRAFGES = "NUMTRANSF"; // Num. trans. gestion
    private static final String TAG_PGM_CODBIC = "BIC"; // Codigo BIC
    private static final String TAG_PGM_CODCTAIBAN = "IBAN";
    private static final String TAG_PGM_IMPLIQ = LITERAL_IMPORTE; // Importe en euros.
    private static final String TAG_PGM_IMPLIQ_STRING = "IMPORTE_STRING"; // Importe en euros.
    private static final String TAG_PGM_DENTER = "NOMBRE"; // Nombre Beneficiario
    /**
     * These tags are empty, so procesaLinea skips the matching slices in the output. The slices
     * are still cut with substring, so each line must still reach position 470.
     */
    private static final String TAG_PGM_CONTDENTER1 = "";
    private static final String TAG_PGM_CONTDENTER2 = "";
    private static final String TAG_PGM_DIRTER = "";
    private static final String TAG_PGM_PLATER = "";
    private static final String TAG_PGM_PROVTER = "";
    private static final String TAG_PGM_DESCC = "DESCC"; // Concepto linea 1
    private static final String TAG_PGM_DESCC2 = "DESCC2"; // Concepto linea 2
    private static final String TAG_PGM_PORCTADE = "PORCTADE";
    private static final String TAG_PGM_PORCTADE2 = "PORCTADE2";
    private static final String TAG_PGM_CODTER = "NIF"; // Cod. fiscal Beneficiario
    private static final String TAG_PGM_CVEAUT = "CVEAUT";

    /**
     * Posiciones dentro de cada configuracion de dato: inicio, fin, formato y etiqueta.
     * Los datos con etiqueta vacia no se incluyen en el xml.
     */
    private static final int POS_CONFIG_INICIO = 0;
    /**
     * Slot indexes into each configuration row. procesaLinea reads the row through these indexes.
     */
    private static final int POS_CONFIG_FINAL = 1;
    private static final int POS_CONFIG_FORMATO = 2;
    private static final int POS_CONFIG_TAG = 3;

    /**
     * Constantes de configuracion.
     * a) Linea 0. Posiciones para la linea 0, con etiquetas comunes a todas las lineas.
     * b) Compuesto. Todas las posiciones agrupadas, aplicado a cada linea.
     */
    private static final String[] PGM_VERSFICH = { "1", "3", FORMATO_STRING, TAG_PGM_VERSFICH };
    private static final String[] PGM_CODOFICON = { "4", "8", FORMATO_STRING, TAG_PGM_CODOFICON };
    private static final String[] PGM_CODCENGESPAGMAS = { "9", "13", FORMATO_STRING, TAG_PGM_CODCENGESPAGMAS };
    private static final String[] PGM_FECREFPAGMAS = { "14", "21", FORMATO_REFFECHA, TAG_PGM_FECREFPAGMAS };
    private static final String[] PGM_NUMPAGMAS = { "22", "26", FORMATO_STRING, TAG_PGM_NUMPAGMAS };
    private static final String[] PGM_NUMTRAFGES = { "27", "32", FORMATO_STRING, TAG_PGM_NUMTRAFGES };
    private static final String[] PGM_CODBIC = { "33", "43", FORMATO_STRING, TAG_PGM_CODBIC };
    private static final String[] PGM_CODCTAIBAN = { "44", "77", FORMATO_IBAN, TAG_PGM_CODCTAIBAN };
    /**
     * The same slice, 78–92, feeds two rows. IMPORTE gets the value with a point inserted and then
     * passed through NumeroUtils.formatearNumero. IMPORTE_STRING gets only the inserted point, so
     * "000000000012345" becomes "0000000000123.45".
     */
    private static final String[] PGM_IMPLIQ = { "78", "92", FORMATO_IMPORTE, TAG_PGM_IMPLIQ };
    private static final String[] PGM_IMPLIQ_STRING = { "78", "92", FORMATO_IMPORTESTRING, TAG_PGM_IMPLIQ_STRING };
    /**
     * Free-text fields use the STRING_ESCAPADO format, which wraps the value in CDATA instead of
     * entity-escaping it.
     */
    private static final String[] PGM_DENTER = { "93", "128", FORMATO_STRING_ESCAPE, TAG_PGM_DENTER };
    private static final String[] PGM_CONTDENTER1 = { "129", "164", FORMATO_STRING, TAG_PGM_CONTDENTER1 };
    private static final String[] PGM_CONTDENTER2 = { "165", "200", FORMATO_STRING, TAG_PGM_CONTDENTER2 };
    private static final String[] PGM_DIRTER = { "201", "236", FORMATO_STRING, TAG_PGM_DIRTER };
    private static final String[] PGM_PLATER = { "237", "272", FORMATO_STRING, TAG_PGM_PLATER };
    private static final String[] PGM_PROVTER = { "273", "308", FORMATO_STRING, TAG_PGM_PROVTER };
    private static final String[] PGM_DESCC = { "309", "344", FORMATO_STRING_ESCAPE, TAG_PGM_DESCC };
    private static final String[] PGM_DESCC2 = { "345", "380", FORMATO_STRING_ESCAPE, TAG_PGM_DESCC2 };
    private static final String[] PGM_PORCTADE = { "381", "416", FORMATO_STRING_ESCAPE, TAG_PGM_PORCTADE };
    private static final String[] PGM_PORCTADE2 = { "417", "452", FORMATO_STRING_ESCAPE, TAG_PGM_PORCTADE2 };
    private static final String[] PGM_CODTER = { "453", "464", FORMATO_STRING, TAG_PGM_CODTER };
    private static final String[] PGM_CVEAUT = { "465", "470", FORMATO_STRING, TAG_PGM_CVEAUT };

    private static final String[][] PGM_CONFIGURACION =
        {
            PGM_VERSFICH, PGM_CODOFICON, PGM_CODCENGESPAGMAS, PGM_FECREFPAGMAS,
            PGM_NUMPAGMAS, PGM_NUMTRAFGES, PGM_CODBIC, PGM_CODCTAIBAN, PGM_IMPLIQ, PGM_IMPLIQ_STRING, PGM_DENTER,
            PGM_CONTDENTER1, PGM_CONTDENTER2, PGM_DIRTER, PGM_PLATER,
            PGM_PROVTER, PGM_DESCC, PGM_DESCC2, PGM_PORCTADE, PGM_PORCTADE2, PGM_CODTER, PGM_CVEAUT
        };

    /**
     * Header fields read only from the first line and written before any TRANSFERENCIA element.
     */
    private static final String[][] PGM_CONFIGURACION_LINEA_0 =
        {
            PGM_VERSFICH, PGM_CODOFICON, PGM_CODCENGESPAGMAS, PGM_FECREFPAGMAS, PGM_NUMPAGMAS
        };

    /**
     * Escape. Escape sencillo para el caracter especial.
     */
    private static final String PREFIJO_ESCAPE_XML = "<![CDATA[";
    private static final String SUFIJO_ESCAPE_XML = "]]>";

    /**
     * Constantes Otros movimientos.
     */

    private static final String TAG_OTROS_NOMBRE = "NOMBRE";
    private static final String TAG_OTROS_CONCEPTO = "CONCEPTO";
    private static final String TAG_OTROS_PORCUENTA = "PORCUENTA";
    private static final String TAG_OTROS_REFBEF = "REFBEF";
    private static final String TAG_OTROS_NUMULTORD = "NUMULTORD";

    /**
     * Opening and closing pairs that put a value in a CDATA section inside the named element.
     */
    private static final String TAG_OTROS_NOMBRE_INI = "<NOMBRE><![CDATA[";
    private static final String TAG_OTROS_NOMBRE_FIN = "]]></NOMBRE>";
    private static final String TAG_OTROS_CONCEPTO_INI = "<CONCEPTO><![CDATA[";
    private static final String TAG_OTROS_CONCEPTO_FIN = "]]></CONCEPTO>";
    private static final String TAG_OTROS_PORCUENTA_INI = "<PORCUENTA><![CDATA[";
    private static final String TAG_OTROS_PORCUENTA_FIN = "]]></PORCUENTA>";
    private static final String TAG_OTROS_REFBEF_INI = "<REFBEF><![CDATA[";
    private static final String TAG_OTROS_REFBEF_FIN = "]]></REFBEF>";
    private static final String TAG_OTROS_NUMULTORD_INI = "<NUMULTORD><![CDATA[";
    private static final String TAG_OTROS_NUMULTORD_FIN = "]]></NUMULTORD>";

    /**
     * String para identificar el banco.
     */
    private String codBanco;

    /**
     * <p>
     * Constructor de la clase con único parámetro.
     * </p>
     *
     * @param codBanco <code>String</code> con el código.
     */
    public TransformBde(String codBanco) {
        super();
        // Compared with StringUtils.equalsIgnoreCase in transformar, so "pgm" matches "PGM". A
        // null code matches neither literal and falls through to the private-bank parser.
        this.codBanco = codBanco;
    }

    /**
     * Convierte el fichero en xml con un formato.
     *
     * @return bytes xml
     * @throws GestorDocException
     */
    @Override
    public byte[] transformar(byte[] fichero)
        throws GestorDocException {
        // Accumulates the whole document. The PGM branch replaces it because the default root has
        // already been appended.
        StringBuilder sbXML = new StringBuilder("");
        try {
            // The bytes are decoded with their detected charset, and the result is
            // encoded as WINDOWS-1252 at the end, matching the encoding declared in the header.
            String strFicheroTSA = new String(fichero, EncodingUtils.getCharset(fichero));
            String cabecera = "<?xml version=\"1.0\" encoding=\"WINDOWS-1252\"?>";
            String raiz = "<TRANSFERENCIAS descripcion=\"TRANSFERENCIAS DEL BCO DE ESP.\" "
                + "fecha=\"16/11/2012\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
                + "xsi:schemaLocation=\"http://www.pap.minhap.gob.es/ficherosxsd/Transferencias Transferencias.xsd\">";

            sbXML.append(cabecera);
            sbXML.append(raiz);
            // Empty input, or input longer than 10,000,000 characters, skips every parser. The
            // result is then only the declaration, the root element and its closing tag.
            if (strFicheroTSA.length() > 0 && strFicheroTSA.length() <= 10000000) {
                if (StringUtils.equalsIgnoreCase(this.codBanco, "9000"))
                    sbXML.append(agregarTransferenciasXMLBcoEs(strFicheroTSA));
                else if (StringUtils.equalsIgnoreCase(this.codBanco, "PGM")) {
                    //Cambio de raiz.
                    raiz =
                        "<TRANSFERENCIAS descripcion=\"TRANSFERENCIAS FICHERO DE PAGOS MULTIPLES.\" "
                            + "fecha=\"16/11/2012\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
                            + "xsi:schemaLocation=\"http://www.pap.minhap.gob.es/ficherosxsd/PagMasTransferencias PagMasTransferencias.xsd\">";
                    // Starts over so that the default root written above is not left in front of
                    // the mass-payment root.
                    sbXML = new StringBuilder("");
                    sbXML.append(cabecera);
                    sbXML.append(raiz);
                    sbXML.append(agregarTransferenciasXMLPagosMasivos(strFicheroTSA));
                }
                else
                    sbXML.append(agregarTransferenciasXMLBcoPriv(strFicheroTSA));
            }
            // Appended in every non-exception path, including the path where the size check
            // skipped parsing.
            sbXML.append("</TRANSFERENCIAS>");

        } catch (Exception e) {
            // Any exception, including the GestorDocException thrown by the parsers, is rewrapped.
            // The message uses the exception's toString, so it includes the original class name.
            throw new GestorDocException("Error al transformar el fichero BDE: " + e);
        }
        // String.getBytes with a Charset replaces characters that WINDOWS-1252 cannot represent
        // with that charset's replacement byte instead of failing.
        return sbXML.toString().getBytes(Charset.forName("WINDOWS-1252"));
    }

    private String agregarTransferenciasXMLBcoEs(String fichero) throws GestorDocException {
        boolean bSEPA = false;
        StringBuilder sbXML = new StringBuilder("");
        try {
            String strSalto = "\r\n";
            // StringUtils.split treats each character of the separator string as a separator and
            // merges runs of them. A lone \r or \n therefore also splits, and blank lines produce
            // no element.
            String[] lineas = StringUtils.split(fichero, strSalto);
            int i = 0;
            while (i < lineas.length) {
                String linea = lineas[i];
                //Comprobacion de que fichero SEPA, comprobado en el inicio de la linea.
                if (linea.startsWith("01")) {
                    bSEPA = true;
                    break;
                }

                //Fichero no SEPA: se considera linea a linea.
                if (linea.startsWith("2")) {
                    sbXML.append("<TRANSFERENCIA>");
                    // Offsets here are 0-based substring bounds. A "2" line shorter than 445
                    // characters throws, and the whole transformation fails as a
                    // GestorDocException.
                    sbXML.append(L12_NUMTRANSF).append(escaparTexto(linea.substring(30, 35).trim())).append(L4_NUMTRANSF);
                    StringBuffer sbImporte = new StringBuffer();
                    // Joins the integer part (57–70) and the decimals (70–72) with a point. For
                    // example, "0000000001234" and "56" give "0000000001234.56". Both IMPORTE
                    // elements below derive from this value.
                    sbImporte.append(linea.substring(57, 70).trim()).append(".").append(
                        linea.substring(70, 72).trim());
                    sbXML.append(L9_IMPORTE).append(
                        escaparTexto(NumeroUtils.formatearNumero(sbImporte.toString(), true))).append(L1_IMPORTE);
                    sbXML.append(L9_IMPORTE).append(escaparTexto(sbImporte.toString())).append(L1_IMPORTE);
                    // The name goes in CDATA, with '<' and '>' replaced by spaces rather than
                    // escaped. The same treatment applies to CONCEPTO and PORCUENTA.
                    sbXML.append("<NOMBRE><![CDATA[").append(
                        linea.substring(72, 180).trim().replace('<', ' ').replace('>', ' ')).append("]]></NOMBRE>");
                    sbXML.append(L10_NIF).append(escaparTexto(linea.substring(433, 445).trim())).append(L2_NIF);
                    sbXML.append("<C.C.C>").append(escaparTexto(linea.substring(36, 56).trim())).append("</C.C.C>");
                    // A single character taken from index 432, just before the NIF field.
                    sbXML.append("<TIPOTRANSF>").append(escaparTexto(linea.substring(432, 433).trim())).append("</TIPOTRANSF>");
                    sbXML.append("<CONCEPTO><![CDATA[").append(
                        linea.substring(288, 360).trim().replace('<', ' ').replace('>', ' ')).append(
                        "]]></CONCEPTO>");
                    sbXML.append("<PORCUENTA><![CDATA[").append(
                        linea.substring(360, 432).trim().replace('<', ' ').replace('>', ' ')).append(
                        "]]></PORCUENTA>");
                    sbXML.append(L8_TRANSFERENCIA);
                }

                i++;
            }

            // Fichero SEPA BDE.
            boolean bTransferenciaAbierta = false;
            boolean bOtrasTransferenciaAbierta = false;
            if (bSEPA) {
                i = 0;
                while (i < lineas.length) {
                    String linea = lineas[i];

                    //Inicio datos para fichero transferencias. 
                    if (linea.startsWith("03SCT34145002")) {
                        if (bTransferenciaAbierta)
                            sbXML.append(L8_TRANSFERENCIA);
                        sbXML.append(L15_TRANSFERENCIA);
                        bTransferenciaAbierta = true;
                        sbXML.append(L12_NUMTRANSF).append(escaparTexto(linea.substring(572, 579).trim())).append(L4_NUMTRANSF);
                        //Si el importe es cero, se toma de la posicion alternativa.
                        String strImporte = linea.substring(83, 92);
                        String decimales = linea.substring(92, 94);
                        if (NumberUtils.toLong(strImporte) == 0) {
                            strImporte = linea.substring(585, 598);
                            decimales = linea.substring(598, 600);
                        }

                        // The formatted integer part and the raw decimals are joined with a point.
                        // The second IMPORTE element repeats the raw digits with the same
                        // decimals.
                        String importe = NumeroUtils.formatearNumero(strImporte, true) + "." + decimales;
                        sbXML.append(L9_IMPORTE).append(escaparTexto(importe)).append(L1_IMPORTE);
                        sbXML.append(L9_IMPORTE).append(escaparTexto(strImporte)).append(".").append(
                            escaparTexto(decimales)).append(L1_IMPORTE);

                        sbXML.append("<NOMBRE><![CDATA[").append(
                            linea.substring(106, 176).trim().replace('<', ' ').replace('>', ' ')).append("]]></NOMBRE>");
                        String strIban = linea.substring(49, 83).trim();
                        sbXML.append("<IBAN>").append(escaparTexto(formatIBAN(strIban))).append("</IBAN>");
                        sbXML.append("<BIC>").append(escaparTexto(
                            linea.substring(95, 106).trim().replace('<', ' ').replace('>', ' '))).append("</BIC>");
                        sbXML.append("<CONCEPTO><![CDATA[").append(
                            linea.substring(318, 458).trim().replace('<', ' ').replace('>', ' ')).append(
                            "]]></CONCEPTO>");

                        // NUMOP is the trimmed text after the first "++" in positions 13–48. For
                        // example, "ABC++ 123" gives "123", and a value without "++" gives an
                        // empty element.
                        String numOrd = linea.substring(13, 48).trim();
                        String numOper = "";
                        if(StringUtils.isNotBlank(numOrd)){
                            if(StringUtils.contains(numOrd,"++"))
                                numOper = StringUtils.substringAfter(numOrd,"++").trim();
                        }
                                    
                        sbXML.append("<NUMOP>").append(escaparTexto(numOper)).append("</NUMOP>");
                        sbXML.append("<REFBEF><![CDATA[").append(
                            linea.substring(458, 493).trim().replace('<', ' ').replace('>', ' ')).append("]]></REFBEF>");

                    } else if (linea.startsWith("03SCT34145003")) {
                        // A "003" record adds NUMOP and NUMULTORD to the currently open
                        // TRANSFERENCIA element. It neither opens nor closes that element.
                        String numOrd = linea.substring(13, 48).trim();
                        String numOper = "";
                        if(StringUtils.isNotBlank(numOrd)){
                            if(StringUtils.contains(numOrd,"++"))
                                numOper = StringUtils.substringAfter(numOrd,"++").trim();
                        }
                        
                        sbXML.append("<NUMOP>").append(escaparTexto(numOper)).append("</NUMOP>");
                        sbXML.append("<NUMULTORD><![CDATA[").append(linea.substring(191, 261).trim().replace('<',
                            ' ').replace('>', ' ')).append("]]></NUMULTORD>");

                    } else if (linea.startsWith("03SCT34145004")) {
                        // The NIF is read from 50–85, or from 121–156 when that range is blank.
                        // This record then closes the transfer that the "002" record opened.
                        if (linea.substring(50, 85).trim().equals(""))
                            sbXML.append(L10_NIF).append(escaparTexto(linea.substring(121, 156).trim().replace('<',
                                 ' ').replace('>', ' '))).append(L2_NIF);
                        else
                            sbXML.append(L10_NIF).append(escaparTexto(linea.substring(50, 85).trim().replace('<',
                                 ' ').replace('>', ' '))).append(L2_NIF);
                        sbXML.append(L8_TRANSFERENCIA);
                        bTransferenciaAbierta = false;

                    } //Inicio datos para fichero totales.
                    else if (linea.startsWith("04SCT")) {
                        // Totals are written outside any transfer, so an open TRANSFERENCIA
                        // element is closed first.
                        if (bTransferenciaAbierta) {
                            sbXML.append(L8_TRANSFERENCIA);
                            bTransferenciaAbierta = false;
                        }
                        sbXML.append("<TOTALES-SEPA>");
                        // The integer part (5–20) and the decimals (20–22) are copied untrimmed,
                        // joined with a point. The same layout is used for TOTALES-OTRAS and
                        // TOTALES.
                        sbXML.append(L9_IMPORTE).append(escaparTexto(linea.substring(5, 20))).append(".").append(
                            escaparTexto(linea.substring(20, 22))).append(L1_IMPORTE);
                        sbXML.append(L11_NUMREG).append(escaparTexto(linea.substring(22, 30).trim())).append(L3_NUMREG);
                        sbXML.append(L14_TOTREG).append(escaparTexto(linea.substring(30, 40).trim())).append(L7_TOTREG);
                        sbXML.append(L13_TOTCLAVES).append(escaparTexto(linea.substring(40, 52).trim())).append(L6_TOTCLAVES);
                        sbXML.append("</TOTALES-SEPA>");
                    }

                    //Inicio datos para fichero otras transferencias.
                    if (linea.startsWith("03OTR")) {
                        // The element is opened and closed within this same record, so each
                        // "03OTR" line produces one complete OTRASTRANSF element.
                        if (bOtrasTransferenciaAbierta)
                            sbXML.append(L5_OTRASTRANSF);

                        sbXML.append("<OTRASTRANSF>");
                        bOtrasTransferenciaAbierta = true;
                        sbXML.append(L12_NUMTRANSF).append(escaparTexto(linea.substring(572, 579).trim())).append(L4_NUMTRANSF);
                        StringBuffer sbImporte = new StringBuffer();
                        // Unlike the SCT path, the amount parts are not trimmed before the point
                        // is inserted.
                        sbImporte.append(linea.substring(83, 92)).append(".").append(linea.substring(92, 94));
                        sbXML.append(L9_IMPORTE).append(
                            escaparTexto(NumeroUtils.formatearNumero(sbImporte.toString(), true))).append(L1_IMPORTE);
                        sbXML.append(L9_IMPORTE).append(escaparTexto(sbImporte.toString())).append(L1_IMPORTE);
                        sbXML.append("<NOMBRE><![CDATA[").append(
                            linea.substring(106, 141).trim().replace('<', ' ').replace('>', ' ')).append("]]></NOMBRE>");
                        String strIban = linea.substring(49, 83).trim();
                        sbXML.append("<IBAN>").append(escaparTexto(formatIBAN(strIban))).append("</IBAN>");
                        sbXML.append("<BIC>").append(escaparTexto(
                            linea.substring(95, 106).trim().replace('<', ' ').replace('>', ' '))).append("</BIC>");
                        sbXML.append("<CONCEPTO><![CDATA[").append(
                            linea.substring(246, 318).trim().replace('<', ' ').replace('>', ' ')).append(
                            "]]></CONCEPTO>");
                        //NIF vacío.
                        sbXML.append(L10_NIF).append("".trim().replace('<', ' ').replace('>', ' ')).append(L2_NIF);
                        // PORCUENTA takes positions 13–48 when they are not blank, and otherwise
                        // the reference at 318–331.
                        String numUltOrd = linea.substring(13, 48).trim();
                        String refBenef = linea.substring(318, 331).trim();
                        String porcuenta = (StringUtils.isNotBlank(numUltOrd) ? numUltOrd : refBenef);
                        sbXML.append("<PORCUENTA><![CDATA[").append(
                            porcuenta.trim().replace('<', ' ').replace('>', ' ')).append("]]></PORCUENTA>");

                        if (bOtrasTransferenciaAbierta) {
                            sbXML.append(L5_OTRASTRANSF);
                            bOtrasTransferenciaAbierta = false;
                        }

                    } //Inicio datos para otros movimientos.
                    else if (linea.startsWith("04OTR")) {
                        // Closes a still-open OTRASTRANSF element before the TOTALES-OTRAS element
                        // is written.
                        if (bOtrasTransferenciaAbierta) {
                            sbXML.append(L5_OTRASTRANSF);
                            bOtrasTransferenciaAbierta = false;
                        }

                        sbXML.append("<TOTALES-OTRAS>");
                        sbXML.append(L9_IMPORTE).append(escaparTexto(linea.substring(5, 20))).append(".").append(
                            escaparTexto(linea.substring(20, 22))).append(L1_IMPORTE);
                        sbXML.append(L11_NUMREG).append(escaparTexto(linea.substring(22, 30).trim())).append(L3_NUMREG);
                        sbXML.append(L14_TOTREG).append(escaparTexto(linea.substring(30, 40).trim())).append(L7_TOTREG);
                        sbXML.append(L13_TOTCLAVES).append(escaparTexto(linea.substring(40, 52).trim())).append(L6_TOTCLAVES);
                        sbXML.append("</TOTALES-OTRAS>");
                    } else if (linea.startsWith("99ORD")) {
                        // The final totals record closes both kinds of open element before writing
                        // TOTALES, so the root closes over balanced XML.
                        if (bTransferenciaAbierta) {
                            sbXML.append(L8_TRANSFERENCIA);
                            bTransferenciaAbierta = false;
                        }

                        if (bOtrasTransferenciaAbierta) {
                            sbXML.append(L5_OTRASTRANSF);
                            bOtrasTransferenciaAbierta = false;
                        }
                        sbXML.append("<TOTALES>");
                        sbXML.append(L9_IMPORTE).append(escaparTexto(linea.substring(5, 20))).append(".").append(
                            escaparTexto(linea.substring(20, 22))).append(L1_IMPORTE);
                        sbXML.append(L11_NUMREG).append(escaparTexto(linea.substring(22, 30).trim())).append(L3_NUMREG);
                        sbXML.append(L14_TOTREG).append(escaparTexto(linea.substring(30, 40).trim())).append(L7_TOTREG);
                        sbXML.append(L13_TOTCLAVES).append(escaparTexto(linea.substring(40, 52).trim())).append(L6_TOTCLAVES);
                        sbXML.append("</TOTALES>");
                    }
                    i++;
                }
            }

        } catch (Exception e) {
            throw new GestorDocException(L16_ERROR_AL_INCLUIR_TRANSFERENCIAS_EN_EL_FICHERO_XML + e.getMessage());
        }
        return sbXML.toString();
    }

    /**
     * Decodes the bytes with the platform default charset and checks whether the first three
     * characters of the first line equal "V10" or "V20". Empty input yields no lines and returns
     * false. Any exception, for example from null input, is caught and also returns false.
     */
    public static boolean esFicheroPagosMasivosOPagosPlural(byte[] bytesFichero) throws GestorDocException {
        try {
            String fichero = new String(bytesFichero);
            String strSalto = SALTO_LINEA;
            String[] lineas = StringUtils.split(fichero, strSalto);
            int i = 0;
            if (lineas == null || lineas.length < 1)
                return false;
            String linea = lineas[i];
            String[] configDato = PGM_VERSFICH;
            int iInicioDato = Integer.parseInt(configDato[0]) - 1;
            int iFinDato = Integer.parseInt(configDato[1]);
            // Returns false instead of throwing when the first line is shorter than the VERSFICH
            // slice.
            if (iInicioDato >= iFinDato || iFinDato > linea.length())
                return false;
            String sDato = linea.substring(iInicioDato, iFinDato);
            if (!(CODIGO_FICHEROS_MASIVOS.equals(sDato) || CODIGO_FICHEROS_PLURAL.equals(sDato)))
                return false;
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Decodes with the platform default charset and returns true if "SCT34145" appears anywhere in
     * the text. The SEPA branch looks for this same marker after the "03" prefix.
     */
    public static boolean esFicheroBdeTsa(byte[] fichero) {
        String strFichero = new String(fichero);
        if (StringUtils.contains(strFichero, "SCT34145")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Inserta el punto decimal antes de los dos ultimos caracteres. Bde envia los importes
     * sin separador, por eso llegan con dos caracteres de decimales.
     *
     * @param sDato importe sin separador decimal
     * @param iDecimales numero de decimales (no se usa)
     * @return String con importe formateado
     */
    private String formatNumeroString(String sDato, int iDecimales) {
        // For example, "12345" gives "123.45" and "05" gives ".05". A value shorter than two
        // characters makes substring throw.
        return sDato.substring(0, sDato.length() - 2) + "." + sDato.substring(sDato.length() - 2);
    }

    /**
     * Inserta el punto decimal antes de los dos ultimos caracteres y formatea el numero.
     * Bde envia los importes sin separador, por eso llegan con dos caracteres de decimales.
     *
     * @param sDato importe sin separador decimal
     * @param iDecimales numero de decimales (no se usa)
     * @return String con importe formateado
     */
    private String formatNumero(String sDato, int iDecimales) {
        // Inserts the point the same way as formatNumeroString, then passes the result to
        // NumeroUtils.formatearNumero with the flag set to true.
        String sNumero = sDato.substring(0, sDato.length() - 2) + "." + sDato.substring(sDato.length() - 2);
        sNumero = NumeroUtils.formatearNumero(sNumero, true);
        return sNumero;
    }

    /**
     * Realiza el "pseudo-formateo" del dato segun el formato indicado.
     *
     * @param sDato dato leido de la linea
     * @param sFormato formato a aplicar
     * @return dato formateado, o cadena vacia si el formato no se reconoce
     */
    private String procesaDato(String sDato, String sFormato) {
        // Stays empty for any format name not matched below, so procesaLinea writes an element
        // with no content.
        String sResultado = "";
        // This is a standalone if rather than part of the chain. For STRING none of the else-if
        // tests below match, so the escaped value is kept.
        if (FORMATO_STRING.equals(sFormato))
            sResultado = escaparTexto(sDato);
        if (FORMATO_STRING_ESCAPE.equals(sFormato))
            sResultado = PREFIJO_ESCAPE_XML + escaparCData(sDato) + SUFIJO_ESCAPE_XML;
        else if (FORMATO_IMPORTE.equals(sFormato))
            sResultado = escaparTexto(formatNumero(sDato, iDecimales));
        else if (FORMATO_IMPORTESTRING.equals(sFormato)) {
            sResultado = sDato;
            sResultado = escaparTexto(formatNumeroString(sDato, iDecimales));
        } else if (FORMATO_IBAN.equals(sFormato))
            sResultado = escaparTexto(formatIBAN(sDato));
        else if (FORMATO_REFFECHA.equals(sFormato))
            sResultado = escaparTexto(formatoRefFecha(sDato));
        return sResultado;
    }

    /**
     * Codifica un texto para incluirlo como contenido de un elemento xml.
     */
    private static String escaparTexto(String texto) {
        // Null is returned as is. The ampersand is replaced first so that the '&' characters of
        // the entities added afterwards are not escaped again. For example, "A&<B" becomes
        // "A&amp;&lt;B".
        if (texto == null)
            return texto;
        return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Divide las secuencias de cierre para que el texto quede dentro de la seccion CDATA.
     */
    private static String escaparCData(String texto) {
        if (texto == null)
            return texto;
        // Splits each "]]>" across two CDATA sections. For example, "a]]>b" becomes
        // "a]]]]><![CDATA[>b", which a parser reads back as "a]]>b".
        return texto.replace("]]>", "]]]]><![CDATA[>");
    }

    /**
     * Lee los datos de la linea segun la configuracion y los devuelve como etiquetas xml.
     *
     * @param sLinea
     */
    private String procesaLinea(String sLinea, String[][] aConfiguracion) {
        // Builds the output by concatenating one element per configuration row, in array order.
        // Each slice is cut before its tag is checked, so the line must reach the largest end
        // position or substring throws.
        String sResultado = "";
        for (int i = 0; i < aConfiguracion.length; i++) {
            String[] configDato = aConfiguracion[i];
            // Converts the 1-based inclusive start to a 0-based substring index. The end value is
            // used unchanged as the exclusive bound.
            int iInicioDato = Integer.parseInt(configDato[POS_CONFIG_INICIO]) - 1;
            int iFinDato = Integer.parseInt(configDato[POS_CONFIG_FINAL]);
            String sFormatoDato = configDato[POS_CONFIG_FORMATO];
            String sTagDato = configDato[POS_CONFIG_TAG];
            String sDato = sLinea.substring(iInicioDato, iFinDato);
            if (!(sTagDato == null || sTagDato.trim().equals("")))
                sResultado += "<" + sTagDato + ">" + procesaDato(sDato, sFormatoDato) + "</" + sTagDato + ">";
        }
        return sResultado;
    }

    private String agregarTransferenciasXMLPagosMasivos(String fichero) throws GestorDocException {
        String sXML = "";
        try {
            String strSalto = SALTO_LINEA;
            String[] lineas = StringUtils.split(fichero, strSalto);

            int i = 0;
            while (i < lineas.length) {
                String linea = lineas[i];
                if (i == 0) {
                    sXML += procesaLinea(linea, PGM_CONFIGURACION_LINEA_0);
                    // Counts the lines left after split, so blank lines removed by the merged
                    // separators are not included.
                    sXML += "<" + TAG_PGM_NUMERO_LINEAS + ">" + lineas.length + "</" + TAG_PGM_NUMERO_LINEAS + ">";
                    // This is the byte length of the decoded text re-encoded with the platform
                    // default charset. It can differ from the length of the original input bytes.
                    sXML += "<" + TAG_PGM_TAMANYO_FICHERO + ">" + fichero.getBytes().length + "</" + TAG_PGM_TAMANYO_FICHERO + ">";
                }
                sXML += "<" + TAG_PGM_LINEA + ">" + procesaLinea(linea, PGM_CONFIGURACION) + "</" + TAG_PGM_LINEA + ">";
                i++;
            }
        } catch (Exception e) {
            throw new GestorDocException(L16_ERROR_AL_INCLUIR_TRANSFERENCIAS_EN_EL_FICHERO_XML + e.getMessage());
        }
        return sXML;
    }

    /**
     * Writes the account in groups of four characters separated by spaces, with the last four
     * characters as the final group. For example, "ABCD1234EFGH5678" becomes "ABCD 1234 EFGH
     * 5678". A blank value becomes "ERROR C.C.C.".
     */
    private String formatIBAN(String cuenta) {
        String ret = "";
        if (StringUtils.isNotBlank(cuenta)) {
            for (int i = 0; i < cuenta.length() - 4; i += 4) {
                ret += cuenta.substring(i, i + 4) + " ";
            }
            ret += cuenta.substring(cuenta.length() - 4);
        } else {
            ret = "ERROR C.C.C.";
        }
        return ret.trim();
    }

    /**
     * Reorders a YYYYMMDD value into DDMMYYYY using the trimmed parts. The input is returned
     * unchanged when it is blank, shorter than 8 characters or non-numeric, when the year is
     * outside 1900–2100, when the month is outside 1–12, or when the day is outside 1–31.
     */
    private String formatoRefFecha(String fechaEntrada) {
        String fechaSalida = fechaEntrada;
        try {
            if (StringUtils.isBlank(fechaEntrada) || fechaEntrada.length() < 8)
                return fechaEntrada;
            String anyo = fechaEntrada.substring(0, 4).trim();
            String mes = fechaEntrada.substring(4, 6).trim();
            String dia = fechaEntrada.substring(6, 8).trim();
            int iAnyo = Integer.parseInt(anyo);
            if (iAnyo < 1900 || iAnyo > 2100)
                return fechaEntrada;
            int iMes = Integer.parseInt(mes);
            if (iMes > 12 || iMes < 1)
                return fechaEntrada;
            int iDia = Integer.parseInt(dia);
            if (iDia > 31 || iDia < 1)
                return fechaEntrada;
            fechaSalida = dia + mes + anyo;
        } catch (Exception e) {
            return fechaEntrada;
        }
        return fechaSalida;
    }

    /**
     *
     * @param fichero
     * @return
     * @throws GestorDocException
     */
    private String agregarTransferenciasXMLBcoPriv(String fichero) throws GestorDocException {
        // Wraps every line in its own TRANSFERENCIA element, and a line that does not start with
        // "06" yields an empty one. The subtype at 26–29 chooses the content: "010" writes the
        // number, amounts, NIF and account, "011" writes the name, and "016" writes the concept.
        // These records are on separate lines, so they land in separate elements.
        StringBuilder sbXML = new StringBuilder("");
        try {
            String strSalto = "\r\n";
            String[] lineas = StringUtils.split(fichero, strSalto);
            int i = 0;
            int iNumTransferencia = 0;
            while (i < lineas.length) {
                String linea = lineas[i];
                sbXML.append("<TRANSFERENCIA>");
                if (linea.startsWith("06")) {

                    String numDato = linea.substring(26, 29).trim();
                    if (numDato.equals("010")) {
                        // The counter advances only on "010" records, so NUMTRANSF runs 1, 2, 3
                        // and so on in file order.
                        iNumTransferencia++;
                        sbXML.append(L12_NUMTRANSF).append(String.valueOf(iNumTransferencia)).append(L4_NUMTRANSF);
                        StringBuffer sbImporte = new StringBuffer();
                        // The amount has its integer part at 29–39 and its decimals at 39–41. It
                        // is emitted once formatted by NumeroUtils and once raw.
                        sbImporte.append(linea.substring(29, 39).trim()).append(".").append(
                            linea.substring(39, 41).trim());
                        sbXML.append(L9_IMPORTE).append(
                            escaparTexto(NumeroUtils.formatearNumero(sbImporte.toString(), true))).append(L1_IMPORTE);
                        sbXML.append(L9_IMPORTE).append(escaparTexto(sbImporte.toString())).append(L1_IMPORTE);
                        sbXML.append(L10_NIF).append(escaparTexto(linea.substring(14, 26).trim())).append(L2_NIF);
                        sbXML.append("<C.C.C>").append(escaparTexto(linea.substring(41, 61).trim())).append("</C.C.C>");
                    }

                    if (numDato.equals("011"))
                        sbXML.append("<NOMBRE><![CDATA[").append(escaparCData(linea.substring(29, 65).trim())).append("]]></NOMBRE>");

                    if (numDato.equals("016"))
                        sbXML.append("<CONCEPTO><![CDATA[").append(escaparCData(linea.substring(29, 65).trim())).append(
                            "]]></CONCEPTO>");
                }
                sbXML.append(L8_TRANSFERENCIA);
                i++;
            }
        } catch (Exception e) {
            throw new GestorDocException(L16_ERROR_AL_INCLUIR_TRANSFERENCIAS_EN_EL_FICHERO_XML + e.getMessage());
        }
        return sbXML.toString();
    }

    /**
     * Convierte el fichero en xml con un formato.
     *
     * @param fichero bytes
     * @param conversionForzada formato
     * @return bytes xml
     * @throws GestorDocException
     */
    @Override
    public byte[] transformar(byte[] fichero, String conversionForzada) throws GestorDocException {
        // The forced conversion argument is ignored, and the result is the same as calling
        // transformar with only the bytes.
        return transformar(fichero);
    }
}
