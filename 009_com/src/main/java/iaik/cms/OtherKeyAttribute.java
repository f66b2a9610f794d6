package iaik.cms;

import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;

/**
 * This class implements the CMS Other key attribute type.<br>
 *
 * No OtherKeyAttribute data is protected in CMS.
 */
public class OtherKeyAttribute
    implements ASN1Type {

  /**
   * Key Attribute ID corresponding to the KeyAttribute field.
   */
  ObjectID keyAttributeID_;

  /**
   * Key Attribute definition.
   */
  KeyAttribute keyAttribute_;

  /**
   * The registry of the allowed key attributes.
   */
  private static ObjectRegistry registry_ = new ObjectRegistry();

  /**
   * Load class for given name.
   */
  static Class loadClass(String name) {
    // A missing class surfaces as an Error, not a checked exception, so callers of register and
    // create need no handler.
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  public String toString() {
    StringBuffer buffer = new StringBuffer();

    // Throws NullPointerException on an instance made with the empty constructor and never
    // decoded.
    buffer.append(keyAttributeID_.getName() + "\n");
    if (keyAttribute_ != null) {
      buffer.append(keyAttribute_);
    }

    return (buffer.toString());
  }

  /**
   * Indicates whether some other object is "equal to" this one.
   *
   * @param thatObject The reference object with which to compare.
   * @return true if this object is the same as the obj
   *         argument; false otherwise.
   */
  public boolean equals(Object thatObject) {
    if (this == thatObject) {
      return true;
    }

    if (thatObject instanceof OtherKeyAttribute) {
      OtherKeyAttribute that = (OtherKeyAttribute) thatObject;

      // Throws NullPointerException when this instance has no keyAttributeID, as after the empty
      // constructor.
      if (! keyAttributeID_.equals(that.getKeyAttributeID())) {
        return false;
      }

      KeyAttribute thatKeyAttrib = that.getKeyAttribute();
      if (keyAttribute_ != null && thatKeyAttrib != null) {
        return (thatKeyAttrib.equals(keyAttribute_));
      }
      else {
        // Equal only when both attributes are absent; one present and one absent differ.
        return (keyAttribute_ == null && thatKeyAttrib == null);
      }
    }
    else {
      return (false);
    }
  }

  /**
   * Returns the OtherKeyAttribute type as an ASN1Object.
   * <pre>
   * OtherKeyAttribute ::= SEQUENCE {
   *   keyAttrId OBJECT IDENTIFIER,
   *   keyAttr ANY DEFINED BY keyAttrId }
   * </pre>
   */
  public ASN1Object toASN1Object() {

    ConstructedType otherKeyAttrib = new SEQUENCE();

    otherKeyAttrib.addComponent(keyAttributeID_);

    // keyAttr is left out when no attribute is set, giving a one-component sequence.
    if (keyAttribute_ != null) {
      otherKeyAttrib.addComponent(keyAttribute_.toASN1Object());
    }

    return otherKeyAttrib;
  }

  /**
   * Decode the given ASN1Object in order to get the OtherKeyAttribute type.
   *
   * @param data the ASN1Object to be decoded.
   * @exception CodingException if the given object does not represent an
   *            OtherKeyAttribute type.
   */
  public void decode(ASN1Object data)
      throws CodingException {
    // A first component that is not an ObjectID fails with ClassCastException, not
    // CodingException.
    this.keyAttributeID_ = (ObjectID) data.getComponentAt(0);
    if (this.keyAttributeID_ == null) {
      throw new CodingException(
          "Cannot create OtherKeyAttribute. Missing keyAttrID!");
    }
    // Only exactly two components are decoded; with one the attribute stays null, and any further
    // components are ignored.
    if (data.countComponents() == 2) {
      try {
        // The registered class for this OID is created and then fills itself from the second
        // component.
        this.keyAttribute_ = OtherKeyAttribute.create(this.keyAttributeID_);
        this.keyAttribute_.decode(data.getComponentAt(1));
      }
      catch (InstantiationException ex) {
        // this keyAttrID_ unknown, use UnknownKeyAttribute
        this.keyAttribute_ = new UnknownKeyAttribute(this.keyAttributeID_);
        // Unregistered OIDs still decode, so their values are kept rather than rejected.
        this.keyAttribute_.decode(data.getComponentAt(1));
      }
    }
  }

  /**
   * Get the keyAttributeID field.
   *
   * @return the keyAttributeID field.
   */
  public ObjectID getKeyAttributeID() {
    return (this.keyAttributeID_);
  }

  /**
   * Get the keyAttribute field.
   *
   * @return the keyAttribute field.
   */
  public KeyAttribute getKeyAttribute() {
    return (this.keyAttribute_);
  }

  /**
   * Creates a OtherKeyAttribute from the given ASN1Object.
   *
   * @param data the ASN1Object to be decoded.
   * @exception CodingException if the given object does not represent an
   *            OtherKeyAttribute type.
   */
  public OtherKeyAttribute(ASN1Object data)
      throws CodingException {
    this.decode(data);
  }

  /**
   * Creates an OtherKeyAttribute from the given KeyAttribute object.
   *
   * @param keyAttribute the keyAttribute object.
   */
  public OtherKeyAttribute(KeyAttribute keyAttribute) {
    this.keyAttribute_ = keyAttribute;
    // keyAttribute must not be null; a null argument throws NullPointerException before the ID
    // check.
    this.keyAttributeID_ = keyAttribute.getKeyAttributeID();
    if (this.keyAttributeID_ == null) {
      throw new IllegalArgumentException(
          "Cannot create OtherKeyAttribute. Missing keyAttrID!");
    }
  }

  /**
   * Creates an OtherKeyAttribute with the given keyAttributeID.
   *
   * @param keyAttributeID the keyAttributeID.
   */
  public OtherKeyAttribute(ObjectID keyAttributeID) {
    if (keyAttributeID == null) {
      throw new IllegalArgumentException(
          "Cannot create OtherKeyAttribute. Missing keyAttrID!");
    }
    this.keyAttributeID_ = keyAttributeID;
  }

  /**
   * Creates an empty OtherKeyAttribute.
   */
  public OtherKeyAttribute() {
  }

  /**
   * Registers the given object identifier with the specified class to
   * be used for en/decoding.
   */
  public static void register(ObjectID oid, Class componentClass) {
    // The KeyAttribute class is loaded once and cached; unsynchronized, so parallel first calls
    // may each load it, with the same result.
    Class cls = (keyAttributeClass_ != null) ? keyAttributeClass_
        : (keyAttributeClass_ = loadClass("iaik.cms.KeyAttribute"));
    registry_.register(cls, oid, componentClass);
  }

  /**
   * Creates an instance of the entry associated with the given
   * object identifier in the registry.
   *
   * @param oid The object identifier to which the instance of the class is
   *            associated.
   * @return An instance of the class that is associated with the given
   *         object identifier in the registry.
   * @exception InstantiationException If something went wrong during the
   *            construction.
   */
  public static KeyAttribute create(ObjectID oid)
      throws InstantiationException {
    Class cls = (keyAttributeClass_ != null) ? keyAttributeClass_
        : (keyAttributeClass_ = loadClass("iaik.cms.KeyAttribute"));
    // An OID with no registered class throws InstantiationException, which decode catches.
    return (KeyAttribute) registry_.create(cls, oid, false);
  }

  /**
   * Cached type.
   */
  static Class keyAttributeClass_;

}
