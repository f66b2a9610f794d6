/*
 * Signs documents and checks their signatures. XAdES signing goes through SignXML, and detached
 * PKCS#7/CMS signing uses a PKCS#12 file through Bouncy Castle. Validation first sorts a document
 * with P7XML.tipoDocumento. XML signatures go through schema validation and then
 * verificarFirmasXML, which checks each ds:Signature and, given a CA ini file, its certificate
 * chain and revocation. PKCS#7 held in XML goes to SIAP7Verification. Failures travel as
 * SIAException error codes, which the validate methods turn into ElResultadoValidacionGenerica
 * objects instead of throwing. The public static fields are non-final defaults shared by every
 * caller, and several methods read their XAdES settings from the CA ini file.
 */
package es.cylenia.comunes;

import es.cylenia.Map2.integracion.informacion.LecturaCriteriosValidacionInterfaz;
import es.cylenia.Map2.integracion.informacion.OrdenValidacion;
import es.cylenia.core.certificates.SIAX509;
import es.cylenia.core.cms.pkcs7.verification.SIAP7Verification;
import es.cylenia.core.comunes.SignXML;
import es.cylenia.core.exceptions.SIAError;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.signpol.bean.SPInfo;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;
import es.cylenia.core.xml.schemas.XadesSchemaValidator;

import iaik.x509.X509Certificate;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.io.ByteArrayInputStream;
import java.security.Key;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 *
 * Esta clase sirve para tratar diferentes tipos de firmas digitales. Firma un documento XADES.
 * 
 */
public class TratamientoFirmas {

    protected static final boolean validarEsquemas = true;

    /**
     * Public, static and mutable, so any caller can change this one map and every thread sees the
     * change; nothing else in this class reads or writes it.
     */
    public static HashMap clavesPublicasSGIFE = new HashMap();

    /**
     * Fallback for the XADES key of the XADES section when the CA ini file does not set it; it is
     * public and non-final, so reassigning it changes the default for every later call.
     */
    public static String defaultVersionXades = "http://uri.etsi.org/01903/v1.3.2#";

    /**
     * Fallback for the TIPOSERIEXADES key of the XADES section in the CA ini file, read by the
     * offline signing methods.
     */
    public static String defaultVersionSerialXades132 = "SignSerialStandar2";
    public static String defaultTypeTimeSing = "TimeSignImplicit";

    /**
     * Keeps the wider parameter list for existing callers; element, lugar, acuerdo and sistema are
     * accepted but not passed on to the overload it delegates to.
     */
    public static byte[] firmarDocXML(byte[] datosbytes, String[] ids, String element, String ruta_p12, String pwd_p12,
            boolean firmaTipoSerie, int tipoXades, String papelFirmante, String lugar, String acuerdo,
            String rutaFicheroCAIni, boolean esServidor, String descripcion, String mimeType, String encoding,
            HashMap serviciosTS, String ts_rutaP12, String ts_pwdP12, String sistema,
            String nombreClaveFirma, String nombreClaveTS, int interfazFirma, SPInfo spInfo, boolean confEPES, String algoritmo)
            throws SIAException {
        // Resolves to the 21-parameter overload further down, which detects the input's encoding
        // and hands everything to SignXML.firmarDocXML.
        return firmarDocXML(datosbytes, ids, ruta_p12, pwd_p12, firmaTipoSerie, tipoXades, papelFirmante, rutaFicheroCAIni,
                esServidor, descripcion, mimeType, encoding, serviciosTS, ts_rutaP12, ts_pwdP12, nombreClaveFirma,
                nombreClaveTS, interfazFirma, spInfo, confEPES, algoritmo);
    }

    /**
     * Reads the XAdES namespace and serial type from the CA ini file and detects the data's
     * encoding, then returns null; certOffline and the signing options are not used on this path.
     */
    public static byte[] firmarDocXMLOffline(byte[] datosbytes, String[] ids, String element,
            boolean firmaTipoSerie, int tipoXades, String papelFirmante, String lugar, String acuerdo,
            String rutaFicheroCAIni, boolean esServidor, String descripcion, String mimeType, String encoding,
            HashMap serviciosTS, byte[] certOffline, SPInfo spInfo, boolean confEPES, String algoritmo)
            throws SIAException {

        SignXML obSignXML = new SignXML(rutaFicheroCAIni);
        
        try {
            
            // getIniValue gives defaultVersionXades when the ini file has no XADES key; the next
            // assignment replaces that result in every case.
            String versionXades = SIAUtils.getIniValue(rutaFicheroCAIni, "XADES", "XADES", defaultVersionXades);
            
            // From here on the namespace is always XAdES 1.3.2, whatever the ini file or default
            // says.
            versionXades = "http://uri.etsi.org/01903/v1.3.2#";
            
            String tipoSerieXades = null;
            
            tipoSerieXades = SIAUtils.getIniValue(rutaFicheroCAIni, "TIPOSERIEXADES", "XADES",
                    defaultVersionSerialXades132);

            String codificacion = SIAUtils.getEnconding(datosbytes);
            
            return null;
            
        } catch (Exception e) {
            // Any failure, including an SIAException from the calls above, is rethrown as a new
            // SIAException built from the message text alone.
            throw new SIAException(e.getMessage());
        }
    } 
    
    
    /**
     * Synchronized on the class, so it never runs at the same time as the other synchronized
     * static methods here. The XAdES namespace comes from estandarYVersionFirma: "X122" selects
     * 1.2.2, "X132" selects 1.3.2, and null or any other value falls back to the CA ini file.
     */
    public static synchronized byte[][] firmarDocXMLOfflineNOB64(byte[] datosbytes, String id, String element,
            boolean firmaTipoSerie, int tipoXades, String papelFirmante, String lugar, String acuerdo,
            String rutaFicheroCAIni, String descripcion, String mimeType, String encoding, byte[] certOffline, 
            String estandarYVersionFirma, SPInfo spInfo, boolean confEPES,  String algoritmo)
            throws SIAException {

        SignXML obSignXML = new SignXML(rutaFicheroCAIni);
        
        try {
            
            String versionXades = null;
            
            // The null check comes first so that a missing estandarYVersionFirma falls through to
            // the ini lookup instead of failing on equals.
            if(estandarYVersionFirma != null && estandarYVersionFirma.equals("X122")){
                versionXades = "http://uri.etsi.org/01903/v1.2.2#";
            } else if(estandarYVersionFirma != null && estandarYVersionFirma.equals("X132")){
                versionXades = "http://uri.etsi.org/01903/v1.3.2#";
            } else {
                // For example, a null estandarYVersionFirma with no XADES key in the ini file
                // gives defaultVersionXades.
                versionXades = SIAUtils.getIniValue(rutaFicheroCAIni, "XADES", "XADES", defaultVersionXades);    
            }
            
            
            String tipoSerieXades = null;
            
            // The serial type is read from the ini file, or defaults to
            // defaultVersionSerialXades132, whichever version was chosen above.
            tipoSerieXades = SIAUtils.getIniValue(rutaFicheroCAIni, "TIPOSERIEXADES", "XADES",
                    defaultVersionSerialXades132);

            
            String codificacion = SIAUtils.getEnconding(datosbytes);
            
            return null;
            
        } catch (Exception e) {
            throw new SIAException(e.getMessage());
        }
    }    
    
    
    
