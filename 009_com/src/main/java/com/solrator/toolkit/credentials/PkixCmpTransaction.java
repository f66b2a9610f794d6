/*
 * Runs the client side of several PKIX-CMP exchanges for one user: initialization, key recovery,
 * key update, key certification, complete user export, certificate-store synchronization and an
 * event-status query. Most operations call a build method that starts a fresh transaction ID and
 * reference number, creates certificate requests through buildCertRequest, protects the message,
 * sends it, and then passes the reply to a process method. The process method checks the reply and
 * turns it into KeyCertificateEntry objects in the inherited entries list. Client-generated
 * private keys stay in signingKeys and encryptionKeys between building and processing, so a
 * response can only be processed by the instance that built its request. Hashes of decrypted
 * encryption certificates collect in encCertPop and are sent in the confirmation message.
 */
package com.solrator.toolkit.credentials;

import com.solrator.toolkit.asn1.cmpv1.CertOrEncCert;
import com.solrator.toolkit.asn1.cmpv1.CertRepMessage;
import com.solrator.toolkit.asn1.cmpv1.CertResponse;
import com.solrator.toolkit.asn1.cmpv1.CertifiedKeyPair;
import com.solrator.toolkit.asn1.cmpv1.ErrorMsgContent;
import com.solrator.toolkit.asn1.cmpv1.InfoTypeAndValue;
import com.solrator.toolkit.asn1.cmpv1.KeyRecRepContent;
import com.solrator.toolkit.asn1.cmpv1.PKIBody;
import com.solrator.toolkit.asn1.cmpv1.PKIHeader;
import com.solrator.toolkit.asn1.cmpv1.PKIMessage;
import com.solrator.toolkit.asn1.cmpv1.PKIStatusInfo;
import com.solrator.toolkit.asn1.cmpv1.gkm.EntrustCertDefnList;
import com.solrator.toolkit.asn1.cmpv1.gkm.EntrustCertHash;
import com.solrator.toolkit.asn1.cmpv1.gkm.EntrustCertInfoId;
import com.solrator.toolkit.asn1.cmpv1.gkm.EntrustCertTypeAndDefn;
import com.solrator.toolkit.asn1.cmpv1.gkm.EntrustEncCertPOP;
import com.solrator.toolkit.asn1.cmpv1.gkm.EntrustEventCertificate;
import com.solrator.toolkit.asn1.cmpv1.gkm.EntrustEventIdentifier;
import com.solrator.toolkit.asn1.cmpv1.gkm.EntrustEventList;
import com.solrator.toolkit.asn1.cmpv1.gkm.EntrustEventReason;
import com.solrator.toolkit.asn1.cmpv1.gkm.EntrustEventVerCert;
import com.solrator.toolkit.asn1.cmpv1.gkm.EntrustNewCertDefn;
import com.solrator.toolkit.asn1.cmpv1.gkm.EntrustReqReason;
import com.solrator.toolkit.asn1.crmf.AttributeTypeAndValue;
import com.solrator.toolkit.asn1.crmf.CertId;
import com.solrator.toolkit.asn1.crmf.CertReqMsg;
import com.solrator.toolkit.asn1.crmf.CertRequest;
import com.solrator.toolkit.asn1.crmf.CertTemplate;
import com.solrator.toolkit.asn1.crmf.Controls;
import com.solrator.toolkit.asn1.crmf.EncryptedValue;
import com.solrator.toolkit.asn1.crmf.regCtrl.OldCertId;
import com.solrator.toolkit.asn1.crmf.regCtrl.PKIArchiveOptions;
import com.solrator.toolkit.asn1.crmf.regCtrl.ProtocolEncrKey;
import com.solrator.toolkit.asn1.structures.AlgorithmID;
import com.solrator.toolkit.exceptions.CertificationException;
import com.solrator.toolkit.exceptions.EntrustPKIXCMPException;
import com.solrator.toolkit.security.spec.IvParameterSpec;
import com.solrator.toolkit.util.ManagerTransport;
import com.solrator.toolkit.util.SecureStringBuffer;
import com.solrator.toolkit.x509.ValidationInfo;
import com.solrator.toolkit.x509.policies.EntrustCertDefnSettings;

import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.DerCoder;
import iaik.asn1.ObjectID;
import iaik.asn1.structures.Attribute;
import iaik.asn1.structures.GeneralName;
import iaik.asn1.structures.GeneralNames;
import iaik.asn1.structures.Name;
import iaik.utils.Util;
import iaik.x509.X509Certificate;
import iaik.x509.X509ExtensionException;
import iaik.x509.attr.AttributeCertificate;
import iaik.x509.extensions.AuthorityKeyIdentifier;
import iaik.x509.extensions.BasicConstraints;
import iaik.x509.extensions.ExtendedKeyUsage;
import iaik.x509.extensions.KeyUsage;
import iaik.x509.extensions.SubjectKeyIdentifier;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * A class that will allow a PKIX-CMP client to enroll a user and retrieve all
 * of the user's latest keys and certificates.
 */
final class PkixCmpTransaction extends ProtocolTransaction {

    /**
     * Client-generated private keys for non-encryption policies, keyed by certificate-definition
     * ID. buildCertRequest fills it, and the response processors look keys up here to pair them
     * with returned certificates. Every build method that creates certificate requests replaces it
     * with an empty map, so only keys from the latest request can be found.
     */
    private HashMap signingKeys;
    /**
     * Client-generated private keys for encryption policies, keyed the same way as signingKeys.
     * processKeyRepContent also tries every key in it to decrypt encrypted certificates, and both
     * processors fall back to it when a lookup in signingKeys finds nothing.
     */
    private HashMap encryptionKeys;
    /**
     * Event-verification certificate returned by the last event-status exchange. It is set only
     * when the server supplies one, is read through getEventVerCert2 and is cleared by reset.
     */
    private X509Certificate eventVerCert;
    /**
     * 4-bit event indicator produced by extractEventIndicator, so always in the range 0 to 15 once
     * set. It is null until an event-status exchange succeeds, and again after reset.
     */
    private BigInteger eventIndicator;
    /**
     * Collects one hash per decrypted client-generated encryption certificate through
     * addEncCertHash. buildConfirmation adds it to the confirmation header when it is non-null.
     * Every build method that creates certificate requests sets it back to null first, so hashes
     * never carry over between transactions.
     */
    private EntrustEncCertPOP encCertPop;
    /**
     * Transaction-wide request reason set by setRequestReason. buildCertRequest uses it only when
     * no per-request reason is given. Each request-building method clears it in a finally block,
     * so it applies to one request only, even when building fails.
     */
    private EntrustReqReason requestReason;

    /**
     * Placeholder type-and-definition built in the static block. It is assigned to certificates
     * recovered from backup when the server reports no type and definition for them.
     */
    private final static EntrustCertTypeAndDefn unknownTypeAndDefn;
    /**
     * Symmetric algorithm, with its parameters fixed in the static block, that buildCertRequest
     * uses to wrap client-generated private keys for backup. encryptValue generates a new
     * symmetric key for each call, so only the parameters are shared between calls.
     */
    private final static AlgorithmID aes256CbcAlg;

    /**
     * Extended-key-usage purpose that verifyEventVerCertificate requires in the event-verification
     * certificate.
     */
    private static ObjectID eventSigningPurpose = new ObjectID(
        "2.16.840.1.114027.40.3", "entrustEventSigning");

    // Tolerance applied before the start of a validity period.
    private static final int validityToleranceMillis = 7200000; // 2 hours

    static {
        aes256CbcAlg = (AlgorithmID) AlgorithmID.CipherAlgs.id_aes256_CBC.clone();

        // Create an AES IV of all zeros.
        aes256CbcAlg.setParameters((new IvParameterSpec(new byte[16])).toASN1Object());

        // The same ID object serves as both the definition ID and the type ID of the placeholder.
        EntrustCertInfoId certDefnId = new EntrustCertInfoId("Unknown", BigInteger.ZERO);
        unknownTypeAndDefn = new EntrustCertTypeAndDefn(certDefnId);
        unknownTypeAndDefn.setCertTypeId(certDefnId);

    }

    /**
     * Accepts the current time when it lies between notBefore minus validityToleranceMillis and
     * notAfter, both bounds inclusive. For a notBefore of 12:00, any time from 10:00 on passes,
     * which tolerates a local clock running behind the issuer's. No tolerance is applied to
     * notAfter. Either failure is raised as a standard certificate exception and rewrapped, so
     * callers see only the PKIX-CMP exception type with the cause attached.
     */
    private void checkValidityPeriod(Date notBefore, Date notAfter)
        throws EntrustPKIXCMPException {

        try {
            Date now = new Date();
            Date allowedFrom = new Date(
                notBefore.getTime() - validityToleranceMillis);

            if (now.after(notAfter)) {
                throw new CertificateExpiredException(
                    "Certificate expired on " + notAfter);
            }

            if (now.before(allowedFrom)) {
                throw new CertificateNotYetValidException(
                    "Certificate not valid until " + notBefore);
            }
        } catch (CertificateException e) {
            throw new EntrustPKIXCMPException(
                "Currently not in validity period", e);
        }
    }

    /**
     * Appends entry after marking every existing entry with the same certificate-definition ID as
     * superseded, and stores the number it marked as the new entry's supersede count. Example:
     * with two earlier entries for definition X and one for Y, adding a new X entry marks both X
     * entries superseded and sets its count to 2. An entry without a definition ID supersedes
     * nothing and gets count 0. The new entry itself is always left not superseded.
     */
    private void addEntry(KeyCertificateEntry entry) {
        KeyCertificateState state = entry.getState();
        if (state.getCertDefnId() != null) {
            int superseded = 0;
            // Only entries already in the list are examined, so the order of addEntry calls
            // decides which entry of a definition stays current: the last one added.
            for (int i = 0; i < this.entries.size(); i++) {
                KeyCertificateState otherState = ((KeyCertificateEntry) this.entries
                    .get(i)).getState();
                if (state.getCertDefnId().equals(otherState.getCertDefnId())) {
                    otherState.setSuperseded(Boolean.TRUE);
                    superseded++;
                }
            }
            state.setSupersedeCount(new Integer(superseded));
        } else {
            state.setSupersedeCount(new Integer(0));
        }
        state.setSuperseded(Boolean.FALSE);
        this.entries.add(entry);
    }

    /**
     * Clears the event-status results in addition to whatever the superclass resets.
     * processEventServerStatus calls this before each query, so a failed query never leaves the
     * previous indicator or certificate visible.
     */
    void reset() {
        super.reset();
        this.eventIndicator = null;
        this.eventVerCert = null;
    }

    /**
     * Chooses the digest from the certificate's own signature algorithm: SHA-1 variants, SHA-256,
     * SHA-384 and SHA-512 with RSA, MD5 or MD2. It hashes the certificate's DER encoding and
     * records the hash with certReqId in encCertPop, creating that structure on first use. Any
     * other signature algorithm, for example ECDSA with SHA-256, is rejected with the
     * certificate's serial number in the message.
     */
    private void addEncCertHash(X509Certificate encCert, BigInteger certReqId)
        throws EntrustPKIXCMPException {

        try {
            ObjectID oid = encCert.getSignatureAlgorithm().getAlgorithm();
            MessageDigest messageDigest = null;

            if (oid.equals(ObjectID.Algorithms.sha1WithRSASignature)
                || oid.equals(ObjectID.Algorithms.shaWithRSASignature)
                || oid.equals(ObjectID.Algorithms.sha1WithRSAEncryption)
                || oid.equals(ObjectID.Algorithms.dsaWithSHA1)
                || oid.equals(ObjectID.Algorithms.dsaWithSHA)
                || oid.equals(ObjectID.Algorithms.dsaCommonWithSHA)
                || oid.equals(ObjectID.Algorithms.dsaCommonWithSHA1)
                || oid.equals(ObjectID.Algorithms.id_dsa_with_sha1)
                || oid.equals(ObjectID.Algorithms.ecdsaWithSHA1)) {
                // All SHA-1 based variants share one digest, whether the signature is RSA, DSA or
                // ECDSA.
                messageDigest = AlgorithmID.MessageDigestAlgs.id_sha1
                    .getMessageDigestInstance();
            } else if (oid.equals(ObjectID.Algorithms.sha256WithRSAEncryption)) {
                messageDigest = AlgorithmID.MessageDigestAlgs.id_sha256
                    .getMessageDigestInstance();
            } else if (oid.equals(ObjectID.Algorithms.sha384WithRSAEncryption)) {
                messageDigest = AlgorithmID.MessageDigestAlgs.id_sha384
                    .getMessageDigestInstance();
            } else if (oid.equals(ObjectID.Algorithms.sha512WithRSAEncryption)) {
                messageDigest = AlgorithmID.MessageDigestAlgs.id_sha512
                    .getMessageDigestInstance();
            } else if (oid.equals(ObjectID.Algorithms.md5WithRSA)
                || oid.equals(ObjectID.Algorithms.md5WithRSAEncryption)
                || oid.equals(ObjectID.Algorithms.md5WithRSASignature)) {
                messageDigest = AlgorithmID.MessageDigestAlgs.md5
                    .getMessageDigestInstance();
            } else if (oid.equals(ObjectID.Algorithms.md2WithRSAEncryption)
                || oid.equals(ObjectID.Algorithms.md2WithRSASignature)) {
                messageDigest = AlgorithmID.MessageDigestAlgs.md2
                    .getMessageDigestInstance();
            } else {
                throw new EntrustPKIXCMPException(
                    "Unsupported signing algorithm: "
                        + encCert.getSignatureAlgorithm().toString());
            }

            // The hash covers the complete encoded certificate as decrypted, not just its public
            // key.
            byte[] certHash = messageDigest.digest(encCert.getEncoded());
            if (this.encCertPop == null) {
                this.encCertPop = new EntrustEncCertPOP(new EntrustCertHash(
                    certHash, certReqId));
            } else {
                this.encCertPop.addEncCertPOP(new EntrustCertHash(certHash,
                    certReqId));
            }
        } catch (GeneralSecurityException e) {
            // Both failure paths are rewrapped with the certificate's serial number, including the
            // unsupported-algorithm exception thrown inside the try.
            throw new EntrustPKIXCMPException(
                "Unable to compute hash of the client-nobackup encryption certificate '"
                    + encCert.getSerialNumber() + "'", e);
        } catch (EntrustPKIXCMPException e) {
            throw new EntrustPKIXCMPException(
                "Unable to compute hash of the client-nobackup encryption certificate '"
                    + encCert.getSerialNumber() + "'", e);
        }
    }

