// Stand-in for the iaik toolkit's ESSCertID: the SHA-1 hash (and optionally issuer and serial) that names a signer's certificate.
package iaik.smime.ess;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.IssuerSerial;

public class ESSCertID {

    private final org.bouncycastle.asn1.ess.ESSCertID certID;

    ESSCertID(org.bouncycastle.asn1.ess.ESSCertID certID) {
        this.certID = certID;
    }

    public ESSCertID(X509Certificate cert, boolean includeIssuerSerial) throws CertificateException, NoSuchAlgorithmException {
        byte[] hash = MessageDigest.getInstance("SHA-1").digest(cert.getEncoded());
        if (includeIssuerSerial) {
            IssuerSerial is = new IssuerSerial(new GeneralNames(new GeneralName(
                    X500Name.getInstance(cert.getIssuerX500Principal().getEncoded()))), new ASN1Integer(cert.getSerialNumber()));
            certID = new org.bouncycastle.asn1.ess.ESSCertID(hash, is);
        } else {
            certID = new org.bouncycastle.asn1.ess.ESSCertID(hash);
        }
    }

    public byte[] getCertHash() {
        return certID.getCertHash();
    }

    public ESSIssuerSerial getIssuerSerial() {
        return certID.getIssuerSerial() == null ? null : new ESSIssuerSerial(certID.getIssuerSerial());
    }

    /** True when the hash, and the serial number when present, are those of the certificate. */
    public boolean identifiesCert(X509Certificate cert) throws NoSuchAlgorithmException {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("SHA-1").digest(cert.getEncoded());
        } catch (CertificateEncodingException e) {
            return false;
        }
        if (!MessageDigest.isEqual(hash, certID.getCertHash())) {
            return false;
        }
        return certID.getIssuerSerial() == null || certID.getIssuerSerial().getSerial().getValue().equals(cert.getSerialNumber());
    }

    org.bouncycastle.asn1.ess.ESSCertID toBC() {
        return certID;
    }
}
