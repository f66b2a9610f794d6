/*
 * Holds the client policy settings taken from two signed policy certificates, a main policy
 * published under the CA's name and a role-specific client settings policy, and answers typed
 * questions about them, with fixed defaults when an attribute is absent. Settings arrive by one of
 * three paths: a directory refresh driven by the CA, user and optional root certificates; a
 * DER-encoded pair carried in a CMP message; or an empty user-defined policy.
 * refreshPolicyCertificates is the central directory path: it loads the main policy, detects a CA
 * key update, validates the renewed CA chain, resolves the role DN that names the second policy
 * and verifies both signatures. The two validity flags, the settingsSource code and the hourly
 * check timestamps are shared state read by the getters, setters and update checks. Local setters
 * replace the client settings policy with a user-defined copy and clear its validity.
 */
package com.solrator.toolkit.x509.policies;

import com.solrator.toolkit.User;
import com.solrator.toolkit.asn1.cmpv1.gkm.EntrustClientInfo;
import com.solrator.toolkit.exceptions.CertificationRootException;
import com.solrator.toolkit.exceptions.UserFailureException;
import com.solrator.toolkit.util.IniFile;
import com.solrator.toolkit.x509.CertVerifier;
import com.solrator.toolkit.x509.LdapDirectory;
import com.solrator.toolkit.x509.certstore.CertificateGraph;

import iaik.asn1.ASN1Object;
import iaik.asn1.BIT_STRING;
import iaik.asn1.CodingException;
import iaik.asn1.DerCoder;
import iaik.asn1.IA5String;
import iaik.asn1.INTEGER;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.asn1.SET;
import iaik.asn1.UTF8String;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Attribute;
import iaik.asn1.structures.Name;
import iaik.utils.CryptoUtils;
import iaik.utils.Util;
import iaik.x509.X509Certificate;
import iaik.x509.X509ExtensionInitException;
import iaik.x509.extensions.AuthorityKeyIdentifier;
import iaik.x509.extensions.SubjectKeyIdentifier;

import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Instances are mutable and have no synchronization, so concurrent callers of the update checks or
 * setters must coordinate themselves.
 */
