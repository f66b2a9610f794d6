package iaik.cms;

import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.ObjectID;

/**
 * This is the base class for the key attributes.
 */
public abstract class KeyAttribute 
{

  /**
   * Creates a hash-code for this KeyAttribute.
   */
  public abstract int hashCode();

  /**
   * Compares this KeyAttribute with the supplied object.
   *
   * @param obj The object to compare.
   *
   * @return True if both KeyAttributes are equal, false otherwise.
   */
  public abstract boolean equals(Object obj);

  /**
   * Returns the name of the key attribute ID.
   * 
   * @return The name of the key attribute ID.
   */
  public String getName()
  {    
    // The name comes from the subclass's attribute ObjectID.
    return getKeyAttributeID().getName();
  }

  /**
   * Returns a string-representation of this object.
   *
   * @return The string respresentation of this object.
   */
  public abstract String toString();

  /**
   * Methode which returns the key attribute IDs as ObjectIDs.
   * 
   * @return The key attribute ID.
   */
  public abstract ObjectID getKeyAttributeID();

  /**
   * Returns this key attribute as ASN1Object.
   *
   * @return The ASN1 representation of this key attribute.
   */
  public abstract ASN1Object toASN1Object();

  /**
   * Decodes this object from the given ASN1Object.
   *
   * @param input The ASN1Object representing this key attribute.
   *
   * @exception CodingException Thrown if the object was not correctly encoded.
   */
  public abstract void decode(ASN1Object input) throws CodingException;
}
