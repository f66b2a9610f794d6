package ip2.gdoc.core.beans;

/**
 * Plain holder for the input, original input and output files of a document with their MIME types,
 * names and extensions, plus its signatures as XML and HTML text.
 */
public class DocumentoVista {

	/**
	 * The byte arrays are held by reference: the getters return the stored array itself, so a
	 * caller that changes it changes this object's state.
	 */
	private byte[] ficheroEntrada;
	/**
	 * Kept apart from ficheroEntrada so that both an original and a current input can be held,
	 * each with its own MIME type.
	 */
	private byte[] ficheroEntradaOriginal;
	private byte[] ficheroSalida;
	/**
	 * Signatures are kept as text in two forms, XML and HTML; neither setter checks that the other
	 * is filled in.
	 */
	private String firmasXML;
	private String firmasHTML;
	private String tipoMimeFicheroEntrada;
	private String tipoMimeFicheroEntradaOriginal;
	private String tipoMimeFicheroSalida;
	/**
	 * Name and extension are separate fields, and nothing here keeps them consistent with each
	 * other or with the MIME type.
	 */
	private String nombreFicheroEntrada;

	private String extensionFicheroEntrada;
	private String nombreFicheroSalida;
	private String extensionFicheroSalida;

	/**
	 * @see #ficheroEntrada
	 * @return the ficheroEntrada
	 */
	public byte[] getFicheroEntrada() {
		// May be null until the setter is called; no field has a default.
		return ficheroEntrada;
	}
	/**
	 * @see #ficheroEntrada
	 * @param ficheroEntrada the ficheroEntrada to set
	 */
	public void setFicheroEntrada(byte[] ficheroEntrada) {
		this.ficheroEntrada = ficheroEntrada;
	}
	/**
	 * @see #ficheroEntradaOriginal
	 * @return the ficheroEntradaOriginal
	 */
	public byte[] getFicheroEntradaOriginal() {
		return ficheroEntradaOriginal;
	}
	/**
	 * @see #ficheroEntradaOriginal
	 * @param ficheroEntradaOriginal the ficheroEntradaOriginal to set
	 */
	public void setFicheroEntradaOriginal(byte[] ficheroEntradaOriginal) {
		this.ficheroEntradaOriginal = ficheroEntradaOriginal;
	}
	/**
	 * @see #ficheroSalida
	 * @return the ficheroSalida
	 */
	public byte[] getFicheroSalida() {
		return ficheroSalida;
	}
	/**
	 * @see #ficheroSalida
	 * @param ficheroSalida the ficheroSalida to set
	 */
	public void setFicheroSalida(byte[] ficheroSalida) {
		this.ficheroSalida = ficheroSalida;
	}
	/**
	 * @see #firmasXML
	 * @return the firmasXML
	 */
	public String getFirmasXML() {
		return firmasXML;
	}
	/**
	 * @see #firmasXML
	 * @param firmasXML the firmasXML to set
	 */
	public void setFirmasXML(String firmasXML) {
		this.firmasXML = firmasXML;
	}
	/**
	 * @see #firmasHTML
	 * @return the firmasHTML
	 */
	public String getFirmasHTML() {
		return firmasHTML;
	}
	/**
	 * @see #firmasHTML
	 * @param firmasHTML the firmasHTML to set
	 */
	public void setFirmasHTML(String firmasHTML) {
		this.firmasHTML = firmasHTML;
	}
	/**
	 * @see #tipoMimeFicheroEntrada
	 * @return the tipoMimeFicheroEntrada
	 */
	public String getTipoMimeFicheroEntrada() {
		return tipoMimeFicheroEntrada;
	}
	/**
	 * @see #tipoMimeFicheroEntrada
	 * @param tipoMimeFicheroEntrada the tipoMimeFicheroEntrada to set
	 */
	public void setTipoMimeFicheroEntrada(String tipoMimeFicheroEntrada) {
		this.tipoMimeFicheroEntrada = tipoMimeFicheroEntrada;
	}
	/**
	 * @see #tipoMimeFicheroSalida
	 * @return the tipoMimeFicheroSalida
	 */
	public String getTipoMimeFicheroSalida() {
		return tipoMimeFicheroSalida;
	}
	/**
	 * @see #tipoMimeFicheroSalida
	 * @param tipoMimeFicheroSalida the tipoMimeFicheroSalida to set
	 */
	public void setTipoMimeFicheroSalida(String tipoMimeFicheroSalida) {
		this.tipoMimeFicheroSalida = tipoMimeFicheroSalida;
	}
	/**
	 * @see #tipoMimeFicheroEntradaOriginal
	 * @return the tipoMimeFicheroEntradaOriginal
	 */
	public String getTipoMimeFicheroEntradaOriginal() {
		return tipoMimeFicheroEntradaOriginal;
	}
	/**
	 * @see #tipoMimeFicheroEntradaOriginal
	 * @param tipoMimeFicheroEntradaOriginal the tipoMimeFicheroEntradaOriginal to set
	 */
	public void setTipoMimeFicheroEntradaOriginal(
			String tipoMimeFicheroEntradaOriginal) {
		this.tipoMimeFicheroEntradaOriginal = tipoMimeFicheroEntradaOriginal;
	}
	/**
	 * @see #nombreFicheroEntrada
	 * @return the nombreFicheroEntrada
	 */
	public String getNombreFicheroEntrada() {
		return nombreFicheroEntrada;
	}
	/**
	 * @see #nombreFicheroEntrada
	 * @param nombreFicheroEntrada the nombreFicheroEntrada to set
	 */
	public void setNombreFicheroEntrada(String nombreFicheroEntrada) {
		this.nombreFicheroEntrada = nombreFicheroEntrada;
	}
	/**
	 * @see #extensionFicheroEntrada
	 * @return the extensionFicheroEntrada
	 */
	public String getExtensionFicheroEntrada() {
		return extensionFicheroEntrada;
	}
	/**
	 * @see #extensionFicheroEntrada
	 * @param extensionFicheroEntrada the extensionFicheroEntrada to set
	 */
	public void setExtensionFicheroEntrada(String extensionFicheroEntrada) {
		this.extensionFicheroEntrada = extensionFicheroEntrada;
	}
	/**
	 * @see #nombreFicheroSalida
	 * @return the nombreFicheroSalida
	 */
	public String getNombreFicheroSalida() {
		return nombreFicheroSalida;
	}
	/**
	 * @see #nombreFicheroSalida
	 * @param nombreFicheroSalida the nombreFicheroSalida to set
	 */
	public void setNombreFicheroSalida(String nombreFicheroSalida) {
		this.nombreFicheroSalida = nombreFicheroSalida;
	}
	/**
	 * @see #extensionFicheroSalida
	 * @return the extensionFicheroSalida
	 */
	public String getExtensionFicheroSalida() {
		return extensionFicheroSalida;
	}
	/**
	 * @see #extensionFicheroSalida
	 * @param extensionFicheroSalida the extensionFicheroSalida to set
	 */
	public void setExtensionFicheroSalida(String extensionFicheroSalida) {
		this.extensionFicheroSalida = extensionFicheroSalida;
	}


}
