package iaik.cms;

import iaik.asn1.ASN;
import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.utils.CryptoUtils;
import iaik.utils.Util;
import iaik.x509.X509Certificate;
import iaik.x509.X509ExtensionException;
import iaik.x509.extensions.SubjectKeyIdentifier;

/**
 * This class represents the subject key identifier of a certificate.
 */
public class SubjectKeyID implements CertificateIdentifier {

  /**
   * The binary subject key identifier
   */
  private byte[] keyIdentifier;

  /**
   * Returns a string representation of this SubjectKeyID.
   * 
   * @return A string representation of this SubjectKeyID.
   */
  public String toString() {
    return Util.toString(keyIdentifier);
  }

  /**
   * Returns the hash code for the key identifier.
   * 
   * @return The hash code for the key identifier.
   */
  public int hashCode() {
    return Util.calculateHashCode(keyIdentifier);
  }

  /**
   * Compares two SubjectKeyID objects for equality.
   * 
   * @param o
   *          The object to compare this subject key identifier with.
   * @return <code>true</code> if this subject key identifier and the given object are equal, <code>false</code>
   *         otherwise.
   */
  public boolean equals(Object o) {
    // Identity short-circuit; it also makes an instance equal to itself when keyIdentifier is
    // null.
    if (this == o) {
      return true;
    }

    byte[] id = null;

    // Equality also accepts the X.509 SubjectKeyIdentifier extension, so a CMS identifier can be
    // compared directly with a certificate's extension. The reverse comparison is decided by that
    // extension class, so the relation need not be symmetric.
    if (o instanceof SubjectKeyID) {
      id = ((SubjectKeyID) o).getKeyIdentifier();
    } else if (o instanceof SubjectKeyIdentifier) {
      id = ((SubjectKeyIdentifier) o).get();
    } else {
      return false;
    }

    // Two absent identifiers count as equal; one absent and one present never do.
    if (keyIdentifier == null || id == null) {
      return (keyIdentifier == null && id == null);
    }

    // Compares byte contents, not array references, so two separately decoded identifiers with the
    // same bytes are equal.
    return CryptoUtils.equalsBlock(keyIdentifier, id);
  }

  /**
   * Checks if this SubjectKeyID identifies the given certificate.
   * 
   * @param certificate
   *          The certificate to check.
   * @return <code>true</code> if this SubjectKeyID identifies the given certificate, <code>false</code> otherwise.
   */
  public boolean identifiesCert(X509Certificate certificate) {
    boolean result = false;

    try {
      byte[] kid = extractKeyIdentifier(certificate);
      // A null identifier on either side never matches, unlike equals, where two nulls are equal.
      result = (keyIdentifier != null && kid != null) && CryptoUtils.equalsBlock(keyIdentifier, kid);
    } catch (X509ExtensionException x) {
      // missing SubjectKeyIdentifier extension
      result = false;
    }

    return result;
  }

  /**
   * Returns the name of the CMS key identifier type.
   * 
   * @return "SubjectKeyIdentifier".
   */
  public String getKeyIdTypeName() {
    return "SubjectKeyIdentifier";
  }

  /**
   * Returns the CMS key identifier type.
   * 
   * @return 1 (subject key identifier).
   */
  public int getKeyIdType() {
    // Type code 1 marks a subject key identifier. OriginatorIdentifierOrKey relies on it to choose
    // the [0] tag when encoding.
    return 1;
  }

  /**
   * Returns an ASN.1 representation of this SubjectKeyID, i.e. an OCTET STRING.
   * 
   * @return This SubjectKeyID as ASN.1 object, or <code>null</code> if it could not be created.
   */
  public ASN1Object toASN1Object() {
    ASN1Object keyIdentifierOS = null;
    try {
      // If creation fails, the exception is swallowed and callers receive null instead of an
      // encoding.
      keyIdentifierOS = ASN.create(ASN.OCTET_STRING, keyIdentifier);
    } catch (InstantiationException ex) {
      // ignored; null is returned
    }
    return keyIdentifierOS;
  }

  /**
   * Decodes this subject key identifier from the given ASN.1 object.
   * 
   * @param keyIdentifierASN
   *          The ASN.1 object representing this subject key identifier.
   */
  public void decode(ASN1Object keyIdentifierASN) throws CodingException {
    // Takes the raw OCTET STRING bytes as they are. A value of another ASN.1 type fails with a
    // ClassCastException, not a CodingException.
    keyIdentifier = (byte[]) keyIdentifierASN.getValue();
  }

  /**
   * Returns the binary subject key identifier.
   * 
   * @return The binary subject key identifier.
   */
  public byte[] getKeyIdentifier() {
    return keyIdentifier;
  }

  // Private methods.

  /**
   * Extracts the subject key identifier from the given certificate.
   * 
   * @param certificate
   *          The certificate to extract the subject key identifier from.
   * @return The subject key identifier from the given certificate.
   * @exception X509ExtensionException
   *              If the certificate does not include a SubjectKeyIdentifier extension or the extension cannot be
   *              read.
   */
  private byte[] extractKeyIdentifier(X509Certificate certificate) throws X509ExtensionException {
    // getExtension returns null when the certificate has no such extension; the null check below
    // turns that into an exception.
    SubjectKeyIdentifier subjectKeyID = (SubjectKeyIdentifier) certificate.getExtension(SubjectKeyIdentifier.oid);

    if (subjectKeyID == null) {
      throw new X509ExtensionException("No SubjectKeyIdentifier extension included in given cert!");
    }

    return subjectKeyID.get();
  }

  private void loadFromCertificate(X509Certificate certificate) throws IllegalArgumentException, X509ExtensionException {
    this.keyIdentifier = extractKeyIdentifier(certificate);
  }

  // Constructors.

  /**
   * Creates a new SubjectKeyID from the given ASN.1 representation
   * 
   * @param keyIdentifier
   *          The ASN.1 object representing the subject key identifier.
   * @exception CodingException
   *              If the given ASN.1 object does not represent a valid SubjectKeyID.
   */
  public SubjectKeyID(ASN1Object keyIdentifier) throws CodingException {
    decode(keyIdentifier);
  }

  /**
   * Creates a new SubjectKeyID from the SubjectKeyIdentifier extension of the given certificate.
   * 
   * @param certificate
   *          The certificate containing the subject key identifier extension.
   * @exception X509ExtensionException
   *              If the certificate does not contain a SubjectKeyIdentifier extension or the extension cannot be
   *              read.
   */
  public SubjectKeyID(X509Certificate certificate) throws X509ExtensionException {
    loadFromCertificate(certificate);
  }

  /**
   * Creates a new SubjectKeyID with the given binary value.
   * 
   * @param keyIdentifier
   *          The subject key identifier value.
   */
  public SubjectKeyID(byte[] keyIdentifier) {
    // Stores the given array reference without copying, so later changes by the caller are visible
    // here.
    this.keyIdentifier = keyIdentifier;
  }

  /**
   * Leaves keyIdentifier null until decode is called; toString, hashCode and equals must cope with
   * that.
   */
  public SubjectKeyID() {
  }

}
