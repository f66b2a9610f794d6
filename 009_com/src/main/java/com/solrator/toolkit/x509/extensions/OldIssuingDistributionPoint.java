package com.solrator.toolkit.x509.extensions;

import iaik.asn1.ObjectID;
import iaik.x509.V3Extension;

/**
 * X.509 extension: Issuing distribution point (old X.509 form).
 */
public class OldIssuingDistributionPoint extends V3Extension {

	public static final ObjectID oid = new ObjectID("2.5.29.26", "OldIssuingDistributionPoint", "OldIssuingDistributionPoint");

	@Override
	public ObjectID getObjectID() {
		return oid;
	}
}
