package com.solrator.toolkit.x509.certstore;

import com.solrator.toolkit.CertificateSet;
import com.solrator.toolkit.exceptions.CertificationException;

import iaik.utils.Util;
import iaik.x509.X509Certificate;
import iaik.x509.X509ExtensionInitException;
import iaik.x509.extensions.AuthorityKeyIdentifier;
import iaik.x509.extensions.SubjectKeyIdentifier;

import java.security.Principal;

/**
 * An abstract certificate repository. Certificates are looked up by the
 * distinguished name of their subject.
 * 
 * @see CertificateGraph
 */
public abstract class CertificateStore {
    /**
     * Hook with no effect here.
     */
    void notifyCertificate(X509Certificate x509certificate) {
    }

    /**
     * Access certificates maintained by the store.
     * 
     * @param principal
     *            the entity to be located in the certificate store
     * @throws CertificationException
     *             when the lookup fails
     * @return the certificates found for the principal
     */
    public abstract CertificateSet findCerts(Principal principal)
            throws CertificationException;

    /**
     * Locate a certificate in the store. This method is similar to findCerts
     * except that a CertificationException is not thrown; null is returned
     * instead.
     * 
     * @param principal
     *            the entity to be located
     * @return the result of findCerts, or null if a CertificationException occurs
     */
    public CertificateSet find(Principal principal) {

        // Only CertificationException becomes null. Runtime exceptions such as CertificateGraph's
        // ClassCastException still propagate.
        try {
            return findCerts(principal);
        }
        catch (CertificationException exc) {
        }
        return null;
    }

    /**
     * x509certificate is the candidate issuer and x509certificate1 the certificate it may have
     * issued. Checks run in this order: names, then key identifiers, then signature.
     */
    boolean isIssuerOf(X509Certificate x509certificate,
            X509Certificate x509certificate1) {
        // the issuer's subject must match the certificate's issuer

        if (!(x509certificate.getSubjectDN()).equals(x509certificate1
                .getIssuerDN())) {
            return false;
        }
        X509Certificate x509certificate2 = null;
        AuthorityKeyIdentifier authoritykeyidentifier = null;
        SubjectKeyIdentifier subjectkeyidentifier = null;
        try {
            authoritykeyidentifier = (AuthorityKeyIdentifier) x509certificate1
                    .getExtension(AuthorityKeyIdentifier.oid);

            subjectkeyidentifier = (SubjectKeyIdentifier) x509certificate
                    .getExtension(SubjectKeyIdentifier.oid);
        } catch (X509ExtensionInitException _ex) {

            // An extension that cannot be parsed rejects the pair rather than skipping the key
            // check.
            return false;
        }
        // Key identifiers are compared only when both extensions are present. Otherwise only the
        // names and the signature decide.
        if (authoritykeyidentifier != null && subjectkeyidentifier != null) {
            byte[] bytes = authoritykeyidentifier.getKeyIdentifier();
            if (bytes != null) {
                if (!Util.toASCIIString(bytes).equals(
                        Util.toASCIIString(subjectkeyidentifier.get()))) {
                    return false;
                }
            } else if (!(authoritykeyidentifier.getAuthorityCertSerialNumber())
                    .equals(x509certificate.getSerialNumber())) {
                return false;
            }
        }

        try {
            // Any failure during verification, not only a bad signature, yields false.
            x509certificate1.verify(x509certificate.getPublicKey());
            return true;
        } catch (Exception _ex) {
            return false;
        }

    }

    /**
     * Two nulls or the same array give true, and exactly one null gives false. The loop compares
     * from the last index down. For example, {true,false} against {true,true} fails at index 1.
     */
    boolean boolArraysEqual(boolean[] booleans, boolean[] booleans1) {
        if (booleans == booleans1) {
            return true;
        }
        if (booleans == null || booleans1 == null) {
            return false;
        }
        int i = booleans.length;
        if (i != booleans1.length) {
            return false;
        }
        do {
            if (i-- <= 0) {
                return true;
            }
        } while (booleans[i] == booleans1[i]);
        return false;
    }

    static final boolean verbose = false;
}
