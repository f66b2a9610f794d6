package es.cylenia.cliente.CompiladoWS;

/**
 * Serializable bean with one protected field per element and a no-argument constructor, so a
 * serializer can create it empty and fill it through the setters. Every field is a wrapper or
 * reference type, so each one may be null when the element is absent.
 */
public class DocumentoDatosApp  implements java.io.Serializable {
    protected es.cylenia.cliente.CompiladoWS.Comprimido comprimido;

    protected java.lang.String datosbase64;

    protected java.lang.String tipomime;

    protected java.lang.String tipomimeContinente;

    /**
     * Boxed Integer rather than int, so an unset value stays null instead of reading as 0.
     */
    protected java.lang.Integer tipoxades;

    protected java.lang.String nombre;

    protected java.lang.String encoding;

    protected java.lang.String descripcion;

    /**
     * Boxed Boolean, so callers that unbox it with an if or with && throw NullPointerException
     * when it was never set.
     */
    protected java.lang.Boolean firma;

    protected java.lang.Boolean correcta;

    /**
     * The array reference is kept as given; the getter and setter neither copy nor check it, so
     * later changes to the caller's array show through this object.
     */
    protected java.lang.String[] datoExtra;

    protected java.lang.String p7OriginalBase64;

    public DocumentoDatosApp() {
    }

    /**
     * Assigns every argument as given, with no checks, so any of them may be null. Arguments run
     * in the same order as the field declarations; swapping two of the same type still compiles
     * but stores them in the wrong fields.
     */
    public DocumentoDatosApp(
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
           java.lang.String[] datoExtra,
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
           this.datoExtra = datoExtra;
           this.p7OriginalBase64 = p7OriginalBase64;
    }


    /**
     * Gets the comprimido value for this DocumentoDatosApp.
     * 
     * @return comprimido
     */
    public es.cylenia.cliente.CompiladoWS.Comprimido getComprimido() {
        return comprimido;
    }


    /**
     * Sets the comprimido value for this DocumentoDatosApp.
     * 
     * @param comprimido
     */
    public void setComprimido(es.cylenia.cliente.CompiladoWS.Comprimido comprimido) {
        this.comprimido = comprimido;
    }


    /**
     * Gets the datosbase64 value for this DocumentoDatosApp.
     * 
     * @return datosbase64
     */
    public java.lang.String getDatosbase64() {
        return datosbase64;
    }


    /**
     * Sets the datosbase64 value for this DocumentoDatosApp.
     * 
     * @param datosbase64
     */
    public void setDatosbase64(java.lang.String datosbase64) {
        this.datosbase64 = datosbase64;
    }


    /**
     * Gets the tipomime value for this DocumentoDatosApp.
     * 
     * @return tipomime
     */
    public java.lang.String getTipomime() {
        return tipomime;
    }


    /**
     * Sets the tipomime value for this DocumentoDatosApp.
     * 
     * @param tipomime
     */
    public void setTipomime(java.lang.String tipomime) {
        this.tipomime = tipomime;
    }


    /**
     * Gets the tipomimeContinente value for this DocumentoDatosApp.
     * 
     * @return tipomimeContinente
     */
    public java.lang.String getTipomimeContinente() {
        return tipomimeContinente;
    }


    /**
     * Sets the tipomimeContinente value for this DocumentoDatosApp.
     * 
     * @param tipomimeContinente
     */
    public void setTipomimeContinente(java.lang.String tipomimeContinente) {
        this.tipomimeContinente = tipomimeContinente;
    }


    /**
     * Gets the tipoxades value for this DocumentoDatosApp.
     * 
     * @return tipoxades
     */
    public java.lang.Integer getTipoxades() {
        return tipoxades;
    }


    /**
     * Sets the tipoxades value for this DocumentoDatosApp.
     * 
     * @param tipoxades
     */
    public void setTipoxades(java.lang.Integer tipoxades) {
        this.tipoxades = tipoxades;
    }


    /**
     * Gets the nombre value for this DocumentoDatosApp.
     * 
     * @return nombre
     */
    public java.lang.String getNombre() {
        return nombre;
    }


    /**
     * Sets the nombre value for this DocumentoDatosApp.
     * 
     * @param nombre
     */
    public void setNombre(java.lang.String nombre) {
        this.nombre = nombre;
    }


    /**
     * Gets the encoding value for this DocumentoDatosApp.
     * 
     * @return encoding
     */
    public java.lang.String getEncoding() {
        return encoding;
    }


    /**
     * Sets the encoding value for this DocumentoDatosApp.
     * 
     * @param encoding
     */
    public void setEncoding(java.lang.String encoding) {
        this.encoding = encoding;
    }


    /**
     * Gets the descripcion value for this DocumentoDatosApp.
     * 
     * @return descripcion
     */
    public java.lang.String getDescripcion() {
        return descripcion;
    }


    /**
     * Sets the descripcion value for this DocumentoDatosApp.
     * 
     * @param descripcion
     */
    public void setDescripcion(java.lang.String descripcion) {
        this.descripcion = descripcion;
    }


    /**
     * Gets the firma value for this DocumentoDatosApp.
     * 
     * @return firma
     */
    public java.lang.Boolean getFirma() {
        return firma;
    }


    /**
     * Sets the firma value for this DocumentoDatosApp.
     * 
     * @param firma
     */
    public void setFirma(java.lang.Boolean firma) {
        this.firma = firma;
    }


    /**
     * Gets the correcta value for this DocumentoDatosApp.
     * 
     * @return correcta
     */
    public java.lang.Boolean getCorrecta() {
        return correcta;
    }


    /**
     * Sets the correcta value for this DocumentoDatosApp.
     * 
     * @param correcta
     */
    public void setCorrecta(java.lang.Boolean correcta) {
        this.correcta = correcta;
    }


    /**
     * Gets the datoExtra value for this DocumentoDatosApp.
     * 
     * @return datoExtra
     */
    public java.lang.String[] getDatoExtra() {
        // Returns the stored array itself, so writes into it change this object.
        return datoExtra;
    }


    /**
     * Sets the datoExtra value for this DocumentoDatosApp.
     * 
     * @param datoExtra
     */
    public void setDatoExtra(java.lang.String[] datoExtra) {
        // Keeps a reference to the caller's array rather than copying it. Null is accepted.
        this.datoExtra = datoExtra;
    }


    /**
     * Gets the p7OriginalBase64 value for this DocumentoDatosApp.
     * 
     * @return p7OriginalBase64
     */
    public java.lang.String getP7OriginalBase64() {
        return p7OriginalBase64;
    }


    /**
     * Sets the p7OriginalBase64 value for this DocumentoDatosApp.
     * 
     * @param p7OriginalBase64
     */
    public void setP7OriginalBase64(java.lang.String p7OriginalBase64) {
        this.p7OriginalBase64 = p7OriginalBase64;
    }

}
