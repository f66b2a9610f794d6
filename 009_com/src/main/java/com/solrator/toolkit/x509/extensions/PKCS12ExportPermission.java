package com.solrator.toolkit.x509.extensions;

import iaik.asn1.ObjectID;
import iaik.x509.V3Extension;

/**
 * X.509 extension: Whether the key may be exported to PKCS#12.
 */
public class PKCS12ExportPermission extends V3Extension {

	public static final ObjectID oid = new ObjectID("1.2.840.113533.7.68.4", "PKCS12ExportPermission", "PKCS12ExportPermission");

	@Override
	public ObjectID getObjectID() {
		return oid;
	}
}
