package iaik.cms;

import iaik.asn1.ASN;
import iaik.asn1.ASN1Object;
import iaik.asn1.ASN1Type;
import iaik.asn1.CodingException;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.AlgorithmID;
import iaik.security.cipher.RC2WrapParameterSpec;
import iaik.utils.Util;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.SecretKey;

/**
 * Holds a single recipient encrypted key of a key agreement recipient:
 * 
 * <pre>
 *   RecipientEncryptedKey ::= SEQUENCE {
 *     rid KeyAgreeRecipientIdentifier,
 *     encryptedKey EncryptedKey }
 *  </pre>
 */
class KeyAgreeRecipientInfo implements ASN1Type {

  // Fields.

  /**
   * The public key of the recipient, used for creating the shared key encryption key.
   */
  PublicKey originatorKey;

  /**
   * The encrypted key.
   */
  byte[] encryptedKey;

  /**
   * The certificate identifier of the key agree recipient.
   */
  CertificateIdentifier keyAgreeRecipientIdentifier;

  // Methods from Object.

  public String toString() {
    StringBuffer recipientBuffer = new StringBuffer();

    recipientBuffer.append("rid: " + keyAgreeRecipientIdentifier + "\n");
    // Only the first 5 bytes of the wrapped key are shown, followed by "...".
    recipientBuffer.append("encryptedKey: " + (encryptedKey == null ? "not set" : Util.toString(encryptedKey, 0, 5))
        + "...");

    return recipientBuffer.toString();
  }

  // Methods.

  /**
   * Returns the certificate identifier of the key agree recipient.
   * 
   * @return The certificate identifier of the key agree recipient.
   */
  public CertificateIdentifier getKeyAgreeRecipientIdentifier() {
    return keyAgreeRecipientIdentifier;
  }

  /**
   * Returns the encrypted key as raw byte block.
   * 
   * @return The encrypted key as raw byte block.
   */
  public byte[] getEncryptedKey() {
    return encryptedKey;
  }

  /**
   * Checks if this object holds the content encryption key encrypted for the given certificate identifier.
   * 
   * @param certIdentifier
   *          The certificate identifier of the key agree recipient.
   * @return <code>true</code> if this object holds the key encrypted for the given recipient certificate identifier,
   *         <code>false</code> otherwise.
   */
  public boolean isRecipientEncryptedKeyFor(CertificateIdentifier certIdentifier) {
    // Throws NullPointerException if no identifier was set, for example after the no-argument
    // constructor.
    return keyAgreeRecipientIdentifier.equals(certIdentifier);
  }

