package es.cylenia.cliente.SGIFE;

import es.cylenia.cliente.CompiladoWS.TipoFirma;
import es.cylenia.cliente.impl.FirmarComun;
import es.cylenia.comunes.DocumentoATratar;
import es.cylenia.comunes.ElResultadoFirma;
import es.cylenia.comunes.ElResultadoFirmaOffline;
import es.cylenia.comunes.SGIFEException;

/**
 *
 * <p>
 * Título: Firmar
 * </p>
 * <p>
 * Descripción :
 * </p>
 * <ul>
 * <li>Ofrece servicios de firma de la integración con el SGIFE</li>
 * </ul>
 *
 */
public final class Firmar extends FirmarComun {

    /**
     * String identifiers offered to callers for the signer role; no method in this class reads
     * them, they are passed through as values such as papelFirmante.
     */
    public static final String ProofOfOrigin = "ProofOfOrigin";
    public static final String ProofOfReceipt = "ProofOfReceipt";
    public static final String ProofOfDelivery = "ProofOfDelivery";
    public static final String ProofOfSender = "ProofOfSender";
    public static final String ProofOfApproval = "ProofOfApproval";
    public static final String ProofOfCreation = "ProofOfCreation";

    /**
     * Constructor ofrecido únicamente para realizar firmas en cliente que no
     * necesiten el acceso al SGIFE.
     */
    public Firmar() {}

    /**
     * Constructor sugerido
     *
     * @param _usuario
     *            usuario que comprueba la firma sobre el SGIFE
     * @param _contra
     *            contraseña del usuario en el SGIFE
     * @param _sistema
     *            sistema dado de alta en el SGIFE
     * @param _aplicacion
     *            aplicacion dada de alta en el SGIFE
     *
     */
    public Firmar(String _usuario, String _contra, String _sistema, String _aplicacion) {
        // Credentials and registration data are kept by FirmarComun; methods that call the SGIFE
        // service need this constructor, while the no-argument one only suits client-side signing.
        super(_usuario, _contra, _sistema, _aplicacion);
    }

    /**
     * The override only delegates to the parent; it exists so the method is declared on this final
     * class with the same behaviour.
     */
    @Override
    public void establecerURLServicio(String url) {
        super.establecerURLServicio(url);
    }

    /**
     * Firma el <b>XML Original</b> por parte de un cliente WindowsP11.
     *
     * @param documentos
     *            Array de DocumentoATratar que se firmarán.
     *
     * @param ruta_p12
     *            <ul>
     *            <li>Si se firma desde <b>SIA-WinP11</b>: Pasar <b>null</b>.</li>
     *            <li>No se utiliza.</li>
     *            </ul>
     * @param pwd_p12
     *            <ul>
     *            <li>Si se firma desde <b>SIA-WinP11</b>: Pasar <b>null</b>.</li>
     *            <li>No se utiliza.</li>
     *            </ul>
     *
     * <br>
     * <font color="darkorchid"> <b>nota sobre los parámetros (ruta_p12 y
     * pwd_p12) : </b><br>
     * <ul>
     * <li>Desde SIA - Universal. Estos parámetros siempre serán null
     * puesto que la firma a través de SIA - Universal se realiza en cliente
     * mediante CoreFirma.</li>
     * </ul>
     * </font>
     *
     * @param papelFirmante
     *            Indica el papel que firma el documento.
     * @param lugar
     *            Indica el lugar desde donde se está firmando (puede ser null).
     * @param acuerdo
     *            Indica el acuerdo a aplicar (puede ser null).
     * @return Resultado de la firma. Si esta se ha podido llevar a cabo
     *         satisfactoriamente, el campo resultado de dicho objeto
     *         contendrá el documento firmado. En caso de fallo el objeto
     *         contendrá el mensaje de error.
     * @see es.cylenia.comunes.ElResultadoFirma
     */
    public ElResultadoFirma[] firmarXMLEnClienteVersionXades(DocumentoATratar[] documentos, String ruta_p12,
                                                           String pwd_p12, boolean firmaEnSerie, int tipoXades,
                                                           String papelFirmante, String lugar,
                                                           String acuerdo, String rutaCAIni)
    {
        // Passes rutaCAIni through unchanged, unlike the shorter firmarXMLEnCliente overloads,
        // which always send null for it.
        return super.firmarXMLEnCliente(documentos, ruta_p12, pwd_p12,
                firmaEnSerie, tipoXades, papelFirmante, lugar, acuerdo, rutaCAIni);

    }


    /**
     * Firma el XML Original con un certificado proveniente de un .p12 de usuario o
     * después de haberlo firmado en Cliente (pidiéndonos el esqueleto para dicho
     * objetivo). Toda la operación es en servicio.
     *
     * @param documentosXML
     *            Array de DocumentoATratar que se firmarán.
     * @param firmaEnSerie
     *            Indica si la firma se realizará en serie o paralelo.
     * @param tipoXades
     *            Indica el tipo de firma.
     * @param papelFirmante
     *            Indica el papel que firma el documento.
     * @param lugar
     *            Indica el lugar en el que se firma.
     * @param acuerdo
     *            Indica el acuerdo aplicado.
     * @return	El array de elementos al que se haya incluido la con el IGNFE, o este
     *        	error si se ha producido.
     */
    @Override
    public ElResultadoFirma[] firmarXMLEnServicio(DocumentoATratar[] documentosXML, boolean firmaEnSerie,
                                                     int tipoXades, String papelFirmante,
                                                     String lugar, String acuerdo) {
        // Pure delegation; the four-argument overload further down reaches this method with null
        // lugar and acuerdo.
        return super.firmarXMLEnServicio(documentosXML, firmaEnSerie, tipoXades,
                papelFirmante, lugar, acuerdo);
    }

