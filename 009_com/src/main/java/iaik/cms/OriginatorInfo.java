package iaik.cms;

import iaik.asn1.ASN;
import iaik.asn1.ASN1Object;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.DerCoder;
import iaik.asn1.DerInputStream;
import iaik.asn1.SEQUENCE;
import iaik.x509.X509CRL;
import iaik.x509.X509Certificate;
import iaik.x509.attr.AttributeCertificate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.Certificate;
import java.util.Vector;

/**
 * This class implements the CMS originator info type.<br>
 *
 * No OriginatorInfo data is protected in CMS.
 */
public class OriginatorInfo {

  /**
   * The set of X509Certificates and AttributeCertificates associated
   * with the originator.
   */
  CertificateSet certificateSet_ = new CertificateSet();

  /**
   * The CRLs associated with the originator.
   */
  X509CRL[] crls_;


  /**
   * Prints the certificate set and only the number of CRLs, never their contents.
   */
  @Override
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    if (certificateSet_ != null) {
      buffer.append("certificates: \n" + certificateSet_);
    }
    if (crls_ != null) {
      buffer.append("crls: " + crls_.length + "\n");
    }
    return (buffer.toString());
  }


  /**
   * Write the DER encoding of this object to the given OutputStream.
   *
   * @exception IOException - If an I/O error occurs.
   */
  public void writeTo(OutputStream out) throws IOException {
    // CMSException is not an IOException, so it is rethrown as one to fit this method's signature;
    // only its text is kept.
    try {
      DerCoder.encodeTo(toASN1Object(), out);
    } catch (CMSException ex) {
      throw new IOException(ex.toString());
    }
  }


  /**
   * Returns the OriginatorInfo type as an ASN1Object.
   */
  public ASN1Object toASN1Object() throws CMSException {

    ConstructedType originatorInfo = new SEQUENCE();

    try {
      // add certificates
      if (certificateSet_ != null && !certificateSet_.isEmpty()) {
        // The tag is written only when the set has entries, so an empty set is left out of the
        // encoding and does not become an empty [0].
        originatorInfo.addComponent(
          new CON_SPEC(0, certificateSet_.toASN1Object(), true));
      }

      // add crls
      if (crls_ != null) {
        // A non-null but empty CRL array is still written as an empty [1] set, unlike an empty
        // certificate set.
        ASN1Object crlSet = ASN.createSetOf(crls_);

        originatorInfo.addComponent(new CON_SPEC(1, crlSet, true));
      }
    } catch (CodingException ex) {
      // Encoding failures reach callers as CMSException, carrying only the message text.
      throw new CMSException(ex.toString());
    }

    return (originatorInfo);
  }


  /**
   * Returns true if this object is empty, this is if
   * the certificate set is empty and no crls are present.
   */
  public boolean isEmpty() {
    // This throws NullPointerException if setCertificateSet was given null, although toASN1Object
    // tolerates a null set.
    return (
      certificateSet_.isEmpty() && (crls_ == null || crls_.length == 0));
  }


  /**
   * Returns true if this OriginatorInfo contains crls.
   */
  public boolean containsCRLs() {
    return (this.crls_ != null && this.crls_.length > 0);
  }


  /**
   * Returns true if this OriginatorInfo contains certificates.
   */
  public boolean containsCertificates() {
    return (!certificateSet_.isEmpty());
  }


  /**
   * Returns the encapsulated CRLs.
   */
  public X509CRL[] getCRLs() {
    return (crls_);
  }


  /**
   * Gets the certificate that matches the given certificate identifier.
   *
   * @param certIdentifier Identifier of the certificate.
   * @return The certificate that has been identified.
   * @exception CMSException If no certificate matching the given
   *            certificate identifier is found.
   */
  public X509Certificate getCertificate(CertificateIdentifier certIdentifier)
    throws CMSException
  {
    // A null certificate set and a set without a match both end in the same exception.
    if (this.certificateSet_ == null) {
      throw new CMSException("Certificate not found!");
    }

    X509Certificate cert = this.certificateSet_.getX509Certificate(
      certIdentifier);
    if (cert == null) {
      throw new CMSException("Certificate not found!");
    }
    return (cert);
  }


  /**
   * Gets the encapsulated certificate set.
   */
  public CertificateSet getCertificateSet() {
    return (certificateSet_);
  }


  /**
   * Returns an array of the attribute certificates contained in
   * this OriginatorInfo.
   *
   * @return The attribute certificates.
   */
  public AttributeCertificate[] getAttributeCertificates() {
    return (certificateSet_.getAttributeCertificates());
  }

  /**
   * Returns an array of the X.509 certificates contained in
   * this OriginatorInfo.
   *
   * @return The X.509 certificates.
   */
  public X509Certificate[] getX509Certificates() {
    return (certificateSet_.getX509Certificates());
  }

  /**
   * Returns an array of the certificates contained in
   * this OriginatorInfo.
   *
   * @return The certificates.
   */
  public Certificate[] getCertificates() {
    return (certificateSet_.getCertificates());
  }


  /**
   * Set the encapsulated CRLs.
   */
  public void setCRLs(X509CRL[] crls) {
    crls_ = crls;
  }


  /**
   * Set the encapsulated certificate set.
   */
  public void setCertificateSet(CertificateSet certificateSet) {
    this.certificateSet_ = certificateSet;
  }


  /**
   * Set the encapsulated certificates.
   */
  public void setCertificates(Certificate[] certificates) {
    // Replaces the contents of the existing set, so a null set from setCertificateSet makes this
    // throw.
    this.certificateSet_.setCertificates(certificates);
  }


  /**
   * Decode the given ASN1Object in order to get the OriginatorInfo type.
   *
   * @param data the ASN1Object to be decoded.
   * @exception CMSParsingException if the given object does not represent an
   *            OriginatorInfo type.
   */
  public void decode(ASN1Object data) throws CMSParsingException {
    // The object is encoded again so that the stream parser below does all the work; a null
    // encoding is treated as undecodable.
    byte[] originatorInfo = DerCoder.encode(data);
    if (originatorInfo == null) {
      throw new CMSParsingException("Cannot decode OriginatorInfo!");
    }
    try {
      this.decode(new ByteArrayInputStream(originatorInfo));
    } catch (Exception ex) {
      // Only the message survives, so the exception type and cause of a stream failure are lost.
      throw new CMSParsingException(ex.getMessage());
    }
  }


  /**
   * Decode the given InputStream in order to get the OriginatorInfo type.<br>
   * <pre>
   * OriginatorInfo ::= SEQUENCE {
   *   certs [0] IMPLICIT CertificateSet OPTIONAL,
   *   crls [1] IMPLICIT SET OF CertificateList OPTIONAL }
   * </pre>
   *
   * @param in the input stream to be decoded.
   * @exception CMSParsingException if the given stream does not represent an
   *            OriginatorInfo type.
   * @exception IOException if an error occurs while reading or parsing.
   */
  public void decode(InputStream in) throws CMSParsingException, IOException {
    DerInputStream derIn = (in instanceof DerInputStream)
      ? ((DerInputStream)in) : new DerInputStream(in);

    // From here on derIn reads only inside the outer SEQUENCE, so the loop ends at the end of its
    // content.
    derIn = derIn.readSequence();

    try {
      // parse the optional context specific elements
      while (derIn.nextIsContextSpecific()) {

        // The tag number is returned; tags other than 0 and 1 are rejected below.
        int value = derIn.readContextSpecific(17);

        switch (value) {
        case 0:
          // A repeated [0] replaces the earlier set instead of merging with it.
          this.certificateSet_ = new CertificateSet((DerInputStream)derIn);
          break;

        case 1:
          // parse crl set
          DerInputStream crlSetIn = derIn.readSet();
          Vector buffer = new Vector();
          try {
            // Reads CRLs until the SET content is used up; an empty set gives a zero-length array,
            // not null.
            while (crlSetIn.nextTag() > -1) {
              buffer.addElement(new X509CRL((DerInputStream)crlSetIn));
            }
          } catch (Exception ex) {
            // Any CRL parse failure ends the whole decode; CRLs read before it are dropped.
            throw new IOException("Cannot parse crl: " + ex.getMessage());
          }
          this.crls_ = new X509CRL[buffer.size()];
          buffer.copyInto((Object[])this.crls_);
          break;

        default:
          throw new CMSParsingException("Invalid implicit tag " + value + "!");
        }
      }
    } catch (CMSParsingException ex) {
      // Parsing errors, an unknown tag among them, reach the caller as IOException rather than
      // CMSParsingException.
      throw new IOException("Error parsing Object! " + ex.getMessage());
    }
  }


  /**
   * Create a OriginatorInfo type from the given ASN1Object.
   *
   * @param es the ASN1Object to be decoded.
   * @exception CMSParsingException if the given object does not represent an
   *            OriginatorInfo type.
   */
  public OriginatorInfo(ASN1Object es) throws CMSParsingException {
    // The no-arg constructor runs first so the field initializer supplies an empty certificate set
    // when certs is absent.
    this();
    this.decode(es);
  }


  /**
   * Create a OriginatorInfo from the given input stream.
   *
   * @param in the input stream to be decoded.
   * @exception CMSParsingException if the given stream does not represent an
   *            OriginatorInfo type.
   * @exception IOException if an error occurs while reading or parsing.
   */
  public OriginatorInfo(InputStream in)
    throws IOException, CMSParsingException
  {
    this();
    this.decode(in);
  }


  /**
   * Create a OriginatorInfo.
   */
  protected OriginatorInfo() {
  }

}