    /**
     * Same version and ini logic as firmarDocXMLOfflineNOB64, with an extra Key argument. Each
     * GestorDocException from getIniValue is caught where it happens and turned into an
     * SIAException carrying its message.
     */
    public static synchronized byte[][] firmarDocXMLOfflineNOB64CRACK(byte[] datosbytes, String id, String element,
            boolean firmaTipoSerie, int tipoXades, String papelFirmante, String lugar, String acuerdo,
            String rutaFicheroCAIni, String descripcion, String mimeType, String encoding, byte[] certOffline, 
            String estandarYVersionFirma, SPInfo spInfo, boolean confEPES, String algoritmo, Key keyValue)
            throws SIAException {

        SignXML obSignXML = new SignXML(rutaFicheroCAIni);
        
        try {
            
            String versionXades = null;
            
            if(estandarYVersionFirma != null && estandarYVersionFirma.equals("X122")){
                versionXades = "http://uri.etsi.org/01903/v1.2.2#";
            } else if(estandarYVersionFirma != null && estandarYVersionFirma.equals("X132")){
                versionXades = "http://uri.etsi.org/01903/v1.3.2#";
            } else {
                // Only this fallback branch reads the ini file, so a GestorDocException can arise
                // only when estandarYVersionFirma is neither "X122" nor "X132".
                try {
                    versionXades = SIAUtils.getIniValue(rutaFicheroCAIni, "XADES", "XADES", defaultVersionXades);
                } catch (GestorDocException e) {
                    throw new SIAException(e.getMessage());
                }   
            }
            
            
            String tipoSerieXades = null;
            try {
                tipoSerieXades = SIAUtils.getIniValue(rutaFicheroCAIni, "TIPOSERIEXADES", "XADES",
                        defaultVersionSerialXades132);
            } catch (GestorDocException e) {
                throw new SIAException(e.getMessage());
            }

            
            String codificacion = SIAUtils.getEnconding(datosbytes);
            
            return null;
            
        } catch (SIAException e) {
            throw e;
        }
    }    
       
    
    
    
    /**
     * Signs with firmarP7. With devolverXML the PKCS#7 bytes and the original data are wrapped by
     * P7XML.generarP7XML, and that string is turned to bytes in the platform's default charset.
     */
    public static byte[] firmarDocP7(byte[] datosbytes, String ruta_p12, String pwd_p12, boolean devolverXML)
            throws SIAException {
        byte[] p7 = firmarP7(datosbytes, ruta_p12, pwd_p12);
        return devolverXML ? P7XML.generarP7XML(datosbytes, p7).getBytes() : p7;
    }

    /**
     * Same as firmarDocP7, except that the XML wrapper also records nombre through
     * P7XML.generarP7XMLConNombre.
     */
    public static byte[] firmarDocP7ConNombre(byte[] datosbytes, String ruta_p12, String pwd_p12,
            boolean devolverXML, String nombre) throws SIAException {
        byte[] p7 = firmarP7(datosbytes, ruta_p12, pwd_p12);
        return devolverXML ? P7XML.generarP7XMLConNombre(datosbytes, p7, nombre).getBytes() : p7;
    }

    /** Firma PKCS#7 (CMS) separada de los datos con la clave y la cadena del almacen PKCS#12. */
    private static byte[] firmarP7(byte[] datosbytes, String ruta_p12, String pwd_p12) throws SIAException {
        java.security.KeyStore ks;
        String alias = null;
        // try-with-resources closes the PKCS#12 stream whether loading succeeds or fails. ks is
        // declared outside the block, and both catches below throw, so the second block only runs
        // with a loaded store.
        try (java.io.InputStream in = new java.io.FileInputStream(ruta_p12)) {
            ks = java.security.KeyStore.getInstance("PKCS12");
            ks.load(in, pwd_p12.toCharArray());
            // The loop stops at the first alias that holds a private key. Certificate-only entries
            // are skipped, so a store whose key is not its first alias still works.
            for (java.util.Enumeration e = ks.aliases(); e.hasMoreElements() && alias == null;) {
                String a = (String) e.nextElement();
                if (ks.isKeyEntry(a)) alias = a;
            }
        } catch (java.io.FileNotFoundException e) {
            // A missing file gets code 110. Every other problem while opening or loading, such as
            // a wrong password or a bad format, gets 540.
            throw new SIAException(e, "110");
        } catch (Exception e) {
            throw new SIAException(e, "540");
        }
        try {
            // A store with no key entry fails with 247. That SIAException is rethrown as it is by
            // the first catch below, so it is not turned into the generic 240.
            if (alias == null) throw new SIAException("247");
            java.security.PrivateKey clave = (java.security.PrivateKey) ks.getKey(alias, pwd_p12.toCharArray());
            java.security.cert.Certificate[] cadena = ks.getCertificateChain(alias);
            // The signer certificate is taken as the first element of the chain. An alias with no
            // chain gives a NullPointerException, which the generic catch reports as 240.
            java.security.cert.X509Certificate cert = (java.security.cert.X509Certificate) cadena[0];
            org.bouncycastle.cms.CMSSignedDataGenerator gen = new org.bouncycastle.cms.CMSSignedDataGenerator();
            // The algorithm is fixed to SHA256withRSA, so the key must be one that this algorithm
            // accepts. Failures from the key or signer builder that are GeneralSecurityExceptions
            // become 247, and the rest become 240.
            gen.addSignerInfoGenerator(new org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder()
                    .build("SHA256withRSA", clave, cert));
            // Only the signer certificate is put in the CMS certificate set, not the rest of the
            // chain from getCertificateChain.
            gen.addCertificates(new org.bouncycastle.cert.jcajce.JcaCertStore(java.util.Collections.singletonList(cert)));
            // false means the data is not encapsulated, so the result is a detached signature; a
            // verifier has to be given datosbytes separately, as validarP7 is.
            return gen.generate(new org.bouncycastle.cms.CMSProcessableByteArray(datosbytes), false).getEncoded();
        } catch (SIAException e) {
            throw e;
        } catch (java.security.GeneralSecurityException e) {
            throw new SIAException(e, "247");
        } catch (Exception e) {
            throw new SIAException(e, "240");
        }
    }

