package com.solrator.toolkit.asn1.structures;

import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.ObjectID;

/**
 * The toolkit's name for an ASN.1 algorithm identifier; it is the crypto toolkit's AlgorithmID.
 */
public class AlgorithmID extends iaik.asn1.structures.AlgorithmID {

	public AlgorithmID(ObjectID algorithm) {
		super(algorithm);
	}

	public AlgorithmID(ASN1Object obj) throws CodingException {
		super(obj);
	}
}