    /**
     * Builds an EncryptedValue in hybrid form. A fresh symmetric key from symmEncryptionAlg
     * encrypts value, and encryptionKey, normally a public key, encrypts the encoded symmetric
     * key. The result carries the ciphertext, the symmetric algorithm with its parameters, and the
     * wrapped key, which is everything the holder of the matching private key needs to unwrap and
     * decrypt.
     */
    private EncryptedValue encryptValue(byte[] value,
        AlgorithmID symmEncryptionAlg, Key encryptionKey)
        throws EntrustPKIXCMPException {

        try {
            KeyGenerator symmKeyGen = null;

            try {
                symmKeyGen = symmEncryptionAlg.getKeyGeneratorInstance();
            } catch (NoSuchAlgorithmException e) {
                throw new EntrustPKIXCMPException(
                    "Unable to generate symmetric encryption key", e);
            }

            Key symmKey = symmKeyGen.generateKey();

            // Encrypt the value using the generated symmetric key.
            byte[] encValue = null;

            try {
                Cipher symmEncryptionEngine = symmEncryptionAlg
                    .getCipherInstance();
                // The parameter spec, including the IV, comes from the AlgorithmID, so the IV is
                // set on the algorithm object rather than here.
                symmEncryptionEngine.init(Cipher.ENCRYPT_MODE, symmKey,
                    symmEncryptionAlg.getAlgorithmParameterSpec());
                encValue = symmEncryptionEngine.doFinal(value);
            } catch (GeneralSecurityException e) {
                throw new EntrustPKIXCMPException("Unable to create 'encValue'",
                    e);
            }

            // Encrypt the generated symmetric key using the given key.
            byte[] encSymmKey = null;
            try {
                Cipher asymmEncryptionEngine = null;

                // A specific named provider is tried first. If it is missing or cannot supply the
                // key's algorithm, any installed provider for that algorithm name is used instead.
                // A failure of the fallback propagates to the outer catch.
                try {
                    asymmEncryptionEngine = Cipher.getInstance(encryptionKey
                        .getAlgorithm(), "Entrust");
                } catch (GeneralSecurityException e) {
                    asymmEncryptionEngine = Cipher.getInstance(encryptionKey
                        .getAlgorithm());
                }
                asymmEncryptionEngine.init(Cipher.ENCRYPT_MODE, encryptionKey);
                // The symmetric key's raw encoded bytes are what gets wrapped.
                encSymmKey = asymmEncryptionEngine.doFinal(symmKey.getEncoded());
            } catch (GeneralSecurityException e) {
                throw new EntrustPKIXCMPException(
                    "Unable to create 'encSymmKey'", e);
            }

            EncryptedValue result = new EncryptedValue(encValue);
            result.setSymmAlg(symmEncryptionAlg);
            result.setEncSymmKey(encSymmKey);
            return result;
        } catch (EntrustPKIXCMPException e) {
            // Every failure inside, including the more specific messages above, surfaces under
            // this outer message with the inner exception as its cause.
            throw new EntrustPKIXCMPException("Unable to create EncryptedValue",
                e);
        }
    }

    /**
     * Generates the protocol key pair. Its public half goes into the request header, and its
     * private half is what the response processors use to decrypt private keys returned by the
     * server. The key algorithm always comes from the user encryption algorithm setting. The key
     * length is the largest of 1024, the size of that algorithm and, when useCertDefns is true,
     * the size of every policy key type.
     */
    private void initProtocolKeyPair(boolean useCertDefns)
        throws EntrustPKIXCMPException {
        // Example: definitions with 2048-bit and 1024-bit key types and a 1024-bit user encryption
        // algorithm give a 2048-bit pair. With useCertDefns false, the same settings give 1024.
        int keyLength = 1024;

        // Determine whether the key for PKIMessage encryption needs to be
        // larger than 1024.
        if (useCertDefns) {
            // Every definition's key type counts, signing and encryption alike.
            Iterator certdefns = this.policies.getCertdefns();
            while (certdefns.hasNext()) {
                EntrustCertDefnSettings settings = (EntrustCertDefnSettings) certdefns
                    .next();
                String keyType = settings.getKeyType();

                // A definition without its own key type inherits the policy's signing type when
                // its usage is verification, and the encryption type for every other usage.
                if (keyType == null) {
                    if (settings.getKeyUsage().equalsIgnoreCase("verification")) {
                        keyType = this.keyPolicy.getSigningKeyType();
                    } else {
                        keyType = this.keyPolicy.getEncryptionKeyType();
                    }
                }

                int keySize = 0;
                try {
                    keySize = ProtocolTransaction.keySizeOf(keyType);
                    if (keySize > keyLength) {
                        keyLength = keySize;
                    }
                } catch (Exception e) {
                    if (settings.getKeyType() == null) {
                        throw new EntrustPKIXCMPException(
                            "Invalid format for 'entrustCertDefnKeyType' in the certificate-definition policy certificate",
                            e);
                    } else if (settings.getKeyUsage().equalsIgnoreCase(
                        "verification")) {
                        throw new EntrustPKIXCMPException(
                            "Invalid format for 'entrustSignKeyType' in the role policy certificate",
                            e);
                    } else {
                        throw new EntrustPKIXCMPException(
                            "Invalid format for 'entrustEncKeyType' in the main policy certificate",
                            e);
                    }
                }
            }
        }

        // Parsing the user encryption algorithm yields both the key algorithm and a size. A format
        // error here is reported against that setting.
        String userEncryptionAlg = this.keyPolicy.getUserEncKeyAlgm();
        String keyAlg = null;

        try {
            keyAlg = ProtocolTransaction.keyAlgorithmOf(userEncryptionAlg);
            int algKeyLength = ProtocolTransaction.keySizeOf(userEncryptionAlg);

            if (algKeyLength > keyLength) {
                keyLength = algKeyLength;
            }
        } catch (Exception e) {
            throw new EntrustPKIXCMPException(
                "Invalid format for 'entrustUserEncAlgm' in the main policy certificate",
                e);
        }

        try {
            // keyAlg is non-null here, because a parse failure above throws before this call is
            // reached.
            this.protocolKeyPair = generateKeyPair(keyAlg, keyLength, null);
        } catch (GeneralSecurityException e) {
            throw new EntrustPKIXCMPException(
                "Unable to generate protocol encryption key-pair", e);
        }
    }

    /**
     * Checks, in this order: the event certificate's validity window; that its authority key
     * identifier equals the subject key identifier of eventVerCert; that its holder names the
     * partition DN; and finally its signature under eventVerCert's public key. Any failure is
     * rewrapped with the event certificate's serial number.
     */
    private void verifyEventCertificate(AttributeCertificate eventCert,
        X509Certificate eventVerCert, EntrustEventIdentifier eventId, Name user)
        throws EntrustPKIXCMPException {
        try {
            checkValidityPeriod(eventCert.getNotBeforeTime(), eventCert
                .getNotAfterTime());

            // Check that the event certificate has been signed with the
            // 'event-verification certificate'.
            SubjectKeyIdentifier certSKI = null;
            AuthorityKeyIdentifier eventCertAKI = null;
            try {
                certSKI = (SubjectKeyIdentifier) eventVerCert
                    .getExtension(SubjectKeyIdentifier.oid);
                eventCertAKI = (AuthorityKeyIdentifier) eventCert
                    .getExtension(AuthorityKeyIdentifier.oid);
            } catch (Exception e) {
                throw new EntrustPKIXCMPException(
                    "Unable to extract extensions from the certificate", e);
            }
            // A missing extension on either side is treated the same as a mismatch, because
            // without both identifiers there is nothing to link the two certificates.
            if (certSKI == null || eventCertAKI == null) {
                throw new EntrustPKIXCMPException(
                    "Must be signed with the event-verification-certificate");
            } else {
                byte[] certSubjectKeyIdentifier = certSKI.get();
                byte[] eventCertAuthorityKeyIdentifier = eventCertAKI
                    .getKeyIdentifier();
                if (certSubjectKeyIdentifier == null
                    || eventCertAuthorityKeyIdentifier == null
                    || !Arrays.equals(certSubjectKeyIdentifier,
                        eventCertAuthorityKeyIdentifier)) {
                    throw new EntrustPKIXCMPException(
                        "Must be signed with the event-verification-certificate");
                }
            }

            // The expected holder DN puts a partition RDN in front of the user DN. For partition 3
            // and a user DN of 'o=Example, c=US' it is 'cn=partition3, o=Example, c=US'.
            int ePartition = eventId.getEventPartition().intValue();
            Name eventPartitionDN = new Name("cn=partition" + ePartition
                + ", " + user);

            // Check that the holder of the event certificate contains the
            // partition DN.
            GeneralNames names = eventCert.getHolder().getEntityName();
            GeneralName dnName = null;
            if (names == null) {
                throw new EntrustPKIXCMPException(
                    "Invalid holder (owner), must contain DN '"
                        + eventPartitionDN + "'");
            } else {
                // dnName is reset to null after every name that does not match, so after the loop
                // it is non-null only when a matching directory name broke out early.
                Enumeration enum1 = names.getNames();

                while (enum1.hasMoreElements()) {
                    dnName = (GeneralName) enum1.nextElement();

                    if (dnName.getType() == GeneralName.directoryName
                        && eventPartitionDN.equals((Name) dnName.getName())) {
                        break;
                    }

                    dnName = null;
                }

                if (dnName == null) {
                    throw new EntrustPKIXCMPException(
                        "Invalid holder (owner), must contain DN '"
                            + eventPartitionDN + "'");
                }
            }

            try {
                // The signature is checked last, after the cheaper structural checks have passed.
                eventCert.verify(eventVerCert.getPublicKey());
            } catch (GeneralSecurityException e) {
                throw new EntrustPKIXCMPException(
                    "Unable to verify using the event verification certificate",
                    e);
            }
        } catch (EntrustPKIXCMPException e) {
            throw new EntrustPKIXCMPException("An invalid event-certificate '"
                + eventCert.getSerialNumber() + "' was received", e);
        }
    }

