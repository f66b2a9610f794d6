package es.cylenia.cms.ocsp;

import es.cylenia.conn.ConnectionException;
import es.cylenia.core.utils.SIALogger;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * Implementación de la interfaz de petición de peticiones a traves de OCSP 
 */
public class OCSPRequest implements OCSPRequestInterface{
	
	private X509Certificate certConPermisoConsultaOCSP=null;
	private PrivateKey claveDeCertConPermisoConsultaOCSP=null;
	
	private static final String algFirmaPeticion = "SHA1WITHRSA";
	private static final String proveedorCriptografico = "BC";
	private String urlOCSP=null;;
	
	
	
	public OCSPRequest(String urlPeticionOCSP) throws OCSPException{
		this (null,null, null, urlPeticionOCSP);
	}
	
	
	public OCSPRequest(X509Certificate userOCSP, PrivateKey keyUserOCSP, X509Certificate certOCSP,  
			String urlPeticionOCSP) throws OCSPException{
	
	SIALogger.iniMetodo();
		
			try {
				certConPermisoConsultaOCSP=userOCSP;
				claveDeCertConPermisoConsultaOCSP=keyUserOCSP;
				
			
				if(null==(urlOCSP=urlPeticionOCSP)){
					throw new OCSPException(new Exception("No se ha facilitado URL sobre la que realizar la petici\u00c3\u00b3n OCSP"));
				}
				
			} catch (Exception e) {
				throw new OCSPException(e);
			}
			
			
	}
	
	
    @Override
    public byte[] getResponseOCSP(X509Certificate[] certificadosAConsultar, X509Certificate[] certCAsDeCertificadosAConsultar) throws OCSPException, ConnectionException{
		return null;    
    }

}
