package es.cylenia.comunes;

/**
 * A stored document as the service returns it: content, MIME type, whether it is signed and
 * whether its signatures are correct, and its XAdES type.
 */
public class InfoDocumento {

	private byte[] contenido;
	private String mime;
	private Boolean firma;
	private Boolean correcta;
	private Integer tipoxades;

	public byte[] getContenido() {
		return contenido;
	}

	public void setContenido(byte[] contenido) {
		this.contenido = contenido;
	}

	public String getMime() {
		return mime;
	}

	public void setMime(String mime) {
		this.mime = mime;
	}

	public Boolean getFirma() {
		return firma;
	}

	public void setFirma(Boolean firma) {
		this.firma = firma;
	}

	public Boolean getCorrecta() {
		return correcta;
	}

	public void setCorrecta(Boolean correcta) {
		this.correcta = correcta;
	}

	public Integer getTipoxades() {
		return tipoxades;
	}

	public void setTipoxades(Integer tipoxades) {
		this.tipoxades = tipoxades;
	}
}
