package iaik.cms;

import iaik.DebugCMS;
import iaik.asn1.ASN;
import iaik.asn1.ASN1Object;
import iaik.asn1.DerCoder;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.structures.AlgorithmID;
import iaik.security.dh.ESDHKEKParameterSpec;
import iaik.utils.CryptoUtils;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.interfaces.DHKey;
import javax.crypto.interfaces.DHPrivateKey;
import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Class to enable CMS (PKCS7) functionality without relying on a specific 
 * implementation of the PRNG and the crytographic algorithms (Cipher, 
 * KeyAgreeemnt, Signature).
 * Per default, all functionality is based on the Default Provider that is 
 * found in the environment. However, an instance of this class can be used 
 * if a specific provider is to be used or if certain functionality is to be 
 * overridden.
 */
public class SecurityProvider {
    /**
   * Reference to the SecureRandom instance used.
   */
    protected SecureRandom random;

    /**
   * Algorithm name for a Cipher suitable for decrypting an EncryptedKey 
   * with an RSA private key.
   */
    public static final String ALG_CIPHER_RSA_DECRYPT = "RSA/ECB/PKCS1Padding/Decrypt";

    /**
   * Algorithm name for a Cipher suitable for public key decryption/verification.
   * Use this algorithm specifier to get a Cipher suitable for decrypting the 
   * EncryptedDigest from an SignerInfo.
   */
    public static final String ALG_CIPHER_RSA_VERIFY = "RSA/ECB/PKCS1Padding/Verify";

    /**
   * Algorithm name for a Cipher suitable for public key encryption of an 
   * EncryptedKey.
   * Use this algorithm specifier to get a Cipher suitable to encrypt the 
   * shared secret of the EnvelopedData CI within an EncryptedKey.
   */
    public static final String ALG_CIPHER_RSA_ENCRYPT = "RSA/ECB/PKCS1Padding/Encrypt";

    /**
   * Algorithm name for a Cipher suitable for (private) signing.
   * Use this algorithm specifier to get a Cipher suitable for encrypting the 
   * EncryptedDigest for an SignerInfo.
   */
    public static final String ALG_CIPHER_RSA_SIGN = "RSA/ECB/PKCS1Padding/Sign";

    /**
   * Algorithm specifier for a RSA Cipher not specifying the mode.
   * Use this algorithm specifier when you want to use the getCipher method and
   * do not care about the mode of the returned Cipher.
   */
    public static final String ALG_CIPHER_RSA = "RSA/ECB/PKCS1Padding";

    /**
   * Algorithm name for an ESDH Key Agreement implementation.
   */
    public static final String ALG_KEYEX_ESDH = "ESDH";

    /**
   * Algorithm name for a Diffie Hellman Key Agreement implementation.
   */
    public static final String ALG_KEYEX_DH = "DH";

    /**
   * Algorithm name for RSA-with-MD5 Signature algorithm implementation.
   * Use this algorithm specifier to get a Signature object for signing or
   * verifying MD5 Signatures produced with a RSA KeyPair.
   */
    public static final String ALG_SIGNATURE_MD5RSA = "MD5withRSA";

    /**
   * Algorithm name for a raw ECDSA Signature algorithm.
   * Use this algorithm specifier to get a Signature object for signing or
   * verifying an already computed hash with an EC KeyPair.
   */
    public static final String ALG_SIGNATURE_RAWECDSA = "RawECDSA";

    /**
   * Algorithm name for a raw DSA Signature algorithm.
   * Use this algorithm specifier to get a Signature object for signing or
   * verifying an already computed hash with a DSA KeyPair.
   */
    public static final String ALG_SIGNATURE_RAWDSA = "RawDSA";

    /**
   * Algorithm name for SHA-with-DSA Signature algorithm.
   * Use this algorithm specifier to get a Signature object for signing or
   * verifying SHA-1 Signatures with a DSA KeyPair.
   */
    public static final String ALG_SIGNATURE_SHADSA = "SHA1withDSA";

    /**
   * Algorithm name for a SHA-1 HMAC implementation.
   */
    public static final String ALG_HMAC_SHA = "HmacSHA1";

    /**
   * Algorithm name for an MD5 HMAC implementation.
   */
    public static final String ALG_HMAC_MD5 = "HmacMD5";

    /**
   * Algorithm name for SHA-1 Digest implementation.
   */
    public static final String ALG_DIGEST_SHA = "SHA";

    /**
   * Algorithm name for MD5 Digest implementation.
   */
    public static final String ALG_DIGEST_MD5 = "MD5";

    /**
   * Implementation name of RSA algorithms, compared against the 
   * implementation name of an AlgorithmID.
   */
    public static final String IMPLEMENTATION_NAME_RSA = "RSA";

    /**
   * Implementation name of ECDSA algorithms, compared against the 
   * implementation name of an AlgorithmID.
   */
    public static final String IMPLEMENTATION_NAME_ECDSA = "ECDSA";

    /**
   * Implementation name of DSA algorithms, compared against the 
   * implementation name of an AlgorithmID.
   */
    public static final String IMPLEMENTATION_NAME_DSA = "DSA";

    /**
   * Cipher mode argument for <code>getCipher</code> specifying that the 
   * Cipher is to be used for key unwrapping.
   * @see #getCipher(AlgorithmID algorithm, int operation, Key key,
   *                 AlgorithmParameterSpec params) getCipher
   */
    public static final int CIPHER_UNWRAP = 4;

    /**
   * Cipher mode argument for <code>getCipher</code> specifying that the 
   * Cipher is to be used for key wrapping.
   * @see #getCipher(AlgorithmID algorithm, int operation, Key key,
   *                 AlgorithmParameterSpec params) getCipher
   */
    public static final int CIPHER_WRAP = 3;

    /**
   * Cipher mode argument for <code>getCipher</code> specifying that the 
   * Cipher is to be used for decrypting.
   * @see #getCipher(AlgorithmID algorithm, int operation, Key key,
   *                 AlgorithmParameterSpec params) getCipher
   */
    public static final int CIPHER_DECRYPT = 2;

