package es.cylenia.cms.ocsp;

import es.cylenia.conn.ConnectionException;

import java.security.cert.X509Certificate;

/**
 * Interfaz de petición de peticiones a traves de OCSP 
 */
public interface OCSPRequestInterface {
	
    public byte[] getResponseOCSP(X509Certificate[] certificadosAConsultar, X509Certificate[] certCAsDeCertificadosAConsultar) throws OCSPException, ConnectionException;

}
