package es.cylenia.comunes;

import es.cylenia.core.comunes.GenericException;
import es.cylenia.core.comunes.XMLInfo;
import es.cylenia.core.exceptions.SIAError;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.utils.SIAXMLUtils;

import ip2.gdoc.core.excepciones.GestorDocException;

/**
 * 
 * Clase que contiene el resultado de un proceso de validacion de firma.
 *
 */
public class ElResultadoValidacionGenerica {

    /** C&oacute;digo de error del constructor. */
    private transient String codigoConstructor;
    
    /** Descripci&oacute;n del error del constructor. */
    private transient String descripcionConstructor;
    
    /** Mensaje de excepci&oacute;n. */
    private transient String mensajeConstructor;
    
    /** Estado del documento validado. */
    private transient boolean valido = false;
    
    /** Para saber si el proceso de validaci&oacute;n se lleg&oacute; a completar. */
    private transient boolean seCompletoElProceso = false;
    
    /** C&oacute;digo de resultado por defecto. */
    private transient String codigoResultado = "898";
    
    /** Descripci&oacute;n del error por defecto. */
    private transient String descripcionResultado = SIAError.getDescription("898");
    
    /** Mensaje de excepci&oacute;n por defecto. */
    private transient String messageExcepcion = "";
    
    /** Estructura de firmas del documento validado o la descripci&oacute;n del error. */
    private transient byte[] estructuraFirmas = new byte[0];
    
    /** Documento original (que se ha intentado analizar). */
    private transient byte[] docConstructor;

    /** Valor OK por defecto. */
    public static final String PROCESO_COMPLETADO = "OK";

    /**
     * Crea una instancia <code>ElResultadoValidacionGenerica</code>.
     *
     * @param codigoExcepcion
     *            C&oacute;digo de resultado.
     * @param ddescripcionExcepcion
     *            Descripci&oacute;n del error si lo hubiera.
     * @param dmensajeExcepcion
     *            Mensaje de excepci&oacute;n.
     * @param docXML
     *            Documento XML analizado.
     * @param rutaCAIni
     *            ruta del almacén de certificados de confianza.
     * @param si
     *            Valor que se pasa al obtener la informaci&oacute;n de firmas.
     * @param esServidor
     *            Indicador que se pasa al obtener la informaci&oacute;n de firmas.
     */
    public ElResultadoValidacionGenerica(final String codigoExcepcion, final String ddescripcionExcepcion, final String dmensajeExcepcion, final byte[] docXML, final String rutaCAIni, final String si, final boolean esServidor) {
        // These are overwritten below; the getters return the raw inputs, where descripcion and
        // mensaje are never null but codigo may be.
        codigoConstructor = "";
        descripcionConstructor = "";
        mensajeConstructor = "";
        
        String descripcionExcepcion = ddescripcionExcepcion;
        String mensajeExcepcion = dmensajeExcepcion;
        // Null description or message becomes an empty string so that results built from this
        // object never carry null for them.
        if (null == descripcionExcepcion) {
            descripcionExcepcion = "";
        }
        if (null == mensajeExcepcion) {
            mensajeExcepcion = "";
        }
        
        codigoConstructor = codigoExcepcion;
        descripcionConstructor = descripcionExcepcion;
        mensajeConstructor = mensajeExcepcion;
        
        // Only codes in CODIGOS_PROCESO_COMPLETADO count as a finished validation; any other code
        // makes esValido throw.
        if (Resultados.CODIGOS_PROCESO_COMPLETADO.contains(codigoExcepcion)) {
            seCompletoElProceso = true;
            // With a null document the signature structure stays an empty array.
            if (docXML != null) {
                try{
                    final String codificacion = SIAUtils.getEnconding(docXML);
                    // Same as the four-argument constructor, but the signature info takes the
                    // trust store path, si and esServidor.
                    final byte[] bytesEstructuraFirma = SIAXMLUtils.docToBinary(XMLInfo.obtenerInfoFirmasMap(SIAXMLUtils.byteArrayToDocument(docXML, false), Boolean.valueOf(false), null, rutaCAIni, si, esServidor), codificacion);
                    estructuraFirmas = bytesEstructuraFirma;
                }catch(SIAException e){
                    // On failure the error text, in the platform default charset, takes the place
                    // of the structure, so callers cannot tell the two apart by type.
                    estructuraFirmas = e.getDescription().getBytes();
                }catch(Exception e){
                    estructuraFirmas = (e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString()).getBytes();
                }
            }
            // "000" means valid; other completed codes mean an invalid document, and the
            // invalidity code, description and message are kept.
            if ("000".equals(codigoExcepcion)) {
                valido = true;
            } else {
                valido = false;
                codigoResultado = codigoExcepcion;
                descripcionResultado = descripcionExcepcion;
                messageExcepcion = mensajeExcepcion;
                // The original document is kept only for invalid completed results; otherwise
                // getDocConstructor returns null.
                docConstructor = docXML;
            }
        } else {
            // An unfinished process keeps the error details so that esValido can rethrow them.
            seCompletoElProceso = false;
            descripcionResultado = descripcionExcepcion;
            codigoResultado = codigoExcepcion;
            messageExcepcion = mensajeExcepcion;
        }
    }

