/*
 * Builds an OCSP request for a batch of certificates, optionally signs it, and sends it over HTTP
 * to a fixed URL. The constructors only store the requestor certificate and key, the responder URL
 * and an optional proxy host and port. getResponseOCSP then reads these fields on every call. It
 * pairs each queried certificate with its issuer by index, adds one entry per pair, and signs the
 * request only when both credentials were supplied. The encoded request goes to
 * Connect.sendOCSPRequestHTTP, and its result is returned as is.
 */
package es.cylenia.cms.ocsp;

import es.cylenia.conn.Connect;
import es.cylenia.conn.ConnectionException;
import es.cylenia.core.utils.SIALogger;

import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.X509Certificate;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cert.ocsp.CertificateID;
import org.bouncycastle.cert.ocsp.OCSPReqBuilder;
import org.bouncycastle.cert.ocsp.jcajce.JcaCertificateID;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

/**
 * Implementación de la interfaz de petición de peticiones a traves de OCSP 
 */
public class OCSPRequest implements OCSPRequestInterface{
	
	/**
	 * Requestor credentials: requests are signed only when both this certificate and this key are
	 * non-null; otherwise they are sent unsigned.
	 */
	private X509Certificate certConPermisoConsultaOCSP=null;
	private PrivateKey claveDeCertConPermisoConsultaOCSP=null;
	
	/**
	 * Signing is done through the provider registered under this name, which getResponseOCSP adds
	 * on demand.
	 */
	private static final String algFirmaPeticion = "SHA1WITHRSA";
	private static final String proveedorCriptografico = "BC";
	private String urlOCSP=null;;
	private String proxy=null;
	private String puerto=null;
	
	
	
	/**
	 * Passes null credentials, so every request built by this instance is unsigned.
	 */
	public OCSPRequest(String urlPeticionOCSP) throws OCSPException{
		this (null,null, null, urlPeticionOCSP);
	}
	
	
	public OCSPRequest(X509Certificate userOCSP, PrivateKey keyUserOCSP, X509Certificate certOCSP,  
			String urlPeticionOCSP) throws OCSPException{
	
	SIALogger.iniMetodo();
		
			try {
				certConPermisoConsultaOCSP=userOCSP;
				claveDeCertConPermisoConsultaOCSP=keyUserOCSP;
				
			
				// The URL is assigned and checked in the same step, so a null URL fails
				// construction instead of failing later at send time.
				if(null==(urlOCSP=urlPeticionOCSP)){
					throw new OCSPException(new Exception("No se ha facilitado URL sobre la que realizar la petici\u00c3\u00b3n OCSP"));
				}
				
			} catch (Exception e) {
				throw new OCSPException(e);
			}
			
			
	}
	
	/** Como el anterior, enviando la peticion a traves del proxy y puerto dados (null o vacio: sin proxy). */
	public OCSPRequest(X509Certificate userOCSP, PrivateKey keyUserOCSP, X509Certificate certOCSP,  
			String urlPeticionOCSP, String proxy, String puerto) throws OCSPException{
		this(userOCSP, keyUserOCSP, certOCSP, urlPeticionOCSP);
		this.proxy = proxy;
		this.puerto = puerto;
	}
	
    @Override
    public byte[] getResponseOCSP(X509Certificate[] certificadosAConsultar, X509Certificate[] certCAsDeCertificadosAConsultar) throws OCSPException, ConnectionException{
		byte[] peticion;
		try {
			// Registers BouncyCastle only when no provider named "BC" exists, so repeated calls do
			// not stack providers, and the signer built below can find it.
			if (Security.getProvider(proveedorCriptografico) == null) Security.addProvider(new BouncyCastleProvider());
			OCSPReqBuilder gen = new OCSPReqBuilder();
			// Entry i pairs certificate i with issuer i, so the issuer array needs at least as
			// many elements; a shorter one throws inside the try and surfaces as OCSPException.
			for (int i = 0; i < certificadosAConsultar.length; i++) {
				gen.addRequest(new JcaCertificateID(new JcaDigestCalculatorProviderBuilder().build().get(CertificateID.HASH_SHA1),
						certCAsDeCertificadosAConsultar[i], certificadosAConsultar[i].getSerialNumber()));
			}
			// Both credentials are needed; with only one of them set, the request falls through to
			// the unsigned branch.
			if (null != certConPermisoConsultaOCSP && null != claveDeCertConPermisoConsultaOCSP) {
				// Peticion firmada por el usuario con permiso de consulta
				gen.setRequestorName(new JcaX509CertificateHolder(certConPermisoConsultaOCSP).getSubject());
				// Signs with the requestor key and attaches the requestor certificate, whose
				// subject was also set as the requestor name above.
				peticion = gen.build(new JcaContentSignerBuilder(algFirmaPeticion).setProvider(proveedorCriptografico).build(claveDeCertConPermisoConsultaOCSP),
						new X509CertificateHolder[] {new JcaX509CertificateHolder(certConPermisoConsultaOCSP)}).getEncoded();
			} else {
				peticion = gen.build().getEncoded();
			}
		} catch (Exception e) {
			throw new OCSPException(e);
		}
		// Build and encoding errors were already wrapped as OCSPException; from here, transport
		// failures reach the caller as ConnectionException.
		SIALogger.println(SIALogger.LEV_DEB, "Enviando peticion OCSP a " + urlOCSP);
		return Connect.sendOCSPRequestHTTP(peticion, urlOCSP, proxy, puerto);
    }

}
