package iaik.cms;

import iaik.DebugCMS;
import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.INTEGER;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.AlgorithmID;
import iaik.utils.Util;
import iaik.x509.X509Certificate;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.InvalidKeyException;
import java.security.Key;

import javax.crypto.SecretKey;

public class KEKRecipientInfo extends RecipientInfo 
{
  
  /**
   * Debug output needs both the global CMS debug flag and this local flag. Because the local flag
   * starts false, it stays off unless this line changes.
   */
  private static boolean debugMode = false;
  
  static
  {
      debugMode = DebugCMS.getDebugMode() && debugMode;
  }

  /**
   * The attributes.
   */
  KEKIdentifier kekIdentifier;

  /**
   * The algorithm parameters for the key encryption algorithm.
   */
  AlgorithmParameters algorithmParameters;

  /**
   * The encrypted key.
   */
  byte[] encryptedKey;

  /**
   * The symmetric key used to encrypt the key.
   */
  SecretKey keyEncryptionKey;
  
  /**
   * Only encryptedKey is copied. The identifier, algorithm, parameters, keys and provider are
   * shared with the clone.
   */
  public RecipientInfo makeClone()
  {
    KEKRecipientInfo result = new KEKRecipientInfo();
    if (encryptedKey != null)
    {
      result.encryptedKey = new byte[encryptedKey.length];
      System.arraycopy(encryptedKey, 0, result.encryptedKey, 0, encryptedKey.length);
    }
    result.keyEncryptionKey = keyEncryptionKey;      
    result.kekIdentifier = kekIdentifier;
    result.keyEncryptionAlgorithm_ = keyEncryptionAlgorithm_;
    result.algorithmParameters = algorithmParameters;
    result.securityProvider_ = securityProvider_;
    result.version_ = version_;
    
    return result;
  }

  /**
   *Returns a String representation of this object.
   *
   *@return a String representation of this object
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();

    sb.append("version: "+version_+"\n");
    sb.append("kekid: "+kekIdentifier+"\n");
    sb.append("keyEncryptionAlgorithm: "+keyEncryptionAlgorithm_+"\n");
    // Only the first five bytes of the encrypted key are printed.
    sb.append("encryptedKey: "+(encryptedKey == null ? "not set" :
            Util.toString(encryptedKey, 0, 5))+"...");

    return sb.toString();
  }

  /**
   * Returns the encrypted key. Throws an exception if a KEKIdentifier is
   * given that does not match the one of this object.
   *
   * @param recId The recipient's identifier, or null to skip the check.
   *
   * @return The encrypted key.
   *  
   * @exception CMSException Thrown if this KEKRecipientInfo does not belong
   *            to the given recipient.
   */
  public byte[] getEncryptedKey(KeyIdentifier recId) throws CMSException 
  {
    // A null recId skips the recipient check.
    if (recId == null || isRecipientInfoFor(recId))
      return encryptedKey;
    else
      throw new CMSException("KEKRecipientInfo does not belong to given recipient.");
  }

  public byte[] getEncryptedKey()
  {
      return encryptedKey;
  }

  /**
   * A KEKRecipientInfo is not identified by a certificate.
   *
   * @return always <code>null</code>
   */
  public CertificateIdentifier isRecipientInfoFor(X509Certificate recId)
  {
     return null;
  }

  /**
   * Tests whether this KEKRecipientInfo is intended for the given
   * recipient.
   *
   * @param recId The recipient.
   *
   * @return True if this object is intended for the given recipient,
   *         false otherwise.
   */
  public boolean isRecipientInfoFor(KeyIdentifier recId) {
    // This relies on KEKIdentifier.equals, so an identifier of any other type never matches.
    return kekIdentifier.equals(recId);
  }

  public KeyIdentifier[] getRecipientIdentifiers()
  {
    return new KeyIdentifier[] {kekIdentifier};    
  }

  public KeyIdentifier getRecipientIdentifier()
  {
    return kekIdentifier;
  }

  public void encryptKey(SecretKey key) throws CMSException
  {
    // Once a key has been wrapped, later calls keep the first result and ignore the new key.
    if (encryptedKey != null)
    {
      // already encrypted
      return;
    }
    
    if (keyEncryptionAlgorithm_ == null)
      throw new NullPointerException("Unable to encrypt symmetric key. Content-encryption algorithm is not set!"); 
    
    if (keyEncryptionKey == null)
      throw new NullPointerException("Unable to encrypt symmetric key. Key encryption key is not set!"); 
    
    if (key == null)
      throw new NullPointerException("Cannot encrypt a null key!");
    
    try
    {
      SecurityProvider sh = securityProvider_;
      encryptedKey = sh.wrapKey(key, keyEncryptionAlgorithm_, keyEncryptionKey, algorithmParameters);
    }
    catch (Exception ex)
    {
      throw new CMSException("Unable to encrypt the symmetric key: " + ex.getMessage());
    }
  }
  
  public SecretKey decryptKey(Key key, KeyIdentifier recId) throws InvalidKeyException, CMSException
  {
    if (recId != null && !isRecipientInfoFor(recId))
      throw new CMSException("KEKRecipientInfo does not belong to given recipient.");

    if (!(key instanceof SecretKey))
      throw new InvalidKeyException("Need a secret key for decrypting the content encryption key!");
    
    try
    {                                
      // use the part of the algorithm name following "Wrap", if any, as key algorithm
      String name = keyEncryptionAlgorithm_.getRawImplementationName();
      String keyAlgorithm = name;
      // Example: for a raw name "FooWrapBar", indexOf gives 3, so keyIndex is 7 and "Bar" becomes
      // the key algorithm. If "Wrap" is absent, indexOf gives -1 and keyIndex is 3. If "Wrap" ends
      // the name, keyIndex equals the length. In both cases the full name is kept.
      int keyIndex = name.indexOf("Wrap") + 4;
      if (keyIndex != 3 && keyIndex < name.length())
        keyAlgorithm = name.substring(keyIndex);

      SecurityProvider sh = securityProvider_;
      // The unwrap uses the provider held by this object, with the parameters from construction or
      // from decode.
      return sh.unwrapKey(encryptedKey, keyEncryptionAlgorithm_, (SecretKey) key, algorithmParameters, keyAlgorithm);
    }
    catch (Exception ex)
    {
      throw new CMSException("Ubable to decrypt encrypted content-encryption key: " + ex.getMessage());
    }
  }

