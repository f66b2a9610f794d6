package iaik.cms;

import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.INTEGER;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.AlgorithmID;
import iaik.utils.Util;
import iaik.x509.X509Certificate;
import iaik.x509.X509ExtensionException;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

public class KeyTransRecipientInfo extends RecipientInfo {

  /**
   * The recipientIdentifier.
   */
  KeyIdentifier recipientIdentifier;

  /**
   * The recipient's public key. (Used if the public key was supplied
   * via constructor.)
   */
  PublicKey publicKey;

  /**
   * The encrypted key.
   */
  byte[] encryptedKey;
  
  @Override
  public RecipientInfo makeClone()
  {
    KeyTransRecipientInfo result = new KeyTransRecipientInfo();
    if (encryptedKey != null)
    {
      result.encryptedKey = new byte[encryptedKey.length];
      System.arraycopy(encryptedKey, 0, result.encryptedKey, 0, encryptedKey.length);
    }
    // Only encryptedKey is copied. The algorithm, public key, identifier and provider are shared
    // with the clone.
    result.keyEncryptionAlgorithm_ = keyEncryptionAlgorithm_;      
    result.publicKey = publicKey;
    result.recipientIdentifier = recipientIdentifier;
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
    sb.append("recipientIdentifier: "+recipientIdentifier+"\n");
    sb.append("keyEncryptionAlgorithm: "+keyEncryptionAlgorithm_+"\n");
    sb.append("encryptedKey: "+(encryptedKey == null ? "not set" :
            Util.toString(encryptedKey, 0, 5))+"...");

    return sb.toString();
  }

  /**
   * Returns the encrypted key. Throws an exception if a KeyIdentifier is
   * given that does not match the one of this object.
   *
   * @param recId The recipient's identifier for which this key shall be
   *        returned, or null to skip the check.
   *
   * @return The encrypted key for the given recipient.
   *
   * @exception CMSException Thrown if this KeyTransRecipientInfo does not
   *            belong to the given recipient.
   */
  public byte[] getEncryptedKey(KeyIdentifier recId)
    throws CMSException {
    if (recId == null || isRecipientInfoFor(recId))
      return encryptedKey;
    else
      throw new CMSException("KeyTransRecipientInfo does not belong to given recipient.");
  }

  public byte[] getEncryptedKey()
  {
      return encryptedKey;
  }

  /**
   * Tests whether this KeyTransRecipientInfo is intended for the given recipient
   * certificate and, if so, returns the identifier created from the certificate.
   * <p>
   * <b>Note:</b> The identifier is created from the certificate with the type
   * of the key identifier contained in this object and has to match it,
   * otherwise the check fails!
   *
   * @return CertificateIdentifier:
   *         the identifier if the encrypted key is intended for this recipient
   *         <code>null</code> otherwise
   */
  public CertificateIdentifier isRecipientInfoFor(X509Certificate recId)
  {
    try
    {
      // The certificate is turned into an identifier of the same type as this object's identifier.
      // Only issuer-and-serial and subject key ID types are accepted, and any other type throws
      // IllegalArgumentException, which is not caught here.
      CertificateIdentifier certId = createCertificateIdentifier(recId, recipientIdentifier.getKeyIdType());
      if (isRecipientInfoFor(certId))
        return certId;
    }
    catch (X509ExtensionException ex)
    {
    }

    return null;
  }

  /**
   * Tests whether this KeyTransRecipientInfo is intended for the given
   * recipient.
   *
   * @param recId The recipient.
   *
   * @return boolean:
   *         <code>true</code> if the encrypted key is intended for this recipient
   *         <code>false</code> if the encrypted key is not intended for this recipient
   */
  public boolean isRecipientInfoFor(KeyIdentifier recId) {
    // A null recipientIdentifier, possible after the default constructor, makes this call fail.
    return recipientIdentifier.equals(recId);
  }

  public KeyIdentifier[] getRecipientIdentifiers()
  {
    return new KeyIdentifier[] {recipientIdentifier};
  }

  public void encryptKey(SecretKey key) throws CMSException
  {
    // Once a key has been encrypted, later calls keep the first result and ignore the new key.
    if (encryptedKey != null)
    {
      // already encrypted
      return;
    }
    
    if (keyEncryptionAlgorithm_ == null)
      throw new NullPointerException("Unable to encrypt symmetric key. Key-encryption algorithm not set!"); 
    
    if (publicKey == null)
      throw new NullPointerException("Unable to encrypt symmetric key. Public key of the recipient not set!"); 

    if (key == null)
      throw new NullPointerException("Cannot encrypt a null key!");
    
    try
    {
      SecurityProvider sh = securityProvider_;
      encryptedKey = sh.encryptKey(key, keyEncryptionAlgorithm_, publicKey);
    }
    catch (Exception ex)
    {
      throw new CMSException("Unable to encrypt the symmetric key: " + ex.getMessage());
    }
  }
  
  

