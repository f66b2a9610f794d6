/*
 * Wraps a byte array carried as an ASN.1 OCTET STRING: encoding builds a new OCTET_STRING from the
 * held bytes, and decoding takes the bytes out of one. Both paths go through the private setter,
 * which rejects null, so a constructed instance always holds a byte array.
 */
package com.solrator.toolkit.asn1.cmpv1.gkm;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.ObjectID;

public class EntrustClientInfo implements ASN1Type
{
	private byte[] entrustClientInfo;

	public static final ObjectID oid =
		new ObjectID("1.2.840.113533.7.78.0","entrust-clientInfo");

	public String toString()
	{
		return ASN1.print(this.toASN1Object());
	}

	public ASN1Object toASN1Object()
	{
		return new OCTET_STRING(this.entrustClientInfo);
	}

	public void decode(ASN1Object asn_obj)
		throws IllegalArgumentException, iaik.asn1.CodingException
	{
		// Validate the passed object.
		if (asn_obj == null) throw new IllegalArgumentException("'obj' cannot be null");

		try
		{
			byte[] clientInfo = null;

			// Check the object is an OCTET STRING
			try
			{
				// Input that is not an OCTET STRING fails the cast, and the message is wrapped
				// twice, as "EntrustClientInfo decode error - entrustClientInfo must be an
				// OCTET_STRING".
				clientInfo = (byte[])((OCTET_STRING)asn_obj).getValue();
			}
			catch (Exception oe)
			{
				throw new iaik.asn1.CodingException
					("entrustClientInfo must be an OCTET_STRING");
			}

			// Set the object data.
			this.setEntrustClientInfo(clientInfo);
		}
		catch (Exception ce)
		{
			throw new iaik.asn1.CodingException
				("EntrustClientInfo decode error - " + ce.getMessage());
		}
	}

	private void setEntrustClientInfo(byte[] entrustClientInfo)
	{
		if (entrustClientInfo == null) throw new IllegalArgumentException("'entrustClientInfo' cannot be null");

		// The array reference is stored and later returned by the getter as is, so a caller's
		// changes to either array show up in this object.
		this.entrustClientInfo = entrustClientInfo;
	}

	public byte[] getEntrustClientInfo()
	{
		return this.entrustClientInfo;
	}

	public EntrustClientInfo(ASN1Object asn_obj)
		throws IllegalArgumentException, iaik.asn1.CodingException
	{
		this.decode(asn_obj);
	}

	public EntrustClientInfo(byte[] entrustClientInfo)
		throws IllegalArgumentException
	{
		this.setEntrustClientInfo(entrustClientInfo);
	}
}
