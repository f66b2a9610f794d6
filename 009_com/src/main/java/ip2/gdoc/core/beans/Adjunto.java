package ip2.gdoc.core.beans;

import java.io.Serializable;

/**
 * Serializable bean for one attachment; the byte array is stored and returned as the same
 * reference, so changes by a caller show through.
 */
public class Adjunto implements Serializable{
	
	private String tipoAdjunto;
	private String encodingAdjunto;
	private String compresionAdjunto;
	private String descripcion;
	private byte[] data;
	
	/**
	 * No argument is checked; any field, including data, may be null.
	 */
	public Adjunto(String tipoAdjunto, String encodingAdjunto, String compresionAdjunto, String descripcion, byte[] data){
		this.tipoAdjunto = tipoAdjunto;
		this.encodingAdjunto = encodingAdjunto;
		this.compresionAdjunto = compresionAdjunto;
		this.descripcion = descripcion;
		this.data = data;
	}
	
	/**
	 * @return the tipoAdjunto
	 */
	public String getTipoAdjunto() {
		return tipoAdjunto;
	}
	/**
	 * @param tipoAdjunto the tipoAdjunto to set
	 */
	public void setTipoAdjunto(String tipoAdjunto) {
		this.tipoAdjunto = tipoAdjunto;
	}
	/**
	 * @return the encodingAdjunto
	 */
	public String getEncodingAdjunto() {
		return encodingAdjunto;
	}
	/**
	 * @param encodingAdjunto the encodingAdjunto to set
	 */
	public void setEncodingAdjunto(String encodingAdjunto) {
		this.encodingAdjunto = encodingAdjunto;
	}
	/**
	 * @return the compresionAdjunto
	 */
	public String getCompresionAdjunto() {
		return compresionAdjunto;
	}
	/**
	 * @param compresionAdjunto the compresionAdjunto to set
	 */
	public void setCompresionAdjunto(String compresionAdjunto) {
		this.compresionAdjunto = compresionAdjunto;
	}
	/**
	 * @return the descripcion
	 */
	public String getDescripcion() {
		return descripcion;
	}
	/**
	 * @param descripcion the descripcion to set
	 */
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	/**
	 * @return the data
	 */
	public byte[] getData() {
		return data;
	}
	/**
	 * @param data the data to set
	 */
	public void setData(byte[] data) {
		this.data = data;
	}
}
