/*
 * Computes an 8-byte CBC-MAC. The input is zero-padded to a multiple of 8 bytes and encrypted in
 * CBC mode with no padding under the given key, and only the last ciphertext block is kept. The
 * three-argument generate supplies an IV of eight zero bytes and delegates to the four-argument
 * one, which maps the algorithm string to a cipher transformation. All methods are static
 * synchronized, so calls share the class lock and run one at a time.
 */
package com.solrator.toolkit.util;

import com.solrator.toolkit.security.fips.SecurityEngine;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;

public class MacGenerator {
    public static final String ALG_STRING_IDEA = "pbeWithSHA1AndIDEA-CBC";
    public static final String ALG_STRING_3DES = "pbeWithSHA1AndDES-EDE3-CBC";
    public static final String ALG_STRING_DES = "pbeWithSHA1AndDES-CBC";
    public static final String ALG_STRING_CAST = "pbeWithSHA1AndCAST5-CBC";


    /**
     * Appends 8 - length % 8 zero bytes, so 13 bytes get 3 more and become 16. A length that is
     * already a multiple of 8, including 0, returns the same array without copying it.
     */
    private static synchronized byte[] padToBlockSize(byte[] holddata) {
        int i = 8 - holddata.length % 8;
        if (i == 8) {
            return holddata;
        }
        byte abyte1[] = new byte[holddata.length + i];
        System.arraycopy(holddata, 0, abyte1, 0, holddata.length);
        for (int j = 0; j < i; j++) {
            abyte1[holddata.length + j] = 0;
        }

        return abyte1;
    }

    public static synchronized byte[] generate(String keyAlgorithm, Key holdkey, byte holddata[]) throws ShortBufferException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchAlgorithmException {
        SecurityEngine.assertCryptoOperationsAllowed();
        byte abyte1[] = new byte[8];
        for (int i = 0; i < 8; i++) {
            abyte1[i] = 0;
        }

        IvParameterSpec ivparameterspec = null;
        // The accepted strings equal the ALG_STRING_* constants, and any other value is rejected
        // before a cipher is created.
        if (keyAlgorithm.equals("pbeWithSHA1AndCAST5-CBC")) {
            ivparameterspec = new IvParameterSpec(abyte1);
        } else if (keyAlgorithm.equals("pbeWithSHA1AndDES-CBC")) {
            ivparameterspec = new IvParameterSpec(abyte1);
        } else if (keyAlgorithm.equals("pbeWithSHA1AndDES-EDE3-CBC")) {
            ivparameterspec = new IvParameterSpec(abyte1);
        } else if (keyAlgorithm.equals("pbeWithSHA1AndIDEA-CBC")) {
            ivparameterspec = new IvParameterSpec(abyte1);
        } else {
            throw new NoSuchAlgorithmException("Unknown algortithm: " + keyAlgorithm);
        }
        return generate(keyAlgorithm, holdkey, holddata, ivparameterspec);
    }

    public static synchronized byte[] generate(String keyAlgorithm, Key holdkey, byte holddata[], AlgorithmParameterSpec holdivparameterspec) throws ShortBufferException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchPaddingException {
        SecurityEngine.assertCryptoOperationsAllowed();
        Cipher cipher = null;
        if (keyAlgorithm.equals("pbeWithSHA1AndCAST5-CBC")) {
            cipher = SecureUtils.getCipher("CAST5/CBC/NoPadding");
        } else if (keyAlgorithm.equals("pbeWithSHA1AndDES-CBC")) {
            cipher = SecureUtils.getCipher("DES/CBC/NoPadding");
        } else if (keyAlgorithm.equals("pbeWithSHA1AndDES-EDE3-CBC")) {
            cipher = SecureUtils.getCipher("3DES/CBC/NoPadding");
        } else if (keyAlgorithm.equals("pbeWithSHA1AndIDEA-CBC")) {
            cipher = SecureUtils.getCipher("IDEA/CBC/NoPadding");
        } else {
            throw new NoSuchAlgorithmException("Unknown algortithm: " + keyAlgorithm);
        }
        byte abyte1[] = padToBlockSize(holddata);
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, holdkey, holdivparameterspec);

        byte abyte2[] = new byte[8];
        // Each update encrypts one 8-byte block and overwrites abyte2, so the CBC chain carries
        // through and only the final block remains. Empty input skips the loop and returns eight
        // zero bytes.
        for (int i = 0; i < abyte1.length; i += 8) {
            cipher.update(abyte1, i, 8, abyte2, 0);
        }

        return abyte2;
    }
}
