package iaik.security.provider;

import com.solrator.toolkit.security.fips.SecurityEngine;
import com.solrator.toolkit.security.provider.JCEVerifier;
import com.solrator.toolkit.util.Version;

import iaik.security.md.Md5;
import iaik.security.md.Md5Old;
import iaik.utils.ExtendedProvider;

import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Hashtable;

/**
 * This class implements a JCA/JCE compliant provider for the SUN JDK 1.2 or
 * higher. It provides algorithm implementations for symmetric encryption and
 * key wrapping, key agreement, message digest and MAC algorithms, key
 * generation, key factories, algorithm parameters, a key store and
 * certificate factories.
 * 
 * <p>
 * This class must be CONFIGURED as a provider (in the file java.security in
 * $JAVA.HOME/lib/security) or must be INSTALLED by the provider.addAsProvider
 * method to be used. CONFIGURING means to list the full qualified name of this
 * class (iaik.security.provider.IAIK) in the java.security <code>Security</code>
 * file.
 * 
 */
public final class IAIK extends ExtendedProvider
{

    /**
     * The unique instance of this provider.
     */
    private static IAIK instance;

    /**
     * This switch specifies if we should use the old MD5 code or the new one.
     */
    private static boolean useOldMd5 = false;

    /**
     * the name of the provider.
     */
    private static final String providerName = "IAIK Security Provider v" + IAIK.version;

    /**
     * The IAIK Provider Version: 2.61.
     */
    public static final double version = 2.61;

    /**
     * Get an instance of the IAIK MD5 MessageDigest. Depending on the
     * setting of {@link #setUseOldMd5(boolean)}, this is either the old or
     * the new MD5 implementation.
     */
    public static MessageDigest getMd5()
    {
        // The engine check runs before any digest is built. Each call returns a fresh instance,
        // chosen by the switch as it stands at the time of the call.
        SecurityEngine.assertCryptoOperationsAllowed();
        if (useOldMd5) {
        	return new Md5Old();
        }
        
        return new Md5();
    } // getMD5

    /**
     * Tells whether the old MD5 implementation is used by IAIK.
     * 
     * @return true if the old MD5 implementation is used; false otherwise
     */
    public static boolean getUseOldMd5()
    {
        SecurityEngine.assertCryptoOperationsAllowed();
        return useOldMd5;
    } // getUseOldMd5()

    /**
     * Specify if the old MD5 implementation should be used by IAIK.
     * 
     * @param useOldMd5 true: use the old MD5 implementation; false: use the
     *            new MD5 implementation
     */
    public static void setUseOldMd5(boolean useOldMd5)
    {
        // The switch affects every later getMd5 call. The MessageDigest.MD5 entry is different:
        // registerAlgorithms reads the switch once per construction, so only providers constructed
        // after a change reflect it.
        IAIK.useOldMd5 = useOldMd5;
    } // setUseOldMD5

    /**
     * Add IAIK as JDK security provider.
     */
    public static void addAsProvider()
    {
        addAsProvider(false);
    }

    /**
     * Add IAIK as JDK security provider and optionally print Java-version and
     * other information.
     * 
     * @param verbose <code>true</code>&nbsp;&nbsp;&nbsp;if Java version and
     *            other informations shall be shown <code>false</code>&nbsp;&nbsp;if
     *            nothing additional shall be printed out
     */
    public static void addAsProvider(boolean verbose)
    {
        // Position 1 gives this provider the highest preference. If a provider named "IAIK" is
        // already installed, the JDK leaves the list unchanged. Every call constructs a new
        // instance, which replaces the static one.
        Security.insertProviderAt(new IAIK(), 1);

        // Printing happens after the insertion, so the provider list below includes IAIK whenever
        // the insertion took place.
        if (verbose) {
            // print information about the JDK
            System.out.println("adding Provider IAIK...\n");
            // Properties is a Hashtable. An unset key yields null, which is printed as "null".
            Hashtable systemProps = System.getProperties();
            System.out.println("Java version number: " + systemProps.get("java.version"));
            System.out.println("Java compiler: " + systemProps.get("java.compiler"));
            System.out.println("Java vendor-specific string: " + systemProps.get("java.vendor"));
            System.out.println("Java vendor URL: " + systemProps.get("java.vendor.url"));
            System.out.println("Java installation directory: " + systemProps.get("java.home"));
            System.out.println("Java class format version number: " + systemProps.get("java.class.version"));
            System.out.println("Java class path: " + systemProps.get("java.class.path"));
            System.out.println("Operating system name: " + systemProps.get("os.name"));
            System.out.println("Operating system architecture: " + systemProps.get("os.arch"));
            System.out.println("Operating system version: " + systemProps.get("os.version"));
            System.out.println();

            System.out.println("Installed security providers providers:\n");
            Provider[] providers = Security.getProviders();
            for (int i = 0; i < providers.length; i++) {
            	Provider provider = providers[i];
                // The i + 1 numbering matches the 1-based preference positions used by
                // insertProviderAt.
                System.out.println("Provider " + (i + 1) + ": " + provider.getName() + "  version: "
                    + provider.getVersion());
            }
        }
    } // addAsProvider

