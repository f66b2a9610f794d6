package com.solrator.toolkit.x509.extensions;

import iaik.asn1.ObjectID;
import iaik.x509.V3Extension;

/**
 * X.509 extension: Invalidity date of a CRL entry.
 */
public class InvalidityDate extends V3Extension {

	public static final ObjectID oid = new ObjectID("2.5.29.24", "InvalidityDate", "InvalidityDate");

	@Override
	public ObjectID getObjectID() {
		return oid;
	}
}