    /**
     * Firma el XML Original con un certificado proveniente de un .p12 de usuario o
     * después de haberlo firmado en Cliente (pidiéndonos el esqueleto para dicho
     * objetivo), utilizando arranque e finalización offline. Toda la operación es
     * en servicio.
     *
     * @param documentosXML
     *            Array de DocumentoATratar que se firmarán.
     * @param firmaEnSerie
     *            Indica si la firma se realizará en serie o paralelo.
     * @param tipoXades
     *            Indica el tipo de firma.
     * @param papelFirmante
     *            Indica el papel que firma el documento.
     * @param lugar
     *            Indica el lugar en el que se firma.
     * @param acuerdo
     *            Indica el acuerdo aplicado.
     * @param certUsuario
     *            Certificado codificado en BASE64.
     * @return Resultado de la firma. En caso de ser esta Offline, el campo
     *         "elResultadoFirma" de dicho objeto contendrá el documento firmado. En
     *         caso de error, el objeto contendrá el mensaje del error ocurrido. En
     *         caso de ser esta Online, se devolverá un objeto que contendrá dos
     *         campos relevantes para recuperar el resultado de la firma mediante la
     *         hebra offline "elResultadoFirma" y "referenciaContextoFirma".
     */
    @Override
    public ElResultadoFirmaOffline[] firmarXMLEnServicioOffline(DocumentoATratar[] documentosXML,
                                                                   boolean firmaEnSerie, int tipoXades,
                                                                   String papelFirmante, String lugar,
                                                                   String acuerdo, String certUsuario) {
        // Returns offline results whose reference fields must later be handed to
        // conjuncionFirmaEsqueletoOffline to obtain the complete signature.
        return super.firmarXMLEnServicioOffline(documentosXML, firmaEnSerie,
                tipoXades, papelFirmante, lugar, acuerdo, certUsuario);
    }

    /**
     * Same as firmarXMLEnServicioOffline, but the algoritmo string is forwarded to the parent as
     * given, with no check here.
     */
    @Override
    public ElResultadoFirmaOffline[] firmarXMLEnServicioOfflineAlg(DocumentoATratar[] documentosXML,
                                                                      boolean firmaEnSerie, int tipoXades,
                                                                      String papelFirmante, String lugar,
                                                                      String acuerdo, String certUsuario,
                                                                      String algoritmo) {
        // Argument order matches the parent signature exactly; algoritmo goes last.
        return super.firmarXMLEnServicioOfflineAlg(documentosXML, firmaEnSerie,
                tipoXades, papelFirmante, lugar, acuerdo, certUsuario, algoritmo);
    }

    /**
     * Firma el <b>XML Original</b> por parte de un cliente WindowsP11.
     *
     * @param documentosXML
     *            DocumentoATratar que se firmará.
     * @param firmaEnSerie
     *            Indica si la firma se realizará en serie o paralelo.
     * @param papelFirmante
     *            Indica el papel que firma el documento.
     * @param lugar
     *            Indica el lugar en el que se firma.
     * @param acuerdo
     *            Indica el acuerdo aplicado.
     * @param certUsuario
     *            Certificado codificado en BASE64.
     * @return Resultado de la firma. Si esta se ha podido llevar a cabo
     *         satisfactoriamente, el campo resultado de dicho objeto
     *         contendrá el documento firmado. En caso de fallo el objeto
     *         contendrá el mensaje de error.
     * @see es.cylenia.comunes.ElResultadoFirma
     *
     */

    public ElResultadoFirmaOffline firmarXMLEnClienteOfflineVersionXades(DocumentoATratar documentosXML, boolean firmaEnSerie,
                                                                         String papelFirmante, String lugar,
                                                                         String acuerdo, String certUsuario,
                                                                         String rutaCAIni) {

        // The signature type is fixed to TipoFirma._XML here, so callers cannot choose it; the
        // No-XML variant uses the same parent call with _NoXML.
        return super.firmarXMLEnClienteOffline(documentosXML, TipoFirma._XML,
                firmaEnSerie, papelFirmante, lugar, acuerdo, certUsuario, rutaCAIni);

     }

    /**
     * Firma el <b>XML Original</b> por parte de un cliente WindowsP11.
     *
     * @param documentosXML
     *            DocumentoATratar que se firmará.
     * @param firmaEnSerie
     *            Indica si la firma se realizará en serie o paralelo.
     * @param papelFirmante
     *            Indica el papel que firma el documento.
     * @param lugar
     *            Indica el lugar en el que se firma.
     * @param acuerdo
     *            Indica el acuerdo aplicado.
     * @param certUsuario
     *            Certificado codificado en BASE64.
     * @return Resultado de la firma. Si esta se ha podido llevar a cabo
     *         satisfactoriamente, el campo resultado de dicho objeto
     *         contendrá el documento firmado. En caso de fallo el objeto
     *         contendrá el mensaje de error.
     * @see es.cylenia.comunes.ElResultadoFirma
     *
     */

