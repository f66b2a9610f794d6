package iaik.cms;

import iaik.asn1.ASN;
import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.DerCoder;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.ChoiceOfTime;
import iaik.utils.CryptoUtils;
import iaik.utils.Util;

import java.util.Date;

/**
 * This class represents a key identifier for symmetric keys as defined in CMS. 
 * A KEKIdentifier consists of a identification of the key (mandatory), 
 * a optional date and may contain some optional information about the key.
 * The identifier itself can be a sequence of bytes, which is simply defined as an
 * OCTET STRING and therefore must be supplied by the user himself.
 */
public class KEKIdentifier implements KeyIdentifier 
{

  /**
   * The attributes.
   */
  byte[] keyIdentifier;

  OtherKeyAttribute otherKeyAttribute;

  java.util.Date date;

  /**
   * Returns a string-representation of this object.
   *
   * @return The string respresentation of this object.
   */
  public String toString() {
    // A null keyIdentifier, possible after the default constructor, is passed to Util.toString as
    // it is.
    StringBuffer sb = new StringBuffer();
    sb.append("keyIdentifier: " + Util.toString(keyIdentifier));

    if (date != null)
      sb.append("\ndate: " + date.toString());

    if (otherKeyAttribute != null)
      sb.append("\nother: " + otherKeyAttribute.toString());

    return sb.toString();
  }

  /**
   * Returns a string containing the keyIdentfierName of this ASN1Type.
   *
   * @return String containing the keyIdentifierName of this ASN1Type.
   */
  public String getKeyIdTypeName()
  {
    return "KEKIdentifier";
  }

  /**
   * Returns the type of this key identifier.
   *
   * @return the type of this key identifier
   */
  public int getKeyIdType()
  {
    return KEK_IDENTIFIER;
  }

  /**
   * Creates a hash-code for this KeyIdentifier.
   */
  public int hashCode() {
    // The hash is the sum of the parts that equals compares, so identifiers that equals treats as
    // the same should get the same sum. A missing date or attribute adds nothing.
    int hc = 0;

    hc += Util.calculateHashCode(keyIdentifier);
    if (date != null)
      hc += date.hashCode();
    if (otherKeyAttribute != null)
        hc += Util.calculateHashCode(DerCoder.encode(otherKeyAttribute.toASN1Object()));

    return hc;
  }

  /**
   * Compares this KeyIdentifier with the supplied object.
   *
   * @param arg The object to compare.
   *
   * @return True of both KeyIdentifiers are equal, false otherwise.
   */
  public boolean equals(Object arg) {
    // Every field must match, and a null field matches only another null.
    if (this == arg) return true;
    if (!(arg instanceof KEKIdentifier))
        return false;
    
    KEKIdentifier other = (KEKIdentifier)arg;

    // compare the key identifiers
    if (!hasKeyIdentifier(other.getKeyIdentifier()))
        return false;

    // compare the date
    if (!hasDate(other.getDate()))
        return false;

    // compare the otherKeyAttribute
    return hasOtherKeyAttribute(other.getOtherKeyAttribute());
  }

  /**
   * Test for a matching attribute.
   *
   * @param attr The attribute to test for a matching.
   *
   * @return True if the given attribute matches the attribute of this
   *         KEKIdentifier.
   */
  public boolean hasOtherKeyAttribute(OtherKeyAttribute attr) {
    // A null attribute matches only a null argument. A set attribute never matches null.
    if ((otherKeyAttribute != null) && (attr != null))
      return (otherKeyAttribute.equals(attr));

    // if both nulls, return true, otherwise return false
    return ((otherKeyAttribute == null) && (attr == null));
  }

  /**
   * Test for a matching date.
   *
   * @param date The Date to test.
   *
   * @return True if both dates match.
   */
  public boolean hasDate(Date date) {
    // A null date matches only a null argument.
    if ((this.date != null) && (date != null))
      return (this.date.equals(date));

    // if both nulls, return true, otherwise return false
    return ((this.date == null) && (date == null));
  }

  /**
   * Test for a matching key identifier.
   *
   * @param ki The key identifier for testing.
   *
   * @return True if the key identifiers match.
   */
  public boolean hasKeyIdentifier(byte[] ki) {
      // This compares the byte contents, not the array references.
      return CryptoUtils.equalsBlock(keyIdentifier, ki);
  }

