package com.solrator.toolkit.x509.extensions;

import iaik.asn1.ObjectID;
import iaik.x509.V3Extension;

/**
 * X.509 extension: Key attributes (old X.509 form).
 */
public class KeyAttributes extends V3Extension {

	public static final ObjectID oid = new ObjectID("2.5.29.2", "KeyAttributes", "KeyAttributes");

	@Override
	public ObjectID getObjectID() {
		return oid;
	}
}
