// Stand-in for the iaik toolkit's X509CRL: a JDK CRL with the toolkit's extra views.
package iaik.x509;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.Name;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRLEntry;
import java.util.Date;
import java.util.Set;
import javax.security.auth.x500.X500Principal;

/**
 * Unlike the toolkit's class, which can also build and sign a CRL, this stub only parses an
 * encoded CRL with the JDK's X.509 CertificateFactory and forwards each call to that object.
 */
public class X509CRL extends java.security.cert.X509CRL {

    private final java.security.cert.X509CRL crl;

    public X509CRL(InputStream is) throws CRLException {
        try {
            crl = (java.security.cert.X509CRL) CertificateFactory.getInstance("X.509").generateCRL(is);
        } catch (java.security.cert.CertificateException e) {
            throw new CRLException(e);
        }
    }

    public X509CRL(byte[] encoded) throws CRLException {
        this(new ByteArrayInputStream(encoded));
    }

    /** The entry of the certificate when the CRL lists it, else null. */
    public RevokedCertificate containsCertificate(java.security.cert.X509Certificate cert) {
        X509CRLEntry entry = crl.getRevokedCertificate(cert);
        return entry == null ? null : new RevokedCertificate(entry);
    }

    public V3Extension getExtension(ObjectID oid) throws X509ExtensionInitException {
        return V3Extension.create(oid.getID(), crl.getExtensionValue(oid.getID()));
    }

    public byte[] toByteArray() throws CRLException {
        return crl.getEncoded();
    }

    @Override
    public byte[] getEncoded() throws CRLException {
        return crl.getEncoded();
    }

    @Override
    public void verify(PublicKey key) throws CRLException, NoSuchAlgorithmException, InvalidKeyException,
            NoSuchProviderException, SignatureException {
        crl.verify(key);
    }

    @Override
    public void verify(PublicKey key, String sigProvider) throws CRLException, NoSuchAlgorithmException,
            InvalidKeyException, NoSuchProviderException, SignatureException {
        crl.verify(key, sigProvider);
    }

    @Override
    public int getVersion() {
        return crl.getVersion();
    }

    @Override
    public Principal getIssuerDN() {
        return new Name(crl.getIssuerX500Principal().getEncoded());
    }

    @Override
    public X500Principal getIssuerX500Principal() {
        return crl.getIssuerX500Principal();
    }

    @Override
    public Date getThisUpdate() {
        return crl.getThisUpdate();
    }

    @Override
    public Date getNextUpdate() {
        return crl.getNextUpdate();
    }

    @Override
    public X509CRLEntry getRevokedCertificate(BigInteger serialNumber) {
        return crl.getRevokedCertificate(serialNumber);
    }

    @Override
    public Set<? extends X509CRLEntry> getRevokedCertificates() {
        return crl.getRevokedCertificates();
    }

    @Override
    public byte[] getTBSCertList() throws CRLException {
        return crl.getTBSCertList();
    }

    @Override
    public byte[] getSignature() {
        return crl.getSignature();
    }

    @Override
    public String getSigAlgName() {
        return crl.getSigAlgName();
    }

    @Override
    public String getSigAlgOID() {
        return crl.getSigAlgOID();
    }

    @Override
    public byte[] getSigAlgParams() {
        return crl.getSigAlgParams();
    }

    @Override
    public boolean isRevoked(Certificate cert) {
        return crl.isRevoked(cert);
    }

    @Override
    public boolean hasUnsupportedCriticalExtension() {
        return crl.hasUnsupportedCriticalExtension();
    }

    @Override
    public Set<String> getCriticalExtensionOIDs() {
        return crl.getCriticalExtensionOIDs();
    }

    @Override
    public Set<String> getNonCriticalExtensionOIDs() {
        return crl.getNonCriticalExtensionOIDs();
    }

    @Override
    public byte[] getExtensionValue(String oid) {
        return crl.getExtensionValue(oid);
    }

    @Override
    public String toString() {
        return crl.toString();
    }
}
