package iaik.cms;

import iaik.asn1.ASN1Object;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.DerCoder;
import iaik.asn1.DerInputStream;
import iaik.asn1.SET;
import iaik.x509.X509Certificate;
import iaik.x509.attr.AttributeCertificate;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * CertificateSet as defined in RFC2630.
 * CertificateChoices as defined in RFC2630. It is either an X.509 or an
 * attribute certificate.
 *
 */
public class CertificateSet {

  /**
   * The collections of certificates as defined in RFC2630.
   */
  private Vector certificates;

  /**
   * Returns a string representation of this CertificateSet.
   *
   * @return a string representation of this CertificateSet.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("Certificates: "+certificates.size());
    buf.append(" -- "+countAttributeCertificates()+" attribute certificate(s)\n");
    return buf.toString();
  } // toString

  /**
   * Writes this certificate set to the specified output stream.
   *
   * @param outStream The OutputStream this CMS object is to be written to.
   *
   * @exception IOException if an I/O error occurs.
   */
  public void writeTo(OutputStream outStream) throws IOException {
    try {
      DerCoder.encodeTo(toASN1Object(), outStream);
    }
    catch (CodingException ex) {
      throw new IOException(ex.toString());
    }
  } // writeTo

  /**
   * Returns the ASN.1 representation of this object.
   *
   * @return The ASN.1 object of this certificate set.
   *
   * @exception CodingException if this certificate set cannot be encoded, e.g. some
   * required data is missing.
   */
  public ASN1Object toASN1Object() throws CodingException {
    ConstructedType asn1Object = new SET();
    Certificate cert;
    Enumeration e = this.certificates.elements();

    while (e.hasMoreElements()) {
      cert = (Certificate) e.nextElement();
      // Only types reporting "X.509" are encoded untagged; anything else is assumed to be an
      // AttributeCertificate, which holds because addCertificate and decode admit only these two
      // classes.
      if (cert.getType().equalsIgnoreCase("X.509")) {
        asn1Object.addComponent(((X509Certificate)cert).toASN1Object());
      }
      else { // it is an attribute certificate, implicitly tagged [1]
        // The attribute certificate is wrapped in implicit context tag [1] so a decoder can tell
        // it from an untagged X.509 SEQUENCE.
        asn1Object.addComponent(
          new CON_SPEC(1, ((AttributeCertificate) cert).toASN1Object(), true));
      }
    }

    return asn1Object;
  } // toASN1Object

  /**
   * Decodes the certificate set from the given input stream.
   *
   * @param in The InputStream containing the certificate set encoding.
   *
   * @exception CMSParsingException if an error occurs parsing the ASN.1 encoded
   * certificate set.
   * @exception IOException If parsing error occurs.
   */
  public void decode(InputStream in) throws CMSParsingException, IOException {
    Certificate cert;
    // Wraps a plain stream so the DER reading methods below are available; a stream that is
    // already DER is used as is so its read position is kept.
    if (!(in instanceof DerInputStream))
      in = new DerInputStream(in);
    DerInputStream derIn = ((DerInputStream)in).readSet();
    try {
      int implTag;
      // A negative nextTag signals the end of the SET's contents.
      while (derIn.nextTag() > -1) {
        if (derIn.nextIsContextSpecific()) {
          // implicitly tagged SEQUENCE
          implTag = derIn.readContextSpecific(16);
          switch (implTag) {
            // Tag [0] is rejected rather than skipped, so a set holding one fails as a whole.
            case 0: // extended certificate
              throw new CMSParsingException("PKCS#6 extended certificates are obsolete and therefore not" +
                                            " supported!");
            case 1: // attribute certificate
              cert = new AttributeCertificate(derIn);
              break;
            default:
              throw new CMSParsingException("Invalid implicit tag "+implTag+" for CertificateChoices!");
          }
        }
        else
          cert = new X509Certificate(derIn);

        // Certificates read before a failure stay in the set when an exception is thrown, since
        // elements are added one at a time.
        this.certificates.addElement(cert);
      }
    }
    catch (CertificateException ex) {
      // Certificate parsing errors are rethrown as CMSParsingException, keeping only the message.
      throw new CMSParsingException(ex.getMessage());
    }
  } // decode