    public ElResultadoFirmaOffline firmarXMLEnClienteOfflineVersionXadesAlg(DocumentoATratar documentosXML,
                                                                               boolean firmaEnSerie, String papelFirmante,
                                                                               String lugar, String acuerdo,
                                                                               String certUsuario, String rutaCAIni,
                                                                               String algoritmo) {

        // Same as the previous method plus algoritmo; the type is still fixed to TipoFirma._XML.
        return super.firmarXMLEnClienteOfflineAlg(documentosXML, TipoFirma._XML, firmaEnSerie,
                                                  papelFirmante, lugar, acuerdo, certUsuario, rutaCAIni, algoritmo);
    }




    /**
     * Método que se utilizará para la concatenación final en modo offline y
     * devolverá la firma XAdES completa.
     *
     * @param firma
     *            Firma obtenida del paso intermedio al arrancar la firma en
     *            modo offline, con datos anexos.
     * @return ElResultadoFirmaOffline con la información de la firma.
     */
    @Override
    public ElResultadoFirmaOffline[] conjuncionFirmaEsqueletoOffline(ElResultadoFirmaOffline[] firma) {
        // Second step of the offline flow. The array passed in should be the one returned by the
        // offline start methods, with their reference fields left untouched.
        return super.conjuncionFirmaEsqueletoOffline(firma);
    }

    /**
     * Firma Recursos en Cliente. La firma se crea con sus opciones
     * correspondientes (Firma de RECURSOS: todos los recursos se firman en una
     * única firma de tipo XAdES externally detached). La firma se realiza en cliente
     * (El Theseus y el Pades se cogen del .P12 correspondiente).
     *
     * @param recursos
     *            Array de recursos que se va a utilizar.
     *
     * <br>
     *            El identificador debe tener el mismo valor que se encuentra
     *            referenciado en la firma.
     *            <br>
     *
     * @param ruta_p12
     *            <ul>
     *            <li>Si se firma desde <b>SIA-WinP11</b>: Pasar <b>null</b>.</li>
     *            <li>Si se firma desde <b>SIA-Web</b>: Ruta y nombre completo del
     *            certificado .P12 personal del usuario, codificado en BASE64.</li>
     *            </ul>
     * @param pwd_p12
     *            <ul>
     *            <li>Si se firma desde <b>SIA-WinP11</b>: Pasar <b>null</b>.</li>
     *            <li>Si se firma desde <b>SIA-Web</b>: Contraseña del .P12
     *            personal del usuario.</li>
     *            </ul>
     *
     * <br>
     * <font color="darkorchid"> <b>nota sobre los parámetros (ruta_p12 y
     * pwd_p12) : </b><br>
     * <ul>
     * <li>Desde SIA - Universal. Estos parámetros siempre serán null
     * ya que la firma a través de SIA - Universal se realiza en cliente
     * mediante CoreFirma.</li>
     * </ul>
     * </font>
     *
     * @param tipoXades
     *            Tipo XADES a generar
     * @param papelFirmante
     *            Donde se indica el papel con el que se va a firmar
     * @return ElResultadoFirma Resultado de la firma. Si esta se ha podido llevar
     *         a cabo satisfactoriamente, el campo resultado de dicho objeto
     *         contendrá el documento firmado. En caso de fallo el objeto
     *         contendrá un mensaje de error.
     */
    public ElResultadoFirma firmarRecursosEnCliente(String[] recursos,
                                                    String ruta_p12,
                                                    String pwd_p12,
                                                    int tipoXades,
                                                    String papelFirmante,
                                                    String lugar,
                                                    String acuerdo) {
        // This overload always sends null as rutaCAIni; use firmarRecursosEnClienteVersionXAdES to
        // pass a CA path.
        return super.firmarRecursosEnCliente(recursos, ruta_p12, pwd_p12,
                tipoXades, papelFirmante, lugar, acuerdo, null);

    }


    /**
     * Same as firmarRecursosEnCliente but forwards rutaCAIni; both reach the same parent method.
     */
    public ElResultadoFirma firmarRecursosEnClienteVersionXAdES(String[] recursos,
                                                                String ruta_p12,
                                                                String pwd_p12,
                                                                int tipoXades,
                                                                String papelFirmante,
                                                                String lugar,
                                                                String acuerdo,
                                                                String rutaCAIni) {
        // The only difference from the previous overload is that rutaCAIni is forwarded instead of
        // null.
        return super.firmarRecursosEnCliente(recursos, ruta_p12, pwd_p12,
                tipoXades, papelFirmante, lugar, acuerdo, rutaCAIni);

    }


