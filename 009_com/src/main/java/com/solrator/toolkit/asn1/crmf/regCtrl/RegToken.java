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
 * Registration control carrying a UTF8String token under the oid below.
 */
public class RegToken extends AttributeTypeAndValue implements ASN1Type
{
    private String regToken;
    
    public static final ObjectID oid = new ObjectID("1.3.6.1.5.5.7.5.1.1");

    
    private ASN1Object encodeValue()
    {
        return new UTF8String(regToken);
    }
    
    /** Produces a String representation of the RegToken.
    * @return The String representation of the RegToken. */
    public String toString() 
    {
        return ASN1.print(this.toASN1Object());
    }
    
    /** Provides an ASN1Object which represents the RegToken.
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
     * Anything other than a UTF8String value is rejected with a CodingException.
     */
    public void decode(ASN1Object asn1Obj) throws CodingException
    {
        super.decode(asn1Obj);
        try {
            regToken = ((UTF8String)m_value).toString();
        } catch (Exception e) {
            throw 
                new CodingException("RegToken decode error - RegToken must be a UTF8String");

        }
    }
    
    /** Return the RegToken. 
     * @return the RegToken*/
    public String getRegToken()
    {
        return regToken;
    }
    
    /** Constructs a new object by de-serializing the ASN1 object.
    * @param asn1Obj The ASN1Object which is to be de-serialized. */
    public RegToken(ASN1Object asn1Obj)
    throws CodingException
    {
        decode(asn1Obj);
    }

    /** Constructs a new object of a given RegToken. 
    * @param regToken String containing RegToken. */
    public RegToken(String regToken)
    {
        if (regToken == null)
            throw new IllegalArgumentException
            ("RegToken - 'regToken' cannot be null");
        else 
            this.regToken = regToken;
        this.m_type = oid;
        this.m_value = encodeValue();
    }
}
