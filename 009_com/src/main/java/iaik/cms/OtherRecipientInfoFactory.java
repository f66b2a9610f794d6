package iaik.cms;

import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.ObjectID;

/**
 * This class implements the OTHERRECIPIENTINFO factory for the CMS.
 * <p>
 *
 */
public abstract class OtherRecipientInfoFactory
{

  /**
   * Returns the OtherRecipientInfo for the given parameter.
   *
   * @param type            The OID of the OtherRecipientInfo.
   * @param otherRecipientInfo  The info of the OtherRecipientInfo.
   * @return The OtherRecipientInfo for the given parameter.
   */
  public abstract OtherRecipientInfo getOtherRecipientInfo(ObjectID type,
                                                           ASN1Object otherRecipientInfo)
    throws CodingException;

  /**
   * Returns the OtherRecipientInfo for the given parameter.
   *
   * @param otherRecipientInfo  The ASN1 of the OtherRecipientInfo.
   * @return The OtherRecipientInfo for the given parameter.
   */
  public OtherRecipientInfo getOtherRecipientInfo(ASN1Object otherRecipientInfo) throws CodingException
  {
      // Component 0 must be an ObjectID and component 1 must exist, otherwise a runtime exception
      // is thrown rather than CodingException.
      ObjectID type = (ObjectID) otherRecipientInfo.getComponentAt(0);
      ASN1Object info = otherRecipientInfo.getComponentAt(1);
      return getOtherRecipientInfo(type, info);
  }

}
