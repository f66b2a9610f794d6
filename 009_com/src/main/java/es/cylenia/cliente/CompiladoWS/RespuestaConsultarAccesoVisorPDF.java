package es.cylenia.cliente.CompiladoWS;

/**
 * One access to the PDF viewer, as the service lists them.
 */
public class RespuestaConsultarAccesoVisorPDF implements java.io.Serializable {

    public RespuestaConsultarAccesoVisorPDF() {
    }
}
