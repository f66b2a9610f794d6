package es.cylenia.core.xml.utils;

import es.cylenia.Map2.integracion.informacion.InformacionValidacionCertificado;
import es.cylenia.Map2.integracion.informacion.LecturaCriteriosValidacionInterfaz;
import es.cylenia.Map2.integracion.informacion.ListaObjetos;
import es.cylenia.Map2.integracion.informacion.OrdenValidacion;
import es.cylenia.Map2.integracion.informacion.ValidarCertificadoIGAE;
import es.cylenia.Map2.integracion.informacion.ValidarCertificadoMAPUsuPwd;
import es.cylenia.cms.ocsp.OCSP;
import es.cylenia.cms.ocsp.OCSPException;
import es.cylenia.cms.ocsp.OCSPImplements;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchProviderException;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 *
 * Clase que obtiene informacion de las firmas de un documento XML.
 *
 */
public final class SIAXMLSignatureInfo {

    /**
     * Metodo que devuelve información de las firmas de un documento en formato xml con la
     * siguiente estructura
     * 
     * <Informacion> <Firma Id="id_firma" DN="" ValidoDesde="" ValidoHasta=""
     * EmisorDN="" IdCertificado="" Rol="" FechaFirma=""> <Referencias>
     * <Referencia URI="ref1" /> [...] <Referencia URI="refn" /> </Referencias>
     * <Sellados> <SelladoSimple Tiempo="time1" DN="DN_TSA1" />
     * <SelladoArchivado Tiempo="time2" DN="DN_TSA2"/> </Sellados> <Validacion>
     * <Certificados> <Certificado DN="cert1" /> [...] <Certificado DN="certn" />
     * </Certificados> <Revocaciones> <ListaRevocacion DN="" ValidoDesde=""
     * ValidoHasta=""/> [...] </Revocaciones> </Validacion> <Firma
     * Id="id_firma2" .../> </Firma> </Informacion>
     * 
     *
     *
     * @param docOriginal Documento XML con las firmas
     * @return Devuelve un documento XML con información de las firmas
     * 
     * @see #getSignatureInfo(Element)
     * 
     */
    public static Document obtenerInfoSignatures(Document docOriginal) throws Exception {

        // Builds a fresh document so the source document with the signatures is never modified by
        // the returned tree.
        Document docInfo = SIAXMLUtils.crearDocument();
        Element elemPrimario = docInfo.createElement("Informacion");
        // recorrer firmas
        ArrayList initialSignatureNodes = SIAXMLUtils.getInitialSignatureNodes(docOriginal);

        Iterator iter = initialSignatureNodes.iterator();
        Node nodoSignature;
        Element elemInfoSig;
        while (iter.hasNext()) {
            nodoSignature = (Node) iter.next();
            elemInfoSig = getSignatureInfo((Element) nodoSignature);
            // getSignatureInfo creates its nodes in the owner document of the signature. They must
            // be imported before being appended here, because DOM refuses children from another
            // document (WRONG_DOCUMENT_ERR).
            elemInfoSig = (Element) docInfo.importNode(elemInfoSig, true);
            elemPrimario.appendChild(elemInfoSig);
        }
        // The root is attached after its children are built. With no top-level signatures the
        // result is an empty Informacion element.
        docInfo.appendChild(elemPrimario);
        return docInfo;

    }

    /**
     * Metodo que devuelve en un documento Element
     * <Firma Id="id_firma" DN="" ValidoDesde="" ValidoHasta="" 
     * 		EmisorDN="" IdCertificado="" Rol="" FechaFirma=""> 
     * <Referencias> 
     * 	<Referencia URI="ref1" /> 
     * 		[...] 
     * 	<Referencia URI="refn" /> 
     * </Referencias> 
     * <Sellados> 
     * 	<SelladoSimple Tiempo="time1" DN="DN_TSA1" /> 
     * 	<SelladoArchivado Tiempo="time2" DN="DN_TSA2"/> 
     * </Sellados> 
     * 	<Validacion> 
     * 		<Certificados> 
     * 			<Certificado DN="cert1" ValidoDesde="" ValidoHasta=""/> 
     * 			[...] 
     * 		</Certificados>
     * 		<Revocaciones> 
     * 			<ListaRevocacion DN="" ValidoDesde="" ValidoHasta=""/> 
     * 			[...] 
     * 		</Revocaciones> 
     * 	</Validacion> 
     * <Firma Id="id_firma2" .../> 
     * </Firma>
     * 
     * @param signature Documento element de una firma
     * @return objeto Documento Element a partir de un Element Signature
     * @throws Exception Excepcion generada en el proceso de crear un Documento
     *                   Element
     *                   
     * @see #getInfoQP(Element, Element)
     *  
     */
    public static Element getSignatureInfo(Element signature) throws Exception {

        // Starts as null so the catch can still return whatever was filled in before a failure.
        Element elemFirma = null;
        try {

            elemFirma = signature.getOwnerDocument().createElement("Firma");

            // obtener datos certificado firmante
            Element eleKI = SIAXMLUtils.getFirtsChildByLocalName(signature, "KeyInfo");
            if (null != eleKI) {
                Element x509d = SIAXMLUtils.getFirtsChildByLocalName(eleKI, "X509Data");
                if (null != x509d) {
                    Element x509cert = SIAXMLUtils.getFirtsChildByLocalName(x509d, "X509Certificate");
                    if (null != x509cert) {

                        // A KeyInfo/X509Data/X509Certificate element with no text child makes
                        // getFirstChild() null. That NullPointerException lands in the catch below
                        // and returns elemFirma without any certificate attributes.
                        String sElCertB64 = x509cert.getFirstChild().getNodeValue();
                        if (sElCertB64 != null) {
                            // Codigo base64 del certificado
                            sElCertB64 = sElCertB64.trim();
                        }

                        // en b64
                        byte[] bElCert = SIAUtils.decodificarBase64(sElCertB64.getBytes());
                        X509Certificate cert = obtenerX509Certificate(bElCert);
                        // propiedades del certificado firmante
                        elemFirma.setAttribute("Id", SIAXMLUtils.getAttrValue(signature, "Id"));

                        elemFirma.setAttribute("DN", cert.getSubjectDN().toString());
                        elemFirma.setAttribute("ValidoDesde", getDateString(cert.getNotBefore()));
                        elemFirma.setAttribute("ValidoHasta", getDateString(cert.getNotAfter()));
                        elemFirma.setAttribute("EmisorDN", cert.getIssuerDN().toString());
                        // The serial number is written in base 10, for example serial 0x1F becomes
                        // "31".
                        elemFirma.setAttribute("IdCertificado", cert.getSerialNumber().toString(10));
                    }
                }
            }

            Element eleSI = SIAXMLUtils.getFirtsElementByLocalName(signature, "SignedInfo");

            if (null != eleSI) {
                Element elemReferencias = signature.getOwnerDocument().createElement("Referencias");

                // obtener referencias
                NodeList elesRef = eleSI.getChildNodes();
                int limite = elesRef.getLength();
                for (int i = 0; i < limite; i++) {
                    if (elesRef.item(i).getNodeType() == Node.ELEMENT_NODE) {
                        Element unReference = (Element) elesRef.item(i);
                        if ("Reference".equals(SIAXMLUtils.getNodeLocalName(unReference))) {
                            Element unReferenceAdd = signature.getOwnerDocument().createElement("Referencia");
                            String valorURI = SIAXMLUtils.getAttrValue(unReference, "URI");
                            unReferenceAdd.setAttribute("URI", valorURI);
                            elemReferencias.appendChild(unReferenceAdd);
                        }
                    }
                    // This append runs on every loop pass. Appending a node that already has this
                    // parent moves it to the end, so Firma holds a single Referencias. If
                    // SignedInfo has no children at all, no Referencias is added.
                    elemFirma.appendChild(elemReferencias);
                }

                // Comprobar QualifyingProperties
                Element eleQP = SIAXMLUtils.getFirtsElementByLocalName(getDsObject(signature), "QualifyingProperties");
                if (null != eleQP) {
                    getInfoQP(elemFirma, eleQP);
                }

            }
            return elemFirma;

        } catch (Exception e) {
            // Every failure is swallowed here. Callers always get the element built so far, or
            // null only if createElement itself failed.
            return elemFirma;
        }
    }

    /**
     * Obtiene el String de una fecha
     * 
     * @param date Objeto Date al que obtendra String de su fecha
     * @return String con el valor de la fecha
     */
    private static String getDateString(Date date) {
        // La fecha se expresa siempre en UTC
        DateFormat sal = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

        // The pattern writes a literal 'Z', so the time zone must be GMT for the suffix to be
        // true. For example, 10:30 in a UTC+2 zone is written as "...T08:30:00Z". A new formatter
        // is created on each call because SimpleDateFormat is not safe to share between threads.
        sal.setTimeZone(TimeZone.getTimeZone("GMT"));

        return sal.format(date);

    }

