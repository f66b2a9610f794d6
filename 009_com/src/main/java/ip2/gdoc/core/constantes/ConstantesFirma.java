/*
 * Holds the string constants shared by the signature module. These are keys for signature,
 * certificate and signer attributes, PDF/A info tags, format and type codes, date patterns, JSON
 * text fragments and error message prefixes. It has only static final fields and no behaviour, so
 * changing a value changes all text built or matched with it.
 */
package ip2.gdoc.core.constantes;

/*
 * Clase de constantes del modulo de firma para SGIFE
 */
public class ConstantesFirma {
    /**
     * TAG_INI_PDFA and TAG_FIN_PDFA spell out the opening and closing tags of TAG_PDFA, so any
     * change to that element name must be repeated in both.
     */
    public final static String LITERAL_PDFA = "Información PDFA:";
    public final static String TAG_PDFA = "infopdfa";
    public final static String TAG_INI_PDFA = "<infopdfa>";
    public final static String TAG_FIN_PDFA =  "</infopdfa>";

    /**
     * The spelling and case of each key are part of its value, e.g. ORG_EMISORA starts with an
     * upper-case letter while FECHA_FIRMA does not.
     */
    public final static String DESC_FORM_FIRMA = "descripcionFormatoFirma";
    public final static String DESC_PERFIL_FIRMA = "descripcionPerfilFirma";
    public final static String FECHA_FIRMA = "fechaFirma";
    public final static String FECHA_SELLO_TIEMPO = "fechaSelloTiempo";
    public final static String FECHA_SELLO_ARCHIV = "fechaSelloArchivado";
    public final static String FECHA_CAD_ARCHIV = "fechaCaducidadArchivado";
    public final static String ORG_EMISORA = "OrganizacionEmisora";
    public final static String SUBJECT = "subject";
    public final static String ENT_SUSCRIP = "entidadSuscriptora";
    public final static String NUM_SERIE = "numeroSerie";
    public final static String NIF_ENT_SUCRIP = "NIFEntidadSuscriptora";
    public final static String VALIDO_DESDE = "validoDesde";
    public final static String VALIDO_HASTA = "validoHasta";
    public final static String TIPO_CERT = "tipoCertificado";
    public final static String DENOMINACION_SIS_COMPONENTE = "DenominacionSistemaComponente";
    public final static String ID_EMISOR = "idEmisor";
    public final static String DESCRIPCION = "DESCRIPCION";
    public final static String ENTIDAD = "ENTIDAD";
    public final static String CIF = "CIF";
    /**
     * Distinguished-name attribute prefixes that already include the equals sign, as in a subject
     * like "CN=x, O=y, C=ES".
     */
    public final static String OU = "OU=";
    public final static String O = "O=";
    public final static String C = "C=";
    public final static String ROL = "rol";
    public final static String CODIGO_FORMATO_FIRMA = "codigoFormatoFirma";
    public final static String CODIGO_PERFIL_FIRMA = "codigoPerfilFirma";
    public final static String USO_CERTIFICADO = "usoCertificado";
    public final static String VERSION_POLITICA = "versionPolitica";
    public final static String ID_POLITICA = "idPolitica";
    public final static String POLITICA = "politica";
    public final static String PAIS = "pais";
    public final static String CLASIFICACION = "clasificacion";
    public final static String APELLIDOS_RESPONSABLE = "ApellidosResponsable";
    public final static String SEGUNDO_APELLIDO_RESPONSABLE = "segundoApellidoResponsable";
    public final static String PRIMER_APELLIDO_RESPONSABLE = "primerApellidoResponsable";
    public final static String CERT_QUALIFIED = "certQualified";
    public final static String NOMBRE_APELLIDOS_RESPONSABLE = "NombreApellidosResponsable";
    public final static String CERT_CLASSIFICATION = "certClassification";
    public final static String QSCD = "qscd";
    public final static String NIF_RESPONSABLE = "NIFResponsable";
    public final static String NOMBRE_RESPONSABLE = "nombreResponsable";
    public final static String ORGANIZACION = "organizacion";
    public final static String DENOMINACION_SISTEMA_COMPONENTE = "DenominacionSistemaComponente";
    public final static String EXTENSION_USO_CERTIFICADO = "extensionUsoCertificado";

