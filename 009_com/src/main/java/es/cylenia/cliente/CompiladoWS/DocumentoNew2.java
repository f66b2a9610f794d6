package es.cylenia.cliente.CompiladoWS;

/**
 * Same fields as DocumentoDatosApp except datoExtra. It is a separate class with no common
 * supertype, so conversions between the two must copy each field by hand.
 */
public class DocumentoNew2  implements java.io.Serializable {
    protected es.cylenia.cliente.CompiladoWS.Comprimido comprimido;

    protected java.lang.String datosbase64;

    protected java.lang.String tipomime;

    protected java.lang.String tipomimeContinente;

    /**
     * Boxed Integer, so the absence of a value is null and not 0.
     */
    protected java.lang.Integer tipoxades;

    protected java.lang.String nombre;

    protected java.lang.String encoding;

    protected java.lang.String descripcion;

    /**
     * firma and correcta are boxed Booleans and may be null; unbox them only after a null check.
     */
    protected java.lang.Boolean firma;

    protected java.lang.Boolean correcta;

    protected java.lang.String p7OriginalBase64;

    public DocumentoNew2() {
    }

    /**
     * Eleven positional arguments stored as given, with no validation. Several neighbouring
     * arguments are Strings, so a swapped order still compiles and is not caught here.
     */
    public DocumentoNew2(
           es.cylenia.cliente.CompiladoWS.Comprimido comprimido,
           java.lang.String datosbase64,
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
     * Gets the comprimido value for this DocumentoNew2.
     * 
     * @return comprimido
     */
    public es.cylenia.cliente.CompiladoWS.Comprimido getComprimido() {
        return comprimido;
    }


    /**
     * Sets the comprimido value for this DocumentoNew2.
     * 
     * @param comprimido
     */
    public void setComprimido(es.cylenia.cliente.CompiladoWS.Comprimido comprimido) {
        this.comprimido = comprimido;
    }


    /**
     * Gets the datosbase64 value for this DocumentoNew2.
     * 
     * @return datosbase64
     */
    public java.lang.String getDatosbase64() {
        return datosbase64;
    }


    /**
     * Sets the datosbase64 value for this DocumentoNew2.
     * 
     * @param datosbase64
     */
    public void setDatosbase64(java.lang.String datosbase64) {
        this.datosbase64 = datosbase64;
    }


    /**
     * Gets the tipomime value for this DocumentoNew2.
     * 
     * @return tipomime
     */
    public java.lang.String getTipomime() {
        return tipomime;
    }


    /**
     * Sets the tipomime value for this DocumentoNew2.
     * 
     * @param tipomime
     */
    public void setTipomime(java.lang.String tipomime) {
        this.tipomime = tipomime;
    }


    /**
     * Gets the tipomimeContinente value for this DocumentoNew2.
     * 
     * @return tipomimeContinente
     */
    public java.lang.String getTipomimeContinente() {
        return tipomimeContinente;
    }


    /**
     * Sets the tipomimeContinente value for this DocumentoNew2.
     * 
     * @param tipomimeContinente
     */
    public void setTipomimeContinente(java.lang.String tipomimeContinente) {
        this.tipomimeContinente = tipomimeContinente;
    }


    /**
     * Gets the tipoxades value for this DocumentoNew2.
     * 
     * @return tipoxades
     */
    public java.lang.Integer getTipoxades() {
        return tipoxades;
    }


    /**
     * Sets the tipoxades value for this DocumentoNew2.
     * 
     * @param tipoxades
     */
    public void setTipoxades(java.lang.Integer tipoxades) {
        this.tipoxades = tipoxades;
    }


    /**
     * Gets the nombre value for this DocumentoNew2.
     * 
     * @return nombre
     */
    public java.lang.String getNombre() {
        return nombre;
    }


    /**
     * Sets the nombre value for this DocumentoNew2.
     * 
     * @param nombre
     */
    public void setNombre(java.lang.String nombre) {
        this.nombre = nombre;
    }


    /**
     * Gets the encoding value for this DocumentoNew2.
     * 
     * @return encoding
     */
    public java.lang.String getEncoding() {
        return encoding;
    }


    /**
     * Sets the encoding value for this DocumentoNew2.
     * 
     * @param encoding
     */
    public void setEncoding(java.lang.String encoding) {
        this.encoding = encoding;
    }


    /**
     * Gets the descripcion value for this DocumentoNew2.
     * 
     * @return descripcion
     */
    public java.lang.String getDescripcion() {
        return descripcion;
    }


    /**
     * Sets the descripcion value for this DocumentoNew2.
     * 
     * @param descripcion
     */
    public void setDescripcion(java.lang.String descripcion) {
        this.descripcion = descripcion;
    }


    /**
     * Gets the firma value for this DocumentoNew2.
     * 
     * @return firma
     */
    public java.lang.Boolean getFirma() {
        return firma;
    }


    /**
     * Sets the firma value for this DocumentoNew2.
     * 
     * @param firma
     */
    public void setFirma(java.lang.Boolean firma) {
        this.firma = firma;
    }


    /**
     * Gets the correcta value for this DocumentoNew2.
     * 
     * @return correcta
     */
    public java.lang.Boolean getCorrecta() {
        return correcta;
    }


    /**
     * Sets the correcta value for this DocumentoNew2.
     * 
     * @param correcta
     */
    public void setCorrecta(java.lang.Boolean correcta) {
        this.correcta = correcta;
    }


    /**
     * Gets the p7OriginalBase64 value for this DocumentoNew2.
     * 
     * @return p7OriginalBase64
     */
    public java.lang.String getP7OriginalBase64() {
        return p7OriginalBase64;
    }


    /**
     * Sets the p7OriginalBase64 value for this DocumentoNew2.
     * 
     * @param p7OriginalBase64
     */
    public void setP7OriginalBase64(java.lang.String p7OriginalBase64) {
        this.p7OriginalBase64 = p7OriginalBase64;
    }

}
