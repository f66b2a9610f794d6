// Stand-in for the iaik toolkit's ESSIssuerSerial: issuer names and serial number of a certificate.
package iaik.smime.ess;

import iaik.asn1.structures.GeneralNames;
import java.math.BigInteger;
import org.bouncycastle.asn1.x509.IssuerSerial;

public class ESSIssuerSerial {

    private final IssuerSerial issuerSerial;

    ESSIssuerSerial(IssuerSerial issuerSerial) {
        this.issuerSerial = issuerSerial;
    }

    public GeneralNames getIssuer() {
        return new GeneralNames(issuerSerial.getIssuer());
    }

    public BigInteger getSerialNumber() {
        return issuerSerial.getSerial().getValue();
    }

    IssuerSerial toBC() {
        return issuerSerial;
    }
}