  /**
   * Returns this KEKIdentifier as ASN1Object.
   *
   * @return The ASN1 representation of this KeyIdentifier.
   */
  public ASN1Object toASN1Object()
  {
    SEQUENCE sequence = new SEQUENCE();

    // The key identifier is always the first component. The date, if set, is second and the other
    // attribute comes last, which is the order decode relies on.
    sequence.addComponent(new OCTET_STRING(keyIdentifier));
    if (date != null)
    {
        ChoiceOfTime cot = new ChoiceOfTime(date);
        // The date is always written as GeneralizedTime. decode treats only a GeneralizedTime
        // component as the date, so both places must use the same time type.
        cot.setEncodingType(ASN.GeneralizedTime);
        sequence.addComponent(cot.toASN1Object());
    }

    if (otherKeyAttribute != null)
        sequence.addComponent(otherKeyAttribute.toASN1Object());

    return sequence;
  }

  /**
   * Decodes this object from the (DER-encoded) KeyIdentifier.
   *
   * @param input The ASN1Object representing this KEKIdentifier.
   *
   * @exception CodingException Thrown if the object was not correctly encoded.
   */
  public void decode(ASN1Object input) throws CodingException {
    

    int components = input.countComponents();
    // A null value from the first component is rejected just below, so a decoded object always has
    // a key identifier.
    keyIdentifier = (byte[])input.getComponentAt(0).getValue();
    if (keyIdentifier == null)
      throw new CodingException("Invalid KEKIdentifier. Missing key identifier!");

    // At most three components are allowed: the identifier, the date and the other attribute.
    if (components > 3)
      throw new CodingException("Cannot create KEKIdentifier. Invalid number of components: " + components);

    ASN1Object compObj = null;
    // Every component after the first that is not a GeneralizedTime is decoded as an
    // OtherKeyAttribute.
    for (int i = 1; i < components; i++) {
      compObj = input.getComponentAt(i);             

      // test for date
      if (compObj.isA(ASN.GeneralizedTime)) {
          // A date is accepted only directly after the identifier, at index 1.
          if (i != 1)
              throw new CodingException("Invalid KEKIdentifier. Date is not second component!");

          ChoiceOfTime cot = new ChoiceOfTime(compObj);
          date = cot.getDate();
      }
      else
          otherKeyAttribute = new OtherKeyAttribute(compObj);
    }
  }

  /**
   * Returns the key identifier.
   *
   * @return The key identifier.
   */
  public byte[] getKeyIdentifier() {
    return keyIdentifier;
  }

  /**
   * Returns the OtherKeyAttribute.
   *
   * @return The OtherKeyAttribute.
   */
  public OtherKeyAttribute getOtherKeyAttribute() {
      return otherKeyAttribute;
  }

  /**
   * Returns the date.
   *
   * @return The date.
   */
  public Date getDate()
  {
    return date;
  }

  /**
   * Sets the OtherKeyAttribute.
   *
   * @param otherKeyAttribute The OtherKeyAttribute to set.
   */
  public void setOtherKeyAttribute(OtherKeyAttribute otherKeyAttribute)
  {
      this.otherKeyAttribute = otherKeyAttribute;
  }

  /**
   * Sets the date.
   *
   * @param date The date to set.
   */
  public void setDate(Date date)
  {
      this.date = date;
  }

  /**
   *  Creates a KEKIdentifier from the given ASN1Object.
   *
   *  @param input The ASN1Object representing this KEKIdentifier.
   *
   *  @exception CodingException If decoding the ASN1Object fails.
   */
  public KEKIdentifier(ASN1Object input) throws CodingException {    
    decode(input);
  }

  /**
   * Creates a KEKIdentifier with the given key identifier. If the
   * key identifier is null, throw an Exception.
   *
   * @param keyIdentifier The key identifier.
   *
   * @exception IllegalArgumentException The key identifier is null.
   */
  public KEKIdentifier(byte[] keyIdentifier)
  {
    if (keyIdentifier == null)
        throw new IllegalArgumentException("Cannot create a KEKIdentifier with no key identifier");
        
    // The array is stored without copying, so later changes by the caller show up here.
    this.keyIdentifier = keyIdentifier;    
  }

  /**
   * Default constructor. Creates an empty KEKIdentifier.
   */
  public KEKIdentifier()
  {
  }
}
