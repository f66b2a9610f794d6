package es.cylenia.cliente.CompiladoWS;

/**
 * DocumentoNew2's fields plus estFirmasbase64. It is a separate type, not a subclass, so code
 * written for DocumentoNew2 does not accept it.
 */
public class DocumentoNewEstFirmas  implements java.io.Serializable {
    protected es.cylenia.cliente.CompiladoWS.Comprimido comprimido;

    protected java.lang.String datosbase64;

    /**
     * Declared right after datosbase64, and the constructor takes it in that same position. Both
     * are Strings, so passing them the wrong way round still compiles.
     */
    protected java.lang.String estFirmasbase64;

    protected java.lang.String tipomime;

    protected java.lang.String tipomimeContinente;

    /**
     * Boxed Integer, so null means not set; unboxing it without a check throws
     * NullPointerException.
     */
    protected java.lang.Integer tipoxades;

    protected java.lang.String nombre;

    protected java.lang.String encoding;

    protected java.lang.String descripcion;

    /**
     * Boxed Boolean; firma and correcta default to null rather than false.
     */
    protected java.lang.Boolean firma;

    protected java.lang.Boolean correcta;

    protected java.lang.String p7OriginalBase64;

    public DocumentoNewEstFirmas() {
    }

    /**
     * Twelve positional arguments stored as given. The second and third are both Strings,
     * datosbase64 and then estFirmasbase64, so mixing them up still compiles.
     */
    public DocumentoNewEstFirmas(
           es.cylenia.cliente.CompiladoWS.Comprimido comprimido,
           java.lang.String datosbase64,
           java.lang.String estFirmasbase64,
           java.lang.String tipomime,
           java.lang.String tipomimeContinente,
           java.lang.Integer tipoxades,
           java.lang.String nombre,
           java.lang.String encoding,
           java.lang.String descripcion,
           java.lang.Boolean firma,
           java.lang.Boolean correcta,
           java.lang.String p7OriginalBase64) {
           this.comprimido = comprimido;
           this.datosbase64 = datosbase64;
           this.estFirmasbase64 = estFirmasbase64;
           this.tipomime = tipomime;
           this.tipomimeContinente = tipomimeContinente;
           this.tipoxades = tipoxades;
           this.nombre = nombre;
           this.encoding = encoding;
           this.descripcion = descripcion;
           this.firma = firma;
           this.correcta = correcta;
           this.p7OriginalBase64 = p7OriginalBase64;
    }


    /**
     * Gets the comprimido value for this DocumentoNewEstFirmas.
     * 
     * @return comprimido
     */
    public es.cylenia.cliente.CompiladoWS.Comprimido getComprimido() {
        return comprimido;
    }


    /**
     * Sets the comprimido value for this DocumentoNewEstFirmas.
     * 
     * @param comprimido
     */
    public void setComprimido(es.cylenia.cliente.CompiladoWS.Comprimido comprimido) {
        this.comprimido = comprimido;
    }


    /**
     * Gets the datosbase64 value for this DocumentoNewEstFirmas.
     * 
     * @return datosbase64
     */
    public java.lang.String getDatosbase64() {
        return datosbase64;
    }


    /**
     * Sets the datosbase64 value for this DocumentoNewEstFirmas.
     * 
     * @param datosbase64
     */
    public void setDatosbase64(java.lang.String datosbase64) {
        this.datosbase64 = datosbase64;
    }


    /**
     * Gets the estFirmasbase64 value for this DocumentoNewEstFirmas.
     * 
     * @return estFirmasbase64
     */
    public java.lang.String getEstFirmasbase64() {
        return estFirmasbase64;
    }


    /**
     * Sets the estFirmasbase64 value for this DocumentoNewEstFirmas.
     * 
     * @param estFirmasbase64
     */
    public void setEstFirmasbase64(java.lang.String estFirmasbase64) {
        this.estFirmasbase64 = estFirmasbase64;
    }


