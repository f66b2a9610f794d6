/*
 * A mutable holder of five strings, filled by the constructor and changed through setters without
 * any checks, so any of them may be null.
 */
package ip2.gdoc.core.utilidades.visorLite;

/**
 * Clase que representa un concepto IGAE
 */
public class CodigoIGAE {
	/**
	 * Fields have package access, so code in this package can change them without going through
	 * the setters.
	 */
	String codigo;
	String padre;
	String alias;
	String numFila;
	String fila;

	/**
	 * The parent comes first and the code second, the reverse of the field order, so swapped
	 * arguments compile without error.
	 */
	public CodigoIGAE(String padre, String codigo, String alias, String numFila, String fila){
		this.codigo = codigo;
		this.padre = padre;
		this.alias = alias;
		this.numFila = numFila;
		this.fila = fila;
	}

	public String getCodigo() {
		return codigo;
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	public String getPadre() {
		return padre;
	}
	public void setPadre(String padre) {
		this.padre = padre;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getFila() {
		return fila;
	}
	public void setFila(String fila) {
		this.fila = fila;
	}

	public String getNumFila() {
		return numFila;
	}

	public void setNumFila(String numFila) {
		this.numFila = numFila;
	}



}