    /**
     * Checks the event-verification certificate in this order: validity window, presence of the
     * event-signing extended key usage, issuer equal to user, CA basic constraints, and finally
     * path validation through certVerifier's certificate store. Any failure is rewrapped with the
     * certificate's serial number.
     */
    private void verifyEventVerCertificate(X509Certificate eventVerCert,
        Name user, ValidationInfo certVerifier) throws EntrustPKIXCMPException {
        try {
            checkValidityPeriod(eventVerCert.getNotBefore(), eventVerCert
                .getNotAfter());

            // Check that the event verification certificate has the 'Entrust
            // Event Signing' extended key usage set.
            ExtendedKeyUsage eventKeyUsages = null;

            try {
                eventKeyUsages = (ExtendedKeyUsage) eventVerCert
                    .getExtension(ExtendedKeyUsage.oid);
            } catch (Exception e) {
                throw new EntrustPKIXCMPException(
                    "Unable to extract extensions from the certificate", e);
            }
            if (eventKeyUsages == null) {
                throw new EntrustPKIXCMPException(
                    "Must contain the 'entrustEventSigning' extend key-usage");
            } else {
                // Linear search. i equals count after the loop only when no purpose matched, which
                // includes an empty purpose list.
                ObjectID[] keyUsages = eventKeyUsages.getKeyPurposeIDs();
                int count = keyUsages.length;
                int i = 0;
                while (i < count) {
                    if (keyUsages[i].equals(eventSigningPurpose)) {
                        break;
                    }
                    i++;
                }
                if (i == count) {
                    throw new EntrustPKIXCMPException(
                        "Must contain the 'entrustEventSigning' extend key-usage");
                }
            }

            // Check if the issuer DN of the event verification certificate is
            // the same as the user's CA.
            Principal issuer = eventVerCert.getIssuerDN();
            // The caller passes the CA certificate's subject DN as user, so this requires the
            // event-verification certificate to be issued by that CA.
            if (!issuer.equals(user)) {
                throw new EntrustPKIXCMPException(
                    "Must be issued by the user's CA; issuer = '" + issuer
                        + "', expected '" + user + "'");
            }

            BasicConstraints basicConstraints = null;

            try {
                basicConstraints = (BasicConstraints) eventVerCert
                    .getExtension(BasicConstraints.oid);
            } catch (Exception e) {
                throw new EntrustPKIXCMPException(
                    "Unable to extract extensions from the certificate", e);
            }

            // An absent extension fails the same way as one whose CA flag is false.
            if (basicConstraints == null || !basicConstraints.ca()) {
                throw new EntrustPKIXCMPException("Must be a CA certificate");
            }

            try {
                certVerifier.getCertificateStore().validate(eventVerCert);
            } catch (CertificationException e) {
                throw new EntrustPKIXCMPException("Verification/Validation failed",
                    e);
            }
        } catch (EntrustPKIXCMPException e) {
            throw new EntrustPKIXCMPException(
                "An invalid event-verification-certificate '"
                    + eventVerCert.getSerialNumber() + "' was received", e);
        }
    }

    /**
     * Reads one 4-bit indicator from the event-list attribute of eventCert. The event position in
     * eventId is 1-based. It is made 0-based, half of it selects the byte, and its low bit selects
     * the half-byte: even positions use the high half. Example: position 5 gives index 4, byte 2
     * and the high half, so if that byte is 0xA7 the result is 0xA, that is 10.
     */
    private BigInteger extractEventIndicator(AttributeCertificate eventCert,
        EntrustEventIdentifier eventId) throws EntrustPKIXCMPException {
        try {
            Attribute attr = eventCert.getAttribute(EntrustEventList.oid);
            if (attr == null) {
                throw new EntrustPKIXCMPException(
                    "The event certificate does not contain an event list");
            }

            ASN1Object[] eventListAsns = attr.getValue();
            // Only the first value of the attribute is decoded; any further values are ignored.
            if (eventListAsns == null || eventListAsns.length == 0) {
                throw new EntrustPKIXCMPException(
                    "The event certificate contains an empty event list");
            }

            byte[] eventList = null;
            try {
                EntrustEventList eventListAttr = new EntrustEventList(
                    eventListAsns[0]);
                eventList = eventListAttr.getEventList();
            } catch (CodingException e) {
                throw new EntrustPKIXCMPException(
                    "Unable to extract the event list from the event certificate",
                    e);
            }

            // A position of 0 or less gives a negative index, which the bounds check below reports
            // the same way as a position past the end of the list.
            int eventPosition = eventId.getEventPosition().intValue() - 1;
            int e = 0;

            try {
                // The byte is sign-extended into an int. The mask on the return line removes the
                // extra bits, so a byte such as 0xA7 still yields 0xA for the high half or 0x7 for
                // the low half.
                e = eventList[eventPosition >> 1];
            } catch (ArrayIndexOutOfBoundsException aioobe) {
                throw new EntrustPKIXCMPException(
                    "The event certificate does not contain an entry that corresponds to eventPosition = "
                        + eventPosition);
            }

            // Each byte holds two 4-bit entries; even positions use the
            // high-order 4 bits, odd positions the low-order 4 bits.
            if ((eventPosition & 0x00000001) == 0) {
                e = e >> 4;
            }

            return BigInteger.valueOf(e & 0x000F);
        } catch (EntrustPKIXCMPException e) {
            throw new EntrustPKIXCMPException(
                "Unable to extract the event indicator from the event certificate",
                e);
        }
    }

    /**
     * Returns the certificate-definition list carried as general information in the response
     * header. The processors for recovery-style responses use it to find the certificate type and
     * definition of each returned certificate. A missing or undecodable entry is an error.
     */
    private EntrustCertDefnList getCertDefnList(PKIHeader header)
        throws EntrustPKIXCMPException {
        InfoTypeAndValue info = header
            .getGeneralInfo(EntrustCertDefnList.oid);
        if (info == null) {
            throw new EntrustPKIXCMPException(
                "The EntrustCertDefnList general information is missing from the PKI header");
        } else {
            try {
                return new EntrustCertDefnList(info.getValue());
            } catch (CodingException e) {
                throw new EntrustPKIXCMPException(
                    "An invalid format of the EntrustCertDefnList general information was found in the PKI header",
                    e);
            }
        }
    }

    /**
     * Turns a recovery-style response into entries. keyPairHist holds recovered certificates first
     * and newly issued ones last: the first allCertCount minus certReqCount of them are treated as
     * recovered from backup. An optional new signing certificate arrives outside keyPairHist, is
     * checked separately and is appended last. Each certificate gets its type and definition from
     * certDefnList, and a private key that is either decrypted with the protocol key or taken from
     * the client-generated maps. isUserExport switches the count check to backup policies.
     */
    private void processKeyRepContent(CertReqMsg[] certReqs,
        KeyRecRepContent keyRec, EntrustCertDefnList certDefnList,
        boolean isUserExport) throws EntrustPKIXCMPException {

        int certReqCount = certReqs.length;

        // A single certificate request without request controls is not
        // counted as a request.
        if (certReqCount == 1 && certReqs[0].getCertReq().getControls() == null) {
            // This is the form of the placeholder request that the export, synchronization and
            // recovery builders send when they have nothing to request, so it is not counted
            // against the response.
            certReqCount = 0;
        }

        try {
            setStatus(keyRec.getStatus());
            CertifiedKeyPair[] keyPairHist = keyRec.getKeyPairHist();
            X509Certificate newVerCert = keyRec.getNewSigCert();

            int certCount = 0;
            if (keyPairHist != null) {
                certCount = keyPairHist.length;
            }

            int allCertCount = certCount;
            if (newVerCert != null) {
                allCertCount++;
            }

            // In export mode only definitions with key backup are counted, and the comparison is
            // with keyPairHist alone, without any new signing certificate.
            if (isUserExport) {
                int expecting = 0;
                Iterator iter = this.policies.getCertdefns();
                while (iter.hasNext()) {
                    EntrustCertDefnSettings settings = (EntrustCertDefnSettings) iter
                        .next();
                    if (settings.isKeyBackup()) {
                        expecting++;
                    }
                }

                if (certCount < expecting) {
                    throw new EntrustPKIXCMPException(
                        "The response must contain at least as many keys/certificates as there are certificate definition policies that specify key-backup: found = "
                            + certCount + ", expected = " + expecting);
                }
            } else {
                // Otherwise the response, including any new signing certificate, must cover at
                // least every request and every definition policy.
                if (allCertCount < certReqCount) {
                    throw new EntrustPKIXCMPException(
                        "The response must contain at least as many keys/certificates as were requested: found = "
                            + certCount + ", expected = " + certReqCount);
                }
                int expecting = this.policies.countCertdefns();
                if (allCertCount < expecting) {
                    throw new EntrustPKIXCMPException(
                        "The response must contain at least as many keys/certificates as there are certificate definition policies: found = "
                            + allCertCount + ", expected = " + expecting);
                }
            }

            // Replaces any earlier entries. The capacity includes the new signing certificate.
            this.entries = new ArrayList(allCertCount);
            KeyCertificateEntry newVerCertEntry = null;
            EntrustCertTypeAndDefn newVerCertTAD = null;

            // A new signing certificate is accepted only when the request held exactly one
            // certificate request, and that request was for a client-generated definition whose
            // usage is not encryption. Its private key must then be in signingKeys under that
            // definition's ID.
            if (newVerCert != null) {
                EntrustNewCertDefn returnedCertInfo = certDefnList
                    .getReturnedCertInfo(new CertId(newVerCert));
                if (returnedCertInfo == null) {
                    throw new EntrustPKIXCMPException(
                        "The verification certificate '"
                            + newVerCert.getSerialNumber()
                            + "' was received for which an EntrustCertDefnList entry does not exist");
                }

                newVerCertTAD = returnedCertInfo.getTypeAndDefn();
                // Unlike a recovered certificate, a new signing certificate gets no placeholder
                // when its type and definition are unknown.
                if (newVerCertTAD == null) {
                    throw new EntrustPKIXCMPException(
                        "The verification certificate '"
                            + newVerCert.getSerialNumber()
                            + "' was received for which the certificate-type and certificate-definition is unknown");
                }

                EntrustCertInfoId certInfoId = newVerCertTAD.getCertDefnId();
                EntrustCertDefnSettings settings = this.policies
                    .getCertdefn(certInfoId);
                if (settings == null) {
                    throw new RuntimeException(
                        "Logic error: Unknown certificate-definition policy found in response'"
                            + certInfoId.toMessageString() + "'");
                }

                try {
                    if (certReqCount != 1) {
                        throw new EntrustPKIXCMPException(
                            "The request contains " + certReqCount
                                + " certificate requests");
                    } else if (settings.getKeyUsage().equalsIgnoreCase(
                        "encryption")) {
                        throw new EntrustPKIXCMPException(
                            "The certificate request was not for a verification certificate");
                    } else if (!settings.isKeyClientGen()) {
                        throw new EntrustPKIXCMPException(
                            "The certificate request was for server-generated keys");
                    }
                } catch (EntrustPKIXCMPException e) {
                    throw new EntrustPKIXCMPException(
                        "The response contains a verification certificate, which was not expected; a verification certificate is only expected in response to a request that contains a single certificate request for a client-generated no-backup key/certificate",
                        e);
                }

                PrivateKey privateKey = (PrivateKey) this.signingKeys
                    .get(certInfoId);
                if (privateKey == null) {
                    throw new RuntimeException(
                        "Logic Error: Unable to find the client-generated private-key");
                }

                // State is set here directly. Supersede handling happens later, when the entry is
                // appended with addEntry after all others.
                newVerCertEntry = new KeyCertificateEntry(privateKey,
                    newVerCert);
                KeyCertificateState state = newVerCertEntry.getState();
                state.setTypeAndDefn(newVerCertTAD);
                state.setSuperseded(Boolean.FALSE);
                state.setSupersedeCount(new Integer(0));
            }

            // Example: three history entries, no new signing certificate and one request give
            // certsAfterSlot 2, so entries 0 and 1 count as recovered and entry 2 as new. With a
            // new signing certificate, two history entries and one request, certsAfterSlot is also
            // 2 and both history entries count as recovered. When certReqCount is 0, every history
            // entry counts as recovered.
            int certsAfterSlot = allCertCount - certReqCount;

            for (int i = 0; i < certCount; i++) {
                boolean partOfKeyRecovery = i < certsAfterSlot ? true : false;

                CertOrEncCert certOrEncCert = keyPairHist[i].getCertOrEncCert();

                X509Certificate cert = null;

                // Type 0 carries a plain certificate; any other type carries an EncryptedValue, as
                // the casts show. Recovered certificates must arrive plain.
                if (certOrEncCert.getType() == 0) {
                    cert = (X509Certificate) certOrEncCert.getValue();
                } else {
                    if (partOfKeyRecovery) {
                        throw new EntrustPKIXCMPException(
                            "A certificate being recovered from backup was received in encrypted format, expected plain-text format");
                    }

                    EncryptedValue encValue = (EncryptedValue) certOrEncCert
                        .getValue();
                    byte[] certBlob = null;
                    // No key is chosen from the response. Each client-generated encryption key is
                    // tried in map order, failures are swallowed, and the first key that decrypts
                    // wins.
                    Iterator iter = this.encryptionKeys.values().iterator();

                    while (iter.hasNext()) {
                        try {
                            certBlob = decryptValue(encValue, (PrivateKey) iter
                                .next());
                            break;
                        } catch (EntrustPKIXCMPException e) {
                            // Try all other keys, until one works.
                        }
                    }

                    if (certBlob != null) {
                        try {
                            cert = new X509Certificate(certBlob);
                        } catch (CertificateException e) {
                            throw new EntrustPKIXCMPException(
                                "Invalid certificate received", e);
                        }

                        // Add an entry to the EncCertPOP structure.
                        for (int j = 0; j < certReqCount; j++) {
                            CertRequest certRequest = certReqs[j]
                                .getCertReq();
                            Key requestedKey = certRequest.getCertTemplate()
                                .getPublicKey();
                            if (requestedKey != null
                                && Arrays.equals(requestedKey.getEncoded(), cert
                                    .getPublicKey().getEncoded())) {
                                addEncCertHash(cert, certRequest.getCertReqId());
                                break;
                            }
                        }
                    } else {
                        throw new EntrustPKIXCMPException(
                            "Unable to decrypt one of the user's latest encryption certificates with any"
                                + " of the user's client-generated encryption keys");
                    }
                }

                EntrustNewCertDefn returnedCertInfo = certDefnList
                    .getReturnedCertInfo(new CertId(cert));
                if (returnedCertInfo == null) {
                    throw new EntrustPKIXCMPException("The certificate '"
                        + cert.getSerialNumber()
                        + "' was received for which an EntrustCertDefnList entry does not exist");
                }

                EntrustCertTypeAndDefn certTAD = returnedCertInfo
                    .getTypeAndDefn();
                EntrustCertDefnSettings settings = null;

                // A recovered certificate with no type and definition gets the shared placeholder;
                // a new one must have them.
                if (certTAD == null) {
                    if (partOfKeyRecovery) {
                        certTAD = unknownTypeAndDefn;
                    } else {
                        throw new EntrustPKIXCMPException(
                            "The certificate '"
                                + cert.getSerialNumber()
                                + "', which was not returned from backup, was received for which the certificate-type and certificate-definition is unknown");
                    }
                } else {
                    EntrustCertInfoId certInfoId = certTAD.getCertDefnId();
                    settings = this.policies.getCertdefn(certInfoId);

                    // For a new certificate, settings is therefore always non-null past this
                    // point. For a recovered one it may be null.
                    if (!partOfKeyRecovery && settings == null) {
                        throw new RuntimeException(
                            "Logic error: Unknown certificate-definition policy found in response'"
                                + certInfoId.toMessageString() + "'");
                    }
                }

                PrivateKey privateKey = null;
                EncryptedValue encPrivateKey = keyPairHist[i].getPrivateKey();

                try {
                    if (encPrivateKey != null) {
                        // The check short-circuits on partOfKeyRecovery, so settings is only
                        // dereferenced for new certificates, where it is non-null. A returned key
                        // for a client-generated definition without backup is rejected.
                        if (!partOfKeyRecovery && settings.isKeyClientGen()
                            && !settings.isKeyBackup()) {
                            throw new EntrustPKIXCMPException(
                                "A private key was found in the response, but not expected");
                        }

                        byte[] privateKeyBlob = null;
                        try {
                            // Returned private keys are decrypted with the protocol key pair, so
                            // initProtocolKeyPair must have run while the request was built. The
                            // export, synchronization and recovery builders always call it.
                            privateKeyBlob = decryptValue(encPrivateKey,
                                this.protocolKeyPair.getPrivate());
                        } catch (EntrustPKIXCMPException e) {
                            throw new EntrustPKIXCMPException(
                                "Failed to decrypt the encrypted private key", e);
                        }

                        try {
                            // The key algorithm is taken from the certificate's public key.
                            privateKey = decodePrivateKey(privateKeyBlob,
                                cert.getPublicKey().getAlgorithm());
                        } catch (InvalidKeyException e) {
                            throw new EntrustPKIXCMPException(
                                "Invalid private key received", e);
                        }
                    } else {
                        // Without a returned key, the certificate must be new and
                        // client-generated. The key is then looked up by definition ID, first in
                        // signingKeys and then in encryptionKeys. A server-generated definition
                        // with no returned key fails here.
                        if (partOfKeyRecovery
                            || (settings != null && !settings.isKeyClientGen())) {
                            throw new EntrustPKIXCMPException(
                                "A private key was not found in the response, but required");
                        }
                        if (settings.isKeyClientGen()) {
                            privateKey = (PrivateKey) this.signingKeys
                                .get(settings.getCertdefn());
                            if (privateKey == null) {
                                privateKey = (PrivateKey) this.encryptionKeys
                                    .get(settings.getCertdefn());
                                if (privateKey == null) {
                                    throw new RuntimeException(
                                        "Logic Error: Unable to find the client-generated private-key");
                                }
                            }
                        }
                    }
                } catch (EntrustPKIXCMPException e) {
                    throw new EntrustPKIXCMPException(
                        "A error occured while parsing the private key that corresponds to certificate '"
                            + cert.getSerialNumber() + "'", e);
                }

                KeyCertificateEntry entry = new KeyCertificateEntry(
                    privateKey, cert);
                KeyCertificateState state = entry.getState();
                state.setTypeAndDefn(certTAD);
                // addEntry is used instead of a plain add, so later certificates in keyPairHist
                // supersede earlier ones of the same definition.
                addEntry(entry);
            }

            // Add the entry for the new verification certificate (if any)
            // at the end, after all other entries.
            if (newVerCertEntry != null) {
                addEntry(newVerCertEntry);
            }

            // CA certificates from the response are recorded only after every entry has been
            // built.
            setCaCerts(keyRec.getCaCerts());
        } catch (EntrustPKIXCMPException e) {
            throw new EntrustPKIXCMPException(
                "Unable to extract keys and certificates from response", e);
        }
    }

