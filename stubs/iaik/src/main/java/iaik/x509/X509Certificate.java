// Stand-in for the iaik toolkit's X509Certificate: a JDK certificate with the toolkit's extra views.
package iaik.x509;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.Name;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import javax.security.auth.x500.X500Principal;

/**
 * Unlike the toolkit's class, which can also build and sign certificates, this stub only parses an
 * encoded certificate with the JDK's X.509 CertificateFactory and forwards most calls to that
 * object.
 */
public class X509Certificate extends java.security.cert.X509Certificate {

    private static final long serialVersionUID = 1L;

    private final java.security.cert.X509Certificate cert;

    public X509Certificate(byte[] encoded) throws CertificateException {
        cert = (java.security.cert.X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(encoded));
    }

    public X509Certificate(InputStream is) throws CertificateException, java.io.IOException {
        cert = (java.security.cert.X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(is);
    }

    public X509Certificate(java.security.cert.Certificate certificate) throws CertificateException {
        this(certificate.getEncoded());
    }


    /** The known v3 extensions of the certificate (alternative names, CRL distribution points). */
    public Enumeration listExtensions() {
        List<V3Extension> list = new ArrayList<>();
        for (Set<String> oids : List.of(nonNull(cert.getCriticalExtensionOIDs()), nonNull(cert.getNonCriticalExtensionOIDs()))) {
            for (String oid : oids) {
                V3Extension ext = V3Extension.create(oid, cert.getExtensionValue(oid));
                if (ext != null) {
                    list.add(ext);
                }
            }
        }
        return Collections.enumeration(list);
    }

    public V3Extension getExtension(ObjectID oid) throws X509ExtensionInitException {
        return V3Extension.create(oid.getID(), cert.getExtensionValue(oid.getID()));
    }

    /** SHA-1 hash of the encoded certificate. */
    public byte[] getFingerprint() {
        try {
            return MessageDigest.getInstance("SHA-1").digest(cert.getEncoded());
        } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] toByteArray() {
        try {
            return cert.getEncoded();
        } catch (CertificateEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Set<String> nonNull(Set<String> s) {
        return s == null ? Collections.emptySet() : s;
    }

    @Override
    public Principal getIssuerDN() {
        return new Name(cert.getIssuerX500Principal().getEncoded());
    }

    @Override
    public Principal getSubjectDN() {
        return new Name(cert.getSubjectX500Principal().getEncoded());
    }

    @Override
    public X500Principal getIssuerX500Principal() {
        return cert.getIssuerX500Principal();
    }

    @Override
    public X500Principal getSubjectX500Principal() {
        return cert.getSubjectX500Principal();
    }

    @Override
    public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
        cert.checkValidity();
    }

    @Override
    public void checkValidity(Date date) throws CertificateExpiredException, CertificateNotYetValidException {
        cert.checkValidity(date);
    }

    @Override
    public int getVersion() {
        return cert.getVersion();
    }

    @Override
    public BigInteger getSerialNumber() {
        return cert.getSerialNumber();
    }

    @Override
    public Date getNotBefore() {
        return cert.getNotBefore();
    }

    @Override
    public Date getNotAfter() {
        return cert.getNotAfter();
    }

    @Override
    public byte[] getTBSCertificate() throws CertificateEncodingException {
        return cert.getTBSCertificate();
    }

    @Override
    public byte[] getSignature() {
        return cert.getSignature();
    }

    @Override
    public String getSigAlgName() {
        return cert.getSigAlgName();
    }

    @Override
    public String getSigAlgOID() {
        return cert.getSigAlgOID();
    }

    @Override
    public byte[] getSigAlgParams() {
        return cert.getSigAlgParams();
    }

    @Override
    public boolean[] getIssuerUniqueID() {
        return cert.getIssuerUniqueID();
    }

    @Override
    public boolean[] getSubjectUniqueID() {
        return cert.getSubjectUniqueID();
    }

    @Override
    public boolean[] getKeyUsage() {
        return cert.getKeyUsage();
    }

    @Override
    public int getBasicConstraints() {
        return cert.getBasicConstraints();
    }

    @Override
    public byte[] getEncoded() throws CertificateEncodingException {
        return cert.getEncoded();
    }

    @Override
    public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException,
            NoSuchProviderException, SignatureException {
        cert.verify(key);
    }

    @Override
    public void verify(PublicKey key, String sigProvider) throws CertificateException, NoSuchAlgorithmException,
            InvalidKeyException, NoSuchProviderException, SignatureException {
        cert.verify(key, sigProvider);
    }

    @Override
    public PublicKey getPublicKey() {
        return cert.getPublicKey();
    }

    @Override
    public boolean hasUnsupportedCriticalExtension() {
        return cert.hasUnsupportedCriticalExtension();
    }

    @Override
    public Set<String> getCriticalExtensionOIDs() {
        return cert.getCriticalExtensionOIDs();
    }

    @Override
    public Set<String> getNonCriticalExtensionOIDs() {
        return cert.getNonCriticalExtensionOIDs();
    }

    @Override
    public byte[] getExtensionValue(String oid) {
        return cert.getExtensionValue(oid);
    }

    @Override
    public String toString() {
        return cert.toString();
    }
}
