package iaik.cms;

import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.INTEGER;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.Name;
import iaik.x509.X509Certificate;

import java.math.BigInteger;

/** 
 * This class is used to hold a <code>IssuerAndSerialNumber</code>
 * object using the issuer name and the serial number of a 
 * certificate for identifying the certificate uniquely.
 * 
 * <pre>
 *  IssuerAndSerialNumber ::=  SEQUENCE {
 *           issuer       Name,
 *           serialNumber INTEGER }
 * </pre>
 *  
 * 
 */
public class IssuerAndSerialNumber 
implements CertificateIdentifier 
{

    private BigInteger serialNumber;
    private Name issuer;

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("SerialNumber: "+serialNumber+"\n");
        sb.append("Issuer: "+issuer);
        
        return sb.toString();
    }

    /**
     * Tests if this certificate identifier identifies the given certificate.
     *
     * @param cert	the certificate to test with this identifier.
     * @return	<CODE>true</CODE> if the certificate is identified by this identifier;
     *		<CODE>false</CODE> otherwise.
     */
    public boolean identifiesCert(X509Certificate cert) {
        // Both parts must match. The serial number is compared by value, so differences in
        // BigInteger representation do not matter.
        if (issuer.equals(cert.getIssuerDN()) &&
            serialNumber.compareTo(cert.getSerialNumber()) == 0)
            return true;
        return false;
    }
    
    /**
     * Tests if this certificate identifier identifies the given certificate.
     * This method is just equivalent to <CODE>identifiesCert</CODE>.
     *
     * @param issuerCert	the certificate to test with this identifier.
     * @return	<CODE>true</CODE> if the certificate is identified by this identifier;
     *		<CODE>false</CODE> otherwise.
     */
    public boolean isIssuerOf(X509Certificate issuerCert) {
            // In this type this is the same test as identifiesCert: the certificate's own issuer
            // and serial number must match.
            return identifiesCert(issuerCert);
    }
    
    public int hashCode() {
        // This is consistent with equals. Both use issuer equality and serial-number value, and
        // equal BigIntegers have equal hash codes.
        return issuer.hashCode() + serialNumber.hashCode();
    }
    
    /**
     * Instances made by the no-argument constructor have null fields and throw a
     * NullPointerException here and in hashCode and toString.
     */
    public  boolean equals(Object other) {
        if (other instanceof IssuerAndSerialNumber) {
            IssuerAndSerialNumber otherCertID = (IssuerAndSerialNumber)other;
            if (issuer.equals(otherCertID.issuer) &&
                serialNumber.compareTo(otherCertID.serialNumber) == 0)
                return true;
        }
        
        return false;
    }
    
    /**
     * Get the serial number.
     */
    public BigInteger getSerialNumber() { return serialNumber; }

    /**
     * Get the issuer of the certificate.
     */
    public Name getIssuer() { return issuer; }

    public String getKeyIdTypeName() {
        return "IssuerAndSerialNumber";
    }
    
    /**
     * Returns value signaling the type of key identifier named by getKeyIdTypeName().
     * 
     * @return a numer as defined in class KeyIdentifier
     */
    public int getKeyIdType() {
        // 0 is the type code for IssuerAndSerialNumber in the numbering that KeyIdentifier
        // defines.
        return 0;
    }
    
    public ASN1Object toASN1Object() {
        ConstructedType issuerAndSerialNumber = new SEQUENCE();
        // The issuer comes before the serial number, as the SEQUENCE definition requires, and
        // decode relies on that order.
        issuerAndSerialNumber.addComponent(issuer.toASN1Object());
        issuerAndSerialNumber.addComponent(new INTEGER(serialNumber));
        return issuerAndSerialNumber;
    }

    public void decode(ASN1Object in) throws CodingException {
          issuer = new Name(in.getComponentAt(0));
          // Component 1 must be an INTEGER whose value is a BigInteger, or the cast throws
          // ClassCastException.
          serialNumber = (BigInteger)in.getComponentAt(1).getValue();
    }

    private void setFromCertificate(X509Certificate cert) {
        // The cast assumes that the certificate's issuer DN is a Name object.
        this.issuer = (Name) cert.getIssuerDN();
        this.serialNumber = cert.getSerialNumber();
    }

    /**
     * Constructor for building the certificate identifier.
     *
     * @param cert	certificate to create an identifier for.
     */
    public IssuerAndSerialNumber(X509Certificate cert) {
        setFromCertificate(cert);
    }

    /**
     * Constructor
     * @param issuer
     * @param serialNumber
     */
    public IssuerAndSerialNumber(Name issuer, BigInteger serialNumber) {
        this.issuer = issuer;
        this.serialNumber = serialNumber;
    }

    /**
     * Constructor for reading the certificate identifier.
     *
     * @param in	the alcoded ASN.1 object representing the certificate identifier.
     *
     * @exception CodingException if the decoding fails.
     */
    public IssuerAndSerialNumber(ASN1Object in) throws CodingException {
        decode(in);
    }
    
    /**
     * Default constructor for creating a new instance.
     */
    public IssuerAndSerialNumber() {
    }
}
