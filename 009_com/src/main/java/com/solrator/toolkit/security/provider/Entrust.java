/*
 * Defines a JCA provider named "Entrust" that, when constructed, checks that the runtime can
 * resolve X509Certificate and runs JCEVerifier checks on itself. It then fills its property table
 * with implementation classes and aliases for digests, signatures, ciphers, MACs, random
 * generators, key agreement, key generators, key pair generators, key factories, algorithm
 * parameters and a key store, and finally registers X.509 extension classes by OID. A separate
 * static path, enforceLicense, runs at most once per class load and acts only when os.name is
 * OS/390 or z/OS: it loads a license string by reflection and checks it with verifyLicenseString,
 * which looks up SHA1 and SHA/RSA under the provider name Entrust. If the license fails, the JVM
 * exits with code 0. getDefaultSecureRandomInstance calls
 * SecurityEngine.assertCryptoOperationsAllowed and then returns this provider's FIPS186_2usingSHA1
 * generator.
 */
package com.solrator.toolkit.security.provider;

import com.solrator.toolkit.security.fips.SecurityEngine;
import com.solrator.toolkit.util.ByteArray;
import com.solrator.toolkit.util.Version;
import com.solrator.toolkit.x509.extensions.CertificateIssuer;
import com.solrator.toolkit.x509.extensions.EntrustVersInfo;
import com.solrator.toolkit.x509.extensions.HoldInstructionCode;
import com.solrator.toolkit.x509.extensions.InhibitAnyPolicy;
import com.solrator.toolkit.x509.extensions.InvalidityDate;
import com.solrator.toolkit.x509.extensions.KeyAttributes;
import com.solrator.toolkit.x509.extensions.OldAuthorityKeyIdentifier;
import com.solrator.toolkit.x509.extensions.OldBasicConstraints;
import com.solrator.toolkit.x509.extensions.OldCRLDistributionPoints;
import com.solrator.toolkit.x509.extensions.OldIssuingDistributionPoint;
import com.solrator.toolkit.x509.extensions.PKCS12ExportPermission;

import iaik.security.rsa.RSAPublicKey;
import iaik.utils.Util;
import iaik.x509.X509Extensions;
import iaik.x509.extensions.IssuingDistributionPoint;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.X509Certificate;

/**
 * The basic Entrust provider. Registers the toolkit's algorithm
 * implementations.
 * <p>
 * Use the registered name when calling getInstance on the java classes
 * (xxx.getInstance("AES", "Entrust");).
 * </p>
 */
public final class Entrust extends Provider
{

