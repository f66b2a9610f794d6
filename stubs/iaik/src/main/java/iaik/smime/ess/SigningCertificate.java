// Stand-in for the iaik toolkit's SigningCertificate attribute (RFC 2634): the certificates that name the signer.
package iaik.smime.ess;

import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.DerCoder;

public class SigningCertificate {

    private final ESSCertID[] certIDs;

    public SigningCertificate(ESSCertID[] certIDs) {
        this.certIDs = certIDs;
    }

    public SigningCertificate(ASN1Object obj) throws CodingException {
        org.bouncycastle.asn1.ess.SigningCertificate sc;
        try {
            sc = org.bouncycastle.asn1.ess.SigningCertificate.getInstance(obj.toASN1Primitive());
        } catch (IllegalArgumentException e) {
            throw new CodingException("SigningCertificate no valido", e);
        }
        org.bouncycastle.asn1.ess.ESSCertID[] ids = sc.getCerts();
        certIDs = new ESSCertID[ids.length];
        for (int i = 0; i < ids.length; i++) {
            certIDs[i] = new ESSCertID(ids[i]);
        }
    }

    public ESSCertID[] getESSCertIDs() {
        return certIDs;
    }

    /**
     * Only the first ESSCertID is written, so any further ones are lost, and an empty array
     * throws. The toolkit class encodes every certificate ID it holds.
     */
    public ASN1Object toASN1Object() {
        return DerCoder.fromPrimitive(new org.bouncycastle.asn1.ess.SigningCertificate(certIDs[0].toBC()).toASN1Primitive());
    }
}
