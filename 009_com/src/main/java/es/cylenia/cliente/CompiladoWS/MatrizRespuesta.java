package es.cylenia.cliente.CompiladoWS;

/**
 * List returned by the service, in the SOAP list form of MatrizSOAP.
 */
public class MatrizRespuesta implements java.io.Serializable {
    protected java.lang.String lista;

    public MatrizRespuesta() {
    }

    public java.lang.String getLista() {
        return lista;
    }

    public void setLista(java.lang.String lista) {
        this.lista = lista;
    }
}