  /**
   * Decrypts the content encryption key, using the given parameters to create the KEK. If no key wrap algorithm is
   * given, it is taken from the parameter of the key encryption algorithm.
   * 
   * @param keyEncryptionAlgID
   *          The key encryption algorithm.
   * @param keyWrapAlgID
   *          The key wrap algorithm to use for key encryption key wrapping, or <code>null</code>.
   * @param recipientPrivateKey
   *          The recipient's private key encryption key.
   * @param originatorPublicKey
   *          The originator's public key.
   * @param ukm
   *          The additional keying material for the KEK calculation.
   * @param provider
   *          The security provider to use to decrypt this key.
   * @return The content encryption key.
   * @exception CMSException
   *              If the key encryption key cannot be created or the key cannot be unwrapped.
   */
  public SecretKey decryptKey(AlgorithmID keyEncryptionAlgID, AlgorithmID keyWrapAlgID, PrivateKey recipientPrivateKey,
      PublicKey originatorPublicKey, byte[] ukm, SecurityProvider provider) throws CMSException {
    // This method assumes a Diffie-Hellman key agreement.

    AlgorithmParameters wrappingParameters = null;
    String keyWrapName = null;
    String keyEncryptionAlgorithm = null;
    int keySize = -1;

    SecretKey secretKey;
    SecretKey contentEncryptionKey = null;
    Object param = null;

    // Create key encryption algorithm.
    try {
      // Take the key wrap algorithm from the key encryption algorithm parameter if not given.
      if (keyWrapAlgID == null) {
        // Without an explicit wrap algorithm, its AlgorithmID must be carried as the parameter of
        // the key encryption algorithm. encryptKey writes it there.
        param = keyEncryptionAlgID.getParameter();
        if (param == null) {
          throw new CMSException("Missing key wrap algorithm id parameter in ESDH algorithm id!");
        }
        keyWrapAlgID = new AlgorithmID((ASN1Object) param);
      }
      // Wrap parameters are read before any branch runs; they are needed later for unwrapping.
      wrappingParameters = provider.getAlgorithmParameters(keyWrapAlgID);

      if (keyWrapAlgID.equals(AlgorithmID.cms_3DES_wrap)) {
        // The key size is in bits: 192 for triple DES, 128 for RC2, IDEA and the CAST5 default.
        keySize = 192;
        keyEncryptionAlgorithm = "3DES";
        keyWrapName = "3DES";
      } else if (keyWrapAlgID.equals(AlgorithmID.cms_rc2_wrap)) {
        keySize = 128;
        keyEncryptionAlgorithm = "RC2";
        keyWrapName = "RC2";
      } else if (keyWrapAlgID.equals(AlgorithmID.cms_idea_wrap)) {
        keySize = 128;
        keyEncryptionAlgorithm = "IDEA";
        keyWrapName = "IDEA";
      } else if (keyWrapAlgID.equals(AlgorithmID.cms_cast5_wrap)) {
        keySize = 128;
        param = keyWrapAlgID.getParameter();
        // An INTEGER parameter on the CAST5 wrap algorithm overrides the 128-bit default key size.
        if (param != null && ((ASN1Object) param).isA(ASN.INTEGER)) {
          keySize = ((BigInteger) ((ASN1Object) param).getValue()).intValue();
        }
        keyEncryptionAlgorithm = "CAST128";
        keyWrapName = "CAST128";
      } else {
        // Other wrap algorithms are split by name: for an implementation name "XWrapY", the wrap
        // name is "X" and the cipher is "Y". The key size stays -1 and is left to the provider.
        String algName = keyWrapAlgID.getRawImplementationName();
        int wrapIndex = algName.indexOf("Wrap");
        // The second condition always holds once indexOf has found a match; only the -1 check has
        // any effect.
        if (wrapIndex != -1 && wrapIndex < algName.length()) {
          keyWrapName = algName.substring(0, wrapIndex);
          keyEncryptionAlgorithm = algName.substring(wrapIndex + 4);
        }
      }

      // Create key encryption key.
      secretKey = provider.createSharedKeyEncryptionKey(keyEncryptionAlgID, recipientPrivateKey, originatorPublicKey,
          keyWrapAlgID, keySize, ukm, keyWrapName);
    } catch (Exception ex) {
      // Any failure while deriving the KEK, including missing parameters, becomes a CMSException
      // carrying only the message.
      throw new CMSException("Error creating shared key encryption key: " + ex.getMessage());
    }

    try {
      contentEncryptionKey = provider.unwrapKey(encryptedKey, keyWrapAlgID, secretKey, wrappingParameters,
          keyEncryptionAlgorithm);
    } catch (Exception ex) {
      throw new CMSException("Error wrapping content encryption key: " + ex.getMessage());
    }

    return contentEncryptionKey;
  }

  /**
   * Calculates the shared key encryption key and wraps the given content encryption key with it. Does nothing and
   * returns <code>null</code> if the encrypted key is already set. The key wrap algorithm is stored as parameter of
   * the given key encryption algorithm.
   * 
   * @return The shared key encryption key, or <code>null</code> if the key was already encrypted.
   * @exception CMSException
   *              If the key encryption key cannot be created or the key cannot be wrapped.
   */
  public SecretKey encryptKey(SecretKey contentEncryptionKey, AlgorithmID keyEncryptionAlgorithm,
                              PrivateKey originatorPrivateKey, AlgorithmID keyWrapAlgorithm, int rc2KeyBits,
                              byte[] userKeyingMaterial, SecurityProvider provider) throws CMSException {
    // Acts only once: if a wrapped key is already present, nothing is done and null is returned.
    if (this.encryptedKey != null) {
      return null;
    }

    SecretKey keyEncryptionKey = null;

    AlgorithmParameters kwParams = null;

    // This method assumes a Diffie-Hellman key agreement.
    String keyWrapName = null;
    // Starts from the caller's RC2 key size; the branches below replace it for the other wrap
    // algorithms.
    int keySize = rc2KeyBits;
    AlgorithmID keyWrapAlgId = keyWrapAlgorithm;

    try {
      // Select key size and wrap name for the key wrap algorithm.
      if (keyWrapAlgId.equals(AlgorithmID.cms_3DES_wrap)) {
        keySize = 192;
        keyWrapName = "3DES";
      } else if (keyWrapAlgId.equals(AlgorithmID.cms_rc2_wrap)) {
        // RC2 KEKs are at least 128 bits, but the wrap parameter below still records the caller's
        // original rc2KeyBits.
        if (rc2KeyBits < 128) {
          keySize = 128;
        }
        keyWrapName = "RC2";
        // create RC2 wrap parameter:
        RC2WrapParameterSpec rc2ParamSpec = new RC2WrapParameterSpec(rc2KeyBits);
        kwParams = AlgorithmParameters.getInstance("RC2WrapRC2", "IAIK");
        kwParams.init(rc2ParamSpec);
        // This changes the caller's keyWrapAlgorithm object, because keyWrapAlgId refers to the
        // same instance.
        keyWrapAlgId.setAlgorithmParameters(kwParams);
      } else if (keyWrapAlgId.equals(AlgorithmID.cms_idea_wrap)) {
        keySize = 128;
        keyWrapName = "IDEA";
      } else if (keyWrapAlgId.equals(AlgorithmID.cms_cast5_wrap)) {
        keySize = 128;
        Object param = keyWrapAlgId.getParameter();
        if (param != null && ((ASN1Object) param).isA(ASN.INTEGER)) {
          keySize = ((BigInteger) ((ASN1Object) param).getValue()).intValue();
        }
        keyWrapName = "CAST128";
      } else {
        // Unknown algorithms get their wrap name from the part of the name before "Wrap". The key
        // size is left to the provider.
        keySize = -1;
        String algName = keyWrapAlgId.getRawImplementationName();
        int wrapIndex = algName.indexOf("Wrap");
        if (wrapIndex != -1 && wrapIndex < algName.length()) {
          keyWrapName = algName.substring(0, wrapIndex);
        }
      }

      // Create key encryption key.
      keyEncryptionKey = provider.createSharedKeyEncryptionKey(keyEncryptionAlgorithm, originatorPrivateKey,
          this.originatorKey, keyWrapAlgorithm, keySize, userKeyingMaterial, keyWrapName);
    } catch (Exception ex) {
      throw new CMSException("Error creating shared key encryption key: " + ex.getMessage());
    }

    try {
      this.encryptedKey = provider.wrapKey(contentEncryptionKey, keyWrapAlgorithm, keyEncryptionKey, kwParams);

      // Stores the wrap algorithm as the KEK algorithm's parameter, which is where decryptKey
      // looks for it when no wrap algorithm is given. This changes the caller's AlgorithmID.
      keyEncryptionAlgorithm.setParameter(keyWrapAlgorithm.toASN1Object());
    } catch (Exception ex) {
      throw new CMSException("Error wrapping content encryption key: " + ex.getMessage());
    }

    // The KEK is returned, presumably so the caller can reuse it for other recipients.
    return keyEncryptionKey;
  }