    /**
     * Firma los documentos (No-XML Original (hashes) ) por parte de un cliente
     * WindowsP11. La firma se crea con sus opciones correspondientes (archivo de
     * salida en formato ZIP y Firma de RECURSOS : todos los recursos se firman en
     * una única firma de tipo XAdES externally detached, mediante un matcher).
     *
     * @param documentos
     *            Array de DocumentoATratar que se firmarán.
     * @param ruta_p12
     *            <ul>
     *            <li>Si se firma desde <b>SIA-WinP11</b>: Pasar <b>null</b>.
     *            <li>Si se firma desde <b>SIA-Web</b>: Ruta y nombre completo del
     *            certificado .P12 personal del usuario, codificado en BASE64.
     *            </ul>
     * @param pwd_p12
     *            <ul>
     *            <li>Si se firma desde <b>SIA-WinP11</b>: Pasar <b>null</b>.</li>
     *            <li>Si se firma desde <b>SIA-Web</b>: Contraseña del .P12
     *            personal del usuario.</li>
     *            </ul>
     *
     * <br>
     * <font color="darkorchid"> <b>nota sobre los parámetros (ruta_p12 y
     * pwd_p12) : </b><br>
     * <ul>
     * <li>Desde SIA - Universal. Estos parámetros siempre serán null
     * ya que la firma a través de SIA - Universal se realiza en cliente
     * mediante CoreFirma.</li>
     * </ul>
     * </font>
     *
     * @param tipoXades
     *            Tipo XADES a generar
     * @param papelFirmante
     *            Donde se indica el papel con el que se va a firmar
     * @return Resultado de la firma. Si esta se ha podido llevar a cabo
     *         satisfactoriamente, el campo resultado de dicho objeto
     *         contendrá el documento firmado. En caso de fallo el objeto
     *         contendrá un mensaje de error.
     * @see ElResultadoFirma
     */
    public ElResultadoFirma[] firmarNoXMLEnCliente(DocumentoATratar[] documentos,
                                                   String ruta_p12,
                                                   String pwd_p12,
                                                   int tipoXades,
                                                   String papelFirmante,
                                                   String lugar,
                                                   String acuerdo) {
        // This overload always sends null as rutaCAIni; firmarNoXMLEnClienteVersionXades lets the
        // caller supply it.
        return super.firmarNoXMLEnCliente(documentos, ruta_p12, pwd_p12, tipoXades,
                papelFirmante, lugar, acuerdo, null);
    }



    /**
     * Variant of firmarNoXMLEnCliente that forwards rutaCAIni; the other arguments are passed
     * through in the same order.
     */
    public ElResultadoFirma[] firmarNoXMLEnClienteVersionXades(DocumentoATratar[] documentos,
                                                                          String ruta_p12,
                                                                          String pwd_p12,
                                                                          int tipoXades,
                                                                          String papelFirmante,
                                                                          String lugar,
                                                                          String acuerdo,
                                                                          String rutaCAIni) {
        // Same parent method as firmarNoXMLEnCliente; only rutaCAIni differs.
        return super.firmarNoXMLEnCliente(documentos, ruta_p12, pwd_p12, tipoXades,
                papelFirmante, lugar, acuerdo, rutaCAIni);
    }







    /**
     * Firma el XML Original con un certificado proveniente de un .p12 de usuario o
     * después de haberlo firmado en Cliente (pidiéndonos el esqueleto para dicho
     * objetivo). Toda la operación es en servicio.
     *
     * @param documentosXML
     *            Array de DocumentoATratar que se firmarán.
     * @param tipoXades
     *            Indica el tipo de firma.
     * @param papelFirmante
     *            Indica el papel que firma el documento.
     * @param lugar
     *            Indica el lugar en el que se firma.
     * @param acuerdo
     *            Indica el acuerdo aplicado.
     * @return ElResultadoFirma[] Resultado de la firma. El campo "elResultado" de
     *         dicho objeto contendrá un mensaje de error o el documento firmado en
     *         función de si se llevó a cabo o no satisfactoriamente.
     * @see ElResultadoFirma
     */
    @Override
    public ElResultadoFirma[] firmarNoXMLEnServicio(DocumentoATratar[] documentosXML, int tipoXades,
                                                    String papelFirmante, String lugar, String acuerdo) {
        // Pure delegation; the three-argument overload at the end of the class reaches this method
        // with null lugar and acuerdo.
        return super.firmarNoXMLEnServicio(documentosXML, tipoXades, papelFirmante, lugar, acuerdo);
    }

    /**
     * Firma el XML Original con un certificado proveniente de un .p12 de usuario o
     * después de haberlo firmado en Cliente (pidiéndonos el esqueleto para dicho
     * objetivo), utilizando arranque e finalización offline. Toda la operación es
     * en servicio.
     *
     * @param documentos
     *            Array de DocumentoATratar que se firmarán.
     * @param tipoXades
     *            Indica el tipo de firma.
     * @param papelFirmante
     *            Indica el papel que firma el documento.
     * @param lugar
     *            Indica el lugar en el que se firma.
     * @param acuerdo
     *            Indica el acuerdo aplicado.
     * @param certUsuario
     *            Certificado codificado en BASE64.
     * @return Resultado de la firma. En caso de ser esta Offline, el campo
     *         "elResultadoFirma" de dicho objeto contendrá el documento firmado. En
     *         caso de error, el objeto contendrá el mensaje del error ocurrido. En
     *         caso de ser esta Online, se devolverá un objeto que contendrá dos
     *         campos relevantes para recuperar el resultado de la firma mediante la
     *         hebra offline "elResultadoFirma" y "referenciaContextoFirma".
     */
    @Override
    public ElResultadoFirmaOffline[] firmarNoXMLEnServicioOffline(DocumentoATratar[] documentos,
                                                                     int tipoXades,
                                                                     String papelFirmante,
                                                                     String lugar,
                                                                     String acuerdo,
                                                                     String certUsuario) {
        // The offline results must be completed later through conjuncionFirmaEsqueletoOffline.
        return super.firmarNoXMLEnServicioOffline(documentos, tipoXades, papelFirmante, lugar, acuerdo, certUsuario);
    }


