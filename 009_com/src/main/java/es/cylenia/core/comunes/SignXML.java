/*
 * Signs XML documents with a private key taken from a PKCS#12 store, and strips archive timestamps
 * from XML that is already signed. firmarDocXML loads the key, parses the input, registers Id
 * attributes so that "#id" references resolve, and appends a new Signature element to the root. It
 * then adds the references and, for XAdES, a QualifyingProperties object whose SignedProperties is
 * itself referenced, before signing and serializing. reducirDocumento works on the signatures from
 * the deepest outward and deletes ArchiveTimeStamp and TimeStampValidationData from each
 * UnsignedSignatureProperties.
 */
package es.cylenia.core.comunes;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.signpol.bean.SPInfo;
import es.cylenia.core.utils.SIALogger;
import es.cylenia.core.xml.utils.SIAXMLUtils;
import es.cylenia.core.xml.utils.SIAXadesUtils;

import ip2.gdoc.core.excepciones.GestorDocException;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.security.Init;
import org.apache.xml.security.algorithms.MessageDigestAlgorithm;
import org.apache.xml.security.c14n.Canonicalizer;
import org.apache.xml.security.signature.ObjectContainer;
import org.apache.xml.security.signature.XMLSignature;
import org.apache.xml.security.transforms.Transforms;
import org.apache.xml.security.utils.Constants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SignXML {

	/**
	 * The same namespace declares the xades prefix and drives the later namespace lookup of
	 * SignedProperties, so both uses must agree.
	 */
	private static final String XADES_NS = "http://uri.etsi.org/01903/v1.3.2#";
	public SignXML(String iniCAs) {
	}
	
	/**
	* Firma XML (XMLDSig, o XAdES-BES/EPES cuando tipoFirma es mayor que 0) con la clave del almacen PKCS#12:
	* referencia cada Id de ids (o el documento entero, firma envuelta, si no hay ids o el unico es "") y, en XAdES, las
	* SignedProperties; la firma se anade al elemento raiz.
	* @return el documento firmado en la codificacion encodingDoc
	* @throws SIAException 247 si no hay clave en el PKCS#12, 410 si falla la firma
	*/
	public byte[] firmarDocXML(byte[] datosbytes, String[] ids, String rutaP12, String pwdP12, boolean firmaSerie,
			int tipoFirma, boolean servidor, String papelFirmante, String description, String mimeType, 
			String encoding, HashMap serviciosTS, String p12TS, String pwdP12TS, 
			String encodingDoc, String nombreClaveFirma, String nombreClaveTS, 
			int interfazFirma, SPInfo spInfo, boolean confEPES, String algoritmo) throws SIAException {
		// clave and cert come from the same alias; if clave is still null after the loop, no key
		// entry matched.
		PrivateKey clave = null;
		java.security.cert.X509Certificate cert = null;
		// Any failure opening or reading the store, such as a missing file or a wrong password,
		// becomes code 247.
		try (InputStream in = new FileInputStream(rutaP12)) {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(in, pwdP12.toCharArray());
			// The loop stops at the first match; when nombreClaveFirma is null, the first key
			// entry in enumeration order is used.
			for (Enumeration e = ks.aliases(); e.hasMoreElements() && clave == null;) {
				String alias = (String) e.nextElement();
				if (ks.isKeyEntry(alias) && (nombreClaveFirma == null || nombreClaveFirma.equals(alias))) {
					// The key is read with the store password, so both passwords must be the same.
					clave = (PrivateKey) ks.getKey(alias, pwdP12.toCharArray());
					cert = (java.security.cert.X509Certificate) ks.getCertificate(alias);
				}
			}
		} catch (Exception e) {
			throw new SIAException(e, "247");
		}
		if (clave == null) throw new SIAException("247");
		try {
			// The Santuario library must be initialised before any XMLSignature, Transforms or
			// Canonicalizer use.
			Init.init();
			// For example, "sha1withRSA" becomes "SHA1WITHRSA" and selects RSA-SHA1 with SHA-1
			// digests; null or "SHA256" selects RSA-SHA256 with SHA-256; one choice covers the
			// signature and every reference.
			boolean sha1 = algoritmo != null && algoritmo.toUpperCase().startsWith("SHA1");
			String algFirma = sha1 ? XMLSignature.ALGO_ID_SIGNATURE_RSA_SHA1 : XMLSignature.ALGO_ID_SIGNATURE_RSA_SHA256;
			String digest = sha1 ? MessageDigestAlgorithm.ALGO_ID_DIGEST_SHA1 : MessageDigestAlgorithm.ALGO_ID_DIGEST_SHA256;
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Namespace awareness is needed for the getElementsByTagNameNS calls on ds:Signature
			// and xades:SignedProperties.
			dbf.setNamespaceAware(true);
			Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(datosbytes));
			// This must run before sign(), because the "#id" references are resolved at signing
			// time.
			registrarIds(doc.getDocumentElement());
			// For example, a document that already holds one ds:Signature anywhere gives num "2",
			// and so Signature2 and SignedProperties2.
			String num = String.valueOf(doc.getElementsByTagNameNS(Constants.SignatureSpecNS, "Signature").getLength() + 1);

			XMLSignature sig = new XMLSignature(doc, "", algFirma, Canonicalizer.ALGO_ID_C14N_OMIT_COMMENTS);
			sig.setId("Signature" + num);
			// The signature sits inside the signed document, which is why the whole-document
			// reference needs the enveloped transform to leave it out of the digest.
			doc.getDocumentElement().appendChild(sig.getElement());
			// A null array, an empty array or a single "" all select the whole-document reference.
			if (ids == null || ids.length == 0 || (ids.length == 1 && "".equals(ids[0]))) {
				Transforms t = new Transforms(doc);
				t.addTransform(Transforms.TRANSFORM_ENVELOPED_SIGNATURE);
				t.addTransform(Transforms.TRANSFORM_C14N_OMIT_COMMENTS);
				sig.addDocument("", t, digest);
			} else {
				for (int i = 0; i < ids.length; i++) {
					Transforms t = new Transforms(doc);
					t.addTransform(Transforms.TRANSFORM_C14N_OMIT_COMMENTS);
					// For example, "datos" becomes "#datos"; an id that matches no registered
					// attribute makes sign() fail, which is reported as 410.
					sig.addDocument(ids[i].startsWith("#") ? ids[i] : "#" + ids[i], t, digest);
				}
			}
			if (tipoFirma > SIAXadesUtils.XMLDSIG) {
				// Las propiedades XAdES se construyen con SIAXadesUtils y se pasan al documento con espacios de nombres
				Hashtable htDataXades = new Hashtable();
				htDataXades.put("SigningTime", SIAXadesUtils.getDateString(new Date()));
				htDataXades.put("SigningCertificate", cert.getEncoded());
				// ClaimedRole is added only when the role is non-empty.
				if (papelFirmante != null && papelFirmante.length() > 0) htDataXades.put("ClaimedRole", papelFirmante);
				// Prefixed names and xmlns attributes are written as plain text here; serializing
				// to UTF-8 and reparsing with the namespace-aware factory gives the elements real
				// namespaces before import.
				Document aux = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
				Element eleQP = aux.createElement("xades:QualifyingProperties");
				eleQP.setAttribute("xmlns:xades", XADES_NS);
				eleQP.setAttribute("xmlns:ds", Constants.SignatureSpecNS);
				eleQP.setAttribute("Target", "#Signature" + num);
				aux.appendChild(eleQP);
				SIAXadesUtils.addSignedProperties(eleQP, "xades", "ds", num, tipoFirma, htDataXades, spInfo, confEPES, digest);
				Document qp = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(SIAXMLUtils.docToBinary(aux, "UTF-8")));
				ObjectContainer obj = new ObjectContainer(doc);
				// A deep copy is made, because nodes from another Document cannot be appended
				// directly.
				obj.appendChild(doc.importNode(qp.getDocumentElement(), true));
				sig.appendObject(obj);
				// item(0) assumes that addSignedProperties created a SignedProperties element; the
				// reference below expects its Id to be SignedProperties plus num.
				Element sp = (Element) obj.getElement().getElementsByTagNameNS(XADES_NS, "SignedProperties").item(0);
				// Id is marked as an ID attribute so that "#SignedProperties"+num resolves during
				// sign().
				sp.setIdAttributeNS(null, "Id", true);
				Transforms t = new Transforms(doc);
				t.addTransform(Transforms.TRANSFORM_C14N_OMIT_COMMENTS);
				// The Type URI marks this reference as pointing at XAdES SignedProperties.
				sig.addDocument("#SignedProperties" + num, t, digest, null, "http://uri.etsi.org/01903#SignedProperties");
			}
			sig.addKeyInfo(cert);
			// sign() digests every reference added above and then signs SignedInfo, so all
			// addDocument calls must come first.
			sig.sign(clave);
			SIALogger.println(SIALogger.LEV_DEB, "Documento XML firmado por " + cert.getSubjectX500Principal().getName());
			return SIAXMLUtils.docToBinary(doc, encodingDoc);
		} catch (SIAException e) {
			throw e;
		} catch (Exception e) {
			throw new SIAException(e, "410");
		}
	}

	/** Marca como Id los atributos Id/ID/id, para que las referencias "#id" los encuentren. */
	public static void registrarIds(Element ele) {
		String[] nombres = {"Id", "ID", "id"};
		for (int i = 0; i < nombres.length; i++) {
			// Only attributes with no namespace are checked, and only those that are present are
			// marked as IDs.
			if (ele.hasAttributeNS(null, nombres[i])) ele.setIdAttributeNS(null, nombres[i], true);
		}
		// The method recurses into child elements only; text and other nodes are skipped.
		for (Node n = ele.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) registrarIds((Element) n);
		}
	}
	
	/**
	 * Reduce un documento firmado XML dejándolo en su forma más básica.
	 * Elimina los TimeStampValidationData, ArchiveTimeStamp 
	 * @param bDoc Array de bytes con el documento firmado XML a reducir
     * @param encoding Encoding del documento (por ejemplo ISO-8859-1 o UTF8)
	 * @return Documento reducido
	 * @throws SIAException
	 */
  	public byte[] reducirDocumento(byte[] bDoc, String encoding) throws SIAException {
  		
		byte[] bReturn = null;
		Document docSigned = null;

		try {
			docSigned = SIAXMLUtils.byteArrayToDocument(bDoc, false);

			// Working deepest first handles nested signatures before the ones that enclose them.
			ArrayList nodosSignature = SIAXMLUtils.getSignatureNodesByDeepOrder(docSigned);
			SIALogger.println(SIALogger.LEV_DEB, "Obtenidos todos los Signature ordenados de mayor a menor profundidad");
	  		if (nodosSignature.size() <= 0)
	    	{
				SIALogger.println(SIALogger.LEV_DEB, "El documento no contiene firmas");
	    		// With no signatures, the input array itself is returned without being
	    		// reserialized.
	    		return bDoc;
	    	}
	       int sizeNodosSignature = nodosSignature.size();
	        for (int i = 0; i < sizeNodosSignature; i++) {
	            Element sigElement = (Element) nodosSignature.get(i);
	            Element eleQP = null;
	            // el object puede ser el hijo de signature o puede ser el descendiente
	            Element eleObj = SIAXMLUtils.getDsObject(sigElement);
	            // If no ds:Object child is found, this falls back to the first descendant named
	            // Object in any namespace.
	            if (eleObj == null) eleObj = SIAXMLUtils.getFirtsElementByLocalName(sigElement, "Object"); 
		        if (null != eleObj) eleQP  = SIAXMLUtils.getFirtsChildByLocalName(eleObj, "QualifyingProperties");
		        Element eleUP = SIAXMLUtils.getFirtsChildByLocalName(eleQP, "UnsignedProperties");
		        Element eleUSP = SIAXMLUtils.getFirtsChildByLocalName(eleUP, "UnsignedSignatureProperties");
	  	        
	        	// Deletion repeats until no child with that name remains.
	        	while (null != SIAXMLUtils.getFirtsChildByLocalName(eleUSP, "ArchiveTimeStamp"))
	            {
	                SIAXMLUtils.deleteNodesHijoByName(eleUSP, "ArchiveTimeStamp");
	            }
	        	while (null != SIAXMLUtils.getFirtsChildByLocalName(eleUSP, "TimeStampValidationData"))
	            {
	                SIAXMLUtils.deleteNodesHijoByName(eleUSP, "TimeStampValidationData");
	            }
	        }
	    	nodosSignature.clear();
			bReturn = SIAXMLUtils.docToBinary(docSigned, encoding);
	    	return bReturn;
		}
		catch (GestorDocException eg) {
			throw (new SIAException(eg.getMessage()));
		}
  	}
}
