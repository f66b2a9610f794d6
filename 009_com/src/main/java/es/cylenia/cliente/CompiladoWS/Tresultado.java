package es.cylenia.cliente.CompiladoWS;

/**
 * Result code ("000" when the call succeeded) and message of a service call.
 */
public class Tresultado implements java.io.Serializable {
    protected java.lang.String resultado;
    protected java.lang.String mensaje;

    public Tresultado() {
    }

    public java.lang.String getResultado() {
        return resultado;
    }

    public void setResultado(java.lang.String resultado) {
        this.resultado = resultado;
    }

    public java.lang.String getMensaje() {
        return mensaje;
    }

    public void setMensaje(java.lang.String mensaje) {
        this.mensaje = mensaje;
    }
}
