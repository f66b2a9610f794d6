// Stand-in for the iaik toolkit's PKCS#7 SignerInfo: one signer of a signed-data structure.
package iaik.pkcs.pkcs7;

import java.math.BigInteger;
import org.bouncycastle.cms.SignerInformation;

public class SignerInfo {

    private final SignerInformation signer;

    SignerInfo(SignerInformation signer) {
        this.signer = signer;
    }

    public BigInteger getSerialNumber() {
        return signer.getSID().getSerialNumber();
    }
}