  /**
   * Removes all certificates from this CertificateSet.
   */
  public void removeAllCertificates() {
    this.certificates.removeAllElements();
  } // removeAllCertificates

  /**
   * Checks the certificate set for containing X509v3 certificates.
   *
   * @return False, if this certificate set does not include X509v3 certificates, true otherwise.
   */
  public boolean containsX509Certificates() {
    Certificate cert;
    Enumeration certEnum = this.certificates.elements();

    while (certEnum.hasMoreElements()) {
      cert = (Certificate) certEnum.nextElement();
      if (cert instanceof X509Certificate)
        return true;
    } // while
    return false;
  } // containsX509Certificates

  /**
   * Checks the certificate set for containing attribute certificates.
   *
   * @return False, if this certificate set does not include attribute certificates, true otherwise.
   */
  public boolean containsAttributeCertificates() {
    Certificate cert;
    Enumeration certEnum = this.certificates.elements();

    while (certEnum.hasMoreElements()) {
      cert = (Certificate) certEnum.nextElement();
      if (cert instanceof AttributeCertificate)
        return true;
    } // while
    return false;
  } // containsAttributeCertificates

  /**
   * Returns true, if this CertificateSet is empty.
   *
   * @return True, if the CertificateSet is empty - no certificates contained, false otherwise.
   */
  public boolean isEmpty() {
    return this.certificates.isEmpty();
  } // isEmpty

  /**
   * Counts the attribute certificates contained in this CertificateSet.
   *
   * @return The number of attribute certificates contained in this CertificateSet.
   */
  private int countAttributeCertificates() {
    int counter = 0;
    Certificate cert;
    Enumeration certEnum = this.certificates.elements();

    while (certEnum.hasMoreElements()) {
      cert = (Certificate) certEnum.nextElement();
      if (cert instanceof AttributeCertificate) {
        counter++;
      }
    }
    return counter;
  } // countAttributeCertificates

  /**
   * Counts the X.509 certificates contained in this CertificateSet.
   *
   * @return The number of X.509 certificates contained in this CertificateSet.
   */
  private int countX509Certificates() {
    int counter = 0;
    Certificate cert;
    Enumeration certEnum = this.certificates.elements();

    while (certEnum.hasMoreElements()) {
      cert = (Certificate) certEnum.nextElement();
      if (cert instanceof X509Certificate)
        counter++;
    }
    return counter;
  } // countX509Certificates

  /**
   * Returns the AttributeCertificates contained in this CertificateSet.
   *
   * @return The AttributeCertificates contained in this CertificateSet if any,
   * null otherwise.
   */
  public AttributeCertificate[] getAttributeCertificates() {
    Vector certs = new Vector();
    Certificate cert;
    Enumeration certEnum = this.certificates.elements();

    while (certEnum.hasMoreElements()) {
      cert = (Certificate) certEnum.nextElement();
      if (cert instanceof AttributeCertificate) {
        certs.addElement(cert);
      }
    }

    // Returns null instead of an empty array when no attribute certificates are present; callers
    // must check for null.
    if (certs.isEmpty())
      return null;

    AttributeCertificate[] attrCerts = new AttributeCertificate[certs.size()];
    certs.copyInto(attrCerts);
    return attrCerts;
  } // getAttributeCertificates

