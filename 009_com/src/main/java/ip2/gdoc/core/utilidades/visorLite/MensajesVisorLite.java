/*
 * Holds constant Spanish error messages for file checks and PDF conversion; every one ends in a
 * space, so any text concatenated after it stays separated.
 */
package ip2.gdoc.core.utilidades.visorLite;

public class MensajesVisorLite {
    public static final String ERROR_CONVERTIR_A_PDF = "Se ha producido un error en la conversión a PDF. ";
    public static final String ERROR_FICHERO_NULO = "El fichero no puede ser nulo o vacío. ";
    public static final String ERROR_FICHERO_TIPO_FICHERO_DESCONOCIDO = "El fichero no tiene un tipo conocido. ";
    public static final String ERROR_FICHERO_TIPO_MIME_DESCONOCIDO = "El tipo mime del fichero es desconocido. ";
    public static final String ERROR_FICHERO_TIPO_FICHERO_NO_PERMITIDO = "El tipo de fichero no está permitido. ";
}