    /**
   * Cipher mode argument for <code>getCipher</code> specifying that the 
   * Cipher is to be used for encrypting.
   * @see #getCipher(AlgorithmID algorithm, int operation, Key key,
   *                 AlgorithmParameterSpec params) getCipher
   */
    public static final int CIPHER_ENCRYPT = 1;

    /**
   * Cipher mode argument for <code>getCipher</code> specifying that the 
   * Cipher is not to be initialized.
   * @see #getCipher(AlgorithmID algorithm, int operation, Key key,
   *                 AlgorithmParameterSpec params) getCipher
   */
    public static final int CIPHER_NONE = 0;

    private static AlgorithmID getDigestAlgorithm(String digestAlg) {
        AlgorithmID algID = null;

        // Names are matched without regard to case; "SHA", "SHA-1", "SHA1" and "RSA-SHA1" all give
        // SHA-1, "MD5" and "RSA-MD5" give MD5, and any other name gives null.
        if (digestAlg.equalsIgnoreCase("SHA") || digestAlg.equalsIgnoreCase("SHA-1") || digestAlg.equalsIgnoreCase("SHA1") || digestAlg.equalsIgnoreCase("RSA-SHA1"))
            algID = AlgorithmID.sha1;
        else if (digestAlg.equalsIgnoreCase("MD5") || digestAlg.equalsIgnoreCase("RSA-MD5"))
            algID = AlgorithmID.md5;

        return algID;
    }

    /**
   * Get MIC Algorithms as String and return it as array of AlgorithmIDs.
   */
    public AlgorithmID[] getMicAlgs(String s) {
        Vector v = new Vector();

        // A null string gives an empty array, not null.
        if (s != null) {
            StringTokenizer st = new StringTokenizer(s, ",");
            while (st.hasMoreTokens()) {
                // Tokens are trimmed, so spaces around the commas do not matter.
                AlgorithmID aID = getDigestAlgorithm(st.nextToken().trim());
                // Unknown digest names are dropped without notice, so "sha1, foo, md5" gives two
                // entries, SHA-1 and MD5, in that order.
                if (aID != null) v.addElement(aID);
            }
        }

        AlgorithmID[] algs = new AlgorithmID[v.size()];
        v.copyInto(algs);

        return algs;
    }

    /**
     * Maps the CIPHER_* constants onto the javax.crypto.Cipher mode values; CIPHER_NONE and any
     * other value give -1, so callers must not init a Cipher with that result.
     */
    protected static int convertCipherMode(int mode) {
        switch(mode) {
            case CIPHER_ENCRYPT:
                return javax.crypto.Cipher.ENCRYPT_MODE;
            case CIPHER_DECRYPT:
                return javax.crypto.Cipher.DECRYPT_MODE;
            case CIPHER_WRAP:
                return javax.crypto.Cipher.WRAP_MODE;
            case CIPHER_UNWRAP:
                return javax.crypto.Cipher.UNWRAP_MODE;
            default:
                return -1;
        }
    }

    /**
   * Sets the SecureRandom instance to be used by this <CODE>SecurityProvider</CODE>
   * instance.
   * A default SecureRandom instance will be set if this method has not been 
   * called prior to {@link #getSecureRandom getSecureRandom} being called 
   * for this SecurityProvider!
   * 
   * @param random    The SecureRandom instance to be used.
   */
    public synchronized void setSecureRandom(SecureRandom random) {
        this.random = random;
    }

    /**
   * Get the SecureRandom instance used.
   * A default SecureRandom instance will be set if {@link #setSecureRandom setSecureRandom} 
   * has not been called prior to this method being called for this SecurityProvider!
   * 
   * @return SecureRandom         A SecureRandom instance used.
   * @see #setSecureRandom setSecureRandom
   * @see java.security.SecureRandom SecureRandom
   */
    public SecureRandom getSecureRandom() {
        // The default SecureRandom is created lazily on the first call and kept for later calls;
        // the check is not synchronized, though the setter is.
        if (random == null) setSecureRandom(new SecureRandom());

        return random;
    }

    /**
   * Get a PBE key according to the supplied AlgorithmID.
   * 
   * @param passwd the password as char[].
   * @param algorithm the PBE AlgorithmID.
   * @return the PBE key.
   * @throws Exception if the PBE key cannot be generated.
   */
    public Key getPBEKey(char[] passwd, AlgorithmID algorithm) throws Exception {
        PBEKeySpec pbeKeySpec = new PBEKeySpec(passwd);
        SecretKeyFactory skf = getSecretKeyFactory(algorithm);

        return skf.generateSecret(pbeKeySpec);
    }

    /**
   * Return an instance of an AlgorithmParameters object for the supplied AlgorithmID.
   * 
   * @param algorithm the AlgorithmID.
   * @return the AlgorithmParameters object.
   * @throws Exception if the AlgorithmParameters object cannot be generated.
   */
    public AlgorithmParameters getAlgorithmParameters(AlgorithmID algorithm) throws Exception {
        // If a provider name is set but the named provider fails for any reason, the exception is
        // swallowed and the default provider lookup is tried instead; this pattern repeats in
        // every factory method below.
        if (providerName != null) try {
            return algorithm.getAlgorithmParameters(null, providerName);
        } catch (Exception e) {
        }
        return algorithm.getAlgorithmParameters();
    }

    /**
   * Generate an key agreement key pair based on the publicKey key specified as parameter.
   * This default implementation always throws an exception.
   * 
   * @param algorithm the algorithm used for the Shared Secret generation.
   * @param publicKey the public key from which the key parameters are extracted.
   * @return the KeyPair.
   * @throws Exception if the KeyPair cannot be generated.
   */
    protected KeyPair generateKeyAgreementKeyPair(AlgorithmID algorithm, PublicKey publicKey) throws Exception {
        // This base class cannot take the key parameters from a public key, so a subclass has to
        // override this to support it.
        throw new Exception("Cannot provider indepently init key agreement key pair generator with parameters from public key!");
    }

