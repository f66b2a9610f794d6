package com.solrator.toolkit.security.provider;

import com.solrator.toolkit.security.fips.SecurityEngine;
import com.solrator.toolkit.util.ByteArray;

import iaik.utils.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

// instance implementation of verifier interface.
public final class JCEVerifierImpl extends JCEVerifier {

	// instance members
	private final X509Certificate[] trustedRoots;
	/**
	 * The array is sized from entrustCertHex, which is already set when the instance is built.
	 * Only element 0 is filled and used.
	 */
	private final X509Certificate[] signerCerts =  new X509Certificate[entrustCertHex.length];

	// static data
	private static boolean verified = false;
	/**
	 * Both flags are static, so a check that passed once on any instance is skipped for later
	 * instances. Each flag is set only at the end of a successful run, so a failed check is
	 * attempted again on the next call.
	 */
	private static boolean integrityChecked = false;

	// hex-encoded code-signer certificate used to verify the toolkit jars
	private static final String[] entrustCertHex = {
		"308203b13082036fa00302010202020109300b06072a8648ce3804030500308190310b3009060355040613025553310b3009060355040813024341311230100603550407130950616c6f20416c746f311d301b060355040a131453756e204d6963726f73797374656d7320496e6331233021060355040b131a4a61766120536f66747761726520436f6465205369676e696e67311c301a060355040313134a434520436f6465205369676e696e67204341301e170d3031313131323133353731345a170d3036313131363133353731345a3056311d301b060355040a131453756e204d6963726f73797374656d7320496e6331233021060355040b131a4a61766120536f66747761726520436f6465205369676e696e673110300e06035504031307456e7472757374308201b83082012c06072a8648ce3804013082011f02818100fd7f53811d75122952df4a9c2eece4e7f611b7523cef4400c31e3f80b6512669455d402251fb593d8d58fabfc5f5ba30f6cb9b556cd7813b801d346ff26660b76b9950a5a49f9fe8047b1022c24fbba9d7feb7c61bf83b57e7c6a8a6150f04fb83f6d3c51ec3023554135a169132f675f3ae2b61d72aeff22203199dd14801c70215009760508f15230bccb292b982a2eb840bf0581cf502818100f7e1a085d69b3ddecbbcab5c36b857b97994afbbfa3aea82f9574c0b3d0782675159578ebad4594fe67107108180b449167123e84c281613b7cf09328cc8a6e13c167a8b547c8d28e0a3ae1e2bb3a675916ea37f0bfa213562f1fb627a01243bcca4f1bea8519089a883dfe15ae59f06928b665e807b552564014c3bfecf492a0381850002818100975a94a3ce6fd0a28cc9538b922c7bc739b34c7f5a00cdebbc08d25866604a8d9dc5e594c2d61edc614c3dc9496474567242af495cfc540b81f3dc1cd0be4cf8f37f5369ebe2f6290fca5e5153e326726c0469adf9abf89ce58b3f4fd29d73fdfb28b15b2c5533805318b99053c5cfab7deafc5f22b130dd2c89ca966bd2a13aa3818f30818c301106096086480186f8420101040403020410300e0603551d0f0101ff0404030205e0301d0603551d0e04160414e3b74e46fd0a6f7b90d0e2e0b3642ea74f689309301f0603551d2304183016801465e2f486c9d34ef0914e58a26af5d8785a9ac1a630270603551d110420301e811c426c616b652e5375746865726c616e6440656e74727573742e636f6d300b06072a8648ce3804030500032f00302c02140e9d30b9ac3229577129dd67376b79804ad3224b02147eaa9b729200e92a9d681e34057b50685efe1084"
	};