    /**
     * Instantiates the listed classes.
     */
    public IAIK()
    {
        // "IAIK" is the name callers pass to getInstance-style lookups. The info string carries
        // the same version, for example "IAIK Security Provider v2.61".
        super("IAIK", IAIK.version, providerName);

        // Java 2 classes available?
        try {
            X509Certificate[] t;
            // Allocating the array forces X509Certificate to load. Without Java 2 this throws
            // NoClassDefFoundError, which is rethrown with the version requirement appended.
            t = new X509Certificate[1];
        }catch (NoClassDefFoundError e) {
        	throw new NoClassDefFoundError(e.toString()+": "+Version.VERSION+" requires Java 2");
        }

        // Both verifier checks run before the instance is recorded and before any algorithm is
        // registered. If either throws, no entries are added and the static instance is not set by
        // this construction.
        JCEVerifier verifier = JCEVerifier.getInstance();

        /* Check for JCE/JCA extensions */
        verifier.verifyJCEJar(this);

        /* Check the integrity of this JCE provider */
        verifier.checkIntegrity(this);

        // Every successful pass through the verifier overwrites the static instance, so it holds
        // the most recently constructed provider.
        instance = this;

        // JDK 1.2 classes available?
        try {
            // Loading these two classes by name confirms a JDK 1.2 class library. The
            // ClassNotFoundException is turned into an unchecked exception, so callers of the
            // constructor need no throws clause.
            Class.forName("java.security.spec.KeySpec");
            Class.forName("java.security.GeneralSecurityException");
        }catch (ClassNotFoundException ex) {
            throw new RuntimeException("Unable to find required JDK1.2 classes.");
        }

        // Registration comes last, so a provider that failed any check above never exposes
        // algorithms.
        registerAlgorithms();
    } // IAIK

    /**
     * Gets the unigue instance of IAIK provider.
     * 
     * @return the instance of IAIK provider
     */
    public static IAIK getInstance()
    {
        if (instance == null) {
            // The constructor stores itself in instance, so later calls return this same object
            // instead of building another.
            IAIK p = new IAIK();
            return p;
        }
        return instance;
    }