    /**
   * Check the domain parameters of the two keys.
   * The results from this method have to be interpreted as follows: 
   * If  no exception is thrown, the domain parameters do not differ or 
   * at least one key has no domain parameters!
   * If an exception is thrown the domain parameters of both keys are 
   * specified and differ within at least one value!
   * 
   * @param privateKey the private key from which the key parameters are extracted.
   * @param publicKey  the public key from which the key parameters are extracted.
   * @throws InvalidParameterException if the domain parameters are both specified and differ.
   */
    protected void checkDomainParameters(PrivateKey privateKey, PublicKey publicKey) throws InvalidParameterException {
        boolean mismatchedDomainParams = false;
        // DH keys are compared by their DHParameterSpec p and g values; if either key carries no
        // parameters, no check is made and no exception is thrown.
        if (privateKey.getAlgorithm().equalsIgnoreCase("DH")) {
            DHPrivateKey dhPrivate = (DHPrivateKey) privateKey;
            DHPublicKey dhPublic = (DHPublicKey) publicKey;
            DHParameterSpec privateParams = ((DHKey) dhPrivate).getParams();
            DHParameterSpec publicParams = ((DHKey) dhPublic).getParams();
            if (privateParams != null && publicParams != null && (!privateParams.getP().equals(publicParams.getP()) || (!privateParams.getG().equals(publicParams.getG())))) throw new InvalidParameterException("Different domain parameters for DH!");
        } else {
            // For other algorithms the encoded key is decoded as DER and component 1 is read as
            // the AlgorithmID, whose parameters hold the domain parameters.
            try {
                ASN1Object privateObject = DerCoder.decode(privateKey.getEncoded());
                AlgorithmID privateAlgID = new AlgorithmID(privateObject.getComponentAt(1));
                ASN1Object privateParams = privateAlgID.getParameter();
                // When the private key carries no parameters the public key is never decoded, so a
                // key without domain parameters always passes.
                if (privateParams != null) {
                    ASN1Object publicObject = DerCoder.decode(publicKey.getEncoded());
                    AlgorithmID publicAlgID = new AlgorithmID(publicObject.getComponentAt(1));
                    ASN1Object publicParams = publicAlgID.getParameter();
                    // Parameters are compared by their DER encodings; a public key without
                    // parameters counts as a match.
                    mismatchedDomainParams = publicParams != null && !CryptoUtils.equalsBlock(DerCoder.encode(privateParams), DerCoder.encode(publicParams));
                }
            } catch (Exception e) {
                throw new InvalidParameterException("Different domain parameters for " + privateKey.getAlgorithm());
            }
        }
        if (mismatchedDomainParams) throw new InvalidParameterException("Different domain parameters for " + privateKey.getAlgorithm());
    }

    /**
   * Create a shared key encryption key from the private and public key.
   * 
   * @param algorithm the algorithm used for the Shared Secret generation.
   * @param privateKey the private key.
   * @param publicKey the public key.
   * @param wrapID the AlgorithmID of the key wrap algorithm.
   * @param keyLength the length of the key encryption key.
   * @param ukm the UKM.
   * @param provider the algorithm name of the secret key to be generated.
   * @return the SecretKey.
   * @throws Exception if the key cannot be created.
   */
    protected SecretKey createSharedKeyEncryptionKey(AlgorithmID algorithm, PrivateKey privateKey, PublicKey publicKey, AlgorithmID wrapID, int keyLength, byte[] ukm, String provider) throws Exception {
        // Only ESDH is handled here; the KEK parameters carry the wrap algorithm's OID, the KEK
        // length and the UKM as party A info.
        if (algorithm.equals(AlgorithmID.esdhKeyAgreement)) {
            ESDHKEKParameterSpec esdhSpec = new ESDHKEKParameterSpec(wrapID.getAlgorithm(), keyLength);
            esdhSpec.setPartyAInfo(ukm);
            KeyAgreement keyAgree = getKeyAgreement(algorithm, privateKey, esdhSpec);
            // doPhase with lastPhase true ends the single ESDH phase, so the secret can be
            // generated straight away.
            keyAgree.doPhase(publicKey, true);
            return keyAgree.generateSecret(provider);
        } else {
            throw new Exception("Key Agreement method " + algorithm.getAlgorithm().getName() + " not supported!");
        }
    }

    /**
   * Unwrap a key using the supplied algorithm and the KEK, transforming it 
   * into a key of the type specified.
   * 
   * @param wrappedKey the wrapped key as a byte array.
   * @param algorithm  the wrapping algorithm.
   * @param unwrappingKey the KEK used to unwrap the Key.
   * @param parameters the Cipher parameters.
   * @param unwrappedKeyType the algorithm of the unwrapped key.
   * @return the unwrapped key.
   * @throws Exception if the key cannot be unwrapped.
   */
    protected SecretKey unwrapKey(byte[] wrappedKey, AlgorithmID algorithm, SecretKey unwrappingKey, AlgorithmParameters parameters, String unwrappedKeyType) throws Exception {
        Cipher cipher = getCipher(algorithm, CIPHER_UNWRAP, unwrappingKey, parameters);
        // The unwrapped key is requested as Cipher.SECRET_KEY, so the cast to SecretKey holds for
        // a conforming Cipher.
        return (SecretKey) cipher.unwrap(wrappedKey, unwrappedKeyType, Cipher.SECRET_KEY);
    }

    /**
   * Wrap a key using the supplied algorithm and the KEK.
   * 
   * @param key the key to be wrapped.
   * @param algorithm  the wrapping algorithm.
   * @param wrappingKey the KEK used to wrap the Key.
   * @param parameters the Cipher parameters.
   * @return the wrapped key.
   * @throws Exception if the key cannot be wrapped.
   */
    protected byte[] wrapKey(SecretKey key, AlgorithmID algorithm, SecretKey wrappingKey, AlgorithmParameters parameters) throws Exception {
        Cipher cipher = getCipher(algorithm, CIPHER_WRAP, wrappingKey, parameters);
        return cipher.wrap(key);
    }