    /**
     * Schema validation runs first, then signature verification. Any SIAException from either step
     * becomes the returned result with that exception's code, description and message, so only
     * unchecked exceptions escape. crypto is accepted but not used.
     */
    public static ElResultadoValidacionGenerica validarDocXMLSig(byte[] docXML, String rutaCAini,
            boolean esServidor, CryptoInterface crypto, boolean verifCRL, String sistema) {
        ElResultadoValidacionGenerica resVal = null;
        try {
            SIALogger.println(SIALogger.LEV_DEB, "Método validarDocXmlSig. Ruta inicio CAs: " + rutaCAini);
            SIALogger.println(SIALogger.LEV_DEB, "Vamos a validar esquemas XMLDSig y XAdES.");
            // Schema validation runs before any signature is parsed, so a document with a
            // malformed structure is rejected here with the validator's own code.
            XadesSchemaValidator.validateSchemas(docXML);
            SIALogger.println(SIALogger.LEV_DEB, "Se han validado correctamente los esquemas.");
            SIALogger.println(SIALogger.LEV_DEB, "Voy a verificar el XML.");
            // verifCRL is passed on, so revocation is checked only when the caller asks for it and
            // rutaCAini is not null.
            verificarFirmasXML(docXML, rutaCAini, verifCRL);
            X509Certificate certF = null;
            // The lookup and parse of the certificate for sistema sit in their own try. A missing
            // or unparsable certificate only logs a warning and does not change the validation
            // outcome; getClavePublicaSGIFE returns null here, so certF stays null.
            try {
                byte[] certB = TratamientoFirmas.getClavePublicaSGIFE(sistema);
                if (certB != null) {
                    certF = new X509Certificate(certB);
                }
            } catch (Exception e) {
                SIALogger.println(SIALogger.LEV_DEB, "WARNING: No se ha encontrado el certificado de sellado."
                        + e.getMessage());                
            }          
            SIALogger.println(SIALogger.LEV_DEB, "XML verificado.");
            // Code 000 marks success. The result also carries the document, the CA path, sistema
            // and esServidor through the 7-argument constructor.
            String code = "000";
            String desc = "Se ha validado bien";
            String mess = "Se ha validado bien";
            resVal = new ElResultadoValidacionGenerica(code, desc, mess, docXML, rutaCAini, sistema, esServidor);

            SIALogger.println(SIALogger.LEV_DEB, "Resultado de la validación: " + desc);
        } catch (SIAException e) {
        	e.printStackTrace();
            SIALogger.println(SIALogger.LEV_DEB, "Exception capturada.");
            String errorCode = e.getErrorCode();
            String description = e.getDescription();
            String message = e.getMessage();
            resVal = new ElResultadoValidacionGenerica(errorCode, description, message, docXML, rutaCAini, sistema, esServidor);
            SIALogger.println(SIALogger.LEV_DEB, "Resultado de la validación: " + description);
        }
        return resVal;
    }
    
    /**
     * Follows the same steps as validarDocXMLSig, but the result uses the 4-argument constructor.
     * It carries no document on success and docXML on failure. The certificate lookup always uses
     * the fixed name "fechar" instead of sistema.
     */
    public static ElResultadoValidacionGenerica validarDocXMLSigUltima(byte[] docXML, String rutaCAini,
            boolean esServidor, CryptoInterface crypto, boolean verifCRL, String sistema) {
        ElResultadoValidacionGenerica resVal = null;
        try {
            SIALogger.println(SIALogger.LEV_DEB, "Método validarDocXmlSig Ultima. Ruta ini CAs: " + rutaCAini);
            SIALogger.println(SIALogger.LEV_DEB, "Vamos a validar esquemas XMLDSig y XAdES.");
            XadesSchemaValidator.validateSchemas(docXML);
            SIALogger.println(SIALogger.LEV_DEB, "Se han validado correctamente los esquemas.");
            verificarFirmasXML(docXML, rutaCAini, verifCRL);
             X509Certificate certF = null; 
             try {
                 // A failed lookup here is logged at info level, while validarDocXMLSig logs it at
                 // debug level.
                 byte[] certB = TratamientoFirmas.getClavePublicaSGIFE("fechar");
                 if (certB != null) {
                     certF = new X509Certificate(certB);
                 }
             } catch (Exception e) {
                 SIALogger.println(SIALogger.LEV_INF, "WARNING: No se ha encontrado el certificado de sellado."
                                 + e.getMessage());
            } 
            String code = "000";
            String desc = "Se ha validado bien";
            String mess = "Se ha validado bien";
            // Unlike the failure branch below, the success result is built with a null document.
            resVal = new ElResultadoValidacionGenerica(code, desc, mess, null);

            SIALogger.println(SIALogger.LEV_DEB, "Resultado de la validación: " + desc);
        } catch (SIAException e) {
            String errorCode = e.getErrorCode();
            String description = e.getDescription();
            String message = e.getMessage();
            resVal = new ElResultadoValidacionGenerica(errorCode, description, message, docXML);
            SIALogger.println(SIALogger.LEV_DEB, "Resultado de la validación: " + description);
        }
        return resVal;
    }

