package es.cylenia.cliente.CompiladoWS;

/**
 * List of node identifiers to sign, in the SOAP list form of MatrizSOAP.
 */
public class MatrizIdes implements java.io.Serializable {
    protected java.lang.String lista;

    public MatrizIdes() {
    }

    public java.lang.String getLista() {
        return lista;
    }

    public void setLista(java.lang.String lista) {
        this.lista = lista;
    }
}
