package com.solrator.toolkit.x509.extensions;

import iaik.asn1.ObjectID;
import iaik.x509.V3Extension;

/**
 * X.509 extension: Hold instruction code of a CRL entry.
 */
public class HoldInstructionCode extends V3Extension {

	public static final ObjectID oid = new ObjectID("2.5.29.23", "HoldInstructionCode", "HoldInstructionCode");

	@Override
	public ObjectID getObjectID() {
		return oid;
	}
}
