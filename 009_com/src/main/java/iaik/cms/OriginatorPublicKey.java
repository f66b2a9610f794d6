package iaik.cms;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.BIT_STRING;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.DerCoder;
import iaik.asn1.INTEGER;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.AlgorithmID;
import iaik.security.dh.ESDHPublicKey;
import iaik.utils.CryptoUtils;
import iaik.utils.Util;

import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.interfaces.DHPublicKey;

/**
 * This class implements the CMS OriginatorPublicKey identifier.<br>
 *
 * No OriginatorPublicKey data is protected in CMS.
 */
public class OriginatorPublicKey
  implements KeyIdentifier
{

  /**
   * The originator's public key.
   */
  PublicKey publicKey_;

  /**
   * Throws NullPointerException on an instance made with the empty constructor and never decoded.
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();

    buffer.append(publicKey_.getAlgorithm() + "key:\n");
    buffer.append(publicKey_);

    return buffer.toString();
  }

  /**
   * Returns the name of this KeyIdentifiers type.
   */
  public String getKeyIdTypeName()
  {
    return "OriginatorPublicKey";
  }

  /**
   * Returns the type of this KeyIdentifier.
   *
   * @return 4, the type of an OriginatorPublicKey.
   */
  public int getKeyIdType()
  {
    return 4;
  }

  /**
   * Returns the hash code of this object.
   */
  public int hashCode()
  {
    // ESDH keys hash by their Y value because toASN1Object encodes them from Y rather than from
    // getEncoded.
    if (publicKey_.getAlgorithm().equalsIgnoreCase("ESDH")) {
      return ((DHPublicKey)publicKey_).getY().hashCode();
    } else {
      // Other keys hash by their encoded form, matching equals below.
      return Util.calculateHashCode(publicKey_.getEncoded());
    }
  }

  /**
   * Indicates whether some other object is "equal to" this one.
   * The implementation for the OriginatorPublicKey compares the public keys
   * of the two identifiers.
   *
   * @param thatObject The reference Object with which to compare.
   * @return true if this object is the same as the obj
   * argument; false otherwise.
   */
  public boolean equals(Object thatObject)
  {
    if (this == thatObject) {
      return true;
    }

    if ( !(thatObject instanceof OriginatorPublicKey)) {
      return false;
    }

    OriginatorPublicKey that = (OriginatorPublicKey) thatObject;

    // Equality always compares getEncoded, even for ESDH keys whose hash comes from Y; keys that
    // are equal here must also have equal encodings for the hash rule to hold.
    return CryptoUtils.equalsBlock(
      publicKey_.getEncoded(), that.getPublicKey().getEncoded());
  }

  /**
   * Returns the OriginatorPublicKey type as an ASN1Object.
   * <pre>
   * OriginatorPublicKey ::= SEQUENCE {
   *   algorithm AlgorithmIdentifier,
   *   publicKey BIT STRING }
   * </pre>
   */
  public ASN1Object toASN1Object() throws CodingException
  {
    if (publicKey_.getAlgorithm().equalsIgnoreCase("ESDH")) {

      // ESDH keys are encoded from their public value Y
      ConstructedType originatorKeyIdentifier = new SEQUENCE();
      // The shared esdh AlgorithmID is cloned so the shared instance is not changed by encoding;
      // false is passed on to its toASN1Object.
      originatorKeyIdentifier.addComponent(
        ( (AlgorithmID) AlgorithmID.esdh.clone())
        .toASN1Object(false));

      // The public value is DER-encoded as an INTEGER and that encoding becomes the BIT STRING
      // content.
      ASN1 keyValue = new ASN1(new INTEGER(((ESDHPublicKey) publicKey_).getY()));
      originatorKeyIdentifier.addComponent(new BIT_STRING(keyValue.toByteArray()));

      return originatorKeyIdentifier;

    } else {
      // Other keys reuse their own encoding, which is taken to be an AlgorithmIdentifier and BIT
      // STRING sequence.
      return DerCoder.decode(publicKey_.getEncoded());
    }
  }

  /**
   * Decode the given ASN1Object in order to get the OriginatorPublicKey type.
   *
   * @param data the ASN1Object to be decoded.
   * @exception CodingException if the given object does not represent an
   *            OriginatorPublicKey type.
   */
  public void decode(ASN1Object data) throws CodingException
  {
    AlgorithmID algorithmId = null;
    try {
      // The whole structure is handed to the key factory as an X.509 SubjectPublicKeyInfo
      // encoding.
      X509EncodedKeySpec keySpec = new X509EncodedKeySpec(DerCoder.encode(data));
      // The first component selects the key factory.
      algorithmId = new AlgorithmID(data.getComponentAt(0));

      publicKey_ = SecurityProvider.getSecurityProvider().getKeyFactory(algorithmId).generatePublic(keySpec);

    } catch (NoSuchAlgorithmException ex) {
      // algorithmId is set before the factory lookup, so it is not null when this message is
      // built.
      throw new CodingException("No KeyFactory for " + algorithmId.getAlgorithm().getName());
    } catch (InvalidKeySpecException ex) {
      throw new CodingException("Invalid key encoding: " + ex.getMessage());
    }
  }

  /**
   * Returns the public key.
   *
   * @return the public key.
   */
  public PublicKey getPublicKey()
  {
    return publicKey_;
  }

  /**
   * Creates an OriginatorPublicKey from the given ASN1Object.
   *
   * @param data the ASN1Object to be decoded.
   * @exception CodingException if the given object does not represent an
   *            OriginatorPublicKey type.
   */
  public OriginatorPublicKey(ASN1Object data) throws CodingException
  {
    this.decode(data);
  }

  /**
   * Creates an OriginatorPublicKey from the public key.
   *
   * @param pubKey The public key of the originator.
   * @exception IllegalArgumentException if argument is null.
   */
  public OriginatorPublicKey(PublicKey pubKey)
  {
    if (pubKey == null) {
      throw new IllegalArgumentException(
        "Cannot create a OriginatorPublicKey. Missing public key!");
    }
    this.publicKey_ = pubKey;
  }

  /**
   * Creates an empty OriginatorPublicKey.
   */
  public OriginatorPublicKey()
  {}

}
