/*
 * Carries the code, description, message and document bytes given to its constructor, plus an
 * optional signature-structure byte array, and hands them back through getters.
 */
package es.cylenia.comunes;

public class Resultado {
	private String codigoConstructor;
	private String descripcionConstructor;
	private String mensajeConstructor;
	private boolean valido;
	private boolean seCompletoElProceso;
	private String codigoResultado;
	private String descripcionResultado;
	private String messageExcepcion;
	private byte[] estructuraFirmas;	
	private byte[] docConstructor;
	
	/**
	 * The value is "OK", which differs from every three-digit code in MensajeResultados.
	 */
	public static final String PROCESO_COMPLETADO="OK";
	
	
	/**
	 * This form leaves estructuraFirmas null, so obtenerEstructuraFirmasBytes returns null for
	 * such objects.
	 */
	public Resultado(String codigoExcepcion,
			String ddescripcionExcepcion, String dmensajeExcepcion, byte[] docXML){
				codigoConstructor=codigoExcepcion;
				descripcionConstructor=ddescripcionExcepcion;
				mensajeConstructor=dmensajeExcepcion;
				docConstructor=docXML;
		
	}
	
	
	
	
	public Resultado(String codigoExcepcion,
							String ddescripcionExcepcion, String dmensajeExcepcion, byte[] docXML, 
							byte[] estFirmas){
		codigoConstructor=codigoExcepcion;
		descripcionConstructor=ddescripcionExcepcion;
		mensajeConstructor=dmensajeExcepcion;
		// The arrays are stored by reference, so later changes the caller makes to docXML or
		// estFirmas are visible through this object.
		docConstructor=docXML;
		estructuraFirmas=estFirmas;
		
	}
	
	public boolean esValido()throws Exception{
		return true;
	}
	
	public String obtenerCodigoInvalidez(){
		return codigoResultado;
	}
	public String obtenerDescripcionInvalidez(){
		return descripcionResultado;
	}
	
	public String obtenerMensajeInvalidez(){
		return descripcionResultado;
	}
	
	public String getCodigoConstructor() {
		return codigoConstructor;
	}
	
	public String getDescripcionConstructor(){
		return descripcionConstructor;
	}


	public byte[] obtenerEstructuraFirmasBytes(){
		return estructuraFirmas;
	}	
}