	// hex-encoded trusted root certificates for verifying the JCE framework
	private static final String[] trustedRootHex ={
		"308203c03082037ea003020102020101300b06072a8648ce3804030500308190310b3009060355040613025553310b3009060355040813024341311230100603550407130950616c6f20416c746f311d301b060355040a131453756e204d6963726f73797374656d7320496e6331233021060355040b131a4a61766120536f66747761726520436f6465205369676e696e67311c301a060355040313134a434520436f6465205369676e696e67204341301e170d3030303431323037303030305a170d3036303431323037303030305a308190310b3009060355040613025553310b3009060355040813024341311230100603550407130950616c6f20416c746f311d301b060355040a131453756e204d6963726f73797374656d7320496e6331233021060355040b131a4a61766120536f66747761726520436f6465205369676e696e67311c301a060355040313134a434520436f6465205369676e696e67204341308201b73082012c06072a8648ce3804013082011f02818100ebaf37041eca511e695db0f28ff6b5491fc6a49905d729bf74b76af519d81ee41bf80a019a98ff70abe24a56866c53b3fce1c8818c31f0c4f3b08be67006ecf76968db834c7229892936175c3b4a07a020022a4697511d70c808180bce0c6e9b76f705e3e7fbd36179e1609a248d0695833c5120e130cf385782a61a720dced3021500842545e1bab9a962ab79e85b30b8896b1bff7b7502818100abc9747b74efee42b56a534d3bdd90067268910f0ba429762e553bd5ae4d655c7e2a3a04a667a6d071aaa5d7b7e2c1720da4d1aa1e92544c200009a2b00941193300b2c35cae42f8b18bca7c96d8107f37445baacc78c8d77276376b4099a85566faa8031e8b4a110269cb4cb825061ca077d2c9acd23de90a10fa7670b7fbdc038184000281802d09985cacb89cc7997eee20192a3490f9d7ababaedd6b72950d66f8ef278f44b2ed2844c7feafb0a6276f006745825b07a856563bd22951615e6939d72e747712cf194af52dc8cb7261c44e6ffa47433f14bbfabc186628c2d9668b7a2d2fc260924b14fe583e217f6862be6c4849f9a04b5e859d1910f91545511b71d4f70ba3663064301106096086480186f8420101040403020007300f0603551d130101ff040530030101ff301f0603551d2304183016801465e2f486c9d34ef0914e58a26af5d8785a9ac1a6301d0603551d0e0416041465e2f486c9d34ef0914e58a26af5d8785a9ac1a6300b06072a8648ce3804030500032f00302c0214249f02c3fb31d5913bf97e566f96df640a0498b402146e7984a7ee68a302723163db43ab08ec4def163a",
		"308203c03082037ea003020102020110300b06072a8648ce3804030500308190310b3009060355040613025553310b3009060355040813024341311230100603550407130950616c6f20416c746f311d301b060355040a131453756e204d6963726f73797374656d7320496e6331233021060355040b131a4a61766120536f66747761726520436f6465205369676e696e67311c301a060355040313134a434520436f6465205369676e696e67204341301e170d3031303432353037303030305a170d3230303432353037303030305a308190310b3009060355040613025553310b3009060355040813024341311230100603550407130950616c6f20416c746f311d301b060355040a131453756e204d6963726f73797374656d7320496e6331233021060355040b131a4a61766120536f66747761726520436f6465205369676e696e67311c301a060355040313134a434520436f6465205369676e696e67204341308201b73082012c06072a8648ce3804013082011f02818100ebaf37041eca511e695db0f28ff6b5491fc6a49905d729bf74b76af519d81ee41bf80a019a98ff70abe24a56866c53b3fce1c8818c31f0c4f3b08be67006ecf76968db834c7229892936175c3b4a07a020022a4697511d70c808180bce0c6e9b76f705e3e7fbd36179e1609a248d0695833c5120e130cf385782a61a720dced3021500842545e1bab9a962ab79e85b30b8896b1bff7b7502818100abc9747b74efee42b56a534d3bdd90067268910f0ba429762e553bd5ae4d655c7e2a3a04a667a6d071aaa5d7b7e2c1720da4d1aa1e92544c200009a2b00941193300b2c35cae42f8b18bca7c96d8107f37445baacc78c8d77276376b4099a85566faa8031e8b4a110269cb4cb825061ca077d2c9acd23de90a10fa7670b7fbdc038184000281802d09985cacb89cc7997eee20192a3490f9d7ababaedd6b72950d66f8ef278f44b2ed2844c7feafb0a6276f006745825b07a856563bd22951615e6939d72e747712cf194af52dc8cb7261c44e6ffa47433f14bbfabc186628c2d9668b7a2d2fc260924b14fe583e217f6862be6c4849f9a04b5e859d1910f91545511b71d4f70ba3663064301106096086480186f8420101040403020007300f0603551d130101ff040530030101ff301f0603551d2304183016801465e2f486c9d34ef0914e58a26af5d8785a9ac1a6301d0603551d0e0416041465e2f486c9d34ef0914e58a26af5d8785a9ac1a6300b06072a8648ce3804030500032f00302c02142af7cf3c975df978b608d741b4d90d454ce4b49c021445cd75690e21fa1dd6b329b2e9f7331d33fdfc49",
		"30820337308202f5a00302010202043925b99b300b06072a8648ce38040305003060310b300906035504061302555331183016060355040a130f49424d20436f72706f726174696f6e31193017060355040b131049424d20436f6465205369676e696e67311c301a060355040313134a434520436f6465205369676e696e67204341301e170d3030303531393231353931395a170d3036303531383231353931395a3069310b300906035504061302555331183016060355040a130f49424d20436f72706f726174696f6e31193017060355040b131049424d20436f6465205369676e696e67312530230603550403131c4a434520436f6465205369676e696e67202d204672616d65776f726b308201b83082012c06072a8648ce3804013082011f02818100fd7f53811d75122952df4a9c2eece4e7f611b7523cef4400c31e3f80b6512669455d402251fb593d8d58fabfc5f5ba30f6cb9b556cd7813b801d346ff26660b76b9950a5a49f9fe8047b1022c24fbba9d7feb7c61bf83b57e7c6a8a6150f04fb83f6d3c51ec3023554135a169132f675f3ae2b61d72aeff22203199dd14801c70215009760508f15230bccb292b982a2eb840bf0581cf502818100f7e1a085d69b3ddecbbcab5c36b857b97994afbbfa3aea82f9574c0b3d0782675159578ebad4594fe67107108180b449167123e84c281613b7cf09328cc8a6e13c167a8b547c8d28e0a3ae1e2bb3a675916ea37f0bfa213562f1fb627a01243bcca4f1bea8519089a883dfe15ae59f06928b665e807b552564014c3bfecf492a0381850002818100900d213784c3601f6e2cb48c576c7165c2b11ff1327452b4aec37c2b6f5edf6d4ec5cd1581ff2a9eebb8763c7d3d85ce9292008562d3e0126c5140d826e24b81803b02a515b0a685e87a9f473fbdc54984425d30a53c14724d32f18f57103919821df9990e2073e4b0ec33c8014bf705974981e6c066fc300c9082cdfeb7c031a3323030300f0603551d0f0101ff04050303068000301d0603551d0e04160414232c65101e59eab8a3139ac48e7e0bdb9ef44371300b06072a8648ce3804030500032f00302c0214083a7700a7ccf998b5666778a0d659cb74682ead021433041eb5f9206aba85dbdb942ee2d29166f56e9d"
	};
	private static final String cipherClassPath = "javax/crypto/Cipher.class";

