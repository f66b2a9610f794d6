/*
 * Lists the field types of a fixed-width record. Each has a name equal to its constant and a width
 * in characters, which CampoGenerico copies as the field size. When a line is parsed in order,
 * these widths decide where each field starts.
 */
package ip2.gdoc.transformacion.transform.div.impl.parseador.campos;

/**
 * Enumerado de tipos de campos que se pueden dar en el texto de un DIV.
 */
public enum EnumTipo {
	
	CALLE("CALLE", 70),
	PORTAL("PORTAL", 16),
	CP("CP", 16),
	DEPARTAMENTO("DEPARTAMENTO", 70),
	SUBDEPARTAMENTO("SUBDEPARTAMENTO", 70),
	NOMBRE_EDIFICIO("NOMBRE_EDIFICIO", 35),
	PLANTA("PLANTA", 70),
	/**
	 * With a width of 0, a field reads an empty slice unless its CampoGenerico is built with an
	 * explicit size.
	 */
	APTOPOSTAL("APTOPOSTAL", 0),
	HABITACION("HABITACION", 70),
	DISTRITO("DISTRITO", 35),
	LOCALIDAD("LOCALIDAD", 35),
	REGION("REGION", 35),
	BUZON_POSTAL("BUZON_POSTAL", 16),
	CODIGO_REGISTRO("CODIGO_REGISTRO", 1),
	MARCA_BENEFICIARIO("MARCA_BENEFICIARIO", 1),
	NOMBRE("NOMBRE", 140),
	CODIGO_BIC("CODIGO_BIC", 11),
	
	CIUDAD("CIUDAD", 35), 
	CODIGO_PAIS("CODIGO_PAIS", 2),
	FORMA_PAGO("FORMA_PAGO", 1),
	CODIGO_DOMESTICO_BANCO("CODIGO_DOMESTICO_BANCO", 33),
	NUMERO_CUENTA("NUMERO_CUENTA", 34),
	MARCA_IBAN("MARCA_IBAN", 1),
	MONEDA("MONEDA", 3),
	IMPORTE("IMPORTE", 15),
	TIPO_CAMBIO("TIPO_CAMBIO", 12),
	CLAVE_AUTENTICACION("CLAVE_AUTENTICACION", 7),
	NUMERO_SECUENCIA("NUMERO_SECUENCIA", 5),
	ORGANO_AGE("ORGANO_AGE", 1),
	NIF("NIF", 14),
	
	FILLER_112("FILLER_112", 112),
	NUMERO_PROPUESTA("NUMERO_PROPUESTA", 17),
	
	NUMERO_REGISTROS("NUMERO_REGISTROS", 7),
	TOTAL_CLAVE_AUTENTICACION("TOTAL_CLAVE_AUTENTICACION", 9),
	TOTAL_IMPORTE("TOTAL_IMPORTE", 16),
	CODIGO_CENTRO_GESTOR("CODIGO_CENTRO_GESTOR", 5), 

	FECHA("FECHA", 8),
	VERSION("VERSION", 5), 
	FILLER_2397("FILLER_2397", 2397),
	FILLER("FILLER", 100);

	private String valor;
	private int size;
	
	/**
	 * The name is stored as a separate string, so getValor returns it exactly as given here.
	 */
	private EnumTipo(String valor, int size) {
		this.valor = valor;
		this.size = size;
	}

    public final String getValor() {
		return valor;
	}

	public final int getSize() {
		return size;
	}	

}