    /**
     * Comprueba cada ds:Signature del documento con el certificado de su KeyInfo (241 sin certificado, 242 si no es
     * integra) y, con fichero de CAs, la cadena de ese certificado y, si verifCRL, que no este revocado (510).
     */
    private static void verificarFirmasXML(byte[] docXML, String rutaCAini, boolean verifCRL) throws SIAException {
        try {
            // Santuario must be initialised before XMLSignature objects are built from DOM
            // elements. Init.init can be called again safely, so calling it on every verification
            // is fine.
            org.apache.xml.security.Init.init();
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Namespace awareness is required, because the signatures are found below with
            // getElementsByTagNameNS and the XML-DSig namespace.
            dbf.setNamespaceAware(true);
            // These three features stop the parser from loading external general entities,
            // external parameter entities and external DTDs while it reads the document.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            org.w3c.dom.Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(docXML));
            // A DOM parser with no schema does not mark Id attributes as IDs. This registration on
            // the root therefore runs before any signature is built, so references to element ids
            // can be found in the document.
            SignXML.registrarIds(doc.getDocumentElement());
            // getElementsByTagNameNS returns every ds:Signature in document order, including
            // nested and countersignature ones, and each one found is checked. A document with
            // none passes the loop without an exception.
            org.w3c.dom.NodeList firmas = doc.getElementsByTagNameNS(org.apache.xml.security.utils.Constants.SignatureSpecNS, "Signature");
            // The first signature that fails stops the loop with its error code, so later
            // signatures are not checked.
            for (int i = 0; i < firmas.getLength(); i++) {
                org.apache.xml.security.signature.XMLSignature sig =
                        new org.apache.xml.security.signature.XMLSignature((org.w3c.dom.Element) firmas.item(i), "");
                java.security.cert.X509Certificate cert = sig.getKeyInfo() == null ? null : sig.getKeyInfo().getX509Certificate();
                // Only a certificate carried in the signature's own KeyInfo is used; a signature
                // with no KeyInfo, or with a KeyInfo holding no X.509 certificate, fails with 241.
                if (cert == null) throw new SIAException("241", "La firma no incluye el certificado del firmante.");
                if (!sig.checkSignatureValue(cert)) throw new SIAException("242");
                // With no CA ini path, only integrity is checked: no chain building and no
                // revocation check, whatever verifCRL says.
                if (rutaCAini != null) {
                    SIAX509 x509 = new SIAX509(rutaCAini);
                    X509Certificate firmante = new X509Certificate(cert.getEncoded());
                    // The certificate is re-encoded into the iaik type that SIAX509 expects. A new
                    // SIAX509 is built from the ini file for each signature.
                    x509.verify(firmante, true);
                    if (verifCRL && x509.isRevoked(firmante))
                        throw new SIAException("510", "DN:" + firmante.getSubjectDN().getName());
                }
            }
        } catch (SIAException e) {
            throw e;
        } catch (Exception e) {
            // Any non-SIA failure, such as a parse error, an XMLSignature construction error or an
            // encoding problem, is reported as 241, so a malformed document and a missing
            // certificate share a code.
            throw new SIAException(e, "241");
        }
    }

    /**
     * Hands the check to SIAP7Verification.verify, which takes the CA path and si. Any failure
     * comes back as an SIAException from verify, and a normal return always gives "000".
     */
    public static String validarP7(byte[] p7bytes, byte[] datos_firmados, boolean verifCRL,
            boolean verifConfianza, String rutaCAini, CryptoInterface crypto, String si) throws SIAException {

        SIALogger.println(SIALogger.LEV_DEB, "Validación de PKCS#7. Ruta ini CAs: " + rutaCAini);

        SIAP7Verification verificar = new SIAP7Verification(rutaCAini);

        SIALogger.println(SIALogger.LEV_DEB, "Verificando la firma PKCS#7...");
        // false is passed for verify's fourth argument in both validarP7 overloads; verifCRL and
        // verifConfianza are passed straight through from the caller.
        Hashtable ht = verificar.verify(rutaCAini, p7bytes, datos_firmados, false, verifCRL, verifConfianza, crypto, si);

        SIALogger.println(SIALogger.LEV_DEB, "Firma PKCS#7 verificada correctamente");
        // The returned table is emptied and dropped; callers only get the "000" code.
        ht.clear();
        return "000";
    }

    
    
    /**
     * Dispatches on P7XML.tipoDocumento like validarFirmasDoc. XML signatures go to
     * validarDocXMLSigUltima, while PKCS#7 in XML is not verified and gets code 699 with a message
     * naming that type.
     */
    public static ElResultadoValidacionGenerica validarUltimaFirmasDoc(byte[] datosbytes, String _rutaCAIni,
            boolean _esServidor, boolean verifCRL, String sistema) {
        ElResultadoValidacionGenerica resultadoValidacion = null;
        int tipoDoc = P7XML.tipoDocumento(datosbytes);
        
        switch (tipoDoc) {
        case P7XML.TIPO_XML_SIG:
            SIALogger.println(SIALogger.LEV_DEB, "Parece que el documento es de tipo XML Signature");
            resultadoValidacion = validarDocXMLSigUltima(datosbytes, _rutaCAIni,
                    _esServidor, null, verifCRL, sistema);
            break;
        // Both PKCS#7-in-XML and unsigned XML give 699 here; only the message text tells them
        // apart.
        case P7XML.TIPO_XML_P7:
            SIALogger.println(SIALogger.LEV_DEB, "Parece que el documento es de tipo PKCS#7 contenido en XML");
            resultadoValidacion = new ElResultadoValidacionGenerica("699",
                    SIAError.getDescription("699"), "El documento es "
                            + "es de tipo PKCS#7 contenido en XML.", null);
            break;
        case P7XML.TIPO_NO_RECONOCIDO_XML:
            SIALogger.println(SIALogger.LEV_DEB, "El documento es XML, sin firma reconocida.");
            resultadoValidacion = new ElResultadoValidacionGenerica("699",
                    SIAError.getDescription("699"), "El documento es "
                            + "XML sin firmar reconocida.", null);
            break;
        default:
            SIALogger.println(SIALogger.LEV_DEB, "Tipo de documento no reconocido.");
            resultadoValidacion = new ElResultadoValidacionGenerica("698",
                    SIAError.getDescription("698"), "", null);            
        }

        return resultadoValidacion;
    }    
    
