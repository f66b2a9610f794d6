package es.cylenia.comunes;

/**
 * What the visualisation of a signed document gives back: the signed content with its title, file
 * name and MIME types (of the content and of its container).
 */
public class VisualizacionInfo {

	private String titulo;
	private String fileName;
	private byte[] contenido;
	private String mime;
	private String mimeContinente;

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getFileName() {
		return fileName;
	}

	public void estableceNombreAttrFileName(String fileName) {
		this.fileName = fileName;
	}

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

	public String getMimeContinente() {
		return mimeContinente;
	}

	public void setMimeContinente(String mimeContinente) {
		this.mimeContinente = mimeContinente;
	}
}
