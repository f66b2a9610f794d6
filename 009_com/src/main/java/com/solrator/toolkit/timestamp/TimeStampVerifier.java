package com.solrator.toolkit.timestamp;

import com.solrator.toolkit.CertificateSet;
import com.solrator.toolkit.asn1.tsp.MessageImprint;
import com.solrator.toolkit.asn1.tsp.TimeStampToken;
import com.solrator.toolkit.exceptions.CertificationException;
import com.solrator.toolkit.exceptions.TimeStampException;
import com.solrator.toolkit.x509.CertVerifier;
import com.solrator.toolkit.x509.certstore.CollectionCS;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.GeneralName;
import iaik.asn1.structures.Name;
import iaik.x509.X509Certificate;
import iaik.x509.X509ExtensionInitException;
import iaik.x509.extensions.ExtendedKeyUsage;

import java.io.InputStream;
import java.math.BigInteger;
import java.util.Arrays;

/**
 * Implements a time-stamp verifier. The verifier ensures that (a) the time-stamp corresponds to the data
 * provided and (b) the time-stamping certificate is valid. The time-stamping certificate is either embedded
 * in the time-stamp token, found in the certificate verifier's store (by TSA name and serial number, or
 * among the trusted certificates that signed the token), or the back-up certificate set with
 * {@link #setTsaCert(X509Certificate)}.
 * 
 * @see com.solrator.toolkit.asn1.tsp.TimeStampToken
 * @see com.solrator.toolkit.x509.CertVerifier
 */
public class TimeStampVerifier {
    /**
     * Default for whether the 'extendedKeyUsage' extension in the time-stamping certificate must be a
     * critical extension or not.
     */
    public static final boolean DEFAULT_ENFORCE_TSA_EXTENDED_KEY_USAGE_CRITICALITY = false;

    /**
     * When true, a time-stamping certificate whose extended key-usage extension is not marked
     * critical is rejected; the constructor sets it from the public default.
     */
    private boolean extendedKeyUsageCritical;

    private CertVerifier certVerifier;
    private X509Certificate tsaCertificate;

    /**
     * Looks in the certificate verifier's store only: first for a certificate matching both the
     * TSA directory name and the serial number from the token, then for a trusted certificate that
     * signed the token. Returns null when neither search succeeds, so the caller can fall back to
     * the back-up certificate.
     */
    private X509Certificate findTsaCertificate(TimeStampToken token) {
        // attempt to find the correct certificate in the certificate store
        CollectionCS certificateStore = certVerifier.getCertificateStore();
        BigInteger tsaCertSerialNumber = token.getTsaCertSerialNumber();
        GeneralName tsa = token.getTstInfo().getTsa();
        // The name-and-serial search needs both values; if either is absent it is skipped and only
        // the trusted-certificate search runs.
        if (tsaCertSerialNumber != null && tsa != null) {
            // try to find using serial number
            if (tsa.getType() == GeneralName.directoryName) {
                // A TSA name that cannot be cast to a Name is swallowed here, so the search falls
                // through to the trusted certificates instead of failing the verification.
                try {
                    // search for a certificate with the correct distinguished name and serial number
                    CertificateSet certificateSet = certificateStore.find((Name) tsa.getName());
                    // Null entries in the returned set are skipped, and the first certificate
                    // whose serial number matches wins.
                    if (certificateSet != null) {
                        X509Certificate[] certificates = certificateSet.getCertificates();
                        for (int i = 0; i < certificates.length; i++) {
                            if (certificates[i] != null) {
                                if (tsaCertSerialNumber.equals(certificates[i].getSerialNumber())) {
                                    return certificates[i];
                                }
                            }
                        }
                    }

                } catch (ClassCastException e) {
                }
            }
        }
        
        // try to find using root certs
        X509Certificate[] rootCertificates = certificateStore.getTrustedCertificates();
        // A store with no trusted certificates ends the search with null rather than an exception.
        if (rootCertificates == null) return null;
        for (int i = 0; i < rootCertificates.length; i++) {
            if (rootCertificates[i] != null) {
                // A trusted certificate is accepted only when the token reports it as the signer,
                // so an unrelated root never becomes the TSA certificate.
                if (token.isSigner(rootCertificates[i])) {
                    return rootCertificates[i];
                }
            }
        }
        
        return null;
    }

