/*
 * Binds a fixed object identifier to an IAIK V3Extension subclass; getObjectID returns that shared
 * constant for every instance.
 */
package com.solrator.toolkit.x509.extensions;

import iaik.asn1.ObjectID;
import iaik.x509.V3Extension;

/**
 * X.509 extension: Inhibit-any-policy constraint.
 */
public class InhibitAnyPolicy extends V3Extension {

	public static final ObjectID oid = new ObjectID("2.5.29.54", "InhibitAnyPolicy", "InhibitAnyPolicy");

	@Override
	public ObjectID getObjectID() {
		return oid;
	}
}
