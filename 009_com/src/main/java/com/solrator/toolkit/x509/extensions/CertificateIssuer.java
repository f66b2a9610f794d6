package com.solrator.toolkit.x509.extensions;

import iaik.asn1.ObjectID;
import iaik.x509.V3Extension;

/**
 * X.509 extension: Certificate issuer of an indirect CRL entry.
 */
public class CertificateIssuer extends V3Extension {

	public static final ObjectID oid = new ObjectID("2.5.29.29", "CertificateIssuer", "CertificateIssuer");

	@Override
	public ObjectID getObjectID() {
		return oid;
	}
}
