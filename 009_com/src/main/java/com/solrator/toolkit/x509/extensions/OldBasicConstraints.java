/*
 * Gives an IAIK V3Extension subclass its identifier: the static oid constant, which getObjectID
 * returns unchanged for every instance of the class.
 */
package com.solrator.toolkit.x509.extensions;

import iaik.asn1.ObjectID;
import iaik.x509.V3Extension;

/**
 * X.509 extension: Basic constraints (old X.509 form).
 */
public class OldBasicConstraints extends V3Extension {

	public static final ObjectID oid = new ObjectID("2.5.29.10", "OldBasicConstraints", "OldBasicConstraints");

	@Override
	public ObjectID getObjectID() {
		return oid;
	}
}
