/*
 * Describes one field of a fixed-width record: its type, name, width and alias, plus the raw slice
 * read from a line and a formatted form of it. Constructors that take an EnumTipo copy the type's
 * name and, unless a width is given, its size.
 */
package ip2.gdoc.transformacion.transform.div.impl.parseador.campos;

/**
 * Clase que representa un campo de un DIV.
 */
public class CampoGenerico {
	
	/**
	 * ParseadorFicheroTexto never reads this; it places fields by adding up sizes in order.
	 */
	protected int posicionInicial;
	protected int size;
	protected String nombre;
	protected EnumTipo tipo;
	protected String formato;
	protected String alias;
	
	protected String valor; 
	/**
	 * Nothing here derives this from valor, so a caller must set it.
	 */
	protected String valorFormateado;

	
	public CampoGenerico() {
	};
	
	
	/**
	 * A null tipo throws NullPointerException when its name is read.
	 */
	public CampoGenerico(EnumTipo tipo) {
		this.tipo = tipo;
		this.nombre = this.tipo.getValor();
		this.size = this.tipo.getSize();
	}
	
	public CampoGenerico(EnumTipo tipo, String alias) {
		this.tipo = tipo;
		this.nombre = this.tipo.getValor();
		this.size = this.tipo.getSize();
		this.alias = alias;
	}			
	
	/**
	 * Replaces the type's width. For example, an APTOPOSTAL field has type size 0 and would
	 * otherwise read no characters.
	 */
	public CampoGenerico(EnumTipo tipo, int size) {
		this.tipo = tipo;
		this.nombre = this.tipo.getValor();
		this.size = size;
	}			

	public int getPosicionInicial() {
		return posicionInicial;
	}

	public void setPosicionInicial(int posicionInicial) {
		this.posicionInicial = posicionInicial;
	}	
	
	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public EnumTipo getTipo() {
		return tipo;
	}

	public void setTipo(EnumTipo tipo) {
		this.tipo = tipo;
	}

	public String getFormato() {
		return formato;
	}

	public void setFormato(String formato) {
		this.formato = formato;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
	
	public String getValorFormateado() {
		return valorFormateado;
	}

	public void setValorFormateado(String valorFormateado) {
		this.valorFormateado = valorFormateado;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}
	
	
}
