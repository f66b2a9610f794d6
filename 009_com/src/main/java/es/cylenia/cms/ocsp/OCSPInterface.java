package es.cylenia.cms.ocsp;

import es.cylenia.core.exceptions.SIAException;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;

/***************************************************
 * <pre>
 * Implementación para validar estados de revocación de certificados a partir de
 * su OCSP.
 * 
 * <br>Responsabilidades: Realizar todas las validaciones necesarias al OCSP
 * 
 * <br>
 * </pre>
 ****************************************************/
public interface OCSPInterface {

	/**
	 * Valida la estructura básica del OCSP.
	 * @param respOCSP Respuesta OCSP en bytes
	 * @throws OCSPException Excepcion OCSP que no puede contener el byte[] como OCSP
	 */
	public void init(byte[] respOCSP) throws OCSPException;
	
	/**
	 * Devuelve el byte[] (ocsp) usado en la creación.
	 * @return byte[] correspondiente a un ocsp.
	 */
	public byte[] getEncoded();

	/** Verifica que la respuesta en sí es válida. 
	 * @param certificadoDelOCSP	Certificado al cual se le debe verificar si esta 
	 * en la parte de certificados del ocsp.
	 * @param confianza indica si el certificado del OCSP se considera de confianza
	 *  */
	public void verify(X509Certificate certificadoDelOCSP, Date current, boolean confianza) throws OCSPException;

	/** Verifica que la respuesta en sí es válida. 
	 * @param certificadosDelOCSP	Certificados historicos con los que se debe verificar si estan 
	 * en la parte de certificados del ocsp.
	 * @param confianza indica si el certificado del OCSP se considera de confianza */
	public void verify(ArrayList certificadosDelOCSP,Date current, boolean confianza) throws OCSPException;

	/***
	 * Obtiene la cadena referente al sujeto que  responde al ocsp.
	 * @return	Cadena que representa el sujeto
	 */
	public String getResponderID() throws OCSPException, SIAException;

	/**
	 * Devuelve en un byte[] el ResonderID del OCSP.
	 * @return byte[] correspondiente al ResponderID en formato dupo byte[]
	 */
	public byte[] getResponderID_bytes() throws SIAException;

	/**
	 * Devuelve la fecha en la que se produjo el OCSP.
	 * @return Fecha en la que se generó el OCSP
	 */
	public Date getProducedAt() throws OCSPException;

	/***
	 * Devuelve todos los certificados contenidos en la respuesta.
	 * @return Array de certificados contenidos en la respuesta OCSP
	 */
	public X509Certificate[] getCertificateList() throws OCSPException;

	/**
	 * Comprueba que existe el certificado en el OCSP
	 * @param cert	Certificado a localizar.
	 * @param certCA Certificado que es el emisor del certificado a buscar.
	 * @return Boolean, true indica que el certificado se encuentra en el OCSP.
	 */
	public boolean existCertificateStatus(X509Certificate cert,X509Certificate certCA) throws OCSPException;

	/**
	 *  Verifica el estado de revocación de un certificado.
	 *  @param cert		Certificado a consultar.
	 *  @param certCA 	Certificado que es el emisor del certificado a buscar.
	 *  @param current 	(Date) fecha de referencia para considerar revocado un certificado
	 *  o bien período de validez de la respuesta. Si es null toma como referencia la fecha actual.
	 *  @param verifyDateResp (boolean) value que indica si la verificación debe hacer
	 *  énfasis en el período de validez de la respuesta o sólo en verificar la fecha de revocación
	 *  del certificado (true indica que debe validarse el período de la respuesta).
	 *  @throws OCSPException Excepción de OCSP
	 */
	public void verifyCertificate(X509Certificate cert, X509Certificate certCA, Date current,boolean verifyDateResp) throws OCSPException;

	/***
	 * Este método devuelve el certificado del servidor OCPS 
	 * si se da el caso que está incluído en la respuesta.
	 * @return Certificado del servidor OCSP.
	 */
	public X509Certificate getOCSPServerCertificate() throws OCSPException;
}
