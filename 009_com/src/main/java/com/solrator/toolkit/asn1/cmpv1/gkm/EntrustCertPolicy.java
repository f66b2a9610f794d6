/*
 * Wraps one certificate type info value as the certificate policy structure and adds no fields of
 * its own: encoding and toString delegate to the wrapped object, and decoding builds a new one
 * from the given ASN.1 object. Both constructors either leave a non-null wrapped value in place or
 * throw.
 */
package com.solrator.toolkit.asn1.cmpv1.gkm;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.ObjectID;

/**
 * Class representing the <code>EntrustCertPolicy</code> structure.
 * <pre>
 * EntrustCertPolicy ::= EntrustCertTypeInfo
 * </pre>
 * @see <a href="EntrustCertTypeInfo.html">EntrustCertTypeInfo</a>.
 */
public class EntrustCertPolicy implements ASN1Type
{
	/**
	 * Holds the EntrustCertTypeInfo component.
	 */
	private EntrustCertTypeInfo	certPolicy;

	public static final ObjectID	oid = new ObjectID("2.16.840.1.114027.50.12", "entrustCertPolicy");

	public String
	toString()
	{
		return	ASN1.print(this.toASN1Object());
	}

	public ASN1Object
	toASN1Object()
	{
		return	certPolicy.toASN1Object();
	}

	public void
	decode(ASN1Object obj)
		throws iaik.asn1.CodingException
	{
		if(obj == null)
			throw new IllegalArgumentException("'obj' cannot be null");

		try {
			// Any failure in the inner decode is rewrapped, so the messages nest, e.g.
			// "EntrustCertPolicy decode error - EntrustCertTypeInfo decode error - not enough
			// components".
			this.certPolicy = new EntrustCertTypeInfo(obj);
		} catch(Exception e) {
			throw new iaik.asn1.CodingException("EntrustCertPolicy decode error - " + e.getMessage());
		}
	}

	private void
	setCertPolicy(EntrustCertTypeInfo certPolicy)
	{
		if(certPolicy == null)
			throw new IllegalArgumentException("'certPolicy' cannot be null");
		this.certPolicy = certPolicy;
	}

	public EntrustCertTypeInfo
	getCertPolicy()
	{
		return	certPolicy;
	}

	public
	EntrustCertPolicy(ASN1Object obj)
		throws iaik.asn1.CodingException
	{
		this.decode(obj);
	}

	public
	EntrustCertPolicy(EntrustCertTypeInfo certPolicy)
	{
		this.setCertPolicy(certPolicy);
	}
}