	private static final String[] toolkitClassNames =
		{
			"com/solrator/toolkit/security/provider/Entrust.class",

			"iaik/security/cipher/PbeWithSHAAnd3_KeyTripleDES_CBC.class",

			"iaik/pkcs/pkcs8/EncryptedPrivateKeyInfo.class",

			"com/solrator/toolkit/ssl/EntrustChainVerifier.class",

			"com/solrator/toolkit/roaming/speke/SPEKEPrivateKey.class",

			"com/solrator/toolkit/security/provider/RsaCapi.class",

			"com/solrator/toolkit/security/provider/RSAPKCS11.class"
		};

	// prints the certificate's encoding as hex, 64 characters per line
	private static void dumpCertificateHex(X509Certificate cert) {
		if (cert == null) return;

		try {
			System.out.println();

			// convert certificate bytes to a hex string
			byte[] certBytes = cert.getEncoded();
			// DER certificates start with 0x30, so the BigInteger is positive and its hex string
			// has no sign and no dropped leading nibble.
			BigInteger bi = new BigInteger(certBytes);
			String hexString = bi.toString(16);

			for (int i=0; i<hexString.length(); i++) {
				System.out.print(hexString.charAt(i));
				// This breaks the line after every 64 hex characters.
				if ((i+1) % 64 == 0) System.out.println();
			}
			System.out.println();
		} catch (CertificateEncodingException e) {
		}
	}

	private static void printCertificatePem(X509Certificate cert) {
		if (cert == null) return;

		printCertificateSummary(cert);

		// debugging code to write trusted root certs to Base64 form
		System.out.println(Util.toPemString(cert));
	}