    /**
     * Rejects the certificate unless its extended key usage holds exactly one key purpose,
     * timeStamping, and then validates it with the certificate verifier. Extension failures are
     * rewrapped under one general message; a chain failure gets its own message.
     */
    void validateTsaCertificate(X509Certificate tsaCertificate) throws TimeStampException {
        // verify the time-stamping certificate
        try {
            // check the extended-key usage extension contains the proper key-purpose ID
            iaik.x509.extensions.ExtendedKeyUsage extendedKeyUsage = null;
            // An extension that cannot be decoded is reported like a missing one, so a malformed
            // certificate never passes this check.
            try {
                extendedKeyUsage = (ExtendedKeyUsage) tsaCertificate
                        .getExtension(iaik.x509.extensions.ExtendedKeyUsage.oid);
            } catch (X509ExtensionInitException e) {
                throw new TimeStampException("Must contain a valid extended key-usage extension", e);
            }
            if (extendedKeyUsage == null) {
                throw new TimeStampException("Must have an extended key-usage extension");
            } else if (extendedKeyUsageCritical && !extendedKeyUsage.isCritical()) {
                throw new TimeStampException("Extended key-usage extension must be a critical extension");
            }
            ObjectID[] keyPurposes = extendedKeyUsage.getKeyPurposeIDs();
            // A second key purpose, even alongside timeStamping, fails this check because the
            // length must be exactly one.
            if (keyPurposes == null || keyPurposes.length != 1
                    || !keyPurposes[0].equals(iaik.x509.extensions.ExtendedKeyUsage.timeStamping)) {
                throw new TimeStampException(
                        "Extended key-usage extension must contain only one instance of the 'timeStamping' key-purpose identifier");
            }
        } catch (TimeStampException e) {
            // throw a simple exception
            throw new TimeStampException(
                    "Time-stamp verification failed: The TimeStamp Authority certificate is invalid", e);
        }
        // validate the TSA certificate
        try {
            // This runs only after the key-usage checks pass, so the chain is never validated for
            // a certificate that cannot be used for time-stamping.
            certVerifier.validate(tsaCertificate);
        } catch (CertificationException e) {
            throw new TimeStampException(
                    "Time-stamp validation failed: The TimeStamp Authority certificate validation failed, so the time-stamp cannot be trusted",
                    e);
        }
    }

    /**
     * Resolution order: the certificate embedded in the token, then the certificate store, then
     * the back-up certificate from setTsaCert. Whichever source supplies it, the certificate is
     * always validated before it is returned.
     */
    X509Certificate resolveTsaCertificate(TimeStampToken token) throws TimeStampException {
        X509Certificate tsaCertificate = token.getTsaCert();
        if (tsaCertificate == null) {
            tsaCertificate = findTsaCertificate(token);
            if (tsaCertificate == null) {
                // The back-up certificate is used only if the token reports it as the signer;
                // otherwise verification fails.
                if (token.isSigner(this.tsaCertificate)) {
                    tsaCertificate = this.tsaCertificate;
                } else {
                    throw new TimeStampException(
                            "The time-stamp could not be verified: The proper TimeStamp Authority certificate was not provided, could not be found in the certificate verifier, and does not exists in the time-stamp token");
                }
            }
        }

        // validate the time-stamping certificate
        validateTsaCertificate(tsaCertificate);
        
        return tsaCertificate;
    }

    /**
     * Verifies and validates the specified <tt>timeStampToken</tt> against the <tt>data</tt> specified. The
     * data is hashed with the hash algorithm of the token's message imprint and compared with it; then the
     * time-stamping certificate is resolved and validated using the configured certificate verifier.
     * 
     * @param data
     *            the data the time-stamp token is said to be associated with.
     * @param timeStampToken
     *            the data associated with this time-stamp.
     * @return the <tt>X509Certificate</tt> used to verify the time-stamp. <i>Note: This certificate may be
     *         the certificate embedded in the timeStampToken, a certificate found in the certificate
     *         verifier, or the back-up certificate.</i>
     * @throws IllegalArgumentException
     *             if any of the arguments are null.
     * @throws TimeStampException
     *             if an error occurs. In particular, if: the <tt>data</tt> hash and hash in the
     *             <tt>timeStampToken</tt> differ; the hash cannot be calculated; or the time-stamping
     *             certificate cannot be found or is invalid.
     */
    public X509Certificate verify(InputStream data, TimeStampToken timeStampToken)
            throws IllegalArgumentException, TimeStampException {

        if (timeStampToken == null) {
            throw new IllegalArgumentException("'timeStampToken' cannot be null");
        } else if (data == null) {
            throw new IllegalArgumentException("'data' cannot be null");
        }

        // hash the data & check the message imprints match
        MessageImprint dataMessageImprint = timeStampToken.getTstInfo().getMessageImprint();
        // The recomputed imprint reuses the token's own hash algorithm, so both digests are
        // comparable byte for byte.
        MessageImprint messageImprint = null;

        try {
            // Any failure while building the imprint or hashing, such as an unsupported algorithm
            // or a read error on the stream, becomes a TimeStampException.
            messageImprint = new MessageImprint(dataMessageImprint.getHashAlgorithm());
            messageImprint.calculateHashedMessage(data);

        } catch (Exception e) {
            throw new TimeStampException("The time-stamp validation/verification failed", e);
        }

        // The hash comparison comes before certificate resolution, so a token for other data fails
        // without any certificate lookup or chain validation.
        if (!Arrays.equals(dataMessageImprint.getHashedMessage(), messageImprint.getHashedMessage())) {
            throw new TimeStampException(
                    "The time-stamp token does not correspond to the data provided (data may have been tampered)");
        }
        
        // The stream has already been read to the end by the hashing step.
        return resolveTsaCertificate(timeStampToken);
    }