  public SecretKey decryptKey(Key key) throws InvalidKeyException, CMSException
  {
    return decryptKey(key, null);
  }

  public ASN1Object toASN1Object() 
  {
    if (kekIdentifier == null)
      throw new NullPointerException("kekid field of this KEKRecipientInfo not set!");

    if (keyEncryptionAlgorithm_ == null)
      throw new NullPointerException("keyEncryptionAlgorithm field of this KEKRecipientInfo not set!");

    if (encryptedKey == null)
      throw new NullPointerException("encryptedKey field of this KEKRecipientInfo not set!");

    SEQUENCE sequence = new SEQUENCE();
    
    // The component order must match the indices read by decode: version, kekid, algorithm,
    // encrypted key.
    sequence.addComponent(new INTEGER(version_));
    sequence.addComponent(kekIdentifier.toASN1Object());
    sequence.addComponent(keyEncryptionAlgorithm_.toASN1Object());
    sequence.addComponent(new OCTET_STRING(encryptedKey));

    return sequence; 
  }

  public void decode(ASN1Object input) throws CodingException 
  {
    // version
    version_ = ((BigInteger)input.getComponentAt(0).getValue()).intValue();

    // kekid
    kekIdentifier = new KEKIdentifier(input.getComponentAt(1));

    // keyEncryptionAlgorithm
    keyEncryptionAlgorithm_ = new AlgorithmID(input.getComponentAt(2));

    // encryptedKey
    encryptedKey = (byte[])input.getComponentAt(3).getValue();
    
    try
    {
      // decode uses the default provider here, not securityProvider_.
      SecurityProvider sh = SecurityProvider.getSecurityProvider();
      algorithmParameters = sh.getAlgorithmParameters(keyEncryptionAlgorithm_);
    }
    catch (Exception ex)
    {
      // If the parameters cannot be created, decoding still succeeds and algorithmParameters stays
      // null.
      if (debugMode)
        System.out.println("Cannot create AlgorithmParameters for " + keyEncryptionAlgorithm_.getAlgorithm().getName());
    }
  }
  
  /**
   * Creates a new KEKRecipientInfo from the given ASN1Object.
   *
   * @param input The ASN1Object representing this KEKRecipientInfo.
   *
   * @exception CodingException Thrown if the ASN1Object is not a
   *            proper KEKRecipientInfo.
   */
  public KEKRecipientInfo(ASN1Object input) throws CodingException {
    decode(input);
  }

  /**
   * Creates a new KEKRipientInfo with no encrypted key. The key
   * has to be encrypted with a call to encryptKey.
   *
   * @param kekid The KEKIdentifier.
   * @param keyEncryptionAlgorithm The algorithm with which the key
   *        shall be encrypted.
   * @param keyEncryptionKey The key with which the session key shall be
   *        encrypted.
   */
  public KEKRecipientInfo(KEKIdentifier kekid, 
                          AlgorithmID keyEncryptionAlgorithm, 
                          SecretKey keyEncryptionKey)
  {
    this(kekid, keyEncryptionAlgorithm, keyEncryptionKey, null);
  }
  
  /**
   * Creates a new KEKRipientInfo with no encrypted key. The key has to
   * be encrypted with a call to encryptKey.
   *
   * @param kekid The KEKIdentifier containing information about
   *        the recipient.
   * @param keyEncryptionAlgorithm The algorithm with which the key
   *        shall be encrypted.
   * @param keyEncryptionKey The key with which the session key shall be
   *        encrypted.
   * @param algorithmParameters algorithm parameters of the key encryption
   *        algorithm to be used.
   */
  public KEKRecipientInfo(KEKIdentifier kekid, 
                          AlgorithmID keyEncryptionAlgorithm, 
                          SecretKey keyEncryptionKey,
                          AlgorithmParameters algorithmParameters)
  {
    this();

    this.kekIdentifier = kekid;
    // The algorithm ID is cloned, so later changes by the caller do not affect this recipient
    // info.
    this.keyEncryptionAlgorithm_ = (AlgorithmID)keyEncryptionAlgorithm.clone();

    this.keyEncryptionKey = keyEncryptionKey;
    this.algorithmParameters = algorithmParameters;    
  }  

  /**
   * Creates a KEKRecipientInfo containing an already encypted key.
   *
   * @param kekid The KEKIdentifier of the key encryption key.
   * @param keyEncryptionAlgorithm The algorithm used to encrypt the
   *        key.
   * @param encryptedKey The encrypted key.
   */
  public KEKRecipientInfo(KEKIdentifier kekid, 
                          AlgorithmID keyEncryptionAlgorithm,
                          byte[] encryptedKey) {
    this();

    this.kekIdentifier = kekid;
    this.keyEncryptionAlgorithm_ = (AlgorithmID)keyEncryptionAlgorithm.clone();
    // The encrypted key array is stored without copying.
    this.encryptedKey = encryptedKey;
  }

  /**
   * Creates an empty KEKRecipientInfo with version 4.
   */
  public KEKRecipientInfo() 
  {
    // A KEKRecipientInfo always starts at version 4.
    version_ = 4;
  }
  
}
