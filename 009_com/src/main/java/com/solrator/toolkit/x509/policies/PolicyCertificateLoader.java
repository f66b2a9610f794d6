/*
 * Loads a policy certificate for a DN from an IniFile cache, from an LDAP Directory, or from the
 * cache with the Directory as fallback, as the load mode picks. A cached value is Base64 text
 * inside a PEM string. It is parsed as an EntrustPolicyCertificate, or else as an
 * AttributeCertificate2. A Directory value is read from the entrustPolicyCertificate attribute and
 * written back into the cache. Entries are addressed either by a caller key in one fixed section,
 * or by a section named after the lower-cased comparable DN with a fixed key, and each store and
 * load pair uses the same scheme. getSource reports where the last load succeeded.
 */
package com.solrator.toolkit.x509.policies;

import com.solrator.toolkit.User;
import com.solrator.toolkit.util.ByteArray;
import com.solrator.toolkit.util.IniFile;
import com.solrator.toolkit.util.PEMString;
import com.solrator.toolkit.x509.LdapDirectory;

import iaik.asn1.structures.Name;
import iaik.utils.RFC2253NameParserException;
import iaik.utils.Util;

import java.security.cert.CertificateException;

import javax.naming.NamingException;
import javax.naming.NoInitialContextException;

final class PolicyCertificateLoader {
    // 0 = cache, then Directory; 1 = cache only; 2 = Directory only
    private int loadMode = 0;
    // Where the last certificate was read from: 0 = nowhere, 1 = cache, 2 = Directory
    private int source = 0;
    /**
     * Null when there is no user or the user has no Directory; a Directory read then fails with a
     * CertificateException.
     */
    private LdapDirectory directory;
    /**
     * Never null after construction, because the constructor falls back to an empty IniFile.
     */
    private IniFile cache;
    private static final String SECTION_NAME = "Certificate Definition Policy Certificates";
    private static final String CACHE_KEY = "PolicyCert";
    private static final String ASN_PREFIX = "{ASN}";
    static final int SOURCE_DIRECTORY = 2;
    static final int SOURCE_CACHE = 1;
    static final int SOURCE_NONE = 0;
    protected static int TRACE_LEVEL;
    protected static boolean DEBUG;

    static {
        try {
            // Reads the trace level from a system property, defaulting to 0; any Throwable here
            // leaves TRACE_LEVEL at 0 and DEBUG false.
            TRACE_LEVEL = Integer.getInteger("com.solrator.toolkit.x509.policies.trace", 0).intValue();
            DEBUG = 0 < TRACE_LEVEL;
        } catch (Throwable t) {
        }

    }

    /**
     * The value stored is the Base64 of getEncoded(), wrapped as a PEM string, under the given
     * section and key. An existing value is overwritten.
     */
    private static void storeInCache(CertificateBase policyCert, String section, String key, IniFile file) {
        byte[] certBytes = policyCert.getEncoded();
        PEMString pem = new PEMString(Util.toASCIIString(Util.Base64Encode(certBytes)));
        file.putString(section, key, pem.getPemString());
    }

