package iaik.cms;

import com.solrator.toolkit.security.provider.Entrust;

import iaik.asn1.structures.AlgorithmID;
import iaik.security.cipher.PBEKey;
import iaik.security.cipher.PBEKeyBMP;
import iaik.security.dh.DHKeyPairGenerator;
import iaik.security.dh.ESDHKEKParameterSpec;
import iaik.security.dh.ESDHKeyPairGenerator;
import iaik.security.dh.ESDHParameterSpec;
import iaik.security.dh.ESDHPrivateKey;
import iaik.security.dh.ESDHPublicKey;
import iaik.security.provider.IAIK;

import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;
import javax.crypto.interfaces.DHPublicKey;

/**
 * This class is used for generating and verifying CMS cryptographic messages
 * using the IAIK Security Provider.
 * 
 */
public class IaikProvider extends SecurityProvider 
{

    /**
     * This is the version we need.
     */
    private final static double REQUIRED_VERSION = 
        2.9991;
    
    /**
     * The name of the provider.
     */
    private final static String PROVIDER_NAME = "IAIK";
    
    /**
     * Indicate if the provider is enabled.
     */
    private boolean enabled;
    
    /**
     * The provider version used.
     */
    private double version;
    
    /**
     * Returns the default source of randomness for this security provider.
     *
     * @return	The default secure random source.
     */
    public SecureRandom getSecureRandom() {
        // just use the default one from Entrust
        return Entrust.getDefaultSecureRandomInstance();
    }

    /**
     * Returns an initialized PBEKey for the given password and
     * password based encryption algorithm.
     *
     * @param pwd		The password.
     * @param algorithm	The password based encryption algorithm.
     * @return	key the initialized PBEKey.
     * @exception NoSuchAlgorithmException		If the necessary algorithm
     *							implementation is not available.
     */
    public Key getPBEKey(char[] pwd, AlgorithmID algorithm)
        throws Exception
    {
        // This PBE scheme uses a PBEKey built from the password chars.
        if (algorithm.equals(AlgorithmID.pbeWithMD5AndDES_CBC))
            return new PBEKey(pwd);
        else if (algorithm.equals(AlgorithmID.pbeWithSHAAnd3_KeyTripleDES_CBC) ||
            algorithm.equals(AlgorithmID.pbeWithSHAAnd40BitRC2_CBC)) // use BMPString encoding
            return new PBEKeyBMP(pwd);
        else
            return super.getPBEKey(pwd, algorithm);
    }

    /**
     * Generates a temporary keypair for thegiven key agreement
     * algorithm.
     *
     * @param keyAgreementAlgorithm the algorithm to be used for key agreement.
     * @param otherPartyKey the public key of the other parts.
     * @return the generated keypair.
     * @exception NoSuchAlgorithmException	if algorithm is not
     *										supported.
     */
    protected KeyPair generateKeyAgreementKeyPair(AlgorithmID keyAgreementAlgorithm,
        PublicKey otherPartyKey) throws Exception
    {
        // The other party's key type sets the generator's parameters. Its algorithm name must
        // match the generator for keyAgreementAlgorithm, so both sides use the same group.
        String keyAlgorithm = otherPartyKey.getAlgorithm();
        
        // ESDHPublicKey is tested before DHPublicKey so that the more specific ESDH key is handled
        // on its own path.
        if (otherPartyKey instanceof ESDHPublicKey) {
            KeyPairGenerator keyPairGen = getKeyPairGenerator(keyAgreementAlgorithm);
            if (!keyAlgorithm.equalsIgnoreCase(keyPairGen.getAlgorithm()))
                throw new Exception("Public key of other party does not match do key agreement algorithm!");
                   
            // The cast assumes the provider's generator for an ESDH algorithm is an
            // ESDHKeyPairGenerator. Any other class throws ClassCastException.
            ESDHKeyPairGenerator esdhKPGen = (ESDHKeyPairGenerator)keyPairGen;
            // The ephemeral pair reuses the other party's domain parameters, which the key
            // agreement requires.
            esdhKPGen.initialize(((ESDHPublicKey)otherPartyKey).getParams(), getSecureRandom());
            return esdhKPGen.generateKeyPair();
        } else if (otherPartyKey instanceof DHPublicKey) {
            KeyPairGenerator keyPairGen = getKeyPairGenerator(keyAgreementAlgorithm);
            if (!keyAlgorithm.equalsIgnoreCase(keyPairGen.getAlgorithm()))
                throw new Exception("Public key of other party does not match do key agreement algorithm!");
            
            DHKeyPairGenerator dhKPGen = (DHKeyPairGenerator)keyPairGen;
            dhKPGen.initialize(((DHPublicKey)otherPartyKey).getParams(), getSecureRandom());
            return dhKPGen.generateKeyPair();
        } else {
            throw new NoSuchAlgorithmException("No implementation for algorithm " +
                    keyAgreementAlgorithm.getAlgorithm().getName());
        }
    }

