/*
 * Holds CRLs in memory, keyed by distribution point plus the isArl flag, each with the time it was
 * added, and serves them as a revocation store. A lookup drops an entry whose next update has
 * passed or, if it has none, one older than four hours. A lookup also drops an entry that fails
 * validation. getCRLs rebuilds a distribution point from each key so that the contents can be
 * copied elsewhere.
 */
package com.solrator.toolkit.x509.revocation;

import com.solrator.toolkit.exceptions.CertificationException;
import com.solrator.toolkit.x509.ValidationInfo;

import iaik.asn1.ASN1Type;
import iaik.asn1.structures.GeneralName;
import iaik.asn1.structures.GeneralNames;
import iaik.asn1.structures.Name;
import iaik.x509.X509CRL;
import iaik.x509.X509Certificate;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CachedCRLRS extends X509CRLRS {
    private Hashtable entries = new Hashtable();
    /**
     * 14,400,000 ms is 4 × 60 × 60 × 1000, that is, four hours.
     */
    static final int MAX_CRL_LIFETIME_MS = 14400000;
    static final boolean DEBUG = false;

    public DistPointAndCRL[] getCRLs() {
        DistPointAndCRL[] crls = new DistPointAndCRL[this.entries.size()];
        Enumeration keys = this.entries.keys();
        int index = 0;

        while (keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            CRLCacheEntry entry = (CRLCacheEntry)this.entries.get(key);
            if (key.endsWith("true")) {
                key = key.substring(0, key.length() - 4);
            } else if (key.endsWith("false")) {
                key = key.substring(0, key.length() - 5);
            }

            ASN1Type distPoint;
            // URI keys become a GeneralNames of tag 6 made from the text after the first 27
            // characters; other keys are parsed as a Name.
            if (key.startsWith("uniformResourceIdentifier")) {
                GeneralName uriName = new GeneralName(6, key.substring(27));
                distPoint = new GeneralNames(uriName);
            } else {
                distPoint = new Name(key);
            }

            crls[index++] = new DistPointAndCRL(distPoint, entry.getCRL());
        }

        return crls;
    }

    private boolean isEntryValid(CRLCacheEntry entry) {
        try {
            Date nextUpdate = entry.getCRL().getNextUpdate();
            if (nextUpdate != null) {
                if (nextUpdate.before(new Date())) {
                    return false;
                } else {
                    return true;
                }
            } else {
                // Deliberately sends a missing next update into the time-added fallback below.
                throw new NullPointerException("This will be caught by the catch.");
            }
        } catch (Exception e) {
            // Without a usable next update time, an entry is kept for four hours after caching
            Date added = entry.getTimeAdded();
            // For example, an entry added 3 hours ago is still valid, while one added 5 hours ago
            // is not.
            return new Date().getTime() - added.getTime() < 14400000L ? true : false;
        }
    }

    protected synchronized boolean loadCRLs(ASN1Type distPoint, Vector crls, boolean isArl, X509Certificate cert, X509Certificate[] chain) {
        if (distPoint == null) {
            return false;
        } else {
            String key;
            if (distPoint instanceof Name) {
                // Name distribution points use getComparableString and other types use toString,
                // the same rule addToCache uses, so a lookup finds what was added.
                key = ((Name)distPoint).getComparableString() + (new Boolean(isArl)).toString();
            } else {
                key = distPoint.toString() + (new Boolean(isArl)).toString();
            }

            CRLCacheEntry entry = (CRLCacheEntry)this.entries.get(key);
            if (entry == null) {
                return false;
            } else if (!this.isEntryValid(entry)) {
                // Stale entries, like entries that fail validation, are removed on lookup so they
                // are not offered again.
                this.entries.remove(key);
                return false;
            } else {
                try {
                    this.validateCRL(entry.getCRL(), cert, chain);
                    crls.addElement(entry.getCRL());
                    return true;
                } catch (CertificationException e) {
                    this.entries.remove(key);
                    return false;
                }
            }
        }
    }

    synchronized void addToCache(X509CRL crl, ASN1Type distPoint, boolean isArl) {
        // The add time feeds the four-hour fallback in isEntryValid; an existing entry under the
        // same key is replaced.
        CRLCacheEntry entry = new CRLCacheEntry(crl, new Date());

        String key;
        if (distPoint instanceof Name) {
            key = ((Name)distPoint).getComparableString() + (new Boolean(isArl)).toString();
        } else {
            key = distPoint.toString() + (new Boolean(isArl)).toString();
        }

        this.entries.put(key, entry);
    }

    CachedCRLRS(ValidationInfo info) {
        super(info);
    }
}