  /**
   * Returns the X509Certificates contained in this CertificateSet.
   *
   * @return The X509Certificates contained in this CertificateSet if any, null otherwise.
   */
  public X509Certificate[] getX509Certificates() {
    Vector certs = new Vector();
    Certificate cert;
    Enumeration certEnum = this.certificates.elements();

    while (certEnum.hasMoreElements()) {
      cert = (Certificate) certEnum.nextElement();
      if (cert instanceof X509Certificate) {
        certs.addElement(cert);
      }
    }

    // Returns null instead of an empty array when no X.509 certificates are present.
    if (certs.isEmpty())
      return null;

    X509Certificate[] x509Certs = new X509Certificate[certs.size()];
    certs.copyInto(x509Certs);
    return x509Certs;
  } // getX509Certificates

  /**
   * Returns the X509Certificate identified by the given certificate identifier (IssuerAndSerialNumber or
   * SubjectKeyIdentifier) if it is included in this CertificateSet.
   *
   * @param certID The certificate identifier specifying the certificate to search for.
   *
   * @return The X509Certificate identified by the given certificate identifier (IssuerAndSerialNumber or
   * SubjectKeyIdentifier) if it is included in this CertificateSet, null otherwise.
   */
  public X509Certificate getX509Certificate(CertificateIdentifier certID) {
    Certificate cert;
    Enumeration certEnum = this.certificates.elements();

    while (certEnum.hasMoreElements()) {
      cert = (Certificate) certEnum.nextElement();
      // The type check comes before the cast so that attribute certificates are skipped rather
      // than causing a ClassCastException.
      if (cert.getType().equalsIgnoreCase("X.509")
        && certID.identifiesCert((X509Certificate) cert)) {
        return (X509Certificate) cert;
      }
    }
    return null;
  } // getX509Certificate

  /**
   * Returns the X509Certificates and/or AttributeCertificates contained in this CertificateSet.
   *
   * @return The X509Certificates and/or AttributeCertificates contained in this CertificateSet if any,
   * null otherwise.
   */
  public Certificate[] getCertificates() {
    int numCerts = certificates.size();
    // Returns null for an empty set, matching the other getters.
    if (numCerts <= 0)
      return null;

    Certificate[] certs = new Certificate[numCerts];
    certificates.copyInto(certs);
    return certs;
  } // getCertificates

  /**
   * Adds the given certificate to this CertificateSet.
   *
   * @param cert The certificate to add to this CertificateSet.
   */
  public void addCertificate(Certificate cert) {
    // Only these two classes are accepted, because toASN1Object can encode only them; other
    // Certificate types are rejected here rather than at encode time.
    if (cert instanceof X509Certificate || cert instanceof AttributeCertificate)
      certificates.addElement(cert);
    else
      throw new IllegalArgumentException("Only iaik.x509.X509Certificates or iaik.x509.attr.AttributeCertificates" +
                                         " are allowed!");
  } // addCertificate

  /**
   * Adds the given certificates to this CertificateSet.
   *
   * @param certs The certificates to add to this CertificateSet.
   */
  public void addCertificates(Certificate[] certs) {
    // A null array throws NullPointerException, and a bad element in the middle leaves the earlier
    // ones already added.
    for (int i = 0; i < certs.length; i++)
      this.addCertificate(certs[i]);
  } // addCertificates

  /**
   * Sets the certificates in this CertificateSet.
   * Please note, that an existing set of certificates will be overwritten.
   *
   * @param certs The certificates to for this CertificateSet.
   */
  public void setCertificates(Certificate[] certs) {
    // The set is cleared first, so if a later element is rejected the set keeps only the
    // certificates added before it.
    this.certificates.removeAllElements();
    this.addCertificates(certs);
  } // setCertificates

  /**
   * Creates an empty CertificateSet.
   */
  public CertificateSet() {
    this.certificates = new Vector();
  } // CertificateSet

  /**
   * Creates a CertificateSet out of the contents of the given input stream.
   *
   * @param in The input stream containing the certificate set to read in.
   * @exception CMSParsingException if an error occurs parsing the CMS certificate set.
   */
  public CertificateSet(InputStream in) throws IOException, CMSParsingException {
    // Builds an empty Vector first, because decode appends to it.
    this();
    this.decode(in);
  } // CertificateSet

} // CertificateSet
