package es.cylenia.cliente.CompiladoWS;

/**
 * Pairs a document identifier with the repository it belongs to. Both fields are plain strings
 * that may be null, and no check ties them together.
 */
public class Uuid implements java.io.Serializable {
    protected java.lang.String uid;
    protected java.lang.String repositorio;

    public Uuid() {
    }

    /**
     * The two values are stored as passed, with no validation or normalization of either string.
     */
    public Uuid(java.lang.String uid,
           java.lang.String repositorio) {
           this.uid = uid;
           this.repositorio = repositorio;
    }


    /**
     * Gets the uid value for this Uuid.
     * 
     * @return uid
     */
    public java.lang.String getUid() {
        return uid;
    }


    /**
     * Sets the uid value for this Uuid.
     * 
     * @param uid
     */
    public void setUid(java.lang.String uid) {
        this.uid = uid;
    }


    /**
     * Gets the repositorio value for this Uuid.
     * 
     * @return repositorio
     */
    public java.lang.String getRepositorio() {
        return repositorio;
    }


    /**
     * Sets the repositorio value for this Uuid.
     * 
     * @param repositorio
     */
    public void setRepositorio(java.lang.String repositorio) {
        this.repositorio = repositorio;
    }

}
