package iaik.cms;

import iaik.asn1.ASN;
import iaik.asn1.ASN1Object;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.utils.InternalErrorException;
import iaik.x509.X509Certificate;

/**
 * This class represents the <b>KeyAgreeRecipientIdentifier </b> defined in the Cryptographic Message Syntax.
 * 
 * <pre>
 *   KeyAgreeRecipientIdentifier ::= CHOICE {
 *     issuerAndSerialNumber IssuerAndSerialNumber,
 *     rKeyId [0] IMPLICIT RecipientKeyIdentifier }
 * </pre>
 */
class KeyAgreeRecipientIdentifier implements CertificateIdentifier {

  // Fields.

  /**
   * The identifier of either <code>RecipientKeyIdentifier</code> or <code>IssuerAndSerialNumber</code> type on
   * which this KeyAgreeRecipientIdentifier bases.
   */
  CertificateIdentifier identifier;

  // Methods from Object.

  public String toString() {
    // Throws NullPointerException if no identifier has been set or decoded.
    return getKeyIdTypeName() + ": " + identifier.toString();
  }

  // Methods from KeyIdentifier.

  public String getKeyIdTypeName() {
    return identifier.getKeyIdTypeName();
  }

  public int getKeyIdType() {
    return identifier.getKeyIdType();
  }

  // Methods from Object.

  public int hashCode() {
    return identifier.hashCode();
  }

  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof KeyAgreeRecipientIdentifier)) {
      return false;
    }

    KeyAgreeRecipientIdentifier tmp2 = (KeyAgreeRecipientIdentifier) o;

    // Different identifier kinds are never equal, even when their content might be the same.
    if (getKeyIdType() != tmp2.getKeyIdType()) {
      return false;
    }

    return identifier.equals(tmp2.getCertificateIdentifier());
  }

  // Methods from ASN1Type

  /**
   * Returns an ASN.1 representation of this <code>KeyAgreeRecipientIdentifier</code> object.
   * 
   * @return This <code>KeyAgreeRecipientIdentifier</code> as ASN.1 object.
   */
  public ASN1Object toASN1Object() {
    ASN1Object identifierObject = null;

    try {
      identifierObject = identifier.toASN1Object();
    } catch (CodingException ce) {
      // An encoding failure is treated as an internal error and thrown unchecked, because this
      // toASN1Object declares no checked exception.
      throw new InternalErrorException("Error encoding certificate identifier: " + ce.getMessage(), ce);
    }

    // type 0: issuer and serial number, encoded untagged
    if (identifier.getKeyIdType() == 0) {
      // Type 0 is encoded untagged. Every other accepted type, in practice 2, becomes [0]. The
      // third argument is true here, while decode reads the value as an implicitly tagged
      // SEQUENCE.
      return identifierObject;
    } else {
      return ((ASN1Object) new CON_SPEC(0, identifierObject, true));
    }
  }

  /**
   * Decodes the given ASN.1 object as a <code>KeyAgreeRecipientIdentifier</code> object.
   * 
   * @param asn
   *          The ASN.1 object to decode.
   */
  public void decode(ASN1Object asn) throws CodingException {
    if (!asn.isA(ASN.CON_SPEC)) {
      identifier = new IssuerAndSerialNumber(asn);

      // A constructor never yields null, so this check, and the one at the RecipientKeyIdentifier
      // branch, never fires. Decoding errors surface from the constructors instead.
      if (identifier == null) {
        throw new CodingException("Cannot create KeyAgreeRecipientIdentifier. Missing IssuerAndSerialNumber!");
      }
    } else {
      CON_SPEC environment = (CON_SPEC) asn;
      // Forces implicit SEQUENCE tagging so the content decodes as a RecipientKeyIdentifier.
      environment.forceImplicitlyTagged(ASN.SEQUENCE);

      identifier = new RecipientKeyIdentifier((ASN1Object) environment.getValue());

      if (identifier == null) {
        throw new CodingException("Cannot create KeyAgreeRecipientIdentifier. Missing RecipientKeyIdentifier!");
      }

    }
  }

  /**
   * Checks if this identifier matches the given certificate.
   * 
   * @param certificate
   *          The certificate object to be checked.
   * @return <code>true</code> if the underlying certificate identifier identifies the given certificate;
   *         <code>false</code> otherwise.
   */
  public boolean identifiesCert(X509Certificate certificate) {
    return identifier.identifiesCert(certificate);
  }

  // Methods.

  /**
   * Returns the specific certificate identifier used to identify the key agree recipient.
   * 
   * @return The specific certificate identifier used to identify the key agree recipient.
   */
  public CertificateIdentifier getCertificateIdentifier() {
    return identifier;
  }

  // Constructors.

  /**
   * Creates a new KeyAgreeRecipientIdentifier.
   * 
   * @param asn
   *          The ASN.1 representation of this KeyAgreeRecipientIdentifier.
   * @exception CodingException
   *              If the given ASN.1 object does not represent a CMS <code>KeyAgreeRecipientIdentifier</code>.
   */
  public KeyAgreeRecipientIdentifier(ASN1Object asn) throws CodingException {
    this.decode(asn);
  }

  /**
   * Creates a new KeyAgreeRecipientIdentifier with the specified key identifier.
   * 
   * @param keyIdentifier
   *          The identifier used to identify the key agree recipient.
   */
  public KeyAgreeRecipientIdentifier(CertificateIdentifier keyIdentifier) {
    int type = keyIdentifier.getKeyIdType();
    // Accepts type codes 0 and 2 only, the two CHOICE alternatives. The message names a signer
    // identifier, but this class checks recipient identifiers.
    if (type != 0 && type != 2) {
      throw new IllegalArgumentException("Invalid signerIdentifier! Expected "
          + "RecipientKeyIdentifier or IssuerAndSerialNumber!");
    }
    this.identifier = keyIdentifier;
  }

  public KeyAgreeRecipientIdentifier() {
  }

}
