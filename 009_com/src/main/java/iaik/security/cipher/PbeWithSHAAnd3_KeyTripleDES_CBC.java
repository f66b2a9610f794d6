/*
 * Password-based Triple DES in CBC mode with PKCS5 padding, built on TripleDES. Every engineInit
 * overload first fills the params field, either from a given spec, from freshly generated
 * parameters or from caller-supplied AlgorithmParameters, and then calls initCipher. initCipher
 * reads the salt and iteration count from params, derives a 24-byte key and an 8-byte IV from the
 * password with two PKCS#12 key generators, and initializes the superclass with them. A static
 * probe records whether DESede can be used, and engineGetKeySize consults that result.
 */
package iaik.security.cipher;

import com.solrator.toolkit.security.fips.SecurityEngine;

import iaik.security.pbe.PBEGenParameterSpec;
import iaik.security.spec.PBEKeyAndParameterSpec;
import iaik.utils.InternalErrorException;

import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEParameterSpec;

public class PbeWithSHAAnd3_KeyTripleDES_CBC extends TripleDES {
  /**
   * Filled lazily on the first initCipher call and reused afterwards.
   */
  static Class pbeParameterSpecClass;

  /**
   * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers need
   * no throws clause.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Holds the salt and iteration count that initCipher reads; the constructor stores an
   * uninitialized instance, which each engineInit path replaces or initializes before initCipher
   * runs.
   */
  protected AlgorithmParameters params;

  protected void initCipher(int opmode, Key key, SecureRandom random) throws InvalidAlgorithmParameterException,
      InvalidKeyException {
    // The null check comes first so that getAlgorithm is never called on null; a PBEKeyBMP passes
    // this check because its format is RAW_BMP.
    if ((key == null) || !key.getAlgorithm().equals("PBE") || !key.getFormat().equals("RAW_BMP"))
      throw new InvalidKeyException("Must be a PBEKey in RAW_BMP format.");
    byte[] passwordBytes = key.getEncoded();

    PBEParameterSpec pbeParameterSpec;

    try {
      // AlgorithmParameters that do not yield a PBEParameterSpec raise
      // InvalidParameterSpecException, which is rethrown as an algorithm-parameter error.
      pbeParameterSpec = (PBEParameterSpec) params.getParameterSpec(pbeParameterSpecClass == null ? pbeParameterSpecClass = loadClass("javax.crypto.spec.PBEParameterSpec") : pbeParameterSpecClass);
    } catch (InvalidParameterSpecException e) {
      throw new InvalidAlgorithmParameterException(e.getMessage());
    }
    // 24 bytes is the length of a three-key Triple DES key, that is, three 8-byte DES keys.
    PBEKeyAndParameterSpec pkps = new PBEKeyAndParameterSpec(passwordBytes, pbeParameterSpec.getSalt(), pbeParameterSpec
        .getIterationCount(), 24);
    javax.crypto.SecretKey desKey;

    try {
      KeyGenerator keygen = KeyGenerator.getInstance("PKCS#12", "IAIK");
      keygen.init(pkps);

      desKey = keygen.generateKey();
    } catch (NoSuchAlgorithmException e) {
      // A missing algorithm is treated as an internal error, while a missing provider is reported
      // as a key problem.
      throw new InternalErrorException(e);
    } catch (NoSuchProviderException e) {
      throw new InvalidKeyException("Cannot get an instance of a PKCS#12 key generator: " + e);
    } catch (InvalidAlgorithmParameterException e) {
      throw new InvalidKeyException("Cannot get an instance of a PKCS#12 key generator: " + e);
    }

    try {
      // The IV comes from the same password, salt and iteration count through a separate IV
      // generator; 8 bytes matches the DES block size.
      KeyGenerator keygen = KeyGenerator.getInstance("PKCS#12-IV", "IAIK");
      pkps = new PBEKeyAndParameterSpec(passwordBytes, pbeParameterSpec.getSalt(), pbeParameterSpec
          .getIterationCount(), 8);
      keygen.init(pkps);

      SecretKey ivKey = (SecretKey) keygen.generateKey();
      // Only here does the underlying cipher receive the derived key and IV.
      super.engineInit(opmode, desKey, new IvParameterSpec(ivKey.getEncoded()), random);
    } catch (NoSuchAlgorithmException e) {
      throw new InternalErrorException(e);
    } catch (NoSuchProviderException e) {
      throw new InvalidKeyException("Cannot get an instance of a PKCS#12 key generator: " + e);
    }
  }

  private static boolean desEdeAvailable = false;

  // checks whether DESede is permitted by the jurisdiction policy files
  static {
    try {
      Cipher c = Cipher.getInstance("DESede");
      Key k = KeyGenerator.getInstance("DESede", "IAIK").generateKey();
      // Mode 1 is Cipher.ENCRYPT_MODE; a full init is needed because policy limits are enforced at
      // init time.
      c.init(1, k);
      desEdeAvailable = true;
    } catch (Throwable e) {
      // Any failure, including errors, leaves DESede marked unavailable for the lifetime of the
      // class.
      desEdeAvailable = false;
    }
  }

