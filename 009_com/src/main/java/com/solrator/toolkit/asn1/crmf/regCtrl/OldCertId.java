package com.solrator.toolkit.asn1.crmf.regCtrl;

import com.solrator.toolkit.asn1.crmf.AttributeTypeAndValue;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.INTEGER;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.GeneralName;
import iaik.x509.X509Certificate;

import java.math.BigInteger;

/**
 * Registration control holding the issuer and serial number of an existing certificate, encoded as
 * SEQUENCE { issuer, serialNumber }.
 */
public class OldCertId extends AttributeTypeAndValue implements ASN1Type
{
    private BigInteger serialNumber;
    private GeneralName issuer;
    
    public static final ObjectID oid = new ObjectID("1.3.6.1.5.5.7.5.1.5");

    
    /**
     * Issuer goes first and serialNumber second; decode reads them in this order, so both sides
     * must change together.
     */
    private ASN1Object encodeValue()
    {
        ConstructedType sequence = new SEQUENCE();

        // If the issuer fails to encode it is left out and the SEQUENCE holds only the INTEGER,
        // which decode then rejects as "not enough components".
        try {
            sequence.addComponent(issuer.toASN1Object());
        } catch (Exception e) {
            /* encoding errors of the issuer are ignored */
        }

        sequence.addComponent(new INTEGER(serialNumber));

        return sequence;
    }
    
    /** Produces a String representation of the OldCertId.
    * @return The String representation of the OldCertId. */
    public String toString() 
    {
        return ASN1.print(this.toASN1Object());
    }
    
    /** Provides an ASN1Object which represents the OldCertId.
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
        try
        {
            SEQUENCE s;
            int numComponents;
            int currentComponent = 0;
             
            try {
                s = (SEQUENCE)m_value;
            } catch (Exception e) {
                throw new CodingException("OldCertId must be a SEQUENCE");
            }
            
            numComponents = s.countComponents();
   
            // Exactly two components are accepted: issuer then serialNumber.
            if (numComponents > 2) throw new CodingException("too many components");
   
            if (numComponents < 2) throw new CodingException("not enough components");
            
            /* issuer */
            try {
                issuer = new GeneralName(s.getComponentAt(currentComponent++));
            } catch (Exception e) {
                throw new CodingException("'issuer': " + e.getMessage());
            }
  
            /* serialNumber */
            try {
                serialNumber = (BigInteger)((INTEGER)s.getComponentAt(currentComponent++)).getValue();
            } catch (Exception e) {
                throw new CodingException("'serialNumber' must be an INTEGER");
            }
        } catch (Exception e) { 
            // Every inner failure, including the CodingExceptions above, is rewrapped once here
            // with an "OldCertId decode error" prefix.
            throw new CodingException(
                                      "OldCertId decode error - " 
                                      + e.getMessage());
        }
    }
    
    /** Return the serial number of the certificate. 
     * @return the serial number*/
    public BigInteger getSerialNumber()
    {
        return serialNumber;
    }
    
    /** Return the certificate issuer. 
     * @return the certificate issuer*/
    public GeneralName getIssuer()
    {
        return issuer;
    }
    
    /** Constructs a new object by de-serializing the ASN1 object.
    * @param asn1Obj The ASN1Object which is to be de-serialized. */
    public OldCertId(ASN1Object asn1Obj) 
    throws CodingException
    {
        decode(asn1Obj);
    }

    /** Constructs a new object of a given OldCertId. 
     * @param oldCert X509 certificate to be encoded as an OldCertId*/
    public OldCertId(X509Certificate oldCert) 
    {
        if (oldCert == null) 
            throw new IllegalArgumentException
                       ("OldCertId - 'oldCert' cannot be null");
        else
        {
            // The issuer is always recorded as a directoryName built from the certificate's issuer
            // DN.
            this.issuer = new GeneralName(GeneralName.directoryName, oldCert.getIssuerDN());
            this.serialNumber = oldCert.getSerialNumber();
        }
        this.m_type = oid;
        this.m_value = encodeValue();
    }

    /** Constructs a new object from a GeneralName and a serial number. 
     * @param issuer  General name of the certificate's issuer
     * @param serialNumber The serial number of the certificate*/
    public OldCertId(GeneralName issuer, BigInteger serialNumber)
    {
        if (issuer == null) 
            throw new IllegalArgumentException
            ("OldCertId - 'issuer' cannot be null");

        if (serialNumber == null) 
            throw new IllegalArgumentException
            ("OldCertId - 'serialNumber' cannot be null");
        
        // Encoding the issuer now turns a bad GeneralName into an IllegalArgumentException instead
        // of being skipped silently in encodeValue.
        try {
            issuer.toASN1Object();
        } catch (Exception e) {
            throw new IllegalArgumentException
            ("OldCertId - 'issuer' is not valid: " + e.getMessage());
        }

        this.issuer = issuer;
        this.serialNumber = serialNumber;
        this.m_type = oid;
        this.m_value = encodeValue();
    }
}