    /**
   * Return a KeyFactory instance for the supplied AlgorithmID.
   * 
   * @param algorithm the AlgorithmID used to create the KeyFactory.
   * @return the KeyFactory.
   * @throws NoSuchAlgorithmException if a KeyFactory for the given algorithm cannot be found.
   */
    public KeyFactory getKeyFactory(AlgorithmID algorithm) throws NoSuchAlgorithmException {
        if (providerName != null) try {
            return algorithm.getKeyFactoryInstance(providerName);
        } catch (Exception e) {
        }
        return algorithm.getKeyFactoryInstance();
    }

    /**
   * Return a SecretKeyFactory instance for the supplied AlgorithmID.
   * 
   * @param algorithm the AlgorithmID used to create the SecretKeyFactory.
   * @return the SecretKeyFactory.
   * @throws NoSuchAlgorithmException if a SecretKeyFactory for the given algorithm cannot be found.
   */
    public SecretKeyFactory getSecretKeyFactory(AlgorithmID algorithm) throws NoSuchAlgorithmException {
        if (providerName != null) try {
            return algorithm.getSecretKeyFactoryInstance(providerName);
        } catch (Exception e) {
        }
        return algorithm.getSecretKeyFactoryInstance();
    }

    /**
   * Return a KeyGenerator instance for the supplied AlgorithmID and keysize.
   * 
   * @param algorithm the AlgorithmID used to create the KeyGenerator.
   * @param keysize the size of the key. 
   * @return the KeyGenerator.
   * @throws NoSuchAlgorithmException if a KeyGenerator for the given algorithm cannot be found.
   */
    public KeyGenerator getKeyGenerator(AlgorithmID algorithm, int keysize) throws NoSuchAlgorithmException {
        KeyGenerator keyGen = null;
        if (providerName != null) try {
            keyGen = algorithm.getKeyGeneratorInstance(providerName);
        } catch (Exception e) {
        }
        if (keyGen == null) keyGen = algorithm.getKeyGeneratorInstance();
        // The generator is always initialized with this instance's SecureRandom, so a random set
        // through setSecureRandom also drives key generation.
        keyGen.init(keysize, getSecureRandom());
        return keyGen;
    }

    /**
   * Return a KeyPairGenerator instance for the supplied AlgorithmID.
   * 
   * @param algorithm the AlgorithmID used to create the KeyPairGenerator.
   * @return the KeyPairGenerator.
   * @throws NoSuchAlgorithmException if a KeyPairGenerator for the given algorithm cannot be found.
   */
    protected KeyPairGenerator getKeyPairGenerator(AlgorithmID algorithm) throws NoSuchAlgorithmException {
        if (providerName != null) try {
            return algorithm.getKeyPairGeneratorInstance(providerName);
        } catch (Exception e) {
        }
        return algorithm.getKeyPairGeneratorInstance();
    }

    /**
   * Return a Cipher instance for the supplied AlgorithmID, set into the
   * specified mode and initialize the result with the supplied key.
   * If the mode is {@link #CIPHER_ENCRYPT CIPHER_ENCRYPT} or 
   * {@link #CIPHER_WRAP CIPHER_WRAP}, the AlgorithmID is set up with the 
   * parameters (or IV) of the initialized Cipher.
   * If the mode is {@link #CIPHER_DECRYPT CIPHER_DECRYPT} or 
   * {@link #CIPHER_UNWRAP CIPHER_UNWRAP} and parameters supplied is null, 
   * it is tried to retrieve the AlgorithmParameterSpec from the AlgorithmID.
   * If the mode is {@link #CIPHER_NONE CIPHER_NONE} the cipher will not be 
   * initialized!
   * 
   * @param algorithm the AlgorithmID used to create the Cipher.
   * @param mode self specifying one of the CIPHER_* constants that identifies 
   *             the mode in which the Cipher is to be initialized.
   * @param key the key to be used to initialize the Cipher.
   * @param parameters the parameters of the algorithm.
   * @return the Cipher.
   * @throws InvalidAlgorithmParameterException if the algorithm parameters are wrong.
   * @throws NoSuchAlgorithmException if a Cipher for the given algorithm cannot be found.
   * @throws InvalidKeyException If the given key is inappropriate for 
   * initializing the Cipher
   * @see #CIPHER_NONE CIPHER_NONE
   * @see #CIPHER_ENCRYPT CIPHER_ENCRYPT
   * @see #CIPHER_DECRYPT CIPHER_DECRYPT
   * @see #CIPHER_WRAP CIPHER_WRAP
   * @see #CIPHER_UNWRAP CIPHER_UNWRAP
   */
    protected Cipher getCipher(AlgorithmID algorithm, int mode, Key key, AlgorithmParameterSpec parameters) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, InvalidKeyException {
        int javaMode = convertCipherMode(mode);
        Cipher cipher = null;
        // A failure with the named provider leaves cipher null, which sends the lookup on to the
        // default provider.
        if (providerName != null) try {
            cipher = algorithm.getCipherInstance(providerName);
        } catch (Exception e) {
        }
        if (cipher == null) cipher = algorithm.getCipherInstance();
        // With CIPHER_NONE the Cipher is returned uninitialized and the parameters are ignored.
        if (mode != CIPHER_NONE) {
            // On decrypt or unwrap without explicit parameters, the IV is taken from the
            // AlgorithmID: an OCTET STRING parameter becomes an IvParameterSpec, an absent or NULL
            // parameter leaves parameters null, and any other ASN.1 type is rejected before the
            // Cipher is touched.
            if ((mode == CIPHER_DECRYPT || mode == CIPHER_UNWRAP) && parameters == null) {
                ASN1Object obj = algorithm.getParameter();
                if (obj != null) {
                    if (obj.isA(ASN.OCTET_STRING)) parameters = new IvParameterSpec((byte[]) obj.getValue()); else if (!obj.isA(ASN.NULL)) throw new InvalidAlgorithmParameterException("Cannot initialize cipher with unknown parameters from AlgorithmID!");
                }
            }
            cipher.init(javaMode, key, parameters, getSecureRandom());
            // After an encrypt or wrap init, the Cipher may have generated its own IV or
            // parameters, so they are written back into the AlgorithmID; a recipient needs them to
            // decrypt, which is why this runs after init and not before.
            if (mode == CIPHER_ENCRYPT || mode == CIPHER_WRAP) {
                AlgorithmParameters params = cipher.getParameters();
                if (params != null) {
                    algorithm.setAlgorithmParameters(params);
                } else {
                    // An existing AlgorithmID parameter is kept, and the raw IV is stored as an
                    // OCTET STRING only when the Cipher offers no AlgorithmParameters and the ID
                    // has no parameter yet.
                    if (algorithm.getParameter() == null) {
                        byte[] iv = cipher.getIV();
                        if (iv != null) algorithm.setParameter(new OCTET_STRING(iv));
                    }
                }
            }
        }
        return cipher;
    }

