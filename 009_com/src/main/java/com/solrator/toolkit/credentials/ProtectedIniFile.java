/*
 * Extends an INI file with encrypted, MAC-checked entries alongside plain entries that are only
 * Base64 encoded in PEM form. setProtection must run first to choose the cipher, key length and
 * hash count and to obtain the Cipher and Mac engines. Then initWithKeys, initFromSalt or
 * initFromPassword sets the keys and IV and initializes both engines. A protected value is stored
 * under '&' plus the entry name, as the encryption of the joined section and entry names, the data
 * and a MAC over both. Reading reverses and checks each step. The same keys also produce password
 * tokens and section MACs.
 */
package com.solrator.toolkit.credentials;

import com.solrator.toolkit.exceptions.UserFatalException;
import com.solrator.toolkit.security.provider.ProviderPrivateKey;
import com.solrator.toolkit.security.spec.IvParameterSpec;
import com.solrator.toolkit.util.ByteArray;
import com.solrator.toolkit.util.CRC;
import com.solrator.toolkit.util.ExtendedHasher;
import com.solrator.toolkit.util.IniFile;
import com.solrator.toolkit.util.PEMString;
import com.solrator.toolkit.util.SecureStringBuffer;
import com.solrator.toolkit.util.SecureUtils;

import iaik.asn1.ASN1;
import iaik.asn1.CodingException;
import iaik.security.cipher.SecretKey;
import iaik.utils.CryptoUtils;
import iaik.utils.Util;
import iaik.x509.X509Certificate;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.cert.CertificateException;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.Mac;

final class ProtectedIniFile extends IniFile
{
    /**
     * Both engines are set by setProtection and named after cipherName, and every protected
     * operation assumes they exist.
     */
    private Mac macEngine;
    private Cipher cipher;

    private IvParameterSpec ivSpec;
    private SecretKey macKey;
    private SecretKey cipherKey;

    /**
     * This repeat count is passed to the hasher for every derived value, and keyLength is measured
     * in bytes.
     */
    private int hashCount;
    private int keyLength;
    private String cipherName;

    private void initMac() throws InvalidKeyException
    {
	macEngine.init(macKey);
    }

    /**
     * Re-initializing before each use restores the key, IV and mode, because reads leave the
     * cipher in decrypt mode and writes leave it in encrypt mode.
     */
    private void initCipher(int opmode) throws InvalidAlgorithmParameterException, InvalidKeyException
    {
	cipher.init(opmode, cipherKey, ivSpec);
    }

    private void setKeys(byte[] cipherKeyVal, byte[] macKeyVal, byte[] ivVal)
    {
	// Both keys are tagged with the cipher name because the MAC engine is obtained under that same
	// name.
	cipherKey = new SecretKey(cipherKeyVal, cipherName);
	macKey = new SecretKey(macKeyVal, cipherName);
	ivSpec = new IvParameterSpec(ivVal);
    }

    /**
     * The cipher key and then the IV are drawn from the hasher fed with the salt. The MAC key
     * comes from a second input, the salt followed by the ASCII bytes of MAC, so the two keys are
     * derived from different inputs.
     */
    private void deriveKeys(byte[] theSalt)
    {
	ExtendedHasher eHasher = new ExtendedHasher();
	ByteArray macSaltValue = null;

	try {
	    eHasher.setInput(theSalt);

	    byte[] keyVal = eHasher.getOutput(keyLength, hashCount);
	    // The IV length is the cipher block size, which is 8 bytes for each cipher setProtection
	    // accepts.
	    byte[] ivVal = eHasher.getOutput(cipher.getBlockSize(), hashCount);

	    macSaltValue = new ByteArray(theSalt);
	    macSaltValue.append(macSuffix);

	    eHasher.setInput(macSaltValue.getArray());
	    byte[] macKeyVal = eHasher.getOutput(keyLength, hashCount);

	    setKeys(keyVal, macKeyVal, ivVal);
	} catch (RuntimeException e) {
	    SecureUtils.wipe(theSalt);
	} finally {
	    macSaltValue.wipe();
	    macSaltValue = null;
	    eHasher.wipe();
	}
    }

