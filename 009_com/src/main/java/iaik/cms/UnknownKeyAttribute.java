package iaik.cms;

import iaik.asn1.ASN1Object;
import iaik.asn1.ObjectID;

/**
 * Holds a key attribute whose type is not recognised and keeps its ASN.1 value unparsed, so it can
 * be re-encoded unchanged.
 */
public class UnknownKeyAttribute extends KeyAttribute {

  // Fields.

  /**
   * The attribute value.
   */
  private ASN1Object attribute;

  /**
   * The attributeID.
   */
  private ObjectID attributeID;

  // Methods from Object.

  public String toString() {
    StringBuffer attributeBuffer = new StringBuffer();
    attributeBuffer.append("Unknown key attribute:\n");
    // Throws NullPointerException if decode has not been called, because attribute is still null.
    attributeBuffer.append(attribute.toString());
    attributeBuffer.append("\n");
    return attributeBuffer.toString();
  }

  public boolean equals(Object o) {
    // Equal if both the attribute ID and the attribute value are equal.
    if (this == o) {
      return true;
    }
    if (!(o instanceof UnknownKeyAttribute)) {
      return false;
    }
    UnknownKeyAttribute other = (UnknownKeyAttribute) o;
    return attributeID.equals(other.attributeID)
        && (attribute == null ? other.attribute == null : attribute.equals(other.attribute));
  }

  public int hashCode() {
    // Hashes only the attribute ID; two attributes with the same ID but different values get the
    // same hash.
    return attributeID.hashCode();
  }

  // methods from ASN1Type

  /**
   * Returns an ASN.1 representation of this <code>KeyAttribute</code> object.
   * 
   * @return This <code>KeyAttribute</code> as ASN.1 object.
   */
  public ASN1Object toASN1Object() {
    return attribute;
  }

  /**
   * Decodes the given ASN.1 object as a <code>KeyAttribute</code> object.
   * 
   * @param asn
   *          The ASN.1 object to decode.
   */
  public void decode(ASN1Object asn) {
    attribute = asn;
  }

  // methods from KeyAttribute.

  /**
   * Returns the name of this <code>KeyAttribute</code> object.
   * 
   * @return The name of this <code>KeyAttribute</code> object.
   */
  public String getName() {
    return attributeID.getID();
  }

  /**
   * Returns the attribute type identifier of this attribute.
   * 
   * @return The attribute type identifier.
   */
  public ObjectID getKeyAttributeID() {
    return attributeID;
  }

  // Constructors.

  /**
   * Creates a new UnknownKeyAttribute.
   * 
   * @param oid
   *          The identifier of this attribute.
   */
  public UnknownKeyAttribute(ObjectID oid) {
    this.attributeID = oid;
  }

}
