package ip2.facturae.dominio;

/**
 * An electronic invoice (Facturae).
 */
public interface Factura {

	Version getVersion();
}