    /**
     * The hash input is the password's ASCII bytes followed by the salt string's ASCII bytes; for
     * example, password abc and salt xy give the bytes of abcxy.
     */
    private void deriveKeysFromPassword(SecureStringBuffer password, String aSalt)
    {
	byte[] pswd = null; // local reference so we can Wipe the array
	byte[] theSalt = null; // salt values and passwords can be
	// long so lets not keep around any extra
	// copies after we are finished with them
	try {
	    pswd = password.toASCIIByteArray();
	    theSalt = SecureUtils.append(pswd, Util.toASCIIBytes(aSalt));
	    
            deriveKeys(theSalt);
	    pswd = null; // the parsed password is no longer needed
	} catch (RuntimeException e) {
	    SecureUtils.wipe(pswd);
	    SecureUtils.wipe(theSalt);
	}
    }

    void putProtectedCertificate(String sectionName, String entryName, X509Certificate cert) throws
	    UserFatalException
    {
	putProtectedBytes(sectionName, entryName, cert.toByteArray());
    }

    void putProtectedString(String sectionName, String entryName, String string) throws
	    UserFatalException
    {
        putProtectedBytes(sectionName, entryName, Util.toASCIIBytes(string));
    }

    void putProtectedBytes(String sectionName, String entryName, byte[] bytes) throws
	    UserFatalException
    {
	// cipherKey stays null until one of the init methods runs, so protected writes are refused
	// before that.
	if(cipherKey == null) throw new IllegalStateException("Must be initialized for protection before protected entries can be accessed");

	try {
            // The section and entry names are joined with no separator and bound into both the MAC
            // and the ciphertext, so a value copied to another entry fails the name check on read.
            byte[] entryNameBytes = Util.toASCIIBytes(sectionName + entryName);

            byte[] macVal;
            try {
                // The MAC covers the joined name followed by the data, which is the same range the
                // reader verifies; doFinal also resets the engine for the next call.
                macEngine.update(entryNameBytes);
                macVal = macEngine.doFinal(bytes);
            } catch (Exception e) {
                throw new UserFatalException("Unable to MAC protect the protected entry", e);
            }

            ByteArray ciphertext;
            try {
                // The plaintext order is name, then data, then MAC, encrypted as a single stream
                // under the current key and IV.
                initCipher(Cipher.ENCRYPT_MODE);
                ciphertext = new ByteArray(cipher.update(entryNameBytes));
                ciphertext.append(cipher.update(bytes));
                ciphertext.append(cipher.doFinal(macVal));
            } catch (Exception e) {
                throw new UserFatalException("Unable to encrypt the protected entry", e);
            }

            byte[] b64Blob;
            try {
                b64Blob = Util.Base64Encode(ciphertext.getArray());
            } catch (Exception e) {
                throw new UserFatalException("Unable to Base64 encode the protected entry", e);
            }

            String b64Str = null;
            try {
                b64Str = Util.toASCIIString(b64Blob);
            } catch (Exception e) {
                throw new UserFatalException("Unable to convert protected entry to an ASCII String");
            }
            String pemStr = new PEMString(b64Str).getPemString();
            // The '&' prefix marks the stored entry as protected, and getProtectedBytes looks
            // under that name first.
            putString(sectionName, "&" + entryName, pemStr);
	} catch (UserFatalException e) {
	    throw new UserFatalException("The protected entry '" + entryName + "' in section '"
		    	+ sectionName + "' could not be written", e);
        }
    }

    void putPlainCertificate(String sectionName, String entryName, X509Certificate cert) throws
	    UserFatalException
    {
	putPlainBytes(sectionName, entryName, cert.toByteArray());
    }

    void putPlainString(String sectionName, String entryName, String string)
    {
        putPlainBytes(sectionName, entryName, Util.toASCIIBytes(string));
    }