    /**
   * Return a Cipher instance for the supplied AlgorithmID, set into the
   * specified mode and initialize the result with the supplied key.
   * If the mode is {@link #CIPHER_ENCRYPT CIPHER_ENCRYPT} or 
   * {@link #CIPHER_WRAP CIPHER_WRAP}, the AlgorithmID is set up with the 
   * parameters of the initialized Cipher, or else with the supplied ones.
   * If the parameters supplied are null, the AlgorithmParameterSpec variant 
   * of this method is used, which for {@link #CIPHER_DECRYPT CIPHER_DECRYPT} or 
   * {@link #CIPHER_UNWRAP CIPHER_UNWRAP} tries to retrieve the parameters 
   * from the AlgorithmID.
   * If the mode is {@link #CIPHER_NONE CIPHER_NONE} the cipher will not be 
   * initialized!
   * 
   * @param algorithm the AlgorithmID used to create the Cipher.
   * @param mode self specifying one of the CIPHER_* constants that identifies 
   *             the mode in which the Cipher is to be initialized.
   * @param key the key to be used to initialize the Cipher.
   * @param parameters the parameters of the algorithm.
   * @return the Cipher.
   * @throws InvalidAlgorithmParameterException if the algorithm parameters are wrong.
   * @throws NoSuchAlgorithmException if a Cipher for the given algorithm cannot be found.
   * @throws InvalidKeyException If the given key is inappropriate for 
   * initializing the Cipher
   * @see #CIPHER_NONE CIPHER_NONE
   * @see #CIPHER_ENCRYPT CIPHER_ENCRYPT
   * @see #CIPHER_DECRYPT CIPHER_DECRYPT
   * @see #CIPHER_WRAP CIPHER_WRAP
   * @see #CIPHER_UNWRAP CIPHER_UNWRAP
   */
    protected Cipher getCipher(AlgorithmID algorithm, int mode, Key key, AlgorithmParameters parameters) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, InvalidKeyException {
        // A null AlgorithmParameters is handed to the AlgorithmParameterSpec variant, so on
        // decrypt or unwrap the IV can still be recovered from the AlgorithmID; past this line
        // parameters is never null.
        if (parameters == null) return getCipher(algorithm, mode, key, (AlgorithmParameterSpec) null);
        int javaMode = convertCipherMode(mode);
        Cipher cipher = null;
        if (providerName != null) try {
            cipher = algorithm.getCipherInstance(providerName);
        } catch (Exception e) {
        }
        if (cipher == null) cipher = algorithm.getCipherInstance();
        if (mode != CIPHER_NONE) {
            cipher.init(javaMode, key, parameters, getSecureRandom());
            if (mode == CIPHER_ENCRYPT || mode == CIPHER_WRAP) {
                AlgorithmParameters params = cipher.getParameters();
                if (params != null) {
                    algorithm.setAlgorithmParameters(params);
                } else {
                    if (algorithm.getParameter() == null) {
                        // parameters is known to be non-null here, so the supplied parameters are
                        // what get stored when the Cipher reports none of its own; the IV branch
                        // below it is not reached from this method.
                        if (parameters != null) algorithm.setAlgorithmParameters(parameters); else {
                            byte[] iv = cipher.getIV();
                            if (iv != null) algorithm.setParameter(new OCTET_STRING(iv));
                        }
                    }
                }
            }
        }
        return cipher;
    }

    /**
   * Returns a Cipher instance for the supplied transformation, set into the
   * specified mode and initialize the result with the supplied key.
   * 
   * @param transformation the transformation to be used by the Cipher to be found.
   * @param mode self specifying one of the CIPHER_* constants that identifies 
   *             the mode in which the Cipher is to be initialized.
   * @param key the key to be used to initialize the Cipher.
   * @param parameters the parameters to be used by the Cipher to be found.
   * @return the Cipher.
   * @throws Exception if any error occurs while generating the Cipher.
   * @see #CIPHER_NONE CIPHER_NONE
   * @see #CIPHER_ENCRYPT CIPHER_ENCRYPT
   * @see #CIPHER_DECRYPT CIPHER_DECRYPT
   * @see #CIPHER_WRAP CIPHER_WRAP
   * @see #CIPHER_UNWRAP CIPHER_UNWRAP
   */
    protected Cipher getCipher(String transformation, int mode, Key key, AlgorithmParameters parameters) throws Exception {
        // Any of the RSA names with a /Decrypt, /Verify, /Encrypt or /Sign suffix is cut back to
        // the plain "RSA/ECB/PKCS1Padding" transformation, for example "RSA/ECB/PKCS1Padding/Sign"
        // becomes "RSA/ECB/PKCS1Padding"; the Cipher mode alone then decides what it does.
        if (transformation.startsWith(ALG_CIPHER_RSA)) transformation = ALG_CIPHER_RSA;
        Cipher cipher = null;
        if (providerName != null) try {
            cipher = Cipher.getInstance(transformation, providerName);
        } catch (Exception e) {
        }
        if (cipher == null) cipher = Cipher.getInstance(transformation);
        // With CIPHER_NONE no init is done; otherwise the given parameters, which may be null, are
        // passed straight to init.
        if (mode != CIPHER_NONE) {
            cipher.init(convertCipherMode(mode), key, parameters, getSecureRandom());
        }
        return cipher;
    }

