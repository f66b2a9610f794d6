package com.solrator.toolkit.asn1.cmpv1;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;

/**
 * Holds one type/value pair as a SEQUENCE of an ObjectID and an optional value; the value may stay
 * null and is then left out of the encoding.
 */
public class InfoTypeAndValue 
									implements ASN1Type
    {
	// Attributes
	protected ObjectID m_type;
	protected ASN1Object m_value;
	// Setters and Getters
	public ObjectID getType() { return m_type; }
	public ASN1Object getValue() { return m_value; }
	/**
	 * The type is the mandatory first component, so null is refused here; the no-argument
	 * constructor and decode bypass this check.
	 */
	protected void setType(ObjectID type)
		{
		if (type == null)
			{
			throw new IllegalArgumentException("'type' cannot be null");
			}
		m_type = type;
		}
	public void setValue(ASN1Object value)
		{
		m_value = value;
		}
	// Constructors
	protected InfoTypeAndValue() {}
	public InfoTypeAndValue(ASN1Object obj)
                throws CodingException
		{
		decode(obj);
		}
	public InfoTypeAndValue(ObjectID type)
		{
		setType(type);
		}
	public InfoTypeAndValue(ObjectID type, ASN1Object value)
		{
		setType(type);
		setValue(value);
		}
	// Implement ASN1Type
	// toString & toASN1Object
	public String toString()
		{
		return ASN1.print(toASN1Object());
		}
	public ASN1Object toASN1Object()
		{
		// If we wanted to, we could reduce this code.
		// Since 'value' is optional, we could just check to see if it's 
		// null before adding it to the sequence.
		// For safety, leave the code like this.
		SEQUENCE seq = null;
		// A null value yields a one-component SEQUENCE, which decode reads back with a null value.
		if (m_value == null)
			{
			// Since 'value' is optional, make sure to not include it;
			seq = new SEQUENCE();
			seq.addComponent(m_type);
			}
		else
			{
			seq = new SEQUENCE();
			seq.addComponent(m_type);
			seq.addComponent(m_value);
			}
		return (ASN1Object)seq;
		}
	// decode
	public void decode(ASN1Object obj)
                throws CodingException
		{
		if (obj == null)
			{
			throw new IllegalArgumentException("'obj' cannot be null");
			}
		// The value is cleared first so that decoding a one-component SEQUENCE into a reused
		// object leaves no value from an earlier decode.
		m_value = null;
		try
			{
			// Make sure it's a SEQUENCE
			SEQUENCE seq = null;
			try
				{
				seq = (SEQUENCE)obj;
				}
			catch (Exception ex)
				{
				throw new CodingException("InfoTypeAndValue must be a SEQUENCE");
               		}
			// One optional component
			int value =  seq.countComponents();
			// Only one or two components are legal: the type, plus the optional value.
			if (value < 1)
				{
				throw new CodingException("not enough components");
				}
			else if (value > 2)
				{
				throw new CodingException("too many components");
				}
			int index = 0;
			// type
			try
				{
				// The type must come first; any other first component is reported as a wrong type
				// instead of being skipped.
				m_type = (ObjectID)seq.getComponentAt(index++);
				}
			catch (Exception ex)
				{
				throw new CodingException("'type' must be an ObjectID");
				}
			// 'value' is optional
			if (value == 2)
				{
				m_value = seq.getComponentAt(index++);
				}
			}
		catch (Exception ex)
			{
			throw new CodingException("InfoTypeAndValue decode error - " + 
												ex.getMessage());
			}
		}
    }