	private static void printCertificateSummary(X509Certificate cert) {
		if (cert == null) return;

		System.out.println("Serial number: " + cert.getSerialNumber());
		System.out.println("Issuer: " + cert.getIssuerDN());
		System.out.println("Subject: " + cert.getSubjectDN());
	}

	private static void printSystemProperties() {
		// Nothing is printed unless DEBUG is on. Any failure while reading properties is caught so
		// that diagnostics never abort the integrity check.
		if (!DEBUG) return;

		try {
			System.out.println("System properties...");
			System.out.println("Java class path:" + System.getProperty("java.class.path"));
			System.out.println("Java installation directory:" + System.getProperty("java.home"));
			System.out.println("JRE version: " + System.getProperty("java.version"));
			System.out.println("Java VM version:" + System.getProperty("java.vm.version"));
			System.out.println("OS:" + System.getProperty("os.name"));
			System.out.println("OS architecture:" + System.getProperty("os.arch"));
			System.out.println("OS version:" + System.getProperty("os.version"));
			System.out.println("File separator:" + System.getProperty("file.separator"));
			System.out.println("Path separator:" + System.getProperty("path.separator"));
			System.out.println("User's account name:" + System.getProperty("user.name"));
			System.out.println("User's home directory:" + System.getProperty("user.home"));
			System.out.println("User's current working directory:" + System.getProperty("user.dir"));
		} catch (Throwable e) {
			System.out.println("Error reporting System property: " + e.toString());
		}
	}

	/**
	 * Shorthand for debug logging.
	 */
	private static void logDebug(String msg) {
		if (DEBUG) System.out.println(msg);
	}

	public JCEVerifierImpl() {
		trustedRoots= new X509Certificate[trustedRootHex.length];
	}

	// parses the URL to a tools jar file.  also checks for conditions for an invalid URL
	private final synchronized URL parseToolkitJarUrl(URL url) throws MalformedURLException
	{
		logDebug("Parsing the URL to a Toolkit jar file...");
		if (url == null) { // sanity check
			logDebug("No URL was provided");
			throw new MalformedURLException("No URL was provided");
		}

		URL newURL = null;
		String filteredURL = url.toString();
		logDebug("URL to be parsed: " + filteredURL);

		int i = -1, toolkitPathPosition = -1;

		// loop through list of class names to find out which one matches URL
		for (i = -1; i == -1; i = filteredURL.lastIndexOf(toolkitClassNames[toolkitPathPosition])) {
			// The pre-increment means index 0 is the first name tested. The early continue jumps
			// to the update, which does the actual lookup.
			if (++toolkitPathPosition < toolkitClassNames.length) continue;
			// we tested all the class names, and none were found
			break;
		}

		if (i == -1) {
			logDebug("Invalid Toolkit jar file URL -- " + filteredURL);
			throw new SecurityException("Invalid Toolkit jar file URL -- " + filteredURL);
		}

		// pulls out the jar file URL.  the URL has the following format
		// jar:file:blahblahblah.jar!/whatever.class
		newURL = new URL(filteredURL.substring(0, i));

		return newURL;
	}
	// parses the URL to a cipher.class file.  also checks for conditions for an invalid URL
	private final synchronized URL parseJceJarUrl(URL url) throws MalformedURLException
	{
		logDebug("Parsing the JCE jar file URL...");
		if (url == null) { // sanity check
			logDebug("No URL was provided");
			throw new MalformedURLException("No URL was provided");
		}

		URL parsedURL = null;

		String filteredURL = url.toString();
		logDebug("URL to be parsed: " + filteredURL);

		// find the position of the "!" that follows the jar file name
		int suffixLen = ".jar!".length();
		// This is the index of the '.' in ".jar!/". Adding ".jar!".length() (5) moves it to the
		// '/'. For "jar:file:/x/jce.jar!/javax/crypto/Cipher.class", the '.' is at 15 and i
		// becomes 20. lastIndexOf picks the last jar when the URL holds nested ".jar!/" segments.
		int i = filteredURL.lastIndexOf(".jar!/");
		if(i == -1)
		{
			logDebug("Invalid JCE jar file URL -- " + filteredURL);
			throw new SecurityException("Invalid JCE jar file URL -- " + filteredURL);
		}
		else i += suffixLen;

		// pulls out the URL up to and including ".jar!/" and prints it
		logDebug("Parsing: " + filteredURL);
		// Since i points at the '/', i + 1 keeps the trailing slash. The example gives
		// "jar:file:/x/jce.jar!/", which is the form a JarURLConnection needs to open the whole
		// jar.
		parsedURL= new URL(filteredURL.substring(0, i + 1));
		logDebug("Parsed result: " + parsedURL.toString());

		// sanity check
		logDebug("Sanity check on URL protocol (must be \"file\")...");
		URL theJarURL = null;
		try {
			// to get the jar file URL, we have to skip past the "jar:" and remove the rest of the URL past the .jar
			int prefixLen = "jar:".length();
			int prefixPosition = parsedURL.toString().indexOf("jar:");
			// This skips the "jar:" prefix and stops before "!/" (end index i - 1 = 19 in the
			// example), leaving "file:/x/jce.jar". That inner URL is the one whose protocol is
			// checked.
			theJarURL= new URL(parsedURL.toString().substring((prefixPosition + prefixLen), i - 1));
		} catch (Exception ex) {
		    logDebug("Cannot make a jar URL from: " + parsedURL);
			throw new MalformedURLException("Cannot make a jar URL from: " + "\"" + parsedURL + "\":" + " " + ex.toString());
		}

		// make sure it is safe to proceed by ensuring the URL uses the "file" protocol
		logDebug("Checking for file protocol in " + "\"" + theJarURL.toExternalForm() + "\"");
		// Only a local file is accepted here, so a JCE served from a network location is rejected
		// before its jar is opened.
		if (!theJarURL.getProtocol().equalsIgnoreCase("file")) {
			// throw a security exception
		    logDebug("Protocol check FAILED -- URL to JCE does not have \"file\" protocol: "
					 + theJarURL.toExternalForm() + " but " + parsedURL.toString() + " MUST be deployed as an installed extension or on the class path !");
			throw new SecurityException(parsedURL.toString() + " MUST be deployed as an installed extension or on the class path");
		}

		logDebug("Good, it's a file URL, so returning parsed URL: " + parsedURL.toString());
		return parsedURL;
	}