    /**
     * Plain entries get only Base64 and PEM formatting, so no key or init step is needed.
     */
    void putPlainBytes(String sectionName, String entryName, byte[] bytes)
    {
	byte[] b64Blob = Util.Base64Encode(bytes);
	String b64Str = Util.toASCIIString(b64Blob);
	String fmtdStr = new PEMString(b64Str).getPemString();

	putString(sectionName, entryName, fmtdStr);
    }

    ProviderPrivateKey getPrivateKey(String sectionName, String entryName, boolean isTemporary, boolean isSensitive) throws
	    UserFatalException
    {
	// Passing true turns a missing key entry into an error instead of a null; the decrypted bytes
	// are wiped here only when parsing fails.
	byte[] bytes = getProtectedBytes(sectionName, entryName, true);

	ProviderPrivateKey privKey;
	try {
	    privKey = new ProviderPrivateKey(0, bytes, isSensitive, isTemporary, null);
	} catch (GeneralSecurityException e) {
	    SecureUtils.wipe(bytes);
	    throw new UserFatalException("The protected entry '" + entryName + "' in section '"
		    + sectionName + "' contains an incorrectly formatted Private Key", e);
	}
	return privKey;
    }

    X509Certificate getProtectedCertificate(String sectionName, String entryName, boolean required) throws
	    UserFatalException
    {
	byte[] bytes = getProtectedBytes(sectionName, entryName, required);
	if (bytes == null)
	    return null;

	X509Certificate cert;
	try {
	    ASN1 asn1;
	    // A CodingException is converted into a CertificateException so one catch reports both bad
	    // ASN.1 and a bad certificate; the parsed ASN.1 is re-encoded before the certificate is
	    // built.
	    try { asn1 = new ASN1(bytes); }
	    catch (CodingException e) { throw new CertificateException(e.toString()); }
	    cert = new X509Certificate(asn1.toByteArray());
	} catch (CertificateException e) {
	    throw new UserFatalException("The protected entry '" + entryName + "' in section '"
		    + sectionName + "' does not contain a properly formatted X.509 Certificate", e);
	}
	return cert;
    }

    String getProtectedString(String sectionName, String entryName, boolean required) throws
	    UserFatalException
    {
	byte[] bytes = getProtectedBytes(sectionName, entryName, required);
	if (bytes == null)
	    return null;

	return Util.toASCIIString(bytes);
    }

    byte[] getProtectedBytes(String sectionName, String entryName, boolean required) throws
	    UserFatalException
    {
        if(cipherKey == null) throw new IllegalStateException("Must be initialized for protection before protected entries can be manipulated");

	// If the '&' entry is missing or empty, this falls back to the unprefixed name, and that value
	// is decoded, decrypted and checked exactly like a protected one.
	String value = getString(sectionName, "&" + entryName, null);
	if (value == null || value.length() < 1) {
	    value = getString(sectionName, entryName, null);
	    if (value == null || value.length() < 1) {
		// A missing value throws only when required. It is not reported as tampering because it is
		// raised before the outer try.
		if (required) {
		    throw new UserFatalException("The required protected entry '" + entryName + "' in section '"
			    + sectionName + "' is missing or has an empty " + "value");
		} else
		    return null;
	    }
	}

	try {
	    byte[] blob;
	    try {
                blob = Util.toASCIIBytes(value);
            } catch (Exception e) {
                throw new UserFatalException("Unable to convert protected entry to ASCII bytes");
            }

            byte[] data = null;
            try {
                blob = Util.Base64Decode(blob);
            } catch (Exception e) {
                throw new UserFatalException("Unable to Base64 decode the protected entry", e);
            }

            try {
                // Decrypt mode is set here, which is why writes and token calculation
                // re-initialize to encrypt mode first.
                initCipher(Cipher.DECRYPT_MODE);
		data = cipher.doFinal(blob);
		blob = null;
            } catch (Exception e) {
		SecureUtils.wipe(data);
		throw new UserFatalException("Unable to decrypt the protected entry", e);
            }

	    try {
                //  Parse the decrypted protected entry into its three components:
                //    1) the raw data
                //    2) the fully qualified entry name
                //    3) the message authentication code
		byte[] result;

		int macLen = macEngine.getMacLength();
                // Worked example: for section S and entry Key, the name bytes are SKey, 4 long. If
                // decryption yields 30 bytes and the MAC is 8 long, macStart is 22, the MAC is
                // checked over bytes 0 to 21, and the result is the 18 bytes starting at offset 4.
                int macStart = data.length - macLen;

		byte[] macVal;
		try {
                    macEngine.update(data, 0, macStart);
		    macVal = macEngine.doFinal();
		} catch (Exception e) {
		    throw new UserFatalException("Unable to MAC verify the protected entry", e);
		}

                if (!CryptoUtils.equalsBlock(macVal, 0, data, macStart, macLen))
                    throw new UserFatalException("MAC verification failed");

                byte[] entryNameBytes = Util.toASCIIBytes(sectionName + entryName);

                int entryNameLen = entryNameBytes.length;
                // Confirms the decrypted value was written for this exact section and entry and
                // was not copied from another.
                if (!CryptoUtils.equalsBlock(entryNameBytes, 0, data, 0, entryNameLen))
                    throw new UserFatalException("Section-name/Entry-name verification failed");

		int dataLen = macStart - entryNameLen;
		result = new byte[dataLen];
		System.arraycopy(data, entryNameLen, result, 0, dataLen);
 		return result;
	    } finally {
		// The decrypted buffer is wiped on every path, and the caller receives only the separate
		// copy in result.
		SecureUtils.wipe(data);
		data = null;
	    }
	} catch (UserFatalException e) {
	    throw new UserFatalException("The protected entry '" + entryName + "' in section '"
		    + sectionName + "' has been tampered", e);
        }
    }

