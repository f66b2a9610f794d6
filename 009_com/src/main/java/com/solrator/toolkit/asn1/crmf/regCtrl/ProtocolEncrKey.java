package com.solrator.toolkit.asn1.crmf.regCtrl;

import com.solrator.toolkit.asn1.crmf.AttributeTypeAndValue;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.DerCoder;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.x509.PublicKeyInfo;

import java.security.PublicKey;

/**
 * Registration control whose value is the key's encoded form, parsed back into an ASN1Object.
 */
public class ProtocolEncrKey extends AttributeTypeAndValue implements ASN1Type
{
    private PublicKey protocolEncrKey;

    public static final ObjectID oid = new ObjectID("1.3.6.1.5.5.7.5.1.6");
    
    private ASN1Object encodeValue()  throws CodingException
    {
        // getEncoded() is expected to yield DER SubjectPublicKeyInfo; a null or unparsable
        // encoding throws and is reported by the constructor.
        return DerCoder.decode(protocolEncrKey.getEncoded());
    }
    
    /** Produces a String representation of the ProtocolEncrKey.
    * @return The String representation of the ProtocolEncrKey. */
    public String toString() 
    {
        return ASN1.print(this.toASN1Object());
    }
    
    /** Provides an ASN1Object which represents the ProtocolEncrKey.
    * @return the represented ASN1Object. */
    public ASN1Object toASN1Object()
    {
        ConstructedType asn1Obj;
        
        asn1Obj = new SEQUENCE();
        asn1Obj.addComponent(m_type);
        asn1Obj.addComponent(m_value);
        
        return asn1Obj;
    }
    
    public void decode(ASN1Object asn1Obj) throws CodingException
    {
        super.decode(asn1Obj);

        try {
            // The value is turned back into a PublicKey; an unknown algorithm or bad structure
            // becomes a CodingException.
            protocolEncrKey =  PublicKeyInfo.getPublicKey(m_value);
        } catch (Exception e) {
            throw new CodingException(
              "ProtocolEncrKey decode error: " + e.getMessage());
        }
    }
    
    /** Return the protocol encryption key.
      * @return the public key to use as the protocol encryption key */
    public PublicKey getProtocolEncrKey()
    {
        return protocolEncrKey;
    }
    
    /** Constructs a new object by de-serializing the ASN1 object.
    * @param asn1Obj The ASN1Object which is to be de-serialized. */
    public ProtocolEncrKey(ASN1Object asn1Obj) 
    throws CodingException
    {
        decode(asn1Obj);
    }

    public ProtocolEncrKey(PublicKey protocolEncrKey)
    {       
        if (protocolEncrKey == null) 
            throw new IllegalArgumentException
            ("ProtocolEncrKey - 'protocolEncrKey' cannot be null");
        
        this.protocolEncrKey = protocolEncrKey;

        this.m_type = oid;

        try {
           this.m_value = encodeValue();
        } catch (Exception e) {
            throw new IllegalArgumentException
              ("ProtocolEncrKey - 'protocolEncrKey' is not valid: " + e.getMessage());
        }

    }
}
