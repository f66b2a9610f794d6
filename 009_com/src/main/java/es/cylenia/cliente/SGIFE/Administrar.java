package es.cylenia.cliente.SGIFE;

/**
 * Administration client whose constructor and URL setter both keep no state. Calls to them leave
 * the object unchanged.
 */
public class Administrar {
	
    
    /**
     * Constructor; no realiza ninguna acción.
     * @param sistema Sistema que se registra.
     * @param token Token de la aplicación.
     */
	public Administrar(String sistema, String token) {
		super();
		
	}
	
    /**
     * Establece la URL del servicio de administración; no realiza ninguna acción.
     * @param URL URL del servicio web de administración.
     */
	public void establecerURLServicio(String URL)
	{
		return;
	}
}
