/*
 * Identifies a certificate by its issuer name and serial number, encoded as a two-element SEQUENCE
 * of a GeneralName and an INTEGER. An instance is built from a parsed ASN1Object, from an
 * X509Certificate's issuer DN and serial number, or from the two parts directly. equals and
 * hashCode both take the issuer and the serial number into account.
 */
package com.solrator.toolkit.asn1.crmf;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.INTEGER;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.GeneralName;
import iaik.x509.X509Certificate;

import java.math.BigInteger;

public class CertId implements ASN1Type {
    private GeneralName issuer;
    private BigInteger serialNumber;
    
    public int hashCode() {
        int ans = 7;
        // Hashes the issuer through its string form; when both fields are null the result is 7 *
        // 31 * 31 = 6727.
        ans = 31 * ans + (null == issuer ? 0 : issuer.toString().hashCode());
        ans = 31 * ans + (null == serialNumber ? 0 : serialNumber.hashCode());
        return ans;
    }
    
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if ((obj == null) || (obj.getClass() != this.getClass())) return false;
        CertId arg = (CertId)obj;
        // Each part matches when both sides are the same reference, which includes both being
        // null, or when equals holds on a non-null left side.
        return ((issuer == arg.getIssuer() || (issuer != null && issuer.equals(arg.getIssuer())))
            && (serialNumber == arg.getSerialNumber() || (serialNumber != null && serialNumber.equals(arg.getSerialNumber()))));
    }
    
    public String toString() {
        return ASN1.print(toASN1Object());
    }
    
    public ASN1Object toASN1Object() {
        SEQUENCE sequence = new SEQUENCE();
        try {
            sequence.addComponent(issuer.toASN1Object());
        } catch (Exception e) {}
        sequence.addComponent(new INTEGER(serialNumber));
        return sequence;
    }
    
    public void decode(ASN1Object obj) throws CodingException {
        if (obj == null) throw new IllegalArgumentException("'obj' cannot be null");
        try {
            SEQUENCE sequence;
            try {
                sequence = (SEQUENCE)obj;
            } catch (Exception ex) {
                throw new CodingException("CertId must be a SEQUENCE");
            }
            
            int pos = 0;
            int count = sequence.countComponents();
            // Exactly two components: issuer first, then serialNumber.
            if (count < 2) throw new CodingException("not enough components");
            if (count > 2) throw new CodingException("too many components");
            
            try {
                setIssuer(new GeneralName(sequence.getComponentAt(pos++)));
            } catch (Exception ex) {
                throw new CodingException("'issuer': " + ex.getMessage());
            }
            
            try {
                // Passes through setSerialNumber, so a null value is rejected as well as a
                // component that is not an INTEGER; both report "'serialNumber' must be an
                // INTEGER".
                setSerialNumber((BigInteger)((INTEGER)sequence.getComponentAt(pos++)).getValue());
            } catch (Exception ex) {
                throw new CodingException("'serialNumber' must be an INTEGER");
            }
        } catch (Exception e) {
            throw new CodingException("CertId decode error - " + e.getMessage());
        }
    }
    
    private void setSerialNumber(BigInteger _serialNumber) {
        if (_serialNumber == null) throw new IllegalArgumentException("'serialNumber' cannot be null");
        serialNumber = _serialNumber;
    }
    
    private void setIssuer(GeneralName _issuer) {
        if (_issuer == null) throw new IllegalArgumentException("'issuer' cannot be null");
        try {
            // Encoding is tried only as a validity check; the result is thrown away, and a
            // GeneralName that cannot be encoded is refused.
            _issuer.toASN1Object();
        } catch (Exception e) {
            throw new IllegalArgumentException("OldCertId - 'issuer' is not valid: " + e.getMessage());
        }
        issuer = _issuer;
    }
    
    public BigInteger getSerialNumber() {
        return serialNumber;
    }
    
    public GeneralName getIssuer() {
        return issuer;
    }
    
    public CertId(ASN1Object obj) throws CodingException {
        decode(obj);
    }
    
    /**
     * build a CertId from an X.509 certificate.
     * 
     * @param cert the certificate
     */
    public CertId(X509Certificate cert) {
        if (cert == null) throw new IllegalArgumentException("'cert' cannot be null");
        // The issuer DN becomes a directoryName GeneralName; both fields are assigned directly
        // instead of through setIssuer and setSerialNumber.
        issuer = new GeneralName(GeneralName.directoryName, cert.getIssuerDN());
        serialNumber = cert.getSerialNumber();
    }
    
    public CertId(GeneralName _issuer, BigInteger _serialNumber) {
        // Both setters throw IllegalArgumentException on null, and setIssuer also throws on an
        // issuer that cannot be encoded.
        setIssuer(_issuer);
        setSerialNumber(_serialNumber);
    }
}
