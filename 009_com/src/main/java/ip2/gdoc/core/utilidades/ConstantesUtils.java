package ip2.gdoc.core.utilidades;

/**
 * Constantes utils.
 */
public class ConstantesUtils {

  /**
   * la acción que se recogerá en la petición
   */
  public static final String ACCION_IDENT = "IDENT";

  /**
   * el atributo creado por BAD con el nombre de la acción
   */
  public static final String NOMBRE_PARAM_ACCION = "ACCION";

  /**
   * el nombre de atributo que forma parte del ir a inicio para comprobar si debe ir o no
   */
  public static final String NOMBRE_ATR_IR_A_INICIO = "IR_A_INICIO";

  /**
   * Identificador de la pila de navegación dentro de la sesión http.
   */
  public static final String NOMBRE_PILA_NAVEGACION = "PilaNavegacion";

  /**
   * El nombre del fichero XML que se utilizará para configurar el proyecto y donde se declaran las
   * acciones de usuario
   */
  public static final String FICH_XML_ACCIONES = "acciones.xml";

  /** Cache para pasar la información de redirección para descargar documentos. */
  @Deprecated
  public static final String URLREDIRECT = "URLREDIRECT";
  
  /** Cache para Pasar la información del documento a descargar. */
  @Deprecated
  public static final String DOCREDIRECT = "DOCREDIRECT";
  
  /** Cache para pasar el tipo de contenido del documento (mime type). */
  @Deprecated
  public static final String DOCCONTENTTYPE = "DOCCONTENTTYPE";
  
  /** Cache para pasar el nombre del fichero del documento. */
  @Deprecated
  public static final String DOCFILENAME = "DOCFILENAME";
  
  /** Cache para pasar la marca de descargar como inline. */
  @Deprecated
  public static final String DOCINLINE = "DOCINLINE";

  /**
   * nombre cache ultimaAccion
   */
  public static final String ULTIMA_ACCION = "ultimaAccion";
  
  /** juego caracteres por defecto para el tratamiento de cadenas de bytes */
  public static final String JUEGO_DE_CARACTERES_POR_DEFECTO = "windows-1252";
  
  /** tipo mime del contenido de ficheros de tipo texto plano */
  public static final String TIPO_MIME_TEXT_PLAIN = "text/plain";
  
  /** tipo mime del contenido de ficheros de tipo pdf */
  public static final String TIPO_MIME_APPLICATION_PDF = "application/pdf";
  
  /** tipo mime del contenido de ficheros de tipo xml */
  public static final String TIPO_MIME_APPLICATION_XML = "application/xml";
  
  /** extensión de archivos de definición de recolectas CSV */
  public static final String EXTENSION_BDE = ".bde";
  
  /** extensión de archivos de respuesta de TimeStamp */
  public static final String EXTENSION_TSA = ".tsa";
  
  /** extensión de archivos de definición de recolecta por defecto */
  public static final String EXTENSION_TCN = ".tcn";
  
  /** extensión de archivos de documentos de tipo PDF */
  public static final String EXTENSION_PDF = ".pdf";
  
  /** extensión de archivos de documentos de tipo Texto Plano */
  public static final String EXTENSION_TXT = ".txt";

  /** extensión de ficheros de la firma XAdES */
  public static final String EXTENSION_XSIG = ".xsig";
  
  /** Constante desde la que se obtienen la extensión XML. */
  public static final String EXTENSION_XML = ".xml";
  
  /** valor de tipo de validacion Local del documento */
  public static final String TIPO_VAL_LOCAL = "LOCAL";
  
  /** valor de tipo de validacion Servidor del documento */
  public static final String TIPO_VAL_SERVIDOR = "SERVIDOR";
  
  /** valor de SINVALIDACION del documento */
  public static final String TIPO_SIN_VALIDACION = "SINVALIDACION";

  /** propiedad de DNI */
  public static final String C_USU_DNI = "DNI_FIRMA";
  
  /** propiedad de todosLosCertificados */
  public static final String C_USU_TODOS_CERTS = "TODOS_CERTIFICADOS";
  
  /** propiedad de txt por defecto en la firma */
  public static final String C_TXT_DEFECTO_FIRMA = "TXT_DEFECTO_INFO_FIRMA";
  
  /** propiedad de txt por defecto en la accion */
  public static final String C_TXT_DEFECTO_ACCION = "TXT_DEFECTO_ACCION";
  
  /** propiedad de txt por defecto en la identificacion */
  public static final String C_TXT_DEFECTO_IDENTIFICACION = "TXT_DEFECTO_IDENTIFICACION";
  