    /**
     * Gets the tipomime value for this DocumentoNewEstFirmas.
     * 
     * @return tipomime
     */
    public java.lang.String getTipomime() {
        return tipomime;
    }


    /**
     * Sets the tipomime value for this DocumentoNewEstFirmas.
     * 
     * @param tipomime
     */
    public void setTipomime(java.lang.String tipomime) {
        this.tipomime = tipomime;
    }


    /**
     * Gets the tipomimeContinente value for this DocumentoNewEstFirmas.
     * 
     * @return tipomimeContinente
     */
    public java.lang.String getTipomimeContinente() {
        return tipomimeContinente;
    }


    /**
     * Sets the tipomimeContinente value for this DocumentoNewEstFirmas.
     * 
     * @param tipomimeContinente
     */
    public void setTipomimeContinente(java.lang.String tipomimeContinente) {
        this.tipomimeContinente = tipomimeContinente;
    }


    /**
     * Gets the tipoxades value for this DocumentoNewEstFirmas.
     * 
     * @return tipoxades
     */
    public java.lang.Integer getTipoxades() {
        return tipoxades;
    }


    /**
     * Sets the tipoxades value for this DocumentoNewEstFirmas.
     * 
     * @param tipoxades
     */
    public void setTipoxades(java.lang.Integer tipoxades) {
        this.tipoxades = tipoxades;
    }


    /**
     * Gets the nombre value for this DocumentoNewEstFirmas.
     * 
     * @return nombre
     */
    public java.lang.String getNombre() {
        return nombre;
    }


    /**
     * Sets the nombre value for this DocumentoNewEstFirmas.
     * 
     * @param nombre
     */
    public void setNombre(java.lang.String nombre) {
        this.nombre = nombre;
    }


    /**
     * Gets the encoding value for this DocumentoNewEstFirmas.
     * 
     * @return encoding
     */
    public java.lang.String getEncoding() {
        return encoding;
    }


    /**
     * Sets the encoding value for this DocumentoNewEstFirmas.
     * 
     * @param encoding
     */
    public void setEncoding(java.lang.String encoding) {
        this.encoding = encoding;
    }


    /**
     * Gets the descripcion value for this DocumentoNewEstFirmas.
     * 
     * @return descripcion
     */
    public java.lang.String getDescripcion() {
        return descripcion;
    }


    /**
     * Sets the descripcion value for this DocumentoNewEstFirmas.
     * 
     * @param descripcion
     */
    public void setDescripcion(java.lang.String descripcion) {
        this.descripcion = descripcion;
    }


    /**
     * Gets the firma value for this DocumentoNewEstFirmas.
     * 
     * @return firma
     */
    public java.lang.Boolean getFirma() {
        return firma;
    }


    /**
     * Sets the firma value for this DocumentoNewEstFirmas.
     * 
     * @param firma
     */
    public void setFirma(java.lang.Boolean firma) {
        this.firma = firma;
    }


    /**
     * Gets the correcta value for this DocumentoNewEstFirmas.
     * 
     * @return correcta
     */
    public java.lang.Boolean getCorrecta() {
        return correcta;
    }


    /**
     * Sets the correcta value for this DocumentoNewEstFirmas.
     * 
     * @param correcta
     */
    public void setCorrecta(java.lang.Boolean correcta) {
        this.correcta = correcta;
    }


    /**
     * Gets the p7OriginalBase64 value for this DocumentoNewEstFirmas.
     * 
     * @return p7OriginalBase64
     */
    public java.lang.String getP7OriginalBase64() {
        return p7OriginalBase64;
    }


    /**
     * Sets the p7OriginalBase64 value for this DocumentoNewEstFirmas.
     * 
     * @param p7OriginalBase64
     */
    public void setP7OriginalBase64(java.lang.String p7OriginalBase64) {
        this.p7OriginalBase64 = p7OriginalBase64;
    }

}
