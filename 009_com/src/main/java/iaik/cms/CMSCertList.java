package iaik.cms;

import iaik.asn1.DerCoder;
import iaik.asn1.ObjectID;
import iaik.x509.X509CRL;
import iaik.x509.X509Certificate;
import iaik.x509.attr.AttributeCertificate;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.security.cert.Certificate;

/**
 * Represents a PKCS#7 / CMS certificate-list.
 * A certificate-list is an envelope for certificates and CRLs. It contains only the certificates and CRLs and
 * no other cryptographic material.
 *
 */
public class CMSCertList implements Serializable {

  /** The SignedData containing the certificates and CRLs. */
  private SignedData signedData;

  /**
   * Returns a string representation of this CMSCertList.
   *
   * @return a string representation of this CMSCertList.
   */
  public String toString() {
    // Fails with a NullPointerException when signedData is null, which can follow from a failed
    // readObject.
    return this.signedData.toString();
  } // toString

  /**
   * Read this CMSCertList from the given input stream.
   *
   * @param inStream The input stream from where to read in this data.
   * @exception IOException if an I/O error occurs.
   * @exception ClassNotFoundException if an unsupported class is found.
   */
  private void readObject(ObjectInputStream inStream) throws ClassNotFoundException, IOException {
    // Serialization writes only the DER bytes of the ContentInfo, so reading back decodes them
    // directly from the object stream instead of using default field serialization.
    ContentInfo info;
    try {
      info = new ContentInfo(inStream);
      // The cast throws ClassCastException when the stream holds a ContentInfo of any registered
      // type other than SignedData.
      this.signedData = (SignedData) info.getContent();
    }
    catch (CMSParsingException ex) {
      // readObject may only throw IOException or ClassNotFoundException, so parsing errors are
      // wrapped.
      throw new IOException(ex.toString());
    }
  } // readObject

  /**
   * Write this CMSCertList to the given output stream.
   *
   * @param outStream The output stream to write this data to.
   * @exception IOException if an I/O error occurs.
   */
  private void writeObject(ObjectOutputStream outStream) throws IOException {
    try {
      // Writes the raw DER encoding with no length prefix; readObject depends on the DER length to
      // know where the object ends.
      outStream.write(toByteArray());
    }
    catch (CMSException ex) {
      throw new IOException(ex.toString());
    }
  } // writeObject

  /**
   * Returns a byte[] representation (DER-encoding) of the certificate-list.
   *
   * @return a byte[] representation of the certificate-list.
   * @exception CMSException if this certificate-list cannot be encoded, e.g. some
   * required data is missing.
   */
  public byte[] toByteArray() throws CMSException {
    // A fresh ContentInfo is built on each call, so the content type always follows the current
    // SignedData.
    return (new ContentInfo(this.signedData)).toByteArray();
  } // toByteArray

  /**
   * Writes this certificate-list to the specified output stream.
   *
   * @param outStream The OutputStream this CMS object is to be written to.
   * @exception IOException if an I/O error occurs.
   */
  public void writeTo(OutputStream outStream) throws IOException {
    try {
      // Encodes straight to the stream without building a byte array first; encoding errors become
      // IOException to fit the OutputStream contract.
      DerCoder.encodeTo((new ContentInfo(this.signedData)).toASN1Object(), outStream);
    }
    catch (CMSException ex) {
      throw new IOException(ex.toString());
    }
  } // writeTo

  /**
   * Sets the CRLs in this SignedData object.
   *
   * @param crlList The CRLs to be included in this certificate-list.
   */
  public void setCRLList(X509CRL[] crlList) {
    this.signedData.setCRLs(crlList);
  } // setCRLList

  /**
   * Sets the certificates set in the SignedData of this certificate-list.
   *
   * @param certList The set of certificates to be included in this certificate-list.
   */
  public void setCertificateList(CertificateSet certList) {
    this.signedData.setCertificateSet(certList);
  } // setCertificateList

  /**
   * Sets the certificates in the SignedData of this certificate-list.
   *
   * @param certs The array of certificates to be included in this certificate-list.
   */
  public void setCertificateList(Certificate[] certs) {
    this.signedData.setCertificates(certs);
  } // setCertificateList

  /**
   * Returns the array of CRLs - if present in this certificate-list - otherwise null is returned.
   *
   * @return The array of CRLs included in this certificate-list.
   */
  public X509CRL[] getCRLList() {
    return this.signedData.getCRLs();
  } // getCRLList

  /**
   * Returns an array of X509Certificates contained in the certificate-list.
   *
   * @return All X509Certificates contained in the certificate-list.
   */
  public X509Certificate[] getX509Certificates() {
    return this.signedData.getX509Certificates();
  } // getX509Certificates

  /**
   * Returns an array of AttributeCertificates contained in the certificate-list.
   *
   * @return All AttributeCertificates contained in the certificate-list.
   */
  public AttributeCertificate[] getAttributeCertificates() {
    return this.signedData.getAttributeCertificates();
  } // getAttributeCertificates

  /**
   * Returns the certificates contained in this certificate-list.
   *
   * @return A CertificateSet containing the certificates - if present in this certificate-list
   * - null otherwise.
   */
  public CertificateSet getCertificateSet() {
    return this.signedData.getCertificateSet();
  } // getCertificateSet

  /**
   * Returns the certificates contained in this certificate-list.
   *
   * @return An array containing the certificates - if present in this certificate-list,
   * null otherwise.
   */
  public Certificate[] getCertificateList() {
    return this.signedData.getCertificates();
  } // getCertificateList

  /**
   * Creates a new CMSCertList out of the contents of the given input stream.
   *
   * @param inStream The input stream containing the certificate-list to read in.
   * @exception CMSParsingException if an error occurs parsing the CMS certificate-list.
   * @exception IOException if occurs reading from the input stream.
   */
  public CMSCertList(InputStream inStream) throws CMSParsingException, IOException {
    ContentInfo info = new ContentInfo(inStream);
    // The cast throws ClassCastException when the stream holds a registered content type other
    // than SignedData.
    this.signedData = (SignedData) info.getContent();
  } // CMSCertList

  /**
   * Creates an empty certificate-list.
   */
  public CMSCertList() {
    // An empty list is a SignedData whose inner content type is id-data, with only certificates
    // and CRLs added later.
    this.signedData = new SignedData(ObjectID.cms_data);
  } // CMSCertList

} // CMSCertList
