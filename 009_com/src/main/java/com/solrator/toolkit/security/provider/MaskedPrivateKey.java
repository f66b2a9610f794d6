/*
 * Holds an RSA, DSA or ECDSA private key only in masked form, and signs or RSA-decrypts with it
 * instead of exporting it. Construction checks the encoding, detects the key type, draws a random
 * seed whose byte XOR records the allowed usages, and stores the encoding XORed with a mask
 * derived from that seed. Each operation derives the mask again from the seed, unmasks into a
 * library key object, zeroes the temporary buffers, checks the usage bit and passes the key to the
 * inner helper class, which does the raw arithmetic. The seed, the masked bytes and the random
 * source are state shared by the outer object and the helper, and wipeKeyMaterial ends all use of
 * the key.
 */
package com.solrator.toolkit.security.provider;

import com.solrator.toolkit.security.fips.SecurityEngine;
import com.solrator.toolkit.util.ExtendedHasher;

import iaik.asn1.ASN1;
import iaik.asn1.ConstructedType;
import iaik.asn1.INTEGER;
import iaik.asn1.SEQUENCE;
import iaik.pkcs.pkcs8.PrivateKeyInfo;
import iaik.security.dsa.DSAPrivateKey;
import iaik.security.rsa.RSAPrivateKey;
import iaik.x509.X509Certificate;
import iaik.x509.extensions.KeyUsage;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.interfaces.DSAParams;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * Every public method and every key operation first asks SecurityEngine whether crypto operations
 * are allowed.
 */
abstract class MaskedPrivateKey implements java.security.PrivateKey
{
    /*
     * The encoded private key is never kept in the clear: 'maskedKey'
     * holds the encoded key XORed with a mask that ExtendedHasher derives
     * from 'seed'. The XOR of all seed bytes records the permitted
     * usages: bit 0 allows signing, bit 1 allows decryption.
     */
    transient byte[] maskedKey = null;
    /**
     * Random value set in initKeyMaterial; hashing it with ExtendedHasher gives the mask again, so
     * if it is lost or changed, maskedKey can no longer be recovered.
     */
    transient byte[] seed = null;
    /**
     * Modulus bit length, set only for RSA keys; it stays 0 for DSA and ECDSA keys and becomes 0
     * after wipeKeyMaterial.
     */
    private transient int keySize;
    /**
     * Set to RSA, DSA or ECDSA once key material is initialized; while it is null, getAlgorithm
     * reports Unknown.
     */
    private transient String algorithm = null;
    /**
     * Source for the seed and, through the inner helper, for nonces, padding and blinding values;
     * both constructors set it.
     */
    transient SecureRandom random;
    /**
     * One of the KEY_TYPE constants; the sign methods check it as well as the algorithm name.
     */
    private transient int keyType = 0;
    /**
     * Comparison constant used by the helper's zero checks.
     */
    static BigInteger ZERO = BigInteger.valueOf(0);

    /**
     * Folds all seed bytes together with XOR and tests bit 1; for example, a fold of 0x03 allows
     * both decryption and signing, and 0x01 allows signing only. It returns false when no seed was
     * ever drawn or after a wipe.
     */
    protected final boolean isDecryptionKey()
    {
        SecurityEngine.assertCryptoOperationsAllowed();
        if (seed==null) {
            return false;
        }
        byte xor=seed[0];
        for (int i=1; i<seed.length; i++) {
            xor^=seed[i];
        }
        return((xor & 2)!=0);
    }

    /**
     * Same XOR fold as isDecryptionKey, but it tests bit 0, the signing permission.
     */
    protected final boolean isSigningKey()
    {
        SecurityEngine.assertCryptoOperationsAllowed();
        if (seed==null) {
            return false;
        }
        byte xor=seed[0];
        for (int i=1; i<seed.length; i++) {
            xor^=seed[i];
        }
        return((xor & 1)!=0);
    }

