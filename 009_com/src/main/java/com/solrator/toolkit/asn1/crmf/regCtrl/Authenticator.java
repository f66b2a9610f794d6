package com.solrator.toolkit.asn1.crmf.regCtrl;

import com.solrator.toolkit.asn1.crmf.AttributeTypeAndValue;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.asn1.UTF8String;

/**
 * Registration control carrying a UTF8String authenticator under the oid below; m_type and m_value
 * hold the encoded form that toASN1Object emits.
 */
public class Authenticator extends AttributeTypeAndValue implements ASN1Type
{
    private String authenticator;
    
    public static final ObjectID oid = new ObjectID("1.3.6.1.5.5.7.5.1.2");

    
    private ASN1Object encodeValue()
    {
        return new UTF8String(authenticator);
    }
    
    /** Produces a String representation of the Authenticator.
    * @return The String representation of the Authenticator. */
    public String toString() 
    {
        return ASN1.print(this.toASN1Object());
    }
    
    /** Provides an ASN1Object which represents the Authenticator.
    * @return the represented ASN1Object. */
    public ASN1Object toASN1Object()
    {
        ConstructedType asn1Obj;
        
        asn1Obj = new SEQUENCE();
        asn1Obj.addComponent(m_type);
        asn1Obj.addComponent(m_value);
        
        return asn1Obj;
    }
    
    /**
     * The value must decode as a UTF8String; any other type, including a cast failure, surfaces as
     * a CodingException.
     */
    public void decode(ASN1Object asn1Obj) throws CodingException
    {
        super.decode(asn1Obj);
        try {
            authenticator = ((UTF8String)m_value).toString();
        } catch (Exception e) {
            throw 
                new CodingException("Authenticator decode error - Authenticator must be a UTF8String");

        }
    }
    
    /** Return the authenticator. 
     * @return the authenticator*/
    public String getAuthenticator()
    {
        return authenticator;
    }
    
    /** Constructs a new object by de-serializing the ASN1 object.
    * @param asn1Obj The ASN1Object which is to be de-serialized. */
    public Authenticator(ASN1Object asn1Obj)
    throws CodingException
    {
        decode(asn1Obj);
    }

    /** Constructs a new object of a given authenticator. 
    * @param authenticator String containing authenticator. */
    public Authenticator(String authenticator)
    {
        if (authenticator == null)
            throw new IllegalArgumentException
            ("Authenticator - 'authenticator' cannot be null");
        else 
            this.authenticator = authenticator;
        this.m_type = oid;
        this.m_value = encodeValue();
    }
}
