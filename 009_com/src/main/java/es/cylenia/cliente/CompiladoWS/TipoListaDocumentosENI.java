package es.cylenia.cliente.CompiladoWS;

/**
 * Data holder for a list of ENI document identifiers. The array is stored and returned as given,
 * without copying.
 */
public class TipoListaDocumentosENI implements java.io.Serializable {
    protected java.lang.String[] ideni;

    public TipoListaDocumentosENI() {
    }

    /**
     * A null array is accepted and stored as is.
     */
    public TipoListaDocumentosENI(java.lang.String[] ideni) {
           this.ideni = ideni;
    }


    /**
     * Gets the ideni value for this TipoListaDocumentosENI.
     * 
     * @return ideni
     */
    public java.lang.String[] getIdeni() {
        return ideni;
    }


    /**
     * Sets the ideni value for this TipoListaDocumentosENI.
     * 
     * @param ideni
     */
    public void setIdeni(java.lang.String[] ideni) {
        this.ideni = ideni;
    }

}
