/*
 * Holds an ordered list of certificate type info entries and encodes it as a SEQUENCE OF those
 * entries, in list order. Decoding replaces the list with one parsed from each component of the
 * given SEQUENCE, and an empty SEQUENCE gives an empty list. The no-argument constructor starts
 * with an empty list so entries can be appended one by one. The getter returns a fresh array on
 * each call, but the entries in it are shared.
 */
package com.solrator.toolkit.asn1.cmpv1.gkm;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.ConstructedType;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;

import java.util.Vector;

public class EntrustCertTypePolicy implements ASN1Type
{
	private Vector certTypePolicy;

	public static final ObjectID oid =
		new ObjectID("1.2.840.113533.7.77.46.0", "entrustCertTypePolicy");

	public String toString()
	{
		return ASN1.print(this.toASN1Object());
	}

	public ASN1Object toASN1Object()
	{
		ConstructedType structureObject = new SEQUENCE();

		// Add the components
		int count = certTypePolicy.size();
		EntrustCertTypeInfo component;

		for (int i=0;i<count;i++)
		{
			component = (EntrustCertTypeInfo)certTypePolicy.elementAt(i);
			structureObject.addComponent(component.toASN1Object());
		}
		return structureObject;
	}

	public void decode(ASN1Object asn_obj)
		throws iaik.asn1.CodingException
	{
		if (asn_obj == null) throw new IllegalArgumentException("'obj' cannot be null");

		this.certTypePolicy = null;

		try
		{
			// Must be a SEQUENCE
			ConstructedType structureObject;

			try
			{
				structureObject = (SEQUENCE)asn_obj;
			}
			catch (Exception ce)
			{
				throw new iaik.asn1.CodingException
					("EntrustCertTypePolicy must be a SEQUENCE");
			}

			// Process the components
			int count = structureObject.countComponents();

			// The list is sized to the component count. The first component that fails to decode
			// stops the loop, and its error is rewrapped with this class's prefix.
			this.certTypePolicy = new Vector(count);
			for (int i=0;i<count;i++)
				certTypePolicy.add(new EntrustCertTypeInfo(structureObject.getComponentAt(i)));
		}
		catch (Exception ce)
		{
			throw new iaik.asn1.CodingException
				("EntrustCertTypePolicy decode error - " + ce.getMessage());
		}
	}

	public void addCertTypePolicy(EntrustCertTypeInfo certTypeInfo)
	{
		// Null entries are skipped silently rather than rejected.
		if (certTypeInfo != null) this.certTypePolicy.add(certTypeInfo);
	}

	private void setCertTypePolicy(EntrustCertTypeInfo[] certTypePolicy)
	{
		if (certTypePolicy == null) throw new IllegalArgumentException("'certTypePolicy' cannot be null");

		int count = certTypePolicy.length;

		// The array's elements are copied into a new Vector, so later changes to the caller's
		// array do not affect this list. An empty array is allowed, unlike the certdefns list of
		// the entry type.
		this.certTypePolicy = new Vector(count);
		for (int i=0; i<count;i++)
		{
			this.certTypePolicy.add(certTypePolicy[i]);
		}
	}

	public EntrustCertTypeInfo[] getCertTypePolicy()
	{
		EntrustCertTypeInfo[] certTypePolicy = new EntrustCertTypeInfo[this.certTypePolicy.size()];
		return (EntrustCertTypeInfo[])this.certTypePolicy.toArray(certTypePolicy);
	}

	public EntrustCertTypePolicy(ASN1Object asn_obj)
		throws iaik.asn1.CodingException
	{
		this.decode(asn_obj);
	}

	public EntrustCertTypePolicy(EntrustCertTypeInfo[] certTypePolicy)
	{
		this.setCertTypePolicy(certTypePolicy);
	}

	public EntrustCertTypePolicy()
	{
		this.certTypePolicy = new Vector();
	}
}