    /**
     * Turns a certification response into entries, one per request. Responses are matched to
     * requests by certificate request ID, with a fast path when both are in the same order. The
     * request's type-and-definition control names the policy. That policy decides whether the
     * certificate must arrive plain or encrypted, and whether the private key comes from the
     * server or from the client-generated maps. Encrypted encryption certificates are decrypted
     * with the client key and their hashes added to encCertPop for the confirmation.
     */
    void processCertResponses(CertReqMsg[] certReqs, CertRepMessage certRep)
        throws EntrustPKIXCMPException {
        try {
            CertResponse[] certResponses = certRep.getResponse();

            int certReqCount = certReqs.length;
            int certRespCount = certResponses.length;

            // Equal counts, together with a match for every request ID below, give each request a
            // response.
            if (certReqCount != certRespCount) {
                throw new EntrustPKIXCMPException(
                    "Wrong number of certificate responses received; expecting one certificate response for every certificate request sent: found = "
                        + certRespCount + ", expected = " + certReqCount);
            }

            this.entries = new ArrayList(certRespCount);

            for (int i = 0; i < certReqCount; i++) {
                CertResponse certResponse = null;
                CertReqMsg certReq = certReqs[i];
                BigInteger bix = certReq.getCertReq().getCertReqId();

                if (bix.compareTo(certResponses[i].getCertReqId()) == 0) {
                    certResponse = certResponses[i];
                } else {
                    for (int j = 0; j < certRespCount; j++) {
                        if (bix.compareTo(certResponses[j].getCertReqId()) == 0) {
                            certResponse = certResponses[j];
                            break;
                        }
                    }
                    if (certResponse == null) {
                        throw new EntrustPKIXCMPException(
                            "A certificate response was not received for the certificate request sent with ID = "
                                + bix);
                    }
                }

                EntrustCertInfoId certDefnId = null;

                // Requests made by buildCertRequest always carry this control. A missing or
                // undecodable control surfaces as a RuntimeException rather than a protocol error.
                try {
                    certDefnId = new EntrustCertTypeAndDefn(certReq
                        .getCertReq().getControls().getControl(
                            EntrustCertTypeAndDefn.oid).getValue())
                        .getCertDefnId();
                } catch (Exception e) {
                    throw new RuntimeException(
                        "Logic error: Unable to extract EntrustCertTypeAndDefn control from the request '"
                            + bix + "'");
                }

                EntrustCertDefnSettings settings = this.policies
                    .getCertdefn(certDefnId);

                if (settings == null) {
                    throw new RuntimeException(
                        "Logic error: Response '"
                            + bix
                            + "' corresponds to an unknown certificate-definition policy '"
                            + certDefnId.toMessageString() + "'");
                }

                try {
                    setStatus(certResponse.getStatus());

                    CertifiedKeyPair keyPair = certResponse.getCertifiedKeyPair();
                    CertOrEncCert certOrEncCert = null;
                    // A response without a certified key pair leaves keyPair null. The
                    // NullPointerException that follows is turned into a protocol error.
                    try {
                        certOrEncCert = keyPair.getCertOrEncCert();
                    } catch (NullPointerException npe) {
                        throw new EntrustPKIXCMPException(
                            "The response does not contain a certificate", npe);
                    }

                    PrivateKey signingKey = null;

                    // For client-generated definitions, the held private key is found by
                    // definition ID in either map. Despite its name, signingKey may hold an
                    // encryption key, and that key is what decrypts the encrypted certificate
                    // below.
                    if (settings.isKeyClientGen()) {
                        signingKey = (PrivateKey) this.signingKeys
                            .get(settings.getCertdefn());
                        if (signingKey == null) {
                            signingKey = (PrivateKey) this.encryptionKeys
                                .get(settings.getCertdefn());
                            if (signingKey == null) {
                                throw new RuntimeException(
                                    "Logic Error: Unable to find the client-generated private-key");
                            }
                        }
                    }

                    X509Certificate cert = null;

                    // There are three delivery rules: usages other than encryption must arrive
                    // plain; client-generated encryption keys without backup must arrive encrypted
                    // to that key; every other encryption key must arrive plain.
                    if (!settings.getKeyUsage().equalsIgnoreCase("encryption")) {
                        if (certOrEncCert.getType() == 0) {
                            cert = (X509Certificate) certOrEncCert.getValue();
                        } else {
                            throw new EntrustPKIXCMPException(
                                "The verification certificate was received in encrypted format, expected plain-text format");
                        }
                    } else if (settings.isKeyClientGen() && !settings.isKeyBackup()) {
                        if (certOrEncCert.getType() == 1) {
                            EncryptedValue encValue = (EncryptedValue) certOrEncCert
                                .getValue();
                            byte[] certBlob = null;
                            try {
                                certBlob = decryptValue(encValue, signingKey);
                            } catch (EntrustPKIXCMPException e) {
                                throw new EntrustPKIXCMPException(
                                    "Failed to decrypt the encrypted encryption certificate",
                                    e);
                            }

                            try {
                                cert = new X509Certificate(certBlob);
                            } catch (CertificateException e) {
                                throw new EntrustPKIXCMPException(
                                    "Invalid encryption certificate received",
                                    e);
                            }

                            // The hash is tied to this request's ID and is sent later by
                            // buildConfirmation.
                            addEncCertHash(cert, bix);
                        } else {
                            throw new EntrustPKIXCMPException(
                                "The encryption certificate was received in plain-text format, expecting encrypted format");
                        }
                    } else {
                        if (certOrEncCert.getType() == 0) {
                            cert = (X509Certificate) certOrEncCert.getValue();
                        } else {
                            throw new EntrustPKIXCMPException(
                                "The encryption certificate was received in encrypted format, expecting plain-text format");
                        }
                    }

                    PrivateKey privateKey = null;
                    // Server-generated keys must come back encrypted to the protocol key pair and
                    // are decoded using the certificate's key algorithm. Client-generated keys
                    // reuse the key held since the request was built.
                    if (!settings.isKeyClientGen()) {
                        EncryptedValue encryptedKey = keyPair.getPrivateKey();
                        if (encryptedKey == null) {
                            throw new EntrustPKIXCMPException(
                                "The certificate response for did not contain the private key, however, one was expected");
                        }

                        byte[] privateKeyBlob = null;
                        try {
                            privateKeyBlob = decryptValue(encryptedKey,
                                this.protocolKeyPair.getPrivate());
                        } catch (EntrustPKIXCMPException e) {
                            throw new EntrustPKIXCMPException(
                                "Failed to decrypt the encrypted server-generated private key",
                                e);
                        }

                        try {
                            privateKey = decodePrivateKey(privateKeyBlob, cert
                                .getPublicKey().getAlgorithm());
                        } catch (InvalidKeyException e) {
                            throw new EntrustPKIXCMPException(
                                "Invalid server-generated private key received",
                                e);
                        }
                    } else {
                        privateKey = signingKey;
                    }

                    // State is taken from the policy rather than from the response. Entries are
                    // appended without supersede handling, so each starts as current with count 0.
                    KeyCertificateEntry entry = new KeyCertificateEntry(
                        privateKey, cert);
                    KeyCertificateState state = entry.getState();
                    state.setCertTypeId(this.certTypeInfo.getCertType());
                    state.setCertDefnId(settings.getCertdefn());
                    state.setSuperseded(Boolean.FALSE);
                    state.setSupersedeCount(new Integer(0));
                    this.entries.add(entry);
                } catch (EntrustPKIXCMPException e) {
                    throw new EntrustPKIXCMPException("There is a problem with certificate response '"
                        + bix
                        + "', corresponding to certificate-definition '"
                        + certDefnId.toMessageString() + "'", e);
                }
            }

            // CA certificates from the response are recorded after all entries are built.
            setCaCerts(certRep.getCaPubs());
        } catch (EntrustPKIXCMPException e) {
            throw new EntrustPKIXCMPException(
                "Unable to extract keys and certificates from response", e);
        }
    }