    /**
     * Checks if the given domain parameters for keyWrappingIdentifier and the
     * given private key (myPrivKey) are the same if applicable (eg. ESDH).
     * 
     * @param myPrivKey	 my private key.
     * @param keyWrappingIdentifier the public key of the other party.
     * @exception InvalidParameterException is thrown if domain parameters of 
     * 					 myPrivKey and keyWrappingIdentifier don't match.
     */
    protected void checkDomainParameters(PrivateKey myPrivKey, PublicKey keyWrappingIdentifier)
    throws InvalidParameterException
    {
        String algorithm = myPrivKey.getAlgorithm();
        
        // check for ESDH private key
        if (algorithm.equalsIgnoreCase("ESDH")) {
            // check whether my domain parameters and to the ones of the public key match
            ESDHParameterSpec myParams = (ESDHParameterSpec)((ESDHPrivateKey)myPrivKey).getParams();
            // This assumes that an ESDH private key is paired with an ESDH public key. A public
            // key of another type throws ClassCastException.
            ESDHParameterSpec publicKeyParams = (ESDHParameterSpec)((ESDHPublicKey)keyWrappingIdentifier).getParams();
            // check both domain parameters
            if (myParams != null && publicKeyParams != null) {
                if (!myParams.equals(publicKeyParams))
                    throw new InvalidParameterException("Different domain parameters " +
                        "for ESDH!");
            }
        } else {
            // use the implementation of SecurityProvider
            super.checkDomainParameters(myPrivKey, keyWrappingIdentifier);
        }
    }

    /**
     * Creates a shared KEK key from a shared secret using the given key agreement
     * and key wrap algorithms.
     * Note that it has always to be the case that 
     * privateKey corresponds to the publicKey.
     * 
     * @param keyAgreementAlgorithm 
     *				the algorithm to be used for key agreement.
     * @param myPrivKey my private key.
     * @param otherPartyKey the public key of the other parts.
     * @param algorithm
     *				the algorithm to be used for key wrap.
     * @param keyLength the key lenght (meaning depends on algorithm).
     * @param partyAInfo the partyAInfo (meaning depends on algorithm).
     * @param kekAlgorithm  the wrapping key algorithm of the key to be create.
     * @return the generated shared key encryption key KEK.
     * @exception Exception if the algorithm is insuported or 
     *						the parameters are unsuitable.
     */

    protected SecretKey createSharedKeyEncryptionKey(AlgorithmID keyAgreementAlgorithm, 
            PrivateKey myPrivKey, PublicKey otherPartyKey, 
            AlgorithmID algorithm, int keyLength, byte[] partyAInfo, String kekAlgorithm)
        throws Exception 
    {
        // Only ESDH key agreement is supported here. Every other algorithm ends in the exception
        // below.
        if (keyAgreementAlgorithm.equals(AlgorithmID.esdhKeyAgreement)) {    
            ESDHKEKParameterSpec kekParamSpec = new ESDHKEKParameterSpec(algorithm.getAlgorithm(), keyLength);
            // partyAInfo goes into the KEK derivation, so both sides must pass the same value or
            // the derived keys differ.
            kekParamSpec.setPartyAInfo(partyAInfo);
            KeyAgreement keyAgreement = getKeyAgreement(keyAgreementAlgorithm, myPrivKey, kekParamSpec);
            // true marks the last phase. The two-party agreement has a single phase.
            keyAgreement.doPhase(otherPartyKey, true);

            return keyAgreement.generateSecret(kekAlgorithm);
        }
        throw new Exception("Key Agreement method " + keyAgreementAlgorithm.getAlgorithm().getName() +
                " not supported!");
     }

