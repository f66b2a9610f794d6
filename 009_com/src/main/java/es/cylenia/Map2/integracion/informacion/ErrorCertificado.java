/*
 * Stores one certificate identifier alongside two validation result objects, each set and read
 * through plain accessors with no logic linking them.
 */
package es.cylenia.Map2.integracion.informacion;

public class ErrorCertificado {

	private String idCertificado;
	
	/**
	 * Package-private like validacionEstado, so classes in this package can read or write it
	 * without the accessors.
	 */
	ValidacionSimple validacionSimple;
	
	ValidacionEstado validacionEstado;

	public String getIdCertificado() {
		return idCertificado;
	}

	public void setIdCertificado(String idCertificado) {
		this.idCertificado = idCertificado;
	}

	public ValidacionEstado getValidacionEstado() {
		return validacionEstado;
	}

	public void setValidacionEstado(ValidacionEstado validacionEstado) {
		this.validacionEstado = validacionEstado;
	}

	public ValidacionSimple getValidacionSimple() {
		return validacionSimple;
	}

	public void setValidacionSimple(ValidacionSimple validacionSimple) {
		this.validacionSimple = validacionSimple;
	}

	
}