    /**
     * Metodo que añade al elemFirma el rol, fecha de la firma, los sellados de
     * tiempo, certificados, revocaciones y contrafirmas.
     * 
     * @param elemFirma Documento element de la informacion de la firma
     * @param eleQP Documento element de los Qualifying Properties 
     * @throws Exception Excepcion generada en el proceso de añadir las
     *                   propiedades al documento element de la firma
     *                   
     * @see #getDateString(Date)                   
     * @see #obtenerX509Certificate(byte[])
     * @see #obtenerX509CRL(byte[])
     * 
     *                  
     */
    private static void getInfoQP(Element elemFirma, Element eleQP) throws Exception {

        try {
            Element eleSP = null;
            Element eleSSP = null;
            Element eleUP = null;
            Element eleUSP = null;

            // ////////////////////////////////////////////////
            // Nodo SignedSignatureProperties
            // ////////////////////////////////////////////////
            eleSP = SIAXMLUtils.getFirtsElementByLocalName(eleQP, "SignedProperties");
            if (null != eleSP) {
                eleSSP = SIAXMLUtils.getFirtsElementByLocalName(eleSP, "SignedSignatureProperties");
            }
            if (null != eleSSP) {
                // Obtener lista de roles
                Element eleSigRol = SIAXMLUtils.getFirtsElementByLocalName(eleSSP, "SignerRole");
                if (null != eleSigRol) {
                    Element eleClaRols = SIAXMLUtils.getFirtsElementByLocalName(eleSigRol, "ClaimedRoles");
                    if (null != eleClaRols) {
                        NodeList arr = eleClaRols.getChildNodes();
                        // Los roles se concatenan separados por "##"
                        Element elRol = null;
                        // Each role is followed by "##", and the last two characters are cut off
                        // afterwards. For example, roles "A" and "B" give "A##B##", which becomes
                        // "A##B".
                        String roles = "";
                        for (int i = 0; i < arr.getLength(); i++) {
                            // The match uses indexOf on the qualified name, so prefixed names such
                            // as "xades:ClaimedRole" also match. Only the first child node of each
                            // role supplies its text.
                            if (arr.item(i) instanceof Element
                                    && arr.item(i).getNodeName().indexOf("ClaimedRole") != -1) {
                                elRol = (Element) arr.item(i);
                                Node n = elRol.getChildNodes().item(0);
                                if (n != null && n.getTextContent() != null) {
                                    roles = roles + new String(n.getTextContent()) + "##";
                                }
                            }
                        }
                        // If no role carried text, the Rol attribute is left off entirely rather
                        // than set to an empty string.
                        if (!roles.equals("")) {
                            elemFirma.setAttribute("Rol", roles.substring(0, roles.length() - 2));
                        }
                    }
                }
                // Comprobar fecha firma
                Element eleSigTime = SIAXMLUtils.getFirtsElementByLocalName(eleSSP, "SigningTime");
                if (null != eleSigTime) {
                    if (null != eleSigTime.getFirstChild()) {
                        // SigningTime is copied as written in the document. Unlike the certificate
                        // dates, it is not normalised to UTC.
                        String fechaFirma = eleSigTime.getFirstChild().getNodeValue();
                        if (fechaFirma != null) {
                            elemFirma.setAttribute("FechaFirma", fechaFirma);
                        }
                    }
                }
            }

            // ////////////////////////////////////////////////
            // Nodo UnsignedSignatureProperties
            // ////////////////////////////////////////////////
            eleUP = SIAXMLUtils.getFirtsElementByLocalName(eleQP, "UnsignedProperties");
            if (null != eleUP) {
                eleUSP = SIAXMLUtils.getFirtsElementByLocalName(eleUP, "UnsignedSignatureProperties");
            }


            // ////////////////////////////////////////////////
            // Sellados simples
            // ////////////////////////////////////////////////
            Element elemSellados = null;
            // Sellados is created lazily on the first stamp that yields information. The
            // archive-stamp section reuses the same container, so simple stamps come first and
            // archive stamps follow inside one Sellados.
            if (null != eleUSP) {
                // obtener selladosTS con elemento hijo SignatureTimeStamp
                // (sellado simple)
                NodeList listSTS = eleUSP.getChildNodes();
                int limite = listSTS.getLength();
                for (int i = 0; i < limite; i++) {
                    if (listSTS.item(i).getNodeType() == Node.ELEMENT_NODE) {
                        Element unSTS = (Element) listSTS.item(i);
                        if ("SignatureTimeStamp".equals(SIAXMLUtils.getNodeLocalName(unSTS))) {
                            Element infoTS = getInfoSTS(unSTS, "SelladoSimple");
                            if (null != infoTS) {
                                if (null == elemSellados) {
                                    elemSellados = elemFirma.getOwnerDocument().createElement("Sellados");
                                    elemFirma.appendChild(elemSellados);

                                }
                                elemSellados.appendChild(infoTS);
                            }
                        }

                    }
                }
            }


            // ////////////////////////////////////////////////
            // Validación
            // ////////////////////////////////////////////////
            Element elemValidacion = null;
            // Only CertificateValues produces Certificado entries. Validacion is created lazily
            // and shared between certificates and CRLs.
            if (null != eleUSP) {

                // Entidades Certificadoras (se puede hacer de 2 modos: existe
                // nodo CertificateValues y existe nodo "CompleteCertificateRefs").
                Element eleCerts = SIAXMLUtils.getFirtsElementByLocalName(eleUSP, "CertificateValues");

                if (null == eleCerts) {
                    eleCerts = SIAXMLUtils.getFirtsElementByLocalName(eleUSP, "CompleteCertificateRefs");
                } else {

                    Element elemCertificados = null;
                    NodeList listaCerts = eleCerts.getChildNodes();

                    int limite = listaCerts.getLength();
                    for (int i = 0; i < limite; i++) {

                        if (listaCerts.item(i).getNodeType() == Node.ELEMENT_NODE) {
                            Element unCert = (Element) listaCerts.item(i);

                            if ("EncapsulatedX509Certificate".equals(SIAXMLUtils.getNodeLocalName(unCert))) {

                                // If the element has no child, getFirstChild() is null and this
                                // throws. The outer catch of getInfoQP then abandons every later
                                // section (revocations, archive stamps, countersignatures),
                                // leaving elemFirma only partly filled.
                                String sCert = unCert.getFirstChild().getNodeValue();
                                if (sCert != null) {
                                    sCert = sCert.trim();
                                }

                                X509Certificate certAct = obtenerX509Certificate(
                                        SIAUtils.decodificarBase64(sCert.getBytes()));

                                Element elemCertTemp = elemFirma.getOwnerDocument().createElement("Certificado");
                                elemCertTemp.setAttribute("DN", certAct.getSubjectDN().toString());
                                elemCertTemp.setAttribute("ValidoDesde", getDateString(certAct.getNotBefore()));
                                elemCertTemp.setAttribute("ValidoHasta", getDateString(certAct.getNotAfter()));

                                // Validacion is added only when there is at least one certificate
                                // or CRL to list under it, so signatures without this data have no
                                // empty Validacion.
                                if (null == elemValidacion) {
                                    elemValidacion = elemFirma.getOwnerDocument().createElement("Validacion");
                                    elemFirma.appendChild(elemValidacion);
                                }

                                if (null == elemCertificados) {
                                    elemCertificados = elemFirma.getOwnerDocument().createElement("Certificados");
                                    elemValidacion.appendChild(elemCertificados);
                                }
                                elemCertificados.appendChild(elemCertTemp);

                            }
                        }
                    }

                }

                // Listas de revocación
                Element eleCrls = SIAXMLUtils.getFirtsElementByLocalName(eleUSP, "RevocationValues");

                if (null == eleCrls) {
                    eleCrls = SIAXMLUtils.getFirtsElementByLocalName(eleUSP, "CompleteRevocationRefs");
                } else {
                    Element elemRevocaciones = null;

                    // CRLValues is looked up from eleUSP, not from inside RevocationValues.
                    Element eleCRLVals = SIAXMLUtils.getFirtsElementByLocalName(eleUSP, "CRLValues");
                    if (eleCRLVals != null) {
                        NodeList listaCRLs = eleCRLVals.getChildNodes();

                        int limite = listaCRLs.getLength();
                        for (int i = 0; i < limite; i++) {
                            if (listaCRLs.item(i).getNodeType() == Node.ELEMENT_NODE) {
                                Element unaCRL = (Element) listaCRLs.item(i);
                                if ("EncapsulatedCRLValue".equals(SIAXMLUtils.getNodeLocalName(unaCRL))) {
                                    String sCRL = unaCRL.getFirstChild().getNodeValue();

                                    X509CRL crlAct = obtenerX509CRL(SIAUtils.decodificarBase64(sCRL.getBytes()));
                                    Element elemCRL = elemFirma.getOwnerDocument().createElement("ListaRevocacion");
                                    elemCRL.setAttribute("DN", crlAct.getIssuerDN().toString());
                                    elemCRL.setAttribute("ValidoDesde", getDateString(crlAct.getThisUpdate()));
                                    // getNextUpdate() can return null for a CRL that has no next
                                    // update. In that case ValidoHasta is left off.
                                    if (null != crlAct.getNextUpdate()) {
                                        elemCRL.setAttribute("ValidoHasta", getDateString(crlAct.getNextUpdate()));
                                    }

                                    if (null == elemValidacion) {
                                        elemValidacion = elemFirma.getOwnerDocument().createElement("Validacion");
                                        elemFirma.appendChild(elemValidacion);
                                    }
                                    if (null == elemRevocaciones) {
                                        elemRevocaciones = elemFirma.getOwnerDocument()
                                                .createElement("Revocaciones");
                                        elemValidacion.appendChild(elemRevocaciones);
                                    }

                                    elemRevocaciones.appendChild(elemCRL);

                                }
                            }
                        }
                    }

                }

            }

            // ////////////////////////////////////////////////
            // Sellados archivados
            // ////////////////////////////////////////////////

            if (null != eleUSP) {
                // obtener selladosTS con elemento hijo ArchiveTimeStamp
                NodeList listATS = eleUSP.getChildNodes();
                int limite = listATS.getLength();
                for (int i = 0; i < limite; i++) {
                    if (listATS.item(i).getNodeType() == Node.ELEMENT_NODE) {
                        Element unSTS = (Element) listATS.item(i);
                        if ("ArchiveTimeStamp".equals(SIAXMLUtils.getNodeLocalName(unSTS))) {
                            Element infoTS = getInfoSTS(unSTS, "SelladoArchivado");
                            if (null != infoTS) {
                                if (null == elemSellados) {
                                    elemSellados = elemFirma.getOwnerDocument().createElement("Sellados");
                                    elemFirma.appendChild(elemSellados);

                                }
                                elemSellados.appendChild(infoTS);
                            }
                        }
                    }
                }
            }

            // ////////////////////////////////////////////////
            // CounterSignatures
            // ////////////////////////////////////////////////

            if (null != eleUSP) {
                // Each countersignature is described by a recursive call, and its Firma element is
                // nested inside the parent Firma. Any depth of countersignatures is followed.
                Element eleCountSig = null;
                NodeList hijosUSP = eleUSP.getChildNodes();

                // Se recorren solo los nodos de tipo CounterSignature
                for (int i = 0; i < hijosUSP.getLength(); i++) {
                    Node hijo = hijosUSP.item(i);
                    if (null != hijo && hijo.getNodeType() == Node.ELEMENT_NODE
                            && "CounterSignature".equals(SIAXMLUtils.getNodeLocalName(hijo))) {
                        eleCountSig = (Element) hijo;

                        // El nodo Signature es el primer elemento hijo
                        Node primerHijo = eleCountSig.getFirstChild();
                        // Whitespace, comment and text nodes before the countersignature's
                        // Signature element are skipped, so only the first element child is
                        // checked.
                        while (null != primerHijo && primerHijo.getNodeType() != Node.ELEMENT_NODE) {
                            primerHijo = primerHijo.getNextSibling();
                        }
                        Element unSignHijo = (Element) primerHijo;
                        if (null != unSignHijo && "Signature".equals(SIAXMLUtils.getNodeLocalName(unSignHijo))) {
                            // Se obtiene la informacion de la contrafirma
                            Element eleInfoHijo = getSignatureInfo(unSignHijo);
                            elemFirma.appendChild(eleInfoHijo);
                        }

                    }
                }
            }

        } catch (Exception e) {
            SIALogger.println(SIALogger.LEV_ERR,
                    "Problema al recoger informaci\u00f3n de firmas. Informaci\u00f3n adicional: " + e.getMessage());
        }

    }