    /**
     * Decrypt a content encryption key from the byte array in wrappedKey.
     * 
     * RSA encrypted keys are decrypted here, all other algorithms are
     * handled by the implementation of SecurityProvider.
     * 
     * @param wrappedKey the encrypted content encryption key.
     * @param keyWrappingAlgorithm the AlgorithmID used for decrypting the encrypted key.
     * @param decryptionKey the private key used for decryption.
     * @return the decrypted SecretKey object.
     * @throws Exception
     */
    public SecretKey decryptKey(byte[] wrappedKey, AlgorithmID keyWrappingAlgorithm, 
        PrivateKey decryptionKey)
        throws Exception
    {
        SecretKey cek = null;
        String implName = keyWrappingAlgorithm.getImplementationName();
        // This compares the content of the implementation name with "RSA", whatever String
        // instance holds it.
        // Otherwise the superclass path is taken.
        if("RSA".equals(implName)){
            Cipher cipher = getCipher("RSA/ECB/PKCS1Padding/Decrypt",Cipher.DECRYPT_MODE,
                    decryptionKey, null);
            byte[] concatedSecret = cipher.doFinal(wrappedKey);
            // The decrypted bytes become a RAW secret key. The content cipher setup interprets
            // them for its own algorithm.
            cek = new iaik.security.cipher.SecretKey(concatedSecret, "RAW");
        }
        else
        	cek = super.decryptKey(wrappedKey, keyWrappingAlgorithm, decryptionKey);
        return cek;    
      }

    /**
     * Verifies the signature over the DER encoding of the attributes in signedAttributes.
     * 
     * @param digestAlgorithm
     * 		the AlgorithmID used for constructing the digest of signedAttributes
     * @param keyWrappingAlgorithm
     * 		the AlgorithmID used for testing the signature.
     * @param verificationKey
     * 		the key used for testing the signature.
     * @param signedAttributes
     * 		the encoded signed attributes.
     * @param signature
     * 		the known signed value of the digest of signedAttributes
     * @return 
     * 		<code>true</code> if signature and the digest of signedAttributes match
     * 						using the provided verificationKey.
     */
    protected boolean verifySignatureFromSignedAttributes(AlgorithmID digestAlgorithm,
        AlgorithmID keyWrappingAlgorithm, PublicKey verificationKey, byte[] signedAttributes, 
        byte[] signature) throws Exception 
    {
        // The signed-attributes encoding is hashed first, and the signature check then runs on
        // that hash.
        byte[] digestOfSignedAttributes = getMessageDigest(digestAlgorithm).digest(signedAttributes);
        
        return verifySignatureFromHash(digestAlgorithm, keyWrappingAlgorithm, verificationKey, 
            digestOfSignedAttributes, signature);
    }
    
    
    /**
     * signs the hash over the signed attributes with the
     * given private key with the given signature algorithm.
     * This method can be overwritten for special modes.
     *
     * @param digestAlgorithm      the digest algorithm used within the signature.
     * @param signatureAlgorithm   the signature algorithm used for signing.
     * @param key       the signer's private key.
     * @param signedAttributes   the signed attributes to be signed.
     * @return the signature value over the digest of the signed attributes.
     *
     * @exception Exception		When the signature algorithm any not be found or other
     *			error happen during signing.
     * 
     */
    protected byte[] calculateSignatureFromSignedAttributes(AlgorithmID digestAlgorithm,
        AlgorithmID signatureAlgorithm, PrivateKey key, byte[] signedAttributes) throws Exception
    {
        // This mirrors the verify path: hash the encoded attributes, then sign the hash.
        byte[] signedAttributesDigest = getMessageDigest(digestAlgorithm).digest(signedAttributes);
        byte[] signature = calculateSignatureFromHash(digestAlgorithm, signatureAlgorithm,
            key, signedAttributesDigest);
        return signature;
    }
    
    /**
     * Constructor.
     * Creates a <code>IaikProvider</code> object.
     */
    public IaikProvider() {
        // The provider is installed at most once per JVM. Later instances find it through
        // Security.getProvider.
        super(PROVIDER_NAME);

        // add the IAIK provider if it isn't already installed
        if (Security.getProvider(PROVIDER_NAME) == null)
            IAIK.addAsProvider(false);

        // It is looked up again so that a failed addAsProvider is reported here and not on first
        // use.
        Provider iaik = Security.getProvider(PROVIDER_NAME);
        if (iaik == null) {
            String message = "Could not add IAIK provider!";
            System.err.println(message);
            throw new RuntimeException(message);
        }
            
        // The version is stored, but falling below 2.999 has no effect because the block below is
        // empty.
        version = iaik.getVersion();
        if (version < 2.999) {
        }
    }

}
