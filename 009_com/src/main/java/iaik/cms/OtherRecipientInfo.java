package iaik.cms;

import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;

/**
 * This class implements the OTHERRECIPIENTINFO type for the CMS.
 *
 */
public abstract  class OtherRecipientInfo
  extends iaik.cms.RecipientInfo
{

  /**
   * One factory is shared by the whole process; setting it affects all later parsing.
   */
  private static OtherRecipientInfoFactory factory_ = null;

  /**
   * Parse the given OtherRecipientInfo object.
   *
   * @param otherRecipientInfo The other recipient info object.
   * @return The OtherRecipientInfo object, or null if no factory is set.
   */
  public static OtherRecipientInfo parseOtherRecipientInfo(ASN1Object otherRecipientInfo)
    throws CodingException
  {
    // Null means no factory has been set, and parseRecipientInfo turns that into a parsing error.
    if (factory_ == null) {
      return null;
    } else {
      return factory_.getOtherRecipientInfo(otherRecipientInfo);
    }
  }

  /**
   * Set the factory that creates the OtherRecipientInfo object.
   *
   * @param factory The used OtherRecipientInfo factory.
   */
  public static void setOtherRecipientInfoFactory(OtherRecipientInfoFactory factory)
  {
    factory_ = factory;
  }

  /**
   * Creates an empty OtherRecipientInfo.
   */
  public OtherRecipientInfo()
  {
    // Every OtherRecipientInfo starts at version 4; subclasses may change it.
    version_ = 4;
  }
}
