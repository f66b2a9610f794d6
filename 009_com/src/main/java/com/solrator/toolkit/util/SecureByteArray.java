/*
 * Keeps a byte array in memory in a form chosen by sensitivity. BASE holds a plain copy, and
 * MEDIUM holds the data XORed with a random mask of equal length. HIGH holds it AES/CBC/PKCS5
 * encrypted under a fresh 128-bit key and 16-byte IV from the IAIK provider. Every constructor
 * sets the sensitivity and calls protect, which also passes the source array to SecureUtils.wipe.
 * getByteArray reverses the stored form into a new array on each call, and equals and hashCode
 * compare those arrays and then wipe them.
 */
package com.solrator.toolkit.util;

import com.solrator.toolkit.security.spec.IvParameterSpec;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

public class SecureByteArray implements Serializable, Cloneable {
    /**
     * Transient, so it is null after deserialization and protect fetches a new instance when
     * needed.
     */
    private transient SecureRandom random;
    private byte[] mask;
    private int sensitivity;
    private iaik.security.cipher.SecretKey protectionKey;
    private IvParameterSpec ivSpec;
    private byte[] protectedData = null;
    private static final int IV_SIZE = 16;
    private static final int KEY_SIZE = 16;
    private static final String PROVIDER_NAME = "IAIK";
    private static final String CIPHER_ALGORITHM = "AES";
    public static final int HIGH = 2;
    public static final int MEDIUM = 1;
    public static final int BASE = 0;


    /**
     * Uses the protectionKey and ivSpec set by protect in both directions. Any
     * GeneralSecurityException becomes a SecurityException whose message depends on mode and which
     * does not carry the cause.
     */
    private byte[] applyCipher(byte[] dataIn, int mode){
        byte[] dataOut = null;
        try{
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM + "/CBC/PKCS5Padding", PROVIDER_NAME);
            cipher.init(mode, protectionKey, ivSpec);
            dataOut = cipher.doFinal(dataIn);
        }catch(GeneralSecurityException gse){
            if(mode == Cipher.ENCRYPT_MODE)
                throw new SecurityException("Unable to protect data - Please ensure all required Providers are installed");
            else
                throw new SecurityException("Unable to unprotect data - Please ensure all required Providers are installed");
        }

