package es.cylenia.comunes;

import es.cylenia.core.comunes.GenericException;

/**
 * 
 * Clase que contiene el resultado de un proceso de validacion de firma.
 *
 */
public class ElResultadoValidacion extends ElResultadoValidacionGenerica {

    /**
     *
     * Constructor ElResultadoValidacion.
     * @param elre - Resultado a clonar.
     */
    public ElResultadoValidacion(final ElResultadoValidacionGenerica elre) {
        // Copies only the constructor inputs, so the signature structure is rebuilt from the
        // document rather than taken from elre.
        this(elre.getCodigoConstructor(), elre.getDescripcionConstructor(), elre.getMensajeConstructor(), elre.getDocConstructor());
    }

    /**
     *
     * Constructor ElResultadoValidacion que conserva la estructura de firmas del resultado original.
     * @param elre - Resultado a clonar.
     * @param validaConEstFirmas - No se usa; solo distingue este constructor.
     */
    public ElResultadoValidacion(final ElResultadoValidacionGenerica elre, final int validaConEstFirmas) {
        // Reuses elre's signature structure bytes as they are, skipping the parse of the document.
        this(elre.getCodigoConstructor(), elre.getDescripcionConstructor(), elre.getMensajeConstructor(), elre.getDocConstructor(), elre.obtenerEstructuraFirmasBytes());
    }

    /**
     * Crea una instancia <code>ElResultadoValidacion</code>.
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
    public ElResultadoValidacion(final String codigoExcepcion, final String ddescripcionExcepcion, final String dmensajeExcepcion, final byte[] docXML) {
        super(codigoExcepcion, ddescripcionExcepcion, dmensajeExcepcion, docXML);
    }

    /**
     * Crea una instancia <code>ElResultadoValidacion</code>.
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
    public ElResultadoValidacion(final String codigoExcepcion, final String ddescripcionExcepcion, final String dmensajeExcepcion, final byte[] docXML,
            final byte[] estFirmas) {
        // The document is not parsed here; estFirmas is kept as the signature structure whatever
        // the code.
        super(codigoExcepcion, ddescripcionExcepcion, dmensajeExcepcion, docXML, estFirmas);
    }

    /**
     * Indica si el documento es v&aacute;lido.
     *
     * @return <code>true</code> el documento es v&aacute;lido, <code>false</code> en otro caso.
     * @exception SGIFEException
     *                Lanzada cuando no se ha completado el proceso de validaci&oacute;n con &eacute;xito.
     */
    @Override
    public boolean esValido() throws SGIFEException {
        // Turns the GenericException of an unfinished process into SGIFEException, so callers of
        // this class catch only the latter.
        try {
            return super.esValido();
        } catch (GenericException e) {
            // The original exception is passed in as the cause of the new one.
            throw new SGIFEException(e);
        }
    }

    /**
     * Retorna el c&oacute;digo de invalidez del documento validado, en caso de no ser v&aacute;lido.
     *
     * @return C&oacute;digo de invalidez del documento validado. En caso de ser v&aacute;lido o de no haberse completado el proceso, devuelve <code>null</code>.
     */
    @Override
    public String obtenerCodigoInvalidez() {
        return super.obtenerCodigoInvalidez();
    }

    /**
     * Retorna la descripci&oacute;n de invalidez del documento validado, en caso de no ser v&aacute;lido.
     *
     * @return Descripci&oacute;n de invalidez del documento validado. En caso de ser v&aacute;lido o de no haberse completado el proceso, devuelve <code>null</code>.
     */
    @Override
    public String obtenerDescripcionInvalidez() {
        return super.obtenerDescripcionInvalidez();
    }

    /**
     * Retorna el mensaje de la excepci&oacute;n para el c&oacute;digo de invalidez, en caso de no ser v&aacute;lido el documento.
     *
     * @return Mensaje de invalidez del documento validado. <code>null</code> si el documento es v&aacute;lido.
     */
    @Override
    public String obtenerMensajeInvalidez() {
        return super.obtenerMensajeInvalidez();
    }

    /**
     * Obtiene la estructura de firmas del documento analizado.
     *
     * @return Estructura de firmas.
     */
    @Override
    public byte[] obtenerEstructuraFirmasBytes() {
        return super.obtenerEstructuraFirmasBytes();
    }
}
