package iaik.cms;

import iaik.asn1.ASN;
import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.DerCoder;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.ChoiceOfTime;
import iaik.utils.Util;
import iaik.x509.X509Certificate;
import iaik.x509.X509ExtensionException;

import java.util.Date;

/**
 * This class implements the CMS RecipientKeyIdentifier type.<br>
 *
 * No RecipientKeyIdentifier data is protected in CMS.
 */
public class RecipientKeyIdentifier
  implements iaik.cms.CertificateIdentifier
{

  /**
   * The subjectKeyIdentifier field.
   */
  SubjectKeyID subjectKeyIdentifier_;

  /**
   * The Date field.
   */
  Date date_;

  /**
   * The otherKeyAttribute field.
   */
  OtherKeyAttribute otherKeyAttribute_;

  /**
   * Throws NullPointerException when the subject key identifier is unset, as after the empty
   * constructor.
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();

    buffer.append("subjectKeyIdentifier: " + subjectKeyIdentifier_.toString());
    if (date_ != null) {
      buffer.append("\ndate: " + date_.toString());
    }
    if (otherKeyAttribute_ != null) {
      buffer.append("\nother: " + otherKeyAttribute_.toString());
    }

    return (buffer.toString());
  }

  /**
   * Returns the name of this KeyIdentifiers type.
   */
  public String getKeyIdTypeName()
  {
    return "RecipientKeyIdentifier";
  }

  /**
   * Returns the type of this KeyIdentifier.
   *
   * @return 2, the type of a RecipientKeyIdentifier.
   */
  public int getKeyIdType()
  {
    return 2;
  }

  /**
   * Check if this RecipientKeyIdentifier identifies the given certificate.
   *
   * @param cert    The certificate to be compared.
   * @return true if this RecipientKeyIdentifier identifies the given certificate,
   *         false otherwise.
   */
  public boolean identifiesCert(X509Certificate cert)
  {
    try {
      // A certificate without a subject key identifier extension is treated as not identified, not
      // as an error.
      SubjectKeyID subjectKeyID = new SubjectKeyID(cert);
      return subjectKeyIdentifier_.equals(subjectKeyID);
    } catch (X509ExtensionException ex) {
      return false;
    }
  }

  /**
   * Returns the hash code of this object.
   */
  public int hashCode()
  {
    int hashCode = 0;

    // Requires a subject key identifier; date and attribute add to the sum only when present,
    // matching equals.
    hashCode += subjectKeyIdentifier_.hashCode();
    if (date_ != null) {
      hashCode += date_.hashCode();
    }
    if (otherKeyAttribute_ != null) {
      // The attribute is hashed through its DER encoding, so attributes that encode the same give
      // the same hash.
      hashCode += Util.calculateHashCode(DerCoder.encode(otherKeyAttribute_.toASN1Object()));
    }

    return (hashCode);
  }

  /**
   * Indicates whether some other object is "equal to" this one.
   *
   * @param thatObject The reference object with which to compare.
   * @return true if this object is the same as the obj
   *         argument; false otherwise.
   */
  public boolean equals(Object thatObject)
  {
    if (this == thatObject) {
      return (true);
    }

    if (thatObject instanceof RecipientKeyIdentifier) {
      RecipientKeyIdentifier that = (RecipientKeyIdentifier) thatObject;

      // All three fields must match; each pair of null fields counts as equal.
      if (! hasSubjectKeyIdentifier(that.getSubjectKeyIdentifier())) {
        return (false);
      }
      if (! hasDate(that.getDate())) {
        return (false);
      }
      if (! hasOtherKeyAttribute(that.getOtherKeyAttribute())) {
        return (false);
      }

      return (true);
    }
    else {
      return (false);
    }
  }

  /**
   * Compare to the given OtherKeyAttribute parameter to the field value.
   *
   * @param otherKeyAttribute the OtherKeyAttribute parameter.
   */
  public boolean hasOtherKeyAttribute(OtherKeyAttribute otherKeyAttribute)
  {
    if (otherKeyAttribute_ != null && otherKeyAttribute != null) {
      return (otherKeyAttribute_.equals(otherKeyAttribute));
    } else {
      return (otherKeyAttribute_ == null && otherKeyAttribute == null);
    }
  }

  /**
   * Compare to the given Date parameter to the field value.
   *
   * @return true if the two date objects are equal, false otherwise.
   */
  public boolean hasDate(Date date)
  {
    if (date_ != null && date != null) {
      return (date_.equals(date));
    } else {
      return (date_ == null && date == null);
    }
  }

  /**
   * Compare to the given SubjectKeyID parameter to the field value.
   *
   * @return true if the two SubjectKeyID objects are equal, false otherwise.
   */
  public boolean hasSubjectKeyIdentifier(SubjectKeyID subjectKeyIdentifier)
  {
    if (subjectKeyIdentifier_ != null && subjectKeyIdentifier != null) {
      return (subjectKeyIdentifier_.equals(subjectKeyIdentifier));
    } else {
      return (subjectKeyIdentifier_ == null && subjectKeyIdentifier == null);
    }
  }

  /**
   * Returns the RecipientKeyIdentifier type as an ASN1Object.
   * <pre>
   * RecipientKeyIdentifier ::= SEQUENCE {
   *   subjectKeyIdentifier SubjectKeyIdentifier,
   *   date GeneralizedTime OPTIONAL,
   *   otherKeyAttribute OtherKeyAttribute OPTIONAL }
   * </pre>
   */
  public ASN1Object toASN1Object()
  {
    ConstructedType recipientKeyIdentifier = new SEQUENCE();
    recipientKeyIdentifier.addComponent(subjectKeyIdentifier_.toASN1Object());

    if (date_ != null) {
      ChoiceOfTime time = new ChoiceOfTime(date_);
      // The date is always written as GeneralizedTime because the decoder accepts no other time
      // type.
      time.setEncodingType(ASN.GeneralizedTime);
      recipientKeyIdentifier.addComponent(time.toASN1Object());
    }

    if (otherKeyAttribute_ != null) {
      recipientKeyIdentifier.addComponent(otherKeyAttribute_.toASN1Object());
    }

    return (recipientKeyIdentifier);
  }

  /**
   * Decode the given ASN1Object in order to get the RecipientKeyIdentifier type.
   *
   * @param data the ASN1Object to be decoded.
   * @exception CodingException if the given object does not represent an
   *            RecipientKeyIdentifier type.
   */
  public void decode(ASN1Object data)
    throws CodingException
  {
    int cnt = data.countComponents();

    subjectKeyIdentifier_ = new SubjectKeyID(data.getComponentAt(0));
    // The constructor either returns an object or throws, so this check never fires.
    if (subjectKeyIdentifier_ == null) {
      throw new CodingException("Invalid RecipientKeyIdentifier. Missing SubjectKeyIdentifier!");
    }

    // At most subjectKeyIdentifier, date and otherKeyAttribute may be present.
    if (cnt > 3) {
      throw new CodingException("Cannot create RecipientKeyIdentifier. Invalid number of components: " + cnt);
    }

    for (int i = 1; i < cnt; i++) {

      ASN1Object component = data.getComponentAt(i);

      if (component.isA(ASN.GeneralizedTime)) {

        // The date is accepted only directly after the subject key identifier, as the field order
        // requires.
        if (i == 1) {
          date_ = (new ChoiceOfTime(data.getComponentAt(i))).getDate();
        }
        else {
          throw new CodingException("Invalid RecipientKeyIdentifier. Date is not second component!");
        }
      }
      else {
        // Any non-time component is taken as otherKeyAttribute; if two appear, the later one wins.
        otherKeyAttribute_ = new OtherKeyAttribute(data.getComponentAt(i));
      }
    }
  }

  /**
   * Get the subjectKeyIdentifier field.
   *
   * @return the subjectKeyIdentifier field.
   */
  public SubjectKeyID getSubjectKeyIdentifier()
  {
    return (subjectKeyIdentifier_);
  }

  /**
   * Get the otherKeyAttribute field.
   *
   * @return the otherKeyAttribute field.
   */
  public OtherKeyAttribute getOtherKeyAttribute()
  {
    return (this.otherKeyAttribute_);
  }

  /**
   * Get the date field.
   *
   * @return the date field.
   */
  public Date getDate()
  {
    return (date_);
  }

  /**
   * Set the otherKeyAttribute field.
   *
   * @param otherKeyAttribute The other key attribute field.
   */
  public void setOtherKeyAttribute(OtherKeyAttribute otherKeyAttribute)
  {
    this.otherKeyAttribute_ = otherKeyAttribute;
  }

  /**
   * Set the date field.
   *
   * @param date The date field.
   */
  public void setDate(Date date)
  {
    this.date_ = date;
  }

  /**
   * Creates a RecipientKeyIdentifier from the given ASN1Object.
   *
   * @param data the ASN1Object to be decoded.
   * @exception CodingException if the given object does not represent an
   *            RecipientKeyIdentifier type.
   */
  public RecipientKeyIdentifier(ASN1Object data)
    throws CodingException
  {
    this.decode(data);
  }

  /**
   * Creates a RecipientKeyIdentifier from the subjectKeyIdentifier.
   *
   * @param subjectKeyIdentifier   The mandatory SubjectKeyIdentifier.
   * @exception IllegalArgumentException if the given parameter is null.
   */
  public RecipientKeyIdentifier(SubjectKeyID subjectKeyIdentifier)
  {
    if (subjectKeyIdentifier == null) {
      throw new IllegalArgumentException("Cannot create a RecipientKeyIdentifier with no SubjectKeyIdentifier");
    }
    this.subjectKeyIdentifier_ = subjectKeyIdentifier;
  }

  /**
   * Creates a RecipientKeyIdentifier from the given certificate.
   *
   * @param cert    The certificate to be used for the RecipientKeyIdentifier.
   * @exception X509ExtensionException if creating the recipient key identifier fails.
   */
  public RecipientKeyIdentifier(X509Certificate cert)
    throws X509ExtensionException
  {
    // Throws when the certificate has no subject key identifier, so the field is never left null
    // here.
    subjectKeyIdentifier_ = new SubjectKeyID(cert);
  }

  /**
   * Creates an empty RecipientKeyIdentifier.
   */
  public RecipientKeyIdentifier()
  {}

}
