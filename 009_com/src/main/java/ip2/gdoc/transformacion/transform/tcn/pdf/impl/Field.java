package ip2.gdoc.transformacion.transform.tcn.pdf.impl;

/**
 * A form field as GuardarDatosForm stores it: name, value and description.
 */
public class Field {

	private String nombre;
	private String valor;
	private String descripcion;

	public Field(String nombre, String valor, String descripcion) {
		this.nombre = nombre;
		this.valor = valor;
		this.descripcion = descripcion;
	}

	public String getKey() {
		return nombre;
	}

	public String getValor() {
		return valor;
	}
}