    /**
     * Crea una instancia <code>ElResultadoValidacionGenerica</code>.
     *
     * @param codigoExcepcion
     *            C&oacute;digo de resultado.
     * @param ddescripcionExcepcion
     *            Descripci&oacute;n del error si lo hubiera.
     * @param dmensajeExcepcion
     *            Mensaje de excepci&oacute;n.
     * @param docXML
     *            Documento XML analizado.
     */
    public ElResultadoValidacionGenerica(final String codigoExcepcion, final String ddescripcionExcepcion, final String dmensajeExcepcion, final byte[] docXML) {
        codigoConstructor = "";
        descripcionConstructor = "";
        mensajeConstructor = "";
        
        String descripcionExcepcion = ddescripcionExcepcion;
        String mensajeExcepcion = dmensajeExcepcion;
        if (null == descripcionExcepcion) {
            descripcionExcepcion = "";
        }
        if (null == mensajeExcepcion) {
            mensajeExcepcion = "";
        }
        
        codigoConstructor = codigoExcepcion;
        descripcionConstructor = descripcionExcepcion;
        mensajeConstructor = mensajeExcepcion;
        
        // Validity is decided as in the seven-argument constructor; only the signature info call
        // differs.
        if (Resultados.CODIGOS_PROCESO_COMPLETADO.contains(codigoExcepcion)) {
            seCompletoElProceso = true;
            if (docXML != null) {
                try{
                    final String codificacion = SIAUtils.getEnconding(docXML);
                    // The structure is serialised in the encoding detected in the input document.
                    final byte[] bytesEstructuraFirma = SIAXMLUtils.docToBinary(XMLInfo.obtenerInfoFirmas(SIAXMLUtils.byteArrayToDocument(docXML, false)), codificacion);
                    estructuraFirmas = bytesEstructuraFirma;
                }catch(SIAException e){
                    estructuraFirmas = e.getDescription().getBytes();
                }catch(Exception e){
                    // getLocalizedMessage may be null, in which case the exception's own text is
                    // used instead.
                    estructuraFirmas = (e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString()).getBytes();
                }
            }
            if ("000".equals(codigoExcepcion)) {
                valido = true;
            } else {
                valido = false;
                codigoResultado = codigoExcepcion;
                descripcionResultado = descripcionExcepcion;
                messageExcepcion = mensajeExcepcion;
                docConstructor = docXML;
            }
        } else {
            seCompletoElProceso = false;
            descripcionResultado = descripcionExcepcion;
            codigoResultado = codigoExcepcion;
            messageExcepcion = mensajeExcepcion;
        }
    }

    /**
     * Crea una instancia <code>ElResultadoValidacionGenerica</code>.
     *
     * @param codigoExcepcion
     *            C&oacute;digo de resultado.
     * @param ddescripcionExcepcion
     *            Descripci&oacute;n del error si lo hubiera.
     * @param dmensajeExcepcion
     *            Mensaje de excepci&oacute;n.
     * @param docXML
     *            Documento XML analizado.
     * @param estFirmas
     *            Estructura de firmas del documento.
     */
    public ElResultadoValidacionGenerica(final String codigoExcepcion, final String ddescripcionExcepcion, final String dmensajeExcepcion, final byte[] docXML,
            final byte[] estFirmas) {
        codigoConstructor = "";
        descripcionConstructor = "";
        mensajeConstructor = "";
        
        // The given structure is kept for every code, even null, with no parsing of docXML.
        estructuraFirmas = estFirmas;
        String descripcionExcepcion = ddescripcionExcepcion;
        String mensajeExcepcion = dmensajeExcepcion;
        if (null == descripcionExcepcion) {
            descripcionExcepcion = "";
        }
        if (null == mensajeExcepcion) {
            mensajeExcepcion = "";
        }
        
        codigoConstructor = codigoExcepcion;
        descripcionConstructor = descripcionExcepcion;
        mensajeConstructor = mensajeExcepcion;
        
        // Validity rules are the same as in the other constructors.
        if (Resultados.CODIGOS_PROCESO_COMPLETADO.contains(codigoExcepcion)) {
            seCompletoElProceso = true;
            if ("000".equals(codigoExcepcion)) {
                valido = true;
            } else {
                valido = false;
                codigoResultado = codigoExcepcion;
                descripcionResultado = descripcionExcepcion;
                messageExcepcion = mensajeExcepcion;
                docConstructor = docXML;
            }
        } else {
            seCompletoElProceso = false;
            descripcionResultado = descripcionExcepcion;
            codigoResultado = codigoExcepcion;
            messageExcepcion = mensajeExcepcion;
        }
    }