  /**
   * After the raw-cipher, policy and key-type checks, the value 128 is returned for every accepted
   * key.
   */
  protected int engineGetKeySize(Key key) throws InvalidKeyException {
    SecurityEngine.assertCryptoOperationsAllowed();
    if (!super.rawCipher.getAlgorithmName().startsWith("DESede"))
      throw new InvalidKeyException(
          "Cannot determine the key length, because the raw cipher underlying "
              + " this PbeWithSHAAnd3_KeyTripleDES_CBC instance is not DESede !");
    if (!desEdeAvailable)
      throw new InvalidKeyException("DESede is not a permitted cipher according to the jurisdiction policy files.");
    if (!(key instanceof PBEKey) && !(key instanceof PBEKeyBMP))
      throw new InvalidKeyException("Invalid key for PbeWithSHAAnd3_KeyTripleDES_CBC");
    return 128;
  }

  // mode is fixed to CBC
  public void engineSetMode(String mode) throws NoSuchAlgorithmException {
  }

  // padding is fixed to PKCS5Padding
  public void engineSetPadding(String padding) throws NoSuchPaddingException {
  }

  public void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
      throws InvalidAlgorithmParameterException, InvalidKeyException {
    // With no parameters, the call falls through to the overload that generates random parameters.
    if (params == null) {
      engineInit(opmode, key, random);
    } else {
      if (params instanceof PBEParameterSpec) {
        try {
          this.params = AlgorithmParameters.getInstance("PBE", "IAIK");
          this.params.init(params);
        } catch (NoSuchProviderException e) {
          throw new InvalidAlgorithmParameterException("Error setting algorithm parameters");
        } catch (NoSuchAlgorithmException e) {
          throw new InvalidAlgorithmParameterException("Error setting algorithm parameters");
        } catch (InvalidParameterSpecException e) {
          throw new InvalidAlgorithmParameterException("Error setting algorithm parameters");
        }
      } else if (params instanceof PBEGenParameterSpec) {
        try {
          AlgorithmParameterGenerator apg = AlgorithmParameterGenerator.getInstance("PBE", "IAIK");
          apg.init(params, random);
          this.params = apg.generateParameters();
        } catch (NoSuchProviderException e) {
          throw new InvalidAlgorithmParameterException("Error setting algorithm parameters." );
        } catch (NoSuchAlgorithmException e) {
          throw new InvalidAlgorithmParameterException("Error setting algorithm parameters." );
        }
      } else {
        throw new InvalidAlgorithmParameterException(
            "Parameters must be an instance of PBEParameterSpec or PBEGenParameterSpec.");
      }

      // Runs only after this.params has been set by one of the two branches above.
      initCipher(opmode, key, random);
    }
  }

  public void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
      throws InvalidAlgorithmParameterException, InvalidKeyException {
    // The algorithm name must equal "PBE" exactly; the object is kept as given and not copied.
    if (params == null || !"PBE".equals(params.getAlgorithm()))
      throw new InvalidAlgorithmParameterException("Parameters must be of type PBEParameters.");
    this.params = params;

    initCipher(opmode, key, random);
  }

  public void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
    try {
      AlgorithmParameterGenerator apg = AlgorithmParameterGenerator.getInstance("PBE", "IAIK");
      // Asks the IAIK PBE parameter generator for parameters of size 8 using the given random
      // source.
      apg.init(8, random);
      this.params = apg.generateParameters();

      initCipher(opmode, key, random);
    } catch (NoSuchProviderException e) {
      throw new InvalidKeyException(e.getMessage());
    } catch (NoSuchAlgorithmException e) {
      throw new InvalidKeyException(e.getMessage());
    } catch (InvalidAlgorithmParameterException e) {
      // This overload may only throw InvalidKeyException, so parameter failures from initCipher
      // are rewrapped as key errors.
      throw new InvalidKeyException(e.getMessage());
    }
  }

  public AlgorithmParameters engineGetParameters() {
    SecurityEngine.assertCryptoOperationsAllowed();
    return this.params;
  }

  public PbeWithSHAAnd3_KeyTripleDES_CBC() throws NoSuchPaddingException, NoSuchAlgorithmException {
    // The superclass setters are called directly because this class overrides engineSetMode and
    // engineSetPadding as no-ops, which keeps CBC and PKCS5Padding fixed.
    super.engineSetPadding("PKCS5Padding");
    super.engineSetMode("CBC");

    try {
      params = AlgorithmParameters.getInstance("PBE", "IAIK");
    } catch (NoSuchProviderException e) {
      throw new NoSuchAlgorithmException(e.toString());
    }
  }
}