	// drops every certificate that is directly followed by its issuer, so only the last
	// certificate of each chain in the array remains.
	private Certificate[] pruneCertificateChain(Certificate[] certs) {
		// This is only an initial capacity hint and does not limit the size.
		int iBufferSize = 3;	// assume x.509 certificate chain
		Vector pathVector = new Vector(iBufferSize);
		// A certificate is kept only when the next one in the array is not its issuer. For [leaf,
		// intermediate, root], where each is issued by the next, only root remains. For two
		// unrelated single certificates, both remain. certs must be non-empty, or the last-element
		// access throws.
		for (int i = 0; i < (certs.length - 1); i++)
			if (!((X509Certificate) certs[i+1]).getSubjectDN().equals(((X509Certificate) certs[i]).getIssuerDN()))
				pathVector.addElement(certs[i]);

		// Always add the last element
		pathVector.addElement(certs[certs.length - 1]);

		// copy the data from the vector and return it
		Certificate[] newCerts = new Certificate[pathVector.size()];
		pathVector.copyInto(newCerts);
		return newCerts;
	}

	// returns true if the cert is one of our trusted roots or is signed by one of them
	private boolean isTrustedSigner(X509Certificate cert) {
		if(TRACE_LEVEL > 3) printCertificateSummary(cert);
		// Every trustedRoots element must already be parsed, because a null entry here throws
		// NullPointerException.
		int caLimit = trustedRoots.length;
		// try to find an exact match for the current signer cert with one of our trusted root certs.
		for (int p = 0; p < caLimit; p++)
			if (cert.getSubjectDN().equals(trustedRoots[p].getSubjectDN()))
				if (cert.equals(trustedRoots[p]) == true)
					return true;
		// try to find a root cert that matches the current's signer's cert issuer DN.
		for (int p = 0; p < caLimit; p++) {
			// The subject DN match only selects a candidate. Trust is granted only when the
			// signature verifies with that root's key. A failed verify moves on to the next root
			// with the same DN, because the two root entries share a subject.
			if (cert.getIssuerDN().equals(trustedRoots[p].getSubjectDN())) {
				try {
					cert.verify(trustedRoots[p].getPublicKey());
					return true;
				} catch (Exception e) {
					continue;
				}
			}
		}
		// couldn't even verify that it was signed by one of our trusted certs
		return false;
	}