  public SecretKey decryptKey(Key key, KeyIdentifier recId) throws InvalidKeyException, CMSException
  {
    if (recId != null && !isRecipientInfoFor(recId))
      throw new CMSException("KeyTransRecipientInfo does not belong to given recipient.");

    if (!(key instanceof PrivateKey))
      throw new InvalidKeyException("Need a private key for decrypting the content encryption key!");

    try
    {
      SecurityProvider sh = securityProvider_;
      return sh.decryptKey(encryptedKey, keyEncryptionAlgorithm_, (PrivateKey) key);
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
  
  public ASN1Object toASN1Object() {
    if (recipientIdentifier == null)
      throw new NullPointerException("recipientIdentifier field of this KeyTransRecipientInfo not set!");

    if (keyEncryptionAlgorithm_ == null)
      throw new NullPointerException("keyEncryptionAlgorithm field of this KeyTransRecipientInfo not set!");

    if (encryptedKey == null)
      throw new NullPointerException("encryptedKey field of this KeyTransRecipientInfo not set!");

    // encode sequence
    SEQUENCE sequence = new SEQUENCE();      

    sequence.addComponent(new INTEGER(version_));
    // The cast requires the identifier to be a CertificateIdentifier. decode and the constructors
    // only ever store one.
    sequence.addComponent(new SignerRecipientIdentifier((CertificateIdentifier) recipientIdentifier).toASN1Object());
    sequence.addComponent(keyEncryptionAlgorithm_.toASN1Object());
    sequence.addComponent(new OCTET_STRING(encryptedKey)); 

    return sequence;
  }

  public void decode(ASN1Object input) throws CodingException 
  {
    // version
    version_ = ((BigInteger)input.getComponentAt(0).getValue()).intValue();

    // recipientIdentifier
    recipientIdentifier = new SignerRecipientIdentifier(input.getComponentAt(1)).getCertificateIdentifier();

    // keyEncryptionAlgorithm
    keyEncryptionAlgorithm_ = new AlgorithmID(input.getComponentAt(2));

    // encryptedKey
    encryptedKey = (byte[])input.getComponentAt(3).getValue();
  }

  public KeyTransRecipientInfo(ASN1Object input) throws CodingException
  {
    decode(input);
  }

  /**
   * Only issuer-and-serial and subject key ID types can be derived from a certificate.
   */
  private static CertificateIdentifier createCertificateIdentifier(X509Certificate cert, int recipientIdentifierType)
    throws X509ExtensionException
  {
    CertificateIdentifier certId = null;
    if (recipientIdentifierType == KeyIdentifier.ISSUER_AND_SERIALNUMBER)
    {
      certId = new IssuerAndSerialNumber(cert);
    }
    else if (recipientIdentifierType == KeyIdentifier.SUBJECT_KEY_IDENTIFIER)
    {
      certId = new SubjectKeyID(cert);
    }
    else
    {
      throw new IllegalArgumentException("Cannot create KeyTransRecipientInfo: illegal recipient identifier type: " +
        recipientIdentifierType);
    }

    return certId;
  }

  private void initFromCertificate(X509Certificate cert, int recipientIdentifierType,
    AlgorithmID keyEncryptionAlgorithm) throws X509ExtensionException
  {
    publicKey = cert.getPublicKey();
    recipientIdentifier = createCertificateIdentifier(cert, recipientIdentifierType);
    if (recipientIdentifierType == KeyIdentifier.SUBJECT_KEY_IDENTIFIER)
      version_ = 2;
    // The algorithm is stored without cloning, unlike in KEKRecipientInfo.
    keyEncryptionAlgorithm_ = keyEncryptionAlgorithm;
  }

  public KeyTransRecipientInfo(X509Certificate cert, int recipientIdentifierType,
    AlgorithmID keyEncryptionAlgorithm) throws X509ExtensionException
  {
    initFromCertificate(cert, recipientIdentifierType, keyEncryptionAlgorithm);
  }

  public KeyTransRecipientInfo(X509Certificate cert,
                           AlgorithmID keyEncryptionAlgorithm) {
    this();
    try
    {
      // Any extension exception is dropped, so the object can be left without an identifier or
      // public key.
      initFromCertificate(cert, KeyIdentifier.ISSUER_AND_SERIALNUMBER, keyEncryptionAlgorithm);
    }
    catch (X509ExtensionException ex)
    {
      // ignored
    }
  }

  public KeyTransRecipientInfo(CertificateIdentifier recipientIdentifier,
                               AlgorithmID keyEncryptionAlgorithm,
                               PublicKey publicKey) {
    this();

    this.recipientIdentifier = recipientIdentifier;
    int certIdType = recipientIdentifier.getKeyIdType();
    // A subject key ID requires version 2 and issuer-and-serial keeps version 0. Any other type is
    // rejected.
    if (certIdType == KeyIdentifier.SUBJECT_KEY_IDENTIFIER)
      version_ = 2;
    else if (certIdType != KeyIdentifier.ISSUER_AND_SERIALNUMBER)
      throw new IllegalArgumentException("Invalid recipientIdentifier! Expected SubjectKeyIdentifier or IssuerAndSerialNumber!");

    this.keyEncryptionAlgorithm_ = keyEncryptionAlgorithm;
    this.publicKey = publicKey;
  }

  public KeyTransRecipientInfo(CertificateIdentifier recipientIdentifier,
                               AlgorithmID keyEncryptionAlgorithm,
                               byte[] encryptedKey) {
    this();

    this.recipientIdentifier = recipientIdentifier;
    // Unlike the constructor above, this one does not reject other identifier types. Those types
    // keep version 0.
    if (recipientIdentifier.getKeyIdType() == KeyIdentifier.SUBJECT_KEY_IDENTIFIER)
      version_ = 2;

    this.keyEncryptionAlgorithm_ = keyEncryptionAlgorithm;
    this.encryptedKey = encryptedKey;
  }

  public KeyTransRecipientInfo() 
  {
    // Version 0 is the value for the issuer-and-serial identifier.
    version_ = 0;
  }

}