    /**
   * Decrypt an EncryptedKey.
   * 
   * @param encryptedKey the EncryptedKey as byte array.
   * @param encryptedKeyID the AlgorithmID of the encrypted key.
   * @param privateKey the private key used for the decryption.
   * @return the decrypted key.
   * @throws Exception if the decryption fails.
   */
    public SecretKey decryptKey(byte[] encryptedKey, AlgorithmID encryptedKeyID, PrivateKey privateKey) throws Exception {
        Cipher cipher = null;
        // RSA keys are decrypted with the PKCS#1 transformation; any other algorithm is looked up
        // from the AlgorithmID, whose IV, if any, is used.
        if (IMPLEMENTATION_NAME_RSA.equals(encryptedKeyID.getImplementationName())) cipher = getCipher(ALG_CIPHER_RSA_DECRYPT, CIPHER_DECRYPT, privateKey, null); else cipher = getCipher(encryptedKeyID, CIPHER_DECRYPT, privateKey, (AlgorithmParameters) null);
        byte[] b = cipher.doFinal(encryptedKey);
        // The decrypted bytes are returned as a key of algorithm "RAW"; the caller has to know the
        // content-encryption algorithm itself.
        return new SecretKeySpec(b, "RAW");
    }

    /**
   * Encrypt a key.
   * 
   * @param sKey the key to be encrypted.
   * @param encryptionID the AlgorithmID for the encryption.
   * @param publicKey the RSA public key used for the encryption.
   * @return the encrypted key.
   * @throws Exception if the encryption fails.
   */
    public byte[] encryptKey(SecretKey sKey, AlgorithmID encryptionID, PublicKey publicKey) throws Exception {
        Cipher cipher = null;
        // Only RSA key transport is supported; any other algorithm fails before a Cipher is
        // created.
        if (IMPLEMENTATION_NAME_RSA.equals(encryptionID.getImplementationName())) cipher = getCipher(ALG_CIPHER_RSA_ENCRYPT, CIPHER_ENCRYPT, publicKey, null); else throw new NoSuchAlgorithmException("Unsupported Key Transport algorithm: " + encryptionID.getAlgorithm().getName());
        // The key's encoded bytes are what get encrypted.
        return cipher.doFinal(sKey.getEncoded());
    }

    /**
   * Verify the signature from the SignedInfo hash and the encrypted digest.
   * @param signatureAlgorithmID the AlgorithmID of the signature. 
   * @param digestAlgID the AlgorithmID of the digest.
   * @param publicKey the public key.
   * @param hash the hash to be verified against the signature.
   * @param encryptedDigest the signature as byte array.
   * @return the result of the verification.
   * @throws Exception if the verification fails.
   */
    protected boolean verifySignatureFromHash(AlgorithmID signatureAlgorithmID, AlgorithmID digestAlgID, PublicKey publicKey, byte[] hash, byte[] encryptedDigest) throws Exception {
        boolean signatureValid = false;
        String implName = signatureAlgorithmID.getImplementationName();
        if (implName == IMPLEMENTATION_NAME_RSA) {
            // The RSA path recovers the DigestInfo by public-key decryption of the signature
            // instead of going through a Signature object, so the digest algorithm inside it can
            // be compared against digestAlgID before the hash is compared.
            Cipher cipher = getCipher(ALG_CIPHER_RSA_VERIFY, CIPHER_DECRYPT, publicKey, null);
            byte[] digestInfo = cipher.doFinal(encryptedDigest);
            DigestInfo digestInf = new DigestInfo(digestInfo);
            // A DigestInfo naming a different digest algorithm is an error, not a false result, so
            // the caller sees an exception on a mismatch.
            if (!digestAlgID.equals(digestInf.getDigestAlgorithm())) throw new SignatureException("Digest AlgorithmID mismatch!");
            // equalsBlock compares the supplied hash with the digest that was recovered from the
            // signature.
            signatureValid = CryptoUtils.equalsBlock(hash, digestInf.getDigest());
        } else if (implName == IMPLEMENTATION_NAME_DSA) {
            // CIPHER_DECRYPT has the value 2, the same as SIGNATURE_VERIFY, so getSignature
            // initializes this Signature for verifying with the public key.
            Signature signature = getSignature(ALG_SIGNATURE_RAWDSA, CIPHER_DECRYPT, publicKey);
            signature.update(hash);
            signatureValid = signature.verify(encryptedDigest);
        } else if (implName == IMPLEMENTATION_NAME_ECDSA) {
            Signature signature = getSignature(ALG_SIGNATURE_RAWECDSA, CIPHER_DECRYPT, publicKey);
            signature.update(hash);
            signatureValid = signature.verify(encryptedDigest);
        } else {
            throw new NoSuchAlgorithmException("Algorithm " + signatureAlgorithmID.getAlgorithm().getName() + " not supported!");
        }
        return signatureValid;
    }