    /**
     * Same as firmarNoXMLEnServicioOffline plus algoritmo, forwarded unchanged.
     */
    @Override
    public ElResultadoFirmaOffline[] firmarNoXMLEnServicioOfflineAlg(DocumentoATratar[] documentos,
                                                                        int tipoXades, String papelFirmante,
                                                                        String lugar, String acuerdo,
                                                                        String certUsuario,
                                                                        String algoritmo) {
        return super.firmarNoXMLEnServicioOfflineAlg(documentos, tipoXades, papelFirmante,
                                                     lugar, acuerdo, certUsuario, algoritmo);
    }

    /**
     * Overload keyed by document identifier rather than document contents. Note that this method
     * takes tipoXades before firmaEnSerie, while the parent call receives them in the opposite
     * order.
     */
    public ElResultadoFirmaOffline firmarNoXMLEnServicioOffline( String idDocumento, String[] idsAFirmar,
                                                   String posicion, int tipoXades, boolean firmaEnSerie,
                                                   String papelFirmante, String lugar, String acuerdo,
                                                   String certUsuario) {
        // firmaEnSerie and tipoXades are swapped here on purpose to match the parent's parameter
        // order; keep this order if either signature changes.
        return super.firmarNoXMLEnServicioOffline(idDocumento, idsAFirmar, posicion, firmaEnSerie, tipoXades,
                                                  papelFirmante, lugar, acuerdo, certUsuario);
    }

    /**
     * Same as the identifier-based overload plus algoritmo; the same tipoXades/firmaEnSerie swap
     * applies.
     */
    public ElResultadoFirmaOffline firmarNoXMLEnServicioOfflineAlg( String idDocumento, String[] idsAFirmar,
                                                      String posicion, int tipoXades, boolean firmaEnSerie,
                                                      String papelFirmante, String lugar, String acuerdo,
                                                      String certUsuario, String algoritmo) {
        // The parent expects firmaEnSerie before tipoXades, so the order is swapped from this
        // method's own parameters.
        return super.firmarNoXMLEnServicioOfflineAlg(idDocumento, idsAFirmar, posicion, firmaEnSerie, tipoXades,
                                                     papelFirmante, lugar, acuerdo, certUsuario, algoritmo);

    }


    /**
     * Firma el documento <b>No-XML</b> por parte de un cliente WindowsP11.
     *
     * @param documentos
     *            DocumentoATratar que se firmará.
     * @param firmaEnSerie
     *            No se utiliza.
     * @param papelFirmante
     *            Indica el papel que firma el documento.
     * @param lugar
     *            Indica el lugar en el que se firma.
     * @param acuerdo
     *            Indica el acuerdo aplicado.
     * @param certUsuario
     *            Certificado codificado en BASE64.
     * @return Resultado de la firma. Si esta se ha podido llevar a cabo
     *         satisfactoriamente, el campo resultado de dicho objeto
     *         contendrá el documento firmado. En caso de fallo el objeto
     *         contendrá el mensaje de error.
     * @see es.cylenia.comunes.ElResultadoFirma
     *
     */

    public ElResultadoFirmaOffline firmarNoXMLEnClienteOffline(DocumentoATratar documentos,
                                                               boolean firmaEnSerie,
                                                               String papelFirmante,
                                                               String lugar,
                                                               String acuerdo,
                                                               String certUsuario,
                                                               String rutaCAIni) {

        // Goes through the XML client-offline parent with TipoFirma._NoXML. firmaEnSerie is
        // ignored and false is always sent, so the caller's value has no effect.
        return super.firmarXMLEnClienteOffline(documentos, TipoFirma._NoXML,
                false /* siempre dará igual */, papelFirmante, lugar, acuerdo, certUsuario, rutaCAIni);

    }

    /**
     * Pure delegation; an SGIFEException from the parent reaches the caller unchanged.
     */
    @Override
    public byte[] firmarXPCEnServicio(byte[] documento, String formatoFirma,
                                      String papelFirmante, String lugar, String acuerdo, String tipoMime,
                                      String nombreFichero)
            throws SGIFEException {
        return super.firmarXPCEnServicio(documento, formatoFirma,
                papelFirmante, lugar, acuerdo, tipoMime, nombreFichero);
    }

    /**
     * PKCS#7 input: each inner array is one document. The P12 path and password are forwarded as
     * given.
     */
    @Override
    public ElResultadoFirma[] firmarP7EnCliente(byte[][] documentosP7,
                                                String ruta_p12, String pwd_p12) {
        return super.firmarP7EnCliente(documentosP7, ruta_p12, pwd_p12);
    }

    /**
     * Same as firmarP7EnCliente, but the nombre value is also forwarded.
     */
    @Override
    public ElResultadoFirma[] firmarP7EnClienteConNombre(byte[][] documentosP7, String ruta_p12, String pwd_p12,
                                                         String nombre) {
        return super.firmarP7EnClienteConNombre(documentosP7, ruta_p12, pwd_p12, nombre);
    }

    /**
     * Service-side PKCS#7 signing; no P12 is needed because the operation runs in the service.
     */
    @Override
    public ElResultadoFirma[] firmarP7EnServicio(byte[][] documentosP7) {
        return super.firmarP7EnServicio(documentosP7);
    }