    /**
     * Completes an event-status exchange. It validates the response against the request without a
     * secret or verifier, then extracts the event certificate and, if returned, a new
     * event-verification certificate. It verifies the verification certificate against the CA,
     * then the event certificate against that certificate, and finally stores the event indicator.
     * The order matters: the event certificate is only checked once the certificate whose key
     * signed it has itself been checked.
     */
    private void verifyEventServerStatus(PKIMessage message1,
        PKIMessage message2, EntrustEventIdentifier eventId,
        X509Certificate eventVerCert, ValidationInfo certVerifier,
        X509Certificate caCert) throws EntrustPKIXCMPException {

        validateResponse(message1, message2, null, null);

        PKIBody body = message2.getBody();
        // The body value is cast to an array of info-type pairs.
        InfoTypeAndValue[] infoTypes = (InfoTypeAndValue[]) body.getValue();

        AttributeCertificate eventCert = null;

        try {
            int infoTypeCount = infoTypes.length;
            for (int i = 0; i < infoTypeCount; i++) {
                ObjectID infoType = infoTypes[i].getType();
                ASN1Object certAsn = infoTypes[i].getValue();

                // Entries without a value are skipped rather than decoded.
                if (certAsn == null) {
                    continue;
                }

                if (infoType.equals(EntrustEventCertificate.oid)) {
                    eventCert = new EntrustEventCertificate(certAsn)
                        .getEventCertificate();
                } else if (infoType.equals(EntrustEventVerCert.oid)) {
                    // A returned verification certificate replaces the one passed in for the rest
                    // of this method and is stored in the field. When none is returned, the
                    // caller's certificate is used and the field keeps the null it got from reset.
                    this.eventVerCert = eventVerCert = new EntrustEventVerCert(certAsn)
                        .getEventVerCert();
                }
            }
        } catch (CodingException e) {
            throw new EntrustPKIXCMPException(
                "Unable to extract the information from the event-server-status response",
                e);
        }

        // The thrown Exception only carries the missing item's name into the message below.
        try {
            if (eventCert == null) {
                throw new Exception("Entrust Event Certificate");
            } else if (eventVerCert == null) {
                throw new Exception("Entrust Event Verification Certificate");
            }
        } catch (Exception e) {
            throw new EntrustPKIXCMPException("'" + e.getMessage()
                + " 'was requested by not returned by the Event Server");
        }

        // The CA certificate's subject DN is both the expected issuer of the verification
        // certificate and the base of the partition DN.
        Name user = (Name) caCert.getSubjectDN();

        verifyEventVerCertificate(eventVerCert, user, certVerifier);
        verifyEventCertificate(eventCert, eventVerCert, eventId, user);

        this.eventIndicator = extractEventIndicator(eventCert, eventId);
    }

    /**
     * Validates the response with the given verifier. It then passes the original certificate
     * requests, the recovery-style body and the header's certificate-definition list to
     * processKeyRepContent in export mode. The requests are read from message1's body, so message1
     * must be the message this transaction built.
     */
    private void processCompleteUserExportResponse(PKIMessage message1,
        PKIMessage message2, ValidationInfo certVerifier)
        throws EntrustPKIXCMPException {

        validateResponse(message1, message2, null, certVerifier);

        // message1 is the request that was sent, so its body holds the original certificate
        // requests that the response is matched against.
        PKIBody body = message1.getBody();
        CertReqMsg[] certReqs = (CertReqMsg[]) body.getValue();

        PKIHeader header = message2.getHeader();
        KeyRecRepContent certRepContent = (KeyRecRepContent) message2.getBody().getValue();
        EntrustCertDefnList certDefnList = getCertDefnList(header);

        processKeyRepContent(certReqs, certRepContent, certDefnList, true);
    }

    /**
     * Processes the response exactly like the export response, including export mode. The
     * synchronization request carries only a placeholder, which processKeyRepContent does not
     * count as a request.
     */
    private void processCertStoreSyncResponse(PKIMessage message1,
        PKIMessage message2, ValidationInfo certVerifier)
        throws EntrustPKIXCMPException {
        validateResponse(message1, message2, null, certVerifier);

        PKIBody body = message1.getBody();
        CertReqMsg[] certReqs = (CertReqMsg[]) body.getValue();

        PKIHeader header = message2.getHeader();
        KeyRecRepContent certRepContent = (KeyRecRepContent) message2.getBody().getValue();
        EntrustCertDefnList certDefnList = getCertDefnList(header);

        processKeyRepContent(certReqs, certRepContent, certDefnList, true);
    }

    /**
     * Validates the response, then pairs each certificate request of the original message with its
     * response through processCertResponses.
     */
    private void processCertificationResponse(PKIMessage message1,
        PKIMessage message2, ValidationInfo certVerifier)
        throws EntrustPKIXCMPException {
        validateResponse(message1, message2, null, certVerifier);

        PKIBody body = message1.getBody();
        CertReqMsg[] certReqs = (CertReqMsg[]) body.getValue();

        CertRepMessage certRepMessage = (CertRepMessage) message2.getBody().getValue();

        processCertResponses(certReqs, certRepMessage);
    }

    /**
     * Validates the response with the shared secret instead of a certificate verifier, then
     * processes it in recovery mode. In that mode the response must cover every request and every
     * definition policy.
     */
    void processKeyRecoveryResponse(PKIMessage message1, PKIMessage message2,
        SecureStringBuffer secret) throws EntrustPKIXCMPException {
        validateResponse(message1, message2, secret, null);

        PKIBody body = message1.getBody();
        CertReqMsg[] certReqs = (CertReqMsg[]) body.getValue();

        PKIHeader header = message2.getHeader();
        KeyRecRepContent certRepContent = (KeyRecRepContent) message2.getBody().getValue();
        EntrustCertDefnList certDefnList = getCertDefnList(header);

        processKeyRepContent(certReqs, certRepContent, certDefnList, false);
    }

    /**
     * Builds one certificate request for a definition policy. For client-generated keys it works
     * out the key type, generates the pair, remembers the private key by definition ID and puts
     * the public key in the template; server-generated requests carry no public key. It then adds
     * the type-and-definition control, archive options, the old certificate ID when updating, a
     * request reason and, for usages other than encryption, a proof of possession.
     */
    private CertReqMsg buildCertRequest(int requestId,
        EntrustCertDefnSettings settings, SecureStringBuffer oneTimeCode,
        Principal participant, KeyCertificateEntry existingCertEntry,
        EntrustReqReason requestReason)
        throws EntrustPKIXCMPException {
        try {
            String keyUsage = settings.getKeyUsage();
            // Any usage other than 'encryption', not only 'verification', is handled as a signing
            // policy for key storage and proof of possession.
            boolean isVerificationPolicy = !keyUsage
                .equalsIgnoreCase("encryption");

            KeyPair keyPair = null;

            if (settings.isKeyClientGen()) {
                String keyType = settings.getKeyType();

                if (keyType == null) {
                    if (keyUsage.equalsIgnoreCase("verification")) {
                        keyType = this.keyPolicy.getSigningKeyType();
                    } else {
                        keyType = this.keyPolicy.getEncryptionKeyType();
                    }
                }

                String keyAlg = null;
                int keyLength = 0;

                try {
                    keyAlg = ProtocolTransaction.keyAlgorithmOf(keyType);
                    keyLength = ProtocolTransaction.keySizeOf(keyType);
                } catch (Exception e) {
                    if (settings.getKeyType() == null) {
                        throw new EntrustPKIXCMPException(
                            "Invalid format for 'entrustCertDefnKeyType' in the certificate-definition policy certificate",
                            e);
                    } else if (keyUsage.equalsIgnoreCase("verification")) {
                        throw new EntrustPKIXCMPException(
                            "Invalid format for 'entrustSignKeyType' in the role policy certificate",
                            e);
                    } else {
                        throw new EntrustPKIXCMPException(
                            "Invalid format for 'entrustEncKeyType' in the main policy certificate",
                            e);
                    }
                }

                keyPair = generateKeyPair(keyAlg, keyLength, keyUsage,
                    existingCertEntry);

                // Keys are stored by definition ID, so a second request for the same definition
                // within one message replaces the earlier key in the map.
                if (isVerificationPolicy) {
                    this.signingKeys.put(settings.getCertdefn(), keyPair
                        .getPrivate());
                } else {
                    this.encryptionKeys.put(settings.getCertdefn(), keyPair
                        .getPrivate());
                }
            }

            EntrustCertInfoId certDefnId = settings.getCertdefn();

            CertTemplate certTemplate = new CertTemplate();
            certTemplate.setVersion(2);
            if (keyPair != null) {
                certTemplate.setPublicKey(keyPair.getPublic());
            }

            // A key-usage extension is requested only when the definition has no key-usage policy
            // attribute of its own.
            if (settings.getAttribute(ObjectID.EntrustCertDefn.keyUsagePolicy) == null) {
                String keyUsagePolicy = settings.getKeyUsage();

                try {
                    if (keyUsagePolicy.equalsIgnoreCase("encryption")) {
                        // Key encipherment for encryption.
                        certTemplate.addExtension(new KeyUsage(4));
                    } else if (keyUsagePolicy.equalsIgnoreCase("verification")) {
                        // Digital signature for verification.
                        certTemplate.addExtension(new KeyUsage(1));
                    } else {
                        // Any other usage requests both: 5 is the two values above combined.
                        certTemplate.addExtension(new KeyUsage(5));
                    }
                } catch (X509ExtensionException e) {
                    throw new RuntimeException("Logic error:" + e.toString());
                }
            }

            CertRequest certReq = new CertRequest(BigInteger
                .valueOf(requestId), certTemplate);

            EntrustCertTypeAndDefn certTypeAndDefn = new EntrustCertTypeAndDefn(
                certDefnId);
            // The type ID comes from the policies and is the same for every request, while the
            // definition ID is specific to this request.
            certTypeAndDefn.setCertTypeId(this.policies.getCerttype());
            Controls controls = new Controls(new AttributeTypeAndValue(
                EntrustCertTypeAndDefn.oid, certTypeAndDefn.toASN1Object()));

            // A client-generated key that needs backup is sent wrapped for the archive
            // certificate. In every other case, only the backup flag is sent.
            PKIArchiveOptions kara = null;
            if (keyPair != null && settings.isKeyBackup()) {
                Key privateKey = keyPair.getPrivate();

                try {
                    // Keys generated on a token cannot be exported for backup, so they are
                    // rejected here.
                    com.solrator.toolkit.security.provider.PrivateKey p = (com.solrator.toolkit.security.provider.PrivateKey) privateKey;
                    if (p.getType().equals("TokenPrivateKey")) {
                        throw new EntrustPKIXCMPException(
                            "A client-generated private key that requires backup was found; "
                                + "this case is not supported for keys that were generated on tokens since private "
                                + "key material can never be extracted from a token");
                    }
                } catch (ClassCastException cce) {
                    // Not a toolkit private key, so it was not generated on a
                    // token.
                }

                EncryptedValue encValue = null;
                try {
                    // The key's encoded bytes are encrypted with a fresh AES key, which is itself
                    // wrapped with the archive certificate's public key. this.archiveCert must
                    // therefore be set before a backed-up client key is requested.
                    encValue = encryptValue(privateKey.getEncoded(), aes256CbcAlg,
                        this.archiveCert.getPublicKey());
                } catch (EntrustPKIXCMPException e) {
                    throw new EntrustPKIXCMPException(
                        "Unable to encrypt the client-generated private key that requires backup",
                        e);
                }

                kara = new PKIArchiveOptions(0, encValue);
            } else {
                kara = new PKIArchiveOptions(2, new Boolean(settings
                    .isKeyBackup()));
            }
            controls.addControl(kara);

            // Only key updates pass an existing entry. Its certificate identifies the key being
            // replaced.
            if (existingCertEntry != null) {
                controls.addControl(new OldCertId(existingCertEntry.getCertificate()));
            }

            // A per-request reason takes precedence over the transaction-wide one set by
            // setRequestReason.
            if (requestReason != null) {
                controls.addControl(new AttributeTypeAndValue(
                    EntrustReqReason.oid, requestReason.toASN1Object()));
            } else if (this.requestReason != null) {
                controls.addControl(new AttributeTypeAndValue(
                    EntrustReqReason.oid, this.requestReason.toASN1Object()));
            }
            certReq.setControls(controls);

            CertReqMsg request = new CertReqMsg(certReq);

            // Encryption requests get no proof of possession here. For client-generated encryption
            // keys without backup, the decrypted certificate's hash goes into encCertPop instead,
            // and buildConfirmation sends it.
            if (isVerificationPolicy) {
                request.setPOP(buildProofOfPossession(keyPair, oneTimeCode,
                    participant));
            }

            return request;
        } catch (EntrustPKIXCMPException e) {
            throw new EntrustPKIXCMPException(
                "Error occured while generating a certificate request that corresponds to the '"
                    + settings.getCertdefn().toMessageString()
                    + "' certificate-definition policy", e);
        }
    }