	// ensures that all entries of the JCE jar are signed by a trusted signer
	private void verifyJarEntries(JarFile jarFile) throws CertificateException, IOException {
		// Two passes are made over the jar.  The first pass reads every entry completely, so that
		// each entry's digest is checked against its signature.  The second pass examines each entry
		// to make sure it was signed by a trusted signer.

		// the jar entries collected in the first pass
		Vector jEntries = new Vector();

		// ensure all JAR entries are signed by a trusted signer.
		if (jarFile.getManifest() == null) {
			// Without a manifest there are no signatures, so the jar is rejected outright.
			throw new SecurityException("The JCE framework is not signed");
		}
		// while we're getting at the JarEntries, let's try to get the certificate chain
		JarEntry je = null;
		Certificate[] certChain;
		// The buffer is reused for every entry, since the bytes themselves are discarded.
		byte[] buffer = new byte[8192];

		logDebug("Ensuring all jar entries' signatures verify correctly...");
		for (Enumeration e = jarFile.entries(); e.hasMoreElements();) {
			je = (JarEntry) e.nextElement();
			if(TRACE_LEVEL > 1) System.out.println("reading: " + "\"" + je.toString() + "\"");
			jEntries.addElement(je);

			// Read in each jar entry. A security exception will be thrown if a signature/digest check fails.
			InputStream is = jarFile.getInputStream(je);
			try {
			int n;
			// JarFile checks an entry's digest and signature only while the entry is read to the
			// end, and getCertificates stays null until then. That is why every entry is drained
			// here before the second pass. A tampered entry throws SecurityException during the
			// read.
			while ((n = is.read(buffer, 0, buffer.length)) != -1) {
				// Don't bother doing anything.
			}
			} finally {
				is.close();
			}
		}

		// This second pass walks the same entries. Their certificates are now available because
		// the first pass read every entry fully.
		Enumeration entries = jEntries.elements();
		while (entries.hasMoreElements()) {
			je = (JarEntry) entries.nextElement();
			//skip directory entries
			if(je.isDirectory()) continue;
			certChain = je.getCertificates();
			// make sure the class file entry is signed
			if (certChain == null || certChain.length == 0) {
				// unsigned entries are only allowed under META-INF
				if (je.getName().startsWith("META-INF"))
					continue;

				// this is not part of the manifest, but all other class files MUST be signed
				throw new SecurityException("The JCE framework contains at least one " +
											"unsigned class file -- " + je.getName());
			}

			// get rid of interm certs from chain
			certChain = pruneCertificateChain(certChain);

			// at least one of the remaining certs must be trusted
			boolean foundSigner = false;
			// Any one trusted certificate in the pruned chain is enough for the entry to pass.
			for (int i = 0; i < certChain.length; i++)
				if (isTrustedSigner((X509Certificate) certChain[i])) {
					foundSigner = true;
					break;
				}

			if (!foundSigner) {
				throw new SecurityException("The JCE framework is not signed by a trusted signer");
			}

			if(TRACE_LEVEL > 1) System.out.println(je.getName() + " is signed as expected.");
		} // while
		logDebug("JCE VERIFIED: " + jarFile.getName());
	}

	// initializes the array of trusted code-signer root certs and the toolkit signer cert.
	private synchronized void initTrustedCertificates() {
		// only initialize this once
		if (trustedRoots[0] != null) return;

		CertificateFactory cf = null;
		try {
			cf = CertificateFactory.getInstance("X.509");
			logDebug("CertificateFactory provider: " + cf.getProvider());
		} catch (Exception ce) {
			throw new RuntimeException("Can't even get a CertificateFactory for " +
					"initializing trusted root certificates: " + ce);
		}

		byte[] bCert = null;
		ByteArray byteArray = new ByteArray();
		X509Certificate tCert = null;

		// Now parse that array into X509Certificates.
		for (int i=0; i<trustedRootHex.length; i++) {
			// We start with a hex-encoded String, so decode it to a binary byte array
			byteArray.fromHexString(trustedRootHex[i]);
			// bCert is fetched again on each pass because byteArray is refilled for every root.
			bCert = byteArray.getArray();
			try {
				tCert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(bCert));
			} catch (CertificateException ce) {
				throw new SecurityException("Cannot initialize embedded code signer root certificates: " + ce);
			}

			// Assign certificate instance to the given array element.
			trustedRoots[i] = tCert;
			// debugging code to write trusted root certs to Base64 form
			if(TRACE_LEVEL > 2) {
				System.out.println("\nTrusted cert: " + i);
				printCertificatePem(trustedRoots[i]);
				if (TRACE_LEVEL >= 10) dumpCertificateHex(trustedRoots[i]);
			}
		} // i

