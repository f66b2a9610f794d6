/*
 * Abstract source of validation-order entries. getInstancia picks one of two implementation class
 * names by the esServidor flag, creates it reflectively and calls init with the given path before
 * handing it out. Subclasses supply the list, and getOrden looks up a single entry in it by
 * identifier.
 */
package es.cylenia.Map2.integracion.informacion;

import es.cylenia.core.exceptions.SIAException;
import es.cylenia.core.utils.SIALogger;

public abstract class LecturaCriteriosValidacionInterfaz {

	
	/**
	 * Returns null if the class cannot be loaded or instantiated, or if init throws.
	 */
	public static LecturaCriteriosValidacionInterfaz getInstancia(boolean esServidor,String rutaIniP12)
	{
		LecturaCriteriosValidacionInterfaz lec=null;
		try {
			
		if(esServidor)
		lec =(LecturaCriteriosValidacionInterfaz)Class.forName("es.cylenia.Map2.integracion.operaciones.LecturaCriteriosValidacionBBDD").newInstance();
		else
		lec =(LecturaCriteriosValidacionInterfaz)Class.forName("es.cylenia.Map2.integracion.operaciones.LecturaCriteriosValidacionXML").newInstance();
		lec.init(rutaIniP12);
		} catch (Exception e) {
			// On any failure, including an init error, a log entry is written and null is returned.
			SIALogger.println(SIALogger.LEV_ERR,"Interfaz de TimeStamp ERROR: "+e.getMessage());
			lec=null;
		}
		return lec;
	}
	public abstract void init(String ruta)throws SIAException;
	public abstract ListaObjetos obtenerListaValidaciones()throws SIAException;
	/**
	 * Reloads the whole list on every call and scans it in order, returning the first entry whose
	 * getIdReal equals nombre. Each element is cast to OrdenValidacion. Returns null when loading
	 * fails or no entry matches.
	 */
	public OrdenValidacion getOrden(String nombre){
		ListaObjetos prioridades;
		try {
			prioridades = obtenerListaValidaciones();
		} catch (SIAException e) {
			SIALogger.println(SIALogger.LEV_ERR,"Error al cargar los servicios de validacion: "+e.getMessage());
			return null;
		}
		OrdenValidacion orden=null;
		for(int i=0;i<prioridades.size();i++){
			orden=(OrdenValidacion)prioridades.get(i);
			if(orden.getIdReal().equals(nombre))
				return orden;		
		}
		return null;
	}
}