    /**
     * Builds a PKIX-CMP <code>PKIMessage</code> from the given
     * <code>String</code> that contains the text for the PKIX-CMP
     * <code>PKIMessage</code> error message details.
     * 
     * @param message
     *            A <code>String</code> containing the text for the
     *            PKIX-CMP <code>PKIMessage</code> error message
     *            details
     *            
     * @throws EntrustPKIXCMPException
     *             buildErrorMessage throws an EntrustPKIXCMPException if
     *             it is unable to successfully create the PKIMessage.
     */    
    PKIMessage buildErrorMessage(String message) throws EntrustPKIXCMPException {

        try {
            PKIHeader header = null;

            // A shared secret selects a header built from that secret. Otherwise the header names
            // the user and recipient and carries the event identifier. buildConfirmation follows
            // the same rule.
            if (this.sharedSecret != null) {
                header = buildHeader(this.sharedSecret, null, null, null);
            } else {
                header = buildHeader(null, this.userEntry.getCertificate(),
                    this.userName, this.recipientName);

                header.addGeneralInfo(new InfoTypeAndValue(
                    EntrustEventIdentifier.oid, this.eventId.toASN1Object()));
            }

            PKIStatusInfo status = new PKIStatusInfo(2);
            ErrorMsgContent errorMsg = new ErrorMsgContent(status);
            // A failure status, carrying the class-wide error code and the caller's text as
            // details.
            errorMsg.setErrorCode(ProtocolTransaction.errorCode);
            errorMsg.addErrorDetails(message);

            PKIBody body = new PKIBody(23, errorMsg);

            PKIMessage pkiMessage = new PKIMessage(header, body);
            // Protection is computed over the DER encoding of header and body before any
            // protection is attached, and only then set on the message.
            byte[] protectedData = DerCoder
                .encode(pkiMessage.toASN1Object());

            // A protection secret, when present, is used with the header's protection algorithm.
            // Otherwise the user's private key protects the message, so userEntry must hold one.
            if (this.protectionSecret != null) {
                pkiMessage.setProtection(protectMessage(protectedData,
                    this.protectionSecret.toASCIIByteArray(), header
                        .getProtectionAlg()));
            } else {
                pkiMessage.setProtection(protectMessage(protectedData,
                    this.userEntry.getPrivateKey()));
            }

            return pkiMessage;
        } catch (EntrustPKIXCMPException e) {
            throw new EntrustPKIXCMPException("Unable to generate the error", e);
        }
    }

    /**
     * Builds the PKIX-CMP confirmation <code>PKIMessage</code>.
     * 
     * @throws EntrustPKIXCMPException
     *             buildConfirmation throws an EntrustPKIXCMPException if
     *             it is unable to successfully create the PKIMessage.
     */
    PKIMessage buildConfirmation() throws EntrustPKIXCMPException {
        try {
            PKIHeader header = null;

            if (this.sharedSecret != null) {
                header = buildHeader(this.sharedSecret, null, null, null);
            } else {
                header = buildHeader(null, this.userEntry.getCertificate(),
                    this.userName, this.recipientName);

                header.addGeneralInfo(new InfoTypeAndValue(
                    EntrustEventIdentifier.oid, this.eventId.toASN1Object()));
            }

            // Carries the hashes of client-generated encryption certificates that were decrypted
            // while the response was processed.
            if (this.encCertPop != null) {
                header.addGeneralInfo(new InfoTypeAndValue(
                    EntrustEncCertPOP.oid, this.encCertPop.toASN1Object()));
            }

            // The confirmation body has no content.
            PKIBody body = new PKIBody(19, null);

            PKIMessage pkiMessage = new PKIMessage(header, body);
            byte[] protectedData = DerCoder
                .encode(pkiMessage.toASN1Object());

            if (this.protectionSecret != null) {
                pkiMessage.setProtection(protectMessage(protectedData,
                    this.protectionSecret.toASCIIByteArray(), header
                        .getProtectionAlg()));
            } else {
                pkiMessage.setProtection(protectMessage(protectedData,
                    this.userEntry.getPrivateKey()));
            }

            return pkiMessage;
        } catch (EntrustPKIXCMPException e) {
            throw new EntrustPKIXCMPException(
                "Unable to generate the confirmation", e);
        }
    }

    /**
     * Builds a general message that asks for the event certificate, for an event-verification
     * certificate only when the caller has none, and for the given event identifier. Sender and
     * recipient are empty directory names, the header asks for implicit confirmation, and no
     * protection is set.
     */
    private PKIMessage buildEventStatusRequest(EntrustEventIdentifier eventId,
        X509Certificate eventVerCert) {
        GeneralName tempName = new GeneralName(GeneralName.directoryName,
            new Name());
        PKIHeader header = new PKIHeader(tempName, tempName);

        header.addGeneralInfo(ProtocolTransaction.implicitConfirmInfo);

        ArrayList infoTypeArray = new ArrayList();
        infoTypeArray.add(new InfoTypeAndValue(EntrustEventCertificate.oid));
        if (eventVerCert == null) {
            infoTypeArray.add(new InfoTypeAndValue(EntrustEventVerCert.oid));
        }
        infoTypeArray.add(new InfoTypeAndValue(EntrustEventIdentifier.oid,
            eventId.toASN1Object()));

        PKIBody body = new PKIBody(21,
            (InfoTypeAndValue[]) infoTypeArray
                .toArray(new InfoTypeAndValue[infoTypeArray.size()]));
        PKIMessage request = new PKIMessage(header, body);

        return request;
    }

    /**
     * Starts a new transaction and asks for the user's keys. Definitions whose keys are
     * server-generated and backed up get no request; every other definition gets one. The protocol
     * key pair is always created, sized over all definitions, and announced in the header. The
     * user's private key protects the message.
     */
    private PKIMessage buildCompleteUserExportRequest(KeyCertificateEntry userEntry) throws EntrustPKIXCMPException {
        try {
            // Each request-building method starts a new transaction: a fresh random 16-byte ID and
            // no pending message.
            this.transactionId = new byte[16];
            this.random.nextBytes(this.transactionId);
            this.pendingMessage = null;

            byte[] bytes = new byte[4];
            this.random.nextBytes(bytes);
            // The reference number is the decimal text of the absolute value of a random signed
            // 32-bit integer, so it lies between 0 and 2147483648. For example, the bytes FF FF FF
            // FE give -2 and the text '2'.
            this.referenceNumber = Util
                .toASCIIBytes((new BigInteger(bytes)).abs().toString());

            PKIHeader header = buildHeader(null, userEntry.getCertificate(),
                this.userName, this.recipientName);

            header.addGeneralInfo(new InfoTypeAndValue(
                EntrustEventIdentifier.oid, this.eventId.toASN1Object()));

            // Fresh maps and a cleared hash list, so keys and hashes from an earlier request on
            // this instance cannot be matched to this response.
            this.signingKeys = new HashMap();
            this.encryptionKeys = new HashMap();
            this.encCertPop = null;

            ArrayList certRequestArray = new ArrayList(this.policies.countCertdefns());

            Iterator iter = this.policies.getCertdefns();
            int count = 0;
            EntrustCertDefnSettings settings = null;
            while (iter.hasNext()) {
                settings = (EntrustCertDefnSettings) iter.next();

                // The condition reduces to: no backup, or client-generated. Request IDs are
                // consecutive from 0 over the definitions that get a request.
                if (!settings.isKeyBackup() || (settings.isKeyBackup() && settings.isKeyClientGen())) {
                    certRequestArray.add(buildCertRequest(count++,
                        settings, null, userEntry.getCertificate()
                            .getSubjectDN(), null, null));
                }
            }

            // Send an empty certificate request if no requests were added.
            if (count == 0) {
                // This placeholder has no controls, which processKeyRepContent recognizes and does
                // not count as a request.
                certRequestArray.add(new CertReqMsg(new CertRequest(
                    BigInteger.ZERO, new CertTemplate())));
            }

            // Generate the protocol encryption key pair.
            initProtocolKeyPair(true);
            // The public key's DER encoding is decoded back into an ASN.1 object so it can sit in
            // the header as a general-information value.
            try {
                header.addGeneralInfo(new InfoTypeAndValue(ProtocolEncrKey.oid,
                    DerCoder.decode(this.protocolKeyPair.getPublic()
                        .getEncoded())));
            } catch (CodingException e) {
                throw new EntrustPKIXCMPException(
                    "Unable to add the client protocol encryption key to the PKI header",
                    e);
            }

            PKIBody body = new PKIBody(9,
                (CertReqMsg[]) certRequestArray
                    .toArray(new CertReqMsg[certRequestArray.size()]));
            PKIMessage request = new PKIMessage(header, body);
            // Protection covers the DER encoding of the whole unprotected message.
            request.setProtection(protectMessage(DerCoder.encode(request
                .toASN1Object()), userEntry.getPrivateKey()));

            return request;
        } catch (EntrustPKIXCMPException e) {
            throw new EntrustPKIXCMPException(
                "Unable to generate the 'complete user export' request", e);
        } finally {
            // Cleared on success and failure alike.
            this.requestReason = null;
        }
    }

    /**
     * Same setup as the export request, but the body is always a single placeholder.
     * processKeyRepContent therefore counts zero requests and treats every returned certificate as
     * recovered, and it rejects a new signing certificate, which needs exactly one request.
     */
    private PKIMessage buildCertStoreSyncRequest(KeyCertificateEntry userEntry)
        throws EntrustPKIXCMPException {
        try {
            this.transactionId = new byte[16];
            this.random.nextBytes(this.transactionId);
            this.pendingMessage = null;

            byte[] bytes = new byte[4];
            this.random.nextBytes(bytes);
            this.referenceNumber = Util
                .toASCIIBytes((new BigInteger(bytes)).abs().toString());

            PKIHeader header = buildHeader(null, userEntry.getCertificate(),
                this.userName, this.recipientName);

            header.addGeneralInfo(new InfoTypeAndValue(
                EntrustEventIdentifier.oid, this.eventId.toASN1Object()));

            this.signingKeys = new HashMap();
            this.encryptionKeys = new HashMap();
            this.encCertPop = null;

            CertReqMsg emptyRequest = new CertReqMsg(new CertRequest(BigInteger.ZERO,
                new CertTemplate()));

            // Generate the protocol encryption key pair.
            initProtocolKeyPair(true);
            try {
                header.addGeneralInfo(new InfoTypeAndValue(ProtocolEncrKey.oid,
                    DerCoder.decode(this.protocolKeyPair.getPublic()
                        .getEncoded())));
            } catch (CodingException e) {
                throw new EntrustPKIXCMPException(
                    "Unable to add the client protocol encryption key to the PKI header",
                    e);
            }

            PKIBody body = new PKIBody(9, new CertReqMsg[] { emptyRequest });
            PKIMessage request = new PKIMessage(header, body);
            request.setProtection(protectMessage(DerCoder.encode(request
                .toASN1Object()), userEntry.getPrivateKey()));

            return request;
        } catch (EntrustPKIXCMPException e) {
            throw new EntrustPKIXCMPException(
                "Unable to generate the certificate-store-synchronization request",
                e);
        } finally {
            this.requestReason = null;
        }
    }

