package es.cylenia.core.xml.utils;

import es.cylenia.cms.ocsp.OCSP;
import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.signpol.SignaturePolicyI;
import es.cylenia.core.signpol.SignaturePolicyImpl;
import es.cylenia.core.signpol.bean.SPInfo;
import es.cylenia.core.utils.LocalGregorianCalendar;
import es.cylenia.core.utils.LocalURLEncoder;
import es.cylenia.core.utils.SIACryptoUtils;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.utils.SIAUtils;

import iaik.x509.X509CRL;
import iaik.x509.X509Certificate;
import iaik.x509.X509ExtensionInitException;
import iaik.x509.extensions.CRLNumber;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.cert.CRLException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TimeZone;

import org.apache.xml.security.Init;
import org.apache.xml.security.c14n.CanonicalizationException;
import org.apache.xml.security.c14n.Canonicalizer;
import org.apache.xml.security.c14n.InvalidCanonicalizerException;
import org.apache.xml.security.signature.XMLSignatureInput;
import org.apache.xml.security.transforms.InvalidTransformException;
import org.apache.xml.security.transforms.Transform;
import org.apache.xml.security.transforms.TransformationException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.helpers.NamespaceSupport;

/**
 * Clase de utilidades para la firma de documentos XML Advance
 *
 */
public final class SIAXadesUtils {
	public static final int UNSIGNED = -1;
	
	public static final int XMLDSIG = 0;
	public static final int XAdES_BES = 1;
	public static final int XAdES_EPES = 2;
	public static final int XAdES_T = 3;
	public static final int XADES_C = 4;
	public static final int XADES_X = 5;
	public static final int XADES_X_L = 6;
	public static final int XAdES_A = 7;
	
	public static final int arreglar = 1243;

	static {
		// Inicializamos security por si no lo estaba
		Init.init();
		SIALogger.println(SIALogger.LEV_DEB, "Security inicializado.");
	}
	
	private static final String[] NOMBRES_XADES = { "XMLDSIG", "XAdES BES", "XAdES EPES", "XAdES T", "XAdES C", "XAdES X", "XAdES XL", "XAdES A" };
	// Variables estática para cumplir el orden:
	private static final String[] ORDEN_UNSIGNED_PROPERTIES = { "CounterSignature", "SignatureTimeStamp", "CompleteCertificateRefs",
															    "CompleteRevocationRefs", "AttributeCertificateRefs", "AttributeRevocationRefs", 
															    "SigAndRefsTimeStamp","RefsOnlyTimeStamp", 
															    "CertificateValues", "RevocationValues", "ArchiveTimeStamp"};
	// Identificador de la política de firma por defecto
	private static final String SP_ID_XML = "urn:oid:2.16.724.1.3.1.1.2.1.9";
  
	
	/**
	 * Obtiene el prefijo para la versión de Xades
	 * 
	 * @param pref
	 *            Prefijo
	 * @return <code>String</code> Prefijo para colocar en el elemento
	 */
	private static String prefijo(String pref) {
    	// A null prefix gives "" and an empty prefix also gives "". Otherwise a colon is added, so
    	// "xades" becomes "xades:", ready to put in front of a local name.
    	if (null == pref) {
    		return "";
    	} else {
    		return pref + ((pref.length() == 0)? "" : ":");
    	}
	}
	
	/**
	 * Obtiene el sufijo para la versión de Xades
	 * 
	 * @param pref
	 *            Prefijo
	 * @return <code>String</code> Prefijo para colocar en el elemento
	 */
	private static String sufijo(String pref) {
    	// Used to build namespace declaration names. "etsi" becomes ":etsi", giving "xmlns:etsi",
    	// while an empty or null prefix gives a plain "xmlns".
    	if (null == pref) {
    		return "";
    	} else {
    		return ((pref.length() == 0)? "" : ":") + pref;
    	}
	}
	
	// Para meter todos los Elementos de counterSignature
	public static void addCounterSignature(Element eleSignatureContainer, Element eleSignature, String prefix, String prefixEtsi, String sNumFirma, String versionXades) throws SIAException {
	
		Element eleObj = null;
		
		// Buscamos el elemento Object de la firma; si no existe lo creamos
		try {
			eleObj = SIAXMLUtils.getDsObject(eleSignatureContainer);
			if (eleObj == null)
				eleObj = SIAXMLUtils.getFirtsElementByLocalName(eleSignatureContainer, "Object");
		} catch (GestorDocException e1) {
			throw new SIAException(e1.getMessage());
		}
		if (eleObj == null) {
			eleObj = eleSignatureContainer.getOwnerDocument().createElement(prefijo(prefix)
					+ "Object");
			eleSignatureContainer.appendChild(eleObj);
		}

		// Buscamos el elemento QualifyingProperties; si no existe lo creamos
		Element eleQP = SIAXMLUtils.getFirtsChildByLocalName(eleObj, "QualifyingProperties");
		if (eleQP == null) {
			eleQP = eleSignatureContainer.getOwnerDocument().createElement(prefijo(prefixEtsi)
					+ "QualifyingProperties");
			// A new QualifyingProperties declares the XAdES namespace itself, under prefixEtsi,
			// and gets Target pointing at the container's Id when it has one.
			eleQP.setAttribute("xmlns" + sufijo(prefixEtsi), versionXades);
			String idSignature = SIAXMLUtils.getAttrValue(eleSignatureContainer, "Id");
			if (idSignature != null)
				eleQP.setAttribute("Target", "#" + idSignature);
			eleObj.appendChild(eleQP);
		}

		// Buscamos el elemento UnsignedProperties; si no existe lo creamos
		Element eleUnsigProp = SIAXMLUtils.getFirtsChildByLocalName(eleQP, "UnsignedProperties");
		if (eleUnsigProp == null) {
			eleUnsigProp = eleSignatureContainer.getOwnerDocument().createElement(prefijo(prefixEtsi)
					+ "UnsignedProperties");
			eleQP.appendChild(eleUnsigProp);
		}
		
		// Buscamos el elemento UnsignedSignatureProperties; si no existe lo creamos
		Element eleUnsigSigProp = SIAXMLUtils.getFirtsChildByLocalName(eleUnsigProp, "UnsignedSignatureProperties");
		if (eleUnsigSigProp == null) {
			eleUnsigSigProp = eleSignatureContainer.getOwnerDocument().createElement(prefijo(prefixEtsi)
					+ "UnsignedSignatureProperties");
			eleUnsigProp.appendChild(eleUnsigSigProp);
		}
		
		// CounterSignature
		Element eleCountSig = eleSignatureContainer.getOwnerDocument().createElement(prefijo(prefixEtsi) + "CounterSignature");
		eleCountSig.appendChild(eleSignature);
		eleUnsigSigProp.appendChild(eleCountSig);
		
		// Ordenamos los hijos del elemento UnsignedSignatureProperties según el XSD
		try {
			// Children are reordered to follow ORDEN_UNSIGNED_PROPERTIES, so a CounterSignature
			// appended after timestamps or validation data ends up first again.
			SIAXMLUtils.ordenaHijosSegunSecuencia(eleUnsigSigProp, ORDEN_UNSIGNED_PROPERTIES);
		} catch (GestorDocException e) {
			throw new SIAException(e.getMessage());
		}
	}	
	
	/**
	 * Añade un elemento SignedProperties al elemento QualifyingProperties del documento original.
	 * 
	 * @param eleQP Elemento QualifyingProperties a partir del cual se insertará SignedProperties
	 * @param Prefijo al que pertence al versión de xades para usarse como prefijo
	 * @param Prefijo para certificados
	 * @param sNumIdentifFirma Número Identificador de firma para obtener el Id del nodo SignedProperties
	 * @param xadesType Versión de Xades planteada para la firma
	 * @param htDataXades Variable que incluye los datos Xades que han sido enviados
	 * @return Verdadero si se ha añadido el elemento) 
	 * @throws SIAException
	 * @see org.apache.xml.security.signature.XMLSignature
	 */
	public static boolean addSignedProperties(Element eleQP, String prefixEtsi, String prefix, String sNumIdentifFirma, int xadesType, Hashtable htDataXades, SPInfo spInfo, boolean confEPES, String sDigestMethod) throws SIAException {
		boolean insert = false; // De momento ninguno añadido
		try {
			Document docOriginal = eleQP.getOwnerDocument();

			Element eleSigProp = SIAXMLUtils.getFirtsChildByLocalName(eleQP, "SignedProperties");
			if (eleSigProp == null) {
				eleSigProp = docOriginal.createElement(prefijo(prefixEtsi) + "SignedProperties");
			} 
			// The Id is always reset, even on an existing SignedProperties. For example,
			// sNumIdentifFirma "1" gives "SignedProperties1".
			eleSigProp.setAttribute("Id", "SignedProperties" + sNumIdentifFirma);
			if (addSignedSignatureProperties(eleSigProp, prefixEtsi, prefix, xadesType, htDataXades, spInfo, confEPES, sDigestMethod)) {
				insert = true;
			}

			if (addSignedDataObjectProperties(eleSigProp, prefixEtsi, htDataXades)) {
				insert = true;
			}
		
			// UnsignedProperties is looked up under QualifyingProperties, so SignedProperties is
			// inserted before it when it exists.
			if (insert) {
				Element eleUP = SIAXMLUtils.getFirtsChildByLocalName(eleQP, "UnsignedProperties");
				if (eleUP == null) {
					eleQP.appendChild(eleSigProp);
				} else {
					eleQP.insertBefore(eleSigProp, eleUP);
				}
			}
			
			return insert;
			
		} catch (SIAException e){
			throw e;
		} catch (RuntimeException e) {
			throw new SIAException(e, "410", "Error creando nodo SignedProperties.");
		}
	}
	
	/**
	 * Añade un elemento SignedSignatureProperties al elemento SignedProperties del documento original.
	 * 
	 * @param eleSigProp Elemento SignedProperties a partir del cual se insertará SignedSignatureProperties
	 * @param Prefijo al que pertence al versión de xades para usarse como prefijo
	 * @param Prefijo para certificados
	 * @param A qué version de Xades pertenece la firma a insertar
	 * @param Nos indica los datos que se han de insertar en el nodo
	 * @param Nos proporciona datos respecto a la Política de Firma
	 * @param Nos indica si se ha de crear a los menos un nodo SignaturePolicyIdentifier
	 * @return Verdadero si se ha añadido el elemento) 
	 * @throws SIAException
	 * @see org.apache.xml.security.signature.XMLSignature
	 */
	public static boolean addSignedSignatureProperties(Element eleSigProp, String prefixEtsi, String prefix, int xadesType, Hashtable htDataXades, SPInfo spInfo, boolean confEPES, String sDigestMethod) throws SIAException {
		boolean insert = false; // De momento ninguno añadido
		try {
			Document docOriginal = eleSigProp.getOwnerDocument();

			Element eleSigSigPro = SIAXMLUtils.getFirtsChildByLocalName(eleSigProp, "SignedSignatureProperties");
			// An existing SignedSignatureProperties is reused, but it is re-appended only when
			// something was added. appendChild on a node that is already present moves it to the
			// end.
			if (eleSigSigPro == null) {
				eleSigSigPro = docOriginal.createElement(prefijo(prefixEtsi) + "SignedSignatureProperties");
			}

			//Colocamos todos los posibles elementos que pueden existir dentro de SignedSignatureProperties 
			//SigningTime
			if (htDataXades.containsKey("SigningTime")) {
				Element eleSigTime = docOriginal.createElement(prefijo(prefixEtsi) + "SigningTime");
				Node nodeText = docOriginal.createTextNode((String) htDataXades.get("SigningTime"));
				eleSigTime.appendChild(nodeText);
				eleSigSigPro.appendChild(eleSigTime);
				insert = true;
			}
			
			//SigningCertificate
			if (htDataXades.containsKey("SigningCertificate")) {
				addSigningCertificate(eleSigSigPro, prefixEtsi, prefix, (byte[]) htDataXades.get("SigningCertificate"), sDigestMethod);
				insert = true;
			}

			// Si se pide EPES y no se recibe política se usa la política por defecto
			if (confEPES && spInfo == null) {
				SignaturePolicyI sp = new SignaturePolicyImpl();
				spInfo = sp.getSPInfo(SP_ID_XML, 0, false);
			}

			//SignaturePolicy
			if (confEPES && spInfo != null) {
				if (addSignaturePolicy(eleSigSigPro, prefixEtsi, prefix, spInfo)) {
					insert = true;
				}
			}

			//SignatureProductionPlace
			if (htDataXades.containsKey("SignatureProductionPlace")) {
				if (addSignatureProductionPlace(eleSigSigPro,prefixEtsi, (String) htDataXades.get("SignatureProductionPlace"))) {
					insert = true;
				}
			}

			//SignerRole	
			if (htDataXades.containsKey("ClaimedRole")) {
				if (addSignerRole(eleSigSigPro,prefixEtsi, (String) htDataXades.get("ClaimedRole"))) {
					insert = true;
				}
			}

			
			if (insert) {
				eleSigProp.appendChild(eleSigSigPro);
			}
			
			return insert;
			
		} catch (SIAException e){
			throw e;
		} catch (RuntimeException e) {
			throw new SIAException(e, "410", "Error creando nodo SignedSignatureProperties.");
		}
	}
	
	
	/**
	 * Añade un elemento RevocationValues al elemento UnsignedSignatureProperties del documento original
	 * pasado como parámetro.
	 * 
	 * @param eleUSP Elemento UnsignedSignatureProperties a partir del cual se insertará RevocationValues
	 * @param Prefijo al que pertence al versión de xades para usarse como prefijo
	 * @param numSignature Número de la firma (sólo se utiliza para establecer el Id de Revocation Values
	 * @param vCRLs Estructura con las CRLs y OCSP que se incluirán
	 * @throws SIAException
	 * @see org.apache.xml.security.signature.XMLSignature
	 */
	public static void addRevocationValues(Element eleUSP, String prefixEtsi, String numSignature, ArrayList vCRLs) throws SIAException {

		try {
			Element eleRevocationValues = SIAXMLUtils.getFirtsChildByLocalName(eleUSP, "RevocationValues");
			if (eleRevocationValues == null) {
				eleRevocationValues = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "RevocationValues");
				eleRevocationValues.setAttribute("Id", "RevocationValues" + numSignature);
				eleUSP.appendChild(eleRevocationValues);
			}

			ArrayList vSoloCRLs = new ArrayList();
			ArrayList vSoloOCSPs = new ArrayList();
			X509CRL unaCRL;
			OCSP unOCSP;
			
			// Items that are neither X509CRL nor OCSP are ignored without error.
			for(int i = 0, limite = vCRLs.size(); i < limite; i++) {
				if (vCRLs.get(i) instanceof X509CRL) {
					unaCRL = (X509CRL) vCRLs.get(i);
					vSoloCRLs.add(unaCRL);
				}
				else if (vCRLs.get(i) instanceof OCSP) {
					unOCSP = (OCSP) vCRLs.get(i);
					vSoloOCSPs.add(unOCSP);
				}
			}
			
			// Generamos los OCSPValues
			Element eleOCSPValues = SIAXMLUtils.getFirtsChildByLocalName(eleRevocationValues, "OCSPValues");
			if (eleOCSPValues == null && vSoloOCSPs.size() > 0) {
				eleOCSPValues = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "OCSPValues");
				eleRevocationValues.appendChild(eleOCSPValues);
			}
			// Ahora añadimos todos los OCSPs uno a uno comprobando que no existan en el documento
			for(int i = 0, limite = vSoloOCSPs.size(); i < limite; i++) {
				unOCSP = (OCSP) vSoloOCSPs.get(i);
				String sOCSP = new String(SIAUtils.base64EncodeOneLine(unOCSP.getEncoded()));
				Element eleEnOCSPVal = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "EncapsulatedOCSPValue");
				eleEnOCSPVal.appendChild(eleUSP.getOwnerDocument().createTextNode(sOCSP));
				