    /**
     * Adds all algorithm names and corresponding implementation class names.
     */
    private void registerAlgorithms()
    {
        // message digest
        puta("MessageDigest.MD2", "iaik.security.md.Md2");

        // Both calls name the same MessageDigest.MD5 key with opposite flags, so exactly one of
        // them gets true. The flag is the value of useOldMd5 at construction time.
        putc("MessageDigest.MD5", "iaik.security.md.Md5Old", useOldMd5);
        putc("MessageDigest.MD5", "iaik.security.md.Md5", !useOldMd5);

        puta("MessageDigest.SHA-1", "iaik.security.md.SHA");

        // SHA-1 aliases
        puta("Alg.Alias.MessageDigest.SHA", "SHA-1");
        // An alias key has the form "Alg.Alias.<service>.<alias>", and its value must equal a
        // registered standard name of the same service, here "SHA-1". This OID string lets callers
        // request SHA-1 by object identifier.
        puta("Alg.Alias.MessageDigest.1.3.14.3.2.26", "SHA-1");
        puta("Alg.Alias.MessageDigest.SHA1", "SHA-1");

        //// public key
        // Diffie-Hellman
        puta("KeyPairGenerator.DH", "iaik.security.dh.DHKeyPairGenerator");
        puta("Alg.Alias.KeyPairGenerator.DiffieHellman", "DH");
        // ES-Diffie-Hellman
        puta("KeyPairGenerator.ESDH", "iaik.security.dh.ESDHKeyPairGenerator");
        puta("Alg.Alias.KeyPairGenerator.ESDiffieHellman", "ESDH");

        puta("KeyPairGenerator.DSA", "iaik.security.dsa.DSAKeyPairGenerator");
        // Both OID aliases resolve to the DSA key pair generator. The same two OIDs are aliased
        // for KeyFactory.DSA further down.
        puta("Alg.Alias.KeyPairGenerator.1.3.14.3.2.12", "DSA");
        puta("Alg.Alias.KeyPairGenerator.1.2.840.10040.4.1", "DSA");

        //// secret key
        // symmetric encryption
        puta("Cipher.DES", "iaik.security.cipher.DES");
        puta("Cipher.DESede", "iaik.security.cipher.TripleDES");
        // An alias value is the algorithm name, not a class name. Renaming "DESede" requires
        // updating every alias that points to it.
        puta("Alg.Alias.Cipher.3DES", "DESede");
        puta("Alg.Alias.Cipher.TripleDES", "DESede");
        puta("Cipher.IDEA", "iaik.security.cipher.IDEA");
        puta("Cipher.CAST128", "iaik.security.cipher.CAST128");
        puta("Alg.Alias.Cipher.CAST5", "CAST128");
        puta("Alg.Alias.Cipher.CAST", "CAST128");
        puta("Cipher.RC2", "iaik.security.cipher.RC2");
        puta("Cipher.RC4", "iaik.security.cipher.RC4");

        puta("Cipher.Rijndael", "iaik.security.cipher.Rijndael");
        // For Cipher, AES is only an alias of Rijndael. KeyGenerator.AES, however, is registered
        // with its own class.
        puta("Alg.Alias.Cipher.AES", "Rijndael");
        puta("Cipher.Rijndael-256", "iaik.security.cipher.Rijndael256");

        // PBE encryption algorithms
        puta("Cipher.PbeWithMD5AndDES_CBC", "iaik.security.cipher.PbeWithMD5AndDES_CBC");
        puta("Alg.Alias.Cipher.PBEWithMD5AndDES", "PbeWithMD5AndDES_CBC");
        puta("Cipher.PbeWithSHAAnd3_KeyTripleDES_CBC", 
        		"iaik.security.cipher.PbeWithSHAAnd3_KeyTripleDES_CBC");
        puta("Cipher.PbeWithSHAAnd40BitRC2_CBC", 
        		"iaik.security.cipher.PbeWithSHAAnd40BitRC2_CBC");
        
        // key wrapping
        puta("Cipher.DESedeWrapDESede", "iaik.security.cipher.TripleDESKeyWrap");
        puta("Alg.Alias.Cipher.3DESWrap3DES", "DESedeWrapDESede");
        puta("Alg.Alias.Cipher.TripleDESWrapTripleDES", "DESedeWrapDESede");
        puta("Cipher.RC2WrapRC2", "iaik.security.cipher.RC2KeyWrap");
        puta("Cipher.IDEAWrapIDEA", "iaik.security.cipher.IDEAKeyWrap");
        puta("Alg.Alias.Cipher.IdeaWrapIdea", "IDEAWrapIDEA");
        puta("Cipher.CASTWrapCAST", "iaik.security.cipher.CAST128KeyWrap");
        puta("Alg.Alias.Cipher.CAST5WrapCAST5", "CASTWrapCAST");

        // secret key generation
        puta("KeyGenerator.DES", "iaik.security.cipher.DESKeyGenerator");
        puta("KeyGenerator.DESede", "iaik.security.cipher.TripleDESKeyGenerator");
        puta("Alg.Alias.KeyGenerator.3DES", "DESede");
        puta("KeyGenerator.IDEA", "iaik.security.cipher.IDEAKeyGenerator");
        puta("KeyGenerator.CAST128", "iaik.security.cipher.CAST128KeyGenerator");
        puta("Alg.Alias.KeyGenerator.CAST5", "CAST128");
        puta("Alg.Alias.KeyGenerator.CAST", "CAST128");
        puta("KeyGenerator.RC2", "iaik.security.cipher.RC2KeyGenerator");
        puta("KeyGenerator.RC4", "iaik.security.cipher.RC4KeyGenerator");

        puta("KeyGenerator.AES", "iaik.security.cipher.AESKeyGenerator");
        puta("KeyGenerator.Rijndael", "iaik.security.cipher.RijndaelKeyGenerator");
        // Rijndael and Rijndael-256 share one key generator class.
        puta("KeyGenerator.Rijndael-256", "iaik.security.cipher.RijndaelKeyGenerator");

        // PKCS #12 related stuff
        // PKCS #12 key generation
        puta("KeyGenerator.PKCS#12", "iaik.pkcs.pkcs12.SecretKeyGenerator");
        puta("KeyGenerator.PKCS#12-IV", "iaik.pkcs.pkcs12.IvGenerator");
        // MAC key generator
        puta("KeyGenerator.PKCS#12-MAC", "iaik.pkcs.pkcs12.MacKeyGenerator");
        // PBKDF2 key derivation
        puta("KeyGenerator.PBKDF2", "iaik.pkcs.pkcs5.PBKDF2");
        
        //// public key
        // DSA
        puta("KeyFactory.DSA", "iaik.security.dsa.DSAKeyFactory");
        puta("Alg.Alias.KeyFactory.1.3.14.3.2.12", "DSA");
        puta("Alg.Alias.KeyFactory.1.2.840.10040.4.1", "DSA");
        // D-H
        puta("KeyFactory.DH", "iaik.security.dh.DHKeyFactory");
        puta("Alg.Alias.KeyFactory.DiffieHellman", "DH");
        // ES DH
        puta("KeyFactory.ESDH", "iaik.security.dh.ESDHKeyFactory");
        puta("Alg.Alias.KeyFactory.ESDiffieHellman", "ESDH");

        //// secret key
        // general secret key factory creating a SecretKey from a
        // given encoded key
        puta("SecretKeyFactory.DES", "iaik.security.cipher.GeneralKeyFactory");
        // One factory class serves every symmetric algorithm listed here. Adding a cipher needs
        // its own SecretKeyFactory entry pointing to the same class.
        puta("SecretKeyFactory.DESede", "iaik.security.cipher.GeneralKeyFactory");
        puta("Alg.Alias.SecretKeyFactory.3DES", "DESede");
        puta("SecretKeyFactory.IDEA", "iaik.security.cipher.GeneralKeyFactory");
        puta("SecretKeyFactory.CAST128", "iaik.security.cipher.GeneralKeyFactory");
        puta("Alg.Alias.SecretKeyFactory.CAST5", "CAST128");
        puta("Alg.Alias.SecretKeyFactory.CAST", "CAST128");
        puta("SecretKeyFactory.RC2", "iaik.security.cipher.GeneralKeyFactory");
        puta("SecretKeyFactory.RC4", "iaik.security.cipher.GeneralKeyFactory");

        puta("SecretKeyFactory.Rijndael", "iaik.security.cipher.GeneralKeyFactory");
        puta("Alg.Alias.SecretKeyFactory.AES", "Rijndael");
        puta("SecretKeyFactory.Rijndael-256", "iaik.security.cipher.GeneralKeyFactory");

        // PBE
        puta("SecretKeyFactory.PBE", "iaik.pkcs.pkcs5.KeyFactory");
        // PKCS#5 is an alias of the PBE factory. PKCS#12 below is a separate factory, not an
        // alias.
        puta("Alg.Alias.SecretKeyFactory.PKCS#5", "PBE");
        
        puta("SecretKeyFactory.PKCS#12", "iaik.pkcs.pkcs12.KeyFactory");

        // key store
        puta("KeyStore.KeyStore", "iaik.security.keystore.IAIKKeyStore");
        // The key store type is literally "KeyStore". "IAIKKeyStore" is accepted only through this
        // alias.
        puta("Alg.Alias.KeyStore.IAIKKeyStore", "KeyStore");

        // agreement
        // D-H
        puta("KeyAgreement.DH", "iaik.security.dh.DHKeyAgreement");
        puta("Alg.Alias.KeyAgreement.DiffieHellman", "DH");
        // ES-D-H
        puta("KeyAgreement.ESDH", "iaik.security.dh.ESDHKeyAgreement");
        puta("Alg.Alias.KeyAgreement.ESDiffieHellman", "ESDH");

        // parameter generation
        // D-H
        puta("AlgorithmParameterGenerator.DH", "iaik.security.dh.DHParameterGenerator");
        puta("Alg.Alias.AlgorithmParameterGenerator.DiffieHellman", "DH");
        
        // PBE
        puta("AlgorithmParameterGenerator.PBE", "iaik.security.pbe.PBEParameterGenerator");

        // ES-D-H
        puta("AlgorithmParameterGenerator.ESDH", "iaik.security.dh.ESDHParameterGenerator");
        puta("Alg.Alias.AlgorithmParameterGenerator.ESDiffieHellman", "ESDH");

        // algorithm parameters
        // D-H
        puta("AlgorithmParameters.DH", "iaik.security.dh.DHParameters");
        puta("Alg.Alias.AlgorithmParameters.DiffieHellman", "DH");
        // ES-D-H
        puta("AlgorithmParameters.ESDH", "iaik.security.dh.ESDHParameters");
        puta("Alg.Alias.AlgorithmParameters.ESDiffieHellman", "ESDH");
        // ES-D-H Key Establishment Keys
        puta("AlgorithmParameters.ESDHKEK", "iaik.security.dh.ESDHKEKParameters");
        // IV
        puta("AlgorithmParameters.IV", "iaik.security.cipher.IvParameters");
        puta("Alg.Alias.AlgorithmParameters.iv", "IV");

        // PBE
        puta("AlgorithmParameters.PBE", "iaik.security.pbe.PBEParameters");
        
        // Symmetric ciphers' parameters
        puta("AlgorithmParameters.DES", "iaik.security.cipher.IvParameters");
        // DES, DESede and both Rijndael variants all use the generic IV parameters class. IDEA,
        // CAST128 and RC2 each have their own class.
        puta("AlgorithmParameters.DESede", "iaik.security.cipher.IvParameters");
        puta("Alg.Alias.AlgorithmParameters.3DES", "DESede");
        puta("Alg.Alias.AlgorithmParameters.TripleDES", "DESede");

        puta("AlgorithmParameters.IDEA", "com.solrator.toolkit.security.provider.IDEAParameters");

        puta("AlgorithmParameters.CAST128", "iaik.security.cipher.CAST128Parameters");
        puta("Alg.Alias.AlgorithmParameters.CAST5", "CAST128");
        puta("Alg.Alias.AlgorithmParameters.CAST", "CAST128");

        puta("AlgorithmParameters.RC2", "iaik.security.cipher.RC2Parameters");        

        puta("AlgorithmParameters.Rijndael", "iaik.security.cipher.IvParameters");    
        puta("Alg.Alias.AlgorithmParameters.AES", "Rijndael");
        puta("AlgorithmParameters.Rijndael-256", "iaik.security.cipher.IvParameters");

        // Symmetric key wrap ciphers' parameters
        puta("Alg.Alias.AlgorithmParameters.RC2KeyWrap", "RC2Wrap");
        puta("AlgorithmParameters.RC2Wrap", "iaik.security.cipher.RC2WrapParameters");
        puta("Alg.Alias.AlgorithmParameters.RC2KeyWrap", "RC2Wrap");
        puta("Alg.Alias.AlgorithmParameters.RC2WrapRC2", "RC2Wrap");
        
        // Every CAST and CAST5 wrap alias below resolves to this single CAST128Wrap entry.
        puta("AlgorithmParameters.CAST128Wrap", "iaik.security.cipher.CAST128WrapParameters");
        puta("Alg.Alias.AlgorithmParameters.CAST128KeyWrap", "CAST128Wrap");
        puta("Alg.Alias.AlgorithmParameters.CAST128WrapCAST128", "CAST128Wrap");

        puta("Alg.Alias.AlgorithmParameters.CASTWrap", "CAST128Wrap");
        puta("Alg.Alias.AlgorithmParameters.CASTKeyWrap", "CAST128Wrap");
        puta("Alg.Alias.AlgorithmParameters.CASTWrapCAST", "CAST128Wrap");
        puta("Alg.Alias.AlgorithmParameters.CAST5Wrap", "CAST128Wrap");
        puta("Alg.Alias.AlgorithmParameters.CAST5KeyWrap", "CAST128Wrap");
        puta("Alg.Alias.AlgorithmParameters.CAST5WrapCAST5", "CAST128Wrap");
        
        // message authentication code
        puta("Mac.HMAC/MD5", "iaik.security.mac.HMacMd5");
        // The JDK-style names HmacMD5 and HmacSHA1 reach the "HMAC/..." entries only through these
        // aliases.
        puta("Alg.Alias.Mac.HmacMD5", "HMAC/MD5");
        puta("Mac.HMAC/SHA", "iaik.security.mac.HMacSha");
        puta("Alg.Alias.Mac.HmacSHA1", "HMAC/SHA");

        // certificates
        puta("CertificateFactory.X.509", "iaik.x509.CertificateFactory");

        // qualified certificates
        puta("CertificateFactory.Qualified", "iaik.x509.qualified.QualifiedCertificateFactory");
    } // registerAlgorithms

}