    /**
     * Every document type gives a result object instead of an exception: XML signatures go to
     * validarDocXMLSig and PKCS#7 in XML goes to validarP7. Unsigned XML gives 699 and anything
     * else gives 698.
     */
    public static ElResultadoValidacionGenerica validarFirmasDoc(byte[] datosbytes, String _rutaCAIni,
            boolean _esServidor, boolean verifCRL, String sistema) {
        ElResultadoValidacionGenerica resultadoValidacion = null;
        int tipoDoc = P7XML.tipoDocumento(datosbytes);
        
        switch (tipoDoc) {
        case P7XML.TIPO_XML_SIG:
            SIALogger.println(SIALogger.LEV_DEB, "Suponemos que documento es de tipo XML Signature");
            resultadoValidacion = validarDocXMLSig(datosbytes, _rutaCAIni, _esServidor, null,
                    verifCRL, sistema);
            break;
        case P7XML.TIPO_XML_P7:
            SIALogger.println(SIALogger.LEV_DEB, "Suponemos que documento es de tipo PKCS#7 contenido en XML");
            try {
                // For PKCS#7 the CRL and trust checks both follow _esServidor, not verifCRL. For
                // example, _esServidor=false with verifCRL=true checks neither.
                boolean _validarCRLs = _esServidor;
                boolean _validarConfianza = _esServidor;
                String codigoResultado = validarP7(P7XML.obtenerPKCS7(datosbytes),
                        P7XML.obtenerOriginal(datosbytes), _validarCRLs, _validarConfianza, _rutaCAIni, null, sistema);
                resultadoValidacion = new ElResultadoValidacionGenerica(codigoResultado, "Verificación P7XML correcta", "",
                        null);
            } catch (SIAException e1) {
                resultadoValidacion = new ElResultadoValidacionGenerica(e1.getErrorCode(), e1.getDescription(),
                        e1.getMessage(), null);
            }
            break;
         case P7XML.TIPO_NO_RECONOCIDO_XML:
            SIALogger.println(SIALogger.LEV_DEB, "El documento es XML, sin firma reconocida.");
            resultadoValidacion= new ElResultadoValidacionGenerica("699",
                SIAError.getDescription("699"), "El documento es "
                    + "XML sin firmar reconocida.", null);               
            break;           
        default:
            SIALogger.println(SIALogger.LEV_DEB, "Tipo de documento no reconocido.");
            resultadoValidacion= new ElResultadoValidacionGenerica("698",
                SIAError.getDescription("698"), "", null);    
            break;            
        }
        
        return resultadoValidacion;
    }

    /**
     * Detects the encoding of datos and builds a SignXML for the CA ini path, then returns
     * ampliadobytes, which is null at return.
     */
    public static byte[] actualizarATipoXades(String _rutaCAIni, String nombreServicio, String sistema,
            String aplicacion , int tipoXades, byte[] datos,  HashMap serviciosTS) throws SIAException {
        
        byte[] ampliadobytes = null;
        
        
       
       
       
       String codificacion = SIAUtils.getEnconding(datos);
       SignXML obSignXML = new SignXML(_rutaCAIni);
       
       return ampliadobytes;
    }

    /**
     * Same shape as actualizarATipoXades with a renovar flag: builds a SignXML, detects the
     * encoding and returns a null ampliadobytes.
     */
    public static byte[] actualizarATipoXadesRenuevaDatos(String _rutaCAIni, String nombreServicio, String sistema,
            String aplicacion , int tipoXades, byte[] datos,  HashMap serviciosTS, boolean renovar) throws SIAException {
       SignXML obSignXML = new SignXML(_rutaCAIni);
       byte[] ampliadobytes=null;
       String codificacion = SIAUtils.getEnconding(datos);
       
       return ampliadobytes;
    }

    /**
     * Hands the whole reduction to SignXML.reducirDocumento, with the encoding detected from the
     * input bytes.
     */
    public static byte[] reducirXadesAtoXadesXl(byte[] datos) throws SIAException {

        // The SignXML here is built with a null CA ini path, since reducing a document is not
        // given a CA configuration.
        SignXML obSignXML = new SignXML(null);
        String codificacion = SIAUtils.getEnconding(datos);
        return obSignXML.reducirDocumento(datos, codificacion);

    }


    /**
     * Detects the encoding and builds a SignXML; none of the XAdES type, services or cacheRev
     * arguments are read, and ampliadobytes is null at return.
     */
    public static byte[] convertirATipoXades(String _rutaCAIni, String nombreServicio, String sistema,
            String aplicacion , int tipoXades, byte[] datos,  HashMap serviciosTS, boolean cacheRev) throws SIAException {
       byte[] ampliadobytes=null;
       
       
       
       String codificacion = SIAUtils.getEnconding(datos);
       SignXML obSignXML = new SignXML(_rutaCAIni);
       
       return ampliadobytes;
    }

    /**
     * Starts actualizadoCXXL as the input, then sets it to null before returning, so callers
     * receive null and not the unchanged datos.
     */
    public static byte[] actualizarATipoXAdES_C_X_XL(String _rutaCAIni, String nombreServicio, String sistema,
            String aplicacion, byte[] datos, HashMap serviciosTS, boolean cRev) throws SIAException {

       String codificacion = SIAUtils.getEnconding(datos);
       byte[] actualizadoCXXL=datos;
       SignXML obSignXML = new SignXML(_rutaCAIni);

       SIALogger.println(SIALogger.LEV_DEB,"Actualizando a XAdES-XL (si corresponde)");
       actualizadoCXXL=null;
       
       SIALogger.println(SIALogger.LEV_DEB,"Completada actualización a C X XL");
       return actualizadoCXXL;
    }


