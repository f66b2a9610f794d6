/*
 * Holds an end_point, a subject and an id, all set by the constructor through the public setters.
 * validarCertificado and obtenerInfoCertificado take b64Certificado and cifrado strings and return
 * an InformacionValidacionCertificado, declaring SIAException.
 */
package es.cylenia.Map2.integracion.informacion;

import es.cylenia.core.exceptions.SIAException;

public class ValidarCertificadoIGAE {

	private String end_point;
	private String id;
	private String subject;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public ValidarCertificadoIGAE(String endPoint, String subject, String id) {
		this.setEnd_point(endPoint);
		this.setSubject(subject);
		this.setId(id);
	}

	private InformacionValidacionCertificado invokeWSValidarCertificado (String b64Certificado, String cifrado) throws SIAException {
		return null;
	}
	private InformacionValidacionCertificado invokeWSValidarCertificadoInfo (String b64Certificado, String cifrado) throws SIAException {
		return null;
	}


	/**
	 * Delegates to the private invokeWSValidarCertificado with the same two arguments and returns
	 * its result as is.
	 */
	public InformacionValidacionCertificado validarCertificado (String b64Certificado, String cifrado) throws SIAException {
		return invokeWSValidarCertificado (b64Certificado, cifrado);
	}
	public InformacionValidacionCertificado obtenerInfoCertificado (String b64Certificado, String cifrado) throws SIAException {
		return null;
	}

	public String getEnd_point() {
		return end_point;
	}

	public void setEnd_point(String end_point) {
		this.end_point = end_point;
	}


}
