package com.solrator.toolkit.asn1.tsp;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.structures.GeneralNames;
import iaik.x509.X509Certificate;

import java.math.BigInteger;
import java.security.SignatureException;
import java.security.cert.Certificate;

/**
 * Represents a timestamp token.
 * A timestamp token has the same format than a CMS <code>SignedData</code> field is defined
 * in <a href="http://www.ietf.org/rfc/rfc3161.txt">rfc3161.txt</a>:
 * <pre>
 * TimeStampToken ::= ContentInfo
 * </pre>
 * <p>
 * When the contents type field in the content info is of type
 * <code>SignedData</code>, then the content field has is as follows:
 * <pre>
 * SignedData ::= SEQUENCE {
 *            version CMSVersion,
 *            digestAlgorithms DigestAlgorithmIdentifiers,
 *            encapContentInfo EncapsulatedContentInfo,
 *            certificates [0] IMPLICIT
 *                    CertificateSet OPTIONAL,
 *            crls [1] IMPLICIT
 *                    CertificateRevocationLists OPTIONAL,
 *            signerInfos SignerInfos }
 *
 * EncapsulatedContentInfo ::= SEQUENCE {
 *                 eContentType ContentType,
 *                 eContent [0] EXPLICIT
 *                    OCTET STRING OPTIONAL }
 * </pre>
 *
 */
abstract public class TimeStampToken implements ASN1Type  {

   /**
    * These fields are package-private so a subclass's decode can fill them. tsaCert stays null
    * when the token carries no TSA certificate.
    */
   TSTInfo tstInfo;
   X509Certificate tsaCert;



   /**
   * Method toString
   *
   * @return the object as a string in full print format
   *
   */
   public String toString ()
   {
      // Any failure while encoding becomes the returned text instead of propagating out of
      // toString.
      try {
         return ASN1.print (toASN1Object ());
      }
      catch (Exception e) {
         return e.toString();
      }
   }

   /** 
    * Create this object's ASN.1 representation.
    *
    * @return the ASN.1 value in an ASN1Object
    * @exception CodingException on error
    */
   abstract public ASN1Object toASN1Object () throws CodingException;

   /** 
    * Decode this from its ASN.1 representation obj.
    *
    * @param obj in ASN1Object ASN.1 representation
    * @exception SecurityException on disallowed methods
    * @exception CodingException on invalid obj
    */
   abstract public void decode (ASN1Object obj) 
      throws SecurityException,CodingException ;



   /**
    * Checks that the TSA cert is present, then verifies the signature.
    *
    * @exception java.security.SignatureException
    */
   public void verifySignature ()
      throws SignatureException
   {
      // Without an embedded certificate there is nothing to verify against, so the overload taking
      // a caller-supplied certificate must be used instead.
      if (tsaCert == null) {
         throw new SignatureException("The TimeStamp Authority certificate is not included in the TimeStampToken structure");
      }
      verifySignature(tsaCert);
   }

   /**
    * Verifies the TimeStampToken against the supplied tsaCert.
    * The tsaCert must be the certificate that was used to sign the
    * token, also know as the TimeStamp Authority. This TSA's certificate
    * is supplied as it may not be present in the TimeStampToken
    *
    * @param tsaCert The TimeStamp Authority certificate.
    * @exception SignatureException thrown if the signature fails to verify
    */
   abstract public void verifySignature (X509Certificate tsaCert)
      throws SignatureException;

   /**
    * Checks If the serialNumber and issuer of issuerAndSerialNumber
    * identifies the TSA certificate.
    *
    * @return true iff issuerAndSerialNumber identifies the TSA certificate
    */
   abstract public boolean isSigner (X509Certificate issuerAndSerialNumber);


   /**
    * Get the TSA certificates.
    *
    * @return the TSA certificates
    */
   abstract public Certificate[] getCertificates ();


   /**
    * Get the signing certificate's hash.
    */
   abstract public byte[] getTsaCertHash ();


   /**
    * Get the signing certificate's issuer.
    */
   abstract public GeneralNames getTsaCertIssuer ();


   /**
    * Get the signing certificate's serial number.
    */
   abstract public BigInteger getTsaCertSerialNumber ();


   /**
    * Get the TSA certificate.
    *
    * @see #tsaCert
    * @return the TSA certificate or null if it is not present in the TimeStampToken
    */
   public X509Certificate getTsaCert ()
   {
      // Null when the token did not include the TSA certificate; verifySignature() then throws.
      return tsaCert;
   }


   /**
    * Get the TSTInfo.
    *
    * @see #tstInfo
    * @return the TSTInfo
    */
   public TSTInfo getTstInfo ()
   {
      return tstInfo;
   }


   /**
    * Factory method.  This method will instantiate a CMS time stamp token.
    * The CMS J/JTK jar file is required to use this functionality.
    *
    * @exception CodingException on invalid obj
    * @exception ClassNotFoundException if the CMS jar file is requred but not available
    */
    public static TimeStampToken newInstance (ASN1Object obj) 
 	throws CodingException, ClassNotFoundException {

        // dynamicly instantiate the class instance
        Class cl = null;
        // The concrete class is loaded by name, so this class has no compile-time dependency on
        // the CMS classes. They are needed only when a token is actually built.
        TimeStampToken ts = null;
        try{
            cl = Class.forName("com.solrator.toolkit.asn1.tsp.CMSTimeStampToken");
        }
        catch (ClassNotFoundException e) {
            // The original exception is replaced with a message telling the caller which jar is
            // required.
            throw new ClassNotFoundException("The JTK jar file containing the 'CMS' functionality is required when doing time-stamping");
        }

        try {
            // Class.newInstance needs an accessible no-argument constructor on CMSTimeStampToken.
            // Its absence shows up in the catches below as RuntimeException.
            ts = (TimeStampToken)cl.newInstance();
        }
        catch (IllegalAccessException e) {
            throw new RuntimeException("Logic error: TimeStampToken should always be able to access the CMSTimeStampToken(): " + e.toString());
        }
        catch (InstantiationException e) {
            throw new RuntimeException("Logic error: TimeStampToken should always be able to instantiate CMSTimeStampToken using CMSTimeStampToken(): " + e.toString());
        }

        // Decoding happens after construction, so the no-argument constructor creates an empty
        // token. The CodingException from an invalid obj propagates to the caller.
        ts.decode(obj);
        return ts;
    }
}
