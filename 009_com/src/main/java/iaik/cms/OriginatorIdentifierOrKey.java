package iaik.cms;

import iaik.asn1.ASN;
import iaik.asn1.ASN1Object;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;

/**
 * This class represents the <b>OriginatorIdentifierOrKey </b> defined in the Cryptographic Message Syntax.
 * <p>
 * 
 * <pre>
 *       OriginatorIdentifierOrKey ::= CHOICE {
 *         issuerAndSerialNumber IssuerAndSerialNumber,
 *         subjectKeyIdentifier [0] SubjectKeyIdentifier,
 *         originatorKey [1] OriginatorPublicKey }
 * </pre>
 * 
 * </p>
 */
class OriginatorIdentifierOrKey implements KeyIdentifier {

  /**
   * The identifier of the originator.
   */
  KeyIdentifier originatorIdentifier;

  // Methods from Object.

  public String toString() {
    // Throws NullPointerException if the no-argument constructor was used and nothing has been
    // decoded.
    return getKeyIdTypeName() + ": " + originatorIdentifier.toString();
  }

  // Methods from KeyIdentifier.

  public String getKeyIdTypeName() {
    return originatorIdentifier.getKeyIdTypeName();
  }

  public int getKeyIdType() {
    return originatorIdentifier.getKeyIdType();
  }

  // Methods from Object.

  public int hashCode() {
    return originatorIdentifier.hashCode();
  }

  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof OriginatorIdentifierOrKey)) {
      return false;
    }

    OriginatorIdentifierOrKey tmp2 = (OriginatorIdentifierOrKey) o;

    // Checks the type code first, so identifiers of different kinds are never passed to each
    // other's equals.
    if (getKeyIdType() != tmp2.getKeyIdType()) {
      return false;
    }

    return originatorIdentifier.equals(tmp2.getOriginatorIdentifier());
  }

  // Methods from ASN1Type

  /**
   * Returns an ASN.1 representation of this <code>OriginatorIdentifierOrKey</code> object.
   * 
   * @return This <code>OriginatorIdentifierOrKey</code> as ASN.1 object.
   */
  public ASN1Object toASN1Object() throws CodingException {
    // type 0: issuer and serial number, type 1: subject key identifier
    if (originatorIdentifier.getKeyIdType() == 0) {
      // Type 0, issuer and serial number, is encoded untagged. Type 1 gets [0]. Every other type,
      // in practice 4 for the originator public key, gets [1]. All are explicitly tagged here,
      // while decode forces implicit tagging.
      return originatorIdentifier.toASN1Object();
    } else if (originatorIdentifier.getKeyIdType() == 1) {
      return new CON_SPEC(0, originatorIdentifier.toASN1Object(), true);
    } else {
      return new CON_SPEC(1, originatorIdentifier.toASN1Object(), true);
    }
  }

  /**
   * Decodes the given ASN.1 object as a <code>OriginatorIdentifierOrKey</code> object.
   * 
   * @param asn
   *          The ASN.1 object to decode.
   */
  public void decode(ASN1Object asn) throws CodingException {
    if (!asn.isA(ASN.CON_SPEC)) {
      originatorIdentifier = new IssuerAndSerialNumber(asn);
    } else {
      CON_SPEC environment = (CON_SPEC) asn;
      // The tag number selects the alternative, and the inner value is read as an implicitly tagged
      // OCTET STRING for [0] or SEQUENCE otherwise.
      int implicitTag = environment.getAsnType().getTag();
      environment.forceImplicitlyTagged(implicitTag == 0 ? ASN.OCTET_STRING : ASN.SEQUENCE);

      if (implicitTag == 0) {
        originatorIdentifier = new SubjectKeyID((ASN1Object) environment.getValue());
      } else if (implicitTag == 1) {
        originatorIdentifier = new OriginatorPublicKey((ASN1Object) environment.getValue());
      } else {
        // Only tags 0 and 1 are valid alternatives in this CHOICE.
        throw new CodingException("Invalid tag (" + implicitTag + ") in OriginatorIdentifierOrKey engoding!");
      }
    }
  }

  // Methods.

  /**
   * Returns the identifier of the originator.
   * 
   * @return The identifier of the originator.
   */
  public KeyIdentifier getOriginatorIdentifier() {
    return originatorIdentifier;
  }

  // Constructors.

  /**
   * Creates a new <code>OriginatorIdentifierOrKey</code>.
   * 
   * @param asn
   *          The ASN.1 representation of the <code>OriginatorIdentifierOrKey</code>.
   * @exception CodingException
   *              If the given ASN.1 object does not represent a CMS <code>OriginatorIdentifierOrKey</code>.
   */

  public OriginatorIdentifierOrKey(ASN1Object asn) throws CodingException {
    this.decode(asn);
  }

  /**
   * Creates a new OriginatorIdentifierOrKey with the specified key identifier.
   * 
   * @param originatorIdentifier
   *          The identifier used to identify the originator.
   */
  public OriginatorIdentifierOrKey(KeyIdentifier originatorIdentifier) {
    int type = originatorIdentifier.getKeyIdType();
    // Accepts type codes 0, 1 and 4 only, matching the three CHOICE alternatives that toASN1Object
    // encodes.
    if (type != 0 && type != 1 && type != 4) {
      throw new IllegalArgumentException(
          "Invalid originatorIdentifier! Expected IssuerAndSerialNumber, SubjectKeyID, or OriginatorPublicKey");
    }

    this.originatorIdentifier = originatorIdentifier;
  }

  public OriginatorIdentifierOrKey() {
  }

}
