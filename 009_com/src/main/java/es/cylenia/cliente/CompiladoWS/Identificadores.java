package es.cylenia.cliente.CompiladoWS;

/**
 * Serializable bean of four String identifiers. Every field is optional and may be null.
 */
public class Identificadores  implements java.io.Serializable {
    protected java.lang.String idENI;

    protected java.lang.String idSgife;

    protected java.lang.String localizador;

    protected java.lang.String uuid;

    public Identificadores() {
    }

    /**
     * Stores the four Strings in declaration order without checking them. All four share one type,
     * so a swapped call still compiles.
     */
    public Identificadores(
           java.lang.String idENI,
           java.lang.String idSgife,
           java.lang.String localizador,
           java.lang.String uuid) {
           this.idENI = idENI;
           this.idSgife = idSgife;
           this.localizador = localizador;
           this.uuid = uuid;
    }


    /**
     * Gets the idENI value for this Identificadores.
     * 
     * @return idENI
     */
    public java.lang.String getIdENI() {
        return idENI;
    }


    /**
     * Sets the idENI value for this Identificadores.
     * 
     * @param idENI
     */
    public void setIdENI(java.lang.String idENI) {
        this.idENI = idENI;
    }


    /**
     * Gets the idSgife value for this Identificadores.
     * 
     * @return idSgife
     */
    public java.lang.String getIdSgife() {
        return idSgife;
    }


    /**
     * Sets the idSgife value for this Identificadores.
     * 
     * @param idSgife
     */
    public void setIdSgife(java.lang.String idSgife) {
        this.idSgife = idSgife;
    }


    /**
     * Gets the localizador value for this Identificadores.
     * 
     * @return localizador
     */
    public java.lang.String getLocalizador() {
        return localizador;
    }


    /**
     * Sets the localizador value for this Identificadores.
     * 
     * @param localizador
     */
    public void setLocalizador(java.lang.String localizador) {
        this.localizador = localizador;
    }


    /**
     * Gets the uuid value for this Identificadores.
     * 
     * @return uuid
     */
    public java.lang.String getUuid() {
        return uuid;
    }


    /**
     * Sets the uuid value for this Identificadores.
     * 
     * @param uuid
     */
    public void setUuid(java.lang.String uuid) {
        this.uuid = uuid;
    }

}