    /**
     * Builds a key-update request with one certificate request per item of currentKeyInfo,
     * numbered from 0 in list order. Each item is either an existing KeyCertificateEntry, whose
     * certificate goes into an old-certificate control, or a bare definition ID. requestReasons,
     * when given, is read at the same index, so it must be at least as long. The protocol key pair
     * is added only if some definition is server-generated.
     */
    PKIMessage buildKeyUpdateRequest(List currentKeyInfo,
        List requestReasons, KeyCertificateEntry userEntry)
        throws EntrustPKIXCMPException {
        try {
            this.transactionId = new byte[16];
            this.random.nextBytes(this.transactionId);
            this.pendingMessage = null;

            byte[] bytes = new byte[4];
            this.random.nextBytes(bytes);
            this.referenceNumber = Util
                .toASCIIBytes((new BigInteger(bytes)).abs().toString());

            PKIHeader header = buildHeader(null, userEntry.getCertificate(),
                this.userName, this.recipientName);

            header.addGeneralInfo(new InfoTypeAndValue(
                EntrustEventIdentifier.oid, this.eventId.toASN1Object()));

            // count sets both the number of requests and the indices read from requestReasons.
            int count = currentKeyInfo.size();
            this.signingKeys = new HashMap();
            this.encryptionKeys = new HashMap();
            this.encCertPop = null;

            CertReqMsg[] certRequests = new CertReqMsg[count];
            boolean serverGen = false;

            for (int i = 0; i < count; i++) {
                KeyCertificateEntry entry = null;

                Object obj = currentKeyInfo.get(i);

                EntrustCertInfoId certDefnId = null;
                try {
                    // An item that is not an entry is cast to a definition ID. Any other type
                    // surfaces as a ClassCastException thrown from the catch block. entry stays
                    // null for IDs, so no old-certificate control is added for them.
                    entry = (KeyCertificateEntry) obj;
                    certDefnId = entry.getState().getCertDefnId();
                } catch (ClassCastException cce) {
                    certDefnId = (EntrustCertInfoId) obj;
                }

                EntrustCertDefnSettings settings = this.policies
                    .getCertdefn(certDefnId);

                if (settings == null) {
                    throw new EntrustPKIXCMPException(
                        "One of the keys being updated has an unknown certificate definition policy '"
                            + certDefnId.toMessageString() + "'");
                }

                EntrustReqReason requestReason = null;

                if (requestReasons != null) {
                    requestReason = (EntrustReqReason) requestReasons.get(i);
                }

                certRequests[i] = buildCertRequest(i, settings, null, userEntry
                    .getCertificate().getSubjectDN(), entry, requestReason);

                // Becomes true once any definition in the list is server-generated, and then stays
                // true.
                serverGen |= !settings.isKeyClientGen();
            }

            // The protocol encryption key pair is only needed if one of the
            // keys will be server-generated.
            if (serverGen) {
                // Passing false sizes the pair from the user encryption algorithm alone, not from
                // the policy key types.
                initProtocolKeyPair(false);
                try {
                    header.addGeneralInfo(new InfoTypeAndValue(
                        ProtocolEncrKey.oid, DerCoder
                            .decode(this.protocolKeyPair.getPublic()
                                .getEncoded())));
                } catch (CodingException e) {
                    throw new EntrustPKIXCMPException(
                        "Unable to add client protocol encryption key to the PKI header",
                        e);
                }
            }

            PKIBody body = new PKIBody(7, certRequests);
            PKIMessage request = new PKIMessage(header, body);
            request.setProtection(protectMessage(DerCoder.encode(request
                .toASN1Object()), userEntry.getPrivateKey()));

            return request;
        } catch (EntrustPKIXCMPException e) {
            throw new EntrustPKIXCMPException(
                "Unable to generate the key-update request", e);
        } finally {
            this.requestReason = null;
        }
    }

    /**
     * Key update without per-request reasons; only a transaction-wide reason set by
     * setRequestReason can apply.
     */
    PKIMessage buildKeyUpdateRequest(List currentKeyInfo,
        KeyCertificateEntry userEntry) throws EntrustPKIXCMPException {
        return buildKeyUpdateRequest(currentKeyInfo, null, userEntry);
    }

    /**
     * Builds a certification request with one certificate request per definition ID, numbered in
     * array order, without old certificates or per-request reasons. An unknown definition fails
     * the whole request. The protocol key pair is added only for server-generated definitions.
     */
    private PKIMessage buildKeyCertificationRequest(EntrustCertInfoId[] certDefns,
        KeyCertificateEntry userEntry) throws EntrustPKIXCMPException {
        try {
            this.transactionId = new byte[16];
            this.random.nextBytes(this.transactionId);
            this.pendingMessage = null;

            byte[] bytes = new byte[4];
            this.random.nextBytes(bytes);
            this.referenceNumber = Util
                .toASCIIBytes((new BigInteger(bytes)).abs().toString());

            PKIHeader header = buildHeader(null, userEntry.getCertificate(),
                this.userName, this.recipientName);

            header.addGeneralInfo(new InfoTypeAndValue(
                EntrustEventIdentifier.oid, this.eventId.toASN1Object()));

            int count = certDefns.length;
            this.signingKeys = new HashMap();
            this.encryptionKeys = new HashMap();
            this.encCertPop = null;

            CertReqMsg[] certRequests = new CertReqMsg[count];
            boolean serverGen = false;

            for (int i = 0; i < count; i++) {
                EntrustCertInfoId certDefnId = certDefns[i];

                EntrustCertDefnSettings settings = this.policies
                    .getCertdefn(certDefnId);

                if (settings == null) {
                    throw new EntrustPKIXCMPException(
                        "One of the keys being certified has an unknown certificate definition policy '"
                            + certDefnId.toMessageString() + "'");
                }

                certRequests[i] = buildCertRequest(i, settings, null, userEntry
                    .getCertificate().getSubjectDN(), null, null);

                serverGen |= !settings.isKeyClientGen();
            }

            // The protocol encryption key pair is only needed if one of the
            // keys will be server-generated.
            if (serverGen) {
                initProtocolKeyPair(false);
                try {
                    header.addGeneralInfo(new InfoTypeAndValue(
                        ProtocolEncrKey.oid, DerCoder
                            .decode(this.protocolKeyPair.getPublic()
                                .getEncoded())));
                } catch (CodingException e) {
                    throw new EntrustPKIXCMPException(
                        "Unable to add client protocol encryption key to the PKI header",
                        e);
                }
            }

            PKIBody body = new PKIBody(2,
                certRequests);
            PKIMessage request = new PKIMessage(header, body);
            request.setProtection(protectMessage(DerCoder.encode(request
                .toASN1Object()), userEntry.getPrivateKey()));

            return request;
        } catch (EntrustPKIXCMPException e) {
            throw new EntrustPKIXCMPException(
                "Unable to generate the key-certification request", e);
        } finally {
            this.requestReason = null;
        }
    }

    /**
     * Builds a recovery request authenticated by shared secrets rather than a user certificate.
     * The header is built from authCode, and refCode both protects the message under the header's
     * protection algorithm and serves as the one-time code for each proof of possession. Request
     * selection, the placeholder rule and the protocol key pair match the export request.
     */
    PKIMessage buildKeyRecoveryRequest(SecureStringBuffer authCode,
        SecureStringBuffer refCode) throws EntrustPKIXCMPException {
        try {
            this.transactionId = new byte[16];
            this.random.nextBytes(this.transactionId);
            this.pendingMessage = null;

            byte[] bytes = new byte[4];
            this.random.nextBytes(bytes);
            this.referenceNumber = Util
                .toASCIIBytes((new BigInteger(bytes)).abs().toString());

            // The header is built from authCode alone, with no user certificate or names.
            PKIHeader header = buildHeader(authCode, null, null, null);

            this.signingKeys = new HashMap();
            this.encryptionKeys = new HashMap();
            this.encCertPop = null;

            // One certificate request per certificate definition, except
            // server-generated keys with backup.
            ArrayList certRequestArray = new ArrayList(this.policies.countCertdefns());

            Iterator iter = this.policies.getCertdefns();
            int count = 0;
            EntrustCertDefnSettings settings = null;

            while (iter.hasNext()) {
                settings = (EntrustCertDefnSettings) iter.next();

                if (!settings.isKeyBackup() || (settings.isKeyBackup() && settings.isKeyClientGen())) {
                    certRequestArray.add(buildCertRequest(count++,
                        settings, refCode, null, null, null));
                }
            }

            // Send an empty certificate request if no requests were added.
            if (count == 0) {
                certRequestArray.add(new CertReqMsg(new CertRequest(
                    BigInteger.ZERO, new CertTemplate())));
            }

            // Generate the protocol encryption key pair.
            initProtocolKeyPair(true);
            try {
                header.addGeneralInfo(new InfoTypeAndValue(ProtocolEncrKey.oid,
                    DerCoder.decode(this.protocolKeyPair.getPublic()
                        .getEncoded())));
            } catch (CodingException e) {
                throw new EntrustPKIXCMPException(
                    "Unable to add client protocol encryption key to the PKI header",
                    e);
            }

            PKIBody body = new PKIBody(9,
                (CertReqMsg[]) certRequestArray
                    .toArray(new CertReqMsg[certRequestArray.size()]));
            PKIMessage request = new PKIMessage(header, body);
            // The reference code, not authCode, protects the message.
            request.setProtection(protectMessage(DerCoder.encode(request
                .toASN1Object()), refCode.toASCIIByteArray(), header
                .getProtectionAlg()));

            return request;
        } catch (EntrustPKIXCMPException e) {
            throw new EntrustPKIXCMPException(
                "Unable to generate the key-recovery request", e);
        } finally {
            this.requestReason = null;
        }
    }

    /**
     * Builds an initialization request with one certificate request for every definition policy,
     * numbered from 0 in policy order. The header is built from authCode and refCode protects the
     * message. Unlike recovery, no definition is skipped, and the protocol key pair is added only
     * for server-generated definitions.
     */
    PKIMessage buildInitializationRequest(SecureStringBuffer authCode,
        SecureStringBuffer refCode) throws EntrustPKIXCMPException {
        try {
            this.transactionId = new byte[16];
            this.random.nextBytes(this.transactionId);
            this.pendingMessage = null;

            byte[] bytes = new byte[4];
            this.random.nextBytes(bytes);
            this.referenceNumber = Util
                .toASCIIBytes((new BigInteger(bytes)).abs().toString());

            PKIHeader header = buildHeader(authCode, null, null, null);

            this.signingKeys = new HashMap();
            this.encryptionKeys = new HashMap();
            this.encCertPop = null;

            // Send one certificate request per certificate definition.
            ArrayList certRequestArray = new ArrayList(this.policies.countCertdefns());

            Iterator iter = this.policies.getCertdefns();
            int count = 0;
            boolean serverGen = false;
            while (iter.hasNext()) {
                EntrustCertDefnSettings settings = (EntrustCertDefnSettings) iter
                    .next();

                certRequestArray.add(buildCertRequest(count++,
                    settings, refCode, null, null, null));

                serverGen |= !settings.isKeyClientGen();
            }

            // The protocol encryption key pair is only needed if one of the
            // keys will be server-generated.
            if (serverGen) {
                initProtocolKeyPair(false);
                try {
                    header.addGeneralInfo(new InfoTypeAndValue(
                        ProtocolEncrKey.oid, DerCoder
                            .decode(this.protocolKeyPair.getPublic()
                                .getEncoded())));
                } catch (CodingException e) {
                    throw new EntrustPKIXCMPException(
                        "Unable to add client protocol encryption key to the PKI header",
                        e);
                }
            }

            PKIBody body = new PKIBody(0,
                (CertReqMsg[]) certRequestArray
                    .toArray(new CertReqMsg[certRequestArray.size()]));
            PKIMessage request = new PKIMessage(header, body);
            request.setProtection(protectMessage(DerCoder.encode(request
                .toASN1Object()), refCode.toASCIIByteArray(), header
                .getProtectionAlg()));

            return request;
        } catch (EntrustPKIXCMPException e) {
            throw new EntrustPKIXCMPException(
                "Unable to generate the initialization request", e);
        } finally {
            this.requestReason = null;
        }
    }

    /**
     * Returns the verification certificate the server sent in the last event-status exchange. It
     * is null when the server sent none, and after reset.
     */
    X509Certificate getEventVerCert2() {
        return this.eventVerCert;
    }

    BigInteger getEventIndicator() {
        return this.eventIndicator;
    }

    /**
     * Fixed type code, the same value both constructors store in transactionType.
     */
    int getTransactionType() {
        return 7;
    }

    /**
     * Stores the reason for the next request that is built; building that request clears it
     * whether or not it succeeds.
     */
    void setRequestReason(EntrustEventReason requestReason) {
        if (requestReason == null) {
            throw new IllegalArgumentException("'requestReason' cannot be null");
        }

        this.requestReason = new EntrustReqReason(requestReason);
    }

    /**
     * Queries the event status. It checks the arguments, clears earlier results, sends the status
     * request, then receives and verifies the response, leaving the indicator and any new
     * verification certificate in fields. eventVerCert may be null, in which case the server is
     * asked for one. The session is ended whether or not the exchange succeeds.
     */
    void processEventServerStatus(EntrustEventIdentifier eventId,
        X509Certificate eventVerCert, ValidationInfo certVerifier,
        X509Certificate caCert) throws EntrustPKIXCMPException {

        if (eventId == null) {
            throw new IllegalArgumentException(
                "'eventIdentifier' cannot be null");
        }
        if (certVerifier == null) {
            throw new IllegalArgumentException("'certVerifier' cannot be null");
        }
        if (caCert == null) {
            throw new IllegalArgumentException("'caCert' cannot be null");
        }

        reset();

        try {
            PKIMessage request = buildEventStatusRequest(eventId, eventVerCert);
            sendMessage(request);

            PKIMessage response = sendAndReceive();
            verifyEventServerStatus(request, response, eventId, eventVerCert,
                certVerifier, caCert);
        } catch (EntrustPKIXCMPException e) {
            throw new EntrustPKIXCMPException(
                "PKIX-CMP error during the Event Server Status", e);
        } finally {
            this.session.endSession();
        }
    }