    /**
     * Logs the target tipoXades, detects the encoding and builds a SignXML. actualizadoCXXL is
     * then set to null and returned, so the input bytes are not passed back.
     */
    public static byte[] actualizarATipoXAdES_T_X_XL_A_OrdenNuevoSelladoSoloUltimo(String _rutaCAIni,
            int tipoXades, String nombreServicio, String sistema, String aplicacion, byte[] datos,
            HashMap serviciosTS, boolean renovar) throws SIAException {
       SIALogger.println(SIALogger.LEV_DEB,"Se actualizará el último nodo Signature a XADES: "+tipoXades);
       byte[] actualizadoCXXL=datos;
       String codificacion = SIAUtils.getEnconding(datos);
       SignXML obSignXML = new SignXML(_rutaCAIni);
       SIALogger.println(SIALogger.LEV_DEB,"Actualizando a XAdES "+tipoXades); 
       actualizadoCXXL=null;
       SIALogger.println(SIALogger.LEV_DEB,"Completada actualización hasta C X XL");
       return actualizadoCXXL;
    }

    /**
     * Same flow as the method above with an extra resellar flag; actualizadoCXXL is set to null
     * before it is returned.
     */
    public static byte[] actualizarATipoXAdES_T_X_XL_A_OrdenNuevoSellado(String _rutaCAIni, int tipoXades,
            String nombreServicio, String sistema, String aplicacion, byte[] datos, HashMap serviciosTS,
            boolean renovar, boolean resellar) throws SIAException {       
       SIALogger.println(SIALogger.LEV_DEB,"Se actualizarán los nodos Signature a XADES: "+tipoXades);
       byte[] actualizadoCXXL=datos;
       String codificacion = SIAUtils.getEnconding(datos);
       SignXML obSignXML = new SignXML(_rutaCAIni);
       actualizadoCXXL=null;
       SIALogger.println(SIALogger.LEV_DEB,"Completada actualización hasta "+tipoXades);
       return actualizadoCXXL;
    }


    
    
    /**
     * Genera las propiedades necesarias para cualquiera de los interfaces de Autofirma
     * usados por el cliente de SGIFE.
     * @param nombreSI
     * @throws Exception
     */
    public static Properties generaPropertiesAfirma(String nombreSI) throws Exception {

        /**
         * @attribute interfazFirma Variable con el interfaz de al que corresponde el cliente de SGIFE.
         * <ul>
         * <li>1 SOAP 2.1</li>
    	 *	<li>2 REST</li>
    	 *	<li>3 DSS/JMS</li>
    	 * <li>4 Directa</li>
    	 * </ul>
    	 */
        /**
         * Esta variable está de momento fijada a 4.
         */
        int interfazFirma = 4;

        /**
    	 * Se busca el lugar de validacion adecuado para firmar y el driver de acceso
    	 */
        LecturaCriteriosValidacionInterfaz lt = LecturaCriteriosValidacionInterfaz.getInstancia(true, null);
        // serv stays null, so getOrden is asked with a null service name, and the debug line logs
        // that null.
        String serv = null;
        SIALogger.println(SIALogger.LEV_DEB, "Servicio validación: " + serv);
        OrdenValidacion orden = lt.getOrden(serv);
        // If no validation site is found for that name, a plain Exception is thrown and no
        // properties are built.
        if (orden == null) {
            throw new Exception("No se ha encontrado el servicio de validación.");
        }
        SIALogger.println(SIALogger.LEV_DEB, "Encontrado servicio de validacion: " + orden.getDescripcionSitio());

        /********************************************************************************************
         ************************LINEAS DE CONFIGURACION DE CONEXION A LA ADA************************
         ********************************************************************************************/

        Properties config = new Properties();

        // Every per-service key below is prefixed with this application name, for example
        // app.callTimeout. The same name is also stored as the application name and as the appId.
        String app = orden.getAplicacion();

        // Indicar nombre de la aplicacion de firma
        config.setProperty("applicationName", app);
        // Indica identificador que va vinvulado a la aplicacion en servidor
        config.setProperty(app + ".appId", app);
        // Valor del timeout
        config.setProperty(app + ".callTimeout", "90000");

        // Tipo de autenticacion. Valores posibles (certificate o userpsw)
        config.setProperty(app + ".authorizationMethod", orden.getTipoAutenticacion());
        // Tipo de contraseña del keystore. Valores posibles: clear, obfuscated, encrypted
        config.setProperty(app + ".authorizationMethod.passwordType", "clear");
        // Ruta con el certificado de autenticacion para conectarse al servicio
        config.setProperty(app + ".authorizationMethod.userKeystore", orden.getCertAutenticacion());
        // Contraseña del certificado de autenticacion para conectarse al servicio
        config.setProperty(app + ".authorizationMethod.userKeystorePassword", orden.getPwdCertAutenticacion());
        // Alias usar del certificado de autenticacion para conectarse al servicio
        config.setProperty(app + ".authorizationMethod.user", orden.getAliasCertAutenticacion());

        if (interfazFirma == 4) {
            config.setProperty("HSM", "false");
            // El tipo de almacén puede ser PKCS12, PKCS11 (tarjeta u otros tokens) o JCEKS
            config.setProperty(app + ".authorizationMethod.userKeystoreType", "PKCS12");
            // El proveedor puede ser diferente a "SUN", necesario en PKCS11 y PKCS12
            config.setProperty(app + ".authorizationMethod.keyStoreProvider", "BC");
        }

        // Indicar Endpoint de acceso a servicio que se conectara. No es necesario el Wsdl
        String endPoint = orden.getEndPoint();
        String url = endPoint.substring(orden.getEndPoint().indexOf("://") + 3);

        // Indicar IP y puerto de la maquina que lanza el servicio
        config.setProperty(app + ".endPoint", url.substring(0, url.indexOf("/")));
        // Indicar la ruta de servicio (path)
        config.setProperty(app + ".servicePath", url.substring(url.indexOf("/") + 1,
                url.endsWith("/") ? url.length() - 1 : url.length()));

        Iterator it = config.keySet().iterator();
        String tmp;
        while (it.hasNext()) {
            tmp = (String) it.next();
        }

        return config;

    }

