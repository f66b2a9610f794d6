package ip2.facturae.dominio;

import es.dranodor.facturae.GenericFacturae;

/**
 * Facturae versions, by the literal that an invoice names in its header.
 */
public enum Version {

	V3_2("3.2", GenericFacturae.Facturae32.class),
	V3_2_1("3.2.1", GenericFacturae.Facturae321.class),
	V3_2_2("3.2.2", GenericFacturae.Facturae322.class);

	private final String literalVersion;
	private final Class<? extends GenericFacturae> facturaeClass;

	Version(String literalVersion, Class<? extends GenericFacturae> facturaeClass) {
		this.literalVersion = literalVersion;
		this.facturaeClass = facturaeClass;
	}

	public String getLiteralVersion() {
		return literalVersion;
	}

	/** The version named by the literal, or null when none is. */
	public static Version getVersion(String literal) {
		for (Version version : values()) {
			if (version.literalVersion.equals(literal)) {
				return version;
			}
		}
		return null;
	}

	/** The JAXB class an invoice of this version binds to. */
	public static Class<? extends GenericFacturae> getFacturaeClassFromVersion(Version version) {
		return version.facturaeClass;
	}
}