    //
    // Un-protected Entry Storage and Retrieval
    //

    X509Certificate getCertificate(String sectionName, String entryName, boolean required) throws
	    UserFatalException
    {
	X509Certificate cert;
	// Plain entries are Base64 decoded and parsed directly as a certificate, with no decryption or
	// MAC check.
	byte[] bytes = getEncodedBytes(sectionName, entryName, required);

	if (bytes == null)
	    return null;

	try {
	    cert = new X509Certificate(bytes);
	} catch (CertificateException e) {
	    throw new UserFatalException("The entry '" + entryName + "' in section '"
		    + sectionName + "' does not contain a properly formatted"
		    + " Base64 encoded X.509 Certificate", e);
	}

	return cert;
    }

    String getEncodedString(String sectionName, String entryName, boolean required) throws
	    UserFatalException
    {
	byte[] bytes = getEncodedBytes(sectionName, entryName, required);
	if (bytes == null)
	    return null;

	return Util.toASCIIString(bytes);
    }

    byte[] getEncodedBytes(String sectionName, String entryName, boolean required) throws
	    UserFatalException
    {
	String value = getEntry(sectionName, entryName, required);
	if (value == null)
	    return null;

	byte[] bytes = Util.toASCIIBytes(value);
	byte[] result;

	try {
	    result = Util.Base64Decode(bytes);
	} catch (Exception e) {
	    throw new UserFatalException("The entry '" + entryName + "' in section '"
		    + sectionName + "' does not contain Base64 encoded data", e);
	}

	return result;
    }

    Integer getInteger(String sectionName, String entryName, boolean required) throws
	    UserFatalException
    {
	// A missing entry gives null or an error depending on required, while a non-numeric or empty
	// value always throws.
	String value = getString(sectionName, entryName, null);

	if (value == null) {
	    if (required)
		throw new UserFatalException("The required entry '" + entryName + "' in section '"
			+ sectionName + "' is missing");
	    else
		return null;
	}

	try {
	    return Integer.valueOf(value);
	} catch (Exception e) {
	    throw new UserFatalException("The entry '" + entryName + "' in section '"
		    + sectionName + "' does not represent an integer");
	}
    }

    String getEntry(String sectionName, String entryName, boolean required) throws
	    UserFatalException
    {
	String value = getString(sectionName, entryName, null);
	// Unlike the protected readers, this returns an empty value as is rather than treating it as
	// missing.
	if (value == null && required)
	    throw new UserFatalException("The required entry '" + entryName + "' in section '"
		    + sectionName + "' is missing");

	return value;
    }