        return dataOut;
    }
    /**
     * Retrieve the original data
     * */
    private byte[] unprotect(){
        switch(sensitivity){
            case MEDIUM:
                byte[] unmasked = new byte[protectedData.length];
                // XOR with the same mask undoes the masking, since x ^ m ^ m = x.
                iaik.utils.CryptoUtils.xorBlock(protectedData, mask, unmasked);
                return unmasked;
            case HIGH:
                return applyCipher(protectedData, Cipher.DECRYPT_MODE);
            default:
                return (byte[])protectedData.clone();
        }
    }
    /**
     * Protect the data
     * */
    private void protect(byte[] orgData){
        // A new mask, or a new key and IV, is made on every call, so a clone or copy never shares
        // them with its source.
        switch(sensitivity){
            case MEDIUM:
                mask = new byte[orgData.length];
                if (random == null)
                    random = com.solrator.toolkit.security.provider.Entrust.getDefaultSecureRandomInstance();
                random.nextBytes(mask);
                protectedData = new byte[orgData.length];
                iaik.utils.CryptoUtils.xorBlock(orgData, mask, protectedData);
                break;
            case HIGH:
                try{
                    KeyGenerator generator = KeyGenerator.getInstance(CIPHER_ALGORITHM, PROVIDER_NAME);
                    generator.init(KEY_SIZE * 8);
                    protectionKey = (iaik.security.cipher.SecretKey)generator.generateKey();
                }catch(GeneralSecurityException gse){
                    throw new SecurityException("Unable to generate protection key/parameters - Please ensure all required Providers are installed");
                }

                byte[] ivRandomBytes = new byte[IV_SIZE];
                if (random == null)
                    random = com.solrator.toolkit.security.provider.Entrust.getDefaultSecureRandomInstance();
                random.nextBytes(ivRandomBytes);
                ivSpec = new IvParameterSpec(ivRandomBytes);
                ivRandomBytes = null;
                protectedData = applyCipher(orgData, Cipher.ENCRYPT_MODE);
                break;
            default:
                protectedData = (byte[])orgData.clone();
                break;
        }
        // The caller's array is wiped here, so a byte[] passed to a constructor must not be reused
        // afterwards.
        SecureUtils.wipe(orgData);
        orgData = null;
    }

    private void setSensitivity(int sens){
        // Out-of-range values fall back to BASE instead of failing, so 3 becomes 0.
        if(sens < BASE || sens > HIGH){
            sens = BASE;
        }
        sensitivity = sens;
    }

    /**
     * Procedure: wipe
     * Summary: Wipe the protected bytes so they cannot later be recovered
     */
    public void wipe(){
        // Afterwards getByteArray returns an empty array, while the mask, key and IV are kept.
        SecureUtils.wipe(protectedData);
        protectedData = new byte[0];
    }
    /**
     * Override of Object.equals(Object o)
     * Cannot use the default .equals implementation, because we are making a copy of the byte array
     * each time getByteArray is called.
     * */
    public boolean equals(Object o){
        if(this == o){
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals a SecureByteArray.
        if((o == null) || (o.getClass() != this.getClass())){
            return false;
        }

        byte[] thisByteArray = null;
        byte[] sbaByteArray = null;
        boolean result = false;

        try{
            SecureByteArray sba = (SecureByteArray)o;
            thisByteArray = getByteArray();
            sbaByteArray = sba.getByteArray();
            // Compares plaintexts, so equal data held at different sensitivities counts as equal.
            result = Arrays.equals(thisByteArray, sbaByteArray);
        }finally{
            SecureUtils.wipe(thisByteArray);
            thisByteArray = null;
            SecureUtils.wipe(sbaByteArray);
            sbaByteArray = null;
        }

        return result;
    }
    /**
     * Override of Object.hashCode(), consistent with equals(Object o)
     * */
    public int hashCode(){
        // Hashes the plaintext so that objects equal under equals get equal hashes.
        byte[] thisByteArray = getByteArray();
        try{
            return Arrays.hashCode(thisByteArray);
        }finally{
            SecureUtils.wipe(thisByteArray);
        }
    }
    /**
     * getByteArray - Retrieve the original plain text bytes
     * */
    public byte[] getByteArray(){
        byte[] result = new byte[0];
        // Empty protectedData, as left by wipe, returns a new empty array without calling
        // unprotect.
        if(protectedData.length > 0){
            result = unprotect();
        }
        return result;
    }

    public int getSensitivity(){
        return sensitivity;
    }

    /**
     * Returns a deep copy re-protected at the same sensitivity with its own mask or key.
     */
    public Object clone(){
        return new SecureByteArray(this);
    }

    public SecureByteArray(SecureByteArray sba){
        this.sensitivity = BASE;

        if(sba == null){
            throw new IllegalArgumentException("'sba' cannot be null");
        }

        //Set sensitivity
        setSensitivity(sba.getSensitivity());
        //Unprotect and Protect data at appropriate sensitivity
        byte[] baba = sba.getByteArray();
        // The source's plaintext copy is re-protected with new material here, and protect wipes
        // that temporary copy.
        protect(baba);
        baba = null;
    }

    public SecureByteArray(InputStream is, int sensitivity)
    throws IOException
    {
        this.sensitivity = BASE;

        if(is == null){
            throw new IllegalArgumentException("'is' cannot be null");
        }

        int streamSize = 0;
        byte array[] = new byte[0];
        // Reads until read returns -1, sizing each chunk by available() but at least 1, so a
        // stream reporting 0 is read one byte at a time. The stream is not closed here.
        while(true){
            streamSize = Math.max(is.available(), 1);
            byte streamByteArray[] = new byte[streamSize];
            int count = is.read(streamByteArray);
            if(count < 0){
                break;
            }
            array = SecureUtils.append(array, Arrays.copyOf(streamByteArray, count));
        }

        setSensitivity(sensitivity);
        protect(array);
        array = null;

    }

    public SecureByteArray(InputStream is)
    throws IOException
    {
        this(is, SecureByteArray.BASE);
    }

    public SecureByteArray(byte[] ba, int sensitivity){
        this.sensitivity = BASE;

        if(ba == null){
            throw new IllegalArgumentException("'ba' cannot be null");
        }

        setSensitivity(sensitivity);
        protect(ba);
        ba = null;
    }

    public SecureByteArray(byte[] ba){
        this(ba, SecureByteArray.BASE);
        ba = null;
    }
}