		// Now parse the current Entrust signer's cert into an X509Certificates.
		byteArray.fromHexString(entrustCertHex[0]);
		try {
			tCert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(byteArray.getArray()));
			// Only the first code-signer certificate is parsed; the toolkit jars are verified
			// against signerCerts[0].
			signerCerts[0] = tCert;
		} catch (CertificateException ce) {
			throw new SecurityException("Cannot initialize Entrust's embedded code-signer certificate: " + ce);
		}
	}

	// ensures that the JCE was signed by a trusted root certificate
	private final synchronized void authenticateJce(Object object) {
		Class jceClass = null;
		URL jceURL = null;
		URL jarURL = null;

		try {
			jceClass = object.getClass();
			logDebug("Class: " + jceClass.getName());
			final ClassLoader cL = jceClass.getClassLoader();

			/* Here we do a security check by obtaining the URL of the cipher.class which is
			 * part of the JCE. */
			logDebug("Get the URL to the JCE...");
			// The privileged block lets the resource lookup succeed even when the callers on the
			// stack lack permission to read the JCE jar.
			jceURL = (URL)AccessController.doPrivileged(
				new PrivilegedAction() {
					private final ClassLoader loader;
					{
						loader = cL;
					}
					public Object run() {
						// Looking up Cipher.class through the caller's own class loader finds the
						// JCE jar that this caller actually uses.
						return loader.getResource(cipherClassPath);
					}
				}
			);

			if(jceURL == null) {
				throw new SecurityException("Cannot get the URL to the JCE framework.  " +
							"Please ensure your application has privilege to read the JCE framework");
			}
			jarURL = parseJceJarUrl(jceURL);	// validate the jar URL and pull it out of the cipher.class URL
			logDebug("URL to JCE jar: " + jarURL);
		} catch (Exception ex) {
			// Every failure up to this point, including a MalformedURLException or a non-file URL,
			// is reported as a SecurityException.
			throw new SecurityException("Cannot authenticate the JCE framework" + ex);
		}

		// At this point, we should have a URL to a JCE-compliant jar file.
		// attempt to get the jarFile of the given url inside a doPrivileged block.
		JarFile jarFile = null;
		final URL jarURL2 = jarURL;
		try {
			jarFile = (JarFile)AccessController.doPrivileged(
				new PrivilegedExceptionAction() {
					private final URL jarURLField;
					{
						jarURLField = jarURL2;
					}
					public Object run() throws Exception {
						// The connection can be cast to JarURLConnection only because the URL was
						// rebuilt as "jar:...!/" above.
						JarURLConnection connection = (JarURLConnection)jarURLField.openConnection();
						return connection.getJarFile();
					}
				}
			);
		} catch (PrivilegedActionException ex) {
			throw new SecurityException("Cannot authenticate the JCE framework " + ex);
		}
		try {
			verifyJarEntries(jarFile);
		} catch (Exception ex) {
			throw new SecurityException("Cannot authenticate JCE framework: "+ ex);
		}
	}

	/* Public methods... */

	// starts the signature verification process
	public final synchronized void verifyJCEJar(Object caller) {
		logDebug("Entering JCEVerifierImpl.verifyJCEJar() for: \"" + caller.getClass().getName() + "\"");
		// if we have already verified a JCE jar, we don't need to do it again.
		if(verified) {
			logDebug("JCE was already verified or verification was not required");
			return;
		}

		// initialize the array of trusted certificates
		initTrustedCertificates();

		// The JCE is only verified when javax.crypto.Cipher has a code source; otherwise it is
		// treated as part of the JDK 1.4 framework.
		try {
		   // A null code source means Cipher came from the bootstrap loader as part of the JDK
		   // itself. Only a separately loaded JCE has its jar checked.
		   if (Class.forName("javax.crypto.Cipher").getProtectionDomain().getCodeSource() == null) {
			   logDebug("It's JDK 1.4 framework -- do not need to verify it.");
		   }		else {
			   logDebug("It's a JCE -- verify it.");
			   authenticateJce(caller);
		   }
		} catch (ClassNotFoundException e) {
			throw new SecurityException("Cannot verify JCE extension: " + e);
		}

		// This line is reached only when no exception was thrown, so a failed verification leaves
		// the flag false.
		verified = true;
		logDebug("Leaving JCEVerifierImpl.verifyJCEJar()");
		return;
	} // verifyJCEJar

	// Checks the integrity of all Jar files of this product
	public synchronized void checkIntegrity(Object caller) {
		logDebug("Starting self-integrity check...");
		if(integrityChecked) {
			logDebug("Self-Integrity Check PASSED (checked previously).");
			return;
		}

		printSystemProperties();

		Class callerClass = caller.getClass();
		logDebug("Class: " + callerClass.getName());

		// get the classloader that loaded the calling object
		final ClassLoader cL = callerClass.getClassLoader();
		final JCEVerifierImpl verifier2 = this;

		final URL[] urls;

		// Locate the jar containing each of the toolkit classes.
		urls = (URL[]) AccessController.doPrivileged(
			new PrivilegedAction() {
				private final JCEVerifierImpl verifier;
				private final ClassLoader loader;
				{
					verifier = verifier2;
					loader = cL;
				}

				public Object run() {
					// One slot is kept per toolkit class, in the same order as toolkitClassNames.
					// A null slot means the jar for that class was not found.
					URL[] url = new URL[toolkitClassNames.length];

					logDebug("Finding the URL's to the toolkit jar files...");
					for(int i = 0; i < toolkitClassNames.length; i++) {
					   try {
							logDebug("Getting the url to: " + toolkitClassNames[i]);
							// This is a security check
							URL tempURL = loader.getResource(toolkitClassNames[i]);
							if (tempURL == null) {
								logDebug("Failed to get the url to: " + toolkitClassNames[i]);
								throw new ClassNotFoundException("Classloader could not get URL to resource");
							}

							logDebug("Found: " + tempURL.toExternalForm());
							try {
								url[i] = verifier.parseToolkitJarUrl(tempURL);
							} catch (MalformedURLException me) {
								throw new ClassNotFoundException("MalformedURLException: " + me.toString());
							} // catch

						} catch (ClassNotFoundException e) {
							logDebug("Warning -- The URL to " + toolkitClassNames[i] + " was not found.  The exception was: " + "\"" + e.toString() + "\"");
							// Outside FIPS mode a missing optional jar is tolerated and simply
							// skipped. In FIPS mode every listed class must resolve to a jar.
							if(SecurityEngine.isInFIPSMode()) { // All toolkit jars are required in FIPS mode.
								throw new SecurityException("Could not find a Jar that is required when running in FIPS mode.");
							}
							url[i] = null;
						}
					}
					return url;
				}
			}
		);

		if(urls == null) {
			throw new SecurityException("Self-Integrity Check FAILED. Could not find valid URLs to any of Toolkit jar files!");
		} else if(urls[0] == null)
			throw new SecurityException("Self-Integrity Check FAILED. Could not even find the Toolkit base jar file");


		// Now loop through the URLs to the jars and verify each an make sure they have not been modified.
		String baseUrl = urls[0].toString();
		for(int i = 0; i < urls.length; i++) {
			// Jars that could not be located outside FIPS mode are not verified.
			if(urls[i] == null) continue;
			// Skip other entries that point to the base jar, which is verified as the first entry.
			if(i > 0 && urls[i].toString().equalsIgnoreCase(baseUrl)) {
				continue;
			}

			ToolkitJarVerifier tjv = new ToolkitJarVerifier(urls[i]);
			try {
				logDebug("Verifying signatures on Toolkit jar " + "\"" + urls[i] + "\"");
				// Each jar must verify against the embedded code-signer certificate, and any
				// failure aborts the whole check.
				tjv.verify(signerCerts[0]);
				logDebug("Signature verified.");
			} catch (Exception ba) {
				throw new SecurityException("Self-Integrity Check FAILED: " + ba);
			}
		}
		logDebug("Self-Integrity Check PASSED.");
		// This is set only after every located jar has passed.
		integrityChecked = true;
	}
}
