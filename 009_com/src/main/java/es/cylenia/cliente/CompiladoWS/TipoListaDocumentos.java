package es.cylenia.cliente.CompiladoWS;

/**
 * Data holder for a list of numeric document identifiers. The array is stored and returned as
 * given, without copying.
 */
public class TipoListaDocumentos implements java.io.Serializable {
    protected java.math.BigInteger[] iddocumento;

    public TipoListaDocumentos() {
    }

    /**
     * A null array is accepted and stored as is.
     */
    public TipoListaDocumentos(java.math.BigInteger[] iddocumento) {
           this.iddocumento = iddocumento;
    }

   /**
    * Gets the iddocumento value for this TipoListaDocumentos.
    * 
    * @return iddocumento
    */
    public java.math.BigInteger[] getIddocumento() {
        return iddocumento;
    }

    /**
     * Sets the iddocumento value for this TipoListaDocumentos.
     * 
     * @param iddocumento
     */
    public void setIddocumento(java.math.BigInteger[] iddocumento) {
        this.iddocumento = iddocumento;
    }

}
