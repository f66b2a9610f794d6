/*
 * Holds usuario, contra, sistema, aplicacion and an optional semilla as plain strings, read
 * through the obtener methods and changed through the poner methods. compruebaExisteIdentidad
 * checks an instance before use.
 */
package es.cylenia.cliente;

import es.cylenia.core.exceptions.SIAException;

public class Identidad {


	private transient String usuario = null;
	private transient String contra  = null;
	private transient String sistema = null;
	private transient String aplicacion = null;

	private transient String semilla = null;


	/**
	 * Fills placeholder texts rather than nulls, so a default instance passes
	 * compruebaExisteIdentidad; semilla becomes an empty string.
	 */
	public Identidad(){
		usuario     = "usuarioVacio";
		contra      = "contraVacia";
		sistema     = "sistemaVacio";
		aplicacion  = "aplicacionVacio";
		semilla = "";
	}

	/**
	 * semilla is not set here and stays null.
	 */
	public Identidad (String _usuario,String _contra, String _sistema, String _aplicacion){
		usuario    = _usuario;
		contra     = _contra;
		sistema    = _sistema;
		aplicacion = _aplicacion;
	}
	public Identidad (String _usuario,String _contra, String _sistema, String _aplicacion, String _semilla){
		usuario    = _usuario;
		contra     = _contra;
		sistema    = _sistema;
		aplicacion = _aplicacion;
		semilla    = _semilla;
	}
	public static void compruebaExisteIdentidad (Identidad ide) throws SIAException{
		// Throws SIAException with code 706 when the object or any of usuario, contra, sistema or
		// aplicacion is null; semilla is not checked and empty strings pass.
		if(ide==null||ide.obtenerUsuario()==null||ide.obtenerContra()==null||ide.obtenerSistema()==null||ide.obtenerAplicacion()==null){
			throw new SIAException("706");
		}
	}

	public String obtenerAplicacion(){
		return aplicacion;
	}

	public String obtenerContra(){
		return contra;
	}

	public String obtenerSistema(){
		return sistema;
	}

	public String obtenerUsuario(){
		return usuario;
	}

	public String obtenerSemilla(){
		return semilla;
	}
	public void ponerAplicacion(String _aplicacion){
		aplicacion  =  _aplicacion;
	}
	public void ponerContra(String _contra){
		contra     = _contra;
	}
public void ponerSistema( String _sistema  ){
                sistema =  _sistema;
        }
        public void ponerUsuario( String _usuario ){
                usuario  =  _usuario;
        }
	public void ponerSemilla(String _semilla){
		semilla = _semilla;
	}

}
