// Stand-in for the iaik toolkit's CMS SignerInfo: one signer of a SignedData, read or created through BouncyCastle.
package iaik.cms;

import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.DerCoder;
import iaik.asn1.ObjectID;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Attribute;
import iaik.smime.ess.SigningCertificate;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.cms.SignerInformation;

public class SignerInfo {

    private IssuerAndSerialNumber issuerAndSerialNumber;
    private AlgorithmID digestAlgorithm;
    private AlgorithmID signatureAlgorithm;
    private PrivateKey signingKey;
    private Attribute[] signedAttributes;

    public SignerInfo(IssuerAndSerialNumber issuerAndSerialNumber, AlgorithmID digestAlgorithm,
            AlgorithmID signatureAlgorithm, PrivateKey signingKey) {
        this.issuerAndSerialNumber = issuerAndSerialNumber;
        this.digestAlgorithm = digestAlgorithm;
        this.signatureAlgorithm = signatureAlgorithm;
        this.signingKey = signingKey;
    }

    /**
     * A signer decoded here keeps only its signed attributes. Its issuer and serial, digest and
     * signature algorithms and key stay null, unlike the toolkit's parsed SignerInfo, which
     * carries its identifier and algorithms.
     */
    SignerInfo(SignerInformation decoded) {
        AttributeTable table = decoded.getSignedAttributes();
        if (table != null) {
            List<Attribute> list = new ArrayList<>();
            for (org.bouncycastle.asn1.cms.Attribute a : toAttributes(table)) {
                ASN1Encodable[] values = a.getAttributeValues();
                ASN1Object[] v = new ASN1Object[values.length];
                for (int i = 0; i < values.length; i++) {
                    v[i] = DerCoder.fromPrimitive(values[i].toASN1Primitive());
                }
                list.add(new Attribute(new ObjectID(a.getAttrType().getId()), v));
            }
            signedAttributes = list.toArray(new Attribute[0]);
        }
    }

    private static org.bouncycastle.asn1.cms.Attribute[] toAttributes(AttributeTable table) {
        return table.toASN1Structure().getAttributes();
    }

    public void setSignedAttributes(Attribute[] attributes) {
        this.signedAttributes = attributes;
    }

    public Attribute[] getSignedAttributes() {
        return signedAttributes;
    }

    public Attribute getSignedAttribute(ObjectID type) {
        if (signedAttributes != null) {
            for (Attribute a : signedAttributes) {
                if (a != null && a.getType().equals(type)) {
                    return a;
                }
            }
        }
        return null;
    }

    /** The ESS signing-certificate attribute, or null when the signer has none. */
    public SigningCertificate getSigningCertificateAttribute() throws CodingException {
        Attribute a = getSignedAttribute(ObjectID.signingCertificate);
        return a == null ? null : new SigningCertificate(a.getValue()[0]);
    }

    IssuerAndSerialNumber getIssuerAndSerialNumber() {
        return issuerAndSerialNumber;
    }

    AlgorithmID getDigestAlgorithm() {
        return digestAlgorithm;
    }

    AlgorithmID getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    PrivateKey getSigningKey() {
        return signingKey;
    }

    static List<SignerInfo> of(Collection<SignerInformation> signers) {
        List<SignerInfo> list = new ArrayList<>();
        for (SignerInformation s : signers) {
            list.add(new SignerInfo(s));
        }
        return list;
    }
}
