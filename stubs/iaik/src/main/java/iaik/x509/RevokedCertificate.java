// Stand-in for the iaik toolkit's RevokedCertificate: one entry of a CRL.
package iaik.x509;

import java.math.BigInteger;
import java.security.cert.X509CRLEntry;
import java.util.Date;

public class RevokedCertificate {

    private final X509CRLEntry entry;

    RevokedCertificate(X509CRLEntry entry) {
        this.entry = entry;
    }

    public BigInteger getSerialNumber() {
        return entry.getSerialNumber();
    }

    public Date getRevocationDate() {
        return entry.getRevocationDate();
    }
}
