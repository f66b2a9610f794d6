package com.solrator.toolkit.x509.extensions;

import iaik.asn1.ObjectID;
import iaik.x509.V3Extension;

/**
 * X.509 extension: Authority key identifier (old X.509 form).
 */
public class OldAuthorityKeyIdentifier extends V3Extension {

	public static final ObjectID oid = new ObjectID("2.5.29.1", "OldAuthorityKeyIdentifier", "OldAuthorityKeyIdentifier");

	@Override
	public ObjectID getObjectID() {
		return oid;
	}
}
