/*
 * Holds shared constants for signature formats, service names, container kinds and service codes.
 * It also has small lookups that turn service codes into names and convert XAdES level names to
 * and from integers.
 */
package es.cylenia.comunes;

/**
 * Agrupa constantes usadas en los servicios SIA.
 *
 */
public class Constantes {

	public static final String	XAdES122			= "X122";
	public static final String	XAdES132			= "X132";
	public static final String	XAdES141			= "X141";
	public static final String	CAdES181			= "C181";
	public static final String	PAdES111			= "P111";
	/**
	 * Integer signature levels; XADES_EPES (2) has no text form in either conversion method below,
	 * so converting it gives -1 or "".
	 */
	public static final int		XMLDSIG				= 0;
	public static final int		XADES_BES			= 1;
	public static final int		XADES_EPES			= 2;
	public static final int		XADES_T				= 3;
	public static final int		XADES_C				= 4;
	public static final int		XADES_A				= 7;

	public static final String	NOMBRE_SERVICIO_ALMACENAR			= "almacenar";
	public static final String	NOMBRE_SERVICIO_BUSCAR				= "buscar";
	public static final String	NOMBRE_SERVICIO_CONSULTAR			= "consultar";
	public static final String	NOMBRE_SERVICIO_FECHADO				= "fechar";
	public static final String	NOMBRE_SERVICIO_FIRMA				= "firmar";
	public static final String	NOMBRE_SERVICIO_JUSTIFICAR			= "justificar";
	public static final String	NOMBRE_SERVICIO_VALIDAR				= "validar";
	public static final String	NOMBRE_SERVICIO_IDENTIFICAR			= "identificar";
	public static final String	NOMBRE_SERVICIO_VISUALIZAR			= "XXXvisualizar";
	public static final String	NOMBRE_SERVICIO_MODIFICAR_METADATOS	= "Modificar Metadatos Expediente";
	public static final String	NOMBRE_COLAAQ						= "SGIFE_COLA";

	/**
	 * Container kinds, numbered from 0 to 5.
	 */
	public static final int CONTENEDOR_XADES_A = 0;
	public static final int CONTENEDOR_P7XML = 1;
	public static final int CONTENEDOR_CUALQUIERA = 2;
	public static final int CONTENEDOR_CADES = 3;
	public static final int CONTENEDOR_PADES = 4;
	public static final int CONTENEDOR_PADES_LTV = 5;
	
	/**
	 * SERVICIOS DE SIA
	 */
	public static final int SERVICIO_ALMACENAR = 	0x00000001;
	/**
	 * Each service code is a distinct single bit; nombreServicio accepts only one bit at a time.
	 */
	public static final int SERVICIO_CONSULTAR = 	0x00000002;
	public static final int SERVICIO_JUSTIFICAR = 	0x00000004;	
	public static final int SERVICIO_FECHADO = 		0x00000008;
	public static final int SERVICIO_FIRMAR = 		0x00000010;
	public static final int	SERVICIO_VALIDAR = 		0x00000020;
	public static final int	SERVICIO_VISUALIZAR = 		0x00000040;
	public static final int	SERVICIO_MODIFICAR_METADATOS = 		0x00000080;

	/**
	 * Cadena con el nombre del servicio
	 * Admite estos SERVICIOS de SIA
	 * SERVICIO_ALMACENAR=1;SERVICIO_CONSULTAR=2;SERVICIO_JUSTIFICAR=4;SERVICIO_FECHADO=8;SERVICIO_FIRMAR=16;SERVICIO_VALIDAR=32;
	 * SERVICIO_VISUALIZAR=64;SERVICIO_MODIFICAR_METADATOS=128
	 * @return cadena con nombre de servicio
	 */
	public static String nombreServicio (int servicio) {
		String res = null;
		// Matches the exact code only; a combined value such as 3 (ALMACENAR|CONSULTAR) reaches
		// the default branch.
		switch (servicio) {
			case SERVICIO_ALMACENAR:
				res = NOMBRE_SERVICIO_ALMACENAR;
				break;
			case SERVICIO_CONSULTAR:
				res = NOMBRE_SERVICIO_CONSULTAR;
				break;
			case SERVICIO_JUSTIFICAR:
				res = NOMBRE_SERVICIO_JUSTIFICAR;
				break;
			case SERVICIO_FECHADO:
				res = NOMBRE_SERVICIO_FECHADO;
				break;
			case SERVICIO_FIRMAR:
				res = NOMBRE_SERVICIO_FIRMA;
				break;
			case SERVICIO_VALIDAR:
				res = NOMBRE_SERVICIO_VALIDAR;
				break;
			case SERVICIO_VISUALIZAR:
				res = NOMBRE_SERVICIO_VISUALIZAR;
				break;
			case SERVICIO_MODIFICAR_METADATOS:
				res = NOMBRE_SERVICIO_MODIFICAR_METADATOS;
				break;

			default:
				// Unknown codes get this fixed text instead of null, so callers always receive a
				// printable string.
				res = "servicio no válido";
		}
		return res;
	}
	
	/**
	 * Devuelve el tipo de firma (XMLDSIG, XAdES BES, XAdES T, XAdES C, XAdES A) asociado a la CADENA tipoXades.
	 * 
	 * @param tipoXades
	 * @return devuelve XMLDSIG, XADES_BES, XADES_T, XADES_C, XADES_A o -1 si no se reconoce
	 */
	public static int cadenaTipoXadesAEntero(String tipoXades){
		// Every test runs instead of stopping at the first match, but the names are distinct, so
		// at most one matches. The comparison ignores case, so "xades_t" gives 3, and a null or
		// unknown name keeps -1.
		int res = -1;
		if (("XMLDSIG").equalsIgnoreCase(tipoXades)){
			res = XMLDSIG;
		}
		if (("XAdES_BES").equalsIgnoreCase(tipoXades)){
			res = XADES_BES;
		}
		
		if (("XAdES_T").equalsIgnoreCase(tipoXades)){
			res = XADES_T;
		}
		
		if (("XADES_C").equalsIgnoreCase(tipoXades)){
			res = XADES_C;
		}
		
		if (("XAdES_A").equalsIgnoreCase(tipoXades)){
			res = XADES_A;
		}
		
		return res;
		
	}
	
	/**
	 * Inverse of cadenaTipoXadesAEntero for XMLDSIG, BES, T, C and A; for example, 3 gives
	 * "XAdES_T", and converting that back gives 3 again.
	 */
	public static String enteroACadenaTipoXades(int tipoXades){
		
		// Codes without a text form, such as 2 or -1, return this empty string.
		String res = "";
		if (tipoXades == XMLDSIG){
			res = "XMLDSIG";
		}
		if (tipoXades == XADES_BES){
			res = "XAdES_BES";
		}
		
		if (tipoXades == XADES_T){
			res = "XAdES_T";
		}
		
		if (tipoXades == XADES_C){
			// The capitalisation differs from the other names, but the reverse lookup ignores
			// case, so the round trip still holds.
			res = "XADES_C";
		}
		
		
		if (tipoXades == XADES_A){
			res = "XAdES_A";
		}
		
		return res;
		
	}

	

}