    /**
     * Pone la estructura de firmas del documento.
     *
     * @param estructura_firmas
     *            Estructura de firmas.
     */
    public void ponerEstructuraFirmas(final byte[] estructura_firmas) {
        estructuraFirmas = estructura_firmas;
    }

    /**
     * Obtiene la estructura de firmas del documento analizado, codificada en base 64.
     *
     * @return Estructura de firmas, o cadena vac&iacute;a si no se puede codificar.
     */
    public String obtenerEstructuraFirmas() {
        // The structure is encoded on each call; a null structure is passed straight to the
        // encoder.
        try{
            return SIAUtils.codificarBase64String(estructuraFirmas);
        }catch(GestorDocException e){
            // An encoding failure is returned as "" rather than thrown.
            return "";
        }
    }

    /**
     * Indica si el documento es v&aacute;lido.
     *
     * @return <code>true</code> el documento es v&aacute;lido, <code>false</code> en otro caso.
     * @exception GenericException
     *                Lanzada cuando no se ha completado el proceso de validaci&oacute;n con &eacute;xito.
     */
    public boolean esValido() throws GenericException {
        // A completed process always answers true or false; only an unfinished one throws.
        if (seCompletoElProceso) {
            return valido;
        }
        // The exception carries the stored code, description and message; for a code given as null
        // the code is null.
        final GenericException exc = new GenericException();
        exc.setErrorCode(codigoResultado);
        exc.setDescription(descripcionResultado);
        exc.setMessage(messageExcepcion);
        throw exc;
    }

    /**
     * Retorna el c&oacute;digo de invalidez del documento validado, en caso de no ser v&aacute;lido.
     *
     * @return C&oacute;digo de invalidez del documento validado. En caso de ser v&aacute;lido o de no haberse completado el proceso, devuelve <code>null</code>.
     */
    public String obtenerCodigoInvalidez() {
        String res = null;
        // Returns null both for a valid document and for an unfinished process; esValido tells the
        // two apart.
        if (seCompletoElProceso) {
            if (!valido) {
                res = codigoResultado;
            }
        }
        return res;
    }
    
    /**
     * Retorna la descripci&oacute;n de invalidez del documento validado, en caso de no ser v&aacute;lido.
     *
     * @return Descripci&oacute;n de invalidez del documento validado. En caso de ser v&aacute;lido o de no haberse completado el proceso, devuelve <code>null</code>.
     */
    public String obtenerDescripcionInvalidez() {
        String res = null;
        if (seCompletoElProceso) {
            if (!valido) {
                res = descripcionResultado;
            }
        }
        return res;
    }

    /**
     * Retorna el mensaje de la excepci&oacute;n para el c&oacute;digo de invalidez, en caso de no ser v&aacute;lido el documento.
     *
     * @return Mensaje de invalidez del documento validado. <code>null</code> si el documento es v&aacute;lido.
     */
    public String obtenerMensajeInvalidez() {
        String res = null;
        if (seCompletoElProceso) {
            if (!valido) {
                res = messageExcepcion;
            }
        }
        return res;
    }

    /**
     * Obtiene la estructura de firmas del documento analizado.
     *
     * @return Estructura de firmas.
     */
    public byte[] obtenerEstructuraFirmasBytes() {
        // Returns the stored reference: either the serialised structure or the bytes of an error
        // text.
        return estructuraFirmas;
    }
    
    /**
     * Obtiene el c&oacute;digo de error del constructor.
     * @return C&oacute;digo de error del constructor.
     */
    public String getCodigoConstructor() {
        return codigoConstructor;
    }

    /**
     * Establece el valor de c&oacute;digo de error del constructor.
     * @param lcodigoConstructor - C&oacute;digo de error del constructor.
     */
    public void setCodigoConstructor(final String lcodigoConstructor) {
        codigoConstructor = lcodigoConstructor;
    }

    /**
     * Obtiene la descripci&oacute;n del error del constructor.
     * @return Descripci&oacute;n del error del constructor.
     */
    public String getDescripcionConstructor() {
        return descripcionConstructor;
    }

    /**
     * Establece el valor de descripci&oacute;n del error del constructor.
     * @param ldescripcionConstructor - Descripci&oacute;n del error del constructor.
     */
    public void setDescripcionConstructor(final String ldescripcionConstructor) {
        descripcionConstructor = ldescripcionConstructor;
    }

    /**
     * Obtiene el mensaje de excepci&oacute;n.
     * @return Mensaje de excepci&oacute;n.
     */
    public String getMensajeConstructor() {
        return mensajeConstructor;
    }

    /**
     * Establece el valor de mensaje de excepci&oacute;n.
     * @param lmensajeConstructor - Mensaje de excepci&oacute;n.
     */
    public void setMensajeConstructor(final String lmensajeConstructor) {
        mensajeConstructor = lmensajeConstructor;
    }
    
    /**
     * Obtiene el valor de documento original (que se ha intentado analizar).
     * @return documento original (que se ha intentado analizar)
     */
    public byte[] getDocConstructor() {
        return docConstructor;
    }

}