public final class ClientSettings {
	private User user;
	/**
	 * Time of the last CA renewal check; getCaCertificate checks again only once oneHourMillis has
	 * passed, and the initial 0 lets the first check run at once.
	 */
	private long lastCaCheckMillis;
	/**
	 * Time of the last root renewal check, throttled the same way by getRootCaCertificate.
	 */
	private long lastRootCheckMillis;
	/**
	 * True only after the client settings policy verified during a refresh or decoded from CMP
	 * data; every local edit and the start of each refresh set it back to false.
	 */
	private boolean clientSettingsValid;
	/**
	 * True only after the main policy verified during a refresh or decoded from CMP data; while
	 * false, the main-policy getters return their built-in defaults.
	 */
	private boolean mainPolicyValid;
	private X509Certificate caCertificate;
    private X509Certificate rootCaCertificate;
	private X509Certificate userCertificate;
	private CertificateBase clientSettingsPolicy;
	private CertificateBase mainPolicy;
	/**
	 * When non-null, resolveRoleDn picks the role's policy-map entry with this OID instead of the
	 * role's default DN; every constructor sets it to null and only init copies a value in.
	 */
	private ObjectID roleIdentifier;
	/**
	 * One of the SOURCE_ codes; getFresh skips reloading when it is SOURCE_DIRECTORY or
	 * SOURCE_PKIXCMP.
	 */
	private int settingsSource;
	/**
	 * Stays null after the CMP and no-argument constructors, so getCertificates then returns null.
	 */
	private PolicyCertificateLoader policyLoader = null;
	public static final int SOURCE_USER_DEFINED = 4;
	public static final int SOURCE_PKIXCMP = 3;
	public static final int SOURCE_DIRECTORY = 2;
	public static final int SOURCE_CACHE = 1;
	public static final int SOURCE_DEFAULT = 0;
	/**
	 * Extension whose presence on the user certificate makes checkUserPolicyRequirement refuse
	 * every local edit.
	 */
	private static final ObjectID entrustUserPolicyOid = new ObjectID("2.16.840.1.114027.30.2");
	private static final ObjectID subjectDirectoryAttributesOid = new ObjectID("2.5.29.9");
	private static final String subjectDirectoryAttributesOidText = "2.5.29.9";
	private static final SEQUENCE dnEncodingsDefault;
	private static final SEQUENCE allowedAlgorithmsDefault;
	private static final SEQUENCE acceptablePoliciesDefault;
	private static final BIT_STRING permitFlagsDefault;
	private static final BIT_STRING businessControlFlagsDefault;
	private static final BIT_STRING directoryConsistencyDefault;
	/**
	 * One significant bit, cleared, used as the default of the single-flag attributes so their
	 * getters return false.
	 */
	private static final BIT_STRING falseFlagDefault = new BIT_STRING(new boolean[] { false });
	private static final String defaultKeyType = "RSA-2048";
	private static final String emptyHttpProxyDefault = "";
	private static final String emptyMotdDefault = "";
	private static final boolean defaultAllowFlag = false;
	private static final boolean defaultOfflineFlag = false;
	private static final boolean defaultPolicyFlag = false;
	private static final boolean defaultEncryptionFlag = false;
	private static final boolean defaultIdentityFlag = false;
	private static final int defaultPolicyLifetimeDays = 30;
	private static final int defaultPkcs12HashCount = 2000;
	private static final int defaultCrlGracePeriod = 2;
	private static final int defaultClientKeyType = 2;
	private static final int featureIdSeven = 7;
	private static final int featureIdSix = 6;
	private static final int featureIdFive = 5;
	private static final int featureIdFour = 4;
	private static final int featureIdThree = 3;
	private static final int featureIdTwo = 2;
	private static final int featureIdOne = 1;
	private static final int featureIdZero = 0;
	private static final int featureIdMinusOne = -1;
	static final int roleIdTwo = 2;
	static final int roleIdOne = 1;
	static final int roleIdZero = 0;
	static final int roleIdNone = -1;
	/**
	 * Minimum gap between two CA or root renewal checks.
	 */
	private static final long oneHourMillis = 3600000;
	/**
	 * Clock-skew allowance applied to a policy's notBefore in checkPolicyValidityPeriod.
	 */
	private static final long thirtyHoursMillis = 108000000;
	static final boolean defaultDisabledFlag = false;
	static {
		// A single set bit, so getDirectoryConsistencyChecking defaults to true.
		directoryConsistencyDefault = new BIT_STRING(new boolean[] { true });
		// One byte with 3 unused bits leaves five flag positions, 0x80 down to 0x08; all start
		// cleared, so inhibit policy mapping, require explicit policy and inhibit any-policy
		// default to false.
		businessControlFlagsDefault = new BIT_STRING(new byte[] { 0x0 }, 3);
		// 0xd0 is 1101 0000 with 2 unused bits: roaming (0x80), non-roaming (0x40) and PAB (0x10)
		// default on; token use (0x20) and CAPAB (0x08) default off.
		permitFlagsDefault = new BIT_STRING(new byte[] { (byte) 0xd0 }, 2);
		acceptablePoliciesDefault = new SEQUENCE();
		allowedAlgorithmsDefault = new SEQUENCE();
		dnEncodingsDefault = new SEQUENCE();
		// anyPolicy alone, so getAcceptablePolicyOids accepts every policy unless the client
		// settings policy lists others.
		acceptablePoliciesDefault.addComponent(ObjectID.anyPolicy);
		// One "ALL" entry, the default of both the hash and the encryption algorithm lists.
		allowedAlgorithmsDefault.addComponent(new UTF8String("ALL"));
		dnEncodingsDefault.addComponent(new UTF8String("printable"));
		dnEncodingsDefault.addComponent(new UTF8String("teletex"));
		dnEncodingsDefault.addComponent(new UTF8String("utf8"));
	}
	/**
	 * Builds one line per setting; an exception from any getter ends the text at that point and
	 * the partial buffer is still returned.
	 */
	private StringBuffer describeSettings() {
		StringBuffer result=new StringBuffer();
		try {
			List tempList;
			result.append("authority version: " + getCAVersion() + "\n");
			result.append("key backup allowed: " + getKeyBackupAllowed() + "\n");
			result.append("client PKIX type: " + getClientNKeyType() + "\n");
            result.append("allowed encryption algorithms: "
					+ getAllowedEncryptionAlgorithms().toString() + "\n");
			// Checked for null, unlike the encryption list above, though getAllowedHashAlgorithms
			// returns a new list whenever it does not throw.
			tempList = getAllowedHashAlgorithms();
			if (tempList != null) {
				result.append("allowed hash algorithms: "+ tempList.toString()+"\n");
			}
			result.append("enforce token use: " + getEnforceTokenUse() + "\n");
			result.append("message of the day: " + getMessageOfTheDay() + "\n");
			result.append("application flags: " + getApplicationFlags() + "\n");
			result.append("signing key type: " + getSigningKeyType() + "\n");
			result.append("encryption key type: " + getEncryptionKeyType() + "\n");
			result.append("acceptable policy oids: " + getAcceptablePolicyOids().toString() + "\n");
			result.append("business control flags: " + getBusinessControlFlags().toString() + "\n");
			result.append("policy certificate default lifetime: " + getPolicyCertificateLifeTime() + " days"+ "\n");
			result.append("DN encodings: " + getDNencoding() + "\n");
			result.append("directory consistency checking: " + getDirectoryConsistencyChecking() + "\n");								
		} catch (Exception x) {
		}
		return (result);
	}
	/**
	 * Any exception after the main policy text, for example while parsing the role map or the
	 * password rules, silently cuts the output short instead of failing.
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		Iterator ri;
		int roleNbr;
		Iterator bi;
		int baseNbr;
		if (mainPolicy != null) 
			result.append("Main policy certificate:\n" + mainPolicy.toString() + "\n");
		try {
			// Roles come out in HashMap order, so the printed role numbers are running counters,
			// not the role IDs.
			Map roleMap = buildRoleMap();
			Collection roleValues = roleMap.values();
			ri = roleValues.iterator();
			result.append("Roles: " + roleValues.size() + "\n");
			roleNbr = 0;
			while (ri.hasNext() == true) {
				RoleEntry role = (RoleEntry)ri.next();
				Name name = role.getDefaultPolicyDN();
				result.append("Role: " + (roleNbr++) + ": " + name.getName() + "\n");
			}
			result.append("\n");
			List baseList = getSearchBaseList();
			result.append("SearchBases: " + baseList.size() + "\n");
			bi = baseList.iterator();
			baseNbr = 0;
			while (bi.hasNext() == true) {
				SearchBase base = (SearchBase)bi.next();
				Name n = base.getName();
				String friendlyName = base.getFriendlyName();
				result.append("SearchBase: " + baseNbr + ": "
						+ n.getName() + " " + friendlyName + "\n");
				baseNbr++;
			}
			result.append("\n");
			if (clientSettingsPolicy != null) {
				result.append("Client settings policy certificate:\n"
						+ clientSettingsPolicy.toString() + "\n");
			}
			result.append(describeSettings());
			result.append(getPasswordRuleTester().toString());
		} catch (Exception x) {
		}
		return (result.toString());
	}
	/**
	 * Writes only policies whose validity flag is set into the user's policy IniFile, creating and
	 * attaching an empty IniFile first if the user has none; a client settings policy changed by a
	 * setter has its flag cleared and so is not cached.
	 */
	public void updateUserPolicyCertCache(User user) {
		IniFile certs = user.getPolicyCertificate();
		if (certs == null) {
			certs = new IniFile();
			user.setPolicyCertificate(certs);
		}
		if (mainPolicy != null && mainPolicyValid == true) {
            PolicyCertificateLoader.storePolicyCertificate(mainPolicy, certs);
		}
		if (clientSettingsPolicy != null
				&& clientSettingsValid == true) {
            PolicyCertificateLoader.storePolicyCertificate(clientSettingsPolicy, certs);
		}
	}
	public IniFile getCertificates() {
		if (policyLoader == null) {
			return null;
		}
        return (policyLoader.getCertificates());
	}
	/**
	 * Returns true when caCert chains to the held root, or to the current CA certificate when no
	 * root is held, using a CertVerifier backed by the user's directory; any validation exception
	 * yields false.
	 */
	private boolean validateCertificateChain(String fetchIssuerName,
			X509Certificate caCert, boolean enforceMonotonic) {
		X509Certificate[] certChain;
		CertVerifier v;
		if (rootCaCertificate != null) {
			v = new CertVerifier(rootCaCertificate, user.getDirectory(),
					null);
			CertificateGraph.Graph().addCertificate(caCertificate);
		} else {
			v = new CertVerifier(caCertificate, user.getDirectory(), null);
		}
		certChain = null;
		try {
			certChain = v.validate((X509Certificate)caCert);
		} catch (Exception x) {
			return (false);
		}
		// Callers ask for this when no root is held, or when checking a renewed root, so the chain
		// may then contain only certificates self-issued under the old CA name; a chain holding
		// any certificate issued by another DN fails.
		if (enforceMonotonic) {
			// every certificate of the chain must carry the given name as subject and as issuer
			for (int i = certChain.length; i > 0; i--) {
				if (certChain[(i - 1)].getSubjectDN().getName()
						.equals(fetchIssuerName) != true) {
					return (false);
				}
				if (certChain[(i - 1)].getIssuerDN().getName()
						.equals(fetchIssuerName) != true) {
					return (false);
				}
			}
		}
		return (true);
	}
	/**
	 * Finds the directory's CA certificate whose key matches the policy's authority key
	 * identifier, as the replacement for caCert after a CA key update.
	 */
	private X509Certificate fetchIssuingCaCertificate(Name directoryName,
			CertificateBase policy, X509Certificate caCert,
			boolean allowNonSelfSigned) throws CertificateException {
		LdapDirectory directory = user.getDirectory();
		// Without a directory nothing can be fetched, so an offline update check fails here.
		if (directory == null) {
			throw new CertificateException(
					"Offline so cannot get the CA certificate that issued the policy certificate");
		}
		X509Certificate result = null;
		try {
			// Reads every value of the caCertificate attribute at the CA's RFC 2253 DN; each one
			// is parsed and added to the shared certificate graph before any is chosen.
			byte[][] encodedCerts = directory
					.getAttr(directoryName.getRFC2253String(),
							"caCertificate");
			X509Certificate[] caCerts = new X509Certificate[encodedCerts.length];
			for (int i = 0; i < encodedCerts.length; i++) {
				caCerts[i] = new X509Certificate(encodedCerts[i]);
				CertificateGraph.Graph().addCertificate(caCerts[i]);
			}
			// Takes the first candidate whose subject key identifier matches the policy's
			// authority key identifier; unless allowNonSelfSigned is set it must also be
			// self-signed, otherwise the search goes on.
			for (int i = 0; i < encodedCerts.length; i++) {
				if (authorityKeyMatches(caCerts[i], policy) == true) {
					if (allowNonSelfSigned
							|| caCerts[i].isSelfSigned()) {
						result = caCerts[i];
						break;
					}
				}
			}
			// The chosen certificate must carry the same issuer name as the current CA
			// certificate; when no candidate matched, result is null and this line throws inside
			// the try, so the caller receives the same wrapped exception.
			if (result.getIssuerDN().getName()
					.equals(caCert.getIssuerDN().getName()) != true) {
				throw new CertificateException(
						"Issuers of updated CA certificate and current CA certificate are different !");
			}
		} catch (Exception x) {
			// Every failure, including the issuer mismatch above, is rethrown with the "did not
			// provide" message followed by the original exception text.
			throw new CertificateException(
					"The Directory did not provide a CA certificate for this policy certificate"
							+ x.toString());
		}
		return (result);
	}
	/**
	 * The main policy is looked up under the CA certificate's subject DN and must name that DN as
	 * its owner; loader failures and owner mismatches both become CertificateException.
	 */
	private CertificateBase loadMainPolicyCertificate(
			X509Certificate caCert) throws CertificateException {
		Name policyCertDn = (Name) caCert
				.getSubjectDN();
		CertificateBase result = null;
		try {
            result = policyLoader.loadPolicyCertificate(policyCertDn);
		} catch (Exception x) {
			throw new CertificateException(
					"Unable to load the main policy certificate: " + x.getMessage());
		}
		if (ownerMatchesName(result, policyCertDn) == false) {
			throw new CertificateException(
					"Owner name in main policy certificate does not match CA name");
		}
		return (result);
	}
	/**
	 * Returns null when there is no key update, otherwise the newer CA certificate from the
	 * directory; with crashRocks true, a failed fetch also returns null instead of throwing.
	 */
	private X509Certificate findRenewedCaCertificate(
			CertificateBase policy, X509Certificate caCert,
			boolean allowNonSelfSigned, boolean crashRocks)
			throws CertificateException {
		X509Certificate result = null;
		Name directoryName = null;
		try {
			directoryName = (Name) caCert.getSubjectDN();
			// The empty branch is the no-update case; authorityKeyMatches also answers true when
			// the policy carries no authority key identifier, so such a policy never triggers a
			// fetch.
			if (authorityKeyMatches(caCert, policy) == true) {
			} else {
				logMessage(" -- A CA key update occurred -- finding most recent CA certificate...");
				result = fetchIssuingCaCertificate(directoryName,
						policy, caCert, allowNonSelfSigned);
			}
		} catch (CertificateException e) {
			logMessage("CA key has updated but failed to find new certificate");
			if (crashRocks == true) {
				return (null);
			}
			throw (e);
		}
		return (result);
	}
	/**
	 * Returns the held root, checking for a renewed root at most once per hour when asked.
	 * Example: last check at time T, a call at T+59 min returns the cached root, a call at T+60
	 * min reloads the main policy under the root's DN.
	 */
	public X509Certificate getRootCaCertificate(boolean checkForUpdate) {
		X509Certificate newRootCertificate = null;
		if (rootCaCertificate == null) {
			return (null);
		} else if (checkForUpdate == true
				&& (System.currentTimeMillis() - lastRootCheckMillis) >= oneHourMillis) {
			// The timestamp is set before the work, so a failed check is not retried until another
			// hour has passed.
			lastRootCheckMillis = System.currentTimeMillis();
			CertificateBase mainPolicy = null;
			try {
				// If the policy cannot be loaded, the current root is kept.
				mainPolicy = loadMainPolicyCertificate(rootCaCertificate);
			} catch (Exception e) {
				return (rootCaCertificate);
			}
			try {
				// Only a self-signed replacement is accepted for a root, and a failed fetch yields
				// null because crashRocks is true.
				newRootCertificate = findRenewedCaCertificate(mainPolicy, rootCaCertificate, false, true);
			} catch (CertificateException e) {
				logMessage("Error retrieving latest Root CA cert, continuing");
			}
			if (newRootCertificate != null) {
				logMessage("Root CA certificate has been updated, validating.");
				// A new root must pass validation under the same-name rule, otherwise the old root
				// is kept.
				if (validateCertificateChain(rootCaCertificate
						.getSubjectDN().getName(), newRootCertificate,
						true) == true) {
					rootCaCertificate = newRootCertificate;
				}
			}
			return (rootCaCertificate);
		}
		return (rootCaCertificate);
	}
	/**
	 * Returns the held CA certificate, checking for a renewed one at most once per hour when
	 * asked; an accepted renewal also reloads both policy certificates.
	 */
	public X509Certificate getCaCertificate(boolean checkForUpdate) {
		X509Certificate newCaCertificate = null;
		if (checkForUpdate == true
				&& (System.currentTimeMillis() - lastCaCheckMillis) >= oneHourMillis) {
			lastCaCheckMillis = System.currentTimeMillis();
			CertificateBase mainPolicy = null;
			try {
				mainPolicy = loadMainPolicyCertificate(caCertificate);
			} catch (Exception e) {
				return (caCertificate);
			}
			try {
				logMessage("Checking for latest CA cert");
				// With a root held, a non-self-signed replacement is allowed and its chain is
				// later validated against the root without the same-name rule; without a root,
				// only a self-signed replacement is accepted and it must pass that rule.
				newCaCertificate = findRenewedCaCertificate(mainPolicy, caCertificate, rootCaCertificate != null, true);
			} catch (CertificateException e) {
				logMessage("Error retrieving latest CA cert, continuing");
			}
			if (newCaCertificate != null) {
				logMessage("CA certificate has been updated, validating.");
				if (validateCertificateChain(caCertificate
						.getSubjectDN().getName(), newCaCertificate,
						rootCaCertificate == null) == true) {
					caCertificate = newCaCertificate;
					logMessage("New CA certificate is valid, updating policy certificates.");
					try {
						// Reloads both policies for the new CA key; the refresh clears both
						// validity flags first, so if it fails they stay false, and its exceptions
						// are dropped here.
						refreshPolicyCertificates();
					} catch (CertificationRootException ignore) {
					} catch (CertificateException ignore) {
					}
				}
			}
			return (caCertificate);
		}
		return (caCertificate);
	}
	/**
	 * Returns false without checking when the policy or the CA certificate is missing; otherwise
	 * it returns true or throws, so a caller storing the result gets false only in those two
	 * cases.
	 */
	boolean verifyPolicyCertificate(CertificateBase policy)
			throws CertificateException {
		if (policy == null || caCertificate == null) {
			return (false);
		}
		if (isIssuedByMyCa(policy) == false) { throw new CertificateException(
				"Policy certificate was not issued by my CA"); }
		try {
			AlgorithmID sigId = policy.getSignatureAlgorithm();
			PublicKey pub = null;
			Signature sig = null;
			try {
				// Asks for the signature engine from a named provider first, then from whichever
				// installed provider offers it.
				sig = sigId.getSignatureInstance("Entrust");
			} catch (Exception x) {
				sig = sigId.getSignatureInstance();
			}
			pub = caCertificate.getPublicKey();
			sig.initVerify(pub);
			// The signature covers the policy's signed content and is checked with the current CA
			// public key; a failed verify is turned into an exception so the single catch wraps
			// every failure alike.
			byte[] policyBytes = policy.getSignedContent();
			sig.update(policyBytes);
			if (sig.verify(policy.getSignatureValue()) == true) {
			} else {
				throw new CertificateException();
			}
		} catch (Exception x) {
            throw new CertificateException("Verification of policy certificate signature failed: " + x.getMessage());
		}
		// The validity period is checked only after the signature passes.
		checkPolicyValidityPeriod(policy);
		return (true);
	}
	/**
	 * Throws when the current time lies outside the policy's validity window; a null policy
	 * passes.
	 */
	private void checkPolicyValidityPeriod(CertificateBase policy)
			throws CertificateException {
		if (policy == null) {
			return;
		}
		Date now = new Date();
		long nowMillis = now.getTime();
		long notBeforeMillis = 0;
		long notAfterMillis = 0;
		Date date_notBefore = policy.getNotBefore();
		Date date_notAfter = policy.getNotAfter();
		// A missing date leaves 0 millis, so a missing notAfter counts as expired and a missing
		// notBefore never blocks.
		if (date_notBefore != null) {
			notBeforeMillis = date_notBefore.getTime();
		}
		if (date_notAfter != null) {
			notAfterMillis = date_notAfter.getTime();
		}
		if (nowMillis > notAfterMillis) {
			throw new CertificateException(
					"Policy certificate has expired.");
		}
		// Allows 30 hours of clock skew: with notBefore at T, a check 29 hours before T passes and
		// one 31 hours before T fails.
		if (nowMillis + thirtyHoursMillis < notBeforeMillis) {
			throw new CertificateException(
					"Policy certificate is not yet valid.");
		}
	}
	/**
	 * Compares the owner Name by equals; a null policy or any exception while reading the owner
	 * gives false.
	 */
	private static boolean ownerMatchesName(CertificateBase policy,
			Name acName) {
		if (policy == null) {
			return (false);
		}
		try {
			if (policy.getOwner().equals(acName) == true) { return (true); }
		} catch (Exception x) {
		}
		return (false);
	}
	/**
	 * Tells whether a certificate's authority key identifier equals the main policy's, which
	 * requires a verified main policy; a certificate without that extension ends in the "Failure
	 * checking" exception.
	 */
	public boolean issuedByUpdatedCAkey(X509Certificate x509cert)
			throws CertificateException {
		AuthorityKeyIdentifier authKeyId = null;
		AuthorityKeyIdentifier authorityKey = null;
		if (mainPolicy == null || mainPolicyValid != true) {
			throw new CertificateException(
					"Policy certificate has not been validated");
		}
		try {
			authKeyId = (AuthorityKeyIdentifier) x509cert
					.getExtension(AuthorityKeyIdentifier.oid);
			authorityKey = mainPolicy.getAuthorityKeyIdentifier();
			if (authorityKey == null) {
				return (false);
			}
			// The key IDs are compared as ASCII strings of their bytes; a main policy whose key ID
			// is null gives false.
			byte[] keyid1 = authorityKey.getKeyIdentifier();
			byte[] keyid2 = authKeyId.getKeyIdentifier();
			if (keyid1 != null) {
				String keyAsString1 = Util.toASCIIString(keyid1);
				String keyAsString2 = Util.toASCIIString(keyid2);
				if (keyAsString1.equals(keyAsString2) == true) { return (true); }
			}
		} catch (Exception x) {
			throw new CertificateException(
                    "Failure checking authority key identifiers");
		}
		return (false);
	}
	/**
	 * Tells whether the policy was signed with caCert's key, by matching identifiers instead of
	 * verifying a signature.
	 */
	private static boolean authorityKeyMatches(
			X509Certificate caCert, CertificateBase policy) {
		if (policy == null) {
			return (false);
		}
		try {
			SubjectKeyIdentifier subjectKey = (SubjectKeyIdentifier) caCert
					.getExtension(SubjectKeyIdentifier.oid);
			AuthorityKeyIdentifier authorityKey = policy.getAuthorityKeyIdentifier();
			if (authorityKey == null) {
				// No authority key identifier counts as a match, so such a policy never signals a
				// key update.
				return (true);
			}
			// Byte-wise comparison; a CA certificate without a subject key identifier throws here
			// and the result is false.
			if (CryptoUtils.equalsBlock(authorityKey.getKeyIdentifier(),
					subjectKey.get()) == true) { return (true); }
		} catch (Exception x) {
		}
		return (false);
	}
	/**
	 * Compares the policy's issuer with the CA certificate's subject; a missing CA certificate or
	 * any other exception gives false.
	 */
	private boolean isIssuedByMyCa(CertificateBase policy) {
		if (policy == null) {
			return (false);
		}
		try {
			if (policy.getIssuer().equals(
					(Name) caCertificate.getSubjectDN()) == true) {
				return (true);
			}
		} catch (Exception x) {
		}
		return (false);
	}
	/**
	 * Refuses local edits when the user certificate carries the user-policy extension; without a
	 * user certificate every edit is allowed.
	 */
	private void checkUserPolicyRequirement() throws UserFailureException {
		if (userCertificate != null) {
			try {
				// An X509ExtensionInitException while reading is ignored, so an unreadable
				// extension allows the edit.
				if (userCertificate.getExtension(entrustUserPolicyOid) != null) { throw new UserFailureException(
						"User requires valid policy signed by their CA"); }
			} catch (X509ExtensionInitException x) {
			}
		}
	}
	/**
	 * The first edit wraps the current client settings policy in a UserDefinedPolicy built from
	 * it, later edits reuse that wrapper. Each edit clears clientSettingsValid and marks the
	 * source user-defined, so the policy is no longer cached by updateUserPolicyCertCache and
	 * getFresh will reload it.
	 */
	private void storeClientPolicyAttribute(Attribute a) {
		if (clientSettingsPolicy instanceof UserDefinedPolicy == false) {
			clientSettingsPolicy = new UserDefinedPolicy(
					clientSettingsPolicy);
		}
		clientSettingsValid = false;
		settingsSource = SOURCE_USER_DEFINED;
		((UserDefinedPolicy)clientSettingsPolicy).addAttribute(a);
	}
	/**
	 * Replaces the acceptable policy list with anyPolicy alone.
	 */
	public void resetAcceptablePolicies() throws UserFailureException {
		checkUserPolicyRequirement();
		SEQUENCE newPolicySet = new SEQUENCE();
		newPolicySet.addComponent(ObjectID.anyPolicy);
		Attribute a = new Attribute(CertificateBase.policyOid11,
				new ASN1Object[] { newPolicySet });
		storeClientPolicyAttribute(a);
	}
	/**
	 * Unlike getAcceptablePolicyOids, a missing list starts empty here rather than from anyPolicy,
	 * so the first added OID becomes the only entry; an OID already present is appended again, not
	 * merged.
	 */
	public void addAcceptablePolicy(ObjectID oid) throws UserFailureException {
		checkUserPolicyRequirement();
		SEQUENCE policySet = clientSettingsPolicy
				.getSequenceValue(CertificateBase.policyOid11, (SEQUENCE) null);
		SEQUENCE newPolicySet = new SEQUENCE();
		if (policySet != null) {
			for (int i = 0; i < policySet.countComponents(); i++) {
				ObjectID origOid = (ObjectID) policySet.getComponentAt(i);
				newPolicySet.addComponent(origOid);
			}
		}
		newPolicySet.addComponent(oid);
		Attribute a = new Attribute(CertificateBase.policyOid11,
				new ASN1Object[] { newPolicySet });
		storeClientPolicyAttribute(a);
	}
	/**
	 * Read-modify-write of the business control flags: the bytes are cloned because the getter may
	 * return the shared default, then 0x40, the bit getRequirePolicyOIDs reads, is set or cleared.
	 * Example: 0x00 with flag true becomes 0x40.
	 */
	public void setRequireExplicitPolicy(boolean flag)
			throws UserFailureException {
		checkUserPolicyRequirement();
		byte[] bits = (byte[]) getBusinessControlFlags().getValue();
		bits = (byte[]) bits.clone();
		if (bits.length > 0) {
			if (flag == true) {
				bits[0] |= 0x40;
			} else {
				bits[0] &= (~0x40);
			}
		}
		// Rebuilt with 3 unused bits to match the default layout, whatever the stored string used.
		BIT_STRING f = new BIT_STRING(bits, 3);
		Attribute a = new Attribute(CertificateBase.policyOid12,
				new ASN1Object[] { f });
		storeClientPolicyAttribute(a);
	}
	/**
	 * Same read-modify-write on bit 0x08, the last significant bit of the byte; example: 0x40 with
	 * flag true becomes 0x48.
	 */
	public void setInhibitAnyPolicy(boolean flag)
			throws UserFailureException {
		checkUserPolicyRequirement();
		byte[] bits = (byte[]) getBusinessControlFlags().getValue();
		bits = (byte[]) bits.clone();
		if (bits.length > 0) {
			if (flag == true) {
				bits[0] |= 0x08;
			} else {
				bits[0] &= (~0x08);
			}
		}
		BIT_STRING f = new BIT_STRING(bits, 3);
		Attribute a = new Attribute(CertificateBase.policyOid12,
				new ASN1Object[] { f });
		storeClientPolicyAttribute(a);
	}
	/**
	 * Same read-modify-write on bit 0x80; example: 0x48 with flag true becomes 0xc8.
	 */
	public void setInhibitPolicyMapping(boolean flag)
			throws UserFailureException {
		checkUserPolicyRequirement();
		byte[] bits = (byte[]) getBusinessControlFlags().getValue();
		bits = (byte[]) bits.clone();
		if (bits.length > 0) {
			if (flag == true) {
				bits[0] |= 0x80;
			} else {
				bits[0] &= (~0x80);
			}
		}
		BIT_STRING f = new BIT_STRING(bits, 3);
		Attribute a = new Attribute(CertificateBase.policyOid12,
				new ASN1Object[] { f });
		storeClientPolicyAttribute(a);
	}
	/**
	 * Same read-modify-write on the permit flags with 2 unused bits, toggling 0x08 that
	 * getPermitCApab reads; from the default 0xd0, allow true gives 0xd8.
	 */
	public void setAllowCAPAB(boolean allow) throws UserFailureException {
		checkUserPolicyRequirement();
		byte[] bits = (byte[]) clientSettingsPolicy.getBitStringValue(
						CertificateBase.policyOid5, permitFlagsDefault)
						.getValue();
		bits = (byte[]) bits.clone();
		if (allow == true) {
			bits[0] |= 0x08;
		} else {
			bits[0] &= (~0x08);
		}
		BIT_STRING f = new BIT_STRING(bits, 2);
		Attribute a = new Attribute(CertificateBase.policyOid5, new ASN1Object[] { f });
		storeClientPolicyAttribute(a);
	}
	/**
	 * Generic edit path for any attribute, subject to the same user-certificate check as the typed
	 * setters.
	 */
	public void setAttribute(Attribute a) throws UserFailureException {
		checkUserPolicyRequirement();
		storeClientPolicyAttribute(a);
	}
	/**
	 * Boolean settings in the client settings policy fall back to defaultDisabledFlag, false, when
	 * the attribute is absent.
	 */
	public boolean getProtectKeyTransfer() {
		boolean result = false;
		result = clientSettingsPolicy.getBooleanValue(
						CertificateBase.policyOid50, defaultDisabledFlag);
		return (result);
	}
	/**
	 * Reads the top bit, 0x80, of the first byte; the default string makes this true, while a
	 * stored empty bit string gives false.
	 */
	public boolean getDirectoryConsistencyChecking() {
		boolean result = false;
		byte[] bits = (byte[]) clientSettingsPolicy.getBitStringValue(
						CertificateBase.policyOid15, directoryConsistencyDefault)
						.getValue();
		if (bits.length > 0) {
			result = ((bits[0] & 0x80) == 0x80) ? true
					: false;
		}
		return (result);
	}
	/**
	 * Each component must be a UTF8String, otherwise the cast throws; the default order is
	 * printable, teletex, utf8.
	 */
	public List getDNencoding() {
		List result = new ArrayList();
		SEQUENCE dnEncodings = clientSettingsPolicy.getSequenceValue(
				CertificateBase.policyOid14, dnEncodingsDefault);
		for (int index = 0; index < dnEncodings.countComponents(); index++) {
			UTF8String encoding = (UTF8String) dnEncodings.getComponentAt(index);
			result.add(((String) encoding.getValue()));
		}
		return (result);
	}
	/**
	 * Bit 0x40 of the business control flags, the bit setRequireExplicitPolicy writes.
	 */
	public boolean getRequirePolicyOIDs() {
		byte[] bits = (byte[]) getBusinessControlFlags().getValue();
		if (bits.length > 0) {
			return ((bits[0] & 0x40) == 0x40) ? true
					: false;
		}
		return (false);
	}
	public boolean getInhibitAnyPolicy() {
		byte[] bits = (byte[]) getBusinessControlFlags().getValue();
		if (bits.length > 0) {
			return ((bits[0] & 0x08) == 0x08) ? true
					: false;
		}
		return (false);
	}
	public boolean getInhibitPolicyMapping() {
		byte[] bits = (byte[]) getBusinessControlFlags().getValue();
		if (bits.length > 0) {
			return ((bits[0] & 0x80) == 0x80) ? true
					: false;
		}
		return (false);
	}
	/**
	 * Returns the shared default object when the attribute is absent, which is why the setters
	 * clone the bytes before changing them.
	 */
	public BIT_STRING getBusinessControlFlags() {
		return (clientSettingsPolicy.getBitStringValue(
						CertificateBase.policyOid12, businessControlFlagsDefault));
	}
	/**
	 * A stored empty list is treated like a missing one and yields anyPolicy alone.
	 */
	public List getAcceptablePolicyOids() {
		List result = new ArrayList();
		SEQUENCE policyList = clientSettingsPolicy.getSequenceValue(
						CertificateBase.policyOid11, acceptablePoliciesDefault);
		if (policyList.countComponents() == 0) {
			policyList = acceptablePoliciesDefault;
		}
		for (int i = 0; i < policyList.countComponents(); i++) {
			ObjectID oid = (ObjectID) policyList.getComponentAt(i);
			result.add(oid);
		}
		return (result);
	}
	/**
	 * Single-flag pattern: true only when the top bit, 0x80, of the first byte is set; absent
	 * attributes use falseFlagDefault and give false.
	 */
	public boolean getEnforceIdentityUse() {
		boolean result = false;
		byte[] bits = (byte[]) clientSettingsPolicy.getBitStringValue(
						CertificateBase.policyOid22, falseFlagDefault)
						.getValue();
		if (bits.length > 0) {
			if ((bits[0] & 0x80) == 0x80) {
				result = true;
			}
		}
		return (result);
	}
	/**
	 * Same single-flag pattern, for policyOid21.
	 */
	public boolean getAllowServerLogin() {
		boolean result = false;
		byte[] bits = (byte[]) clientSettingsPolicy.getBitStringValue(
						CertificateBase.policyOid21, falseFlagDefault)
						.getValue();
		if (bits.length > 0) {
			if ((bits[0] & 0x80) == 0x80) {
				result = true;
			}
		}
		return (result);
	}
	/**
	 * Same single-flag pattern, for policyOid20.
	 */
	public boolean getOfflineProfileUse() {
		boolean result = false;
		byte[] bits = (byte[]) clientSettingsPolicy.getBitStringValue(
						CertificateBase.policyOid20, falseFlagDefault)
						.getValue();
		if (bits.length > 0) {
			if ((bits[0] & 0x80) == 0x80) {
				result = true;
			}
		}
		return (result);
	}
	/**
	 * Same single-flag pattern, for policyOid8.
	 */
	public boolean getApplicationFlags() {
		boolean result = false;
		byte[] bits = (byte[]) clientSettingsPolicy.getBitStringValue(
						CertificateBase.policyOid8, falseFlagDefault)
						.getValue();
		if (bits.length > 0) {
			if ((bits[0] & 0x80) == 0x80) {
				result = true;
			}
		}
		return (result);
	}
	/**
	 * Key type strings default to "RSA-2048" for both encryption and signing keys.
	 */
	public String getEncryptionKeyType() {
		return (clientSettingsPolicy.getStringValue(
						CertificateBase.policyOid10, defaultKeyType));
	}
	public String getSigningKeyType() {
		return (clientSettingsPolicy.getStringValue(
						CertificateBase.policyOid9, defaultKeyType));
	}
	public boolean getPublicTokenCerts() {
		return (clientSettingsPolicy.getBooleanValue(
						CertificateBase.policyOid49, defaultDisabledFlag));
	}
	/**
	 * Defaults to 2 when the attribute is absent.
	 */
	public int getClientNKeyType() {
		return (clientSettingsPolicy.getIntValue(
						CertificateBase.policyOid772, defaultClientKeyType));
	}
	/**
	 * Lifetime in days, 30 by default; describeSettings prints it with that unit.
	 */
	public int getPolicyCertificateLifeTime() {
		return (clientSettingsPolicy.getIntValue(
						CertificateBase.policyOid13, defaultPolicyLifetimeDays));
	}
	public boolean getSkipRLcheck() {
		return (clientSettingsPolicy.getBooleanValue(
						CertificateBase.policyOid18, defaultDisabledFlag));
	}
	public String getHttpProxy() {
		return (clientSettingsPolicy.getStringValue(
						CertificateBase.policyOid68_29, emptyHttpProxyDefault));
	}
	public String getMessageOfTheDay() {
		return (clientSettingsPolicy.getStringValue(
						CertificateBase.policyOid6, emptyMotdDefault));
	}
	/**
	 * Fixed at 4, not read from any policy.
	 */
	public int getCAVersion() {
		return (4);
	}
	public int getPKCS12ExportMinimumHashCount() {
		return (clientSettingsPolicy.getIntValue(
						CertificateBase.policyOid24, defaultPkcs12HashCount));
	}
	public boolean getPermitP12Export() {
		return (clientSettingsPolicy.getBooleanValue(
						CertificateBase.policyOid23, defaultPolicyFlag));
	}
	public int getCRLGracePeriod() {
		return (clientSettingsPolicy.getIntValue(
						CertificateBase.policyOid17, defaultCrlGracePeriod));
	}
	/**
	 * The permit flags share one bit string: 0x80 roaming, 0x40 non-roaming, 0x20 token use, 0x10
	 * PAB, 0x08 CAPAB; the default 0xd0 leaves CAPAB off.
	 */
	public boolean getPermitCApab() {
		byte bits[] = (byte[]) clientSettingsPolicy.getBitStringValue(
				CertificateBase.policyOid5, permitFlagsDefault).getValue();
		if (bits.length > 0) {
			return ((bits[0] & 0x08) == 0x08) ? true
					: false;
		}
		return (false);
	}
	/**
	 * With the default 0xd0, 0xd0 & 0x10 = 0x10, so PAB is permitted unless the policy says
	 * otherwise.
	 */
	public boolean getPermitPAB() {
		byte bits[] = (byte[]) clientSettingsPolicy.getBitStringValue(
				CertificateBase.policyOid5, permitFlagsDefault).getValue();
		if (bits.length > 0) {
			return ((bits[0] & 0x10) == 0x10) ? true
					: false;
		}
		return (false);
	}
	/**
	 * The default 0xd0 has 0x20 clear, so token use is not enforced by default.
	 */
	public boolean getEnforceTokenUse() {
		byte bits[] = (byte[]) clientSettingsPolicy.getBitStringValue(
				CertificateBase.policyOid5, permitFlagsDefault).getValue();
		if (bits.length > 0) {
			return ((bits[0] & 0x20) == 0x20) ? true
					: false;
		}
		return (false);
	}
	public boolean getPermitNonRoaming() {
		byte bits[] = (byte[]) clientSettingsPolicy.getBitStringValue(
				CertificateBase.policyOid5, permitFlagsDefault).getValue();
		if (bits.length > 0) {
			return ((bits[0] & 0x40) == 0x40) ? true
					: false;
		}
		return (false);
	}
	public boolean getPermitRoaming() {
		byte bits[] = (byte[]) clientSettingsPolicy.getBitStringValue(
				CertificateBase.policyOid5, permitFlagsDefault).getValue();
		if (bits.length > 0) {
			return ((bits[0] & 0x80) == 0x80) ? true
					: false;
		}
		return (false);
	}
	/**
	 * Copies each UTF8String value into a new String; the default list is "ALL" alone.
	 */
	public List getAllowedHashAlgorithms() {
		List result = new ArrayList();
		SEQUENCE algs = (SEQUENCE) clientSettingsPolicy.getSequenceValue(
				CertificateBase.policyOid4, allowedAlgorithmsDefault);
		for (int index = 0; index < algs.countComponents(); index++) {
			result.add(new String((String) ((UTF8String) algs
					.getComponentAt(index)).getValue()));
		}
		return (result);
	}
	/**
	 * Shares the "ALL" default with the hash list, through a different attribute.
	 */
	public List getAllowedEncryptionAlgorithms() {
		List result = new ArrayList();
		SEQUENCE algs = (SEQUENCE) clientSettingsPolicy.getSequenceValue(
				CertificateBase.policyOid3, allowedAlgorithmsDefault);
		for (int index = 0; index < algs.countComponents(); index++) {
			result.add(new String((String) ((UTF8String) algs
					.getComponentAt(index)).getValue()));
		}
		return (result);
	}
	/**
	 * Parses the main policy's role map into a map from BigInteger role ID to RoleEntry; a missing
	 * role map gives an empty map.
	 */
	private Map buildRoleMap() throws CodingException {
		ASN1Object[] roleEntries = null;
		try {
			roleEntries = mainPolicy.getRoleMap();
			if (roleEntries == null) {
				return (new HashMap());
			}
		} catch (CodingException x) {
            throw new CodingException("Unable to extract the 'entrustRoleMap' attribute from the main policy certificate: " + x.getMessage());
		}
		// Only the first value of the attribute is read, a SEQUENCE of role entries.
		SEQUENCE roleMap = (SEQUENCE) roleEntries[0];
		int mapCount = roleMap.countComponents();
		HashMap result;
		result = new HashMap(mapCount * 2);
		INTEGER roleId;
		try {
			for (int i = 0; i < mapCount; i++) {
				// "List of" roleEntry from roleMap:
				ASN1Object roleEntry = roleMap.getComponentAt(i);
				// Pick out constituent roleMapEntry pieces:
				roleId = (INTEGER)roleEntry.getComponentAt(0);
				// Each entry is an INTEGER ID, a SEQUENCE policy map and a DN; the map key is the
				// BigInteger ID, so a repeated ID keeps the last entry.
				BigInteger roleBigInteger = (BigInteger)roleId.getValue();
				SEQUENCE x = (SEQUENCE) roleEntry.getComponentAt(1);
				Name dn = new Name(roleEntry.getComponentAt(2));
				RoleEntry re = new RoleEntry(roleBigInteger.intValue(), x, dn);
				result.put(roleBigInteger, re);
			}
		} catch (Exception x) {
            // Any malformed entry aborts the whole map rather than skipping that entry.
            throw new CodingException("An error occurred while parsing the EntrustRoleMap from the main policy certificate: " + x.getMessage());
		}
		return (result);
	}
	/**
	 * The client settings policy wins; the main policy is consulted only when the first lacks the
	 * attribute.
	 */
	public Attribute getAttribute(String attributeName) {
		Attribute a = null;
		ObjectID attributeOid = new ObjectID(attributeName);
		if (clientSettingsPolicy != null) {
			a = clientSettingsPolicy.getAttribute(attributeOid);
		}
		if (a == null && mainPolicy != null) {
			a = mainPolicy.getAttribute(attributeOid);
		}
		return (a);
	}
	/**
	 * Returns false for an unverified main policy or a missing feature list, true when the list
	 * contains policyRootOid.
	 */
	public boolean isFeatureV2Profile() throws CertificateException {
		if (mainPolicy == null || mainPolicyValid != true) {
			return (false);
		}
		ASN1Object[] featureListEntries = null;
		try {
			Attribute attrFeatureList = null;
			attrFeatureList = mainPolicy
					.getAttribute(CertificateBase.policyOid52);
			if (attrFeatureList == null) {
				return (false);
			}
			if ((featureListEntries = attrFeatureList.getValue()) == null) {
				return (false);
			}
			// A present attribute with no values is an error, while a missing one is just false;
			// this exception is rewrapped by the catch below.
			if (featureListEntries.length < 1) {
				throw new CertificateException(
						"Attribute does not contain any values");
			}
			ASN1Object featureList = featureListEntries[0];
			int featureCount = featureList.countComponents();
			// Compares each component of the first value with policyRootOid and stops at the first
			// match.
			ObjectID targetId = CertificateBase.policyRootOid;
			for (int i = 0; i < featureCount; ++i) {
				ASN1Object featureId = featureList
						.getComponentAt(i);
				if (targetId.equals(featureId) == true) { return (true); }
			}
		} catch (Exception e) {
			throw new CertificateException(
                    "Unable to extract the 'entrustFeatureList' attribute from the main policy certificate: "
							+ e.getMessage());
		}
		return (false);
	}
	/**
	 * Reads the first OCTET_STRING value of policyOid16 as ASCII; a missing attribute or
	 * unexpected type silently leaves "RSA-2048".
	 */
	public String getUserEncKeyAlgm() {
		if (mainPolicyValid != true) {
			return (defaultKeyType);
		}
		String keyType = defaultKeyType;
		ASN1Object[] value = null;
		try {
			Attribute attr = null;
			attr = mainPolicy
					.getAttribute(CertificateBase.policyOid16);
			value = attr.getValue();
			if (value != null) {
				OCTET_STRING os = (OCTET_STRING) value[0];
				byte[] b = null;
				if (os != null) {
					b = (byte[]) os.getValue();
				}
				keyType = Util.toASCIIString(b);
			}
		} catch (Exception e) {
		}
		return (keyType);
	}
	private Attribute getKeyBackupAttribute() throws CodingException {
		return (mainPolicy.getKeyBackupFlags());
	}
	/**
	 * Defaults to allowed, true, when the main policy is unverified, lacks the flags or fails to
	 * parse.
	 */
	public boolean getKeyBackupAllowed() {
		boolean result = true;
		if (mainPolicyValid != true) {
			return (result);
		}
		Attribute attrKeyBackupFlags;
		try {
			attrKeyBackupFlags = getKeyBackupAttribute();
			if (attrKeyBackupFlags == null) {
				return (result);
			}
			ASN1Object[] keyBackupFlagsEntries;
			keyBackupFlagsEntries = attrKeyBackupFlags.getValue();
			SEQUENCE keyBackupFlags = (SEQUENCE) keyBackupFlagsEntries[0];
			// Only a sequence with at least three components carries the flag bit string at index
			// 2.
			if (keyBackupFlags.countComponents() > 2) {
				// The bytes form a signed BigInteger and bit 0 is the low bit of the last byte:
				// {0x01} gives true, {0x80}, which is -128, gives false.
				BigInteger flags = new BigInteger(
						(byte[]) ((BIT_STRING) keyBackupFlags
						.getComponentAt(2)).getValue());
				result = flags.testBit(0);
			}
		} catch (Exception e) {
		}
		return (result);
	}
	/**
	 * Each entry is a Name plus an IA5String friendly name; a null main policy or a malformed
	 * entry returns the entries read so far.
	 */
	public List getSearchBaseList() {
		List result = new ArrayList();
		try {
			SEQUENCE searchBaseValues = mainPolicy.getSearchBases();
			for (int i = 0; i < searchBaseValues.countComponents(); i++) {
				ASN1Object value = searchBaseValues
						.getComponentAt(i);
				Name name = new Name(value.getComponentAt(0));
				IA5String ia5String = (IA5String) value
						.getComponentAt(1);
				String n = new String((String) ia5String
						.getValue());
				SearchBase base = new SearchBase(name, n);
				result.add(base);
			}
		} catch (Exception x) {
            // result may be incomplete
        }
        return (result);
    }
    /**
     * Builds a PasswordRuleTester from the password rules of the client settings policy or of the
     * main policy's entry for the given role, keeping the tester's own values when neither yields
     * rules.
     */
    private PasswordRuleTester loadPasswordRuleTester(int whichEntry)
            throws CertificateException {
        BigInteger bi_Param1;
        BigInteger bi_Param2;
        BigInteger bi_Param3;
        BigInteger bi_Param4;
        final int offset = 10;
        PasswordRuleTester tester = new PasswordRuleTester();
        // Non-default role entries start ruleValue3 at 10; stored rules overwrite it.
        if (whichEntry != 0) {
            tester.ruleValue3 = offset;
        }
        // With neither policy verified the tester keeps its built-in values.
        if (mainPolicyValid != true && clientSettingsValid != true) {
            return (tester);
        }
        SEQUENCE ruleSeq = null;
        try {
            // Client settings rules, read with index -1 and only when that policy is verified,
            // take precedence over the main policy's per-role entry; read errors fall through to
            // the main policy.
            if (clientSettingsValid == true) {
                ruleSeq = clientSettingsPolicy.getPasswordRules(-1);
            }
        } catch (Exception x) {
        }
        try {
            if (ruleSeq == null) {
                if (mainPolicyValid == true) {
                    ruleSeq = mainPolicy.getPasswordRules(whichEntry);
                }
            }
        } catch (Exception x) {
        }
        if (ruleSeq != null) {
            try {
                // A rule SEQUENCE is four INTEGERs then a BIT_STRING; a missing or mistyped
                // component makes the method throw rather than return a partly filled tester.
                bi_Param1 = (BigInteger) ((INTEGER) ruleSeq.getComponentAt(0)).getValue();
                tester.ruleValue0 = bi_Param1.intValue();
                bi_Param2 = (BigInteger) ((INTEGER) ruleSeq.getComponentAt(1)).getValue();
                tester.ruleValue1 = bi_Param2.intValue();
                bi_Param3 = (BigInteger) ((INTEGER) ruleSeq.getComponentAt(2)).getValue();
                tester.ruleValue2 = bi_Param3.intValue();
                bi_Param4 = (BigInteger) ((INTEGER) ruleSeq.getComponentAt(3)).getValue();
                tester.ruleValue3 = bi_Param4.intValue();
                byte[] bits = (byte[])((BIT_STRING) ruleSeq.getComponentAt(4)).getValue();
                // Unsigned BigInteger from the bytes, so ruleBit0 is the low bit of the last byte;
                // e.g. the single byte 0x05 sets ruleBit0 and ruleBit2 only.
                BigInteger f = new BigInteger(1, bits);
                tester.ruleBit0 = f.testBit(0);
                tester.ruleBit1 = f.testBit(1);
                tester.ruleBit2 = f.testBit(2);
                tester.ruleBit3 = f.testBit(3);
                tester.ruleBit4 = f.testBit(4);
                tester.ruleBit5 = f.testBit(5);
                tester.ruleBit6 = f.testBit(6);
                tester.ruleBit7 = f.testBit(7);
            } catch (Exception x) {
                throw new CertificateException(
                        "Error in finding password rules in policy certificate: "
                                + x.getMessage());
            }
        }
        return (tester);
    }
    /**
     * "adm" maps to 1, "officer" to 2; any other name, null included, maps to 0.
     */
    private int roleIndexForName(String role) {
        if ("adm".equals(role)) {
            return (roleIdOne);
        } else if ("officer".equals(role)) {
            return (roleIdTwo);
        } else {
            return (roleIdZero);
        }
    }
    public PasswordRuleTester getPasswordRuleTester(String role)
            throws CertificateException {
        return (loadPasswordRuleTester(roleIndexForName(role)));
    }
    public PasswordRuleTester getPasswordRuleTester() throws CertificateException {
        return (loadPasswordRuleTester(roleIdZero));
    }
	/**
	 * Copies the fields of a new no-argument instance: empty user-defined policies, no user,
	 * loader or certificates, both flags false, source and timestamps 0.
	 */
	public void clear() {
		init(new ClientSettings());
	}
	/**
	 * Reloads both policies from the directory for the given certificates, unless the current
	 * settings came from the directory or from CMP, in which case nothing changes.
	 */
	public void getFresh(User user, X509Certificate caCertificate,
			X509Certificate userCertificate,
			X509Certificate rootCaCertificate) throws CertificateException {
		if (this.settingsSource == SOURCE_DIRECTORY
				|| this.settingsSource == SOURCE_PKIXCMP) {
			// Settings already loaded from the directory or through CMP are kept.
			return;
		}
		// clear() also resets settingsSource and the check timestamps before the new inputs are
		// stored.
		clear();
		this.user = user;
		policyLoader = new PolicyCertificateLoader(user);
		this.caCertificate = caCertificate;
		this.rootCaCertificate = rootCaCertificate;
		this.userCertificate = userCertificate;
        // With the directory source, refreshPolicyCertificates throws when a CA renewal fails
        // validation instead of going on; the finally restores the default source even on failure.
        policyLoader.setSource(SOURCE_DIRECTORY);
		try {
			refreshPolicyCertificates();
		} catch (CertificationRootException x) {
            // Only CertificationRootException is wrapped here; CertificateExceptions from the
            // refresh propagate as they are.
            throw new CertificateException("Failed to get fresh policy certificates from the Directory: "
                            + x.getMessage());
		} finally {
			this.policyLoader.setSource(SOURCE_DEFAULT);
		}
	}
	public int getClientSettingsSource() {
		return (this.settingsSource);
	}
	public boolean isValid() {
		return (mainPolicyValid && clientSettingsValid);
	}
	/**
	 * Copies references, so this object and settings share the same policy, certificate and loader
	 * objects afterwards.
	 */
	public void init(ClientSettings settings) {
		policyLoader = settings.policyLoader;
		roleIdentifier = settings.roleIdentifier;
		mainPolicy = settings.mainPolicy;
		clientSettingsPolicy = settings.clientSettingsPolicy;
		caCertificate = settings.caCertificate;
		rootCaCertificate = settings.rootCaCertificate;
		lastCaCheckMillis = settings.lastCaCheckMillis;
		lastRootCheckMillis = settings.lastRootCheckMillis;
		userCertificate = settings.userCertificate;
		mainPolicyValid = settings.mainPolicyValid;
		clientSettingsValid = settings.clientSettingsValid;
		settingsSource = settings.settingsSource;
		this.user = settings.user;
	}
	private static void logMessage(String message) {
	}
	/**
	 * Finds the DN of the role policy certificate from the user's role ID and the main policy's
	 * role map.
	 */
	private Name resolveRoleDn() throws CertificateException {
		// Role 2 is used when there is no user certificate or it carries no readable role
		// attribute.
		int clientRoleId = roleIdTwo;
		if (userCertificate != null) {
			try {
				ASN1Object as1;
				// Any failure while reading the extension, its absence included, leaves the role
				// at its default.
				as1 = userCertificate
						.getExtension(subjectDirectoryAttributesOid).toASN1Object();
				SEQUENCE subjDirElem = (SEQUENCE) as1;
				SET setList;
				int subjDirElemCount = subjDirElem.countComponents();
				for (int i = 0; i < subjDirElemCount; i++) {
					SEQUENCE subjDirEntry = (SEQUENCE) subjDirElem.getComponentAt(i);
					if (((ObjectID) subjDirEntry.getComponentAt(0))
							.equals(CertificateBase.clientRoleTypeOid) == true) {
						setList = (SET) subjDirEntry.getComponentAt(1);
						INTEGER iClientRoleType = (INTEGER) setList.getComponentAt(0);
						BigInteger bi = (BigInteger)iClientRoleType.getValue();
						clientRoleId = bi.intValue();
						break;
					}
				}
			} catch (Exception x) {
			}
		}
        logMessage("Using client role: " + clientRoleId);
        Name roleDn = null;
		try {
			Map roleMap = buildRoleMap();
			RoleEntry roleEntry = (RoleEntry) roleMap
					.get(BigInteger.valueOf(clientRoleId));
			// With roleIdentifier set, the DN comes from the role's policy-map entry with that
			// OID; if none matches, roleDn stays null and the error below is raised.
			if (roleIdentifier != null) {
				SEQUENCE performancePolicies = roleEntry.getPolicyMap();
				int stop_at = performancePolicies.countComponents();
				for (int i = 0; i < stop_at; i++) {
					SEQUENCE entry = (SEQUENCE) performancePolicies
							.getComponentAt(i);
					ObjectID policyId = (ObjectID) entry.getComponentAt(0);
					if (policyId.equals(roleIdentifier) == true) {
						roleDn = new Name(entry.getComponentAt(1));
						break;
					}
				}
			} else {
				roleDn = roleEntry.getDefaultPolicyDN();
			}
			// A missing role entry also fails inside the try, so every case ends in the "Unable to
			// determine" exception.
			if (roleDn == null) {
				throw new CertificateException(
						"A role mapping for role identifier '" + clientRoleId
								+ "' did not exist in the main policy certificate");
			}
		} catch (Exception x) {
			throw new CertificateException(
					"Unable to determine the DN of the user role policy certificate: "
							+ x.getMessage());
		}
        return (roleDn);
    }
    /**
     * Steps run in a fixed order: load the main policy, handle a CA renewal, verify the main
     * policy, resolve the role DN, then load and verify the client settings policy.
     */
    private void refreshPolicyCertificates() throws CertificationRootException, CertificateException {
        Name caName = (Name) caCertificate.getSubjectDN();
        X509Certificate updatedCaCert = null;
        // The flags are cleared first so any exception below leaves both policies marked
        // unverified.
        mainPolicyValid = false;
        clientSettingsValid = false;
        mainPolicy = loadMainPolicyCertificate(caCertificate);
        updatedCaCert = findRenewedCaCertificate(mainPolicy, caCertificate, rootCaCertificate != null, false);
        if (updatedCaCert != null) {
            logMessage(" -- Starting validation of most recent CA certificate, " + updatedCaCert.getSerialNumber() + "...");
            // The same-name rule is enforced only when no root is held.
            if (validateCertificateChain(caName.getName(), updatedCaCert, rootCaCertificate == null) == true) {
                logMessage(" -- Most recent CA certificate is valid.");
                caCertificate = updatedCaCert;
            } else {
                // Outside a directory-sourced refresh, a renewal that fails validation is ignored
                // and the old CA certificate stays.
                if (policyLoader.getSource() == SOURCE_DIRECTORY) {
                    throw new CertificationRootException("Could not find a valid certificate chain from this user's root of trust (serial number "
                            + caCertificate.getSerialNumber() + ") to the updated CA certificate (" + updatedCaCert.getSerialNumber() + ")");
                }
            }
        }
        lastCaCheckMillis = System.currentTimeMillis();
        // The signature is checked only after any CA update, so a policy signed with the new key
        // is verified against that key.
        mainPolicyValid = verifyPolicyCertificate(mainPolicy);
        Name roleDn = null;
        roleDn = resolveRoleDn();
        logMessage("Getting role policy certificate " + roleDn);
        // Loaded only after resolveRoleDn, which reads the main policy's role map.
        clientSettingsPolicy = policyLoader.loadPolicyCertificate(roleDn);
        // Records whatever source the loader reports for this load.
        settingsSource = policyLoader.getSource();
        if (ownerMatchesName(clientSettingsPolicy, roleDn) == false) {
            throw new CertificateException(
                    "Owner name in role policy certificate does not match the appropiate role policy DN found in the main policy certificate");
        }
        clientSettingsValid = verifyPolicyCertificate(clientSettingsPolicy);
    }
    /**
     * Accepts a single format for the client settings policy.
     */
    private void setClientSettingsPolicy(ASN1Object as1) throws CertificateException {
        try {
            clientSettingsPolicy = new EntrustPolicyCertificate(as1);
        } catch (Exception err) {
            throw new CertificateException("Unknown client settings policy certificate format: " + err.getMessage());
        }
    }
    /**
     * Tries the policy certificate format first, then the attribute certificate format; only the
     * second failure's message is reported.
     */
    private void setMainPolicy(ASN1Object as1) throws CertificateException {
        try {
            mainPolicy = new EntrustPolicyCertificate(as1);
        } catch (Exception err) {
            try {
                mainPolicy = new AttributeCertificate2(as1);
            } catch (Exception err2) {
                throw new CertificateException("Unknown main policy certificate format: " + err2.getMessage());
            }
        }
    }
    /**
     * Decodes a SEQUENCE holding the main policy and the client settings policy into the two
     * fields.
     */
    private void decodeSettingsSequence(ASN1Object as1) throws CodingException {
        try {
            SEQUENCE settingsSequence = null;
            int componentCount;
            int whichComponent;
            try {
                // The cast sits inside a try so a non-SEQUENCE reports "must be a SEQUENCE".
                settingsSequence = (SEQUENCE) as1;
            } catch (Exception err) {
                throw new CodingException("must be a SEQUENCE");
            }
            componentCount = settingsSequence.countComponents();
            // Exactly two components are required, main policy first, then client settings policy.
            if (componentCount < 2) {
                throw new CodingException("not enough components");
            } else if (componentCount > 2) {
                throw new CodingException("too many components");
            }
            whichComponent = 0;
            try {
                setMainPolicy(settingsSequence.getComponentAt(whichComponent++));
            } catch (Exception err) {
                throw new CodingException("'mainPolicyCert': " + err.getMessage());
            }
            try {
                setClientSettingsPolicy(settingsSequence.getComponentAt(whichComponent++));
            } catch (Exception err) {
                throw new CodingException("'clientSettingsPolicy': " + err.getMessage());
            }
        } catch (CodingException ce) {
            // Every error gets a common prefix; the inner messages name the failing component.
            throw new CodingException("ClientSettings decode error - " + ce.getMessage());
        }
    }
	/**
	 * DER-decodes the bytes and hands the result to decodeSettingsSequence; decode failures are
	 * rewrapped as CodingException.
	 */
	private void decodeSettingsBytes(byte[] data) throws CodingException {
		ASN1Object as1 = null;
		try {
            as1 = DerCoder.decode(data);
		} catch (Exception e) {
            throw new CodingException("Unable to ASN1 decode the clients settings:" + e.getMessage());
		}
		decodeSettingsSequence(as1);
	}
	/**
	 * Builds settings from CMP-carried bytes; no certificates, user or loader are set.
	 */
	public ClientSettings(EntrustClientInfo cmpCarriedInformation)
			throws CertificateException {
		settingsSource = SOURCE_DEFAULT;
		roleIdentifier = null;
		mainPolicy = null;
		clientSettingsPolicy = null;
		caCertificate = null;
		rootCaCertificate = null;
		userCertificate = null;
		mainPolicyValid = false;
		clientSettingsValid = false;
		lastRootCheckMillis = 0;
		lastCaCheckMillis = 0;
		byte[] decoded = cmpCarriedInformation.getEntrustClientInfo();
		try {
			decodeSettingsBytes(decoded);
		} catch (Exception x) {
            throw new CertificateException(x.getMessage());
		}
		// The flags are set only after both policies decode; verifyPolicyCertificate is not called
		// on this path.
		mainPolicyValid = true;
		clientSettingsValid = true;
		settingsSource = SOURCE_PKIXCMP;
	}
	/**
	 * Builds settings by refreshing from the directory for the given CA, user and optional root
	 * certificates.
	 */
	public ClientSettings(User user, X509Certificate caCert,
			X509Certificate userCertificate,
			X509Certificate rootedCaCertificate)
			throws CertificationRootException {
		settingsSource = SOURCE_DEFAULT;
		roleIdentifier = null;
		mainPolicy = null;
		clientSettingsPolicy = null;
		caCertificate = null;
		rootCaCertificate = null;
		this.userCertificate = null;
		mainPolicyValid = false;
		clientSettingsValid = false;
		lastRootCheckMillis = 0;
		lastCaCheckMillis = 0;
		this.user = user;
		policyLoader = new PolicyCertificateLoader(user);
		this.caCertificate = caCert;
		this.userCertificate = userCertificate;
		this.rootCaCertificate = rootedCaCertificate;
		// CertificationRootException propagates; any other failure falls back to empty
		// user-defined policies with the default source, keeping the certificates and loader
		// already set, and both flags stay false.
		try {
			refreshPolicyCertificates();
		} catch (CertificationRootException x) {
			throw (x);
		} catch (Exception x) {
			mainPolicy = new UserDefinedPolicy();
			clientSettingsPolicy = new UserDefinedPolicy();
			settingsSource = SOURCE_DEFAULT;
		}
	}
	/**
	 * Empty user-defined policies let every getter return its default; settingsSource ends as 0,
	 * SOURCE_DEFAULT.
	 */
	public ClientSettings() {
		settingsSource = SOURCE_DEFAULT;
		roleIdentifier = null;
		mainPolicy = null;
		clientSettingsPolicy = null;
		caCertificate = null;
		rootCaCertificate = null;
		userCertificate = null;
		mainPolicyValid = false;
		clientSettingsValid = false;
		lastRootCheckMillis = 0;
		lastCaCheckMillis = 0;
		mainPolicy = new UserDefinedPolicy();
		clientSettingsPolicy = new UserDefinedPolicy();
		settingsSource = 0;
	}
}
