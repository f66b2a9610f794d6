package ip2.gdoc.core.utilidades.visorLite;

/**
 * A supported file type: locator, description and extension.
 */
public class TipoFichero {

	private String localizador;
	private String descripcion;
	private String extension;

	public TipoFichero(String localizador, String descripcion, String extension) {
		this.localizador = localizador;
		this.descripcion = descripcion;
		this.extension = extension;
	}
}
