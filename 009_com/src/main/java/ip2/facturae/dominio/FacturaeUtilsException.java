package ip2.facturae.dominio;

/**
 * An invoice that cannot be read or bound.
 */
public class FacturaeUtilsException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FacturaeUtilsException(String message) {
		super(message);
	}

	public FacturaeUtilsException(String message, Throwable cause) {
		super(message, cause);
	}
}