    private CertificateBase loadPolicyCertificate(Name policyDN, String section, String key) throws CertificateException {
        // Reset first so that a failed load reports SOURCE_NONE rather than the source of an
        // earlier call.
        this.source = 0;
        // Mode 2 skips the cache entirely; every other mode value tries the cache first.
        if (this.loadMode != 2) {
            try {
                String cached = this.cache.getString(section, key);
                // An empty value is treated as missing; the exception is caught below and, outside
                // cache-only mode, leads on to the Directory.
                if (cached.length() == 0) {
                    throw new CertificateException("The policy certificate could not be found in the cache");
                }

                EntrustPolicyCertificate entrustCert = null;
                Object attributeCert = null;

                try {
                    byte[] certBytes = Util.Base64Decode(Util.toASCIIBytes(cached));

                    // Tries the Entrust format first, and tries the attribute certificate format
                    // only if that parse throws.
                    try {
                        entrustCert = new EntrustPolicyCertificate(certBytes);
                    } catch (Exception e) {
                        try {
                            attributeCert = new AttributeCertificate2(certBytes);
                        } catch (Exception e2) {
                            throw new CertificateException("Unknown policy certificate format, expecting 'entrustPolicyCertificate' or 'attributeCertificate' format");
                        }
                    }
                } catch (Exception e) {
                    // Base64 errors and the unknown-format error are wrapped alike into one
                    // message that names the section and key.
                    throw new CertificateException("The Cache entry '" + key + "' in section '" + section + "' is incorrectly formatted: " + e.getMessage());
                }

                this.source = 1;
                log("SUCCESS - on read policy certificate '" + policyDN + "' from the Cache");
                // Exactly one of the two is non-null here, since the second parse either succeeds
                // or throws.
                return (CertificateBase)(entrustCert != null ? entrustCert : attributeCert);
            } catch (Exception e) {
                log("FAILED - on read policy certificate '" + policyDN + "' from the Cache");
                // Only cache-only mode stops here; mode 0 carries on to the Directory read below.
                if (this.loadMode == 1) {
                    throw new CertificateException("Unable to extract the user's '" + policyDN + "' policy certificate from the Cache: " + e.getMessage());
                }
            }
        }

        try {
            if (this.directory == null) {
                throw new CertificateException("The user does not have a connection to a Directory");
            }

            EntrustPolicyCertificate policyCert = null;
            String attributeName = "entrustPolicyCertificate";

            byte[][] values;
            try {
                // NoInitialContextException is caught before NamingException because it is a
                // subclass. Each is rethrown with a fuller message and then wrapped by the outer
                // catch into a CertificateException.
                values = this.directory.getAttr(policyDN.getRFC2253String(), attributeName);
            } catch (RFC2253NameParserException e) {
                throw new RFC2253NameParserException("Failed to convert the policy certificate DN to RFC2253 string format: " + e.getMessage());
            } catch (NoInitialContextException e) {
                throw new NoInitialContextException("Unable to connect to the Directory: " + e.getMessage());
            } catch (NamingException e) {
                throw new NamingException("Failed to access the Directory: " + e.getMessage());
            }

            if (values != null && values.length != 0) {
                // Only the first attribute value is used.
                byte[] certBytes = values[0];

                try {
                    String value = Util.toASCIIString(values[0]);
                    // A value may hold the DER encoding as hex behind an "{ASN}" prefix
                    if (value.startsWith("{ASN}")) {
                        ByteArray hexBytes = new ByteArray();
                        hexBytes.fromHexString(value.substring("{ASN}".length()));
                        certBytes = hexBytes.getArray();
                    }

                    try {
                        policyCert = new EntrustPolicyCertificate(certBytes);
                    } catch (Exception e) {
                        throw new CertificateException("Unknown policy certificate format, expecting 'entrustPolicyCertificate' format");
                    }

                    PEMString pem = new PEMString(Util.toASCIIString(Util.Base64Encode(certBytes)));
                    // A successful Directory read refreshes the cache entry under the same section
                    // and key, so a later cache read can find it.
                    this.cache.putString(section, key, pem.getPemString());
                } catch (Exception e) {
                    throw new CertificateException("The Directory attribute '" + attributeName + "' is incorrectly formatted: " + e.getMessage());
                }

                this.source = 2;
                log("SUCCESS - on read policy certificate '" + policyDN + "' from the Directory");
                return policyCert;
            } else {
                throw new CertificateException("The policy certificate could not be found in the Directory");
            }
        } catch (Exception e) {
            log("FAILED - on read policy certificate '" + policyDN + "' from the Directory");
            // Every Directory failure, including a missing connection or an empty attribute,
            // surfaces as one CertificateException naming the DN.
            throw new CertificateException("Unable to extract the user's '" + policyDN + "' policy certificate from the Directory: " + e.getMessage());
        }
    }

    static void storeByKey(CertificateBase policyCert, String key, IniFile file) {
        // Stores under the fixed policy-certificate section with the caller's key, which is the
        // layout loadByKey reads.
        storeInCache(policyCert, "Certificate Definition Policy Certificates", key, file);
    }

    static void storeByName(CertificateBase policyCert, IniFile file) {
        Name issuer = policyCert.getIssuer();
        // The section is the issuer's lower-cased comparable string with the fixed key, matching
        // loadByName when the DN looked up equals this issuer.
        storeInCache(policyCert, issuer.getComparableString().toLowerCase(), "PolicyCert", file);
    }

    CertificateBase loadByKey(Name policyDN, String key) throws CertificateException {
        return this.loadPolicyCertificate(policyDN, "Certificate Definition Policy Certificates", key);
    }

    CertificateBase loadByName(Name policyDN) throws CertificateException {
        // Uses the same lower-cased comparable string as storeByName, so both address one section.
        return this.loadPolicyCertificate(policyDN, policyDN.getComparableString().toLowerCase(), "PolicyCert");
    }

    IniFile getCache() {
        return this.cache;
    }

    int getSource() {
        // Returns SOURCE_NONE, SOURCE_CACHE or SOURCE_DIRECTORY for the latest load.
        return this.source;
    }

    void setMode(int mode) {
        // No range check is done: any value other than 1 or 2 behaves as mode 0, cache then
        // Directory.
        this.loadMode = mode;
    }

    PolicyCertificateLoader(User user) {
        if (user != null) {
            this.cache = user.getPolicyCertificate();
            this.directory = user.getDirectory();
        }

        if (this.cache == null) {
            this.cache = new IniFile();
        }

    }

    private static void log(String message) {
        // Output goes to standard out only when the trace property is above 0.
        if (DEBUG) {
            System.out.println(message);
        }

    }
}