    /**
     * Metodo que crea el elemento sellado con las propiedades Tiempo y el DN
     * de la TSA
     * 
     * @param elemSTS Documento Element del Sellado
     * @param nombreNodo Nombre del Nodo
     * @return Documento element del Sellado completado con las propiedades
     * @throws GestorDocException Excepcion generada en el proceso de añadir las
     *                            propiedades al documento element del Sellado
     * 
     * @see #getDateString(Date) 
     *                            
     */
    private static Element getInfoSTS(Element elemSTS, String nombreNodo) throws GestorDocException {
        // Returns null when there is no EncapsulatedTimeStamp, when it has no text, or on any
        // failure. Callers skip null results.
        Element elemSellado = null;

        try {

            Element eleTSVal = SIAXMLUtils.getFirtsElementByLocalName(elemSTS, "EncapsulatedTimeStamp");
            if (null != eleTSVal) {
                String stsVal = eleTSVal.getFirstChild().getNodeValue();
                if (null != stsVal) {

                    // The stamp time and the DN of the TSA certificate both come from the decoded
                    // token.
                    SIATS cmstst = new SIATS(SIAUtils.decodificarBase64(stsVal.getBytes()));
                    Date tiempo = cmstst.getDateTS();

                    elemSellado = elemSTS.getOwnerDocument().createElement(nombreNodo);
                    elemSellado.setAttribute("Tiempo", getDateString(tiempo));

                    String dnTSA = cmstst.getTSACertificate().getSubjectDN().toString();
                    elemSellado.setAttribute("DN", dnTSA);

                }

            } else {
                // This exception is caught by the catch below, so an XMLTimeStamp also ends in a
                // null return and the stamp is silently left out.
                if (null != SIAXMLUtils.getFirtsElementByLocalName(elemSTS, "XMLTimeStamp")) {
                    throw new GestorDocException(
                            "410 - No existe imlementaci\u00f3n para verificar TimeStamp tipo XMLTimeStamp.");
                }

            }
        } catch (Exception e) {
        }

        return elemSellado;

    }

