/*
 * Wraps the certificate type structure, which encodes exactly as one EntrustCertInfoId:
 * toASN1Object and toString delegate to the held id, and decode replaces it with one parsed from
 * the given object. Both constructors either leave a non-null id in place or throw.
 */
package com.solrator.toolkit.asn1.cmpv1.gkm;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.ObjectID;

/**
 * Class representing the <code>EntrustCertType</code> structure.
 * <pre>
 * EntrustCertType ::= EntrustCertInfoId
 * </pre>
 * @see <a href="EntrustCertInfoId.html">EntrustCertInfoId</a>.
 */
public class EntrustCertType implements ASN1Type
{
	/**
	 * Holds the EntrustCertInfoId component.
	 */
	private EntrustCertInfoId	certType;

	public static final ObjectID	oid = new ObjectID("2.16.840.1.114027.50.7", "entrustCertType");

	public String
	toString()
	{
		return	ASN1.print(this.toASN1Object());
	}

	public ASN1Object
	toASN1Object()
	{
		return	certType.toASN1Object();
	}

	public void
	decode(ASN1Object obj)
		throws iaik.asn1.CodingException
	{
		if(obj == null)
			throw new IllegalArgumentException("'obj' cannot be null");

		try {
			// Inner failures come back with both prefixes, e.g. a SEQUENCE of three components
			// gives "EntrustCertType decode error - EntrustCertInfoId decode error - too many
			// components".
			this.certType = new EntrustCertInfoId(obj);
		} catch(Exception e) {
			throw new iaik.asn1.CodingException("EntrustCertType decode error - " + e.getMessage());
		}
	}

	private void
	setCertType(EntrustCertInfoId certType)
	{
		if(certType == null)
			throw new IllegalArgumentException("'certType' cannot be null");
		this.certType = certType;
	}

	public EntrustCertInfoId
	getCertType()
	{
		return	certType;
	}

	public
	EntrustCertType(ASN1Object obj)
		throws iaik.asn1.CodingException
	{
		this.decode(obj);
	}

	public
	EntrustCertType(EntrustCertInfoId certType)
	{
		this.setCertType(certType);
	}
}