    //
    // Password, Mac, and Entry Integrity Calculations
    //
    String calculatePasswordToken() throws UserFatalException
    {
	if(cipherKey == null) throw new IllegalStateException("Must be initialized for protection before a password token can be calculated");

	byte[] result;

	try {
	    initCipher(Cipher.ENCRYPT_MODE);
	    // Encrypts eight zero bytes; with an 8-byte block, PKCS5 padding adds a second block. Only
	    // the first block-size bytes are formatted, so the token depends on the key and IV alone.
	    result = cipher.doFinal(zeroBytes);
	} catch (Exception e) {
	    throw new UserFatalException("Unable to calculate password token", e);
	}

	return Util.toString(result, 0, cipher.getBlockSize(), "");
    }

    String calculateMac(byte[] entry)
    {
        // Uses the MAC engine as last initialized, with no cipherKey check; doFinal resets the
        // engine, so one call leaves no state for the next.
        byte[] result = macEngine.doFinal(entry);
	return Util.toString(result, "");
    }

    String calculateMacOfString(String string)
    {
	return calculateMac(Util.toASCIIBytes(string));
    }

    String calculateSectionMac(String sectionName)
    {
	if(cipherKey == null) throw new IllegalStateException("Must be initialized for protection before MAC protection can be calculated");

	// Each item is expected in the form name=value. The '=' is dropped and the name and value are
	// appended in order, so section S with a=1 and b=2 gives Sa1b2. An item without '=' makes
	// substring throw.
	Iterator i = getSection(sectionName).iterator();
	StringBuffer sectionItems = new StringBuffer(sectionName);

	while (i.hasNext()) {
	    String entryName = (String) i.next();
	    int index = entryName.indexOf('=');
	    sectionItems.append(entryName.substring(0, index));
	    sectionItems.append(entryName.substring(index + 1));
	}

	return calculateMacOfString(sectionItems.toString());
    }

    /**
     * Nulling the keys makes later protected calls throw IllegalStateException until an init
     * method runs again.
     */
    void destroyKeys()
    {
        if (cipherKey != null) {
	    cipherKey.destroyCriticalData();
	    cipherKey = null;
	}
	if (macKey != null) {
	    macKey.destroyCriticalData();
	    macKey = null;
	}
    }

    /**
     * Unlike the salt and password forms, bad keys or parameters reach the caller here as checked
     * exceptions.
     */
    void initWithKeys(byte[] cipherKey, byte[] macKey, byte[] ivSpec) throws InvalidAlgorithmParameterException, InvalidKeyException {
        if(this.cipher == null) throw new IllegalStateException("Protection values must be set before the protected INI file can be initialized");

	setKeys(cipherKey, macKey, ivSpec);

	initMac();
	initCipher(Cipher.ENCRYPT_MODE);
    }

    void initFromSalt(byte[] salt)
    {
	if(this.cipher == null) throw new IllegalStateException("Protection values must be set before the protected INI file can be initialized");

	// Calculate the cipher and mac keys from the salt
	deriveKeys(salt);

        // Keys derived internally are expected to be valid, so any failure here is rethrown as an
        // unchecked exception.
        try {
            initMac();
            initCipher(Cipher.ENCRYPT_MODE);
        } catch (Exception e) {
            throw new RuntimeException("Logic Error: Internally generated protection key or parameters are invalid: " + e.getMessage());
        }
    }

    void initFromPassword(SecureStringBuffer password, String salt)
    {
        if(this.cipher == null) throw new IllegalStateException("Protection values must be set before the protected INI file can be initialized");

	deriveKeysFromPassword(password, salt);

        try {
            initMac();
            initCipher(Cipher.ENCRYPT_MODE);
        } catch (Exception e) {
            throw new RuntimeException("Logic Error: Internally generated protection key or parameters are invalid: " + e.getMessage());
        }
    }

    int getKeyBits()
    {
	return keyLength * 8;
    }

