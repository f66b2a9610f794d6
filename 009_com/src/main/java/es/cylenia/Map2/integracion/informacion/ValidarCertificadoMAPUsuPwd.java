package es.cylenia.Map2.integracion.informacion;

import es.cylenia.core.exceptions.SIAException;

/**
 * Client of the MAP certificate information service with user and password authentication.
 * That service is not part of this program: every call is refused.
 */
public class ValidarCertificadoMAPUsuPwd {

	private String subject;
	private String id;

	public ValidarCertificadoMAPUsuPwd(String subject, String id) {
		this.subject = subject;
		this.id = id;
	}

	public InformacionValidacionCertificado obtenerInfoCertificado(String b64Certificado, OrdenValidacion orden,
			String fichIniCA) throws SIAException {
		throw new SIAException("502", "Servicio MAP no disponible (" + orden.getEndPoint() + ") para " + subject + " / " + id);
	}
}
