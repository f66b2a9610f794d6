/*
 * Holds the map keys under which GuardarDatosForm stores each saved form's type, page name, page
 * number, path and identity.
 */
package ip2.gdoc.transformacion.transform.tcn.pdf.impl;

public class ConstantesFormFields {
	
	public static String TIPO_FORM = "TIPO_FORM";
	public static String NOMBRE_FORM = "NOMBRE_FORM";
	public static String NUM_PAGINA = "NUM_PAGINA";
	public static String PATH_FORM = "PATH_FORM";
	public static String CLAVE_PRIMARIA_OBJETO = "CLAVE_PRIMARIA_OBJETO";
	

}