    /**
     * Same as firmarP7EnServicio, but the nombre value is also forwarded.
     */
    @Override
    public ElResultadoFirma[] firmarP7EnServicioConNombre(byte[][] documentosP7, String nombre) {
        return super.firmarP7EnServicioConNombre(documentosP7, nombre);
    }

    /**
     * Firma el <b>XML Original</b> por parte de un cliente WindowsP11.
     *
     * @param documentosXML
     *            Array de DocumentoATratar que se firmarán.
     * @param ruta_p12
     *            <ul>
     *            <li>Si se firma desde <b>SIA-WinP11</b>: Pasar <b>null</b>.</li>
     *            <li>Si se firma desde <b>SIA-Web</b>: Ruta y nombre completo del
     *            certificado .P12 personal del usuario, codificado en BASE64.</li>
     *            </ul>
     * @param pwd_p12
     *            <ul>
     *            <li>Si se firma desde <b>SIA-WinP11</b>: Pasar <b>null</b>.</li>
     *            <li>Si se firma desde <b>SIA-Web</b>: Contraseña del .P12
     *            personal del usuario.</li>
     *            </ul>
     *
     * <br>
     * <font color="darkorchid"> <b>nota sobre los parámetros (ruta_p12 y
     * pwd_p12) : </b><br>
     * <ul>
     * <li>Desde SIA - Universal. Estos parámetros siempre serán null
     * ya que la firma a través de SIA - Universal se realiza en cliente
     * mediante CoreFirma.</li>
     * </ul>
     * </font>
     *
     * @param papelFirmante
     *            Indica el papel que firma el documento.
     * @return Resultado de la firma. Si esta se ha podido llevar a cabo
     *         satisfactoriamente, el campo resultado de dicho objeto
     *         contendrá el documento firmado. En caso de fallo el objeto
     *         contendrá el mensaje de error.
     * @see es.cylenia.comunes.ElResultadoFirma
     */
    public ElResultadoFirma[] firmarXMLEnCliente(
            DocumentoATratar[] documentosXML, String ruta_p12, String pwd_p12,
            boolean firmaEnSerie, int tipoXades, String papelFirmante) {
        // Fills in null for lugar and acuerdo and goes through the eight-argument overload, which
        // in turn sends a null rutaCAIni.
        return firmarXMLEnCliente(documentosXML, ruta_p12, pwd_p12,
                firmaEnSerie, tipoXades, papelFirmante, null, null);
    }

    /**
     * Firma el <b>XML Original</b> por parte de un cliente WindowsP11.
     *
     * @param documentosXML
     *            Array de DocumentoATratar que se firmarán.
     * @param ruta_p12
     *            <ul>
     *            <li>Si se firma desde <b>SIA-WinP11</b>: Pasar <b>null</b>.</li>
     *            <li>No se utiliza.</li>
     *            </ul>
     * @param pwd_p12
     *            <ul>
     *            <li>Si se firma desde <b>SIA-WinP11</b>: Pasar <b>null</b>.</li>
     *            <li>No se utiliza.</li>
     *            </ul>
     *
     * <br><font color="darkorchid"> <b>nota sobre los parámetros (ruta_p12 y pwd_p12) : </b><br>
     * <ul>
     * 	<li> Desde SIA - Universal. Estos parámetros siempre serán null ya que la firma a través de SIA - Universal se realiza en cliente mediante CoreFirma.</li>
     * </ul> </font>
     *
     * @param papelFirmante
     *            Indica el papel que firma el documento.
     * @param lugar
     *            Indica el lugar desde donde se está firmando (puede ser null).
     * @param acuerdo
     *            Indica el acuerdo a aplicar (puede ser null).
     * @return Resultado de la firma. Si esta se ha podido llevar a cabo
     *         satisfactoriamente, el campo resultado de dicho objeto
     *         contendrá el documento firmado. En caso de fallo el objeto
     *         contendrá el mensaje de error.
     * @see es.cylenia.comunes.ElResultadoFirma
     */
    public ElResultadoFirma[] firmarXMLEnCliente(
            DocumentoATratar[] documentosXML, String ruta_p12, String pwd_p12,
            boolean firmaEnSerie, int tipoXades, String papelFirmante,
            String lugar, String acuerdo) {
        // rutaCAIni is always null on this path; use firmarXMLEnClienteVersionXades to supply it.
        return super.firmarXMLEnCliente(documentosXML, ruta_p12, pwd_p12,
                firmaEnSerie, tipoXades, papelFirmante, lugar, acuerdo, null);
    }

    /**
     * Firma el XML Original con un certificado proveniente de un .p12 de usuario o
     * después de haberlo firmado en Cliente (pidiéndonos el esqueleto para dicho
     * objetivo). Toda la operación es en servicio.
     *
     * @param documentosXML
     *            Array de DocumentoATratar que se firmarán.
     * @param firmaEnSerie
     *            Indica si la firma se realizará en serie o paralelo.
     * @param tipoXades
     *            Indica el tipo de firma.
     * @param papelFirmante
     *            Indica el papel que firma el documento.
     * @return ElResultadoFirma[] Resultado de la firma. El campo "elResultado" de
     *         dicho objeto contendrá un mensaje de error o el documento firmado en
     *         función de si se llevó a cabo o no satisfactoriamente.
     * @see ElResultadoFirma
     */
    public ElResultadoFirma[] firmarXMLEnServicio(DocumentoATratar[] documentosXML, boolean firmaEnSerie,
                                                  int tipoXades, String papelFirmante) {
        // Sends null lugar and acuerdo to the six-argument override.
        return firmarXMLEnServicio(documentosXML, firmaEnSerie, tipoXades, papelFirmante, null, null);
    }