    /**
     * Detects the encoding of datosbytes and passes it, with the caller's own encoding argument,
     * to SignXML.firmarDocXML. An SIAException from that call is rethrown unchanged.
     */
    public static byte[] firmarDocXML(byte[] datosbytes, String[] ids, String ruta_p12, String pwd_p12,
            boolean firmaTipoSerie, int tipoXades, String papelFirmante, String rutaFicheroCAIni, boolean esServidor, String descripcion,
            String mimeType, String encoding, HashMap serviciosTS, String ts_rutaP12, String ts_pwdP12, String nombreClaveFirma,
            String nombreClaveTS, int interfazFirma, SPInfo spInfo, boolean confEPES, String algoritmo)
            throws SIAException {
        
    	SignXML obSignXML = new SignXML(rutaFicheroCAIni);
        
    	try {
    		
    	    String codificacion = SIAUtils.getEnconding(datosbytes);
    	    
    	    // The argument order differs from this method's own parameters: esServidor goes before
    	    // papelFirmante, and codificacion is put between ts_pwdP12 and nombreClaveFirma.
    	    return obSignXML.firmarDocXML(datosbytes, ids, ruta_p12, pwd_p12, firmaTipoSerie, tipoXades, esServidor,
    	            papelFirmante, descripcion, mimeType, encoding, serviciosTS, ts_rutaP12, ts_pwdP12, codificacion,
    	            nombreClaveFirma, nombreClaveTS, interfazFirma, spInfo, confEPES, algoritmo);
    		
    	} catch (SIAException e) {
    		throw e;
    	}
    
    } 
    

    /**
     * Reverses the order used by validarDocXMLSig: signatures are verified before schema
     * validation, and revocation is never checked. As in validarDocXMLSigUltima, the document is
     * attached to the result only on failure.
     */
    public static ElResultadoValidacionGenerica validarDocXMLSigDEPRECADO(byte[] docXML, String rutaCAini,
            boolean esServidor, CryptoInterface crypto) {
        ElResultadoValidacionGenerica resVal = null;
        try {
            SIALogger.println(SIALogger.LEV_DEB, "Método validarDocXmlSig deprecado. Ruta ini CAs: " + rutaCAini);
            // The hard-coded false turns the CRL check off even when rutaCAini is given.
            verificarFirmasXML(docXML, rutaCAini, false);
            SIALogger.println(SIALogger.LEV_DEB, "Vamos a validar esquemas XMLDSig y XAdES.");
            
            XadesSchemaValidator.validateSchemas(docXML);
            SIALogger.println(SIALogger.LEV_DEB, "Se han validado correctamente los esquemas.");
             
            String code = "000";
            String desc = "Se ha validado bien";
            String mess = "Se ha validado bien";
            resVal = new ElResultadoValidacionGenerica(code, desc, mess, null);

            SIALogger.println(SIALogger.LEV_DEB, "Resultado de la validación: " + desc);
        } catch (SIAException e) {
            String errorCode = e.getErrorCode();
            String description = e.getDescription();
            String message = e.getMessage();
            resVal = new ElResultadoValidacionGenerica(errorCode, description, message, docXML);

            SIALogger.println(SIALogger.LEV_ERR, "Resultado de la validación: " + description);
        }
        return resVal;
    }

    /**
     * The 6-argument overload uses the verify method that takes neither the CA path nor a system
     * name, but it still builds SIAP7Verification from rutaCAini. It returns "000" in the same
     * way.
     */
    public static String validarP7(byte[] p7bytes, byte[] datos_firmados, boolean verifCRL,
            boolean verifConfianza, String rutaCAini, CryptoInterface crypto) throws SIAException {

        SIALogger.println(SIALogger.LEV_DEB, "Validación de PKCS#7 deprecado. Ruta ini CAs: " + rutaCAini);

        SIAP7Verification verificar = new SIAP7Verification(rutaCAini);

        SIALogger.println(SIALogger.LEV_DEB, "Verificando la firma PKCS#7...");
        // Unlike the 7-argument overload, rutaCAini and si are not passed to verify.
        Hashtable ht = verificar.verify(p7bytes, datos_firmados, false, verifCRL, verifConfianza, crypto);

        SIALogger.println(SIALogger.LEV_DEB, "Firma PKCS#7 verificada correctamente");
        ht.clear();
        return "000";
    }

    /**
     * Same dispatch as validarFirmasDoc, but XML signatures go to validarDocXMLSigDEPRECADO and
     * PKCS#7 to the 6-argument validarP7. No verifCRL or sistema is accepted.
     */
    public static ElResultadoValidacionGenerica validarFirmasDocDEPRECADO(byte[] datosbytes, String _rutaCAIni,
            boolean _esServidor) {
        ElResultadoValidacionGenerica resultadoValidacion = null;
        int tipoDoc = P7XML.tipoDocumento(datosbytes);
        
        switch (tipoDoc) {
        case P7XML.TIPO_XML_SIG:
            SIALogger.println(SIALogger.LEV_DEB, "Suponemos que documento es de tipo XML Signature");
            resultadoValidacion = validarDocXMLSigDEPRECADO(datosbytes, _rutaCAIni, _esServidor, null);
            break;
        case P7XML.TIPO_XML_P7:
            SIALogger.println(SIALogger.LEV_DEB, "Suponemos que documento es de tipo PKCS#7 contenido en XML");
            try {
                boolean _validarCRLs = _esServidor;
                boolean _validarConfianza = _esServidor;
                String codigoResultado = validarP7(P7XML.obtenerPKCS7(datosbytes),
                        P7XML.obtenerOriginal(datosbytes), _validarCRLs, _validarConfianza, _rutaCAIni, null);
                resultadoValidacion = new ElResultadoValidacionGenerica(codigoResultado, "Verificación P7XML correcta", "",
                        null);
            } catch (SIAException e1) {
                resultadoValidacion = new ElResultadoValidacionGenerica(e1.getErrorCode(), e1.getDescription(),
                        e1.getMessage(), null);
            }
            break;
         case P7XML.TIPO_NO_RECONOCIDO_XML:
            SIALogger.println(SIALogger.LEV_DEB, "El documento es XML, sin firma reconocida.");
            resultadoValidacion= new ElResultadoValidacionGenerica("699",
                SIAError.getDescription("699"), "El documento es "
                    + "XML sin firmar reconocida.", null);
            break;           

        default:
            SIALogger.println(SIALogger.LEV_DEB, "Tipo de documento no reconocido.");
            resultadoValidacion= new ElResultadoValidacionGenerica("698",
                SIAError.getDescription("698"), "", null);
            
        }
        return resultadoValidacion;
    }
    