  /**
   * Cached Class objects for the extension classes registered at the end of the constructor. Each
   * one is filled on first use by classForNameOrThrow and reused after that. Because they are
   * static, later constructions skip the name lookup.
   */
  static Class inhibitAnyPolicyClass, pkcs12ExportPermissionClass, oldIssuingDistributionPointClass, oldCrlDistributionPointsClass, oldBasicConstraintsClass, oldAuthorityKeyIdentifierClass, keyAttributesClass, invalidityDateClass, issuingDistributionPointClass, entrustVersInfoClass, holdInstructionCodeClass, certificateIssuerClass;

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message.
   * This lets the constructor's inline registration expressions call it without a try/catch; a
   * missing class surfaces as an Error.
   */
  static Class classForNameOrThrow (String className)
  {
    try
    {
      return Class.forName (className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError (e.getMessage ());
    }
  }

  /**
   * Printed to stderr on both failure paths in enforceLicense, just before the process exits.
   */
  static final String licenseErrorMessage = "Sorry, no License for this platform found";
  /**
   * Set to true before the check runs, so enforceLicense does its work at most once per class
   * load, whatever the outcome.
   */
  private static boolean licenseChecked = false;

  /**
   * The decoded license is laid out as fixed field, then a 20-byte hash, then a 128-byte
   * signature, all counted from the end. Example: 200 bytes gives a fixed field at 0..51, the hash
   * at 52..71 and the signature at 72..199. The method returns false for short input, a hash
   * mismatch or a failed signature. It throws when an algorithm, the provider or the key cannot be
   * used.
   */
  private static final boolean verifyLicenseString (String licenseString) throws NoSuchProviderException,
          SignatureException, InvalidKeyException, NoSuchAlgorithmException

  {
    // for signature verification
    Initializer.getInstance ().setProviders (1);
    // The license arrives as hex text and is turned into raw bytes here before any slicing.
    ByteArray cb = new ByteArray ();
    cb.fromHexString (licenseString);
    byte clicense[] = cb.getArray ();

    // 148 is 20 hash bytes plus 128 signature bytes. Requiring 149 leaves at least one byte of
    // fixed field. A shorter input would give the array below a zero or negative size, so it
    // returns false first.
    if (clicense.length < 149)
    {
      return false;
    }
    byte lsign[] = new byte[128];
    byte lhash[] = new byte[20];
    // The fixed field is everything in front of the trailing 148 bytes.
    byte lfixedField[] = new byte[clicense.length - 148];
    System.arraycopy (clicense, clicense.length - 148, lhash, 0, 20);
    System.arraycopy (clicense, clicense.length - 128, lsign, 0, 128);
    System.arraycopy (clicense, 0, lfixedField, 0, clicense.length - 148);
    // The byte form (toByteArray) of this constant is appended after the fixed field. Both the
    // digest and the signature cover that combined buffer, so changing the constant changes the
    // data every license was made over.
    BigInteger R = new BigInteger ("1552551556678883828818388288382");
    ByteArray barray = new ByteArray (lfixedField);
    barray.append (R.toByteArray ());
    byte larray[] = barray.getArray ();
    MessageDigest my_md5 = null;
    try
    {
      // The lookup names the provider "Entrust", so SHA1 must be reachable under that name at this
      // point. Any failure, including a missing provider, is rethrown as NoSuchAlgorithmException
      // with a fixed message.
      my_md5 = MessageDigest.getInstance ("SHA1", "Entrust");
    }
    catch (Exception e)
    {
      throw new NoSuchAlgorithmException ("Could not find Message Digest algorithm 'SHA1' in provider 'Entrust'");
    }
    // Hashes the fixed field plus the constant bytes; SHA-1 output is 20 bytes, the same length as
    // the embedded hash.
    byte[] digestValue = my_md5.digest (larray);
    ByteArray pksbarray = new ByteArray (lhash);

    // A mismatch with the embedded hash rejects the license before any signature work is done.
    if (!pksbarray.isEqual (new ByteArray (digestValue)))
    {
      return false;
    }
    // build the license verification public key
    ByteArray pb = new ByteArray ();
    // DER-encoded RSA public key
    pb.fromHexString ("30819f300d06092a864886f70d010101050003818d0030818902818100a89d01bb7ec5f9074ab398bdc0572ab8f84fe9cc81f15a0d4d9a7d0cd0c541652a2115ef855f7ff6ad38af189e5e492f4b322afd1d93351906eeb5e5501abdf2d500246b9ac1ce82a73f6da2a0e18394ca52dc3fefe559d8c62b65d32c18d71f939323f41dc406d393c62476d4e0628c7c4e801cdab6615aeff0a0e8425fff990203010001");
    // The hex blob above is decoded and parsed as an RSA public key. It is the only key this check
    // accepts.
    byte key_blob[] = pb.getArray ();
    RSAPublicKey pubkey = new RSAPublicKey (key_blob);

    // for signature verification
    Signature sig = Signature.getInstance ("SHA/RSA", "Entrust");
    // The signed data is the combined buffer followed by the embedded hash, in that order.
    // Reordering the two update calls changes the bytes being verified.
    sig.initVerify (pubkey);
    sig.update (larray);
    sig.update (lhash);
    // The last 128 bytes of the license must verify under the fixed key for the license to pass.
    if (!sig.verify (lsign))
    {
      return false;
    }
    return true;
  }

  // this performs the actual license check
  // if no license is available, the system exits with code 0
  static final void enforceLicense ()
  {
    // Any call after the first returns at once; see licenseChecked.
    if (licenseChecked)
      return;

    licenseChecked = true;
    // If the property is missing, "UNIX" is used. It matches neither name below, so no check is
    // done.
    String osName = System.getProperty ("os.name", "UNIX");

    // the license check is only enforced on z/OS and OS/390
    if (osName.equalsIgnoreCase ("OS/390") || osName.equalsIgnoreCase ("Z/OS"))
    {
      try
      {
        // load the installed license
        license l = (license) Class.forName ("com.solrator.toolkit.security.provider.licenseImpl").newInstance ();
        // The license text comes from an implementation class loaded by name and cast to license.
        // If that class is absent, the catch below handles it.
        if (!verifyLicenseString (l.getLicenseString ()))
        {
          System.err.println (licenseErrorMessage);
          // Ends the whole JVM with status 0, the same code as a normal exit.
          System.exit (0);
        }
      }
      catch (Exception e)
      {
        // Every exception is treated the same way: class loading, the cast, hex decoding, a
        // missing algorithm or a bad key all lead to the same message and exit.
        System.err.println (licenseErrorMessage);
        System.exit (0);
      }
    }
  }

  public Entrust ()
  {
    // Provider name, version number and info string. The name is what verifyLicenseString and
    // getDefaultSecureRandomInstance pass to getInstance.
    super ("Entrust", 7.0, "Entrust Security Provider v7.0");
    // referencing X509Certificate fails if the runtime is not Java 2
    try
    {
      // Creating the array forces X509Certificate to be resolved. If it cannot be, the
      // NoClassDefFoundError is rethrown with the toolkit version and the Java 2 requirement.
      X509Certificate certs[] = new X509Certificate[1];

    }
    catch (NoClassDefFoundError err)
    {
      throw new NoClassDefFoundError ((err.toString () + ": " + Version.VERSION + " requires Java 2"));
    }

    // verify the JCE jar and the integrity of this provider
    JCEVerifier verifier = JCEVerifier.getInstance ();
    // Both verifier calls receive this provider and run before any algorithm entry is added to the
    // table.
    verifier.verifyJCEJar (this);
    verifier.checkIntegrity (this);

    // Message Digest Algorithms
    put ("MessageDigest.MD5", "com.solrator.toolkit.security.crypto.digest.MD5");
    put ("MessageDigest.SHA1", "com.solrator.toolkit.security.crypto.digest.SHA1");
    put ("Alg.Alias.MessageDigest.SHA-1", "SHA1");
    put ("Alg.Alias.MessageDigest.SHA", "SHA1");
    // SHA256/384/512
    put ("MessageDigest.SHA256", "com.solrator.toolkit.security.crypto.digest.SHA256");
    put ("Alg.Alias.MessageDigest.SHA-256", "SHA256");
    put ("MessageDigest.SHA384", "com.solrator.toolkit.security.crypto.digest.SHA384");
    put ("Alg.Alias.MessageDigest.SHA-384", "SHA384");
    put ("MessageDigest.SHA512", "com.solrator.toolkit.security.crypto.digest.SHA512");
    put ("Alg.Alias.MessageDigest.SHA-512", "SHA512");

    put ("MessageDigest.SSL3-SHAMD5", "com.solrator.toolkit.security.crypto.digest.Ssl3ShaMd5");
    put ("MessageDigest.SHA1CAPI", "com.solrator.toolkit.security.crypto.digest.Sha1Capi");
    put ("MessageDigest.MD5CAPI", "com.solrator.toolkit.security.crypto.digest.Md5Capi");
    put ("MessageDigest.SSL3-SHAMD5CAPI", "com.solrator.toolkit.security.crypto.digest.Ssl3ShaMd5Capi");

    // Digital Signature Algorithms
    put ("Signature.DSA", "com.solrator.toolkit.security.provider.EntrustDSA");
    put ("Alg.Alias.Signature.DSS", "DSA");
    put ("Alg.Alias.Signature.SHA/DSA", "DSA");
    put ("Alg.Alias.Signature.SHA-1/DSA", "DSA");
    put ("Alg.Alias.Signature.SHAwithDSA", "DSA");
    put ("Alg.Alias.Signature.SHA1withDSA", "DSA");
    put ("Alg.Alias.Signature.1.3.14.3.2.13", "DSA");
    put ("Alg.Alias.Signature.1.3.14.3.2.27", "DSA");
    put ("Alg.Alias.Signature.1.3.14.3.2.29", "DSA");
    put ("Alg.Alias.Signature.1.2.840.10040.4.3", "DSA");

    // raw DSA
    put ("Signature.EntrustRawDSA", "com.solrator.toolkit.security.provider.EntrustDSA$Raw");
    put ("Alg.Alias.Signature.RawDSA", "EntrustRawDSA");

    // SHA/RSA is the exact name verifyLicenseString requests. Renaming this entry would make the
    // license check throw.
    put ("Signature.SHA/RSA", "com.solrator.toolkit.security.crypto.signature.Sha1RsaSignature");
    put ("Alg.Alias.Signature.SHA-1/RSA", "SHA/RSA");
    put ("Alg.Alias.Signature.SHAWithRSA", "SHA/RSA");
    put ("Alg.Alias.Signature.SHA1WithRSA", "SHA/RSA");
    put ("Alg.Alias.Signature.SHAwithRSA", "SHA/RSA");
    put ("Alg.Alias.Signature.SHA1withRSA", "SHA/RSA");
    put ("Alg.Alias.Signature.1.2.840.113549.1.1.5", "SHA/RSA");
    // This alias key was already put for DSA above. Provider is a Hashtable, so this later put
    // replaces that value and the OID resolves to SHA/RSA.
    put ("Alg.Alias.Signature.1.3.14.3.2.29", "SHA/RSA");

    // SHA256/384/512
    put ("Signature.SHA256/RSA", "com.solrator.toolkit.security.crypto.signature.Sha256RsaSignature");
    put ("Alg.Alias.Signature.sha256WithRSAEncryption", "SHA256/RSA");
    put ("Alg.Alias.Signature.1.2.840.113549.1.1.11", "SHA256/RSA");
    put ("Signature.SHA384/RSA", "com.solrator.toolkit.security.crypto.signature.Sha384RsaSignature");
    put ("Alg.Alias.Signature.sha384WithRSAEncryption", "SHA384/RSA");
    put ("Alg.Alias.Signature.1.2.840.113549.1.1.12", "SHA384/RSA");
    put ("Signature.SHA512/RSA", "com.solrator.toolkit.security.crypto.signature.Sha512RsaSignature");
    put ("Alg.Alias.Signature.sha512WithRSAEncryption", "SHA512/RSA");
    put ("Alg.Alias.Signature.1.2.840.113549.1.1.13", "SHA512/RSA");

    put ("Signature.MD5/RSA", "com.solrator.toolkit.security.crypto.signature.Md5RsaSignature");
    put ("Alg.Alias.Signature.MD5WithRSA", "MD5/RSA");
    put ("Alg.Alias.Signature.1.2.840.113549.1.1.4", "MD5/RSA");
    put ("Alg.Alias.Signature.MD5withRSA", "MD5/RSA");

    put ("Signature.MD2/RSA", "com.solrator.toolkit.security.crypto.signature.Md2RsaSignature");
    put ("Alg.Alias.Signature.MD2WithRSA", "MD2/RSA");
    put ("Alg.Alias.Signature.MD2withRSA", "MD2/RSA");
    put ("Alg.Alias.Signature.1.2.840.113549.1.1.2", "MD2/RSA");

    // non-standard algorithms for use by SSL clients and servers
    put ("Signature.SSL/RSA", "com.solrator.toolkit.security.crypto.signature.SslRsaSignature");
    put ("Signature.RAWSSL/RSA", "com.solrator.toolkit.security.crypto.signature.RawSslRsaSignature");

    put ("Signature.ECDSA", "com.solrator.toolkit.security.provider.EntrustECDSA");
    put ("Alg.Alias.Signature.SHA/ECDSA", "ECDSA");
    put ("Alg.Alias.Signature.SHA-1/ECDSA", "ECDSA");
    put ("Alg.Alias.Signature.ECDSS", "ECDSA");
    put ("Alg.Alias.Signature.SHAwithECDSA", "ECDSA");
    put ("Alg.Alias.Signature.SHA1withECDSA", "ECDSA");
    put ("Alg.Alias.Signature.1.2.840.10045.4.1", "ECDSA");

    put ("Signature.EntrustRawECDSA", "com.solrator.toolkit.security.provider.EntrustRawECDSA");
    put ("Alg.Alias.Signature.RawECDSA", "EntrustRawECDSA");

    // symmetric ciphers and related algorithms
    put ("Cipher.AES", "iaik.security.cipher.Rijndael");
    put ("Alg.Alias.Cipher.Rijndael", "AES");

    put ("Cipher.CAST128", "iaik.security.cipher.CAST128");
    put ("Alg.Alias.Cipher.CAST5", "CAST128");
    put ("Alg.Alias.Cipher.CAST", "CAST128");
    put ("Cipher.Cast3", "com.solrator.toolkit.security.crypto.cipher.Cast3");
    put ("Alg.Alias.Cipher.CAST3", "Cast3");

    put ("Cipher.DES", "iaik.security.cipher.DES");
    put ("Alg.Alias.Cipher.DES-CBC", "DES");

    put ("Cipher.DESede", "iaik.security.cipher.TripleDES");
    put ("Alg.Alias.Cipher.3DES", "DESede");
    put ("Alg.Alias.Cipher.DES-EDE3", "DESede");
    put ("Alg.Alias.Cipher.DES-EDE3-CBC", "DESede");
    put ("Alg.Alias.Cipher.TripleDES", "DESede");

    put ("Cipher.IDEA", "iaik.security.cipher.IDEA");

    put ("Cipher.PbeWithMD5AndDES_CBC", "iaik.security.cipher.PbeWithMD5AndDES_CBC");
    put ("Alg.Alias.Cipher.PBEWithMD5AndDES", "PbeWithMD5AndDES_CBC");

    put ("Cipher.PbeWithSHAAnd3_KeyTripleDES_CBC", "iaik.security.cipher.PbeWithSHAAnd3_KeyTripleDES_CBC");

    put ("Cipher.PbeWithSHAAnd40BitRC2_CBC", "iaik.security.cipher.PbeWithSHAAnd40BitRC2_CBC");

    put ("Cipher.RC2", "iaik.security.cipher.RC2");
    put ("Alg.Alias.Cipher.RC2-CBC", "RC2");

    put ("Cipher.RC4", "iaik.security.cipher.RC4");

    put ("Cipher.Rijndael-256", "iaik.security.cipher.Rijndael256");

    // RSA PKCS1 padding types
    put ("Cipher.RSA", "com.solrator.toolkit.security.provider.RSA");
    put ("Alg.Alias.Cipher.RSA/ECB/PKCS1Padding", "RSA");
    put ("Alg.Alias.Cipher.RSA//PKCS1Padding", "RSA");
    put ("Alg.Alias.Cipher.RSA/ECB", "RSA");

    // Block types 1, 2 and OAEP each map to their own nested RSA class, with a
    // PKCS1Padding-suffixed alias each.
    put ("Cipher.RSA/1", "com.solrator.toolkit.security.provider.RSA$PaddingBlockType1");
    put ("Alg.Alias.Cipher.RSA/1/PKCS1Padding", "RSA/1");

    put ("Cipher.RSA/2", "com.solrator.toolkit.security.provider.RSA$PaddingBlockType2");
    put ("Alg.Alias.Cipher.RSA/2/PKCS1Padding", "RSA/2");

    put ("Cipher.RSA/OAEP", "com.solrator.toolkit.security.provider.RSA$PaddingBlockTypeOAEP");
    put ("Alg.Alias.Cipher.RSA/OAEP/PKCS1Padding", "RSA/OAEP");

    // Alias keys are scoped by service type. "Mac.CAST128" can therefore name CAST128Mac while
    // "Cipher.CAST128" stays a cipher.
    put ("Mac.CAST128Mac", "com.solrator.toolkit.security.crypto.mac.CAST128Mac");
    put ("Alg.Alias.Mac.CAST128-MAC", "CAST128Mac");
    put ("Alg.Alias.Mac.CAST128", "CAST128Mac");
    put ("Alg.Alias.Mac.CAST5Mac", "CAST128Mac");
    put ("Alg.Alias.Mac.CAST5-MAC", "CAST128Mac");
    put ("Alg.Alias.Mac.CAST5", "CAST128Mac");
    put ("Alg.Alias.Mac.CASTMac", "CAST128Mac");
    put ("Alg.Alias.Mac.CAST-MAC", "CAST128Mac");
    put ("Alg.Alias.Mac.CAST", "CAST128Mac");
    put ("Mac.DESMac", "com.solrator.toolkit.security.crypto.mac.DESMac");
    put ("Alg.Alias.Mac.DES-MAC", "DESMac");
    put ("Alg.Alias.Mac.DES", "DESMac");
    put ("Mac.DESedeMac", "com.solrator.toolkit.security.crypto.mac.TripleDESMac");
    put ("Alg.Alias.Mac.DESede-MAC", "DESedeMac");
    put ("Alg.Alias.Mac.DESede", "DESedeMac");
    put ("Alg.Alias.Mac.3DESMac", "DESedeMac");
    put ("Alg.Alias.Mac.3DES-MAC", "DESedeMac");
    put ("Alg.Alias.Mac.3DES", "DESedeMac");
    put ("Alg.Alias.Mac.TripleDESMac", "DESedeMac");
    put ("Alg.Alias.Mac.TripleDES-MAC", "DESedeMac");
    put ("Alg.Alias.Mac.TripleDES", "DESedeMac");
    put ("Mac.IDEAMac", "com.solrator.toolkit.security.crypto.mac.IDEAMac");
    put ("Alg.Alias.Mac.IDEA-MAC", "IDEAMac");
    put ("Alg.Alias.Mac.IDEA", "IDEAMac");
    put ("Mac.HMAC/MD5", "iaik.security.mac.HMacMd5");
    put ("Alg.Alias.Mac.HmacMD5", "HMAC/MD5");
    put ("Mac.HMAC/SHA", "iaik.security.mac.HMacSha");
    put ("Alg.Alias.Mac.HmacSHA1", "HMAC/SHA");

    // PRNG
    put ("SecureRandom.FIPS186_2usingSHA1", "com.solrator.toolkit.security.crypto.random.FIPS186_2usingSHA1");
    put ("Alg.Alias.SecureRandom.FIPS186_2", "FIPS186_2usingSHA1");

    put ("SecureRandom.X9_31using3DES", "com.solrator.toolkit.security.crypto.random.X9_31using3DES");
    put ("Alg.Alias.SecureRandom.X9_31", "X9_31using3DES");
    put ("Alg.Alias.SecureRandom.X917", "X9_31using3DES");

    put ("SecureRandom.X9_31usingAES256", "com.solrator.toolkit.security.crypto.random.X9_31usingAES256");
    put ("Alg.Alias.SecureRandom.X9_31usingAES", "X9_31usingAES256");
    put ("Alg.Alias.SecureRandom.ANSI", "X9_31usingAES256");

    // key agreement
    put ("KeyAgreement.SPEKE", "com.solrator.toolkit.roaming.speke.SPEKEKeyAgreement");

    // secret key generators
    put ("KeyGenerator.AES", "iaik.security.cipher.AESKeyGenerator");

    // The CAST5 and CAST aliases point to the CAST128 key generator, matching the cipher aliases.
    put ("KeyGenerator.CAST128", "iaik.security.cipher.CAST128KeyGenerator");
    put ("Alg.Alias.KeyGenerator.CAST5", "CAST128");
    put ("Alg.Alias.KeyGenerator.CAST", "CAST128");
    put ("KeyGenerator.Cast3", "com.solrator.toolkit.security.crypto.cipher.Cast3KeyGenerator");
    put ("Alg.Alias.KeyGenerator.CAST3", "Cast3");
    put ("KeyGenerator.DES", "iaik.security.cipher.DESKeyGenerator");
    put ("KeyGenerator.DESede", "iaik.security.cipher.TripleDESKeyGenerator");
    put ("Alg.Alias.KeyGenerator.3DES", "DESede");
    put ("Alg.Alias.KeyGenerator.TripleDES", "DESede");
    put ("KeyGenerator.IDEA", "iaik.security.cipher.IDEAKeyGenerator");
    put ("KeyGenerator.RC2", "iaik.security.cipher.RC2KeyGenerator");
    put ("KeyGenerator.RC4", "iaik.security.cipher.RC4KeyGenerator");
    put ("KeyGenerator.Rijndael", "iaik.security.cipher.RijndaelKeyGenerator");
    // Rijndael-256 has its own Cipher entry, but its key generator is the plain Rijndael one,
    // through this alias.
    put ("Alg.Alias.KeyGenerator.Rijndael-256", "Rijndael");

    // public key generators
    put ("KeyPairGenerator.RSA", "com.solrator.toolkit.security.provider.RSAKeyPairGenerator");
    put ("KeyPairGenerator.DSA", "iaik.security.dsa.DSAKeyPairGenerator");
    // The OID aliases let a key pair generator be requested by algorithm identifier rather than by
    // name.
    put ("Alg.Alias.KeyPairGenerator.1.2.840.10040.4.1", "DSA");
    put ("Alg.Alias.KeyPairGenerator.1.3.14.3.2.12", "DSA");
    put ("KeyPairGenerator.ECDSA", "com.solrator.toolkit.security.provider.ECDSAKeyPairGenerator");
    put ("KeyPairGenerator.SPEKE", "com.solrator.toolkit.roaming.speke.SPEKEKeyPairGenerator");

    // public key factories
    put ("KeyFactory.RSA", "iaik.security.rsa.RSAKeyFactory");
    put ("KeyFactory.DSA", "iaik.security.dsa.DSAKeyFactory");
    put ("Alg.Alias.KeyFactory.1.3.14.3.2.12", "DSA");
    put ("Alg.Alias.KeyFactory.1.2.840.10040.4.1", "DSA");
    put ("KeyFactory.ECDSA", "com.solrator.toolkit.security.provider.ECDSAKeyFactory");
    put ("Alg.Alias.KeyFactory.1.2.840.10045.2.1", "ECDSA");

    // algorithm parameters for secret key classes
    put ("AlgorithmParameters.AES", "iaik.security.cipher.IvParameters");
    put ("Alg.Alias.AlgorithmParameters.Rijndael", "AES");
    put ("AlgorithmParameters.CAST128", "iaik.security.cipher.CAST128Parameters");
    put ("Alg.Alias.AlgorithmParameters.CAST5", "CAST128");
    put ("Alg.Alias.AlgorithmParameters.Cast5", "CAST128");
    put ("Alg.Alias.AlgorithmParameters.CAST", "CAST128");
    put ("AlgorithmParameters.Cast3", "com.solrator.toolkit.security.crypto.cipher.Cast3Parameters");
    put ("Alg.Alias.AlgorithmParameters.CAST3", "Cast3");
    put ("AlgorithmParameters.DES", "iaik.security.cipher.IvParameters");
    put ("AlgorithmParameters.DESede", "iaik.security.cipher.IvParameters");
    put ("Alg.Alias.AlgorithmParameters.3DES", "DESede");
    put ("Alg.Alias.AlgorithmParameters.TripleDES", "DESede");
    put ("AlgorithmParameters.IDEA", "com.solrator.toolkit.security.provider.IDEAParameters");
    put ("AlgorithmParameters.RC2", "iaik.security.cipher.RC2Parameters");
    put ("AlgorithmParameters.Rijndael-256", "iaik.security.cipher.IvParameters");

    // add store object
    put ("KeyStore.Entrust", "com.solrator.toolkit.credentials.EntrustKeyStoreSpi");

    // register classes

    Util.loadClass ("iaik.asn1.ASN1", true);
    // These iaik classes are loaded before any X509Extensions.register call below.
    Util.loadClass ("iaik.asn1.structures.AlgorithmID", true);
    Util.loadClass ("iaik.x509.X509Extensions", true);
    // Each call maps an extension OID to its class. The cached static field is used when set;
    // otherwise classForNameOrThrow fills it. A missing class ends the constructor with
    // NoClassDefFoundError after all algorithm entries are already in the table.
    X509Extensions.register (CertificateIssuer.oid, certificateIssuerClass == null ? certificateIssuerClass = classForNameOrThrow ("com.solrator.toolkit.x509.extensions.CertificateIssuer") : certificateIssuerClass);
    X509Extensions.register (HoldInstructionCode.oid, holdInstructionCodeClass == null ? holdInstructionCodeClass = classForNameOrThrow ("com.solrator.toolkit.x509.extensions.HoldInstructionCode") : holdInstructionCodeClass);
    X509Extensions.register (InvalidityDate.oid, invalidityDateClass == null ? invalidityDateClass = classForNameOrThrow ("com.solrator.toolkit.x509.extensions.InvalidityDate") : invalidityDateClass);
    // This extension class comes from the iaik package rather than the toolkit's own package.
    // OldIssuingDistributionPoint is registered under its own OID further down.
    X509Extensions.register (IssuingDistributionPoint.oid, issuingDistributionPointClass == null ? issuingDistributionPointClass = classForNameOrThrow ("iaik.x509.extensions.IssuingDistributionPoint") : issuingDistributionPointClass);
    X509Extensions.register (EntrustVersInfo.oid, entrustVersInfoClass == null ? entrustVersInfoClass = classForNameOrThrow ("com.solrator.toolkit.x509.extensions.EntrustVersInfo") : entrustVersInfoClass);
    X509Extensions.register (KeyAttributes.oid, keyAttributesClass == null ? keyAttributesClass = classForNameOrThrow ("com.solrator.toolkit.x509.extensions.KeyAttributes") : keyAttributesClass);
    X509Extensions.register (OldAuthorityKeyIdentifier.oid, oldAuthorityKeyIdentifierClass == null ? oldAuthorityKeyIdentifierClass = classForNameOrThrow ("com.solrator.toolkit.x509.extensions.OldAuthorityKeyIdentifier") : oldAuthorityKeyIdentifierClass);
    X509Extensions.register (OldBasicConstraints.oid, oldBasicConstraintsClass == null ? oldBasicConstraintsClass = classForNameOrThrow ("com.solrator.toolkit.x509.extensions.OldBasicConstraints") : oldBasicConstraintsClass);
    X509Extensions.register (OldCRLDistributionPoints.oid, oldCrlDistributionPointsClass == null ? oldCrlDistributionPointsClass = classForNameOrThrow ("com.solrator.toolkit.x509.extensions.OldCRLDistributionPoints") : oldCrlDistributionPointsClass);
    X509Extensions.register (OldIssuingDistributionPoint.oid, oldIssuingDistributionPointClass == null ? oldIssuingDistributionPointClass = classForNameOrThrow ("com.solrator.toolkit.x509.extensions.OldIssuingDistributionPoint") : oldIssuingDistributionPointClass);
    X509Extensions.register (PKCS12ExportPermission.oid, pkcs12ExportPermissionClass == null ? pkcs12ExportPermissionClass = classForNameOrThrow ("com.solrator.toolkit.x509.extensions.PKCS12ExportPermission") : pkcs12ExportPermissionClass);
    // InhibitAnyPolicy is the last registration; the constructor ends here.
    X509Extensions.register (InhibitAnyPolicy.oid, inhibitAnyPolicyClass == null ? inhibitAnyPolicyClass = classForNameOrThrow ("com.solrator.toolkit.x509.extensions.InhibitAnyPolicy") : inhibitAnyPolicyClass);
  }

  // returns the default SecureRandom instance; fails if the Entrust CSP is
  // not installed
  public static SecureRandom getDefaultSecureRandomInstance () throws SecurityException
  {
    // This check runs before any generator lookup, so whatever it enforces applies first.
    SecurityEngine.assertCryptoOperationsAllowed ();
    try
    {
      // Uses the provider name rather than this object, so the provider must be registered under
      // "Entrust" for the lookup to succeed.
      return (SecureRandom.getInstance ("FIPS186_2usingSHA1", "Entrust"));
    }
    catch (GeneralSecurityException gse)
    {
      // Any GeneralSecurityException, such as a missing algorithm or provider, becomes an
      // unchecked SecurityException. Only its toString text is carried into the message.
      throw new SecurityException ("The Entrust Cryptographic Service Provider (CSP) is required, but not found; Please ensure that Entrust CSP is installed: " + gse.toString ());
    }
  }

}
