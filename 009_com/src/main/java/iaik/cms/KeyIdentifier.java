package iaik.cms;

import iaik.asn1.ASN1Type;

public interface KeyIdentifier extends ASN1Type 
{
  // key identifier types
  int ORIGINATOR_PUBLIC_KEY = 4;

  /**
   * These values are what getKeyIdType returns. Code compares against them to pick how an
   * identifier is built or checked.
   */
  int KEK_IDENTIFIER = 3;

  int RECIPIENT_KEY_IDENTIFIER = 2;

  int SUBJECT_KEY_IDENTIFIER = 1;

  /**
   * This is the type used when no identifier type is given.
   */
  int ISSUER_AND_SERIALNUMBER = 0;

  /**
   * Returns a string representation of this KeyIdentifier.
   */
  String toString();

  /**
   * Returns a hash-code for this KeyIdentifier.
   */
  int hashCode();

  /**
   * Returns true if and only if the given Object is a KeyIdentifier and is equal
   * to this one.
   */
  boolean equals(Object obj);

  /**
   * Returns a string containing the keyIdentifierName of this ASN1Type.
   *
   * @return String containing the keyIdentifierName of this ASN1Type.
   */
  String getKeyIdTypeName();

  /**
   * Returns the type of this key identifier.
   *
   * @return the type of this key identifier
   */
  int getKeyIdType();
}
