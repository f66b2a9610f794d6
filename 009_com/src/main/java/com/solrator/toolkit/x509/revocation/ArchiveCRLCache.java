/*
 * Keeps CRLs in a table keyed by the distribution point's text plus a "true" or "false" suffix,
 * and serves them as a revocation store. The suffix is coversCaCerts of the CRL. CRLs come in from
 * a memory cache, from DistPointAndCRL arrays, or from an IniFile stream. They go out to a memory
 * cache or to an IniFile stream. In the file, each distribution point is a section named by the
 * Base64 of the key without its suffix, with the DER CRL split across the values CRL and CRL1,
 * which parse joins back together. loadCRLs matches its isArl argument against the suffix, then
 * checks the CRL's issuing distribution point and validates it before returning it.
 */
package com.solrator.toolkit.x509.revocation;

import com.solrator.toolkit.exceptions.UserFatalException;
import com.solrator.toolkit.util.IniFile;
import com.solrator.toolkit.util.PEMString;
import com.solrator.toolkit.x509.ValidationInfo;

import iaik.asn1.ASN1Type;
import iaik.asn1.structures.GeneralName;
import iaik.asn1.structures.GeneralNames;
import iaik.asn1.structures.Name;
import iaik.utils.Base64Exception;
import iaik.utils.Util;
import iaik.x509.X509CRL;
import iaik.x509.X509Certificate;
import iaik.x509.X509ExtensionInitException;
import iaik.x509.extensions.IssuingDistributionPoint;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.CRLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ArchiveCRLCache extends X509CRLRS {
    /**
     * Write modes: 1 keeps CRLs that cover user certificates only, 2 keeps those that cover CA
     * certificates, and 3 keeps every entry.
     */
    public static final int CRL_AND_ARL = 3;
    public static final int ARL_ONLY = 2;
    public static final int CRL_ONLY = 1;
    static final boolean DEBUG = false;
    private Hashtable entries = new Hashtable();

    /**
     * False for null or for an issuing distribution point marked onlyContainsUserCerts; true
     * otherwise, including when the extension is absent or cannot be parsed.
     */
    private boolean coversCaCerts(X509CRL crl) {
        if (crl == null) {
            return false;
        } else {
            try {
                IssuingDistributionPoint idp = (IssuingDistributionPoint)crl.getExtension(IssuingDistributionPoint.oid);
                return idp == null ? true : !idp.getOnlyContainsUserCerts();
            } catch (X509ExtensionInitException e) {
                return true;
            }
        }
    }

    /**
     * True when the extension is absent or unparseable, or when it says user certificates only and
     * not CA certificates only; false for null.
     */
    private boolean coversUserCertsOnly(X509CRL crl) {
        if (crl == null) {
            return false;
        } else {
            try {
                IssuingDistributionPoint idp = (IssuingDistributionPoint)crl.getExtension(IssuingDistributionPoint.oid);
                return idp == null ? true : !idp.getOnlyContainsCaCerts() && idp.getOnlyContainsUserCerts();
            } catch (X509ExtensionInitException e) {
                return true;
            }
        }
    }

    /**
     * Removes the entry under either suffix, so the distribution point is dropped whichever flag
     * it was stored with.
     */
    public void removeCRL(ASN1Type distPoint) {
        this.entries.remove(distPoint.toString() + "false");
        this.entries.remove(distPoint.toString() + "true");
    }

    public void initMemoryCache(CachedCRLRS memoryCache) {
        Enumeration keys = this.entries.keys();

        while(keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            X509CRL crl = (X509CRL)this.entries.get(key);
            boolean isArlKey = true;

            // Strips the four-letter or five-letter suffix to get back the distribution point
            // text.
            if (key.endsWith("true")) {
                isArlKey = true;
                key = key.substring(0, key.length() - 4);
            } else if (key.endsWith("false")) {
                isArlKey = false;
                key = key.substring(0, key.length() - 5);
            }

            if (key.startsWith("uniformResourceIdentifier")) {
                // Tag 6 is the uniformResourceIdentifier choice of GeneralName; the text after the
                // first 27 characters becomes its value.
                GeneralName uriName = new GeneralName(6, key.substring(27));
                GeneralNames uriNames = new GeneralNames(uriName);
                // The flag passed on is recomputed from the CRL, not taken from the key suffix.
                memoryCache.addToCache(crl, uriNames, this.coversCaCerts(crl));
            } else {
                // Any other key is parsed back as a distinguished name from its string form.
                memoryCache.addToCache(crl, new Name(key), this.coversCaCerts(crl));
            }
        }

    }

    public void addMemoryCache(CachedCRLRS memoryCache) {
        DistPointAndCRL[] crls = memoryCache.getCRLs();
        this.addCRLs(crls);
    }

    public void addCRLs(DistPointAndCRL[] crls) {
        for(int i = 0; i < crls.length; ++i) {
            this.addCRL(crls[i]);
        }

    }

    public void addCRL(DistPointAndCRL crl) {
        // Because the key includes coversCaCerts, a CRL added for the same distribution point with
        // the same flag replaces the earlier one.
        String key = crl.getDistPoint().toString() + this.coversCaCerts(crl.getCRL());
        this.entries.put(key, crl.getCRL());
    }

    public void write(OutputStream out, int mode) throws IllegalArgumentException, CRLException {
        // Only the three mode constants are accepted; anything else fails before any output is
        // built.
        if (mode != 2 && mode != 1 && mode != 3) {
            throw new IllegalArgumentException("Invalid write mode specified");
        } else {
            IniFile file = new IniFile();
            Enumeration keys = this.entries.keys();

            while(keys.hasMoreElements()) {
                String key = (String)keys.nextElement();
                X509CRL crl = (X509CRL)this.entries.get(key);
                if (key.endsWith("true")) {
                    key = key.substring(0, key.length() - 4);
                } else if (key.endsWith("false")) {
                    key = key.substring(0, key.length() - 5);
                }

                byte[] encodedKey = null;
                byte[] firstHalf = null;
                // Section names are the Base64 of the key with the flag suffix removed. parse
                // decodes them back into a Name, or keeps a URI key as text.
                encodedKey = Util.Base64Encode(Util.toASCIIBytes(key));
                PEMString section = new PEMString(Util.toASCIIString(encodedKey));
                byte[] encoded = crl.getEncoded();
                // Mode 1 requires coversUserCertsOnly, mode 2 requires coversCaCerts, and mode 3
                // passes both tests; a CRL that fails the test adds nothing to the file.
                if ((mode != 1 || coversUserCertsOnly(crl)) && (mode != 2 || coversCaCerts(crl))) {
                    // The CRL is stored split into two halves, under "CRL" and "CRL1"
                    String base64;
                    // For an even length, such as 10 bytes, bytes 0-4 go to CRL; the same 5-byte
                    // buffer is then refilled with bytes 5-9 for CRL1.
                    if (encoded.length % 2 == 0) {
                        firstHalf = new byte[encoded.length / 2];
                        System.arraycopy(encoded, 0, firstHalf, 0, firstHalf.length);
                        base64 = Util.toASCIIString(Util.Base64Encode(firstHalf));
                        file.putString(section.getPemString(), "CRL", (new PEMString(base64)).getPemString());
                        System.arraycopy(encoded, firstHalf.length, firstHalf, 0, firstHalf.length);
                        base64 = Util.toASCIIString(Util.Base64Encode(firstHalf));
                        file.putString(section.getPemString(), "CRL1", (new PEMString(base64)).getPemString());
                    } else {
                        firstHalf = new byte[encoded.length / 2];
                        System.arraycopy(encoded, 0, firstHalf, 0, firstHalf.length);
                        base64 = Util.toASCIIString(Util.Base64Encode(firstHalf));
                        file.putString(section.getPemString(), "CRL", (new PEMString(base64)).getPemString());
                        // For an odd length, such as 11 bytes, CRL gets bytes 0-4 and CRL1 gets
                        // the 6 bytes starting at index 5, that is, bytes 5-10.
                        byte[] secondHalf = new byte[encoded.length / 2 + 1];
                        System.arraycopy(encoded, secondHalf.length - 1, secondHalf, 0, secondHalf.length);
                        base64 = Util.toASCIIString(Util.Base64Encode(secondHalf));
                        file.putString(section.getPemString(), "CRL1", (new PEMString(base64)).getPemString());
                    }
                }
            }

            // The stream is written only after every entry is processed, so an exception from
            // getEncoded leaves out untouched.
            file.writeStream(out);
        }
    }

    public void cleanup() {
        Enumeration keys = this.entries.keys();
        Date now = new Date();

        while(keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            X509CRL crl = (X509CRL)this.entries.get(key);
            Date nextUpdate = crl.getNextUpdate();
            // A CRL with no next update time is never removed here.
            if (nextUpdate != null && nextUpdate.before(now)) {
                this.entries.remove(key);
            }
        }

    }

    protected boolean loadCRLs(ASN1Type distPoint, Vector crls, boolean isArl, X509Certificate cert, X509Certificate[] chain) {
        // isArl is matched against the stored suffix, which addCRL and parse both set from
        // coversCaCerts.
        Object cached = this.entries.get(distPoint.toString() + isArl);
        if (cached != null) {
            if (crls == null) {
                crls = new Vector();
            }

            lookup: {
                try {
                    X509CRL crl = (X509CRL)cached;
                    IssuingDistributionPoint idp = (IssuingDistributionPoint)crl.getExtension(IssuingDistributionPoint.oid);
                    if (idp != null) {
                        ASN1Type idpName = idp.getDistributionPointName();
                        // A CRL whose issuing distribution point names a different point is not
                        // returned for this one.
                        if (idpName != null && !idpName.equals(distPoint)) {
                            break lookup;
                        }
                    }

                    // A validation failure, like any other exception here, makes the lookup return
                    // false without removing the entry.
                    this.validateCRL(crl, cert, chain);
                    crls.addElement(cached);
                    return true;
                } catch (Exception e) {
                }
            }
        }

        return false;
    }

    public void parse(InputStream in) throws UserFatalException {
        try {
            IniFile file = new IniFile(in);
            Enumeration sectionNames = file.getSectionNames();

            while(sectionNames.hasMoreElements()) {
                String sectionName = (String)sectionNames.nextElement();
                String dn = Util.toASCIIString(Util.Base64Decode(Util.toASCIIBytes(sectionName)));
                // URI keys stay as text; other names pass through Name, so the key takes Name's
                // toString form, as addCRL keys do for Name distribution points.
                String dpKey = dn.startsWith("uniformResourceIdentifier") ? dn : new Name(dn).toString();
                Vector section = file.getSection(sectionName);
                byte[] crlBytes = null;

                for(int i = 0; i < section.size(); ++i) {
                    String line = (String)section.elementAt(i);
                    // Character 61 is '='; the text after the first one is Base64, and the parts
                    // are joined in the order the section lists them.
                    int separator = line.indexOf(61);
                    line = line.substring(separator + 1);
                    byte[] part = Util.Base64Decode(Util.toASCIIBytes(line));
                    if (crlBytes == null) {
                        crlBytes = part;
                    } else {
                        byte[] joined = new byte[crlBytes.length + part.length];
                        System.arraycopy(crlBytes, 0, joined, 0, crlBytes.length);
                        System.arraycopy(part, 0, joined, crlBytes.length, part.length);
                        crlBytes = joined;
                    }
                }

                X509CRL crl = new X509CRL(crlBytes);
                // The suffix is not stored in the file; it is recomputed from the CRL.
                this.entries.put(dpKey + this.coversCaCerts(crl), crl);
            }

        } catch (Base64Exception e) {
            throw new UserFatalException("Could not decode Base64 data in cache file", e);
        } catch (CRLException e) {
            throw new UserFatalException("Could not decode CRL in cache file", e);
        }
    }

    public ArchiveCRLCache(InputStream in, ValidationInfo info) throws UserFatalException {
        super(info);
        // Parsing happens during construction, so a bad stream fails with UserFatalException
        // before the cache can be used.
        this.parse(in);
    }

    public ArchiveCRLCache(ValidationInfo info) {
        super(info);
    }
}