    /**
     * Zeroes both arrays in place before dropping them, so a copy made with the copying
     * constructor, which holds the same arrays, loses its material too. Later unmasking fails on
     * the null array and comes out as each method's internal-error exception, and both usage
     * checks return false.
     */
    final void wipeKeyMaterial() {
        keySize = 0;
        if (maskedKey != null) {
            for (int i = 0; i < maskedKey.length; i++) {
                maskedKey[i] = 0;
            }
        }
        if (seed != null) {
            for (int i = 0; i < seed.length; i++) {
                seed[i] = 0;
            }
        }
        maskedKey = null;
        seed = null;
    }

    /**
     * Clears the contents only; setting the parameter to null changes nothing for the caller, so
     * callers null their own references themselves.
     */
    private final void zeroize(byte[] bytes) {
        if (bytes == null) {
            return;
        }
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = 0;
        }
        bytes = null;
    }
    /* In this implementation of PrivateKey, it is not possible (i.e.
     * a design goal) to return the actual key-material itself as a
     * byte-array,
     */
    public final byte[] getEncoded()
    {
        // Every call that gets past the engine check ends in an exception, so the key is never
        // given out in encoded form.
        SecurityEngine.assertCryptoOperationsAllowed();
        throw new RuntimeException("Caught attempt to access private key material.");
    }

    public synchronized String getFormat()
    {
        SecurityEngine.assertCryptoOperationsAllowed();
        // Reports no encoding format, since getEncoded never returns a value.
        return null;
    }

    public synchronized String getAlgorithm()
    {
        // ecdsaSign and dsaSign also call this, to refuse keys of the wrong algorithm by name.
        SecurityEngine.assertCryptoOperationsAllowed();
        if (algorithm != null) {
            return algorithm;
        } else {
            return "Unknown";
        }
    }

    /**
     * Signs the given data with the unmasked ECDSA key.
     */
    synchronized final byte[] ecdsaSign(byte[] data)
            throws InvalidKeyException {
        SecurityEngine.assertCryptoOperationsAllowed();

        BigInteger supplied = new BigInteger(1, data);
        // A key of the wrong algorithm name throws, while a mismatch of the internal type returns
        // null instead.
        if (!getAlgorithm().equals("ECDSA")) {
            throw new InvalidKeyException("This is not a ECDSA key!");
        }
        if (keyType != KEY_TYPE_ECDSA) {
            return null;
        }

        ECDSAPrivateKey vectoredSecretKey = null;
        byte[] vectors = null;
        byte[] masks = null;
        try {
            // XOR with the same mask that initKeyMaterial applied gives back the encoded key,
            // because XOR undoes itself; the mask is never stored and is derived from the seed
            // again on every call.
            vectors = new byte[maskedKey.length];
            ExtendedHasher hasher = new ExtendedHasher();
            hasher.setInput(seed);
            masks = hasher.getOutput(maskedKey.length, 1);
            for (int i = 0; i < maskedKey.length; i++) { // unmask the key
                vectors[i] = (byte) ((masks[i] & 0xFF) ^ (maskedKey[i] & 0xFF));
            }
            zeroize(masks);
            masks = null;
            hasher.wipe();
            hasher = null;
            // The library key object is built before the plain bytes are zeroed; any failure in
            // this block, including a wiped key whose arrays are null, becomes
            // InvalidKeyException.
            vectoredSecretKey = new ECDSAPrivateKey(vectors);
            zeroize(vectors);
            vectors = null;
        } catch (Exception e) {
            zeroize(masks);
            zeroize(vectors);
            throw new InvalidKeyException("Fatal internal error.");
        }
        // The signing permission is only checked after unmasking; a key without the signing bit is
        // refused here.
        if (!isSigningKey()) {
            vectoredSecretKey = null;
            throw new InvalidKeyException("Not permitted to sign with this key");

        }
        InternalEntrustCryptoOperations intCrypto = new InternalEntrustCryptoOperations();
        try {
            // Returns the DER encoding of the r, s pair; a failure in the helper is rethrown
            // without its cause.
            return intCrypto.signEcdsa(data, vectoredSecretKey);
        } catch (Exception e) {
            throw new InvalidKeyException("Fatal internal error");
        }
    }

    /**
     * Signs the given data with the unmasked DSA key.
     */
    synchronized final BigInteger[] dsaSign(byte[] data)
            throws InvalidKeyException {
        SecurityEngine.assertCryptoOperationsAllowed();
        // Same gating as ecdsaSign: a wrong algorithm name throws, and a wrong internal type
        // returns null.
        if (!getAlgorithm().equals("DSA")) {
            throw new InvalidKeyException("This is not a DSA key!");
        }
        if (keyType != KEY_TYPE_DSA) {
            return null;
        }

        DSAPrivateKey vectoredSecretKey = null;
        byte[] vectors = null;
        byte[] masks = null;
        try {
            vectors = new byte[maskedKey.length];
            ExtendedHasher hasher = new ExtendedHasher();
            hasher.setInput(seed);
            masks = hasher.getOutput(maskedKey.length, 1);
            for (int i = 0; i < maskedKey.length; i++) { // unmask the key
                vectors[i] = (byte) ((masks[i] & 0xFF) ^ (maskedKey[i] & 0xFF));
            }

            zeroize(masks);
            masks = null;
            hasher.wipe();
            hasher = null;
            vectoredSecretKey = new DSAPrivateKey(vectors);
            zeroize(vectors);
            vectors = null;
        } catch (Exception e) {
            zeroize(masks);
            zeroize(vectors);
            throw new InvalidKeyException("Fatal internal error.");
        }
        if (!isSigningKey()) {
            vectoredSecretKey = null;
            throw new InvalidKeyException("Not permitted to sign with this key");

        }
        InternalEntrustCryptoOperations intCrypto = new InternalEntrustCryptoOperations();
        // The result holds r at index 0 and s at index 1; unchecked exceptions from the helper
        // propagate unchanged.
        BigInteger[] ret = intCrypto.signDsa(data, vectoredSecretKey);
        vectoredSecretKey = null;
        return (ret);
    }

    final int getKeySize() {
        SecurityEngine.assertCryptoOperationsAllowed();
        // Returns 0 for DSA and ECDSA keys, because only RSA initialization sets it.
        return keySize;
    }

    final byte[] rsaDecrypt(byte[] message, int offset, int length, int algorithm, byte[] oaepLabel)
    throws BadPaddingException, IllegalBlockSizeException {
        SecurityEngine.assertCryptoOperationsAllowed();

        byte[] unmaskedPrivateKey = null;
        byte[] mask = null;

        // The usage check sits inside this try block, so a refused key also lands in the catch,
        // whose BadPaddingException adds the inner message to its own text.
        try {
                unmaskedPrivateKey = new byte[maskedKey.length];
                ExtendedHasher hasher = new ExtendedHasher();
                hasher.setInput(seed);
                mask = hasher.getOutput(maskedKey.length, 1);
                for (int i = 0; i < maskedKey.length; i++) {
                    unmaskedPrivateKey[i] = (byte) ((mask[i] & 0xFF) ^ (maskedKey[i] & 0xFF));
                }

                zeroize(mask);
                mask = null;
                hasher.wipe();
                hasher = null;

                    // The parsed RSA key is kept, and the plain bytes behind it are zeroed at
                    // once.
                    RSAPrivateKey  k = new RSAPrivateKey (unmaskedPrivateKey);
                zeroize(unmaskedPrivateKey);
                unmaskedPrivateKey = null;

                if (!isDecryptionKey()) {
                    k= null;
                    throw new javax.crypto.BadPaddingException("Not permitted to decrypt with this key");
                }
                InternalEntrustCryptoOperations intCrypto = new InternalEntrustCryptoOperations();
                byte[] retbytes = intCrypto.decryptRsa(message, offset, length, algorithm, oaepLabel, k);
                k = null;
                return retbytes;
        } catch (Exception e) {
            zeroize(mask);
            zeroize(unmaskedPrivateKey);
            throw new javax.crypto.BadPaddingException("Message could not be decrypted!"+e.getMessage());
        }
    }

    /**
     * Signs the given message with the unmasked RSA key.
     */
    synchronized final byte[] rsaSign(byte[] message, int offset, int length, int algorithm, byte[] oaepLabel)
    throws IllegalBlockSizeException, BadPaddingException {
        SecurityEngine.assertCryptoOperationsAllowed();

        byte[] unmaskedPrivateKey = null;
        byte[] mask = null;
        RSAPrivateKey  signingKey = null;
        byte[] ret;
        try {
            unmaskedPrivateKey = new byte[maskedKey.length];

            ExtendedHasher hasher = new ExtendedHasher();
            hasher.setInput(seed);
            mask = hasher.getOutput(maskedKey.length, 1);
            for (int i = 0; i < maskedKey.length; i++) {
                unmaskedPrivateKey[i] = (byte) ((mask[i] & 0xFF) ^ (maskedKey[i] & 0xFF));
            }
            zeroize(mask); mask=null;
            hasher.wipe(); hasher=null;
            signingKey = new RSAPrivateKey (unmaskedPrivateKey);
            zeroize(unmaskedPrivateKey);
            unmaskedPrivateKey = null;
        } catch (Exception e) {
            signingKey = null;
            zeroize(unmaskedPrivateKey);
            throw new javax.crypto.BadPaddingException("Fatal internal error.");
        }
        if (!isSigningKey()) {
            signingKey = null;
            throw new javax.crypto.BadPaddingException("Not permitted to sign with this key");

        }
        InternalEntrustCryptoOperations intCrypto = new InternalEntrustCryptoOperations();
        ret = intCrypto.signRsa(message, offset, length, algorithm, oaepLabel, signingKey);
        // Brings the signature to the modulus byte length, because the helper returns
        // BigInteger.toByteArray output, which can be shorter or carry an extra sign byte. For a
        // 2048-bit modulus (256 bytes), a 250-byte result gets six leading zeros, and a 257-byte
        // result that starts with zero loses that byte.
        int numZeros = (((signingKey.getModulus().bitLength()+7)/8)-ret.length);
        signingKey = null;
        if (numZeros>0) {
            byte[] bigger = new byte[ret.length+numZeros];
            System.arraycopy(ret, 0, bigger, numZeros, ret.length);
            return (bigger);
        } else if (numZeros<0 && ret[0] == 0) {
            byte[] smaller = new byte[ret.length-1];
            System.arraycopy(ret, 1, smaller, 0, smaller.length);
            return (smaller);
        } else {
            return (ret);
        }

    }

    /**
     * This method initializes private key material for use by this
     * object.
     *
     * @throws InvalidKeyException
     *             Thrown if argument 'encodedKey' does not represent a
     *             valid RSA, DSA or ECDSA private key.
     */
    private void initKeyMaterial(int keyType, byte[] encodedKey, boolean canSign, boolean canEnc)
    throws InvalidKeyException {
        // An unknown type returns quietly and leaves seed and maskedKey null, so every later sign
        // or decrypt call on the key fails.
        if (!(keyType == KEY_TYPE_RSA ||
                keyType == KEY_TYPE_DSA ||
                keyType == KEY_TYPE_ECDSA ||
                keyType == KEY_TYPE_NONE)) {
            // unknown key type: nothing to initialize
            return;
        }
        this.keyType = keyType;

        // A null encoding records only the type; no seed is drawn, so both usage checks return
        // false.
        if (encodedKey==null) {
            return;
        }

        // reject material that does not parse as the requested key type
        try {
            // KEY_TYPE_NONE skips this check and relies only on the detection below.
            if (this.keyType == KEY_TYPE_RSA) {
                new RSAPrivateKey(encodedKey);
            } else if (this.keyType == KEY_TYPE_DSA) {
                new DSAPrivateKey(encodedKey);
            } else if (this.keyType == KEY_TYPE_ECDSA) {
                new ECDSAPrivateKey(encodedKey);
            }
        } catch (Exception e) {
            throw new InvalidKeyException(e.getMessage());
        }
        // Detection tries RSA, then DSA, then ECDSA, and the first parse that succeeds replaces
        // the requested type; when none parses, the DSA error message is reported.
        PrivateKeyInfo k = null;
        try {
            k = new RSAPrivateKey(encodedKey);
            this.keyType = KEY_TYPE_RSA;
        } catch (Exception e1) {
            try {
                k = new DSAPrivateKey(encodedKey);
                this.keyType = KEY_TYPE_DSA;
            } catch (Exception e2) {
                try {
                    k = new ECDSAPrivateKey (encodedKey);
                    this.keyType = KEY_TYPE_ECDSA;
                } catch (Exception e3) {
                    throw new InvalidKeyException(e2.getMessage());
                }
            }
        }
        // Only RSA records a key size.
        if (this.keyType == KEY_TYPE_RSA) {
            keySize = ((RSAPrivateKey) k).getModulus().bitLength();
            algorithm = "RSA";
        } else if (this.keyType == KEY_TYPE_DSA) {
            algorithm = "DSA";
        } else if (this.keyType == KEY_TYPE_ECDSA) {
            algorithm = "ECDSA";
        }

        byte[] mask = null;
        try {
            /* adjust the seed so the XOR of its bytes encodes the permitted usages */
            seed = new byte[17];
            random.nextBytes(seed);
            byte xor = seed[0];
            for (int i = 1; i < seed.length; i++) {
                xor ^= seed[i];
            }
            // Flipping a bit of seed[0] flips the same bit of the XOR fold, so each permission bit
            // can be forced on its own. For example, a fold of 0x02 with canSign true and canEnc
            // false has bits 0 and 1 flipped, which gives 0x01.
            if (canSign && (xor & 1) == 0 ||
                    !canSign && (xor & 1) != 0) {
                seed[0] ^= 1;
            }
            if (canEnc && (xor & 2) == 0 ||
                    !canEnc && (xor & 2) != 0) {
                seed[0] ^= 2;
            }
            // create mask
            ExtendedHasher hasher = new ExtendedHasher();
            hasher.setInput(seed);
            // The mask is exactly as long as the encoding, and the caller's array is zeroed byte
            // by byte as it is masked, so the plain key is not left in the caller's buffer.
            mask = hasher.getOutput(encodedKey.length, 1);
            maskedKey = new byte[encodedKey.length];
            for (int i = 0, len = encodedKey.length; i < len; i++) {
                maskedKey[i] = (byte) ((mask[i] & 0xFF) ^
                        (encodedKey[i] & 0xFF));
                encodedKey[i] = 0;
            }
            encodedKey = null;
            zeroize(mask);
            mask = null;

        } catch (Throwable e) {
            // Any failure, Errors included, clears what was created and ends in a bare
            // InvalidKeyException.
            zeroize(encodedKey);
            zeroize(mask);
            k = null;
            throw new InvalidKeyException();
        }
    }
    /**
     * Internal type codes; the constructor's keyType argument must be one of them, or
     * initialization is skipped.
     */
    private static final int KEY_TYPE_DSA = 2;
    private static final int KEY_TYPE_ECDSA = 3;
    private static final int KEY_TYPE_RSA = 1;
    private static final int KEY_TYPE_NONE = 0;

    MaskedPrivateKey(int keyType, byte[] encodedKey, boolean canSign, boolean canEnc, X509Certificate cert)
        throws InvalidKeyException {
        try {
            // If the certificate marks its key usage extension critical, signing is withdrawn
            // unless bit 0 or 1 (digitalSignature, nonRepudiation) is set, and decryption unless
            // bit 2 or 3 (keyEncipherment, dataEncipherment) is set. The flags can only be
            // narrowed here. Any exception while reading the certificate is ignored and leaves the
            // flags as passed.
            if (cert.getExtension(KeyUsage.oid).isCritical()) {
                boolean keyUsage[] = cert.getKeyUsage();
                if (!keyUsage[0] && !keyUsage[1]) {
                    canSign = false;
                }
                if (!keyUsage[2] && !keyUsage[3]) {
                    canEnc = false;
                }
            }
        } catch (Exception e) {

        }
        // The random source must exist before initKeyMaterial, which draws the seed from it.
        random = Entrust.getDefaultSecureRandomInstance();
        initKeyMaterial(keyType, encodedKey, canSign, canEnc);
    }

    /**
     * Takes the source's masked key and seed arrays by reference, without copying them, so wiping
     * either object clears both; only the random source is new.
     */
    MaskedPrivateKey(MaskedPrivateKey copyFrom) {
        maskedKey = copyFrom.maskedKey;
        seed = copyFrom.seed;
        keySize = copyFrom.keySize;
        algorithm = copyFrom.algorithm;
        keyType = copyFrom.keyType;
        random = Entrust.getDefaultSecureRandomInstance();
    }

    /**
     * Does the raw RSA, DSA and ECDSA arithmetic on keys that the outer methods have already
     * unmasked, and draws its randomness from the outer object's source.
     */
    private class InternalEntrustCryptoOperations {
        private final MaskedPrivateKey owner=MaskedPrivateKey.this;

        final synchronized byte[] signEcdsa(byte[] data, ECDSAPrivateKey privateKey)
        throws SignatureException {

            try {
                // Each attempt draws a new key pair on the signing key's curve; its private value
                // is the per-signature nonce k, and the x coordinate of its public point mod q is
                // r.
                ECDSAKeyPairGenerator kpg = (ECDSAKeyPairGenerator) KeyPairGenerator.getInstance("ECDSA");
                kpg.initialize(privateKey.getECParameters());
                BigInteger q = privateKey.getECParameters().getOrder();
                while (true) {
                    boolean again = false;
                    KeyPair pair = kpg.generateKeyPair();
                    ECDSAPrivateKey secretKey = (ECDSAPrivateKey) pair
                            .getPrivate();
                    ECDSAPublicKey publicKey = (ECDSAPublicKey) pair
                            .getPublic();
                    BigInteger x = publicKey.getECPublicPoint()
                            .getXCoordinate().getBigInteger();
                    BigInteger y = publicKey.getECPublicPoint()
                            .getYCoordinate().getBigInteger();

                    BigInteger r = publicKey.getECPublicPoint()
                            .getXCoordinate().getBigInteger().mod(q);
                    if (r.compareTo(ZERO) == -1) {
                        r = r.add(q);
                    }
                    // An r or k of zero starts again with a new pair.
                    if (r.compareTo(ZERO) == 0) {
                        again = true;
                    }
                    /* the ephemeral private key must not be zero */
                    if (secretKey.getPrivateExponent().compareTo(ZERO) == 0) {
                        again = true;
                    }
                    if (again) {
                        continue;
                    }

                    byte[] hashedData;
                    // Uses the whole digest when its bit length is at most that of q, and
                    // otherwise keeps its leading bytes. With a 256-bit q, a 32-byte digest is
                    // used as it is, and a 48-byte digest is cut to 32 bytes.
                    if (q.bitLength() > ((data.length * 8) - 1)) {
                        hashedData = data;
                    } else {
                        hashedData = new byte[(q.bitLength() + 7) / 8];
                        System.arraycopy(data, 0, hashedData, 0,
                                hashedData.length);
                    }
                    /* Calculate the signature */

                    // s == ((RX * d ) + hashedData ) / (k )

                    BigInteger s = r.multiply(privateKey.getPrivateExponent())
                            .add(new BigInteger(1, hashedData).mod(q)).mod(q)
                            .multiply(
                                    secretKey.getPrivateExponent().modInverse(q))
                            .mod(q);

                    // A zero s also starts the loop again.
                    if (s.compareTo(ZERO) == 0) {
                        continue;
                    }
                    if (s.compareTo(ZERO) == -1) {
                        s = s.add(q);
                    }

                    // The signature is a DER SEQUENCE of two INTEGERs, r first and then s.
                    ConstructedType sequence = new SEQUENCE();
                    sequence.addComponent(new INTEGER(r));
                    sequence.addComponent(new INTEGER(s));
                    return new ASN1(sequence).toByteArray();
                }
            } catch (Exception e) {
                throw new SignatureException("Can't sign.");
            }
        }

        final synchronized BigInteger[] signDsa(byte[] data, DSAPrivateKey keyData) {
            byte[] buffer2 = new byte[10];
            DSAParams dsaParams = keyData.getParams();
            BigInteger q = dsaParams.getQ();
            BigInteger p = dsaParams.getP();
            BigInteger g = dsaParams.getG();

            // n is the byte length of q; the nonce comes from 2n random bytes reduced mod q, for
            // example 40 bytes for a 160-bit q.
            int n = (q.bitLength()+7)/8;
            byte[] buffer1 ;
            byte[] buffer = new byte[n*2];
            buffer1 = new byte[n];
            byte[] buffer12 = new byte[n];
            owner.random.nextBytes(buffer2);
            owner.random.nextBytes(buffer1);
            owner.random.nextBytes(buffer12);
            System.arraycopy(buffer1, 0, buffer, 0, buffer1.length);
            System.arraycopy(buffer12, 0, buffer, buffer1.length, buffer12.length );
            BigInteger k = new BigInteger(1, buffer).mod(q);
            // a becomes r = (g^k mod p) mod q, and b is k^-1 mod q.
            BigInteger a = g.modPow(k, p);
            a = a.mod(q);
            BigInteger b = k.modInverse(q);
            BigInteger c = new BigInteger(1, data );
            // A digest longer than q is cut to its leftmost q bits; a 32-byte digest with a
            // 160-bit q is shifted right by 96 bits.
            if (data.length * 8 > q.bitLength()) {
                c = c.shiftRight(data.length * 8 - q.bitLength());
            }

            // s = k^-1 (H + x r) mod q, the DSA signing equation.
            BigInteger d = c.add(a.multiply(keyData.getX()));
            BigInteger s = b.multiply(d);
            s = s.mod(q);
            BigInteger arr[] = new BigInteger[2];
            arr[0] = a;
            arr[1] = s;

            for (int i=0; i<20; i++) {
                buffer[i+20] = buffer[i] = buffer12[i] = buffer1[i] = 0;
            }
            buffer=buffer1=buffer12 = null;
            return (arr);
        }

        final synchronized byte[] decryptRsa(byte[] message,
                                             int offset,
                                             int length,
                                             int algorithm,
                                             byte[] oaepLabel,
                                             RSAPrivateKey keyData ) throws Exception {
            byte[] displace = new byte[length];
            // Copies only the addressed slice of the input and reads it as an unsigned integer c.
            System.arraycopy(message, offset, displace, 0, length);
            BigInteger c = new BigInteger(1, displace);
            BigInteger n = keyData.getModulus();
            BigInteger p = keyData.getPrimeP();
            BigInteger q = keyData.getPrimeQ();
            BigInteger e = keyData.getPublicExponent();
            BigInteger d = keyData.getPrivateExponent().subtract(BigInteger.valueOf(1));
            byte[] buffer = new byte[2 * (n.bitLength() + 7) / 8];
            byte[] buffer2 = new byte[10];
            owner.random.nextBytes(buffer2);
            owner.random.nextBytes(buffer);
            // With r0 = t^(e-1), cbar is c t^e. Raising cbar to the lowered exponent d-1 gives
            // c^(d-1) t^(1-e), and multiplying by r0 and c afterwards gives c^d mod n. So the
            // exponentiation never works on c directly.
            BigInteger t = new BigInteger(1,buffer).mod(n);
            BigInteger r0 = t.modPow(e.subtract(BigInteger.valueOf(1)), n);
            BigInteger cbar = c.multiply(t.multiply(r0)).mod(n);
            // The exponentiation is done modulo p and modulo q separately, with the exponent
            // reduced mod p-1 and mod q-1, and the two parts are then joined into one value mod n.
            BigInteger a = cbar.modPow(d.mod(p.subtract(BigInteger.valueOf(1))), p);
            BigInteger b = cbar.modPow(d.mod(q.subtract(BigInteger.valueOf(1))), q);
            /* Garner's formula */

            BigInteger z = p.modInverse(q);

            // m = a + p ((b - a) p^-1 mod q) joins the two parts into a single residue mod n.
            BigInteger fail = b.subtract(a);
            fail = fail.multiply(z).mod(q);
            fail = fail.multiply(p);
            BigInteger m  = a.add(fail);

            m = m.multiply(r0).multiply(c).mod(n);

            // Encrypting the result again with e must give back c; if not, it throws instead of
            // returning a wrong value.
            if (!(m.modPow(keyData.getPublicExponent(), n)).equals(c)) {
                throw new javax.crypto.BadPaddingException("Internal error during cryptographic operation.");
            }
            byte[] ret = m.toByteArray();
            // Before unpadding, the result is fitted to one byte less than the modulus length. For
            // a 2048-bit modulus that is 255 bytes: the low bytes are taken when toByteArray is
            // longer, and the value is right-aligned after leading zeros when it is shorter.
            int n2 = (n.bitLength()+7)/8;
            buffer = new byte[n2-1];
            int idx = ret.length-buffer.length;
            if (idx==0) {
                buffer = ret;
            } else if (idx>0) {
                System.arraycopy(ret, idx, buffer, 0, n2-1);
            } else {
                System.arraycopy(ret, 0, buffer, -idx, buffer.length+idx);
            }
            c = a = b = m = r0 = t = fail = cbar = z = null;
            // Unpadding follows the algorithm code and OAEP label passed through from the caller.
            ret = RSAEncoder.removePadding (buffer, algorithm, oaepLabel);
            return (ret);
        }

        final synchronized byte[] signRsa(byte[] message, int offset, int length, int algorithm, byte[] oaepLabel, RSAPrivateKey keyData)
        throws BadPaddingException  {
            return(signRsaBase(message, offset, length, algorithm, oaepLabel, keyData));
        }

        private final byte[] signRsaBase(byte[] message,
                                         int offset,
                                         int length,
                                         int algorithm,
                                         byte[] oaepLabel,
                                         RSAPrivateKey keyData)
        throws BadPaddingException {
            BigInteger p,p1,p2,i,m1,m2;
            // Asks for padding to one byte less than the modulus length; a value of that size is
            // below n.
            byte[] extmsg = RSAEncoder.addPadding(message,
                    (((keyData.getModulus().bitLength() + 7) / 8) - 1), offset, length,
                    algorithm, oaepLabel, owner.random);
            BigInteger s = new BigInteger(1, extmsg);
            m1 = keyData.getPrimeP();
            m2 = keyData.getPrimeQ();
            // CRT signing: p1 = s^dP mod P and p2 = s^dQ mod Q, then p = p1 + P ((p2 - p1) P^-1
            // mod Q) joins them into s^d mod n, where P and Q are the primes in m1 and m2.
            p1 = s.modPow(keyData.getPrimeExponentP(),m1);
            p2 = s.modPow(keyData.getPrimeExponentQ(),m2);
            i = m1.modInverse(m2);
            p = (p2.subtract(p1)).multiply(i).mod(m2).multiply(m1).add(p1);
            // The signature is checked by raising it to e; on a mismatch it throws instead of
            // returning the signature.
            if (!(p.modPow(keyData.getPublicExponent(), keyData.getModulus())).equals(s)) {
                p1 = p2 = p = i = m1 = m2 = s  =null;
                throw new javax.crypto.BadPaddingException("Internal error during cryptographic operation.");
            }
            // toByteArray may add a sign byte or drop leading zeros; rsaSign sets the exact
            // modulus length afterwards.
            byte[] ret = p.toByteArray();
            p1 = p2 = i = m1 = m2 = s=null;
            return (ret);
        }
    }
}