    /**
     * Keys prefixed fnc for the interested party's name, surnames, fiscal id, signing and
     * authentication dates and receipt reference.
     */
    public static final String FNC_NOMBRE_INTERESADO = "fncNombreInteresado";
    public static final String FNC_APELLIDOS_INTERESADO = "fncApellidosInteresado";
    public static final String FNC_ID_FISCAL = "fncIdFiscal";
    public static final String FNC_FECHA_FIRMA = "fncFechaFirma";
    public static final String FNC_FECHA_AUTENTICACION = "fncFechaAutenticacion";
    public static final String FNC_JUSTIFICANTE_REF = "fncJustificanteRef";

    /**
     * Signature format names, with XAdES as the value held for the default.
     */
    public final static String VALOR_FORMATO_FIRMA_PADES = "PAdES";
    public final static String VALOR_FORMATO_FIRMA_CADES = "CAdES";
    public final static String VALOR_FORMATO_FIRMA_DEFAULT = "XAdES";

    /**
     * Signature type codes held as digit strings, not as numbers.
     */
    public final static String CODIGO_TIPO_FIRMA_NO_CRIPTOGRAFICA = "15";
    public final static String CODIGO_TIPO_FIRMA_XADES_132 = "13";

    /**
     * In date patterns hh is the 12-hour clock hour (1-12) and HH the 24-hour one (0-23), so 14:05
     * prints as 02:05 with the first and as 14:05 with the second.
     */
    public final static String FORMATO_FECHA_1="dd-MM-yyyy hh:mm";
    public final static String FORMATO_FECHA_24="dd-MM-yyyy HH:mm";
    /**
     * A region zone id rather than a fixed offset. FORMATO_CET begins with a space so it can be
     * appended straight after a formatted date.
     */
    public final static String FORMATO_TIME_ZONE="Europe/Madrid";
    public final static String FORMATO_CET=" CET";


    /**
     * Fragments for building JSON by concatenation, each key already holding its quotes and colon:
     * VALOR_APERTURA_LLAVE + SUCCESS + VALOR_TRUE + VALOR_COMA + RETO gives {"success" :
     * true,"reto" :, which then needs a value and VALOR_CIERRE_LLAVE.
     */
    public final static String SUCCESS = "\"success\" : ";
    public final static String RETO = "\"reto\" :";
    public final static String VISOR = "\"visor\" :";
    public final static String VALOR_COMA = ",";
    public final static String VALOR_TRUE = "true";
    public final static String VALOR_FALSE = "false";
    public final static String VALOR_CIERRE_LLAVE = "}";
    public final static String VALOR_APERTURA_LLAVE = "{";

    /**
     * File extension without a leading dot.
     */
    public final static String EXTENSION_XSIG = "xsig";



    /**
     * Most of these message prefixes end in a space so appended detail stays separated. The SOAP
     * message ends in a period with no space.
     */
    public final static String MENSAJE_ERROR_VALIDACION_GENERICO = "Se ha producido un error de validación de la firma en SGIFE " ;
    public final static String MENSAJE_ERROR_AL_OBTENER_XML_FIRMAS= "Error al obtener el xml de firmas. " ;
    public final static String MENSAJE_ERROR_AL_OBTENER_HTML_FIRMAS= "Error al obtener el xml de firmas. " ;
    public final static String MENSAJE_ERROR_AL_OBTENER_CONTENIDO_FIRMADO = "Error al obtener el contenido firmado. ";
    public final static String MENSAJE_ERROR_AL_OBTENER_CONTENIDO_ORIGINAL = "Error al obtener el contenido original. ";
    public final static String MENSAJE_ERROR_AL_OBTENER_CONTENIDO_ORIGINAL_FIRMADO = "Error al obtener el contenido original firmado. ";
    public final static String MENSAJE_ERROR_AL_ANALIZAR_DOCUMENTO = "Error analizando documento firmado. ";
    public final static String MENSAJE_ERROR_AL_OBTENER_NUMERO_FIRMAS = "Error obteniendo el número de firmas. ";
    public final static String MENSAJE_ERROR_AL_COMPROBAR_SOAP_TRANSFORMADO = "Error al comprobar si es un SOAP Transformado.";

}
