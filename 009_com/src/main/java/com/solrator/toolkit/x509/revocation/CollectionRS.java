/*
 * Checks certificates against a list of revocation stores, tried in the order they were attached:
 * first an in-memory CRL cache, then Directory and HTTP stores. For each certificate, the first
 * store whose check returns true ends the search. After every store's attempt, CRLs held by a
 * Directory or HTTP store are copied into the first in-memory cache, so that later checks can be
 * answered from memory. A chain is checked from its last certificate to its first, skipping those
 * the certificate store trusts.
 */
package com.solrator.toolkit.x509.revocation;

import com.solrator.toolkit.exceptions.CertificationException;
import com.solrator.toolkit.x509.ValidationInfo;

import iaik.x509.X509CRL;
import iaik.x509.X509Certificate;
import iaik.x509.X509ExtensionInitException;
import iaik.x509.extensions.BasicConstraints;
import iaik.x509.extensions.IssuingDistributionPoint;

import java.util.Enumeration;
import java.util.Vector;

public class CollectionRS extends RevocationStore {
    /**
     * When true, a certificate that no store can check raises CertificationException instead of
     * returning false.
     */
    private boolean crlRequired;
    private Vector stores;
    private ValidationInfo validationInfo = null;
    static final boolean DEBUG = false;

    // Copies the CRLs fetched from the Directory or over HTTP into the in-memory cache
    private void cacheCRLs(X509CRLRS crlStore) {
        DistPointAndCRL[] crls;
        if (crlStore instanceof DirectoryCRLRS) {
            crls = ((DirectoryCRLRS)crlStore).getCRLs();
        } else {
            if (!(crlStore instanceof HttpCRLRS)) {
                return;
            }

            crls = ((HttpCRLRS)crlStore).getCRLs();
        }

        Enumeration storeEnum = this.stores.elements();

        // The first CachedCRLRS in the list receives the CRLs; with none attached, nothing is
        // copied.
        CachedCRLRS memoryCache = null;
        while (storeEnum.hasMoreElements()) {
            Object store = storeEnum.nextElement();
            if (store instanceof CachedCRLRS) {
                memoryCache = (CachedCRLRS)store;
                break;
            }
        }

        if (memoryCache == null) {
            return;
        } else {
            for(int i = 0; i < crls.length; ++i) {
                // The flag given to the cache is coversCaCerts of each CRL.
                memoryCache.addToCache(crls[i].getCRL(), crls[i].getDistPoint(), this.coversCaCerts(crls[i].getCRL()));
            }

        }
    }

    public void setMaximumCRLLifetime(int hours) {
        // The cast to long happens before multiplying, so large hour counts do not overflow int;
        // for example, 24 hours becomes 86,400,000 ms.
        long lifetimeMs = (long) hours * 60 * 60 * 1000;
        Enumeration storeEnum = this.stores.elements();

        while(storeEnum.hasMoreElements()) {
            Object store = storeEnum.nextElement();
            // Only CRL-based stores take a lifetime; other store types are left alone.
            if (store instanceof X509CRLRS) {
                ((X509CRLRS)store).setMaximumCRLLifetime(lifetimeMs);
            }
        }

    }

    protected boolean check(X509Certificate cert, X509Certificate[] chain) throws CertificationException {
        boolean isCA = false;

        try {
            BasicConstraints constraints = (BasicConstraints)cert.getExtension(BasicConstraints.oid);
            if (constraints != null) {
                isCA = constraints.ca();
            }
        } catch (Exception e) {
        }

        // CA certificates pass without a revocation check when the client settings ask to skip it.
        if (isCA && this.validationInfo.getClientSettings() != null && this.validationInfo.getClientSettings().getSkipRLcheck()) {
            return true;
        }

        Enumeration storeEnum = this.stores.elements();

        boolean checked;
        do {
            if (!storeEnum.hasMoreElements()) {
                if (this.crlRequired) {
                    throw new CertificationException("No CRLs were available.");
                }

                return false;
            }

            RevocationStore store = (RevocationStore)storeEnum.nextElement();
            checked = store.check(cert, chain);
            // Caching runs after each store's attempt, whether or not that store succeeded.
            this.cacheCRLs((X509CRLRS)store);
        } while(!checked);

        return true;
    }

    public void requireCRL(boolean required) {
        this.crlRequired = required;
    }

    public void attach(RevocationStore store) {
        this.stores.addElement(store);
    }

    public void check(X509Certificate[] chain) throws CertificationException {
        this.validationInfo.getRootOfTrust();
        int remaining = chain.length;

        // Walks from the last element to the first; for a chain of 3, the order is index 2, then
        // 1, then 0.
        while(remaining > 0) {
            if (!this.validationInfo.getCertificateStore().isTrustedCertificate(chain[remaining - 1])) {
                this.check(chain[remaining - 1], chain);
            }

            --remaining;
        }

    }

    /**
     * False for null or for an issuing distribution point marked onlyContainsUserCerts; true
     * otherwise, including an absent or unparseable extension.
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

    public CachedCRLRS getMemoryCRLCache() {
        Enumeration storeEnum = this.stores.elements();

        CachedCRLRS memoryCache = null;
        while (storeEnum.hasMoreElements()) {
            RevocationStore store = (RevocationStore)storeEnum.nextElement();
            if (store instanceof CachedCRLRS) {
                memoryCache = (CachedCRLRS)store;
                break;
            }
        }

        return memoryCache;
    }

    public CollectionRS(ValidationInfo info) {
        this.stores = new Vector();
        this.crlRequired = false;
        if (info == null) {
            throw new NullPointerException();
        } else {
            this.validationInfo = info;
            // Attach order sets priority: the memory cache first, then the Directory, then HTTP.
            this.attach(new CachedCRLRS(info));
            this.attach(new DirectoryCRLRS(info));
            this.attach(new HttpCRLRS(info));
        }
    }
}