    /**
   * Verify the signature from the signed attributes.
   * @param signatureAlgorithmID the AlgorithmID of the signature. 
   * @param digestAlgID the AlgorithmID of the digest.
   * @param publicKey the public key.
   * @param signedAttributes the signedAttributes to be verified.
   * @param encryptedDigest the signature as byte array.
   * @return the result of the verification.
   * @throws Exception if the verification fails.
   */
    protected boolean verifySignatureFromSignedAttributes(AlgorithmID signatureAlgorithmID, AlgorithmID digestAlgID, PublicKey publicKey, byte[] signedAttributes, byte[] encryptedDigest) throws Exception {
        boolean signatureValid = false;
        Signature signature = null;
        if (signatureAlgorithmID.getImplementationName() == IMPLEMENTATION_NAME_RSA) {
            // For RSA the Signature name is built from the digest's implementation name, for
            // example a digest named "SHA" gives "SHAWithRSA"; other algorithms use the signature
            // AlgorithmID directly.
            String digestAlgName = digestAlgID.getImplementationName();
            signature = getSignature(digestAlgName + "WithRSA", CIPHER_DECRYPT, publicKey);
        } else {
            signature = getSignature(signatureAlgorithmID, CIPHER_DECRYPT, publicKey);
        }
        signature.update(signedAttributes);
        signatureValid = signature.verify(encryptedDigest);
        return signatureValid;
    }

    /**
   * Sign the hash of the SignedInfo with the private key.
   * @param signatureAlgorithmID the AlgorithmID of the signature. 
   * @param digestAlgID the AlgorithmID of the digest.
   * @param privateKey the private key.
   * @param hash the hash to be signed.
   * @return the signature as byte array.
   * @throws Exception if the signing fails.
   */
    protected byte[] calculateSignatureFromHash(AlgorithmID signatureAlgorithmID, AlgorithmID digestAlgID, PrivateKey privateKey, byte[] hash) throws Exception {
        byte[] encryptedDigest = null;
        String implName = signatureAlgorithmID.getImplementationName();
        if (implName == IMPLEMENTATION_NAME_RSA) {
            // For RSA the hash is wrapped in a DigestInfo and encrypted with the private key; this
            // is the counterpart of the decrypt-and-compare step in verifySignatureFromHash.
            DigestInfo digestInf = new DigestInfo(digestAlgID, hash);
            byte[] digestInfo = digestInf.toByteArray();
            Cipher cipher = getCipher(ALG_CIPHER_RSA_SIGN, CIPHER_ENCRYPT, privateKey, null);
            encryptedDigest = cipher.doFinal(digestInfo);
        } else if (implName == IMPLEMENTATION_NAME_DSA) {
            // CIPHER_ENCRYPT has the value 1, the same as SIGNATURE_SIGN, so getSignature
            // initializes this Signature for signing with the private key.
            Signature signature = getSignature(ALG_SIGNATURE_RAWDSA, CIPHER_ENCRYPT, privateKey);
            signature.update(hash);
            encryptedDigest = signature.sign();
        } else if (implName == IMPLEMENTATION_NAME_ECDSA) {
            Signature signature = getSignature(ALG_SIGNATURE_RAWECDSA, CIPHER_ENCRYPT, privateKey);
            signature.update(hash);
            encryptedDigest = signature.sign();
        } else {
            throw new NoSuchAlgorithmException("Algorithm " + signatureAlgorithmID.getAlgorithm().getName() + " not supported!");
        }
        return encryptedDigest;
    }

    /**
   * Sign the signed attributes with the private key.
   * @param signatureAlgorithmID the AlgorithmID of the signature. 
   * @param digestAlgID the AlgorithmID of the digest.
   * @param key the private key.
   * @param attributes the encoded attributes to be signed.
   * @return the signature as byte array.
   * @throws Exception if the signing fails.
   */
    protected byte[] calculateSignatureFromSignedAttributes(AlgorithmID signatureAlgorithmID, AlgorithmID digestAlgID, PrivateKey key, byte[] attributes) throws Exception {
        byte[] encryptedDigest = null;
        Signature signature = null;
        if (signatureAlgorithmID.getImplementationName() == IMPLEMENTATION_NAME_RSA) {
            // The same name building as on the verify side is used, so the signing and verifying
            // Signature names stay in step.
            String digestAlgName = digestAlgID.getImplementationName();
            signature = getSignature(digestAlgName + "WithRSA", CIPHER_ENCRYPT, key);
        } else {
            signature = getSignature(signatureAlgorithmID, CIPHER_ENCRYPT, key);
        }
        signature.update(attributes);
        encryptedDigest = signature.sign();
        return encryptedDigest;
    }

    /**
   * Return a KeyAgreement instance for the supplied AlgorithmID, and initialize
   * a resulting instance with the supplied key and parameters.
   * 
   * @param algorithm the AlgorithmID used to create the KeyAgreement.
   * @param key the key to be used to initialize the KeyAgreement.
   * @param parameters the parameters of the algorithm.
   * @return the KeyAgreement.
   * @throws Exception if any error occurs while generating the KeyAgreement.
   */
    protected KeyAgreement getKeyAgreement(AlgorithmID algorithm, Key key, AlgorithmParameterSpec parameters) throws Exception {
        KeyAgreement keyAgree = null;
        if (providerName != null) try {
            keyAgree = algorithm.getKeyAgreementInstance(providerName);
        } catch (Exception e) {
        }
        if (keyAgree == null) keyAgree = algorithm.getKeyAgreementInstance();
        // The KeyAgreement is always initialized here with this instance's SecureRandom.
        keyAgree.init(key, parameters, getSecureRandom());
        return keyAgree;
    }

    /** Signature mode argument for {@link #getSignature(AlgorithmID algorithm, int mode, Key key) getSignature}
   * specifying that the Signature is not to be initialized.
   */
    public static final int SIGNATURE_NONE = 0;

    /** Signature mode argument for {@link #getSignature(AlgorithmID algorithm, int mode, Key key) getSignature}
   * specifying that the Signature is to be initialized for signing.
   */
    public static final int SIGNATURE_SIGN = 1;

    /** Signature mode argument for {@link #getSignature(AlgorithmID algorithm, int mode, Key key) getSignature}
   * specifying that the Signature is to be initialized for verifying.
   */
    public static final int SIGNATURE_VERIFY = 2;