    /**
     * Verifies and validates the specified <tt>timeStampToken</tt> against the <tt>data</tt> specified. The
     * data is hashed with the hash algorithm of the token's message imprint and compared with it; then the
     * time-stamping certificate is resolved and validated using the configured certificate verifier.
     * 
     * @param data
     *            the data the time-stamp token is said to be associated with.
     * @param timeStampToken
     *            the data associated with this time-stamp.
     * @return the <tt>X509Certificate</tt> used to verify the time-stamp. <i>Note: This certificate may be
     *         the certificate embedded in the timeStampToken, a certificate found in the certificate
     *         verifier, or the back-up certificate.</i>
     * @throws IllegalArgumentException
     *             if any of the arguments are null.
     * @throws TimeStampException
     *             if an error occurs. In particular, if: the <tt>data</tt> hash and hash in the
     *             <tt>timeStampToken</tt> differ; the hash cannot be calculated; or the time-stamping
     *             certificate cannot be found or is invalid.
     */
    public X509Certificate verify(byte[] data, TimeStampToken timeStampToken) throws IllegalArgumentException,
            TimeStampException {

        if (timeStampToken == null) {
            throw new IllegalArgumentException("'timeStampToken' cannot be null");
        } else if (data == null) {
            throw new IllegalArgumentException("'data' cannot be null");
        }

        // hash the data & check the message imprints match
        MessageImprint dataMessageImprint = timeStampToken.getTstInfo().getMessageImprint();
        MessageImprint messageImprint = null;

        try {

            // Same steps as the stream overload, with the data hashed from memory.
            messageImprint = new MessageImprint(dataMessageImprint.getHashAlgorithm());
            messageImprint.calculateHashedMessage(data);

        } catch (Exception e) {
            throw new TimeStampException("The time-stamp validation/verification failed", e);
        }

        if (!Arrays.equals(dataMessageImprint.getHashedMessage(), messageImprint.getHashedMessage())) {
            throw new TimeStampException(
                    "The time-stamp token does not correspond to the data provided (data may have been tampered)");
        }

        // The certificate is resolved only after the data has been shown to match the token.
        return resolveTsaCertificate(timeStampToken);
    }

    /**
     * Enable or disable this verifier from checking that the extended-key usage extension included in the
     * time-stamping certificate must be marked critical. By default, this behaviour is disabled. That is,
     * there is no check the extended-key usage extension is marked as critical or not.
     * 
     * @param critical
     *            if true a check will be enforced to ensure that the extended-key usage extension is marked
     *            as critical, otherwise no check will be enforced.
     */
    public void enforceTSAExtendedKeyUsageCriticality(boolean critical) {
        this.extendedKeyUsageCritical = critical;
    }

    /**
     * Allows the caller to set the time-stamping certificate in the event that the certificate cannot be
     * retrieved from the certificate verifier.
     * 
     * @param tsaCertificate
     *            the back-up time-stamping certificate.
     */
    public void setTsaCert(X509Certificate tsaCertificate) {
        this.tsaCertificate = tsaCertificate;
    }

    /**
     * Creates a new <tt>TimeStampVerifier</tt> using the specified certificate verifier.
     * 
     * @param certVerifier
     *            the <tt>CertVerifier</tt> used to validate certificate chains.
     * @throws IllegalArgumentException
     *             if <tt>certVerifier</tt> is null.
     */
    public TimeStampVerifier(CertVerifier certVerifier) {
        if (certVerifier == null) {
            throw new IllegalArgumentException("'certVerifier' cannot be null");
        } 
        this.certVerifier = certVerifier;
        // Extended key-usage criticality is not enforced until
        // enforceTSAExtendedKeyUsageCriticality(true) is called.
        extendedKeyUsageCritical = DEFAULT_ENFORCE_TSA_EXTENDED_KEY_USAGE_CRITICALITY;
    }
}
