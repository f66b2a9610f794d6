package com.solrator.toolkit.asn1.cmpv1.gkm;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.INTEGER;
import iaik.asn1.SEQUENCE;
import iaik.asn1.UTF8String;

import java.math.BigInteger;

/**
 * This class implements the Entrust-specific EntrustCertInfoId structure.
 * <pre>
 * EntrustCertInfoId ::= SEQUENCE {
 *   name       UTF8String OPTIONAL,
 *   id         INTEGER OPTIONAL
 * }
 * </pre>
 */
public class EntrustCertInfoId implements ASN1Type
{
	/**
	 * Holds the name of the EntrustCertInfoId. May be null.
	 */
	private String		name;

	/**
	 * Holds the ID of the EntrustCertInfoId. May be null.
	 */
	private BigInteger	id;

	public void
	setId(BigInteger id)
	{
		// At least one of name and id must stay set, so id may be cleared to null only while a
		// name is present.
		if(id == null && name == null)
			throw new IllegalArgumentException("'id' cannot be null when 'name' is also null");
		this.id = id;
	}

	public void
	setName(String name)
	{
		// Same rule as setId: name may be cleared to null only while an id is present.
		if(name == null && id == null)
			throw new IllegalArgumentException("'name' cannot be null when 'id' is also null");
		this.name = name;
	}

	public BigInteger
	getId()
	{
		return	id;
	}

	public String
	getName()
	{
		return	name;
	}

	/**
	 * Generate a hashcode for this object.
	 * @return The hashcode for this object.
	 */
	public int
	hashCode()
	{
		// Null fields hash as 0, matching equals, where two null fields count as equal.
		int	hc = 7;
		hc = 31 * hc + (null == id ? 0 : id.hashCode());
		hc = 31 * hc + (null == name ? 0 : name.hashCode());
		return	hc;
	}

	/**
	 * Check equality with another object.
	 * @param o The other object with which equality is being checked.
	 * @return <b>true</b> if the other object is equal to this object;
	 * 	<b>false</b> otherwise.
	 */
	public boolean
	equals(Object o)
	{
		if(this == o)
			return	true;
		// Exact class match, so an instance never equals a subclass instance.
		if(o == null || o.getClass() != this.getClass())
			return	false;

		EntrustCertInfoId	that = (EntrustCertInfoId)o;

		return	(this.id == that.getId() || (this.id != null && this.id.equals(that.getId()))) &&
			(this.name == that.getName() || (this.name != null && this.name.equals(that.getName())));
	}

	/**
	 * Return a message suitable string describing this object.
	 * @return A message suitable string describing this object.
	 */
	public String
	toMessageString()
	{
		// Relies on the rule that name and id are never both null. Example: name "abc" with id 5
		// gives "abc(5)"; id 5 alone gives "5".
		if(name == null)
			return	id.toString();

		StringBuffer	s = new StringBuffer();
		s.append(name);
		if(id != null) {
			s.append("(");
			s.append(id);
			s.append(")");
		}
		return	s.toString();
	}

	public String
	toString()
	{
		return	ASN1.print(this.toASN1Object());
	}

	public ASN1Object
	toASN1Object()
	{
		// Name is written before id, the order decode expects.
		SEQUENCE	cii = new SEQUENCE();

		// Add the name component, if any.
		if(name != null)
			cii.addComponent(new UTF8String(name));

		// Add the ID component, if any.
		if(id != null)
			cii.addComponent(new INTEGER(id));

		return	cii;
	}

	public void
	decode(ASN1Object obj)
		throws iaik.asn1.CodingException
	{
		if(obj == null)
			throw new IllegalArgumentException("'obj' cannot be null");

		// Both fields are cleared first so values from an earlier decode never survive into this
		// one.
		this.name = null;
		this.id = null;

		try {
			// Check that the structure is a SEQUENCE, containing the
			// correct number of components.
			SEQUENCE	cii = null;
			try {cii = (SEQUENCE)obj;} catch(Exception e) {throw new iaik.asn1.CodingException("EntrustCertInfoId must be a SEQUENCE");}
			int	nohComponents = cii.countComponents();
			if(nohComponents < 1)
				throw new iaik.asn1.CodingException("not enough components");
			if(nohComponents > 2)
				throw new iaik.asn1.CodingException("too many components");

			// Obtain and process the name component.
			int	lCI = 0;
			try {
				// The first component is tried as the name. With a single component that is not a
				// UTF8String, the index steps back and the count is raised to 2, so the id branch
				// reads that same component. Example: one INTEGER gives lCI 0 and nohComponents 2.
				UTF8String	uTF8String = (UTF8String)cii.getComponentAt(lCI++);
				String		value = (String)uTF8String.getValue();
				this.setName(value);
			} catch(Exception e) {
				if(nohComponents == 2)
					throw new iaik.asn1.CodingException("'name' must be a UTF8String");
				// Not really an error if there is only 1 component.
				// May be just the id component.
				lCI--;
				nohComponents++;
			}

			// Obtain and process the id component, if any.
			if(nohComponents == 2) {
				try {
					INTEGER	iNTEGER = (INTEGER)cii.getComponentAt(lCI++);
					BigInteger	value = (BigInteger)iNTEGER.getValue();
					this.setId(value);
				} catch(Exception e) {
					// Error if we've got this far.
					throw new iaik.asn1.CodingException("'id' must be an INTEGER");
				}
			}
		} catch(Exception e) {
			// Every failure, including setter IllegalArgumentExceptions, comes out as a
			// CodingException with this prefix.
			throw new iaik.asn1.CodingException("EntrustCertInfoId decode error - " + e.getMessage());
		}
	}

	public
	EntrustCertInfoId(ASN1Object obj)
		throws iaik.asn1.CodingException
	{
		this.decode(obj);
	}

	public
	EntrustCertInfoId(String name, BigInteger id)
	{
		// We must have either a name or id.
		if(name == null && id == null)
			throw new IllegalArgumentException("'name' and 'id' cannot both be null");
		// Assigned directly because calling setName(null) before id is set would throw, even when
		// an id is supplied.
		this.name = name;
		this.id = id;
	}

	public
	EntrustCertInfoId(BigInteger id)
	{
		// Throws for null, since name is still null at this point.
		this.setId(id);
	}

	public
	EntrustCertInfoId(String name)
	{
		this.setName(name);
	}
}
