package es.cylenia.cliente.CompiladoWS;

/**
 * Same layout as DocumentoDatosApp but without tipomimeContinente and datoExtra. The two classes
 * share no supertype, so their values have to be copied between them field by field.
 */
public class DocumentoNew  implements java.io.Serializable {
    protected es.cylenia.cliente.CompiladoWS.Comprimido comprimido;

    protected java.lang.String datosbase64;

    protected java.lang.String tipomime;

    /**
     * Boxed Integer, so an unset value stays null; unboxing it in arithmetic or a comparison
     * throws NullPointerException.
     */
    protected java.lang.Integer tipoxades;

    protected java.lang.String nombre;

    protected java.lang.String encoding;

    protected java.lang.String descripcion;

    /**
     * Boxed Boolean; firma and correcta are null until they are set, and unboxing them then throws
     * NullPointerException.
     */
    protected java.lang.Boolean firma;

    protected java.lang.Boolean correcta;

    protected java.lang.String p7OriginalBase64;


    public DocumentoNew(){
    }

    /**
     * Positional constructor in field order. Many parameters share the type String, so a reordered
     * call still compiles and silently mixes up the values.
     */
    public DocumentoNew(es.cylenia.cliente.CompiladoWS.Comprimido comprimido, java.lang.String datosbase64, java.lang.String tipomime, java.lang.Integer tipoxades, java.lang.String nombre, java.lang.String encoding, java.lang.String descripcion, java.lang.Boolean firma, java.lang.Boolean correcta, java.lang.String p7OriginalBase64) {
        this.comprimido = comprimido;
        this.datosbase64 = datosbase64;
        this.tipomime = tipomime;
        this.tipoxades = tipoxades;
        this.nombre = nombre;
        this.encoding = encoding;
        this.descripcion = descripcion;
        this.firma = firma;
        this.correcta = correcta;
        this.p7OriginalBase64 = p7OriginalBase64;
    }


    /**
     * Gets the comprimido value for this DocumentoNew.
     * 
     * @return comprimido
     */
    public es.cylenia.cliente.CompiladoWS.Comprimido getComprimido() {
        return comprimido;
    }


    /**
     * Sets the comprimido value for this DocumentoNew.
     * 
     * @param comprimido
     */
    public void setComprimido(es.cylenia.cliente.CompiladoWS.Comprimido comprimido) {
        this.comprimido = comprimido;
    }


    /**
     * Gets the datosbase64 value for this DocumentoNew.
     * 
     * @return datosbase64
     */
    public java.lang.String getDatosbase64() {
        return datosbase64;
    }


    /**
     * Sets the datosbase64 value for this DocumentoNew.
     * 
     * @param datosbase64
     */
    public void setDatosbase64(java.lang.String datosbase64) {
        this.datosbase64 = datosbase64;
    }


    /**
     * Gets the tipomime value for this DocumentoNew.
     * 
     * @return tipomime
     */
    public java.lang.String getTipomime() {
        return tipomime;
    }


    /**
     * Sets the tipomime value for this DocumentoNew.
     * 
     * @param tipomime
     */
    public void setTipomime(java.lang.String tipomime) {
        this.tipomime = tipomime;
    }


    /**
     * Gets the tipoxades value for this DocumentoNew.
     * 
     * @return tipoxades
     */
    public java.lang.Integer getTipoxades() {
        return tipoxades;
    }


    /**
     * Sets the tipoxades value for this DocumentoNew.
     * 
     * @param tipoxades
     */
    public void setTipoxades(java.lang.Integer tipoxades) {
        this.tipoxades = tipoxades;
    }


    /**
     * Gets the nombre value for this DocumentoNew.
     * 
     * @return nombre
     */
    public java.lang.String getNombre() {
        return nombre;
    }


    /**
     * Sets the nombre value for this DocumentoNew.
     * 
     * @param nombre
     */
    public void setNombre(java.lang.String nombre) {
        this.nombre = nombre;
    }


    /**
     * Gets the encoding value for this DocumentoNew.
     * 
     * @return encoding
     */
    public java.lang.String getEncoding() {
        return encoding;
    }


    /**
     * Sets the encoding value for this DocumentoNew.
     * 
     * @param encoding
     */
    public void setEncoding(java.lang.String encoding) {
        this.encoding = encoding;
    }


    /**
     * Gets the descripcion value for this DocumentoNew.
     * 
     * @return descripcion
     */
    public java.lang.String getDescripcion() {
        return descripcion;
    }


    /**
     * Sets the descripcion value for this DocumentoNew.
     * 
     * @param descripcion
     */
    public void setDescripcion(java.lang.String descripcion) {
        this.descripcion = descripcion;
    }


    /**
     * Gets the firma value for this DocumentoNew.
     * 
     * @return firma
     */
    public java.lang.Boolean getFirma() {
        return firma;
    }


    /**
     * Sets the firma value for this DocumentoNew.
     * 
     * @param firma
     */
    public void setFirma(java.lang.Boolean firma) {
        this.firma = firma;
    }


    /**
     * Gets the correcta value for this DocumentoNew.
     * 
     * @return correcta
     */
    public java.lang.Boolean getCorrecta() {
        return correcta;
    }


    /**
     * Sets the correcta value for this DocumentoNew.
     * 
     * @param correcta
     */
    public void setCorrecta(java.lang.Boolean correcta) {
        this.correcta = correcta;
    }


    /**
     * Gets the p7OriginalBase64 value for this DocumentoNew.
     * 
     * @return p7OriginalBase64
     */
    public java.lang.String getP7OriginalBase64() {
        return p7OriginalBase64;
    }


    /**
     * Sets the p7OriginalBase64 value for this DocumentoNew.
     * 
     * @param p7OriginalBase64
     */
    public void setP7OriginalBase64(java.lang.String p7OriginalBase64) {
        this.p7OriginalBase64 = p7OriginalBase64;
    }
}
