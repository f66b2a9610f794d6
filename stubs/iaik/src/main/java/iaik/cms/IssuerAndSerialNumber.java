// Stand-in for the iaik toolkit's IssuerAndSerialNumber: which certificate a signer used.
package iaik.cms;

import iaik.x509.X509Certificate;
import java.math.BigInteger;

public class IssuerAndSerialNumber {

    private final X509Certificate certificate;

    public IssuerAndSerialNumber(X509Certificate certificate) {
        this.certificate = certificate;
    }

    public BigInteger getSerialNumber() {
        return certificate.getSerialNumber();
    }

    X509Certificate getCertificate() {
        return certificate;
    }
}
