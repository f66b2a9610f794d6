package iaik.cms;

import iaik.asn1.ASN;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CON_SPEC;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.DerCoder;
import iaik.asn1.DerInputStream;
import iaik.asn1.SET;
import iaik.asn1.structures.AlgorithmID;
import iaik.x509.X509Certificate;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.crypto.SecretKey;

/**
 * This abstract class implements the RECIPIENTINFO type for the CMS.
 * <p>
 * The RECIPIENTINFO type maybe a KeyTransRecipientInfo type,
 * a KeyAgreeRecipientInfo type, a KEKRecipientInfo type, a
 * PasswordRecipientInfo type or an OtherRecipientInfo type.
 * <p>
 * Key agreement and password based recipient infos are not supported.
 *
 */
public abstract class RecipientInfo
  implements ASN1Type
{
  /**
   * The security provider.
   */
  protected SecurityProvider securityProvider_;

  /**
   * The algorithm that is used to protect
   * the CEK or the pairwise key encryption key (KEK).
   */
  protected AlgorithmID keyEncryptionAlgorithm_;

  /**
   * The version of this RecipientInfo.
   */
  protected int version_;

  /** Type for other recipient info. */
  public static final int OTHER_RECIPIENT_INFO    = 3;
  /** Type for Kek recipient info. */
  public static final int KEK_RECIPIENT_INFO      = 2;
  /** Type for key agreement recipient info. */
  public static final int KEY_AGREE_RECIPIENT_INFO        = 1;
  /** Type for key transport recipient info. */
  public static final int KEY_TRANSPORT_RECIPIENT_INFO    = 0;

  /**
   * Returns this RecipientInfo type as an ASN1Object.
   */
  public abstract ASN1Object toASN1Object()
    throws CodingException;

  /**
   * Decode the given ASN1Object to the RecipientInfo type.
   *
   * @param data The ASN1Object to be decoded.
   * @exception CodingException If the given object
   *            does not represent a RecipientInfo type.
   */
  public abstract void decode (ASN1Object data)
    throws CodingException;

  /**
   * Clones this RecipientInfo.
   *
   * @return The clone of this RecipientInfo.
   */
  public abstract RecipientInfo makeClone();

  /**
   * Encodes a given list of RecipientInfos to
   * the ASN1 encoded value.
   * <p>
   * RECIPIENTINFOS ::= SET SIZE (1..MAX) OF RecipientInfo
   *
   * @return The ASN1 encoded value.
   * @exception CodingException If encoding fails.
   */
  public static ASN1Object encodeSequence(List recipientInfoList)
    throws CodingException
  {
    // The SET is built from the list in order; false is passed to the SET constructor.
    SET recipientInfos = new SET(false);

    Iterator iterator = recipientInfoList.iterator();
    while (iterator.hasNext()) {
      RecipientInfo recipientInfo = (RecipientInfo)iterator.next();
      // The switch runs on getRecipientInfoType, which only ever returns 0, 2 or 3.
      switch (recipientInfo.getRecipientInfoType()) {
        case KEY_TRANSPORT_RECIPIENT_INFO :
          // Key transport infos are written untagged; the parser below takes untagged input for
          // this kind.
          recipientInfos.addComponent(recipientInfo.toASN1Object());
          break;

        case KEK_RECIPIENT_INFO :
          // should be implicitly tagged
          recipientInfos.addComponent(new CON_SPEC(2, recipientInfo.toASN1Object(), true));
          break;

        case OTHER_RECIPIENT_INFO :
          // should be implicitly tagged
          recipientInfos.addComponent(new CON_SPEC(4, recipientInfo.toASN1Object(), true));
          break;

        case KEY_AGREE_RECIPIENT_INFO :
        // Infos of these types are dropped without error, so the encoded set can hold fewer
        // entries than the list, or none.
        default :
          // skip for this version of the toolkit
          break;
      }
    }

    return recipientInfos;
  }

  /**
   * Parses a RecipientInfo value stored in the DER encoded
   * ASN.1 object.
   *
   * @param value   The DER encoded ASN.1 object holding the
   *            encoded RecipientInfo.
   * @return  The parsed RecipientInfo object.
   * @exception CMSParsingException If some parsing error occurred.
   */
  public static RecipientInfo parseRecipientInfo(ASN1Object value)
    throws CMSParsingException
  {
    RecipientInfo recipientInfo;

    try {
      // The ASN.1 tag number is compared with constants that are used as tag numbers here; any tag
      // not listed counts as key transport.
      switch (value.getAsnType().getTag()) {
        case KEY_AGREE_RECIPIENT_INFO :
          // this kind of recipientInfo is not supported in this version of the toolkit
          throw new CMSParsingException("Key agreement is not supported in this version of the toolkit");

        case KEK_RECIPIENT_INFO :
          CON_SPEC tmp = (CON_SPEC)value;
          // The implicit [2] tag hides the SEQUENCE, so the content is reread as one before
          // decoding.
          tmp.forceImplicitlyTagged(ASN.SEQUENCE);
          recipientInfo = new KEKRecipientInfo((ASN1Object)tmp.getValue());
          break;

        // Tag [3] is password based in this scheme, although OTHER_RECIPIENT_INFO is also 3.
        case 3 :
          // password based recipient infos are not supported
          throw new CMSParsingException("Password is not supported in this version of the toolkit!");

        case 4 :
          tmp = (CON_SPEC)value;
          tmp.forceImplicitlyTagged(ASN.SEQUENCE);
          recipientInfo = OtherRecipientInfo.parseOtherRecipientInfo((ASN1Object)tmp.getValue());
          if (recipientInfo == null) {
            // A missing factory, or one that returns null, ends here.
            throw new CMSParsingException("Did not understand the given type of OtherRecipientInfo");
          }
          break;

        default:
          recipientInfo = new KeyTransRecipientInfo(value);
          break;
      }
    } catch (Exception ex) {
      // Every failure, including the CMSParsingException thrown in the cases above, is wrapped
      // again with this prefix.
      throw new CMSParsingException("Error parsing recipient info: " + ex.getMessage());
    }
    return recipientInfo;
  }

  /**
   * This is a convenience method that reads the next RecipientInfo from the given input stream and
   * parses it to a RecipientInfo.
   *
   * @param in The given DerInputStream to parse.
   * @return The next parsed RecipientInfo contained in in.
   * @exception CMSParsingException If some parsing error occurred.
   */
  public static RecipientInfo parseRecipientInfo(InputStream in)
    throws CMSParsingException, IOException
  {
    try {
      DerInputStream derIn = (in instanceof DerInputStream)
                             ? (DerInputStream) in : new DerInputStream(in);

      // Reads exactly one DER element, so the stream stops at the start of the next one.
      ASN1Object tmp = DerCoder.decode(derIn);

      return RecipientInfo.parseRecipientInfo(tmp);
    } catch (CodingException ex) {
      throw new CMSParsingException("Error parsing recipient infos: " + ex.getMessage());
    }
  }

  /**
   * This is a convenience method that reads a set of RecipientInfos from the given input stream and
   * parses it to an array of RecipientInfos.
   *
   * @param in The given DerInputStream to parse.
   * @return The parsed RecipientInfos contained in in.
   * @exception CMSParsingException If some parsing error occurred.
   */
  public static RecipientInfo[] parseRecipientInfos (InputStream in)
    throws CMSParsingException, IOException
  {
    DerInputStream derIn = (in instanceof DerInputStream)
                           ? (DerInputStream) in : new DerInputStream(in);

    // From here on derIn reads only inside the SET, so the loop ends with its content.
    derIn = derIn.readSet();

    Vector buffer = new Vector();
    while (derIn.nextTag() > -1) {
      // The same DerInputStream is passed in, so each call reads the next entry instead of
      // wrapping the stream again.
      buffer.addElement(RecipientInfo.parseRecipientInfo(derIn));
    }
    RecipientInfo[] recipientInfos = new RecipientInfo[buffer.size()];
    buffer.copyInto(recipientInfos);
    return recipientInfos;
  }

  /**
   * Get the keyEncryptionAlgorithm field of this RecipientInfo.
   *
   * @return The keyEncryptionAlgorithm.
   */
  public AlgorithmID  getKeyEncryptionAlgorithm ()
  {
    return keyEncryptionAlgorithm_;
  }

  /**
   * Returns the type of this RecipientInfo.
   *
   * @return The type of this RecipientInfo.<br>
   *         3 for OtherRecipientInfo, 2 for KEKRecipientInfo,
   *         0 otherwise.
   */
  public int getRecipientInfoType ()
  {
    // OtherRecipientInfo is tested first so subclasses of it are always reported as 3.
    if (this instanceof OtherRecipientInfo) {
      return OTHER_RECIPIENT_INFO;
    } else if (this instanceof KEKRecipientInfo) {
      return KEK_RECIPIENT_INFO;
    } else {
      // Every other subclass counts as key transport, key agreement infos included.
      return KEY_TRANSPORT_RECIPIENT_INFO;
    }
  }

  /**
   * Checks if this RecipientInfo is intended for the given recipient.
   *
   * @param recipient The certificate of the corresponding recipient.
   * @return a CertificateIdentifier if this RecipientInfo is for
   *         the given recipient, null otherwise.
   */
  public abstract CertificateIdentifier isRecipientInfoFor (X509Certificate recipient);

  /**
   * Checks if this RecipientInfo is intended for the given recipient.
   *
   * @param recipient The KeyIdentifier of the corresponding recipient.
   * @return true if this RecipientInfo is for
   *         the given recipient, false otherwise.
   */
  public abstract boolean isRecipientInfoFor (KeyIdentifier recipient);

  /**
   * Returns an array of KeyIdentifiers used for encrypting the content
   * encryption key.
   *
   * @return the KeyIdentifiers used for encrypting the content encryption key.
   */
  public abstract KeyIdentifier [] getRecipientIdentifiers ();

  /**
   * Get the encoded version of the encrypted content encryption key
   * (CEK).
   *
   * @param recipient The KeyIdentifier of the recipient to be returned.
   * @return The encoded version of the encrypted content
   *         encryption key.
   * @exception CMSException If getting the key fails.
   */
  public abstract byte[] getEncryptedKey(KeyIdentifier recipient)
    throws CMSException;

  /**
   * Unwrap the associated encrypted content encryption key with the
   * given key.
   *
   * @param key       The key used for decrypting the content encryption key.
   * @return The unwrapped content encryption key.
   * @exception InvalidKeyException If the key is not suitable.
   * @exception CMSException If key decryption fails.
   */
  public abstract SecretKey decryptKey (Key key)
    throws InvalidKeyException, CMSException;

  /**
   * Unwrap the associated encrypted key with the given key.
   *
   * @param decryptionKey       The key used for decrypting the content encryption key.
   * @param keyIdentifier       The key identifier with which this key was
   *                            encrypted.
   * @return The unwrapped content encryption key.
   * @exception InvalidKeyException If the key is not suitable.
   * @exception CMSException If key decryption fails.
   */
  public abstract SecretKey decryptKey(Key decryptionKey, KeyIdentifier keyIdentifier)
    throws InvalidKeyException, CMSException;

  /**
   * Encrypts the given content encryption key for the different recipients.
   *
   * @param cek The content encryption key.
   * @exception CMSException If some problem with encryption occurs.
   */
  public abstract void encryptKey (SecretKey cek)
    throws CMSException;

  /**
   * Returns the version number of this RecipientInfo.
   *
   * @return The version number of this RecipientInfo.
   */
  public int getVersion ()
  {
    return version_;
  }

  /**
   * Creates a RecipientInfo.
   */
  protected RecipientInfo ()
  {
    // The provider is captured when the info is created; a later change of the global provider
    // does not reach this instance.
    securityProvider_ = SecurityProvider.getSecurityProvider();
  }

}