    void setProtection(String macAlgorithm, int keyBits, int hashCount) throws UserFatalException
    {
	// With a limit of 1, only negative counts fail; zero and any value of one or more pass.
	checkHashCount(hashCount, 1);
	this.hashCount = hashCount;

	if (macAlgorithm.equalsIgnoreCase("pbeWithSHA1AndCAST5-CBC")) {
	    cipherName = "CAST128";
	    // CAST128 accepts 40, 64 or 128 bits, giving 5, 8 or 16 bytes. The other algorithms fix
	    // the length and ignore keyBits, so DESede always reports 192 from getKeyBits.
	    if (keyBits == 40 || keyBits == 64 || keyBits == 128)
		keyLength = keyBits / 8;
	    else
		throw new UserFatalException("Unsupported 'Protection' for 'MAC Algorithm' of 'pbeWithSHA1AndCAST5-CBC'; " + "supported - 40, 64, or 128, found " + keyBits);
	} else if (macAlgorithm.equalsIgnoreCase("pbeWithSHA1AndDES-CBC")) {
	    cipherName = "DES";
	    keyLength = 8;
	} else if (macAlgorithm.equalsIgnoreCase("pbeWithSHA1AndDES-EDE3-CBC")) {
	    cipherName = "DESede";
	    keyLength = 24;
	} else if (macAlgorithm.equalsIgnoreCase("pbeWithSHA1AndIDEA-CBC")) {
	    cipherName = "IDEA";
	    keyLength = 16;
        } else {
	    throw new UserFatalException("Unsupported 'MAC Algorithm'; supported - "
		    + "'pbeWithSHA1AndCAST5-CBC' " + "'pbeWithSHA1AndDES-CBC' "
		    + "'pbeWithSHA1AndDES-EDE3-CBC' " + "'pbeWithSHA1AndIDEA-CBC'"
		    + ", found - '" + macAlgorithm + "'");
        }

        try {
            // Both engines come from one named provider; any lookup failure is turned into an
            // unchecked SecurityException.
            cipher = Cipher.getInstance(cipherName + "/CBC/PKCS5Padding", "Entrust");
            macEngine = Mac.getInstance(cipherName, "Entrust");
        } catch (GeneralSecurityException e) {
            throw new SecurityException("The Entrust Provider is not installed!");
        }
    }

    ProtectedIniFile(String filename) throws FileNotFoundException
    {
	super(filename);
    }

    ProtectedIniFile(InputStream is)
    {
	super(is);
    }

    ProtectedIniFile()
    {
	super();
    }

    //
    // Utility Routines
    //
    static String computeChecksum(String sectionName, String entryName, int startUserId, int endUserId, String baseName, int reserved) {
	// Concatenates the fields with no separators, takes the CRC of their ASCII bytes and left-pads
	// the hex form to at least four digits; for example, a CRC of 0x1f gives 001f.
	StringBuffer chkString = new StringBuffer();

	chkString.append(sectionName);
	chkString.append(entryName);
	chkString.append(startUserId);
	chkString.append(endUserId);
	chkString.append(baseName);
	chkString.append(reserved);

	CRC crc = new CRC();
	byte[] chkBytes = Util.toASCIIBytes(chkString.toString());
	String chkStr = Integer.toHexString(crc.calculateCRC(chkBytes));

	while (chkStr.length() < 4)
	    chkStr = '0' + chkStr;

	return chkStr;
    }

    static void checkHashCount(int hashCount, int limit) {
	// Zero is accepted whatever the limit; any other value below the limit is rejected.
	if (hashCount != 0 && hashCount < limit)
	    throw new IllegalArgumentException("Invalid 'hashCount', it must no less" + " than " + limit + ", found = " + hashCount);
    }
    
    /**
     * This is the plaintext for the password token, and its eight bytes match one block of each
     * supported cipher.
     */
    private static final byte[] zeroBytes = new byte[8];
    private static final byte[] macSuffix = new byte[] { ((byte) 'M'), ((byte) 'A'), ((byte) 'C') };
}