  /** Texts del documento que se va a generar el Xades */
  public static final String C_TXT_INFO_FIRMA = "TXTS_INFO_FIRMA";
  
  /** txt de codigErrorCertificado */
  public static final String C_CODERRORCERT_CACHE = "CODCERTIFICADO";
  
  /** txt del identificador de cetificado */
  public static final String C_IDCERT_CACHE = "IDCERTIFICADO";
  
  /** txt del certificado Base 64 */
  public static final String C_CERTB64_CACHE = "CERTIFICADO";
  
  /** txt identificador de rol accion */
  public static final String C_ROL_ACCION = "IDROLACCION";
  
  /** txts de acciones */
  public static final String C_TXTS_ACCIONES = "TXTS_ACCIONES";

  /** txts de cargos */
  public static final String C_TXTS_CARGOS = "TXTS_CARGOS";

  /** txts de unidades */
  public static final String C_TXTS_UNIDADES = "TXTS_UNIDADES";
  
  /** txts de organizaciones */
  public static final String C_TXTS_ORGANIZACIONES = "TXTS_ORGANIZACIONES";
  
  /** txt navegador certificado */
  public static final String C_NAVEGADOR_CERTIFICADO = "NAVEGADORCERTIFICADO";

  /** Identificador CSV para el documento*/
  public static final String C_ID_VXADES = "IDVXADES";

  /** Documento que se va a generar el xades */
  public static final String C_DES_VXADES = "DESVXADES";

  /** array de documentos */
  public static final String C_VIS_ARRAYDOCS = "ARRAYDOCS";

  /** array de versiones de documentos */
  public static final String C_VIS_ARRAYDOCS_VERS = "ARRAYDOCSVERS";
  
  /** nombre juego caracteres WINDOWS-1252 */
  public static final String WINDOWS_1252 = "WINDOWS-1252";

  /** nombre juego caracteres UTF8 */
  public static final String UTF8 = "UTF8";

  /** nombre juego caracteres UTF16 */
  public static final String UTF16 = "UTF16";

  /** nombre juego caracteres ISO-8859-1 */
  public static final String ISO8859_1 = "ISO-8859-1";
  
  /** nombre juego caracteres ISO-8859-15 */
  public static final String ISO8859_15 = "ISO-8859-15";
  
  /** constante para representar el salto de línea para la nueva codificación */
  public static final String SALTO_LINEA = "\r\n";
  
  /** constante para representar el final de línea para la nueva codificación */
  public static final String FIN_LINEA = "#$";
  
  /** constante para representar el final de línea con salto de línea para la nueva codificación */
  public static final String FIN_LINEA_CON_SALTO = "#$\r\n";
  
  /** almacen del sgife para todos los tipos de fichero identificados */
  public static final String TIPO_ALMACEN_SGIFE_INCONDICIONAL = "TODOS";

  /**
   * Signature version labels. Each one has a matching _BBDD code and a _VALORSGIFE value below, so
   * a new version needs all three constants.
   */
  public static final String VERSION_FIRMA_122 = "1.2.2";

  public static final String VERSION_FIRMA_132 = "1.3.2";
  
  public static final String VERSION_FIRMA_141 = "1.4.1";

  public static final String VERSION_FIRMA_P111 = "P1.1.1";
  
  public static final String VERSION_FIRMA_C181 = "C1.8.1";

  /**
   * Stored codes: 1, 2 and 3 for 1.2.2, 1.3.2 and 1.4.1, 8 for C1.8.1 and 9 for P1.1.1. These
   * values are not in the same order as the labels.
   */
  public static final String VERSION_FIRMA_122_BBDD = "1";

  public static final String VERSION_FIRMA_132_BBDD = "2";

  public static final String VERSION_FIRMA_141_BBDD = "3";
  
  public static final String VERSION_FIRMA_C181_BBDD = "8";
  
  public static final String VERSION_FIRMA_P111_BBDD = "9";

  /**
   * Values for the same versions: the label with its dots removed, prefixed with "X" for the
   * numeric versions; the P and C versions keep their own letter instead.
   */
  public static final String VERSION_FIRMA_122_VALORSGIFE = "X122";

  public static final String VERSION_FIRMA_132_VALORSGIFE = "X132";
  
  public static final String VERSION_FIRMA_141_VALORSGIFE = "X141";
  
  public static final String VERSION_FIRMA_P111_VALORSGIFE = "P111";

  public static final String VERSION_FIRMA_C181_VALORSGIFE = "C181";

}