				// OCSPValues is created only when there is at least one OCSP response. A response
				// is appended only if an identical EncapsulatedOCSPValue is not already present,
				// so repeated calls do not duplicate values.
				if (eleOCSPValues != null && !SIAXMLUtils.existNodeChild(eleOCSPValues, eleEnOCSPVal)) {
					eleOCSPValues.appendChild(eleEnOCSPVal);
				}
			}
			
				// Las CRLs deben ir después de los valores OCSP (si los hay)
				// obtenemos el nodo OCSPValues
				boolean primero = false;
				Element eleOCSPRefs = SIAXMLUtils.getFirtsElementByLocalName(eleRevocationValues, "OCSPValues");
        		if (eleOCSPRefs == null) {
        			primero = true;
        		}
				Element eleCRLValues = SIAXMLUtils.getFirtsChildByLocalName(eleRevocationValues, "CRLValues");
	        	if (eleCRLValues == null && vSoloCRLs.size() > 0) {
	        		eleCRLValues = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "CRLValues");
	        		eleRevocationValues.appendChild(eleCRLValues);

	        		// The new CRLValues was appended after an existing OCSPValues. Moving a copy
	        		// of OCSPValues to the end leaves CRLValues first and OCSPValues second.
	        		if (eleOCSPRefs != null && !primero) {
	        			// Hubo previamente un OCSPValues. Debemos situarlo detrás de los CRLValues
	        			// lo hacemos borrando y añadiendo; primero hacemos una copia del nodo
	        			Element eleOCSPRefsCopia = (Element)eleOCSPRefs.cloneNode(true);
	        			// Ahora lo borramos del nodo original
	        			eleRevocationValues.removeChild(eleOCSPRefs);
	        			// Ahora lo insertamos al final
	        			eleRevocationValues.appendChild(eleOCSPRefsCopia);
	        		}
	        	}
	        	
	        	// Ahora añadimos todos los CRLs uno a uno comprobando que no existan en el documento
				for(int i = 0, limite = vSoloCRLs.size(); i < limite; i++) {
					unaCRL = (X509CRL) vSoloCRLs.get(i);
                	
                	String sCrl;
					try {
						sCrl = new String(SIAUtils.base64EncodeOneLine(unaCRL.getEncoded()));
					} catch (GestorDocException e) {
						throw new SIAException(e.getMessage());
					}
						
					Element eleEnCRLVal = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "EncapsulatedCRLValue");
					eleEnCRLVal.appendChild(eleUSP.getOwnerDocument().createTextNode(sCrl));
					
					if (eleCRLValues != null && !SIAXMLUtils.existNodeChild(eleCRLValues, eleEnCRLVal)) {
						eleCRLValues.appendChild(eleEnCRLVal);
					}
	            }
		} catch (GestorDocException eg) {
			throw new SIAException(eg.getMessage());
		} catch (CRLException e) {
			throw new SIAException(e, "410", "Error creando nodo RevocationValues.");
		} catch (SIAException e){
			throw new SIAException(e, "410", "Error creando nodo RevocationValues.");
		} catch (RuntimeException e) {
			throw new SIAException(e, "410", "Error creando nodo RevocationValues.");
		}
	}
	
	/**
	 * Adds each certificate in vX509 as base64 DER under CertificateValues, creating the container
	 * with Id "CertificateValues" + numSignature if it is missing. Every item must be an iaik
	 * X509Certificate.
	 */
	public static void addCertificateValues(Element eleUSP, String prefixEtsi, String numSignature, ArrayList vX509) throws SIAException {

		try {
			Element eleCertificateValues = SIAXMLUtils.getFirtsChildByLocalName(eleUSP, "CertificateValues");
			if (eleCertificateValues == null) {
				eleCertificateValues = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "CertificateValues");
				eleCertificateValues.setAttribute("Id", "CertificateValues" + numSignature);
				eleUSP.appendChild(eleCertificateValues);
			}

			X509Certificate unCert;
			
			for(int i = 0, limite = vX509.size(); i < limite; i++) {
				unCert = (X509Certificate)vX509.get(i);
				String sCert;
				// Buscamos que el certificado no haya expirado
				if (unCert.getNotAfter().before(new Date())) {
					throw new SIAException("410", "Error creando nodo CertificateValues. SGIFE no dispone de informacion correcta para completar la firma con la informacion del certificado: " + unCert.getSubjectDN().getName());
				}
				sCert = new String(SIAUtils.base64EncodeOneLine(unCert.getEncoded()));
					
				// Generamos el nodo de certificado
				Element eleEncX509Cert = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "EncapsulatedX509Certificate");
				eleEncX509Cert.appendChild(eleUSP.getOwnerDocument().createTextNode(sCert));
				
				// Solo lo insertamos si no existe
				if (!SIAXMLUtils.existNodeChild(eleCertificateValues, eleEncX509Cert)) {
					eleCertificateValues.appendChild(eleEncX509Cert);
				}
			}
		} catch (CertificateEncodingException e) {
			throw new SIAException(e, "410", "Error creando nodo CertificateValues.");
		} catch (GestorDocException eg) {
			throw new SIAException(eg.getMessage());
		} catch (SIAException e){
			throw new SIAException(e, "410", "Error creando nodo CertificateValues.");
		} catch (RuntimeException e) {
			throw new SIAException(e, "410", "Error creando nodo CertificateValues.");
		}
	}
	/**
	 * Método para añadir una estructura completa SignedDataObjectProperties
	 * Coloca un nodo SignedDataObjectProperties que es incluído a continuación de el último nodo SignedSignatureProperties,
	 * hijo del de elemento SignedProperties, ya existente
	 * 
	 * @param eleSigProp Nodo a partir del cual se colocara el nodo SignedDataObjectProperties
	 * @param htDataXades Estructura que contiene la información necesaria para construir los nodos de la firma
	 * @return boolean verdadero si se añadió el elemento
	 */		
	private static boolean addSignedDataObjectProperties(Element eleSigProp, String prefixEtsi, Hashtable htDataXades) throws SIAException {
	    boolean insert = false;
		try{
		    Document docOriginal = eleSigProp.getOwnerDocument();
			
			Element eleSigDataObject = null;
			
			eleSigDataObject = docOriginal.createElement(prefijo(prefixEtsi) + "SignedDataObjectProperties");	
					
			// Un fallo al crear los DataObjectFormat pedidos detiene la firma
			try{
				if (htDataXades.containsKey("DataObjectFormat")) {
				    if (addDataObjectFormat (eleSigDataObject, prefixEtsi, (ArrayList) htDataXades.get("DataObjectFormat"))) {
				    	insert = true;
				    }
				}
			}catch(Exception e){
				System.out.println("No se creo SignedDataObjectProperties aunque se solicito");
				throw new SIAException(e, "410", "Error creando nodo SignedDataObjectProperties.");
			}
			
			// Que sea opcional
			if (htDataXades.containsKey("CommitmentTypeIndication")) {
				if (addCommitmentTypeIndication (eleSigDataObject, prefixEtsi, (String) htDataXades.get("CommitmentTypeIndication"))) {
					insert = true;
				}
			}
			
			if (insert) {
				eleSigProp.appendChild(eleSigDataObject);				
			}
		} catch (SIAException e){
			throw e;
		} catch (RuntimeException e) {
			throw new SIAException(e, "410", "Error creando nodo SignedDataObjectProperties.");
		}
		return insert;
	}

	/**
	 * A null or empty commitment type adds nothing but still returns true. The caller treats that
	 * as an insertion.
	 */
	private static boolean addCommitmentTypeIndication(Element eleSigDataObject, String prefixEtsi, String vDataOF) throws SIAException {
		try{
		
			if(vDataOF != null && vDataOF.length() > 0){
				String oid = "";
				String url = "";
				String txt = "";
				String version = "";
				
				// The XAdES namespace version in the commitment URIs is chosen from the prefix
				// text alone. A null, empty or "etsi" prefix gives v1.2.2, and any other prefix
				// gives v1.3.2.
				if (prefixEtsi == null || prefixEtsi.equals(""))
					// No se ha indicado ese identificador, usamos el más suelto
					version = "v1.2.2";
				else {
					if (prefixEtsi.equals("etsi"))
						version = "v1.2.2";
					else
						version = "v1.3.2";
				}
					
				
				if("ProofOfOrigin".equals(vDataOF)){
					url  = "http://uri.etsi.org/01903/" + version + "#ProofOfOrigin";
					oid = url;
					txt = "Indicate that the Signer Recognizes to have created,approved and sent the signed data.";
				}else if("ProofOfReceipt".equals(vDataOF)){
					url  = "http://uri.etsi.org/01903/" + version + "#ProofOfReceipt";
					oid = url;
					txt = "Indicate that the Signer Recognizes to have received the content of the signed data.";
				}
				else if("ProofOfDelivery".equals(vDataOF)){
					url  = "http://uri.etsi.org/01903/" + version + "#ProofOfDelivery";
					oid = url;
					txt = "Indicate that the TSP providing that indication has delivered a signed data object in a local store accessible to the recipient of the signed data.";
				}
				else if("ProofOfSender".equals(vDataOF)){
					url  = "http://uri.etsi.org/01903/" + version + "#ProofOfSender";
					oid = url;
					txt = "Indicate that the entity providing than indication has sent the signed data object.";
				}
				else if("ProofOfApproval".equals(vDataOF)){
					url  = "http://uri.etsi.org/01903/" + version + "#ProofOfApproval";
					oid = url;
					txt = "Indicate that the signer has approved the content of the signd data object.";
				}
				else if("ProofOfCreation".equals(vDataOF)){
					url  = "http://uri.etsi.org/01903/" + version + "#ProofOfCreation";
					oid = url;
					txt = "Indicate that the signer has created the signed data object.";
				}
				else 
					throw new SIAException("431");//Tipo de compromiso no permitido
					
				
				// Every known type sets an oid, so a CommitmentTypeIndication is appended. Any
				// unknown type throws error 431.
				if (!oid.equals("")) {
				    Document docOriginal = eleSigDataObject.getOwnerDocument();
					
					Element eleComitment = null;
					Element eleComitmentTypeId = null;
					Element allSignedDataObjects = null;
					eleComitment = docOriginal.createElement(prefijo(prefixEtsi) + "CommitmentTypeIndication");
					
					//Nodo CommitmentTypeId
					eleComitmentTypeId = docOriginal.createElement(prefijo(prefixEtsi) + "CommitmentTypeId");
					allSignedDataObjects = docOriginal.createElement(prefijo(prefixEtsi) + "AllSignedDataObjects");
					Element identifier = docOriginal.createElement(prefijo(prefixEtsi) + "Identifier");
					Text txteleComitmentTypeId = docOriginal.createTextNode(oid);
					identifier.appendChild(txteleComitmentTypeId);
					
					Element description = docOriginal.createElement(prefijo(prefixEtsi) + "Description");
					Text txtDescription = docOriginal.createTextNode(txt);
					description.appendChild(txtDescription);
					Element documentationReferences = docOriginal.createElement(prefijo(prefixEtsi) + "DocumentationReferences");
					Element documentationReference = docOriginal.createElement(prefijo(prefixEtsi) + "DocumentationReference");
					Text txtDocumentationReference = docOriginal.createTextNode(url);
					documentationReference.appendChild(txtDocumentationReference);
					
					//Encadenamos el nodo DocumentationReference
					documentationReferences.appendChild(documentationReference);
					
					
					//Comienzo a encadenar los nodos que cuelgan bajo CommitmentTypeId
					//- Identifier
					eleComitmentTypeId.appendChild(identifier);
					//- Description
					eleComitmentTypeId.appendChild(description);
					//- Documentation Reference
					eleComitmentTypeId.appendChild(documentationReferences);
					
					//Se añade por primera vez bajo CommitmentTypeIndication
					eleComitment.appendChild(eleComitmentTypeId);
					
					//Se engancha AllSignedDataObjects bajo tag CommitmentTypeIndication
					eleComitment.appendChild(allSignedDataObjects);
					
					//Llegados a este punto se engancha bajo tag raiz SignedDataObjectProperties.
					eleSigDataObject.appendChild(eleComitment);			    
				}
			}
			return true;
			
		} catch (RuntimeException e) {
			throw new SIAException(e, "410", "Error creando nodo DataObjectFormat.");
		}
	}
	
		
	/**
	 * Método para añadir un nodo DataObjectFormat, hijo del de elemento SignedDataObjectProperties.
	 * Coloca todos los nodos DataObjectFormat que es incluídos. El primero de ellos se incluye a continuación del último nodo
	 * SignedSignatureProperties y los siguientes, dentro del mismo nodo, inmediatamente después del último DataObjectFormat
	 * ya existente.
	 * 
	 * @param eleSigDataObject Nodo SignedDataObjectProperties bajo el cual se colocan los nodos DataObjectFormat
	 * @param prefixEtsi Prefijo para el namespace de XAdES
	 * @param vDataOF Estructura que contiene la información necesaria para construir un DataObjectFormat para la firma
	 * @return boolean verdadero si se añadió el elemento
	 * @throws SIAException
	 */		
	private static boolean addDataObjectFormat(Element eleSigDataObject, String prefixEtsi, ArrayList vDataOF) throws SIAException {
		boolean insert = false;
		try {
		    Document docOriginal = eleSigDataObject.getOwnerDocument();
			
			Element eleDataObject = null;
			Hashtable ht = null;
			String sRef = null;
			String sDesc = null;
			String sMime = null;
			String sEnc = null;

			
			for(int i = 0, limite = vDataOF.size(); i < limite; i++){
				ht   = (Hashtable)vDataOF.get(i);
				sRef = (String)ht.get("ObjectReference");
				sDesc = (String) ht.get("Description");
				sMime = (String) ht.get("MimeType");
				sEnc = (String) ht.get("Encoding");
				
				//Buscamos el elemento al que va dirigido el Object
				Element tmp = null;

				// A reference to a whole signature ("#Signature...") forces a description such as
				// "SignatureValue - Signature1". The SignatureValue branch below then resolves it.
				if ((sRef != null) && (sRef.startsWith("#Signature"))) {
				    sDesc = "SignatureValue - " + sRef.substring(1);
				}
				
				if(sDesc != null || sRef != null){
					//Ahora puede buscar el Element SignatureValue de cada firma presente en el documento
						//Ahora se comprueba que la referencia enviada dentro del hashtable no sea el nodo Signature completo (más extraño aún es que empiece por Signature y sea su valor)
					if(sDesc != null && sDesc.startsWith("SignatureValue")){
						try{
							//Quitando el #
							if(sRef.charAt(0) == '#' ){
								sRef = sRef.substring(1);
							}
							//Aqui puede llegar el nodo Signature (id de Signature) y para ese entonces hay que buscar el Id del SignatureValue
								//1º Obtenemos el Signature a través de su Id.
							Element eleSig = SIAXMLUtils.getElementByAttrValue(docOriginal.getDocumentElement(), "Signature", "Id", sRef);
								//2º Obtenemos el nodo SignatureValue a través de Signature y escribiendo su Id en sRef
							Element eleSigVal = SIAXMLUtils.getFirtsChildByLocalName(eleSig,"SignatureValue");
							sRef = eleSigVal.getAttribute("Id");
							
							tmp = SIAXMLUtils.getElementByAttrValue(docOriginal.getDocumentElement(), "Reference", "URI", "#"+sRef);
							
					    }catch(Exception e){
					        e.printStackTrace();
					    }
					}else{
						//Si la referencia no tiene el descriptor SignatureValue se trata de una referencia normal
						tmp = SIAXMLUtils.getElementByAttrValue(docOriginal.getDocumentElement(), "Reference", "URI", sRef);
					}
				}
				
				// tmp is the Reference element found above. When it was not found, this throws a
				// NullPointerException, which is wrapped as a 410 error. The
				// DataObjectFormat then points at the Reference's own Id, not at the object.
				sRef = tmp.getAttribute("Id");
				
				// Writes the resolved Reference Id back into the caller's table, so the input list
				// is changed by this call.
				ht.put("ObjectReference", sRef);
			
				// Elemento principal del nodo
				eleDataObject = docOriginal.createElement(prefijo(prefixEtsi) + "DataObjectFormat");
				if(sRef != null){
					// Atributo ObjectReference
					eleDataObject.setAttribute("ObjectReference","#" + sRef);
				}
				// Añadimos el nodo principal dataObjectFormat, hijo de signedProperties
				eleSigDataObject.appendChild(eleDataObject);
				insert = true;
				
				if (sDesc != null) {
					// Elemento Description
					Element eleDescription = docOriginal.createElement(prefijo(prefixEtsi) + "Description");
					Node nodeText = docOriginal.createTextNode(sDesc);
					eleDescription.appendChild(nodeText);
					// Añadimos el nodo Description, hijo de DataObjectFormat
					eleDataObject.appendChild(eleDescription);				
				}
				
				if (sMime != null) {
					// Elemento MimeType
					Element eleMimeType = docOriginal.createElement(prefijo(prefixEtsi) + "MimeType");
					Node nodeText = docOriginal.createTextNode(sMime);
					eleMimeType.appendChild(nodeText);
					// Añadimos el nodo MimeType, hijo de DataObjectFormat
					eleDataObject.appendChild(eleMimeType);				
				}

				if (sEnc != null) {
                    // Elemento Encoding
					Element eleDataEnconding = docOriginal.createElement(prefijo(prefixEtsi) + "Encoding");
					Node nodeText = docOriginal.createTextNode(sEnc);
					eleDataEnconding.appendChild(nodeText);
					
					// Añadimos el nodo Encoding, hijo de DataObjectFormat
					eleDataObject.appendChild(eleDataEnconding);					
				}
			}
			return insert;
		} catch (RuntimeException e) {
		    e.printStackTrace();
			throw new SIAException(e, "410", "Error creando nodo DataObjectFormat.");
		}
	}


	/**
	 * Método para añadir el elemento SignatureProductionPlace.
	 * Colocara el el nodo SignatureProductionPlace dentro de un nodo SignedSignatureProperties
	 * colocandolo en la posicion correspondiente según lo especificado en el XSD
	 * 
	 * @param eleSigSigPro Nodo (SignedSignatureProperties) hijo a partir del cual se colocara el nodo SignaturePlace
	 * @param signedPlace datos para los diferentes elementos que pueden colgar dentro del nodo, separados por "|"
	 * @return boolean verdadero si se añadió el elemento
	 * @throws SIAException
	 */		
	public static boolean addSignatureProductionPlace(Element eleSigSigPro, String prefixEtsi, String signedPlace) throws SIAException {
		boolean insert = false;
		Element eleSigPlace = null;
		try {
			// A null or empty place adds nothing and returns false. A non-empty string always
			// appends the element, even when no token produced a child.
			if (signedPlace != null && signedPlace.length() > 0) {
				insert = true;
				Document docOriginal = eleSigSigPro.getOwnerDocument();
				
			    // Fields are split on '|' in the fixed order City, StateOrProvince, PostalCode,
			    // CountryName. Empty fields keep their position, so "Madrid||28001" puts 28001
			    // into PostalCode. Fields past the fourth are ignored.
			    StringTokenizer str = new StringTokenizer(signedPlace,"|", true);
				int campo = 0;
				
				// Elemento SignatureProductionPlace
				eleSigPlace = docOriginal.createElement(prefijo(prefixEtsi) + "SignatureProductionPlace");
				
				while(str.hasMoreTokens()) {
					String elemento = str.nextToken();
					if ("|".equals(elemento)) {
						campo++;
					} else if (null != elemento && !"".equals(elemento)) {
						switch (campo) {
							case (0):
								Element eleCity = docOriginal.createElement(prefijo(prefixEtsi) + "City");
								Text txtCity = docOriginal.createTextNode(elemento);
								eleCity.appendChild(txtCity);
			
								//Una vez conseguida construir un nodo con el contenido se añade
								eleSigPlace.appendChild(eleCity);
								break;
							case (1):
								Element eleState = docOriginal.createElement(prefijo(prefixEtsi) + "StateOrProvince");
								Text txtState = docOriginal.createTextNode(elemento);
								eleState.appendChild(txtState);
			
								//Una vez conseguida construir un nodo con el contenido se añade
								eleSigPlace.appendChild(eleState);
								break;
							case (2):						
								Element eleP = docOriginal.createElement(prefijo(prefixEtsi) + "PostalCode");
								Text txtP = docOriginal.createTextNode(elemento);
								eleP.appendChild(txtP);
			
								//Una vez conseguida construir un nodo con el contenido se añade
								eleSigPlace.appendChild(eleP);	
								break;
							case (3):							
								Element eleCountry = docOriginal.createElement(prefijo(prefixEtsi) + "CountryName");
								Text txtCountry = docOriginal.createTextNode(elemento);
								eleCountry.appendChild(txtCountry);
			
								//Una vez conseguida construir un nodo con el contenido se añade
								eleSigPlace.appendChild(eleCountry);
								break;						
							}					
					}
				}	
			}			
			if (insert) {
				eleSigSigPro.appendChild(eleSigPlace);				
			}
			return insert;
		} catch (RuntimeException e) {
			throw new SIAException(e, "410", "Error creando nodo SignerRole.");
		}
	}

	
	/**
	 * Método para añadir el elemento SignerRole.
	 * Colocara el el nodo SignerRole dentro de un nodo SignedSignatureProperties
	 * colocandolo en la posicion correspondiente según lo especificado en el XSD
	 * 
	 * @param eleSigSigPro Nodo (SignedSignatureProperties) hijo a partir del cual se colocara el nodo SignerRole
	 * @param claimedRoleValue Nombres del rol separados por "##", vacío si no hay ninguno indicado
	 * @return boolean verdadero si se añadió el elemento
	 * @throws SIAException
	 */		
	public static boolean addSignerRole(Element eleSigSigPro, String prefixEtsi, String claimedRoleValue) throws SIAException {
		boolean insert = false;
		Element eleSigRole = null;
		try {
			
			// Colocamos los valores necesarios para el nodo SignerRole.
			if (claimedRoleValue != null && claimedRoleValue.length() > 0) {
				insert = true;
				Document docOriginal = eleSigSigPro.getOwnerDocument();
							// Elemento SignerRole
				eleSigRole = docOriginal.createElement(prefijo(prefixEtsi) + "SignerRole");
	
												
				//El hijo ClaimedRoles
				Element eleClaRs = docOriginal.createElement(prefijo(prefixEtsi) + "ClaimedRoles");
				eleSigRole.appendChild(eleClaRs);
				
				// Nodos de rol
				//Recorremos la cadena que contiene los roles para meterlos dentro del nodo ClaimedRoles
				// Nota: es buena idea separarlos con un: ##
				StringTokenizer st = new StringTokenizer(claimedRoleValue,"##");
				String rol = null;
				Element eleClaR = null;
				Node nodeText = null;
				while (st.hasMoreTokens()) {
					// Colocamos el valor de cada etiqueta dentro de "ClaimedRoles"
					rol = st.nextToken();
					eleClaR = docOriginal.createElement(prefijo(prefixEtsi) + "ClaimedRole");
					nodeText = docOriginal.createTextNode(rol);
					eleClaR.appendChild(nodeText);
					
					// Añadimos los nodos ClaimedRole, bajo ClaimedRoles
					eleClaRs.appendChild(eleClaR);
				}
			}
			
			// Añadimos la estructura completa al padre indicado
			if (insert) {
				eleSigSigPro.appendChild(eleSigRole);				
			}
			
			return insert;
		} catch (RuntimeException e) {
			throw new SIAException(e, "410", "Error creando nodo SignerRole.");
		}
	}
	

	/**
	 * Método para añadir el elemento SigningCertificate, hijo del de elemento SignedSignatureProperties.
	 * Coloca el el nodo SigningCertificate dentro de un nodo SignedSignatureProperties
	 * colocandolo en la posicion correspondiente según lo especificado en el XSD
	 * 
	 * @param eleSigSigPro Nodo (SignedSignatureProperties) hijo a partir del cual se colocara el nodo SigningCertificate
	 * @param prefSign Nombre idéntico al prefijo del namespace de http://www.w3.org/2000/09/xmldsig#
	 * @param binCert Byte[] que contiene el certificado dado por el usuario
	 * @return boolean verdadero si se añadió el elemento
	 * @throws SIAException
	 */		
	public static boolean addSigningCertificate(Element eleSigSigPro, String prefixEtsi, String prefSign, byte[] binCert, String sDigestMethod) throws SIAException{
		boolean insert = false;
		Element eleSigCertificate = null;
				
		try {
			Document docOriginal = eleSigSigPro.getOwnerDocument();
		    // binCert must be a DER or PEM certificate that iaik can parse. A parse failure
		    // surfaces as CertificateException, wrapped as 410.
		    X509Certificate xCert = new X509Certificate(binCert);
		    
		    String serialNumber = xCert.getSerialNumber().toString();
		    String issuerName = xCert.getIssuerX500Principal().getName();
	
		    String digestValue = null;
		    // The digest covers the full DER encoding of the certificate. sDigestMethod is passed
		    // both to the hash routine and into the Algorithm attribute, so the two always agree.
		    digestValue = new String(SIAUtils.base64EncodeOneLine(SIACryptoUtils.realizarHashAlg(xCert.getEncoded(), sDigestMethod)));
	
		    // Elemento SigningCertificate	
			eleSigCertificate = docOriginal.createElement(prefijo(prefixEtsi) + "SigningCertificate");
			
			// El hijo Cert
			Element eleCer = null;
			eleCer = docOriginal.createElement(prefijo(prefixEtsi) + "Cert");
			eleSigCertificate.appendChild(eleCer);
						
			//El hijo CertDigest
			Element eleCerDig = null;
			eleCerDig =docOriginal.createElement(prefijo(prefixEtsi) + "CertDigest");
			eleCer.appendChild(eleCerDig);
			
			//Encadenando el hijo DigestMethod perteneciente a CertDigest
			Element eleDigMet = docOriginal.createElement(prefijo(prefSign) + "DigestMethod");
			eleDigMet.setAttribute("Algorithm",sDigestMethod);
			eleCerDig.appendChild(eleDigMet);
			
			//Encadenando el hijo DigestValue perteneciente a CertDigest
			Element eleDigVal = docOriginal.createElement(prefijo(prefSign) + "DigestValue");
			Node nodeText = docOriginal.createTextNode(digestValue);
			eleDigVal.appendChild(nodeText);
			eleCerDig.appendChild(eleDigVal);
			
			insert = true;	//Obligatorio crear SigningCertificate siempre.

			//El hijo IssuerSerial	
			if(issuerName != null || serialNumber != null){
				Element eleIssuer = docOriginal.createElement(prefijo(prefixEtsi) + "IssuerSerial");
				if(issuerName != null){
					//Encadenando el hijo X509IssuerName perteneciente a IssuerSerial
					Element eleIssuerName = docOriginal.createElement(prefijo(prefSign) + "X509IssuerName");
					eleIssuerName.appendChild(docOriginal.createTextNode(issuerName));
					eleIssuer.appendChild(eleIssuerName);		
				}
					
				if(serialNumber != null){
					//Encadenando el hijo X509SerialNumber perteneciente a IssuerSerial
					Element eleSeriaNumber = docOriginal.createElement(prefijo(prefSign) + "X509SerialNumber");
					eleSeriaNumber.appendChild(docOriginal.createTextNode(serialNumber));
					eleIssuer.appendChild(eleSeriaNumber);
				}
				
				eleCer.appendChild(eleIssuer);
				insert = true;
			}
			
			// Añadimos la estructura completa al padre indicado
			if (insert) {
				eleSigSigPro.appendChild(eleSigCertificate);				
			}
							
		} catch (GestorDocException eg) {
			throw new SIAException(eg, "410", eg.getMessage());
		} catch (CertificateException e) {
			throw new SIAException(e, "410", "Error creando nodo SigningCertificate.");
		} catch (SIAException e) {
			throw e;
		} catch (RuntimeException e) {
			throw new SIAException(e, "410", "Error creando nodo SigningCertificate.");
		}

		return insert;
	}


	/**
	 * Método para añadir el elemento SignatureTimeStamp, hijo del de elemento UnsignedSignatureProperties.
	 * Añade uno a los nodos SignatureTimeStamps ya existentes bajo el nodo UnsignedSignatureProperties (si existe)
	 * Coloca el el nodo SignatureTimeStamp dentro de un nodo UnsignedSignatureProperties
	 * colocandolo en la posicion correspondiente según lo especificado en el XSD
	 * 
	 * @param eleUSP Nodo (UnsignedSignatureProperties) hijo a partir del cual se colocara el nodo SignatureTimeStamp
	 * @param prefSign Nombre idéntico al prefijo del namespace de http://www.w3.org/2000/09/xmldsig#
	 * @param timeStampValue Valor del sello de tiempo codificado en BASE64
	 * @param numSignature número de la firma que se está generando
	 * @param vIncludes datos para los diferentes elementos Include que pueden colgar dentro del nodo
	 * @param implicito boolean que indica si en el sello temporal se debe incluir información de otros selltos anteriores o no
	 * @throws SIAException
	 */	
	public static void addSignatureTimeStamp(Element eleUSP, String prefixEtsi, String prefSign, String timeStampValue, String numSignature, ArrayList vIncludes, boolean implicito) throws SIAException{
		
		try {
			// With no earlier SignatureTimeStamp the Id ends in _01. For example, numSignature
			// "-1" gives "SignatureTimeStamp-1_01".
			String idSTS = "SignatureTimeStamp" + numSignature + "_01";
			
			// Miramos los nodos SignaturesTimeStamps que ya existen
			int numActSTS = 0;
			NodeList nodesSTS = eleUSP.getChildNodes();
			if (nodesSTS != null) {
				for(int i = 0, limite = nodesSTS.getLength(); i < limite; i++) {
					if (nodesSTS.item(i).getNodeType() == Node.ELEMENT_NODE) {
						String nombreLocal =  SIAXMLUtils.getNodeLocalName(nodesSTS.item(i));
						if ("SignatureTimeStamp".equals(nombreLocal)) {
							String idAct = SIAXMLUtils.getAttrValue((Element) nodesSTS.item(i), "Id");
							try {
								// The sequence is read from the last two characters of each
								// existing Id. Ids that do not end in two digits are ignored. For
								// example, existing Ids ending in _01 and _03 give a maximum of 3,
								// and the new Id ends in _04. Past 99 the number grows to three
								// digits, and only its last two are read back.
								int sec = Integer.parseInt(idAct.substring(idAct.length()-2));
								if (sec > numActSTS) numActSTS = sec;
							} catch (NumberFormatException nfe) {
								// No hacemos nada
							}
						}
					}
				}
			}
			
			// Si hay más SignatureTimeStamps modificamos el nuevo Id
			if (numActSTS > 0) {
				numActSTS++;
				idSTS = Integer.toString(numActSTS);
				idSTS = "SignatureTimeStamp" + numSignature + "_" + ((idSTS.length() == 1)?("0" + idSTS):idSTS);
			}

			// Elemento SignatureTimeStamp	
			Element eleSigTimeStamp = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi)+ "SignatureTimeStamp");
			
			eleSigTimeStamp.setAttribute("Id",idSTS);
			
			// Los nodos includes se tendran que añadir en caso de no ser implícito
			if (!implicito) {
				for (int i = 0, limite = vIncludes.size(); i < limite; i++) {
					Element eleInclude = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "Include");
					eleInclude.setAttribute("URI", (String) vIncludes.get(i));
					eleSigTimeStamp.appendChild(eleInclude);
				}
			}
			// Elemento CanonicalizationMethod
			Element eleCanonica = eleUSP.getOwnerDocument().createElement(prefijo(prefSign) + "CanonicalizationMethod");
			eleCanonica.setAttribute("Algorithm", "http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
			// An empty dsig prefix makes prefijo return "". The element is then unprefixed and
			// needs a default namespace declaration to land in the dsig namespace. A non-empty
			// prefix is assumed to be declared on an ancestor.
			if (prefSign.length() == 0)
				eleCanonica.setAttribute("xmlns" + ((prefSign.length() == 0)? "" : ":") + prefSign, "http://www.w3.org/2000/09/xmldsig#");
			eleSigTimeStamp.appendChild(eleCanonica);
			
			// Elemento EncapsulatedTimeStamp	
			Element eleTimeStamp = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "EncapsulatedTimeStamp");
			eleTimeStamp.appendChild(eleUSP.getOwnerDocument().createTextNode(timeStampValue));
			eleSigTimeStamp.appendChild(eleTimeStamp);
			
			// Añadimos el nodo completo bajo UnsignedSignatureProperties
			
			eleUSP.appendChild(eleSigTimeStamp);

		} catch (RuntimeException e) {
			throw new SIAException(e, "410", "Error creando nodo SignatureTimeStamp.");
		}
	}

	/**
	 * Método para añadir el elemento CompleteCertificateRefs, hijo del de elemento UnsignedSignatureProperties.
	 * Coloca el el nodo CompleteCertificateRefs dentro de un nodo UnsignedSignatureProperties
	 * colocandolo en la posicion correspondiente según lo especificado en el XSD
	 * 
	 * @param eleUSP Nodo (UnsignedSignatureProperties) hijo a partir del cual se colocara el nodo CompleteCertificateRefs
	 * @param prefSign Nombre idéntico al prefijo del namespace de http://www.w3.org/2000/09/xmldsig#
	 * @param vCerts Vector con los certificados necesarios
	 * @param delPrev Verdadero si se deben eliminar los nodos CompleteCertificateRefs anteriores, falso si no
	 * @throws SIAException
	 */	
	public static void addCompleteCertificateRefs(Element eleUSP, String prefixEtsi, String prefSign, String numSignature, ArrayList vCerts, boolean delPrev, String sDigestMethod) throws SIAException {
	
		try {
    		// Obtenemos el nodo CompleteCertificatesRefs (si no existe lo creamos).
            Element eleCCR = SIAXMLUtils.getFirtsChildByLocalName(eleUSP, "CompleteCertificateRefs");
            if (eleCCR != null && delPrev) {
            	// Se borran todos los nodos anteriores
            	eleCCR.getParentNode().removeChild(eleCCR);
            	eleCCR = null;
            }
            if (eleCCR == null) {
                eleCCR = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "CompleteCertificateRefs");
                if (numSignature != null) {
                	eleCCR.setAttribute("Id","CompleteCertificateRefs"+numSignature);
                }
                //Hijo de unsignedSignatureProperties
                eleUSP.appendChild(eleCCR);
            }
	
            
			// obtenemos el nodo CertRefs (si no existe lo creamos).
			Element eleCR = null;
			try {
				eleCR = SIAXMLUtils.getFirtsElementByLocalName(eleCCR, "CertRefs");
			} catch (GestorDocException eg) {
				throw new SIAException(eg.getMessage());
			}

			if (eleCR == null) {
				eleCR = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "CertRefs");
				eleCCR.appendChild(eleCR);
			}
			
			boolean uno = false;
			for (int i = 0, limite = vCerts.size(); i < limite; i++) {
				String serialNumber = null;
			    String issuerName = null;
			    String digestValue = null;
				
				X509Certificate unCert = (X509Certificate) vCerts.get(i);
				
				SIALogger.println(SIALogger.LEV_DEB,"el certificado para añadir las referencias es:"+unCert.getSubjectDN());
							      
				serialNumber = unCert.getSerialNumber().toString();
			    issuerName = unCert.getIssuerX500Principal().getName();
			    digestValue = new String(SIAUtils.base64EncodeOneLine(SIACryptoUtils.realizarHashAlg(unCert.getEncoded(), sDigestMethod)));
			    
			    // serialNumber and issuerName are built from the certificate just above, so in
			    // practice only a null digest method reaches this branch. The first occurrence
			    // throws, and later occurrences are skipped silently.
			    if (sDigestMethod == null || serialNumber == null || issuerName == null) {
					if (!uno)
						throw new SIAException("410", "Faltan datos obligatorios en creación de nodo CompleteCertificateRefs.");
					uno = true;
				}
			    else {
			    	// Elementos Cert, CertDigest e IssuerSerial.
			    	Element eleCert = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "Cert");

					Element eleCD = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "CertDigest");					
					Element eleDM = eleUSP.getOwnerDocument().createElement(prefijo(prefSign) + "DigestMethod");
					eleDM.setAttribute("Algorithm", sDigestMethod);
					// When the dsig prefix is empty, each dsig child gets its own default xmlns
					// declaration. The tests inside the ternaries are then always true, so the
					// attribute name is plain "xmlns".
					if (prefSign.length() == 0)
						eleDM.setAttribute("xmlns" + ((prefSign.length() == 0)? "" : ":") + prefSign, "http://www.w3.org/2000/09/xmldsig#");
					eleCD.appendChild(eleDM);
					
					Element eleDV = eleUSP.getOwnerDocument().createElement(prefijo(prefSign) + "DigestValue");
					eleDV.appendChild(eleUSP.getOwnerDocument().createTextNode(digestValue));
					if (prefSign.length() == 0)
						eleDV.setAttribute("xmlns" + ((prefSign.length() == 0)? "" : ":") + prefSign, "http://www.w3.org/2000/09/xmldsig#");
					eleCD.appendChild(eleDV);

					eleCert.appendChild(eleCD);					
					
					Element eleIS = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "IssuerSerial");
										
					Element xIssuerName = eleUSP.getOwnerDocument().createElement(prefijo(prefSign) + "X509IssuerName");
					if (prefSign.length() == 0)
						xIssuerName.setAttribute("xmlns" + ((prefSign.length() == 0)? "" : ":") + prefSign, "http://www.w3.org/2000/09/xmldsig#");
					xIssuerName.appendChild(eleUSP.getOwnerDocument().createTextNode(issuerName));
					eleIS.appendChild(xIssuerName);

					Element xSerialNumber = eleUSP.getOwnerDocument().createElement(prefijo(prefSign) + "X509SerialNumber");
					if (prefSign.length() == 0)
						xSerialNumber.setAttribute("xmlns" + ((prefSign.length() == 0)? "" : ":") + prefSign, "http://www.w3.org/2000/09/xmldsig#");
					xSerialNumber.appendChild(eleUSP.getOwnerDocument().createTextNode(serialNumber));
					eleIS.appendChild(xSerialNumber);

					eleCert.appendChild(eleIS);
					
					// Una vez creada toda la estructura la incluimos si no existe
					if (!SIAXMLUtils.existNodeChild(eleCR, eleCert))
						eleCR.appendChild(eleCert);
			    }
			}
		} catch (GestorDocException eg) {
			throw new SIAException(eg.getMessage());
		} catch (SIAException e) {
			e.printStackTrace();
			throw e;
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
			throw new SIAException(e, "410", "Error creando nodo SignatureTimeStamp.");
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new SIAException(e, "410", "Error creando nodo SignatureTimeStamp.");
		}
	}

	
	/**
	 * Método para añadir el elemento CompleteRevocationRefs, hijo del de elemento UnsignedSignatureProperties.
	 * Coloca el el nodo CompleteRevocationRefs dentro de un nodo UnsignedSignatureProperties
	 * colocandolo en la posicion correspondiente según lo especificado en el XSD
	 * 
	 * @param eleUSP Nodo (UnsignedSignatureProperties) hijo a partir del cual se colocara el nodo CompleteRevocationRefs
	 * @param prefixEtsi Prefijo del namespace de XAdES
	 * @param prefSign Nombre idéntico al prefijo del namespace de http://www.w3.org/2000/09/xmldsig#
	 * @param vCRLs Vector de CRLs u OCSPs los cuales serán utilizados para obtener los identificadores y valores de resumen
	 * @param vURLs Vector (ordenado) con las URLs DE las CRLs enviadas
	 * @param delPrev Verdadero si deben eliminarse restos previos o falso si no
	 * @return boolean verdadero si se añadió el elemento
	 * @throws SIAException
	 */	
	public static boolean addCompleteRevocationRefs(Element eleUSP, String prefixEtsi, String versionXades, String prefSign, String numSignature, ArrayList vCRLs, ArrayList vURLs, boolean delPrev, String sDigestMethod) throws SIAException {
	
		boolean insert = false;
		try {
		    // Obtenemos el nodo CompleteRevocationsRefs (si no existe lo creamos).
            Element eleCRR = SIAXMLUtils.getFirtsChildByLocalName(eleUSP, "CompleteRevocationRefs");
            // With delPrev set, the old CompleteRevocationRefs is removed whole, together with its
            // Id. A fresh one is then created and appended at the end of
            // UnsignedSignatureProperties.
            if (eleCRR != null && delPrev) {
            	// Se borran todos los nodos anteriores
            	eleCRR.getParentNode().removeChild(eleCRR);
            	eleCRR = null;
            }
            if (eleCRR == null) {
                eleCRR = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "CompleteRevocationRefs");
                if (numSignature != null) {
                	eleCRR.setAttribute("Id","CompleteRevocationRefs" + numSignature);
                }
                //Hijo de unsignedSignatureProperties
                eleUSP.appendChild(eleCRR);
            }
            
            // Si se trata de respuestas OCSP se crean referencias OCSP; si no, referencias a CRLs
            if (vCRLs.size() != 0 && vCRLs.get(0) instanceof OCSP) {
            	//Debemos de recorrer todos los ítems con el mismo método, sin necesidad de comprobarlos a todos
        		insert = addCompleteOCSPRefs(eleUSP, prefixEtsi, versionXades, prefSign, numSignature, vCRLs,eleCRR,sDigestMethod);
        	}
        	else {
        		// Hacemos el tratamiento normal (con CRLs)
	
	            // obtenemos el nodo CRLRefs (si no existe lo creamos).
				Element eleCrlRefs = null;
				// A veces podemos tener también referencias OCSP en cuyo caso deberíamos insertar las CRLs detrás
				// lo intentamos optener
				// Primero tendremos que ver si el elemento OCSPRefs no está definido antes que el CRLRefs
				boolean primero = false;
				// primero is true when no OCSPRefs element exists yet. It is used below to decide
				// whether an existing OCSPRefs must be moved after a newly created CRLRefs.
				Element eleOCSPRefs = SIAXMLUtils.getFirtsElementByLocalName(eleCRR, "OCSPRefs");
				if (eleOCSPRefs == null) {
					primero = true;
				}
						
				eleCrlRefs = SIAXMLUtils.getFirtsElementByLocalName(eleCRR, "CRLRefs");
				if (eleCrlRefs == null) {
					eleCrlRefs = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "CRLRefs");
					eleCRR.appendChild(eleCrlRefs);

					// Ahora tendremos que mirar si hay unas referencias OCSP anteriores
					if (eleOCSPRefs != null && !primero) {
	        			// Hubo previamente un CompleteRevocationRef de tipo OCSP. Debemos situarlo detrás de las CRLRefs
	        			// lo hacemos borrando y añadiendo; primero hacemos una copia del nodo
	        			Element eleOCSPRefsCopia = (Element)eleOCSPRefs.cloneNode(true);
	        			// Ahora lo borramos del nodo original
	        			eleCRR.removeChild(eleOCSPRefs);
	        			// Ahora lo insertamos al final
	        			eleCRR.appendChild(eleOCSPRefsCopia);
	        		}
				}

				boolean uno = false;
				for(int i = 0, limite = vCRLs.size(); i < limite; i++) {
					String sIssuer = null;
					String sIssueTime = null;
					String sDigestValue = null;
					String sURI = null;
					String sNumber = null;

					// Obtenemos la URI de la CRL
					sURI = (String)vURLs.get(i);
					X509CRL unaCRL = (X509CRL) vCRLs.get(i);

					sIssuer = unaCRL.getIssuerDN().toString();
					sIssueTime = getDateString(unaCRL.getThisUpdate());
					
					//Obtenemos el CRLnumber de la CRL
					try {
						CRLNumber crlNum = (CRLNumber)unaCRL.getExtension(CRLNumber.oid);
						if (crlNum != null) {
							sNumber = crlNum.getCRLNumber().toString();
						}
					} catch (X509ExtensionInitException e) {
						throw new SIAException(e, "410", "Faltan datos obligatorios en creación de nodo CompleteRevocationRefs.");
					} catch (RuntimeException ex) {
						throw new SIAException(ex, "410", "Faltan datos obligatorios en creación de nodo CompleteRevocationRefs.");
					}
					
					sDigestValue = new String(SIAUtils.base64EncodeOneLine(SIACryptoUtils.realizarHashAlg(unaCRL.getEncoded(), sDigestMethod)));
					
					// The first CRL missing its issuer, issue time or digest method makes the
					// method throw. After that, incomplete CRLs are skipped.
					if (sIssuer == null || sIssueTime == null || sDigestMethod == null) {
						if (!uno)
							throw new SIAException("410", "Faltan datos obligatorios en creación de nodo CompleteRevocationRefs.");
						uno = true;
					}
					else {
						// Elementos CRLRef, DigestAlgAndValue y CRLIdentifier.
						Element eleCrlRef = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "CRLRef");

						Element eleDigAV = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "DigestAlgAndValue");					
						Element eleDM = eleUSP.getOwnerDocument().createElement(prefijo(prefSign) + "DigestMethod");
						eleDM.setAttribute("Algorithm", sDigestMethod);
						if (prefSign.length() == 0)
							eleDM.setAttribute("xmlns" + ((prefSign.length() == 0)? "" : ":") + prefSign, "http://www.w3.org/2000/09/xmldsig#");
						eleDigAV.appendChild(eleDM);
						
						Element eleDV = eleUSP.getOwnerDocument().createElement(prefijo(prefSign) + "DigestValue");
						eleDV.appendChild(eleUSP.getOwnerDocument().createTextNode(sDigestValue));
						if (prefSign.length() == 0)
							eleDV.setAttribute("xmlns" + ((prefSign.length() == 0)? "" : ":") + prefSign, "http://www.w3.org/2000/09/xmldsig#");
						eleDigAV.appendChild(eleDV);

						eleCrlRef.appendChild(eleDigAV);
						
						// The CRLRef is added to the tree once its CRLIdentifier is attached.
						
						Element eleCRLI = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "CRLIdentifier");
						
						// Sólo meteremos la URI si se recibió una de http ó ldap
						if (sURI != null && sURI.length() > 0 && (sURI.startsWith("http:") || sURI.startsWith("ldap:"))) {
							eleCRLI.setAttribute("URI", sURI);
						}
						Element eleIssuer = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "Issuer");
						eleIssuer.appendChild(eleUSP.getOwnerDocument().createTextNode(sIssuer));
						eleCRLI.appendChild(eleIssuer);
						
						Element eleIssueTime = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "IssueTime");
						eleIssueTime.appendChild(eleUSP.getOwnerDocument().createTextNode(sIssueTime));
						eleCRLI.appendChild(eleIssueTime);

						if (sNumber != null) {
							Element eleNumber = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "Number");
							eleNumber.appendChild(eleUSP.getOwnerDocument().createTextNode(sNumber));
							eleCRLI.appendChild(eleNumber);
						}
						
						eleCrlRef.appendChild(eleCRLI);
						
						if (!SIAXMLUtils.existNodeChild(eleCrlRefs, eleCrlRef)) {
							eleCrlRefs.appendChild(eleCrlRef);
						}
						
						insert = true;
					}					
				}
        	}
			return insert;
		} catch (GestorDocException eg) {
			throw new SIAException(eg.getMessage());
		} catch (SIAException e) {
			throw e;
		} catch (CRLException e) {
			throw new SIAException(e, "410", "Error creando nodo SignatureTimeStamp.");
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new SIAException(e, "410", "Error creando nodo SignatureTimeStamp.");
		}
	}
	

	
	/**
	 * Writes one OCSPRef per response under OCSPRefs, reusing an OCSPRefs element already in
	 * eleCRR if there is one. Every item in vCRLs is cast to OCSP, so the list must hold only OCSP
	 * responses. The first response missing its responder id, production time or digest method
	 * makes the method throw. After that first one, incomplete responses are skipped and the flag
	 * is set. The return value is true only if at least one OCSPRef was built.
	 */
	private static boolean addCompleteOCSPRefs(Element eleUSP, String prefixEtsi, String versionXades, String prefSign, String numSignature, ArrayList vCRLs, Element eleCRR, String sDigestMethod) throws SIAException {
		boolean insert = false;
		try {
			 // obtenemos el OCSPRefs (si no existe lo creamos).
			Element eleOCSPRefs = SIAXMLUtils.getFirtsElementByLocalName(eleCRR, "OCSPRefs");
			if (eleOCSPRefs == null) {
				eleOCSPRefs = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "OCSPRefs");
				eleCRR.appendChild(eleOCSPRefs);
			}

			boolean uno = false;
			for (int i = 0, limite = vCRLs.size(); i < limite; i++) {
				String sResponderId = null;
				String sProducedAt = null;
				String sDigestValue = null;
				
				OCSP unaOCSP = (OCSP) vCRLs.get(i);
				
				sResponderId = unaOCSP.getResponderID();
				sProducedAt = getDateString(unaOCSP.getProducedAt());
				sDigestValue = new String(SIAUtils.base64EncodeOneLine(SIACryptoUtils.realizarHashAlg(unaOCSP.getEncoded(), sDigestMethod)));
				
				if (sResponderId == null || sProducedAt == null || sDigestMethod == null) {
					if (!uno)
						throw new SIAException("410", "Faltan datos obligatorios en creación de nodo CompleteRevocationRefs.");
					uno = true;
				} else {	
					Element eleOCSPRef = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "OCSPRef");
					Element eleOCSPI = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "OCSPIdentifier");
					Element eleResponserId = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "ResponderID");
					Element eleByName = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "ByName");
					
					// Ahora dependiendo de la versión de xades tendremos que introducir los valores de una manera u otra
					if (versionXades.equals("http://uri.etsi.org/01903/v1.2.2#")) {
						eleResponserId.appendChild(eleUSP.getOwnerDocument().createTextNode(sResponderId));
						eleOCSPI.appendChild(eleResponserId);
					}
					else { // Con la 1.3.x (actualmente) en adelante
						eleByName.appendChild(eleUSP.getOwnerDocument().createTextNode(sResponderId));
						eleResponserId.appendChild(eleByName);
						eleOCSPI.appendChild(eleResponserId);
					}
					
					Element eleProducedAt = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "ProducedAt");
					eleProducedAt.appendChild(eleUSP.getOwnerDocument().createTextNode(sProducedAt));
					eleOCSPI.appendChild(eleProducedAt);

					eleOCSPRef.appendChild(eleOCSPI);
					
					Element eleDigAV = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "DigestAlgAndValue");					
					Element eleDM = eleUSP.getOwnerDocument().createElement(prefijo(prefSign) + "DigestMethod");
					eleDM.setAttribute("Algorithm", sDigestMethod);
					if (prefSign.length() == 0)
						eleDM.setAttribute("xmlns" + ((prefSign.length() == 0)? "" : ":") + prefSign, "http://www.w3.org/2000/09/xmldsig#");
					eleDigAV.appendChild(eleDM);
					
					Element eleDV = eleUSP.getOwnerDocument().createElement(prefijo(prefSign) + "DigestValue");
					eleDV.appendChild(eleUSP.getOwnerDocument().createTextNode(sDigestValue));
					if (prefSign.length() == 0)
						eleDV.setAttribute("xmlns" + ((prefSign.length() == 0)? "" : ":") + prefSign, "http://www.w3.org/2000/09/xmldsig#");
					eleDigAV.appendChild(eleDV);

					eleOCSPRef.appendChild(eleDigAV);
					
					if (!SIAXMLUtils.existNodeChild(eleOCSPRefs, eleOCSPRef)) {
						eleOCSPRefs.appendChild(eleOCSPRef);
					}
					
					insert = true;
				}
			}
			
			return insert;
		} catch (GestorDocException eg) {
			throw new SIAException(eg.getMessage());
		} catch (SIAException e) {
			throw e;
		} catch (Exception e) {
			throw new SIAException("410", "Error creando nodo CompleteRevocationRefs, con OCSP.");
		}
	}


	/**
	 * Método para añadir el elemento SigAndRefsTimeStamp, hijo del de elemento UnsignedSignatureProperties.
	 * Coloca el el nodo SigAndRefsTimeStamps dentro de un nodo UnsignedSignatureProperties
	 * colocandolo en la posicion correspondiente según lo especificado en el XSD
	 * 
	 * @param eleUSP Nodo (UnsignedSignatureProperties) hijo a partir del cual se colocara el nodo SigAndRefsTimeStamp
	 * @param prefixEtsi Prefijo del namespace de XAdES
	 * @param prefSign Nombre idéntico al prefijo del namespace de http://www.w3.org/2000/09/xmldsig#
	 * @param numSignature número de la firma que se está generando
	 * @param timeStampValue Valor del sello de tiempo codificado en BASE64
	 * @param vIncludes datos para los diferentes elementos Include que pueden colgar dentro del nodo
	 * @param implicito boolean que indica si en el sello temporal se debe incluir información de otros selltos anteriores o no
	 * @throws SIAException
	 */	
	public static void addSigAndRefsTimeStamp(Element eleUSP, String prefixEtsi, String prefSign, String numSignature, String timeStampValue, ArrayList vIncludes, boolean implicito) throws SIAException {
		
		try {
			String idSARTS = "SigAndRefsTimeStamp" + numSignature + "_01";
			
			// Miramos los nodos Signatures TimeStamps que ya existen
			int numActSTS = 0;
			NodeList nodesSTS = eleUSP.getChildNodes();
			if (nodesSTS != null) {
				for(int i = 0, limite = nodesSTS.getLength(); i < limite; i++) {
					if (nodesSTS.item(i).getNodeType() == Node.ELEMENT_NODE) {
						String nombreLocal =  SIAXMLUtils.getNodeLocalName(nodesSTS.item(i));
						if ("SigAndRefsTimeStamp".equals(nombreLocal)) {
							String idAct = SIAXMLUtils.getAttrValue((Element) nodesSTS.item(i), "Id");
							try {
								int sec = Integer.parseInt(idAct.substring(idAct.length()-2));
								if (sec > numActSTS) numActSTS = sec;
							} catch (NumberFormatException nfe) {
								// No hacemos nada
							}
						}
					}
				}
			}
			
			// Si hay más SigAndRefsTimeStamps modificamos el nuevo Id
			if (numActSTS > 0) {
				numActSTS++;
				idSARTS = Integer.toString(numActSTS);
				idSARTS = "SigAndRefsTimeStamp" + numSignature + "_" + ((idSARTS.length() == 1)?("0" + idSARTS):idSARTS);
			}
			
			// Elemento SigAndRefsTimeStamp	
			Element eleSARTS = SIAXMLUtils.getFirtsElementByLocalName(eleUSP, "SigAndRefsTimeStamp");

			eleSARTS = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi)+ "SigAndRefsTimeStamp");
			
			eleSARTS.setAttribute("Id",idSARTS);
			
			eleUSP.appendChild(eleSARTS);
			
			// Colocando los nodos Include dentro de SigAndRefsTimeStamp
			if (!implicito) {
				for (int i = 0, limite = vIncludes.size(); i < limite; i++) {
					Element eleInclude = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "Include");
					eleInclude.setAttribute("URI", (String) vIncludes.get(i));
					eleSARTS.appendChild(eleInclude);
				}
			}
					
			// Elemento CanonicalizationMethod
			Element eleCanonica = eleUSP.getOwnerDocument().createElement(prefijo(prefSign) + "CanonicalizationMethod");
			eleCanonica.setAttribute("Algorithm", "http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
			if (prefSign.length() == 0)
				eleCanonica.setAttribute("xmlns" + ((prefSign.length() == 0)? "" : ":") + prefSign, "http://www.w3.org/2000/09/xmldsig#");
			eleSARTS.appendChild(eleCanonica);

			// Elemento EncapsulatedTimeStamp
			Element eleEnTimeStamp = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "EncapsulatedTimeStamp");
			eleEnTimeStamp.appendChild(eleUSP.getOwnerDocument().createTextNode(timeStampValue));
			eleSARTS.appendChild(eleEnTimeStamp);				
		} catch (GestorDocException eg) {
			throw new SIAException(eg.getMessage());
		} catch (RuntimeException e) {
			throw new SIAException(e, "410", "Error creando nodo SignatureTimeStamp.");
		}
	}

	/**
	 * Same numbering and layout as the other stamps, applied to RefsOnlyTimeStamp. A lookup
	 * failure from the search is turned into SIAException, and the found element is then replaced
	 * by a new one.
	 */
	public static void addRefsOnlyTimeStamp(Element eleUSP, String prefixEtsi, String prefSign, String numSignature, String timeStampValue, ArrayList vIncludes, boolean implicito) throws SIAException {	
		try {
			
			String idSARTS = "RefsOnlyTimeStamp" + numSignature + "_01";
			
			// Miramos los nodos Signatures TimeStamps que ya existen
			int numActSTS = 0;
			NodeList nodesSTS = eleUSP.getChildNodes();
			if (nodesSTS != null) {
				for(int i = 0, limite = nodesSTS.getLength(); i < limite; i++) {
					if (nodesSTS.item(i).getNodeType() == Node.ELEMENT_NODE) {
						String nombreLocal =  SIAXMLUtils.getNodeLocalName(nodesSTS.item(i));
						if ("RefsOnlyTimeStamp".equals(nombreLocal)) {
							String idAct = SIAXMLUtils.getAttrValue((Element) nodesSTS.item(i), "Id");
							try {
								int sec = Integer.parseInt(idAct.substring(idAct.length()-2));
								if (sec > numActSTS) numActSTS = sec;
							} catch (NumberFormatException nfe) {
								// No hacemos nada
							}
						}
					}
				}
			}
			
			// Si hay más RefsOnlyTimeStamps modificamos el nuevo Id
			if (numActSTS > 0) {
				numActSTS++;
				idSARTS = Integer.toString(numActSTS);
				idSARTS = "RefsOnlyTimeStamp" + numSignature + "_" + ((idSARTS.length() == 1)?("0" + idSARTS):idSARTS);
			}
			
			// Elemento RefsOnlyTimeStamp	
			Element eleSARTS = null;
			try {
				eleSARTS = SIAXMLUtils.getFirtsElementByLocalName(eleUSP, "RefsOnlyTimeStamp");
			} catch (GestorDocException eg) {
				throw new SIAException(eg.getMessage());
			}
	
			eleSARTS = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi)+ "RefsOnlyTimeStamp");
			
			eleSARTS.setAttribute("Id",idSARTS);
			
			eleUSP.appendChild(eleSARTS);
			
			// Colocando los nodos Include dentro de RefsOnlyTimeStamp
			if (!implicito) {
				for (int i = 0, limite = vIncludes.size(); i < limite; i++) {
					Element eleInclude = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "Include");
					eleInclude.setAttribute("URI", (String) vIncludes.get(i));
					eleSARTS.appendChild(eleInclude);
				}
			}
					
			// Elemento CanonicalizationMethod
			Element eleCanonica = eleUSP.getOwnerDocument().createElement(prefijo(prefSign) + "CanonicalizationMethod");
			eleCanonica.setAttribute("Algorithm", "http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
			if (prefSign.length() == 0)
				eleCanonica.setAttribute("xmlns" + ((prefSign.length() == 0)? "" : ":") + prefSign, "http://www.w3.org/2000/09/xmldsig#");
			eleSARTS.appendChild(eleCanonica);
            
			// Elemento EncapsulatedTimeStamp	
			Element eleEnTimeStamp = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "EncapsulatedTimeStamp");
			eleEnTimeStamp.appendChild(eleUSP.getOwnerDocument().createTextNode(timeStampValue));
			eleSARTS.appendChild(eleEnTimeStamp);	
			
		} catch (RuntimeException e) {
			throw new SIAException(e, "410", "Error creando nodo SignatureTimeStamp.");
		}
	}


	/**
	 * Método para añadir un sello de tiempo cuyo nombre de elemento se indica en tagSellado,
	 * hijo del elemento UnsignedSignatureProperties.
	 * 
	 * @param eleUSP Nodo (UnsignedSignatureProperties) hijo a partir del cual se colocara el sello
	 * @param prefixEtsi Prefijo del namespace de XAdES
	 * @param prefSign Nombre idéntico al prefijo del namespace de http://www.w3.org/2000/09/xmldsig#
	 * @param numSignature número de la firma que se está generando
	 * @param timeStampValue Valor del sello de tiempo codificado en BASE64
	 * @param vIncludes datos para los diferentes elementos Include que pueden colgar dentro del nodo
	 * @param urisWithReferencedDataTrue URIs de los Include que deben llevar referencedData a true
	 * @param implicito boolean que indica si en el sello temporal se debe incluir información de otros selltos anteriores o no
	 * @param tagSellado Nombre local del elemento de sello a crear
	 * @throws SIAException
	 */	
	public static void addIndividualDataObjectsTimeStamp(Element eleUSP, String prefixEtsi, String prefSign, String numSignature, String timeStampValue, ArrayList vIncludes, HashSet urisWithReferencedDataTrue, boolean implicito, String tagSellado) throws SIAException {
		
		try {
			// The Id prefix is the element name itself, so numbering is kept separately per
			// tagSellado. For example, a second stamp of the same name gets "_02".
			String idATS = tagSellado + numSignature + "_01";
			
			// Miramos los sellos con el mismo nombre que ya existen
			int numActSTS = 0;
			NodeList nodesSTS = eleUSP.getChildNodes();
			if (nodesSTS != null) {
				for(int i = 0, limite = nodesSTS.getLength(); i < limite; i++) {
					if (nodesSTS.item(i).getNodeType() == Node.ELEMENT_NODE) {
						String nombreLocal =  SIAXMLUtils.getNodeLocalName(nodesSTS.item(i));
						if (tagSellado.equals(nombreLocal)) {
							String idAct = SIAXMLUtils.getAttrValue((Element) nodesSTS.item(i), "Id");
							try {
								int sec = Integer.parseInt(idAct.substring(idAct.length()-2));
								if (sec > numActSTS) numActSTS = sec;
							} catch (NumberFormatException nfe) {
								// No hacemos nada
							}
						}
					}
				}
			}
			
			// Si hay más sellos modificamos el nuevo Id
			if (numActSTS > 0) {
				numActSTS++;
				idATS = Integer.toString(numActSTS);
				idATS = tagSellado + numSignature + "_" + ((idATS.length() == 1)?("0" + idATS):idATS);
			}

			// Elemento del sello	
			Element eleATS = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + tagSellado);
			
			eleATS.setAttribute("Id",idATS);

			eleUSP.appendChild(eleATS);
			
			// Los nodos includes se tendran que añadir en caso de no ser implícito
			if (!implicito) {
				for (int i = 0, limite = vIncludes.size(); i < limite; i++) {

					String unInclude = (String) vIncludes.get(i);
					SIALogger.println(SIALogger.LEV_DEB," - Un Include en addArchiveTimeStamp: "+unInclude);
	    			
	    			// A null Include URI makes the method throw, but by then the stamp element is
	    			// already appended to eleUSP, so it stays in the tree without its remaining
	    			// children.
	    			if(null == unInclude){
	    				throw new SIAException("410", "Error creando nodo SignatureTimeStamp. Valor de Id es null");
	    			}
					
					Element eleInclude = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "Include");
					eleInclude.setAttribute("URI", unInclude);
					
					// An Include gets referencedData="true" only when its exact URI string is in
					// the set. The set must be non-null whenever Includes are written.
					if (urisWithReferencedDataTrue.contains(unInclude)) {
						SIALogger.println(SIALogger.LEV_DEB,"Debemos poner a true el atributo referencedData para el Include con URI: "+unInclude);
						// Ponemos a true el atributo ReferencedData
						eleInclude.setAttribute("referencedData", "true");
					}
					
					eleATS.appendChild(eleInclude);
				}
			}
			// Elemento CanonicalizationMethod
			Element eleCanonica = eleUSP.getOwnerDocument().createElement(prefijo(prefSign) + "CanonicalizationMethod");
			eleCanonica.setAttribute("Algorithm", "http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
			if (prefSign.length() == 0)
				eleCanonica.setAttribute("xmlns" + ((prefSign.length() == 0)? "" : ":") + prefSign, "http://www.w3.org/2000/09/xmldsig#");
			eleATS.appendChild(eleCanonica);
			
			// Elemento EncapsulatedTimeStamp	
			Element eleEnTimeStamp = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "EncapsulatedTimeStamp");
			eleEnTimeStamp.appendChild(eleUSP.getOwnerDocument().createTextNode(timeStampValue));
			eleATS.appendChild(eleEnTimeStamp);	
		} catch (RuntimeException e) {
			throw new SIAException(e, "410", "Error creando nodo SignatureTimeStamp.");
		}
	}


	/**
	 * Método para añadir el elemento ArchiveTimeStamp.
	 * Coloca el el nodo ArchiveTimeStamp dentro de un nodo UnsignedSignatureProperties
	 * colocandolo en la posicion correspondiente según lo especificado en el XSD
	 * 
	 * @param eleUSP Nodo (UnsignedSignatureProperties) hijo a partir del cual se colocara el nodo ArchiveTimeStamp
	 * @param prefixEtsi Prefijo del namespace de XAdES
	 * @param prefSign Nombre idéntico al prefijo del namespace de http://www.w3.org/2000/09/xmldsig#
	 * @param numSignature número de la firma que se está generando
	 * @param timeStampValue Valor del sello de tiempo codificado en BASE64
	 * @param vIncludes datos para los diferentes elementos Include que pueden colgar dentro del nodo
	 * @param implicito boolean que indica si en el sello temporal se debe incluir información de otros selltos anteriores o no
	 * @throws SIAException
	 */	
	public static void addArchiveTimeStamp(Element eleUSP, String prefixEtsi, String prefSign, String numSignature, String timeStampValue, ArrayList vIncludes, HashSet urisWithReferencedDataTrue, boolean implicito) throws SIAException {
		
		try {
			String idATS = "ArchiveTimeStamp" + numSignature + "_01";
			
			// Miramos los nodos ArchiveTimeStamps que ya existen
			int numActSTS = 0;
			NodeList nodesSTS = eleUSP.getChildNodes();
			if (nodesSTS != null) {
				for(int i = 0, limite = nodesSTS.getLength(); i < limite; i++) {
					if (nodesSTS.item(i).getNodeType() == Node.ELEMENT_NODE) {
						String nombreLocal =  SIAXMLUtils.getNodeLocalName(nodesSTS.item(i));
						if ("ArchiveTimeStamp".equals(nombreLocal)) {
							String idAct = SIAXMLUtils.getAttrValue((Element) nodesSTS.item(i), "Id");
							try {
								int sec = Integer.parseInt(idAct.substring(idAct.length()-2));
								if (sec > numActSTS) numActSTS = sec;
							} catch (NumberFormatException nfe) {
								// No hacemos nada
							}
						}
					}
				}
			}
			
			// Si hay más ArchiveTimeStamps modificamos el nuevo Id
			if (numActSTS > 0) {
				numActSTS++;
				idATS = Integer.toString(numActSTS);
				idATS = "ArchiveTimeStamp" + numSignature + "_" + ((idATS.length() == 1)?("0" + idATS):idATS);
			}

			// Elemento ArchiveTimeStamp	
			Element eleATS = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "ArchiveTimeStamp");
			
			eleATS.setAttribute("Id",idATS);

			eleUSP.appendChild(eleATS);
			
			// Los nodos includes se tendran que añadir en caso de no ser implícito
			//Colocando los nodos Include
			if (!implicito) {
				for (int i = 0, limite = vIncludes.size(); i < limite; i++) {

					String unInclude = (String) vIncludes.get(i);
					SIALogger.println(SIALogger.LEV_DEB," - Un Include en addArchiveTimeStamp: "+unInclude);
	    			
	    			if(null == unInclude){
	    				throw new SIAException("410", "Error creando nodo SignatureTimeStamp. Valor de Id es null");
	    			}
	    			
					
					Element eleInclude = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "Include");
					eleInclude.setAttribute("URI", unInclude);
					
					if (urisWithReferencedDataTrue.contains(unInclude)) {
						SIALogger.println(SIALogger.LEV_DEB,"Debemos poner a true el atributo referencedData para el Include con URI: "+unInclude);
						// Ponemos a true el atributo ReferencedData
						eleInclude.setAttribute("referencedData", "true");
					}
					
					eleATS.appendChild(eleInclude);
				}
			}
			// Elemento CanonicalizationMethod
			Element eleCanonica = eleUSP.getOwnerDocument().createElement(prefijo(prefSign) + "CanonicalizationMethod");
			eleCanonica.setAttribute("Algorithm", "http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
			if (prefSign.length() == 0)
				eleCanonica.setAttribute("xmlns" + ((prefSign.length() == 0)? "" : ":") + prefSign, "http://www.w3.org/2000/09/xmldsig#");
			eleATS.appendChild(eleCanonica);
			
			// Elemento EncapsulatedTimeStamp	
			Element eleEnTimeStamp = eleUSP.getOwnerDocument().createElement(prefijo(prefixEtsi) + "EncapsulatedTimeStamp");
				eleEnTimeStamp.appendChild(eleUSP.getOwnerDocument().createTextNode(timeStampValue));
			eleATS.appendChild(eleEnTimeStamp);	
		} catch (RuntimeException e) {
			throw new SIAException(e, "410", "Error creando nodo SignatureTimeStamp.");
		}
	}

	/**
	 * Añade los los datos correspondientes correspondientes a la politílca de firma
	 * 
	 * @param eleSigDataObject Nodo del cual dependerá SignaturePolicy 
	 * @param prefixEtsi Prefijo del namespace de XAdES
	 * @param prefSign Prefijo del namespace http://www.w3.org/2000/09/xmldsig#
	 * @param spInfo Datos de la política de firma (descripción, identificador, URI y resumen).
	 * @return verdadero si pudo insertar el elemento
	 */	
	private static boolean addSignaturePolicy(Element eleSigDataObject, String prefixEtsi, String prefSign, SPInfo spInfo) throws SIAException {
	
		// insert starts true and is never cleared, so every path that does not throw appends the
		// policy and returns true.
		boolean insert = true;
	
		try {
			Document docOriginal = eleSigDataObject.getOwnerDocument();
			
			// Datos de la política de firma para el nodo SignaturePolicyIdentifier
			String sDesc = spInfo.getDescription();
			
			String sIdentifier = spInfo.getXmlIdentifier();
			String sSPURI = spInfo.getSpUri();
			String sHashValue = spInfo.getXmlDigestValue();
			String sHashAlg = spInfo.getXmlDigestMethod();

    		Element eleSignaturePolicyIdentifier = docOriginal.createElement(prefijo(prefixEtsi) + "SignaturePolicyIdentifier");

			// Establecemos los datos  que irán bean el nodo SignaturePolicyId
			Element eleSignaturePolicyId = docOriginal.createElement(prefijo(prefixEtsi) + "SignaturePolicyId");
			Element eleSigPolicyId = docOriginal.createElement(prefijo(prefixEtsi) + "SigPolicyId");
			Element eleSigPolicyHash = docOriginal.createElement(prefijo(prefixEtsi) + "SigPolicyHash");
			Element eleSigPolicyQualifiers = null;
			
			//Controlando la obligatoriedad de Descripción identificador, método y valor de hash
			//Se comprueba que se haya indicado un identificador de la política de firma.
			if (sIdentifier == null)
				throw new SIAException("410", "Error creando nodo SignaturePolicyIdentifier: No se indico el identificador de la politica de firma."); 
			
			//Nodo identifier
			Element eleIdentifier = docOriginal.createElement(prefijo(prefixEtsi) + "Identifier");
    	    Node nodeTextIdentifier = docOriginal.createTextNode(sIdentifier);
    	    // Identifiers written as URNs of OIDs are marked with Qualifier="OIDAsURN". Other
    	    // identifiers are written without a qualifier.
    	    if (sIdentifier.startsWith("urn:oid")) {
    	    	eleIdentifier.setAttribute("Qualifier","OIDAsURN");
    	    }
    	    //URI o URL (no se establece)
    	    
    	    eleIdentifier.appendChild(nodeTextIdentifier);
    	    eleSigPolicyId.appendChild(eleIdentifier);
			
			//Se comprueba que se haya indicado una descripción de la política de firma.
			if(sDesc == null) throw new SIAException("410","Error creando nodo SignaturePolicyIdentifier: No se indico la descripcion de la politica de firma."); 
			
			//Nodo description
			Element eleDescription = docOriginal.createElement(prefijo(prefixEtsi) + "Description");
			Node nodeTextDescription = docOriginal.createTextNode(sDesc);
			eleDescription.appendChild(nodeTextDescription);
			eleSigPolicyId.appendChild(eleDescription);		// Coloco el hijo bajo SigPolicyId
			
			//Se comprueba que se haya indicado el algoritmo hash de la política de firma.
			if (sHashAlg == null) {
				throw new SIAException("410", "Error creando nodo SignaturePolicyIdentifier: No se indico el algoritmo de hash de la politica de firma."); 
			}
			
			//Nodo DigestMethod
			Element eleDigMet = docOriginal.createElement(prefijo(prefSign) + "DigestMethod");
			eleDigMet.setAttribute("Algorithm",sHashAlg);
			eleSigPolicyHash.appendChild(eleDigMet);		// Coloco el hijo bajo eleSigPolicyHash
			
			//Se comprueba que se haya indicado el valor del resumen de la política de firma.
			if (sHashValue == null) 
				throw new SIAException("410", "Error creando nodo SignaturePolicyIdentifier: No se indico el valor del hash de la politica de firma."); 
			
			//Nodo DigestValue
			Element eleDigVal = docOriginal.createElement(prefijo(prefSign) + "DigestValue");
			Node nodeText = docOriginal.createTextNode(sHashValue);
			eleDigVal.appendChild(nodeText);
			eleSigPolicyHash.appendChild(eleDigVal);	// Coloco el hijo bajo eleSigPolicyHash
		
			//Urls:SPURI
			//Si se ha indicado la URL de la política de firma.
			if(sSPURI != null){
			    
	    	    //Coloco nodo SigPolicyQualifiers
	    	    eleSigPolicyQualifiers = docOriginal.createElement(prefijo(prefixEtsi) + "SigPolicyQualifiers");

	    	    Element eleSigPolicyQualifier = docOriginal.createElement(prefijo(prefixEtsi) + "SigPolicyQualifier");
	    	    Element eleSPURI = docOriginal.createElement(prefijo(prefixEtsi) + "SPURI");
	    	
	    	    Node nodeText1 = docOriginal.createTextNode(sSPURI);	//Valor de la URL
	    	    eleSPURI.appendChild(nodeText1);	  

	    	    eleSigPolicyQualifier.appendChild(eleSPURI);
	    	    eleSigPolicyQualifiers.appendChild(eleSigPolicyQualifier);	// SigPolicyQualifier incluido en SigPolicyQualifiers 	    		
	    	}
			
			//Se encadenan todos los hijos de primer nivel para el nodo SignaturePolicyId
			eleSignaturePolicyId.appendChild(eleSigPolicyId);
			eleSignaturePolicyId.appendChild(eleSigPolicyHash);
			eleSignaturePolicyId.appendChild(eleSigPolicyHash);
			
			//Si se encontro información de SPURI se incluyo.
			if(eleSigPolicyQualifiers != null)
				eleSignaturePolicyId.appendChild(eleSigPolicyQualifiers);
	
			//Se encadena el nodo SignaturePolicyId dentro de SignaturePolicyIdentifier
			eleSignaturePolicyIdentifier.appendChild(eleSignaturePolicyId);
	
			//Se engancha al padre eleSigDataObject
			if(insert) 
				eleSigDataObject.appendChild(eleSignaturePolicyIdentifier);
	
			return insert;
		} catch (RuntimeException e) {
			throw new SIAException(e, "410", "Error creando nodo SignaturePolicyIdentifier.");
		}
	}
	
	//Necesario para evitar las diferencias entre milisegundos (margen de un segundo)
    public static boolean compareDatesNoMillis(Date d1, Date d2) {
        LocalGregorianCalendar gc1 = new LocalGregorianCalendar();
        gc1.setTime(d1);
        long ms1 = gc1.getTimeInMillis();
        LocalGregorianCalendar gc2 = new LocalGregorianCalendar();
        gc2.setTime(d2);
        long ms2 = gc2.getTimeInMillis();
        
        long resta = ms1 - ms2;
        
        // The dates count as equal when they differ by less than one second either way. For
        // example, 10:00:00.900 and 10:00:01.800 differ by 900 ms and match, while a difference of
        // exactly 1000 ms does not.
        if (resta < 1000 && resta > -1000) 
        	return true;
        else
        	return false;
	}

    public static String getDateString(Date date) {
    	// Output is always UTC with a literal Z. For example, 2009-03-05 11:30 in Madrid, UTC+1,
    	// gives "2009-03-05T10:30:00Z".
    	DateFormat sal = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"); // Usamos zona horaria GMT/UTC 
    	sal.setTimeZone(TimeZone.getTimeZone("GMT"));
		return sal.format(date);
    }

    public static Date getDate(String sDateGMT) throws ParseException {
    	// Debe realizarse un tratamiento para la Z
    	String sDate = tratarFechaGMT(sDateGMT);
		
		// La fecha que llega está caracterizada según la zona GMT por una z
    	Date rDate;
		try {
	    	// Three patterns are tried in turn. The first expects a literal Z followed by an
	    	// offset. The second expects only a numeric offset. The last ignores any zone and
	    	// reads the time as GMT, and its ParseException is passed to the caller.
	    	DateFormat sal = new SimpleDateFormat("yyyy-MM-dd'T'H:mm:ss'Z'Z");
			rDate = sal.parse(sDate);
			SIALogger.println(SIALogger.LEV_INF, "Parseo de fecha correcto. (formato antiguo).");
			return rDate;
		} catch (ParseException e) {
			rDate = null;
		}

		try {
	    	// Esta forma quita la z y lo utiliza como GMT
	    	DateFormat sal = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
	    	sal.setTimeZone(TimeZone.getTimeZone("GMT"));
			rDate = sal.parse(sDate);
			SIALogger.println(SIALogger.LEV_INF, "Parseo de fecha correcto.");
			return rDate;
		} catch (ParseException e) {
			rDate = null;
		}
		
		// Si tampoco funciona usamos esta opción mucho más tosca	
    	DateFormat sal = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    	sal.setTimeZone(TimeZone.getTimeZone("GMT"));
		rDate = sal.parse(sDate);
		SIALogger.println(SIALogger.LEV_INF, "Parseo de fecha correcto.");
		return rDate;
    }    
  
	/**
	* (static) Método que efectúa las conversiones necesarias con el formato GMT para guardar la fecha
	*
	* @param Cadena donde está guardada la fecha y hora original del documento XML.
	* @return  Cadena con la fecha ya con el formato válido.
	*
	*/
    private static String tratarFechaGMT(String fecha) {
    	// Cogermos los últimos 6 caracteres
    	String cola = fecha.substring(fecha.length() - 6);
    	
    	// Si termina en una zona horaria del tipo +hh:mm o -hh:mm
    	if ((cola.charAt(0) == '-' || cola.charAt(0) == '+') && cola.charAt(3) == ':') {
    		// Quitamos los dos puntos de la zona horaria
    		return fecha.substring(0, fecha.length()-3) + fecha.substring(fecha.length()-2);
    	}
		
		return fecha;
    }	

    
	/**
	 * Obtiene el contenido canonicalizado (c14n) de un elemento, incluyendo en una copia del documento
	 * todos los namespaces declarados hasta ese elemento.
	 */
	public static byte[]  getCanonicalizedC14NElementOriginal(Element ele) throws SIAException {
				
		try {
		    String nameNode = SIAXMLUtils.getNodeLocalName(ele);	// Se realiza para saber si nos encontramos en Identifier o no
			
			// Copia del documento con todos los namespaces del elemento
			Document docCopia = SIAXMLUtils.crearDocument();
			// Only the root element is copied, shallow, as a holder. Every namespace in scope at
			// ele is then declared on it, so the copied subtree keeps its prefixes when serialized
			// and parsed again.
			Node impor = docCopia.importNode(ele.getOwnerDocument().getDocumentElement(),false);
			docCopia.appendChild(impor);
	        //Ahora los namespace del elemento
	        NamespaceSupport nsDoc = SIAXMLUtils.getNameSpacesNode(ele);
	        
			Enumeration e = nsDoc.getDeclaredPrefixes();//Para todos los prefijos 
	        while(e.hasMoreElements()){
	        	String prefijo = (String)e.nextElement();
	        	String valorP = nsDoc.getURI(prefijo);
	        	// The xml prefix is built in and cannot be declared. The empty prefix becomes a
	        	// default "xmlns" declaration.
	        	if(!"xml".equals(prefijo)){
	        		docCopia.getDocumentElement().setAttribute("xmlns" + ((prefijo.length() > 0)? ":" + prefijo : prefijo), valorP);
	        	}
	        }
	        
	        Node imp = docCopia.importNode(ele,true);
	        docCopia.getDocumentElement().appendChild(imp);
			
			//Documento ---> byte[] ---> se transforma el array de bytes a documento DOM restituyendo el formato original.
			docCopia = SIAXMLUtils.byteArrayToDocument(SIAXMLUtils.docToBinary(docCopia, null),false);

			//Volviendo al nodo que queriamos canonicalizar inicialmente lo buscamos e introducimos en una variable con la que canonicalizar.
			Element eleToCan = SIAXMLUtils.getFirtsChildByLocalName(docCopia.getDocumentElement(), nameNode);
			
			Canonicalizer c14n = Canonicalizer.getInstance("http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
			byte[] bCanonicalized = c14n.canonicalizeSubtree(eleToCan);
			
			if (bCanonicalized == null) throw new SIAException("410");
			
			String idElem = SIAXMLUtils.getAttrValue(ele, "Id");
			SIALogger.println(SIALogger.LEV_DEB,"'Canonicalización' de elemento: " + nameNode + " con Id: " + ((null != idElem)? idElem : "No contiene Id"));
			
			return bCanonicalized;

		} catch (GestorDocException eg) {
			throw new SIAException(eg.getMessage());
		} catch (InvalidCanonicalizerException e) {
			e.printStackTrace();
			throw new SIAException(e, "401");
		}catch (CanonicalizationException e) {
			e.printStackTrace();
			throw new SIAException(e, "401");
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw new SIAException(e, "401");
		} 

	}
	
	/**
	 * Same as the single-argument form, but the canonicalization algorithm URI is chosen by the
	 * caller. An unknown URI gives error 401.
	 */
	public static byte[]  getCanonicalizedC14NElementOriginal(Element ele, String canonizada) throws SIAException {
		
		try {
		    String nameNode = SIAXMLUtils.getNodeLocalName(ele);	// Se realiza para saber si nos encontramos en Identifier o no
			
			// Copia del documento con todos los namespaces del elemento
			Document docCopia = SIAXMLUtils.crearDocument();
			Node impor = docCopia.importNode(ele.getOwnerDocument().getDocumentElement(),false);
			docCopia.appendChild(impor);
	        //Ahora los namespace del elemento
	        NamespaceSupport nsDoc = SIAXMLUtils.getNameSpacesNode(ele);
	        
			Enumeration e = nsDoc.getDeclaredPrefixes();//Para todos los prefijos 
	        while(e.hasMoreElements()){
	        	String prefijo = (String)e.nextElement();
	        	String valorP = nsDoc.getURI(prefijo);
	        	if(!"xml".equals(prefijo)){
	        		docCopia.getDocumentElement().setAttribute("xmlns" + ((prefijo.length() > 0)? ":" + prefijo : prefijo), valorP);
	        	}
	        }
	        
	        Node imp = docCopia.importNode(ele,true);
	        docCopia.getDocumentElement().appendChild(imp);
			
			//Documento ---> byte[] ---> se transforma el array de bytes a documento DOM restituyendo el formato original.
		    try {
				docCopia = SIAXMLUtils.byteArrayToDocument(SIAXMLUtils.docToBinary(docCopia, null),false);
			} catch (GestorDocException eg) {
				throw new SIAException(eg.getMessage());
			}

			//Volviendo al nodo que queriamos canonicalizar inicialmente lo buscamos e introducimos en una variable con la que canonicalizar.
			Element eleToCan = SIAXMLUtils.getFirtsChildByLocalName(docCopia.getDocumentElement(), nameNode);
			
			Canonicalizer c14n = Canonicalizer.getInstance(canonizada);
			byte[] bCanonicalized = c14n.canonicalizeSubtree(eleToCan);
			
			if (bCanonicalized == null) throw new SIAException("410");
			
			String idElem = SIAXMLUtils.getAttrValue(ele, "Id");
			SIALogger.println(SIALogger.LEV_DEB,"'Canonicalización' de elemento: " + nameNode + " con Id: " + ((null != idElem)? idElem : "No contiene Id"));
			
			return bCanonicalized;

		} catch (GestorDocException eg) {
			throw new SIAException(eg.getMessage());
		} catch (InvalidCanonicalizerException e) {
			throw new SIAException(e, "401");
		}catch (CanonicalizationException e) {
			throw new SIAException(e, "401");
		} catch (RuntimeException e) {
			throw new SIAException(e, "401");
		} 

	}
	
	/**
	 * Kept public as the entry point used by searchAndCanoni. It applies inclusive C14N 1.0
	 * through a namespace-complete copy.
	 */
	public static byte[]  getCanonicalizedC14NElement(Element ele) throws SIAException {
		// Este método debe ser público
		return getCanonicalizedC14NElementOriginal(ele);
	}


	/**
	 * Obtiene el contenido canonicalizado de un elemento del documento segun el algoritmo en el que se puede ver
	 * http://www.w3.org/TR/2001/REC-xml-c14n-20010315<br>
	 * Se usa el algoritmo "Canonical XML Version 1.0" aplicado como transformada sobre el elemento recibido.
	 * 
	 * @param ele Elemento al ctual se quiere obtener su contenido canonicalizado segun c14n
	 * @return Devuelve el contenido canonicalizado y ordenado segun c14n en un <code>byte[]</code>
	 * @throws SIAException si falla la transformada
	 */		
	public static byte[]  getCanonicalizedC14NElementBuena(Element ele) throws SIAException {

		try {
			Transform t = new Transform(ele.getOwnerDocument(), "http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
			XMLSignatureInput xsi = t.performTransform(new XMLSignatureInput(ele));
			return xsi.getBytes();
		} catch (CanonicalizationException e) {
			throw new SIAException(e, "401");
		} catch (InvalidCanonicalizerException e) {
			throw new SIAException(e, "401");
		} catch (TransformationException e) {
			throw new SIAException(e, "401");
		} catch (IOException e) {
			throw new SIAException(e, "401");
		} catch (InvalidTransformException e) {
			throw new SIAException(e, "401");
		} catch (RuntimeException e) {
			throw new SIAException(e, "401");
		}
	}
		


    /**
     * Returns the highest level over all Signature elements in the document, or UNSIGNED when
     * there are none. A malformed signature makes the whole call throw.
     */
    public static int getMaxLevelXades(byte[] bDoc) throws SIAException{
    	
    	Document docXML = null; 
    	ArrayList nodosSignature = null;
    	
    	// Obtenemos el documento original
		try {
			docXML = SIAXMLUtils.byteArrayToDocument(bDoc, false);
			
			// Obtenemos todos los nodos de tipo Signature (obligatorios)
			nodosSignature = SIAXMLUtils.getNodesByName(docXML, "Signature");
		} catch (GestorDocException e) {
			throw new SIAException(e.getMessage());
		}
		
        // Miramos si ya hay firmas
        if (nodosSignature.size() > 0) {
        	int tipoXadesMaximo = UNSIGNED;
	        for(int i = 0, limite = nodosSignature.size(); i < limite; i++) {
				Element nodoSig = (Element)nodosSignature.get(i);
				int signatureType = getSignatureType(nodoSig);
				if (signatureType > tipoXadesMaximo)
					tipoXadesMaximo = signatureType;
			}
	        nodosSignature.clear();
	        return tipoXadesMaximo;
        }
        else {
        	// No hay firmas
        	return UNSIGNED;
        }
    }

    /**
     * Obtiene el tipo de firma de un documento
     */
    public static int getSignatureType(byte[] doc) throws SIAException{
    	
    	Document docSigned = null; 
    	
    	// Obtenemos el documento original
		try {
			docSigned = SIAXMLUtils.byteArrayToDocument(doc, false);
		} catch (GestorDocException e) {
			throw new SIAException(e.getMessage());
		}
		
    	// The signatures come sorted from deepest to shallowest, so the level reported is the one
    	// of the most deeply nested signature.
    	ArrayList nodosSignature = SIAXMLUtils.getSignatureNodesByDeepOrder(docSigned);
		
		SIALogger.println(SIALogger.LEV_DEB,"Obtenidos todos los Signature ordenados de mayor a menor profundidad");
		
		if(nodosSignature.size() > 0){
			return getSignatureType((Element) nodosSignature.get(0));
		}else{
				// A document with no Signature element is error 400, not UNSIGNED, unlike
				// getMaxLevelXades.
				throw new SIAException("400","El documento no contiene firmas");			
		}
		    
    }
	
	/**
	 * Obtiene el tipo de firma de un elemento Signature
	 *
	 * Se efectuan comprobaciones para saber si se corresponde con alguno de los tipos: XMLDSIG, XAdES_BES, XAdES_EPES,
	 * XAdES_T, XADES_C, XADES_X, XADES_X_L o XAdES_A
	 * 
	 * @param signature Elemento Signature en el cual se realizará la comprobación.
	 * @return <code>int</code> Constante con el tipo de firma
	 * @throws SIAException
	 */		
	public static int getSignatureType(Element signature) throws SIAException{
		int iSignatureType = UNSIGNED;
		
		try {

			if(!"Signature".equals(SIAXMLUtils.getNodeLocalName(signature))){   
				return iSignatureType;		//Se sale del método sin necesidad de seguir procesando, no se trata de un elemento Signature por el cual se pueda seguir
			}
				
			//Si seguimos aqui se tratará de una firma XAdES o XMLDSIG al menos.
			//Siempre obligatorios
			if(null != SIAXMLUtils.getFirtsChildByLocalName(signature, "SignedInfo") &&
			   null != SIAXMLUtils.getFirtsChildByLocalName(signature, "SignatureValue") &&
			   null != SIAXMLUtils.getFirtsChildByLocalName(signature, "KeyInfo")){
			   
				/******************************************************
			     * Para saber si se trata de XAdES necesitamos que exista un ds:object que contenga un nodo xades:QualifyingProperties
				 ******************************************************/

				iSignatureType = XMLDSIG;	//La firma es XML Dsig
				Element eleQP = null;		

				ArrayList listObject = SIAXMLUtils.getNodesByLocalName(signature, "Object");
				Element eleObj = null;
				for (int i = 0; i < listObject.size(); i++) {
					eleObj = (Element) listObject.get(i);
					eleQP = SIAXMLUtils.getFirtsChildByLocalName(eleObj, "QualifyingProperties");
					if (eleQP != null) break;
				}
				
				if(null != eleObj){		//Puede darse que la firma no incluya objetos Object (es válido /XMLDSig/)
					eleQP = SIAXMLUtils.getFirtsChildByLocalName(eleObj, "QualifyingProperties");
				}
			    
				if(null == eleQP){		//En caso de ser válido como XMLDsig
			        return iSignatureType;	//No posee xades por lo que es una xmldsig
				}
				
				//Si no posee ni SignedProperties ni UnsignedProperties se considera una XMLDSig
				Element eleUP = SIAXMLUtils.getFirtsChildByLocalName(eleQP, "UnsignedProperties");
			    // A QualifyingProperties without SignedProperties and without UnsignedProperties
			    // is reported as plain XMLDSIG.
			    if(null == SIAXMLUtils.getFirtsChildByLocalName(eleQP, "SignedProperties") && null == eleUP){
			        return iSignatureType;
			    }
			    
			    iSignatureType = XAdES_BES;	//Ya pasado la prueba como BES ya puede actualizar a este tipo.
						
				// The policy is looked for inside SignedSignatureProperties, as getSignaturePolicy does.
				if(null != getSignaturePolicy(signature) ){
					iSignatureType = XAdES_EPES;
				}

		        //Se pasará a comprobar si se trata de XAdES-T para lo que se debe
		        //comprobar la existencia del nodo que indique el sello temporal de la firma.
				if (null == eleUP)
					return iSignatureType;
				
				Element eleUSP = SIAXMLUtils.getFirtsChildByLocalName(eleUP, "UnsignedSignatureProperties");
				if (null == eleUSP)
					return iSignatureType;
	
				// Con uno ya podemos decidir que es un tipo T
				if(null != SIAXMLUtils.getFirtsChildByLocalName(eleUSP, "SignatureTimeStamp"))	
					iSignatureType = XAdES_T;
	
				if (null != SIAXMLUtils.getFirtsChildByLocalName(eleUSP, "CompleteCertificateRefs") || null != SIAXMLUtils.getFirtsChildByLocalName(eleUSP, "CompleteRevocationRefs"))
					iSignatureType = XADES_C;
				
				if (null != SIAXMLUtils.getFirtsChildByLocalName(eleUSP, "SigAndRefsTimeStamp") || null != SIAXMLUtils.getFirtsChildByLocalName(eleUSP, "RefsOnlyTimeStamp")) {
					// Inconsistent structures throw instead of returning a lower level. A
					// SigAndRefs or RefsOnly stamp without C refs is rejected, and so is an
					// ArchiveTimeStamp without X-L values.
					if (iSignatureType != XADES_C)
						throw new SIAException("410", "Firma de documento mal formada. XADES_X sin XADES_C");
					iSignatureType = XADES_X;
				}
				
				if (null != SIAXMLUtils.getFirtsChildByLocalName(eleUSP, "CertificateValues") && null != SIAXMLUtils.getFirtsChildByLocalName(eleUSP, "RevocationValues"))
					iSignatureType = XADES_X_L;
					
				if (null != SIAXMLUtils.getFirtsChildByLocalName(eleUSP, "ArchiveTimeStamp")) {
					if (iSignatureType == XADES_X_L)
						iSignatureType = XAdES_A;
					else 
						throw new SIAException("410", "Firma de documento mal formada. XADES_A sin XADES_X_L");
				}
			}else{
				return iSignatureType;		//No es un elemento Signature por el que se pueda seguir comprobando
			}
					
			return iSignatureType;
			
		} catch (RuntimeException e) {
			throw new SIAException("410", "Error al obtener el tipo de firma del documento");
		}
	}

	/**
	 * Obtiene el elemento SignaturePolicyIdentifier de un elemento Signature, si no posee devuelve null.
	 *
	 * 
	 * @param signature Elemento Signature en el cual se realizará la comprobación.
	 * @return <code>Element</code> Elemento SignaturePolicyIdentifier o null
	 * @throws SIAException
	 */		
	public static Element getSignaturePolicy(Element signature) throws SIAException {
		try {
			if (!"Signature".equals(SIAXMLUtils.getNodeLocalName(signature))) { 
				return null;
			}
				
			//Si seguimos aqui se tratará de una firma XAdES o XMLDSig al menos.
			//Siempre obligatorios
			if(null != SIAXMLUtils.getFirtsChildByLocalName(signature, "SignedInfo") &&
			   null != SIAXMLUtils.getFirtsChildByLocalName(signature, "SignatureValue") &&
			   null != SIAXMLUtils.getFirtsChildByLocalName(signature, "KeyInfo")){
			   
				/******************************************************
			     * Para saber si se trata de XAdES necesitamos que exista un ds:object que contenga un nodo xades:QualifyingProperties
				 ******************************************************/

				Element eleQP = null;		

				ArrayList listObject = SIAXMLUtils.getNodesByLocalName(signature, "Object");
				Element eleObj = null;
				for (int i = 0; i < listObject.size(); i++) {
					eleObj = (Element) listObject.get(i);
					eleQP = SIAXMLUtils.getFirtsChildByLocalName(eleObj, "QualifyingProperties");
					if (eleQP != null) break;
				}
				
				if(null != eleObj){		//Puede darse que la firma no incluya objetos Object (es válido /XMLDSig/)
					eleQP = SIAXMLUtils.getFirtsChildByLocalName(eleObj, "QualifyingProperties");
				}
			    
				if(null == eleQP){		//En caso de ser válido como XMLDsig
			        return null;	//No posee xades por lo que no es un EPES o superior.
				}
				
				//Si se encuentra el elemento SignedProperties se continúa con las pruebas
				Element eleSigP = null;
				
				if (null != eleObj) 
					eleSigP = SIAXMLUtils.getFirtsChildByLocalName(eleQP, "SignedProperties");
			    
				if (null == eleSigP) 
					return null;

				Element eleSigsP = null;
				eleSigsP = SIAXMLUtils.getFirtsChildByLocalName(eleSigP, "SignedSignatureProperties");
				if (null == eleSigsP) return null;
				
				return SIAXMLUtils.getFirtsChildByLocalName(eleSigsP, "SignaturePolicyIdentifier");
			} else {
				return null;		//No es un elemento Signature por el que se pueda seguir comprobando
			}
					
		} catch (RuntimeException e) {
			throw new SIAException("410", "Error al obtener el elemento SignaturePolicyIdentifier");
		}
	}

	/**
	 * Canonicaliza los elementos que se quieren archivar.
	 * En caso de tratarse de uno o más elementos se extraen y se procede a canonicalizar.
	 *  
	 * @param eleDonde Elemento donde se encuentra el elemento que hay que buscar
	 * @param nombreEleBusco Nombre del elemento a buscar dentro de eleDonde
	 * @param vDeIdInclude Vector donde insertar los valores Id necesarios para el elemento Include necesarios para las referencias
	 * @param obligatorioUno Si debe aparecer al menos uno (si no salta una excepción)
	 * @param soloElPrimero Si sólo se ha de buscar el primero
	 * @param rutaRelativaXPath Ruta relativa en caso de que no haya Id
	 * @return Byte[] con los bytes del elemento canonicalizados
	 * @throws SIAException
	 */
	public static byte[] searchAndCanoni(Element eleDonde, String nombreEleBusco, ArrayList vDeIdInclude, boolean obligatorioUno, boolean soloElPrimero, String rutaRelativaXPath) throws SIAException {
		
		byte[] bReturn = null;
		Element eleAct = null;
		NodeList nodosBusco = eleDonde.getChildNodes(); 
    	
		// The ordinal counts only matching siblings, starting at 1, so the XPath step it builds,
		// for example "xades:CertificateValues[2]", selects the second element of that name.
		int indiceNodoCoincidente = 0;
		for (int i = 0, limite = nodosBusco.getLength(); i < limite; i++) {
			if (nodosBusco.item(i).getNodeType() == Node.ELEMENT_NODE) {
				String nombreLocal =  SIAXMLUtils.getNodeLocalName(nodosBusco.item(i));
    		
				if (nombreLocal.equals(nombreEleBusco)) {
					indiceNodoCoincidente++;
    				eleAct = (Element) nodosBusco.item(i);

    				String sUnIdInclude = SIAXMLUtils.getAttrValue(eleAct, "Id");

    				if (vDeIdInclude != null) {
	    				if(null != sUnIdInclude){
	    					SIALogger.println(SIALogger.LEV_DEB,"Usamos Id en el Include: #"+ sUnIdInclude);
	    					// An element with an Id is referenced as "#Id". Otherwise an XPointer
	    					// is built from rutaRelativaXPath plus this element's qualified name
	    					// and ordinal, URL-encoded in UTF-8. If encoding fails, the raw path
	    					// is used.
	    					vDeIdInclude.add("#" + sUnIdInclude);
			    		} else {
			    			// Obtenemos los namespaces de los ascendientes
			    			NamespaceSupport ns = null;
			    			try {
			    				ns = SIAXMLUtils.getNameSpacesNode(SIAXMLUtils.getParent(eleAct,"Signature"),new String[] {"CounterSignature","Signature"});
			    			} catch (GestorDocException eg) {
			    				throw new SIAException(eg.getMessage());
			    			}
			    	    	SIALogger.println(SIALogger.LEV_DEB,"names" + ns.getPrefixes());
			    	    	SIALogger.println(SIALogger.LEV_DEB,"getNamespaceURI" + eleAct.getNamespaceURI());
			    			// Como hemos recibido una ruta relativa hasta el nodo firma tenemos que completarla con
			    			// el nombre del nodo actual y su ordinal
			    			String rutaXPath = "";
			    			rutaXPath = rutaRelativaXPath + eleAct.getNodeName() + "[" + (indiceNodoCoincidente) + "]";
			    			// Hacemos el tema del URLEncode
			    			try {
			    				rutaXPath = LocalURLEncoder.encode(rutaXPath, "UTF-8");
			    				SIALogger.println(SIALogger.LEV_DEB,"Se ha hecho URLEncode sobre XPath. Obtenido: " + rutaXPath);
			    			} catch (UnsupportedEncodingException e) {
			    				SIALogger.println(SIALogger.LEV_DEB,"Problema al realizar el URLEncode de la expresión XPath: " + rutaXPath);
			    			}
			    			String rutaXPointer = "#xpointer(" + rutaXPath + ")";
			    			
			    			SIALogger.println(SIALogger.LEV_DEB,"Usamos XPointer en el Include: " + rutaXPointer);
			    			vDeIdInclude.add(rutaXPointer);
			    		}
    				}
    				
    				// Procedemos a realizar la canonicalización sobre cada elemento válido para almacenarlo en un byte[].
    				byte [] bTempA = getCanonicalizedC14NElement(eleAct);
    				
    				// Con este método se fuerza a unir los dos byte[] de cada iteración (probablemente habrá sólo una).
    				bReturn = SIAXMLUtils.appendBytes(bReturn,bTempA);
    				
    				if (soloElPrimero) break;
    			}
    		}
    	}
    	
    	// When no element matches, the result is null unless obligatorioUno is set, in which case
    	// it throws 410.
    	if (eleAct == null && obligatorioUno) {
    		throw new SIAException("410", "No se encuentra elemento de nombre: " + nombreEleBusco);
    	}
    	return bReturn;
	}
	

	/**
	 * Este método se limita a agregar a vDeIdInclude los URI de los elementos buscados.
	 * Al contrario que en el método searchAndCanoni no canonicaliza los bytes de los elementos sino que solo obtiene su ID ó Xpath de aparición dentro del documento.
	 *  
	 * @param eleDonde Elemento donde se encuentra el elemento que hay que buscar
	 * @param nombreEleBusco Nombre del elemento a buscar dentro de eleDonde
	 * @param vDeIdInclude Vector donde insertar los valores Id necesarios para el elemento Include necesarios para las referencias
	 * @param obligatorioUno Si debe aparecer al menos uno (si no salta una excepción)
	 * @param soloElPrimero Si sólo se ha de buscar el primero
	 * @param rutaRelativaXPath Ruta relativa en caso de que no haya Id
	 * @throws SIAException
	 */
	public static void searchArchiveElement(Element eleDonde, String nombreEleBusco, ArrayList vDeIdInclude, boolean obligatorioUno, boolean soloElPrimero, String rutaRelativaXPath) throws SIAException {
		
		Element eleAct = null;
		NodeList nodosBusco = eleDonde.getChildNodes(); 
    	
		int indiceNodoCoincidente = 0;
		for (int i = 0, limite = nodosBusco.getLength(); i < limite; i++) {
			if (nodosBusco.item(i).getNodeType() == Node.ELEMENT_NODE) {
				String nombreLocal =  SIAXMLUtils.getNodeLocalName(nodosBusco.item(i));
    		
				if (nombreLocal.equals(nombreEleBusco)) {
					indiceNodoCoincidente++;
    				eleAct = (Element) nodosBusco.item(i);

    				String sUnIdInclude = SIAXMLUtils.getAttrValue(eleAct, "Id");

    				if (vDeIdInclude != null) {
	    				if(null != sUnIdInclude){
	    					SIALogger.println(SIALogger.LEV_DEB,"Usamos Id en el Include: #"+ sUnIdInclude);
	    					vDeIdInclude.add("#" + sUnIdInclude);
			    		} else {
			    			// Como hemos recibido una ruta relativa hasta el nodo firma tenemos que completarla con
			    			// el nombre del nodo actual y su ordinal
			    			String rutaXPath = "";
			    			rutaXPath = rutaRelativaXPath + eleAct.getNodeName() + "[" + (indiceNodoCoincidente) + "]";
			    			// Hacemos el tema del URLEncode
			    			try {
			    				rutaXPath = LocalURLEncoder.encode(rutaXPath, "UTF-8");
			    				SIALogger.println(SIALogger.LEV_DEB,"Se ha hecho URLEncode sobre XPath. Obtenido: " + rutaXPath);
			    			} catch (UnsupportedEncodingException e) {
			    				SIALogger.println(SIALogger.LEV_DEB,"Problema al realizar el URLEncode de la expresión XPath: " + rutaXPath);
			    			}
			    			String rutaXPointer = "#xpointer(" + rutaXPath + ")";
			    			
			    			SIALogger.println(SIALogger.LEV_DEB,"Usamos XPointer en el Include: " + rutaXPointer);
			    			vDeIdInclude.add(rutaXPointer);
			    		}
    				}
    				if (soloElPrimero) break;
    			}
    		}
    	}
    	
    	if (eleAct == null && obligatorioUno) {
    		throw new SIAException("410", "No se encuentra elemento de nombre: " + nombreEleBusco);
    	}
	}

	/**
	 * Devuelve el nombre (el resto) introducido para la impresión en el campo de descripción de la Tupla para cada conjunto de tuplas
	 * pertenecientes a un tipo de firma, esos dos campos junto con algún otro elemento se conforman bajo el formato:
	 * "Firma " + resto_Nombre " - "  + tipo_avance + " "  + presencia_Contrafirma + " " + parte_doc_firma
	 * 
	 * @param tipoFirma Tipo de firma al cual se quiere obtener su resto de descripción.
	 * @return Resto del campo de descripción
	 */
	public static String dameNombreFirma(int tipoFirma) {
		String restoNombre = "Desconocido";

		// Values outside XMLDSIG..XAdES_A, UNSIGNED included, give "Desconocido".
		if (XMLDSIG <= tipoFirma && tipoFirma <= XAdES_A) {
			restoNombre = NOMBRES_XADES[tipoFirma];
		}
		
		return restoNombre;
	}

	/**
	 * Función que indica si todas las referencias indicadas en el parámetro referenciasArchivables existen en 
	 * el elemento ultimoArchivado
	 * 
	 * @param ultimoArchivado Elemento del cual se quiere saber si contiene al menos todas y cada una de las 
	 * referencias en referenciasArchivables
	 * @param referenciasArchivables Referencias que se quieren buscar su presencia en el elemento ultimoArchivado
	 * @return <code>boolean</code> indica si todas las referencias existe en el elemento ultimoArchivado 
	 */
	public static boolean existeReferencia(Element ultimoArchivado, ArrayList referenciasArchivables) {

		String referencia;
		for (int i = 0; i < referenciasArchivables.size(); i++) {
			referencia = (String) referenciasArchivables.get(i);
			
			// Every reference must match an Include URI exactly. An empty list returns true.
			if(!SIAXMLUtils.getElementWithAttrEqualValue(ultimoArchivado, "Include", "URI", referencia)){
				//Falta alguna referencia
				return false;
			}
		}
			
		return true;
	}

    /**
     * Adds every regular file under fDir, recursing into subdirectories, in listFiles order.
     * listFiles returns null for a path that is not a readable directory, and the loop then
     * throws.
     */
    public static void getDirNameFiles(File fDir, ArrayList vFicheros) {
    	File[] allFiles = fDir.listFiles();
        for(int i = 0; i < allFiles.length; i++){
            if(allFiles[i].isDirectory()) getDirNameFiles(allFiles[i],vFicheros);
            else vFicheros.add(allFiles[i]);
        }
    }
}