    /**
   * Return a Signature instance for the supplied AlgorithmID, and initialize
   * a resulting instance with the supplied key as specified.
   * @param algorithm the AlgorithmID of the signature. 
   * @param mode self specifying one of the SIGNATURE_* constants that identifies 
   *             the mode in which the Signature is to be initialized.
   * @param key the key to be used to initialize the Signature.
   * @return the Signature.
   * @throws Exception if any error occurs while generating the Signature.
   * @see #SIGNATURE_NONE SIGNATURE_NONE
   * @see #SIGNATURE_SIGN SIGNATURE_SIGN
   * @see #SIGNATURE_VERIFY SIGNATURE_VERIFY
   */
    protected Signature getSignature(AlgorithmID algorithm, int mode, Key key) throws Exception {
        Signature signature = null;
        if (providerName != null) try {
            signature = algorithm.getSignatureInstance(providerName);
        } catch (Exception e) {
        }
        if (signature == null) signature = algorithm.getSignatureInstance();
        // Any mode other than SIGNATURE_SIGN or SIGNATURE_VERIFY leaves the Signature
        // uninitialized; the key must be a PrivateKey for signing and a PublicKey for verifying,
        // or the cast fails.
        if (mode == SIGNATURE_SIGN) {
            signature.initSign((PrivateKey) key);
        } else if (mode == SIGNATURE_VERIFY) {
            signature.initVerify((PublicKey) key);
        }
        return signature;
    }

    /**
   * Return a Signature instance for the supplied algorithm name, and initialize
   * a resulting instance with the supplied key as specified.
   * @param algorithm the String with name of the signature. 
   * @param mode self specifying one of the SIGNATURE_* constants that identifies 
   *             the mode in which the Signature is to be initialized.
   * @param key the key to be used to initialize the Signature.
   * @return the Signature.
   * @throws Exception if any error occurs while generating the Signature.
   * @see #SIGNATURE_NONE SIGNATURE_NONE
   * @see #SIGNATURE_SIGN SIGNATURE_SIGN
   * @see #SIGNATURE_VERIFY SIGNATURE_VERIFY
   */
    protected Signature getSignature(String algorithm, int mode, Key key) throws Exception {
        Signature signature = null;
        if (providerName != null) try {
            signature = Signature.getInstance(algorithm, providerName);
        } catch (Exception e) {
        }
        if (signature == null) signature = Signature.getInstance(algorithm);
        // The same mode rules apply as in the AlgorithmID variant.
        if (mode == SIGNATURE_SIGN) {
            signature.initSign((PrivateKey) key);
        } else if (mode == SIGNATURE_VERIFY) {
            signature.initVerify((PublicKey) key);
        }
        return signature;
    }

    /**
   * Return a MessageAuthenticationCode instance for the supplied algorithm name, 
   * and initialize it with the supplied key if one is given.
   * @param algorithm the String with name of the Message Authentication Code. 
   * @param key the key to be used to initialize the Mac.
   * @return the MessageAuthenticationCode.
   * @throws Exception if any error occurs while generating the MessageAuthenticationCode.
   * @see #ALG_HMAC_SHA ALG_HMAC_SHA
   * @see #ALG_HMAC_MD5 ALG_HMAC_MD5
   */
    protected Mac getMac(String algorithm, Key key) throws Exception {
        Mac mac = null;
        if (providerName != null) try {
            mac = Mac.getInstance(algorithm, providerName);
        } catch (Exception e) {
        }
        if (mac == null) mac = Mac.getInstance(algorithm);
        // A null key returns the Mac uninitialized, so the caller must init it before use.
        if (key != null) mac.init(key);
        return mac;
    }

    /**
   * Return a MessageDigest instance for the supplied AlgorithmID.
   * 
   * @param algorithm the AlgorithmID used to create the MessageDigest.
   * @return the MessageDigest.
   * @throws NoSuchAlgorithmException if a MessageDigest for the given algorithm cannot be found.
   */
    public MessageDigest getMessageDigest(AlgorithmID algorithm) throws NoSuchAlgorithmException {
        if (providerName != null) try {
            return algorithm.getMessageDigestInstance(providerName);
        } catch (Exception e) {
        }
        return algorithm.getMessageDigestInstance();
    }

    /**
   * Create a new SecurityProvider using the specified security provider.
   * @param provider A String with the name of the security 
   * provider to be used by default for creating new Cipher, KeyAgreeemnt 
   * and Signature objects. If the provider is not available, a default 
   * Cipher/KeyAgreeemnt/Signature implementation will be used.
   */
    public SecurityProvider(String provider) {
        // A null provider name means every lookup goes straight to the default provider.
        this.providerName = provider;
    }

    /**
   * Create a new SecurityProvider using the default security provider.
   * A default Security Provider will be used for creating new Cipher, 
   * KeyAgreeemnt and Signature objects.
   */
    public SecurityProvider() {
        this((String) null);
    }

    /**
   * The name of the JCE security Provider to be used.
   */
    protected String providerName;

    private static final boolean enabled = true;

    /**
   * Debug Flag! Should be switched off for productive environment!
   */
    private static boolean debugMode = false;

    static {
        // Debug output is on only when both the DebugCMS setting and this class's own flag are
        // true.
        debugMode = DebugCMS.getDebugMode() && debugMode;
    }

    private static SecurityProvider securityProvider;

    /**
   * Set the static SecurityProvider.
   * 
   * @param securityProvider  the SecurityProvider to be set.
   */
    public static void setSecurityProvider(SecurityProvider securityProvider) {
        SecurityProvider.securityProvider = securityProvider;
    }

    /**
   * get the static SecurityProvider.
   */
    public static SecurityProvider getSecurityProvider() {
        // The first call without a set provider tries to load iaik.cms.IaikProvider by reflection;
        // any failure, including a missing class, falls back to a plain SecurityProvider. Neither
        // this lazy setup nor the setter is synchronized.
        if (securityProvider == null) {
            try {
                securityProvider = (SecurityProvider) Class.forName("iaik.cms.IaikProvider").newInstance();
            } catch (Throwable e) {
            }
            if (securityProvider == null) securityProvider = new SecurityProvider();
        }
        return securityProvider;
    }
}
