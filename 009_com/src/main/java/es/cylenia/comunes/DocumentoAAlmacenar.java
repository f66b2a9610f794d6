/*
 * Holds a document's bytes together with the data that accompany it for storage, as a mutable bean
 * with a getter and setter per field. The constructor fills nine fields; reto and respuesta start
 * null and are set only through their setters. Arrays are stored and returned as the same
 * references, so a caller's later changes to them show through the getters.
 */
package es.cylenia.comunes;

public final class DocumentoAAlmacenar
{
    private byte[] doc;
    private String[] datosExtra;
    private String ethernet;
    private String ipDir;
    private String oficina;
    /**
     * A Boolean wrapper, so besides true and false it holds null when the creator passes none.
     */
    private Boolean tarjeta;
    private String tipofechado;
    private String descripcion;
    private String tipoMime;
    private String reto;
    private String respuesta;

    /**
     * Stores each argument as given, without validation or copying; null is accepted for every
     * parameter.
     */
    public DocumentoAAlmacenar(byte[] doc, String[] datosExtra,
        String ethernet, String ipDir, String oficina, Boolean tarjeta,
        String tipofechado, String descripcion, String tipoMime)
    {
        this.doc = doc;
        this.datosExtra = datosExtra;
        this.ethernet = ethernet;
        this.ipDir = ipDir;
        this.oficina = oficina;
        this.tarjeta = tarjeta;
        this.tipofechado = tipofechado;
        this.descripcion = descripcion;
        this.tipoMime = tipoMime;
    }

    public String[] getDatosExtra()
    {
        return this.datosExtra;
    }

    public void setDatosExtra(String[] datosextra)
    {
        this.datosExtra = datosextra;
    }

    public String getDescripcion()
    {
        return this.descripcion;
    }

    public void setDescripcion(String descripcion)
    {
        this.descripcion = descripcion;
    }

    public byte[] getDoc()
    {
        return this.doc;
    }

    /**
     * Replaces the stored reference; the previous array is left untouched.
     */
    public void setDoc(byte[] doc)
    {
        this.doc = doc;
    }

    public String getEthernet()
    {
        return this.ethernet;
    }

    public void setEthernet(String ethernet)
    {
        this.ethernet = ethernet;
    }

    public String getIpDir()
    {
        return this.ipDir;
    }

    public void setIpDir(String ipDir)
    {
        this.ipDir = ipDir;
    }

    public String getOficina()
    {
        return this.oficina;
    }

    public void setOficina(String oficina)
    {
        this.oficina = oficina;
    }

    public Boolean getTarjeta()
    {
        return this.tarjeta;
    }

    public void setTarjeta(Boolean tarjeta)
    {
        this.tarjeta = tarjeta;
    }

    public String getTipofechado()
    {
        return this.tipofechado;
    }

    public void setTipofechado(String tipofechado)
    {
        this.tipofechado = tipofechado;
    }

    public String getTipoMime()
    {
        return this.tipoMime;
    }

    public void setTipoMime(String tipoMime)
    {
        this.tipoMime = tipoMime;
    }

    public String getReto()
    {
        return this.reto;
    }

    public void setReto(String reto)
    {
        this.reto = reto;
    }

    public String getRespuesta()
    {
        return this.respuesta;
    }

    public void setRespuesta(String respuesta)
    {
        this.respuesta = respuesta;
    }
}