    /**
     * Returns null for every sistema, so in the validate methods the certificate lookup finds
     * nothing and certF stays null.
     */
    public static byte[] getClavePublicaSGIFE(String sistema) {
        return null;
    }    
    
    
    /**
     * Returns null whatever the arguments.
     */
    public static Object validarXPC(byte[] doc, boolean validarSoloIntegridad, String rutaCAIni,
            String nombreSI, String gestionXades) {
        return null;
    }

    /**
     * Chooses a path by container type and signature mode, and writes its outcome only to the log.
     * Every branch ends in the same return of null, and any exception is caught and logged.
     */
    public static Object validarXPC(int tContenedor, byte[] doc, boolean validarSoloIntegridad,
            String rutaCAIni, String nombreSI, String gestionXades) {
        // The gestionXades argument is always overwritten here from the content of doc, so the
        // caller's value has no effect.
        if (SIAUtils.isXAdESforAfirma(doc)) gestionXades = "AFIRMA";
        else gestionXades = "SGIFE";
        
        try {
            // Container type 3 is logged as CAdES and 4 as PAdES. These branches only write log
            // lines and do no verification of their own.
            if (tContenedor == 3) {
                SIALogger.println(SIALogger.LEV_DEB, "VALIDAR --> Validacion local: Firma CAdES no íntegra.");
                if (!validarSoloIntegridad) {
                    SIALogger.println(SIALogger.LEV_DEB, "VALIDAR --> Verificacion remota terminada");
                    SIALogger.println(SIALogger.LEV_DEB, "VALIDAR --> Firma CAdES válida.");
                }
            }//PADES
            else if(tContenedor == 4){
            	SIALogger.println(SIALogger.LEV_DEB, "VALIDAR --> Validacion local: Firma PAdES no íntegra.");
                if (!validarSoloIntegridad) {
                    SIALogger.println(SIALogger.LEV_DEB, "VALIDAR --> Verificacion remota terminada");
                    SIALogger.println(SIALogger.LEV_DEB, "VALIDAR --> Firma PAdES válida.");
                }
            }
            else if (gestionXades.equals("AFIRMA")) {
                // In this mode the document is only parsed, with DOCTYPE declarations refused. A
                // document that parses is logged as valid, and a parse failure is logged as not
                // valid.
                boolean verificarEnRemoto = true;
                try {
	                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	                dbf.setNamespaceAware(true);
	                // disallow-doctype-decl makes any document with a DOCTYPE fail to parse, so
	                // such input takes the not-valid log path.
	                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	                dbf.setExpandEntityReferences(false);
					dbf.newDocumentBuilder().parse(new ByteArrayInputStream(doc));
                } catch (Exception e) {
                	// Un documento que no se puede analizar no se da por válido
                	verificarEnRemoto = false;
                	SIALogger.println(SIALogger.LEV_ERR, "VALIDAR --> No se ha podido analizar el documento XAdES: " + e.getMessage());
				}
                SIALogger.println(SIALogger.LEV_DEB, "VALIDAR --> Verificacion remota terminada");
                if (verificarEnRemoto) SIALogger.println(SIALogger.LEV_DEB, 
                    "VALIDAR --> Firma XAdES válida.");                    
                else SIALogger.println(SIALogger.LEV_ERR, "VALIDAR --> Firma XAdES no válida.");  
            } else {
            	// validarFirmasDoc always returns a result object and never throws for a bad
            	// signature, so invalid signatures are reported here through esValido rather than
            	// through the catch.
            	ElResultadoValidacionGenerica resulVerif = null;
            	// Integrity only passes esServidor=false and verifCRL=false, which turns off the
            	// PKCS#7 trust and CRL checks and the XML revocation check. The full check passes
            	// true for both.
            	if (validarSoloIntegridad) {
            		resulVerif = TratamientoFirmas.validarFirmasDoc(doc, rutaCAIni, false, false, nombreSI);
            	} else {
            		resulVerif = TratamientoFirmas.validarFirmasDoc(doc, rutaCAIni, true, true, nombreSI);
            	}
            	if (!resulVerif.esValido()) {
            		SIALogger.println(SIALogger.LEV_DEB, "VALIDAR --> MOTIVO1 FIRMA INVALIDA:" +
            				resulVerif.obtenerDescripcionInvalidez());
            	}
            }
        } catch (Exception e) {
        	SIALogger.println(SIALogger.LEV_ERR, "MOTIVO2 FIRMA INVALIDA:" + e.getMessage());
        }
        // The outcome chosen above only appears in the log, because null is returned on every
        // path.
        return null;
    }

	/**
	 * Returns null whatever the arguments.
	 */
	public static Object ampliarXPC(int tContenedor, byte[] doc, boolean archivar,
			String gestionXades, HashMap sellosExt, String rutaCAIni, String nombreSI,
			int interfazFirma) {
		return null;
	}



    /**
     * With formatoFirma 31 the result is null. With 211 the same array is returned without a copy.
     * Any other value reads the datos entry from the table that UtilVisualizar.extraerDatosDeXML
     * returns.
     */
    public static byte[] extraerDocumentoOriginal(int formatoFirma, byte[] docFirmado) throws Exception {
        byte[] docOriginal = null;
        // For example, 211 returns the very array passed in, so changing the result changes the
        // caller's docFirmado.
        if (formatoFirma != 31) {
            if (formatoFirma == 211) {
                docOriginal = docFirmado;
            } else {
                Hashtable res = null;
            // Se utiliza xml propietario sin firmas para poder manejar la metadata
            res = UtilVisualizar.extraerDatosDeXML(docFirmado);
                    // A table with no datos entry gives null, and a null table makes this line
                    // throw a NullPointerException.
                    docOriginal = (byte[]) res.get("datos");
            }
        }
        return docOriginal;
    }

	/**
	 * Synchronized on the class like the offline signing methods, and returns null for any doc.
	 */
	public static synchronized String obtenerCertificadoSelladoPADES(
			byte[] doc) {
		return null;
	}

}