    /**
     * Metodo que obtiene la X509CRL a partir de sus bytes
     * 
     * @param binCRL Array de bytes del objeto X509CRL
     * @return Devuelve el objeto X509CRL
     * @throws Exception Excepcion generada al obtener el objeto X509CRL
     * 
     */
    private static X509CRL obtenerX509CRL(byte[] binCRL) throws Exception {
        // Uses the default X.509 provider. Every parse failure is reported as a GestorDocException
        // with code "526".
        InputStream inStream = null;
        try {

            inStream = new ByteArrayInputStream(binCRL);

            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");

            return (X509CRL) certFactory.generateCRL(inStream);

        } catch (CRLException e) {
            throw new GestorDocException("526", e);
        } catch (CertificateException e) {
            throw new GestorDocException("526", e);
        } catch (RuntimeException e) {
            throw new GestorDocException("526", e);
        } finally {
            // Closing a ByteArrayInputStream does nothing, so an IOException here is ignored.
            try {
                if (null != inStream) {
                    inStream.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Metodo que obtiene un certificado X509Certificate
     * 
     * @param binCert Array de bytes del objeto X509Certicate
     * @return Devuelve un objeto X509Certificate
     * @throws Exception Excepcion generada en el proceso de obtencion del
     *                   certificado
     * 
     */
    private static X509Certificate obtenerX509Certificate(byte[] binCert) throws Exception {

        InputStream inStream = null;
        try {

            inStream = new ByteArrayInputStream(binCert);

            // Certificates are parsed with the provider registered as "IAIK". If that provider is
            // not installed, the code is "212"; malformed certificate data gives "500".
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509", "IAIK");
            return (X509Certificate) certFactory.generateCertificate(inStream);

        } catch (NoSuchProviderException e) {
            throw new GestorDocException("212", e);
        } catch (RuntimeException e) {
            throw new GestorDocException("500", e);
        } catch (CertificateException e) {
            throw new GestorDocException("500", e);
        } finally {
            try {
                if (null != inStream) {
                    inStream.close();
                }
            } catch (IOException e) {
            }
        }

    }

    /**
     * Busca recursivamente el primer nodo Object que contiene un nodo
     * QualifyingProperties
     * 
     * @param node Nodo desde el que se inicia la busqueda
     * @return El elemento Object encontrado o null si no existe
     * @throws Exception Excepcion generada durante la busqueda
     */
    public static Element getDsObject(Node node) throws Exception {
        // A node matches when its local name is Object, its qualified name ends in ":Object", or
        // its plain name is Object. This also covers trees parsed without namespace awareness,
        // where getLocalName() is null. An Object without QualifyingProperties does not stop the
        // search; its children are still visited.
        String nameElement = "Object";
        Element eleReturn = null;
        NodeList hijos = null;
        try {
            if (node.getNodeType() == Node.ELEMENT_NODE && (nameElement.equals(node.getLocalName())
                    || node.getNodeName().endsWith(":" + nameElement) || nameElement.equals(node.getNodeName()))) {
                Element element = (Element) node;
                if (SIAXMLUtils.getFirtsElementByLocalName(element, "QualifyingProperties") != null) {
                    return element;
                }
            }

            // Se busca en los nodos hijos
            hijos = node.getChildNodes();
            int limite = hijos.getLength();
            for (int i = 0; i < limite; i++) {
                if (null != (eleReturn = getDsObject(hijos.item(i)))) {
                    return eleReturn;
                }
            }
            // Reaches here with null when no matching Object exists anywhere below node.
            return eleReturn;
        } catch (RuntimeException e) {
            // Only runtime errors are wrapped, with code "405". The recursion depth equals the
            // depth of the DOM tree.
            throw new GestorDocException("405 - Error en b\u00fasqueda de nodo: " + nameElement, e);
        }
    }

    /**
     * Metodo que devuelve la informacion de las firmas de un documento,
     * incluyendo la informacion obtenida de los servicios de validacion.
     * 
     * @param docOriginal Documento XML con las firmas
     * @param validacion Boolean que indica si se incluye el estado de validacion
     * @param textoValidacion Mensaje de resultado de validacion de la firma
     * @param rutaCAIni Fichero Ini donde se encuentran las CA de la plataforma
     * @param si Parametro que se pasa al servicio de validacion
     * @param esServidor Indica si se ejecuta en el servidor
     * @return Documento XML con la informacion de las firmas
     * @throws Exception Excepcion generada al obtener la informacion
     * 
     * @see #getSignatureInfoMap(Element, Boolean, String, String, String, boolean)
     */
    public static Document obtenerInfoSignaturesMap(Document docOriginal, Boolean validacion, String textoValidacion,
            String rutaCAIni, String si, boolean esServidor) throws Exception {

        Document docInfo = SIAXMLUtils.crearDocument();
        Element elemPrimario = docInfo.createElement("Informacion");
        // recorrer firmas
        ArrayList initialSignatureNodes = SIAXMLUtils.getInitialSignatureNodes(docOriginal);
        SIALogger.println(SIALogger.LEV_DEB, "Obtenidos los Signature que no est\u00c3\u00a1n incluidos en otros nodos Signature");

        Iterator iter = initialSignatureNodes.iterator();
        Node nodoSignature;
        Element elemInfoSig;
        while (iter.hasNext()) {
            nodoSignature = (Node) iter.next();
            SIALogger.println(SIALogger.LEV_DEB,
                    "Encontrado un nodo Signature. " + nodoSignature.getLocalName() + " --> "
                    + nodoSignature.getAttributes().getNamedItem("Id"));
            SIALogger.println(SIALogger.LEV_DEB, "Encontrado un nodo Signature. ");
            elemInfoSig = getSignatureInfoMap((Element) nodoSignature, validacion, textoValidacion, rutaCAIni,
                    si, esServidor);
            elemInfoSig = (Element) docInfo.importNode(elemInfoSig, true);
            elemPrimario.appendChild(elemInfoSig);
        }
        docInfo.appendChild(elemPrimario);
        return docInfo;

    }

    /**
     * Metodo que obtiene la informacion de una firma, incluyendo la
     * informacion del certificado firmante devuelta por los servicios de
     * validacion.
     * 
     * @param signature Documento element de una firma
     * @param valida Boolean que indica si se incluye el estado de validacion
     * @param validacion Mensaje de resultado de validacion de la firma
     * @param rutaCAIni Fichero Ini donde se encuentran las CA de la plataforma
     * @param si Parametro que se pasa al servicio de validacion
     * @param esServidor Indica si se ejecuta en el servidor
     * @return Documento Element con la informacion de la firma
     * @throws Exception Excepcion generada al obtener la informacion
     * 
     * @see #getInfoQPMap(Element, Element, Boolean, String, String, boolean)
     */
    public static Element getSignatureInfoMap(Element signature, Boolean valida, String validacion, String rutaCAIni,
            String si, boolean esServidor) throws Exception {

        Element elemFirma = null;
        try {
            // The validation criteria are read only when a non-blank CA INI path is given.
            boolean lecturaCriterios = true;
            if (rutaCAIni == null) {
                lecturaCriterios = false;
            } else if (rutaCAIni.trim().equalsIgnoreCase("")) {
                lecturaCriterios = false;
            }

            LecturaCriteriosValidacionInterfaz lt = LecturaCriteriosValidacionInterfaz
                    .getInstancia(lecturaCriterios, null);
            // Obtener las prioridades de servicio
            ListaObjetos prioridades = lt.obtenerListaValidaciones();

            int j = 0;
            boolean sigue = true;

            OrdenValidacion orden = new OrdenValidacion();

            elemFirma = signature.getOwnerDocument().createElement("Firma");

            // obtener datos certificado firmante
            Element eleKI = SIAXMLUtils.getFirtsChildByLocalName(signature, "KeyInfo");
            if (null != eleKI) {
                Element x509d = SIAXMLUtils.getFirtsChildByLocalName(eleKI, "X509Data");
                if (null != x509d) {
                    Element x509cert = SIAXMLUtils.getFirtsChildByLocalName(x509d, "X509Certificate");
                    if (null != x509cert) {

                        String sElCertB64 = x509cert.getFirstChild().getNodeValue();
                        if (sElCertB64 != null) {
                            // Codigo base64 del certificado
                            sElCertB64 = sElCertB64.trim();
                        }

                        byte[] bElCert = SIAUtils.decodificarBase64(sElCertB64.getBytes());
                        X509Certificate cert = obtenerX509Certificate(bElCert);

                        InformacionValidacionCertificado val = new InformacionValidacionCertificado(
                                cert.getSubjectDN().getName(), cert.getSerialNumber().toString(10).toUpperCase());

                        SIALogger.println(SIALogger.LEV_DEB, "antes del bucle prioridades informacion");
                        SIALogger.println(SIALogger.LEV_DEB, "El certificado es:" + cert.getSubjectDN().getName());

                        // Se prueban los servicios por orden de prioridad hasta obtener informacion
                        for (; (j < prioridades.size()) && sigue; j++) {
                            try {
                                orden = (OrdenValidacion) prioridades.get(j);
                                val = getInfoCert(orden, cert, sElCertB64, rutaCAIni, si);

                                if (val != null) {
                                    sigue = false;
                                }

                            } catch (Exception e) {
                                SIALogger.println(SIALogger.LEV_DEB,
                                        "Problema al  Invoca al servicio " + orden.getId()
                                        + " para obtener informacion: " + e.getMessage());
                                SIALogger.println(SIALogger.LEV_DEB, "Problema de conectividad con el servicio" + orden.getId());
                            }
                        }

                        // propiedades del certificado firmante
                        elemFirma.setAttribute("Id", SIAXMLUtils.getAttrValue(signature, "Id"));

                        if (valida != null && valida) {
                            Node elemValidacionEstadoFirma = signature.getOwnerDocument()
                                    .createElement("ValidacionEstadoFirma");
                            Text textoValidacionEstadoFirma = signature.getOwnerDocument()
                                    .createTextNode(validacion == null ? "" : validacion);
                            elemValidacionEstadoFirma.appendChild(textoValidacionEstadoFirma);
                            elemFirma.appendChild(elemValidacionEstadoFirma);
                        }

                        Element elemFirmante = signature.getOwnerDocument().createElement("Firmante");
                        Element elemCertificado = signature.getOwnerDocument().createElement("Certificado");

                        Element elemInfoSGIFECertificado = signature.getOwnerDocument()
                                .createElement("SGIFEInfoCertificado");
                        elemInfoSGIFECertificado.setAttribute("DN", cert.getSubjectDN().toString());
                        // These dates use Date.toString(), so they follow the JVM's local zone and
                        // format, unlike the UTC strings in obtenerInfoSignatures.
                        elemInfoSGIFECertificado.setAttribute("ValidoDesde", "" + cert.getNotBefore());
                        elemInfoSGIFECertificado.setAttribute("ValidoHasta", "" + cert.getNotAfter());
                        elemInfoSGIFECertificado.setAttribute("EmisorDN", cert.getIssuerDN().toString());
                        elemInfoSGIFECertificado.setAttribute("IdCertificado", cert.getSerialNumber().toString(10));

                        Element elemInfoMapCertificado = signature.getOwnerDocument()
                                .createElement("MAPInfoCertificado");
                        if (val != null && val.getInfoCertificado() != null) {
                            Element infoCerti = val.getInfoCertificado();
                            elemInfoMapCertificado.appendChild(elemInfoMapCertificado.getOwnerDocument()
                                    .importNode(infoCerti, true));
                        }

                        // The child order is MAPInfoCertificado, then SGIFEInfoCertificado, then
                        // the validation state when it is requested.
                        elemCertificado.appendChild(elemInfoMapCertificado);
                        elemCertificado.appendChild(elemInfoSGIFECertificado);

                        // The service's validation state is included only when valida is TRUE and
                        // a service returned it.
                        if (valida != null && valida && val != null && val.getValidacionEstado() != null) {
                            elemCertificado.appendChild(elemInfoMapCertificado.getOwnerDocument()
                                    .importNode(val.getValidacionEstado(), true));
                        }

                        elemFirmante.appendChild(elemCertificado);
                        elemFirma.appendChild(elemFirmante);
                    }
                }
            }

            Element eleSI = SIAXMLUtils.getFirtsElementByLocalName(signature, "SignedInfo");

            if (null != eleSI) {
                Element elemReferencias = signature.getOwnerDocument().createElement("Referencias");

                // obtener referencias
                NodeList elesRef = eleSI.getChildNodes();
                int limite = elesRef.getLength();
                for (int i = 0; i < limite; i++) {
                    if (elesRef.item(i).getNodeType() == Node.ELEMENT_NODE) {
                        Element unReference = (Element) elesRef.item(i);
                        if ("Reference".equals(SIAXMLUtils.getNodeLocalName(unReference))) {
                            Element unReferenceAdd = signature.getOwnerDocument().createElement("Referencia");
                            String valorURI = SIAXMLUtils.getAttrValue(unReference, "URI");
                            unReferenceAdd.setAttribute("URI", valorURI);
                            elemReferencias.appendChild(unReferenceAdd);
                        }
                    }
                }
                elemFirma.appendChild(elemReferencias);
            }

            // Comprobar QualifyingProperties
            Element eleQP = SIAXMLUtils.getFirtsElementByLocalName(getDsObject(signature), "QualifyingProperties");
            if (null != eleQP) {
                getInfoQPMap(elemFirma, eleQP, valida, rutaCAIni, si, esServidor);
            }

        } catch (SIAException e) {
            e.printStackTrace();
            SIALogger.println(SIALogger.LEV_ERR,
                    "Problema al recoger informaci\u00c3\u00b3n de firmas. Informaci\u00c3\u00b3n adicional: "
                    + e.getMessage());
        } catch (RuntimeException e) {
            SIALogger.println(SIALogger.LEV_ERR,
                    "Problema al recoger informaci\u00c3\u00b3n de firmas. Informaci\u00c3\u00b3n adicional: "
                    + e.getMessage());
        }

        return elemFirma;
    }

    /**
     * Metodo que crea el elemento sellado con las propiedades Tiempo, Id y los
     * datos del certificado de la TSA
     * 
     * @param elemSTS Documento Element del Sellado
     * @param nombreNodo Nombre del Nodo
     * @param subNodo Nombre del Subnodo
     * @param rutaCAIni Fichero Ini donde se encuentran las CA de la plataforma
     * @param si Parametro que se pasa al servicio de validacion
     * @return Documento element del Sellado completado con las propiedades
     * @throws GestorDocException Excepcion generada en el proceso de añadir las
     *                            propiedades al documento element del Sellado
     * 
     */
    private static Element getInfoSTSMap(Element elemSTS, String nombreNodo, String subNodo, String rutaCAIni, String si)
            throws GestorDocException {
        Element elemSellado = null;
        Element elemcertificado = null;
        Element elemCert = null;
        String id = "";
        try {

            Element eleTSVal = SIAXMLUtils.getFirtsElementByLocalName(elemSTS, "EncapsulatedTimeStamp");
            id = elemSTS.getAttribute("Id");

            if (null != eleTSVal) {
                String stsVal = eleTSVal.getFirstChild().getNodeValue();

                if (null != stsVal) {
                    SIATS cmstst = new SIATS(SIAUtils.decodificarBase64(stsVal.getBytes()));
                    Date tiempo = cmstst.getDateTS();
                    X509Certificate cert = cmstst.getTSACertificate();

                    // Unlike the signer path, the criteria are always read here, regardless of
                    // rutaCAIni.
                    LecturaCriteriosValidacionInterfaz lt = LecturaCriteriosValidacionInterfaz.getInstancia(true, null);
                    ListaObjetos prioridades = lt.obtenerListaValidaciones();

                    boolean sigue = true;
                    OrdenValidacion orden = new OrdenValidacion();
                    InformacionValidacionCertificado val = new InformacionValidacionCertificado(
                            cert.getSubjectDN().getName(), cert.getSerialNumber().toString(10).toUpperCase());
                    for (int j = 0; (j < prioridades.size()) && sigue; j++) {

                        try {
                            orden = (OrdenValidacion) prioridades.get(j);
                            // The TSA certificate is re-encoded to Base64 because the services
                            // take the certificate as text.
                            val = getInfoCert(orden, cert, SIAUtils.codificarBase64String(cert.getEncoded()).toString(), rutaCAIni, si);
                            if (val != null) {
                                sigue = false;
                            }

                        } catch (Exception e) {
                            SIALogger.println(SIALogger.LEV_DEB,
                                    "Problema al  Invoca al servicio " + orden.getId() + " para obtener informacion" + e.getMessage());
                            if (j == (prioridades.size() - 1)) {
                                sigue = false;
                            }
                            SIALogger.println(SIALogger.LEV_DEB, "Problema de conectividad con el servicio" + orden.getId());
                        }
                    }

                    Element elemInfoMapCertificado = elemSTS.getOwnerDocument().createElement("MAPInfoCertificado");
                    if (val != null && val.getInfoCertificado() != null) {
                        Element infoCerti = val.getInfoCertificado();
                        elemInfoMapCertificado.appendChild(elemInfoMapCertificado.getOwnerDocument().importNode(infoCerti, true));
                    }

                    elemSellado = elemSTS.getOwnerDocument().createElement(nombreNodo);
                    elemCert = elemSTS.getOwnerDocument().createElement("Certificado");
                    // Tiempo uses Date.toString() in the JVM's local zone.
                    elemSellado.setAttribute("Tiempo", "" + tiempo);
                    elemSellado.setAttribute("Id", id);

                    elemcertificado = elemSellado.getOwnerDocument().createElement(subNodo);
                    elemcertificado.setAttribute("ValidoDesde", cert.getNotBefore() + "");
                    elemcertificado.setAttribute("ValidoHasta", cert.getNotAfter() + "");
                    elemcertificado.setAttribute("IdCertificado", cert.getSerialNumber().toString(10));
                    String dnTSA = cmstst.getTSACertificate().getSubjectDN().toString();
                    elemcertificado.setAttribute("DN", dnTSA);

                    elemSellado.appendChild(elemCert);
                    elemCert.appendChild(elemcertificado);
                    elemCert.appendChild(elemInfoMapCertificado);

                }

            } else {
                if (null != SIAXMLUtils.getFirtsElementByLocalName(elemSTS, "XMLTimeStamp")) {
                    throw new SIAException("410",
                            "No existe imlementaci\u00c3\u00b3n para verificar TimeStamp tipo XMLTimeStamp.");
                }

            }
        } catch (SIAException e) {
            SIALogger.println(SIALogger.LEV_ERR,
                    "Problema al recoger informaci\u00c3\u00b3n de firmas. Informaci\u00c3\u00b3n adicional: "
                    + e.getMessage());
        } catch (RuntimeException e) {
            SIALogger.println(SIALogger.LEV_ERR,
                    "Problema al recoger informaci\u00c3\u00b3n de firmas. Informaci\u00c3\u00b3n adicional: "
                    + e.getMessage());
        }

        return elemSellado;
    }

    /**
     * Obtiene una informacion sobre el certificado
     * 
     * @param orden Orden servicio por donde se comunicara
     * @param certFirma Certificado de firma
     * @param certB64 Certificado en Base 64
     * @param fichIniCA Fichero Ini donde se encuentran las direcciones de los
     *                  servicios
     * @param si Parametro que se pasa al servicio IGAE
     * @return Instancia de la clase InformacionValidacionCertificado donde
     *         estara la informacion del certificado dada
     * @throws Exception Excepcion generada al obtener una informacion sobre el
     *                   certificado
     * 
     */
    private static InformacionValidacionCertificado getInfoCert(OrdenValidacion orden, X509Certificate certFirma,
            String certB64, String fichIniCA, String si) throws Exception {

        try {

            InformacionValidacionCertificado val = null;

            // The service is chosen by the id of the validation order. "MWSS" and any unrecognised
            // id return null, so the caller's loop goes on to the next service.
            String tipoVal = orden.getId();
            SIALogger.println(SIALogger.LEV_DEB, "Obtener informacion: " + tipoVal);

            if (tipoVal.equals("IC") || tipoVal.equals("IUP") || tipoVal.equals("SIVUP")
                    || tipoVal.equals("SIVCER") || tipoVal.equals("SSV")) {
                SIALogger.println(SIALogger.LEV_DEB, "Invoca al servicio IGAE para obtener informacion");
                ValidarCertificadoIGAE pp = new ValidarCertificadoIGAE(orden.getEndPoint(),
                        certFirma.getSubjectDN().getName(), certFirma.getSerialNumber().toString(10).toUpperCase());
                val = pp.obtenerInfoCertificado(certB64, si);
                SIALogger.println(SIALogger.LEV_DEB, "Exito Invoca al servicio IGAE para obtener informacion");
            } else {
                if (tipoVal.equals("MWSS")) {
                    SIALogger.println(SIALogger.LEV_DEB,
                            "Invoca al servicio Map WSS para obtener informacion -> " + orden.getEndPoint());

                    // TODO. Invocar servicio obtener informacion
                    SIALogger.println(SIALogger.LEV_DEB, "Exito invoca Map WSS para obtener informacion");
                } else {
                    if (tipoVal.equals("MWSUP")) {
                        SIALogger.println(SIALogger.LEV_DEB,
                                "Invoca servicio Map Usuario pwd para obtener info -> " + orden.getEndPoint());

                        ValidarCertificadoMAPUsuPwd pp = new ValidarCertificadoMAPUsuPwd(
                                certFirma.getSubjectDN().getName(),
                                certFirma.getSerialNumber().toString(10).toUpperCase());
                        val = pp.obtenerInfoCertificado(certB64, orden, fichIniCA);
                        SIALogger.println(SIALogger.LEV_DEB, "Exito invoca Map WSS para obtener info");
                    }
                }
            }
            return val;
        } catch (Exception e) {
            // The exception is rethrown unchanged, so the caller can log the failing service and
            // continue.
            throw e;
        }

    }

    /**
     * Metodo que obtiene la informacion del certificado en formato documento
     * XML
     * 
     * @param certificadoB64
     *            El certificado en Base64
     * @param rutaP12
     *            La ruta interna del servidor donde se puede localizar el
     *            certificado
     * @param rutaCAIni
     *            Fichero Ini donde se encuentran las CA de la plataforma
     * @param validacion
     *            Boolean que indica si se ha validado o no el certificado
     * @param textoValidacion
     *            Mensaje de resultado de validacion del certificado
     * @param si
     *            Parametro que se pasa al servicio de validacion
     * @return Documento XML con todos los datos del certificado recogidos
     * @throws SIAException
     *             Excepcion generada al obtener la informacion del certificado
     * 
     * @see #getSignatureInfoMap(String, String, String, Boolean, String, String,
     *      int)
     * 
     */
    public static Document obtenerInfoCertificateMap(String certificadoB64, String rutaP12, String rutaCAIni,
                                                     Boolean validacion, String textoValidacion, String si, int interfazFirma) throws SIAException {
        Document docInfo = null;
        try {
            docInfo = SIAXMLUtils.crearDocument();
        } catch (GestorDocException e) {
            throw new SIAException(e.getMessage());
        }

        Element elemPrimario = docInfo.createElement("Informacion");

        Element elemInfoSig;
        elemInfoSig = getSignatureInfoMap(certificadoB64, rutaP12, rutaCAIni, validacion, textoValidacion,
                si, interfazFirma);
        if (null == elemInfoSig) {
            elemInfoSig = docInfo.createElement("MAPInfoCertificado");
            Element elemError = docInfo.createElement("error");
            elemError.appendChild(docInfo.createTextNode("No se ha podido obtener la informaci\u00f3n del certificado"));
            elemInfoSig.appendChild(elemError);
        }

        elemInfoSig = (Element) docInfo.importNode(elemInfoSig, true);
        elemPrimario.appendChild(elemInfoSig);

        docInfo.appendChild(elemPrimario);
        return docInfo;

    }

    /**
     * Método que obtiene la información del certificado de firma en un objeto Element
     * 
     * @param certificadoB64
     *            Certificado firma en Base64
     * @param rutaP12
     *            Ruta del certificado
     * @param rutaCAIni
     *            La ruta donde se encuentran las CA de la plataforma.
     * @param valida
     *            Boolean que indica si se ha validado o no el certificado
     * @param validacion
     *            Mensaje de resultado de validacion del certificado
     * @param si
     *            Parametro que se pasa al servicio de validacion
     * @return Documento Element con la información del certificado
     * 
     * @see #getInfoCert(es.cylenia.Map2.integracion.informacion.OrdenValidacion,
     *      java.security.cert.X509Certificate, java.lang.String,
     *      java.lang.String, java.lang.String)
     * @see #obtenerX509Certificate(byte[])
     */
    public static Element getSignatureInfoMap(String certificadoB64, String rutaP12, String rutaCAIni,
                                              Boolean valida, String validacion, String si, int interfazFirma) {

        Element elemInfoMapCertificado = null;
        try {
            boolean lecturaCriterios = true;
            if (rutaCAIni == null) {
                lecturaCriterios = false;
            } else if (rutaCAIni.trim().equalsIgnoreCase("")) {
                lecturaCriterios = false;
            }
            Document docInfo = null;
            try {
                docInfo = SIAXMLUtils.crearDocument();
            } catch (GestorDocException e2) {
                throw new SIAException(e2.getMessage());
            }

            LecturaCriteriosValidacionInterfaz lt = LecturaCriteriosValidacionInterfaz
                    .getInstancia(lecturaCriterios, null);
            // Obtener las prioridades de servicio
            ListaObjetos prioridades = lt.obtenerListaValidaciones();

            int j = 0;
            boolean sigue = true;

            OrdenValidacion orden = new OrdenValidacion();

            String mensajeError = "";
            if (certificadoB64 != null) {
                // Codigo base64 del certificado
                certificadoB64 = certificadoB64.trim();
            }
            byte[] bElCert = null;
            X509Certificate cert = null;
            try {
                bElCert = SIAUtils.decodificarBase64(certificadoB64.getBytes());
                cert = obtenerX509Certificate(bElCert);
            } catch (Exception e1) {
                throw new SIAException(e1.getMessage());
            }

            // propiedades del certificado firmante
            elemInfoMapCertificado = docInfo.createElement("MAPInfoCertificado");

            // The CA is looked up in the INI section named by the issuer DN, under key "CAFile".
            // "NoCA" is the default returned when the entry is absent.
            String SIAX509_claveCertCA = "CAFile";
            String sCA = null;
            try {
                sCA = SIAUtils.getIniValue(rutaCAIni, cert.getIssuerDN().getName(), SIAX509_claveCertCA, "NoCA");
            } catch (GestorDocException e1) {
                throw new SIAException(e1.getMessage());
            }

            // An unknown CA returns early with an error element, and no validation service is
            // contacted.
            if ("NoCA".equals(sCA)) {

                // La CA no esta definida en el fichero INI: certificado no soportado
                SIALogger.println(SIALogger.LEV_ERR,
                        "La CA: '" + cert.getIssuerDN() + "' no est?definida en el fichero ini.");
                Element elemError = docInfo.createElement("error");

                Text elemText = docInfo.createTextNode("El certificado no es soportado por la plataforma");
                elemError.appendChild(elemText);
                elemInfoMapCertificado.appendChild(elemError);
                return elemInfoMapCertificado;
            }

            SIALogger.println(SIALogger.LEV_INF,
                    "Existe la CA: '" + cert.getIssuerDN() + "' en el fichero ini.");

            InformacionValidacionCertificado val = new InformacionValidacionCertificado(cert.getSubjectDN().getName(),
                    cert.getSerialNumber().toString(10).toUpperCase());

            SIALogger.println(SIALogger.LEV_DEB, "antes del bucle prioridades informacion");
            SIALogger.println(SIALogger.LEV_DEB, "El certificado es:" + cert.getSubjectDN().getName());

            for (; (j < prioridades.size()) && sigue; j++) {
                try {
                    orden = (OrdenValidacion) prioridades.get(j);
                    val = getInfoCert(orden, cert, certificadoB64, rutaCAIni, si);

                    if (val != null) {
                        sigue = false;
                    }

                } catch (Exception e) {
                    SIALogger.println(SIALogger.LEV_DEB,
                            "Problema al  Invoca al servicio " + orden.getId() + " para obtener informacion"
                            + e.getMessage());

                    SIALogger.println(SIALogger.LEV_DEB, "Problema de conectividad con el servicio" + orden.getId());

                }
            }

            if (val != null && val.getInfoCertificado() != null) {
                Element infoCerti = val.getInfoCertificado();

                elemInfoMapCertificado.appendChild(elemInfoMapCertificado.getOwnerDocument().importNode(infoCerti, true));

                // The element becomes the root of docInfo only on success. Either way the same
                // element is returned to the caller.
                docInfo.appendChild(elemInfoMapCertificado);
            } else {
                Element elemError = docInfo.createElement("error");
                Text elemText = docInfo
                        .createTextNode("Error acceso @Firma:" + mensajeError);
                elemError.appendChild(elemText);
                elemInfoMapCertificado.appendChild(elemError);
            }

        } catch (SIAException e) {
            SIALogger.println(SIALogger.LEV_ERR,
                    "Problema al recoger informaci\u00f3n de firmas. Informaci\u00f3n adicional: " + e.getMessage());
        } catch (RuntimeException e) {
            SIALogger.println(SIALogger.LEV_ERR,
                    "Problema al recoger informaci\u00f3n de firmas. Informaci\u00f3n adicional: " + e.getMessage());
        }

        // This is null if a failure happened before MAPInfoCertificado was created, for example
        // bad Base64 or a parse error.
        return elemInfoMapCertificado;

    }

    /**
     * Metodo que añade al elemFirma el rol, fecha de la firma, los sellados de
     * tiempo, certificados, revocaciones y contrafirmas.
     * 
     * @param elemFirma
     *            Documento element de la informacion de la firma
     * @param eleQP
     *            Documento element de los Qualifying Properties
     * @param valida
     *            Boolean que indica si se obtiene la informacion de los sellados
     * @param rutaCAIni
     *            Fichero Ini donde se encuentran las CA de la plataforma
     * @param si
     *            Parametro que se pasa al servicio de validacion
     * @param esServidor
     *            Indica si se ejecuta en el servidor
     * @throws GestorDocException
     *             Excepcion generada en el proceso de añadir las propiedades
     *             al documento element de la firma
     * 
     * 
     */
    private static void getInfoQPMap(Element elemFirma, Element eleQP, Boolean valida, String rutaCAIni, String si, boolean esServidor)
            throws GestorDocException, Exception {

        try {

            Element eleSP = null;
            Element eleSSP = null;
            Element eleUP = null;
            Element eleUSP = null;

            // ////////////////////////////////////////////////
            // Nodo SignedSignatureProperties
            // ////////////////////////////////////////////////
            eleSP = SIAXMLUtils.getFirtsElementByLocalName(eleQP, "SignedProperties");
            if (null != eleSP) {
                eleSSP = SIAXMLUtils.getFirtsElementByLocalName(eleSP, "SignedSignatureProperties");
            }
            if (null != eleSSP) {
                // Obtener lista de roles
                Element eleSigRol = SIAXMLUtils.getFirtsElementByLocalName(eleSSP, "SignerRole");
                if (null != eleSigRol) {
                    Element eleClaRols = SIAXMLUtils.getFirtsElementByLocalName(eleSigRol, "ClaimedRoles");
                    if (null != eleClaRols) {
                        NodeList arr = eleClaRols.getChildNodes();
                        SIALogger.println(SIALogger.LEV_DEB, "Numero de roles " + arr.getLength());
                        // Los roles se concatenan separados por "##"
                        Element elRol = null;
                        String roles = "";
                        for (int i = 0; i < arr.getLength(); i++) {
                            if (arr.item(i) instanceof Element
                                    && arr.item(i).getNodeName().indexOf("ClaimedRole") != -1) {
                                elRol = (Element) arr.item(i);
                                Node n = elRol.getChildNodes().item(0);
                                if (n != null && n.getTextContent() != null) {
                                    SIALogger.println(SIALogger.LEV_DEB, "Rol " + new String(n.getTextContent()));
                                    roles = roles + new String(n.getTextContent()) + "##";
                                }
                            }
                        }
                        if (!roles.equals("")) {
                            elemFirma.setAttribute("Rol", roles.substring(0, roles.length() - 2));
                        }
                    }
                }
                // Comprobar fecha firma

                Element eleSigTime = SIAXMLUtils.getFirtsElementByLocalName(eleSSP, "SigningTime");
                if (null != eleSigTime) {
                    if (null != eleSigTime.getFirstChild()) {
                        String fechaFirma = eleSigTime.getFirstChild().getNodeValue();
                        if (fechaFirma != null) {
                            elemFirma.setAttribute("FechaFirma", fechaFirma);
                        }
                    }
                }
            }

            // ////////////////////////////////////////////////
            // Nodo UnsignedSignatureProperties
            // ////////////////////////////////////////////////
            eleUP = SIAXMLUtils.getFirtsElementByLocalName(eleQP, "UnsignedProperties");
            if (null != eleUP) {
                eleUSP = SIAXMLUtils.getFirtsElementByLocalName(eleUP, "UnsignedSignatureProperties");
            }


            // ////////////////////////////////////////////////
            // Validación
            // ////////////////////////////////////////////////
            Element elemValidacion = null;
            if (null != eleUSP) {

                // Entidades Certificadoras (se puede hacer de 2 modos: existe
                // nodo CertificateValues y existe nodo "CompleteCertificateRefs").
                Element eleCerts = SIAXMLUtils.getFirtsElementByLocalName(eleUSP, "CertificateValues");

                if (null == eleCerts) {
                    eleCerts = SIAXMLUtils.getFirtsElementByLocalName(eleUSP, "CompleteCertificateRefs");
                } else {

                    Element elemCertificados = null;
                    NodeList listaCerts = eleCerts.getChildNodes();

                    int limite = listaCerts.getLength();
                    for (int i = 0; i < limite; i++) {

                        if (listaCerts.item(i).getNodeType() == Node.ELEMENT_NODE) {
                            Element unCert = (Element) listaCerts.item(i);

                            if ("EncapsulatedX509Certificate".equals(SIAXMLUtils.getNodeLocalName(unCert))) {

                                String sCert = unCert.getFirstChild().getNodeValue();
                                if (sCert != null) {
                                    sCert = sCert.trim();
                                }

                                X509Certificate certAct = obtenerX509Certificate(
                                        SIAUtils.decodificarBase64(sCert.getBytes()));

                                Element elemCertTemp = elemFirma.getOwnerDocument().createElement("Certificado");
                                elemCertTemp.setAttribute("DN", certAct.getSubjectDN().toString());
                                elemCertTemp.setAttribute("ValidoDesde", certAct.getNotBefore() + "");
                                elemCertTemp.setAttribute("ValidoHasta", certAct.getNotAfter() + "");
                                elemCertTemp.setAttribute("IdCertificado", certAct.getSerialNumber().toString(10));

                                if (null == elemValidacion) {
                                    elemValidacion = elemFirma.getOwnerDocument().createElement("Validacion");
                                    elemFirma.appendChild(elemValidacion);
                                }

                                if (null == elemCertificados) {
                                    elemCertificados = elemFirma.getOwnerDocument().createElement("Certificados");
                                    elemValidacion.appendChild(elemCertificados);
                                }
                                elemCertificados.appendChild(elemCertTemp);

                            }
                        }
                    }

                }

                // Listas de revocación (CRL y OCSP)
                Element eleCrls = SIAXMLUtils.getFirtsElementByLocalName(eleUSP, "RevocationValues");

                if (null == eleCrls) {
                    eleCrls = SIAXMLUtils.getFirtsElementByLocalName(eleUSP, "CompleteRevocationRefs");
                } else {
                    Element elemRevocaciones = null;

                    Element eleCRLVals = SIAXMLUtils.getFirtsElementByLocalName(eleUSP, "CRLValues");
                    if (eleCRLVals != null) {
                        NodeList listaCRLs = eleCRLVals.getChildNodes();

                        int limite = listaCRLs.getLength();
                        for (int i = 0; i < limite; i++) {
                            if (listaCRLs.item(i).getNodeType() == Node.ELEMENT_NODE) {
                                Element unaCRL = (Element) listaCRLs.item(i);
                                if ("EncapsulatedCRLValue".equals(SIAXMLUtils.getNodeLocalName(unaCRL))) {
                                    String sCRL = unaCRL.getFirstChild().getNodeValue();

                                    X509CRL crlAct = obtenerX509CRL(SIAUtils.decodificarBase64(sCRL.getBytes()));
                                    Element elemCRL = elemFirma.getOwnerDocument().createElement("ListaRevocacion");
                                    elemCRL.setAttribute("DN", crlAct.getIssuerDN().toString());
                                    elemCRL.setAttribute("ValidoDesde", crlAct.getThisUpdate() + "");
                                    elemCRL.setAttribute("ValidoHasta", crlAct.getNextUpdate() + "");

                                    if (null == elemValidacion) {
                                        elemValidacion = elemFirma.getOwnerDocument().createElement("Validacion");
                                        elemFirma.appendChild(elemValidacion);
                                    }
                                    if (null == elemRevocaciones) {
                                        elemRevocaciones = elemFirma.getOwnerDocument()
                                                .createElement("Revocaciones");
                                        elemValidacion.appendChild(elemRevocaciones);
                                    }

                                    elemRevocaciones.appendChild(elemCRL);

                                }
                            }
                        }
                    }

                    // OCSPValues is looked up from eleUSP, not from inside RevocationValues. Its
                    // entries go into the same Revocaciones container as the CRLs, after them.
                    Element eleOCSPVals = SIAXMLUtils.getFirtsElementByLocalName(eleUSP, "OCSPValues");
                    if (eleOCSPVals != null) {
                        NodeList listaCRLs = eleOCSPVals.getChildNodes();

                        int limite = listaCRLs.getLength();
                        for (int i = 0; i < limite; i++) {
                            if (listaCRLs.item(i).getNodeType() == Node.ELEMENT_NODE) {
                                Element unaCRL = (Element) listaCRLs.item(i);
                                if ("EncapsulatedOCSPValue".equals(SIAXMLUtils.getNodeLocalName(unaCRL))) {
                                    String sCRL = unaCRL.getFirstChild().getNodeValue();

                                    // OCSP responses that fail to parse are skipped one by one, so
                                    // the remaining EncapsulatedOCSPValue entries are still read.
                                    try {

                                        OCSP verOcsp = OCSP.getInstance(OCSPImplements.class.getName(),
                                                SIAUtils.decodificarBase64(sCRL.getBytes()));

                                        // Only the first certificate in the OCSP response is
                                        // reported. A response without certificates is skipped
                                        // by the inner catch.
                                        X509Certificate certOCSP = verOcsp.getCertificateList()[0];
                                        Element elemCRL = elemFirma.getOwnerDocument().createElement("ListaRevocacion");
                                        elemCRL.setAttribute("DN", certOCSP.getSubjectDN().getName());
                                        elemCRL.setAttribute("ValidoDesde", certOCSP.getNotBefore() + "");
                                        elemCRL.setAttribute("ValidoHasta", certOCSP.getNotAfter() + "");
                                        elemCRL.setAttribute("IdCertificado", certOCSP.getSerialNumber().toString(10));

                                        if (null == elemValidacion) {
                                            elemValidacion = elemFirma.getOwnerDocument().createElement("Validacion");
                                            elemFirma.appendChild(elemValidacion);
                                        }
                                        if (null == elemRevocaciones) {
                                            elemRevocaciones = elemFirma.getOwnerDocument()
                                                    .createElement("Revocaciones");
                                            elemValidacion.appendChild(elemRevocaciones);
                                        }

                                        elemRevocaciones.appendChild(elemCRL);
                                    } catch (OCSPException | ClassNotFoundException | InstantiationException
                                            | IllegalAccessException | ArrayIndexOutOfBoundsException e) {
                                        // Se ignoran las respuestas OCSP que no se pueden procesar
                                    }

                                }
                            }
                        }
                    }

                }

            }

            // ////////////////////////////////////////////////
            // Sellados simples
            // ////////////////////////////////////////////////
            Element elemSellados = null;
            if (null != eleUSP) {
                // obtener selladosTS con elemento hijo SignatureTimeStamp
                // (sellado simple)
                NodeList listSTS = eleUSP.getChildNodes();
                int limite = listSTS.getLength();
                for (int i = 0; i < limite; i++) {
                    if (listSTS.item(i).getNodeType() == Node.ELEMENT_NODE) {
                        Element unSTS = (Element) listSTS.item(i);
                        if (Boolean.TRUE.equals(valida) && "SignatureTimeStamp".equals(SIAXMLUtils.getNodeLocalName(unSTS))) {
                            Element infoTS = getInfoSTSMap(unSTS, "Sello", "SGIFEInfoCertificado", rutaCAIni, si);
                            if (null != infoTS) {
                                if (null == elemSellados) {
                                    // Each stamp kind gets its own container (SelladoSimple,
                                    // SelladoCompleto, SelladoArchivado), holding Sello children.
                                    // elemSellados is reset between sections so the kinds never
                                    // share a container.
                                    elemSellados = elemFirma.getOwnerDocument().createElement("SelladoSimple");
                                    elemFirma.appendChild(elemSellados);
                                }
                                elemSellados.appendChild(infoTS);
                            }
                        }
                    }
                }
            }

            // ////////////////////////////////////////////////
            // Sellados completos
            // ////////////////////////////////////////////////
            elemSellados = null;
            if (null != eleUSP) {
                // obtener sellados con elemento hijo SigAndRefsTimeStamp
                // (sellados completos)
                NodeList listATS = eleUSP.getChildNodes();
                int limite = listATS.getLength();
                for (int i = 0; i < limite; i++) {
                    if (listATS.item(i).getNodeType() == Node.ELEMENT_NODE) {
                        Element unSTS = (Element) listATS.item(i);
                        if (Boolean.TRUE.equals(valida) && "SigAndRefsTimeStamp".equals(SIAXMLUtils.getNodeLocalName(unSTS))) {
                            Element infoTS = getInfoSTSMap(unSTS, "Sello", "SGIFEInfoCertificado", rutaCAIni, si);
                            if (null != infoTS) {
                                if (null == elemSellados) {
                                    elemSellados = elemFirma.getOwnerDocument().createElement("SelladoCompleto");
                                    elemFirma.appendChild(elemSellados);
                                }
                                elemSellados.appendChild(infoTS);
                            }
                        }
                    }
                }
            }

            // ////////////////////////////////////////////////
            // Sellados archivados
            // ////////////////////////////////////////////////
            elemSellados = null;
            if (null != eleUSP) {

                // obtener selladosTS con elemento hijo ArchiveTimeStamp
                NodeList listATS = eleUSP.getChildNodes();
                int limite = listATS.getLength();
                for (int i = 0; i < limite; i++) {
                    if (listATS.item(i).getNodeType() == Node.ELEMENT_NODE) {
                        Element unSTS = (Element) listATS.item(i);
                        if (Boolean.TRUE.equals(valida) && "ArchiveTimeStamp".equals(SIAXMLUtils.getNodeLocalName(unSTS))) {
                            Element infoTS = getInfoSTSMap(unSTS, "Sello", "SGIFEInfoCertificado", rutaCAIni, si);
                            if (null != infoTS) {
                                if (null == elemSellados) {
                                    elemSellados = elemFirma.getOwnerDocument().createElement("SelladoArchivado");
                                    elemFirma.appendChild(elemSellados);
                                }
                                elemSellados.appendChild(infoTS);
                            }
                        }
                    }
                }
            }

            // ////////////////////////////////////////////////
            // CounterSignatures
            // ////////////////////////////////////////////////

            if (null != eleUSP) {
                Element eleCountSig = null;
                NodeList hijosUSP = eleUSP.getChildNodes();

                // Se recorren solo los nodos de tipo CounterSignature
                for (int i = 0; i < hijosUSP.getLength(); i++) {
                    Node hijo = hijosUSP.item(i);
                    if (null != hijo && hijo.getNodeType() == Node.ELEMENT_NODE
                            && "CounterSignature".equals(SIAXMLUtils.getNodeLocalName(hijo))) {
                        eleCountSig = (Element) hijo;

                        // El nodo Signature es el primer elemento hijo
                        Node primerHijo = eleCountSig.getFirstChild();
                        while (null != primerHijo && primerHijo.getNodeType() != Node.ELEMENT_NODE) {
                            primerHijo = primerHijo.getNextSibling();
                        }
                        Element unSignHijo = (Element) primerHijo;
                        if (null != unSignHijo && "Signature".equals(SIAXMLUtils.getNodeLocalName(unSignHijo))) {
                            // Se obtiene la informacion de la contrafirma
                            Element eleInfoHijo = getSignatureInfoMap(unSignHijo, valida, "", rutaCAIni, si, esServidor);
                            elemFirma.appendChild(eleInfoHijo);
                        }

                    }
                }
            }
        } catch (SIAException e) {
            SIALogger.println(SIALogger.LEV_ERR,
                    "Problema al recoger informaci\u00c3\u00b3n de firmas. Informaci\u00c3\u00b3n adicional: "
                    + e.getMessage());
        } catch (RuntimeException e) {
            SIALogger.println(SIALogger.LEV_ERR,
                    "Problema al recoger informaci\u00c3\u00b3n de firmas. Informaci\u00c3\u00b3n adicional: "
                    + e.getMessage());
            e.printStackTrace();
        }

    }
}