    /**
     * Firma el XML Original con un certificado proveniente de un .p12 de usuario o
     * después de haberlo firmado en Cliente (pidiéndonos el esqueleto para dicho
     * objetivo), utilizando arranque e finalización offline. Toda la operación es
     * en servicio.
     *
     * @param documentosXML
     *            Array de DocumentoATratar que se firmarán.
     * @param firmaEnSerie
     *            Indica si la firma se realizará en serie o paralelo.
     * @param tipoXades
     *            Indica el tipo de firma.
     * @param papelFirmante
     *            Indica el papel que firma el documento.
     * @param certUsuario
     *            Certificado codificado en BASE64.
     * @return ElResultadoFirma[] Resultado de la firma. En caso de ser un arranque
     *         de firma offline, devolverá un resultado que contendrá dos campos,
     *         "elResultadoFirma" y "referenciaContextoFirma". Este último campo se
     *         utilizará para recuperar la firma en modo offline. En caso de haber
     *         un error durante el arranque de la firma offline, todos los campos
     *         del objeto ElResultadoFirma contendrán un mensaje de dicho error.
     * @see ElResultadoFirma
     */
    public ElResultadoFirmaOffline[] firmarXMLEnServicioOffline(
            DocumentoATratar[] documentosXML, boolean firmaEnSerie,
            int tipoXades, String papelFirmante, String certUsuario) {
        // Sends null lugar and acuerdo; certUsuario is kept in last position.
        return firmarXMLEnServicioOffline(documentosXML, firmaEnSerie,
                tipoXades, papelFirmante, null, null, certUsuario);
    }

    /**
     * Firma el <b>XML Original</b> por parte de un cliente WindowsP11.
     *
     * @param documentosXML
     *            DocumentoATratar que se firmará.
     * @param firmaEnSerie
     *            Indica si la firma se realizará en serie o paralelo.
     * @param papelFirmante
     *            Indica el papel que firma el documento.
     * @param lugar
     *            Indica el lugar en el que se firma.
     * @param acuerdo
     *            Indica el acuerdo aplicado.
     * @param certUsuario
     *            Certificado codificado en BASE64.
     * @return Resultado de la firma. Si esta se ha podido llevar a cabo
     *         satisfactoriamente, el campo resultado de dicho objeto
     *         contendrá el documento firmado. En caso de fallo el objeto
     *         contendrá el mensaje de error.
     * @see es.cylenia.comunes.ElResultadoFirma
     */

    public ElResultadoFirmaOffline firmarXMLEnClienteOffline(DocumentoATratar documentosXML, boolean firmaEnSerie,
                                                             String papelFirmante, String lugar,
                                                             String acuerdo, String certUsuario) {
        // rutaCAIni is always null here; firmarXMLEnClienteOfflineVersionXades is the overload
        // that passes it.
        return super.firmarXMLEnClienteOffline(documentosXML, TipoFirma._XML, firmaEnSerie,
                papelFirmante, lugar, acuerdo, certUsuario, null);
    }

    /**
     * Firma Recursos en Cliente. La firma se crea con sus opciones
     * correspondientes (Firma de RECURSOS: todos los recursos se firman en una
     * única firma de tipo XAdES externally detached). La firma se realiza en cliente
     * (El Theseus y el Pades se cogen del .P12 correspondiente).
     *
     * @param recursos
     *            Array de recursos que se va a utilizar.
     *
     * <br>
     *            El identificador debe tener el mismo valor que se encuentra
     *            referenciado en la firma.
     *            <br>
     *
     * @param ruta_p12
     *            <ul>
     *            <li>Si se firma desde <b>SIA-WinP11</b>: Pasar <b>null</b>.</li>
     *            <li>Si se firma desde <b>SIA-Web</b>: Ruta y nombre completo del
     *            certificado .P12 personal del usuario, codificado en BASE64.</li>
     *            </ul>
     * @param pwd_p12
     *            <ul>
     *            <li>Si se firma desde <b>SIA-WinP11</b>: Pasar <b>null</b>.</li>
     *            <li>Si se firma desde <b>SIA-Web</b>: Contraseña del .P12
     *            personal del usuario.</li>
     *            </ul>
     *
     * <br>
     * <font color="darkorchid"> <b>nota sobre los parámetros (ruta_p12 y
     * pwd_p12) : </b><br>
     * <ul>
     * <li>Desde SIA - Universal. Estos parámetros siempre serán null
     * ya que la firma a través de SIA - Universal se realiza en cliente
     * mediante CoreFirma.</li>
     * </ul>
     * </font>
     *
     * @param tipoXades
     *            Tipo XADES a generar
     * @param papelFirmante
     *            Donde se indica el papel con el que se va a firmar
     * @return ElResultadoFirma Resultado de la firma. Si esta se ha podido llevar
     *         a cabo satisfactoriamente, el campo resultado de dicho objeto
     *         contendrá el documento firmado. En caso de fallo el objeto
     *         contendrá un mensaje de error.
     */
    public ElResultadoFirma firmarRecursosEnCliente(String[] recursos, String ruta_p12, String pwd_p12,
                                                    int tipoXades, String papelFirmante) {
        // Fills in null lugar and acuerdo; the called overload then sends a null rutaCAIni.
        return firmarRecursosEnCliente(recursos, ruta_p12, pwd_p12, tipoXades, papelFirmante, null, null);

    }

