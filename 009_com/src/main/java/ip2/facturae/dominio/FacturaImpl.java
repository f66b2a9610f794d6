package ip2.facturae.dominio;

import ip2.facturae.util.parser.XmlUtils;

/**
 * An invoice read from its XML; the version comes from its header.
 */
public class FacturaImpl implements Factura {

	private final Version version;

	public FacturaImpl(byte[] xml) {
		this.version = XmlUtils.parsearArrayYObtenerVersion(xml);
	}

	@Override
	public Version getVersion() {
		return version;
	}
}
