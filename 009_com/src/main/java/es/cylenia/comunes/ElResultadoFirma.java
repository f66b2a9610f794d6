/*
 * Holds an outcome as a code, a message, data bytes and a success flag. It starts as code "898"
 * with that code's SIAError description and is not successful.
 */
package es.cylenia.comunes;

import es.cylenia.core.exceptions.SIAError;

public final class ElResultadoFirma
{

	private transient String codigo = "898";
	private transient String mensaje = SIAError.getDescription("898");
	private transient byte[] datos = null;
	private transient boolean correcto = false;

	/**
	 * Code "000" sets the flag true and any other code sets it false; the message is not updated,
	 * so callers set it separately with ponerMensaje.
	 */
	public void ponerCodigo(String lcodigo)
	{
		codigo = lcodigo;
		if("000".equals(lcodigo))
		{
			ponerCorrecto(true);
		}
		else
		{
			ponerCorrecto(false);
		}
	}
	public void ponerCorrecto(boolean lcorrecto)
	{
	    correcto = lcorrecto;
	}
	public void ponerDatos(byte[] ldatos)
	{
	    datos = ldatos;
	}
	public void ponerMensaje(String lmensaje)
	{
	    mensaje = lmensaje;
	}
	public String obtenerCodigo()
	{
	    return codigo;
	}
	public boolean esCorrecto()
	{
	    return correcto;
	}
	public byte[] obtenerDatos()
	{
	    return datos;
	}
	public String obtenerMensaje()
	{
	    return mensaje;
	}
    
}