    /**
     * Runs a complete user export. It requires a user entry and no entries from an earlier
     * exchange, plus certificate-definition policies. A failure while building or sending aborts
     * at once. A failure while receiving or processing is first logged, unless
     * e.causedBySecurityManagerError() is true, and then aborts. On success the exported keys are
     * in entries.
     */
    void completeUserExport(KeyCertificateEntry userEntry)
        throws EntrustPKIXCMPException {

        if (this.userEntry == null || this.entries != null) {
            throw new IllegalStateException(
                "Before a Complete User Export transaction can be done, a General Message transaction for an initialized user must be successfully completed");
        }

        if (this.policies == null) {
            throw new IllegalStateException(
                "A Complete User Export transaction cannot be done with a pre-7.0 Entrust Security Manager");
        }

        if (userEntry != null) {
            // A supplied entry replaces the stored user entry for this and later exchanges.
            this.userEntry = userEntry;
        }

        PKIMessage request = null;
        try {
            request = buildCompleteUserExportRequest(this.userEntry);
            sendMessage(request);
        } catch (EntrustPKIXCMPException e) {
            abort();
            throw new EntrustPKIXCMPException(
                "PKIX-CMP error during Complete User Export", e);
        }

        try {
            PKIMessage response = sendAndReceive();
            processCompleteUserExportResponse(request, response, this.validator);
        } catch (EntrustPKIXCMPException e) {
            if (!e.causedBySecurityManagerError()) {
                logMessageChain(e.getMessageChain());
            }

            abort();
            throw new EntrustPKIXCMPException(
                "PKIX-CMP error during Complete User Export", e);
        }
    }

    /**
     * Runs certificate-store synchronization with the same preconditions and failure handling as
     * completeUserExport, except that existing entries are not rejected.
     */
    void synchronizeCertStore(KeyCertificateEntry userEntry) throws EntrustPKIXCMPException {
        if (this.userEntry == null) {
            throw new IllegalStateException("Before a Certificate Store Synchronization transaction can be done, "
                                            + "a General Message transaction for an initialized user must "
                                            + "be successfully completed");
        }

        if (this.policies == null) {
            throw new IllegalStateException("A Certificate Store Synchronization transaction cannot be done "
                                            + "with a pre-7.0 Entrust Security Manager");
        }

        if (userEntry != null) {
            this.userEntry = userEntry;
        }

        PKIMessage request = null;
        try {
            request = buildCertStoreSyncRequest(this.userEntry);
            sendMessage(request);
        } catch (EntrustPKIXCMPException e) {
            abort();
            throw new EntrustPKIXCMPException("PKIX-CMP error during Certificate Store Synchronization", e);
        }

        try {
            PKIMessage response = sendAndReceive();
            processCertStoreSyncResponse(request, response, this.validator);
        } catch (EntrustPKIXCMPException e) {
            if (!e.causedBySecurityManagerError()) {
                logMessageChain(e.getMessageChain());
            }

            abort();
            throw new EntrustPKIXCMPException("PKIX-CMP error during Certificate Store Synchronization", e);
        }
    }

    /**
     * Updates the given keys with new ones, with a reason for each key-update.
     * 
     * @param requestInfo
     *            An <code>List</code> that contains keys/certificates to be
     *            updated which could be one of the two following cases:
     *            <ul>
     *            <li> A <code>List</code> of <code>EntrustCertInfoId
     *            </code> objects that represent the keys to be updated.</li>
     *            <li>A <code>List</code> of <code>KeyCertificateEntry
     *            </code> objects that represent the keys to be updated.</li>
     *            </ul>
     * 
     * @param requestReasons
     *            A <code>List</code> of <code>EntrustReqReason</code>
     *            objects that represent the reasons behind the key-update. This
     *            parameter must have the same number of entries as the
     *            <code>requestInfo</code> parameter.
     * 
     * @param userEntry
     *            If not null, replaces the user's current key/certificate.
     * 
     * @throws IllegalStateException
     *             if the update is attempted before a General Message
     *             transaction has been completed successfully.
     */
    void updateKeys(List requestInfo, List requestReasons,
        KeyCertificateEntry userEntry) throws EntrustPKIXCMPException {
        // All argument checks run before the state check and before any request is built, so bad
        // arguments fail before anything is sent.
        if (requestInfo == null) {
            throw new IllegalArgumentException("'requestInfo' cannot be null");
        }
        int requestItemCount = requestInfo.size();
        if (requestItemCount < 1) {
            throw new IllegalArgumentException(
                "'requestInfo' must contain at least on entry");
        }
        if (requestReasons == null) {
            throw new IllegalArgumentException(
                "'requestReasons' cannot be null");
        }
        if (requestItemCount != requestReasons.size()) {
            throw new IllegalArgumentException(
                "'requestReasons' must contain the same number of entries as 'currentKeyInfo'");
        }

        // Each item must be either an entry that has a certificate and is not superseded, or a
        // definition ID, which skips the entry checks.
        Iterator iter = requestInfo.iterator();
        while (iter.hasNext()) {
            Object obj = iter.next();
            if (obj == null) {
                throw new IllegalArgumentException(
                    "'requestInfo' entries cannot be null");
            }
            KeyCertificateEntry info = null;
            try {
                info = (KeyCertificateEntry) obj;
            } catch (ClassCastException cce) {
                if (obj != null && !(obj instanceof EntrustCertInfoId)) {
                    throw new IllegalArgumentException(
                        "'requestInfo' must contain only EntrustKeyInfo and EntrustCertInfoId objects, found "
                            + obj.getClass());
                }
                continue;
            }
            if (info.getCertificate() == null) {
                throw new IllegalArgumentException(
                    "Every entry in 'requestInfo' must contain a certificate; key/certificate '"
                        + info.getLabel() + "+ does not");
            }

            if (info.getState().isSuperseded()) {
                throw new IllegalArgumentException(
                    "'requestInfo' must only contain keys/certificates that have not been superseded; "
                        + "however key/certificate '" + info.getLabel()
                        + "' indicates that it has been superseeded");
            }

        }

        // Null entries are allowed in 'requestReasons'.
        iter = requestReasons.iterator();
        // Casting null succeeds, so null reasons pass. buildCertRequest then falls back to the
        // transaction-wide reason.
        while (iter.hasNext()) {
            Object obj = iter.next();
            try {
                obj = (EntrustReqReason) obj;
            } catch (ClassCastException cce) {
                throw new IllegalArgumentException(
                    "'requestReasons' must contain only EntrustReqReason objects, found "
                        + obj.getClass());
            }
        }

        if (this.userEntry == null) {
            throw new IllegalStateException(
                "Before a Key-Update transaction can be done, a General Message transaction for an initialized "
                    + "user must be successfully completed");
        }

        if (userEntry != null) {
            this.userEntry = userEntry;
        }

        // Same two-phase failure handling as completeUserExport. requestInfo is also handed to the
        // response processor.
        PKIMessage request = null;
        try {
            request = buildKeyUpdateRequest(requestInfo, requestReasons,
                this.userEntry);
            sendMessage(request);
        } catch (EntrustPKIXCMPException e) {
            abort();
            throw new EntrustPKIXCMPException("PKIX-CMP error during Key Update", e);
        }

        try {
            PKIMessage response = sendAndReceive();
            processKeyUpdateResponse(request, response, this.validator,
                requestInfo);
        } catch (EntrustPKIXCMPException e) {
            if (!e.causedBySecurityManagerError()) {
                logMessageChain(e.getMessageChain());
            }

            abort();
            throw new EntrustPKIXCMPException("PKIX-CMP error during Key Update", e);
        }
    }

    /**
     * Like {@link #updateKeys(List, List, KeyCertificateEntry)}, aside from
     * the lack of a <code>requestReasons</code> parameter.
     * 
     * @param requestInfo
     *            A <code>List</code> of <code>KeyCertificateEntry
     *            </code> objects that represent the keys to be updated.
     */
    void updateKeys(List requestInfo, KeyCertificateEntry userEntry)
        throws EntrustPKIXCMPException {

        // Accepts only entries, not bare definition IDs, and reports errors under the name
        // 'currentKeyInfo'. Otherwise it follows the three-argument form, without per-request
        // reasons.
        if (requestInfo == null) {
            throw new IllegalArgumentException(
                "'currentKeyInfo' cannot be null");
        }
        if (requestInfo.size() < 1) {
            throw new IllegalArgumentException(
                "'currentKeyInfo' must contain at least on entry");
        }

        Iterator iter = requestInfo.iterator();
        while (iter.hasNext()) {
            Object obj = iter.next();
            if (obj == null) {
                throw new IllegalArgumentException(
                    "'currentKeyInfo' entries cannot be null");
            }
            KeyCertificateEntry info = null;
            try {
                info = (KeyCertificateEntry) obj;
            } catch (ClassCastException cce) {
                throw new IllegalArgumentException(
                    "'currentKeyInfo' must contain only EntrustKeyInfo objects, found "
                        + obj.getClass());
            }
            if (info.getCertificate() == null) {
                throw new IllegalArgumentException(
                    "Every entry in 'currentKeyInfo' must contain a certificate; key/certificate '"
                        + info.getLabel() + "+ does not");
            }

            if (info.getState().isSuperseded()) {
                throw new IllegalArgumentException(
                    "'currentKeyInfo' must only contain keys/certificates that have not been superseded; "
                        + "however key/certificate '" + info.getLabel()
                        + "' indicates that it has been superseeded");
            }
        }

        if (this.userEntry == null) {
            throw new IllegalStateException(
                "Before a Key-Update transaction can be done, a General Message transaction for an initialized "
                    + "user must be successfully completed");
        }

        if (userEntry != null) {
            this.userEntry = userEntry;
        }

        PKIMessage request = null;
        try {
            request = buildKeyUpdateRequest(requestInfo, this.userEntry);
            sendMessage(request);
        } catch (EntrustPKIXCMPException e) {
            abort();
            throw new EntrustPKIXCMPException("PKIX-CMP error during Key Update", e);
        }

        try {
            PKIMessage response = sendAndReceive();
            processKeyUpdateResponse(request, response, this.validator,
                requestInfo);
        } catch (EntrustPKIXCMPException e) {
            if (!e.causedBySecurityManagerError()) {
                logMessageChain(e.getMessageChain());
            }

            abort();
            throw new EntrustPKIXCMPException("PKIX-CMP error during Key Update", e);
        }
    }

    /**
     * Certifies keys for the given definition IDs. It needs a user entry and definition policies.
     * An empty array is not rejected and yields a request with no certificate requests, whose
     * response must then hold no responses either. Failure handling matches the other operations.
     */
    void certifyKeys(EntrustCertInfoId[] certDefns, KeyCertificateEntry userEntry) throws EntrustPKIXCMPException {
        if (certDefns == null) {
            throw new IllegalArgumentException("'certDefns' cannot be null");
        }

        if (this.userEntry == null) {
            throw new IllegalStateException(
                "Before a Key-Certification transaction can be done, a General Message transaction for an initialized "
                    + "user must be successfully completed");
        }

        if (this.policies == null) {
            throw new IllegalStateException(
                "A Key-Certification transaction cannot be done with a pre-7.0 Entrust Security Manager");
        }

        if (userEntry != null) {
            this.userEntry = userEntry;
        }

        PKIMessage request = null;
        try {
            request = buildKeyCertificationRequest(certDefns, this.userEntry);
            sendMessage(request);
        } catch (EntrustPKIXCMPException e) {
            abort();
            throw new EntrustPKIXCMPException(
                "PKIX-CMP error during Key Certification", e);
        }

        try {
            PKIMessage response = sendAndReceive();
            processCertificationResponse(request, response, this.validator);
        } catch (EntrustPKIXCMPException e) {
            if (!e.causedBySecurityManagerError()) {
                logMessageChain(e.getMessageChain());
            }

            abort();
            throw new EntrustPKIXCMPException(
                "PKIX-CMP error during Key Certification", e);
        }
    }

    void requestEventStatus(KeyCertificateEntry caCert, ValidationInfo verifier, Name user, 
                                      Name dn,
                                      EntrustEventIdentifier eventIdentifier)
        throws EntrustPKIXCMPException {
    
        // Delegates with unchanged arguments to the inherited event-status sender.
        sendEventStatusRequest(caCert, verifier, user, dn, eventIdentifier);
    }    
    
    /**
     * Both constructors set the transaction type to 7, the value getTransactionType reports.
     */
    PkixCmpTransaction() {
        super();
        this.transactionType = 7;
    }

    PkixCmpTransaction(ManagerTransport transportFactory) {
        // The transport factory is passed on to the superclass.
        super(transportFactory);
        this.transactionType = 7;
    }

}
