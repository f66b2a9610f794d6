package es.cylenia.cliente.CompiladoWS;

/**
 * Serializable bean. Both dates are kept as plain Strings, so no date format is checked or parsed
 * here.
 */
public class InfoDocConversion  implements java.io.Serializable {
    protected java.lang.String uuid;

    protected java.lang.String estado;

    protected java.lang.String fechaArchPDFA;

    protected java.lang.String fechaArchPDF;

    /**
     * Boxed Integer, so a missing length is null rather than 0; unboxing it without a check throws
     * NullPointerException.
     */
    protected java.lang.Integer lengthPDF;

    protected java.lang.Integer lengthPDFA;

    public InfoDocConversion() {
    }

    /**
     * Parameter order differs from the names: fechaArchPDFA comes before fechaArchPDF, but
     * lengthPDF comes before lengthPDFA. Each pair has the same type, so a swapped call still
     * compiles.
     */
    public InfoDocConversion(
           java.lang.String uuid,
           java.lang.String estado,
           java.lang.String fechaArchPDFA,
           java.lang.String fechaArchPDF,
           java.lang.Integer lengthPDF,
           java.lang.Integer lengthPDFA) {
           this.uuid = uuid;
           this.estado = estado;
           this.fechaArchPDFA = fechaArchPDFA;
           this.fechaArchPDF = fechaArchPDF;
           this.lengthPDF = lengthPDF;
           this.lengthPDFA = lengthPDFA;
    }


    /**
     * Gets the uuid value for this InfoDocConversion.
     * 
     * @return uuid
     */
    public java.lang.String getUuid() {
        return uuid;
    }


    /**
     * Sets the uuid value for this InfoDocConversion.
     * 
     * @param uuid
     */
    public void setUuid(java.lang.String uuid) {
        this.uuid = uuid;
    }


    /**
     * Gets the estado value for this InfoDocConversion.
     * 
     * @return estado
     */
    public java.lang.String getEstado() {
        return estado;
    }


    /**
     * Sets the estado value for this InfoDocConversion.
     * 
     * @param estado
     */
    public void setEstado(java.lang.String estado) {
        this.estado = estado;
    }


    /**
     * Gets the fechaArchPDFA value for this InfoDocConversion.
     * 
     * @return fechaArchPDFA
     */
    public java.lang.String getFechaArchPDFA() {
        return fechaArchPDFA;
    }


    /**
     * Sets the fechaArchPDFA value for this InfoDocConversion.
     * 
     * @param fechaArchPDFA
     */
    public void setFechaArchPDFA(java.lang.String fechaArchPDFA) {
        this.fechaArchPDFA = fechaArchPDFA;
    }


    /**
     * Gets the fechaArchPDF value for this InfoDocConversion.
     * 
     * @return fechaArchPDF
     */
    public java.lang.String getFechaArchPDF() {
        return fechaArchPDF;
    }


    /**
     * Sets the fechaArchPDF value for this InfoDocConversion.
     * 
     * @param fechaArchPDF
     */
    public void setFechaArchPDF(java.lang.String fechaArchPDF) {
        this.fechaArchPDF = fechaArchPDF;
    }


    /**
     * Gets the lengthPDF value for this InfoDocConversion.
     * 
     * @return lengthPDF
     */
    public java.lang.Integer getLengthPDF() {
        return lengthPDF;
    }


    /**
     * Sets the lengthPDF value for this InfoDocConversion.
     * 
     * @param lengthPDF
     */
    public void setLengthPDF(java.lang.Integer lengthPDF) {
        this.lengthPDF = lengthPDF;
    }


    /**
     * Gets the lengthPDFA value for this InfoDocConversion.
     * 
     * @return lengthPDFA
     */
    public java.lang.Integer getLengthPDFA() {
        return lengthPDFA;
    }


    /**
     * Sets the lengthPDFA value for this InfoDocConversion.
     * 
     * @param lengthPDFA
     */
    public void setLengthPDFA(java.lang.Integer lengthPDFA) {
        this.lengthPDFA = lengthPDFA;
    }

}
