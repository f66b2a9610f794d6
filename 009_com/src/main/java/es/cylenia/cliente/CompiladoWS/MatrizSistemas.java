package es.cylenia.cliente.CompiladoWS;

/**
 * List of systems, in the SOAP list form of MatrizSOAP.
 */
public class MatrizSistemas implements java.io.Serializable {
    protected java.lang.String lista;

    public MatrizSistemas() {
    }

    public java.lang.String getLista() {
        return lista;
    }

    public void setLista(java.lang.String lista) {
        this.lista = lista;
    }
}
