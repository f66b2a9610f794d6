package es.cylenia.cliente.CompiladoWS;

/**
 * Each String field holds one category of validation failure and may be null when that category
 * has nothing to report.
 */
public class ResultadoInvalido  implements java.io.Serializable {
    protected java.lang.String resumenes_fallan;

    protected java.lang.String certificados_fallan_crl;

    protected java.lang.String certificados_fallan_fecha;

    protected java.lang.String problema_incompleta;

    /**
     * Nested Datos object, held by reference and not copied.
     */
    protected es.cylenia.cliente.CompiladoWS.Datos estructura_firmas;

    public ResultadoInvalido() {
    }

    /**
     * Assigns the four Strings and then the Datos in declaration order, with no validation. The
     * four String arguments can be swapped without a compile error.
     */
    public ResultadoInvalido(
           java.lang.String resumenes_fallan,
           java.lang.String certificados_fallan_crl,
           java.lang.String certificados_fallan_fecha,
           java.lang.String problema_incompleta,
           es.cylenia.cliente.CompiladoWS.Datos estructura_firmas) {
           this.resumenes_fallan = resumenes_fallan;
           this.certificados_fallan_crl = certificados_fallan_crl;
           this.certificados_fallan_fecha = certificados_fallan_fecha;
           this.problema_incompleta = problema_incompleta;
           this.estructura_firmas = estructura_firmas;
    }


    /**
     * Gets the resumenes_fallan value for this ResultadoInvalido.
     * 
     * @return resumenes_fallan
     */
    public java.lang.String getResumenes_fallan() {
        return resumenes_fallan;
    }


    /**
     * Sets the resumenes_fallan value for this ResultadoInvalido.
     * 
     * @param resumenes_fallan
     */
    public void setResumenes_fallan(java.lang.String resumenes_fallan) {
        this.resumenes_fallan = resumenes_fallan;
    }


    /**
     * Gets the certificados_fallan_crl value for this ResultadoInvalido.
     * 
     * @return certificados_fallan_crl
     */
    public java.lang.String getCertificados_fallan_crl() {
        return certificados_fallan_crl;
    }


    /**
     * Sets the certificados_fallan_crl value for this ResultadoInvalido.
     * 
     * @param certificados_fallan_crl
     */
    public void setCertificados_fallan_crl(java.lang.String certificados_fallan_crl) {
        this.certificados_fallan_crl = certificados_fallan_crl;
    }


    /**
     * Gets the certificados_fallan_fecha value for this ResultadoInvalido.
     * 
     * @return certificados_fallan_fecha
     */
    public java.lang.String getCertificados_fallan_fecha() {
        return certificados_fallan_fecha;
    }


    /**
     * Sets the certificados_fallan_fecha value for this ResultadoInvalido.
     * 
     * @param certificados_fallan_fecha
     */
    public void setCertificados_fallan_fecha(java.lang.String certificados_fallan_fecha) {
        this.certificados_fallan_fecha = certificados_fallan_fecha;
    }


    /**
     * Gets the problema_incompleta value for this ResultadoInvalido.
     * 
     * @return problema_incompleta
     */
    public java.lang.String getProblema_incompleta() {
        return problema_incompleta;
    }


    /**
     * Sets the problema_incompleta value for this ResultadoInvalido.
     * 
     * @param problema_incompleta
     */
    public void setProblema_incompleta(java.lang.String problema_incompleta) {
        this.problema_incompleta = problema_incompleta;
    }


    /**
     * Gets the estructura_firmas value for this ResultadoInvalido.
     * 
     * @return estructura_firmas
     */
    public es.cylenia.cliente.CompiladoWS.Datos getEstructura_firmas() {
        return estructura_firmas;
    }


    /**
     * Sets the estructura_firmas value for this ResultadoInvalido.
     * 
     * @param estructura_firmas
     */
    public void setEstructura_firmas(es.cylenia.cliente.CompiladoWS.Datos estructura_firmas) {
        this.estructura_firmas = estructura_firmas;
    }

}