    /**
     * Firma los documentos (No-XML Original (hashes) ) por parte de un cliente
     * WindowsP11. La firma se crea con sus opciones correspondientes (archivo de
     * salida en formato ZIP y Firma de RECURSOS : todos los recursos se firman en
     * una única firma de tipo XAdES externally detached, mediante un matcher).
     *
     * @param documentos
     *            Array de DocumentoATratar que se firmarán.
     * @param ruta_p12
     *            <ul>
     *            <li>Si se firma desde <b>SIA-WinP11</b>: Pasar <b>null</b>.</li>
     *            <li>Si se firma desde <b>SIA-Web</b>: Ruta y nombre completo del
     *            certificado .P12 personal del usuario, codificado en BASE64.</li>
     *            </ul>
     * @param pwd_p12
     *            <ul>
     *            <li>Si se firma desde <b>SIA-WinP11</b>: Pasar <b>null</b>.</li>
     *            <li>Si se firma desde <b>SIA-Web</b>: Contraseña del .P12
     *            personal del usuario.</li>
     *            </ul>
     *
     * <br>
     * <font color="darkorchid"> <b>nota sobre los parámetros (ruta_p12 y
     * pwd_p12) : </b><br>
     * <ul>
     * <li>Desde SIA - Universal. Estos parámetros siempre serán null
     * ya que la firma a través de SIA - Universal se realiza en cliente
     * mediante CoreFirma.</li>
     * </ul>
     * </font>
     *
     * @param tipoXades
     *            Tipo XADES a generar
     * @param papelFirmante
     *            Donde se indica el papel con el que se va a firmar
     * @return Resultado de la firma. Si esta se ha podido llevar a cabo
     *         satisfactoriamente, el campo resultado de dicho objeto
     *         contendrá el documento firmado. En caso de fallo el objeto
     *         contendrá un mensaje de error.
     * @see ElResultadoFirma
     *
     */
    public ElResultadoFirma[] firmarNoXMLEnCliente(DocumentoATratar[] documentos, String ruta_p12, String pwd_p12,
                                                   int tipoXades, String papelFirmante) {
        // Fills in null lugar and acuerdo; the called overload then sends a null rutaCAIni.
        return firmarNoXMLEnCliente(documentos, ruta_p12, pwd_p12, tipoXades, papelFirmante, null, null);

    }

    /**
     * Firma el XML Original con un certificado proveniente de un .p12 de usuario o
     * después de haberlo firmado en Cliente (pidiéndonos el esqueleto para dicho
     * objetivo), utilizando arranque e finalización offline. Toda la operación es
     * en servicio.
     *
     * @param documentos
     *            Array de DocumentoATratar que se firmarán.
     * @param tipoXades
     *            Indica el tipo de firma.
     * @param papelFirmante
     *            Indica el papel que firma el documento.
     * @param certUsuario
     *            Certificado codificado en BASE64.
     * @return Resultado de la firma. En caso de ser esta Offline, el campo
     *         "elResultadoFirma" de dicho objeto contendrá el documento firmado. En
     *         caso de error, el objeto contendrá el mensaje del error ocurrido. En
     *         caso de ser esta Online, se devolverá un objeto que contendrá dos
     *         campos relevantes para recuperar el resultado de la firma mediante la
     *         hebra offline "elResultadoFirma" y "referenciaContextoFirma".
     */
    public ElResultadoFirmaOffline[] firmarNoXMLEnServicioOffline(DocumentoATratar[] documentos, int tipoXades,
                                                                  String papelFirmante, String certUsuario) {
        // Sends null lugar and acuerdo to the six-argument offline override.
        return firmarNoXMLEnServicioOffline(documentos, tipoXades, papelFirmante, null, null, certUsuario);

    }

    /**
     * Firma el XML Original con un certificado proveniente de un .p12 de usuario o
     * después de haberlo firmado en Cliente (pidiéndonos el esqueleto para dicho
     * objetivo). Toda la operación es en servicio.
     *
     * @param documentos
     *            Array de DocumentoATratar que se firmarán.
     * @param tipoXades
     *            Indica el tipo de firma.
     * @param papelFirmante
     *            Indica el papel que firma el documento.
     * @return ElResultadoFirma[] Resultado de la firma. El campo "elResultado" de
     *         dicho objeto contendrá un mensaje de error o el documento firmado en
     *         función de si se llevó a cabo o no satisfactoriamente.
     * @see ElResultadoFirma
     */
    public ElResultadoFirma[] firmarNoXMLEnServicio(DocumentoATratar[] documentos,
                                                    int tipoXades, String papelFirmante) {
        // Sends null lugar and acuerdo to the five-argument override.
        return firmarNoXMLEnServicio(documentos, tipoXades, papelFirmante, null, null);
    }

}
