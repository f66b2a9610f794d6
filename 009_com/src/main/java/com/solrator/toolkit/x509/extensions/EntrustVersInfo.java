package com.solrator.toolkit.x509.extensions;

import iaik.asn1.ObjectID;
import iaik.x509.V3Extension;

/**
 * X.509 extension: Version information of the issuing CA.
 */
public class EntrustVersInfo extends V3Extension {

	public static final ObjectID oid = new ObjectID("1.2.840.113533.7.65.0", "EntrustVersInfo", "EntrustVersInfo");

	@Override
	public ObjectID getObjectID() {
		return oid;
	}
}
