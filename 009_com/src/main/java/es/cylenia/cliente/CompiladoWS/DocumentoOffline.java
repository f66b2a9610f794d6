package es.cylenia.cliente.CompiladoWS;

/**
 * Unlike the other document beans, this one has hash and esqueletoFirma and has no firma or
 * correcta fields.
 */
public class DocumentoOffline  implements java.io.Serializable {
    protected es.cylenia.cliente.CompiladoWS.Comprimido comprimido;

    protected java.lang.String datosbase64;

    protected java.lang.String tipomime;

    /**
     * Boxed Integer, so null when it is absent rather than 0.
     */
    protected java.lang.Integer tipoxades;

    protected java.lang.String nombre;

    protected java.lang.String encoding;

    protected java.lang.String descripcion;

    protected java.lang.String hash;

    protected java.lang.String esqueletoFirma;

    protected java.lang.String p7OriginalBase64;


    public DocumentoOffline(){
    }

    /**
     * Positional constructor in field order. hash, esqueletoFirma and p7OriginalBase64 are the
     * last three arguments and are all Strings, so swapping any of them still compiles.
     */
    public DocumentoOffline(es.cylenia.cliente.CompiladoWS.Comprimido comprimido, java.lang.String datosbase64, java.lang.String tipomime, java.lang.Integer tipoxades, java.lang.String nombre, java.lang.String encoding, java.lang.String descripcion, java.lang.String hash, java.lang.String esqueletoFirma, java.lang.String p7OriginalBase64) {
        this.comprimido = comprimido;
        this.datosbase64 = datosbase64;
        this.tipomime = tipomime;
        this.tipoxades = tipoxades;
        this.nombre = nombre;
        this.encoding = encoding;
        this.descripcion = descripcion;
        this.hash = hash;
        this.esqueletoFirma = esqueletoFirma;
        this.p7OriginalBase64 = p7OriginalBase64;
    }


    /**
     * Gets the comprimido value for this DocumentoOffline.
     * 
     * @return comprimido
     */
    public es.cylenia.cliente.CompiladoWS.Comprimido getComprimido() {
        return comprimido;
    }


    /**
     * Sets the comprimido value for this DocumentoOffline.
     * 
     * @param comprimido
     */
    public void setComprimido(es.cylenia.cliente.CompiladoWS.Comprimido comprimido) {
        this.comprimido = comprimido;
    }


    /**
     * Gets the datosbase64 value for this DocumentoOffline.
     * 
     * @return datosbase64
     */
    public java.lang.String getDatosbase64() {
        return datosbase64;
    }


    /**
     * Sets the datosbase64 value for this DocumentoOffline.
     * 
     * @param datosbase64
     */
    public void setDatosbase64(java.lang.String datosbase64) {
        this.datosbase64 = datosbase64;
    }


    /**
     * Gets the tipomime value for this DocumentoOffline.
     * 
     * @return tipomime
     */
    public java.lang.String getTipomime() {
        return tipomime;
    }


    /**
     * Sets the tipomime value for this DocumentoOffline.
     * 
     * @param tipomime
     */
    public void setTipomime(java.lang.String tipomime) {
        this.tipomime = tipomime;
    }


    /**
     * Gets the tipoxades value for this DocumentoOffline.
     * 
     * @return tipoxades
     */
    public java.lang.Integer getTipoxades() {
        return tipoxades;
    }


    /**
     * Sets the tipoxades value for this DocumentoOffline.
     * 
     * @param tipoxades
     */
    public void setTipoxades(java.lang.Integer tipoxades) {
        this.tipoxades = tipoxades;
    }


    /**
     * Gets the nombre value for this DocumentoOffline.
     * 
     * @return nombre
     */
    public java.lang.String getNombre() {
        return nombre;
    }


    /**
     * Sets the nombre value for this DocumentoOffline.
     * 
     * @param nombre
     */
    public void setNombre(java.lang.String nombre) {
        this.nombre = nombre;
    }


    /**
     * Gets the encoding value for this DocumentoOffline.
     * 
     * @return encoding
     */
    public java.lang.String getEncoding() {
        return encoding;
    }


    /**
     * Sets the encoding value for this DocumentoOffline.
     * 
     * @param encoding
     */
    public void setEncoding(java.lang.String encoding) {
        this.encoding = encoding;
    }


    /**
     * Gets the descripcion value for this DocumentoOffline.
     * 
     * @return descripcion
     */
    public java.lang.String getDescripcion() {
        return descripcion;
    }


    /**
     * Sets the descripcion value for this DocumentoOffline.
     * 
     * @param descripcion
     */
    public void setDescripcion(java.lang.String descripcion) {
        this.descripcion = descripcion;
    }


    /**
     * Gets the hash value for this DocumentoOffline.
     * 
     * @return hash
     */
    public java.lang.String getHash() {
        return hash;
    }


    /**
     * Sets the hash value for this DocumentoOffline.
     * 
     * @param hash
     */
    public void setHash(java.lang.String hash) {
        this.hash = hash;
    }


    /**
     * Gets the esqueletoFirma value for this DocumentoOffline.
     * 
     * @return esqueletoFirma
     */
    public java.lang.String getEsqueletoFirma() {
        return esqueletoFirma;
    }


    /**
     * Sets the esqueletoFirma value for this DocumentoOffline.
     * 
     * @param esqueletoFirma
     */
    public void setEsqueletoFirma(java.lang.String esqueletoFirma) {
        this.esqueletoFirma = esqueletoFirma;
    }


    /**
     * Gets the p7OriginalBase64 value for this DocumentoOffline.
     * 
     * @return p7OriginalBase64
     */
    public java.lang.String getP7OriginalBase64() {
        return p7OriginalBase64;
    }


    /**
     * Sets the p7OriginalBase64 value for this DocumentoOffline.
     * 
     * @param p7OriginalBase64
     */
    public void setP7OriginalBase64(java.lang.String p7OriginalBase64) {
        this.p7OriginalBase64 = p7OriginalBase64;
    }
}