  // Methods from ASN1Type

  /**
   * Returns an ASN.1 representation of this object.
   * 
   * @return This object as ASN.1 object.
   */
  public ASN1Object toASN1Object() {
    SEQUENCE seq = new SEQUENCE();
    // Wraps the identifier so that the IssuerAndSerialNumber or [0] RecipientKeyIdentifier choice
    // is tagged correctly.
    KeyAgreeRecipientIdentifier rid = new KeyAgreeRecipientIdentifier(keyAgreeRecipientIdentifier);
    seq.addComponent(rid.toASN1Object());
    seq.addComponent(new OCTET_STRING(encryptedKey));

    return seq;
  }

  /**
   * Decodes the given ASN.1 object.
   * 
   * @param asn
   *          The ASN.1 object to decode.
   */
  public void decode(ASN1Object asn) throws CodingException {
    // Expects component 0 to be the rid and component 1 to be the OCTET STRING with the wrapped
    // key. A shorter sequence fails inside getComponentAt.
    keyAgreeRecipientIdentifier = (new KeyAgreeRecipientIdentifier(asn.getComponentAt(0))).getCertificateIdentifier();
    this.encryptedKey = (byte[]) asn.getComponentAt(1).getValue();
  }

  // Constructors.

  /**
   * Creates a new KeyAgreeRecipientInfo.
   * 
   * @param asn
   *          The ASN.1 representation of this KeyAgreeRecipientInfo.
   * @exception CodingException
   *              If the given ASN.1 object cannot be decoded.
   */
  public KeyAgreeRecipientInfo(ASN1Object asn) throws CodingException {
    this.decode(asn);
  }

  /**
   * Creates a new KeyAgreeRecipientInfo with the specified recipient's certificate identifier and public key.
   * 
   * @param keyAgreeRecipientIdentifier
   *          The certificate identifier of the key agree recipient.
   * @param originatorKey
   *          The public key used for creating the shared key encryption key.
   */
  public KeyAgreeRecipientInfo(CertificateIdentifier keyAgreeRecipientIdentifier, PublicKey originatorKey) {
    this.keyAgreeRecipientIdentifier = keyAgreeRecipientIdentifier;
    this.originatorKey = originatorKey;
  }

  /**
   * Creates a new KeyAgreeRecipientInfo with the specified recipient's certificate identifier and the wrapped key.
   * 
   * @param keyAgreeRecipientIdentifier
   *          The certificate identifier of the key agree recipient.
   * @param encryptedKey
   *          The wrapped key.
   */
  public KeyAgreeRecipientInfo(CertificateIdentifier keyAgreeRecipientIdentifier, byte[] encryptedKey) {
    this.keyAgreeRecipientIdentifier = keyAgreeRecipientIdentifier;
    this.encryptedKey = encryptedKey;
  }

  public KeyAgreeRecipientInfo() {
  }

}
