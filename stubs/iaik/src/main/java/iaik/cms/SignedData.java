// Stand-in for the iaik toolkit's CMS SignedData: content, certificates and signers, read, signed and
// verified through BouncyCastle.
package iaik.cms;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.Attribute;
import iaik.x509.X509Certificate;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.DefaultSignedAttributeTableGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

public class SignedData {

    public static final int IMPLICIT = 1;
    public static final int EXPLICIT = 2;

    private final byte[] content;
    private final ObjectID contentType;
    private final int mode;
    private final List<X509Certificate> certificates = new ArrayList<>();
    private final List<SignerInfo> signerInfos = new ArrayList<>();
    private CMSSignedData decoded;

    public SignedData(byte[] content, ObjectID contentType, int mode) {
        this.content = content;
        this.contentType = contentType;
        this.mode = mode;
    }

    SignedData(CMSSignedData decoded) throws CMSParsingException {
        this.decoded = decoded;
        this.contentType = new ObjectID(decoded.getSignedContentTypeOID());
        this.content = decoded.getSignedContent() == null ? null : (byte[]) decoded.getSignedContent().getContent();
        this.mode = content == null ? EXPLICIT : IMPLICIT;
        try {
            for (X509CertificateHolder h : decoded.getCertificates().getMatches(null)) {
                certificates.add(new X509Certificate(h.getEncoded()));
            }
        } catch (Exception e) {
            throw new CMSParsingException("Certificado no valido en SignedData: " + e.getMessage());
        }
        signerInfos.addAll(SignerInfo.of(decoded.getSignerInfos().getSigners()));
    }

    public ObjectID getEncapsulatedContentType() {
        return contentType;
    }

    public byte[] getContent() {
        return content;
    }

    public SignerInfo[] getSignerInfos() {
        return signerInfos.toArray(new SignerInfo[0]);
    }

    public X509Certificate[] getX509Certificates() {
        return certificates.toArray(new X509Certificate[0]);
    }

    public Certificate[] getCertificates() {
        return certificates.toArray(new Certificate[0]);
    }

    public void setCertificates(X509Certificate[] certs) {
        certificates.clear();
        for (X509Certificate c : certs) {
            certificates.add(c);
        }
        decoded = null;
    }

    public void addSignerInfo(SignerInfo signerInfo) throws NoSuchAlgorithmException {
        signerInfo.getDigestAlgorithm().getMessageDigestInstance();
        signerInfos.add(signerInfo);
        decoded = null;
    }

    /** Verifies the signature of the signer that used this certificate. */
    public void verify(X509Certificate signerCert) throws SignatureException {
        CMSSignedData cms;
        try {
            cms = toCMSSignedData();
        } catch (CMSException e) {
            throw new SignatureException(e.getMessage());
        }
        for (SignerInformation si : cms.getSignerInfos().getSigners()) {
            if (si.getSID().getSerialNumber() != null && si.getSID().getSerialNumber().equals(signerCert.getSerialNumber())) {
                try {
                    if (si.verify(new JcaSimpleSignerInfoVerifierBuilder().build(signerCert))) {
                        return;
                    }
                } catch (Exception e) {
                    throw new SignatureException("Firma no valida: " + e.getMessage());
                }
                throw new SignatureException("Firma no valida");
            }
        }
        throw new SignatureException("El certificado no es de ningun firmante");
    }

    /** The BouncyCastle form, signing the signers created here. */
    CMSSignedData toCMSSignedData() throws CMSException {
        if (decoded != null) {
            return decoded;
        }
        try {
            CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
            for (SignerInfo si : signerInfos) {
                ASN1EncodableVector attrs = new ASN1EncodableVector();
                if (si.getSignedAttributes() != null) {
                    for (Attribute a : si.getSignedAttributes()) {
                        if (a == null) {
                            continue;
                        }
                        ASN1EncodableVector values = new ASN1EncodableVector();
                        for (iaik.asn1.ASN1Object v : a.getValue()) {
                            values.add(v.toASN1Primitive());
                        }
                        attrs.add(new org.bouncycastle.asn1.cms.Attribute(new ASN1ObjectIdentifier(a.getType().getID()),
                                new DERSet(values)));
                    }
                }
                // The signature algorithm stored in the SignerInfo is ignored here. The name is
                // built from the digest name without hyphens plus the key's algorithm, so a digest
                // named SHA-256 with an RSA key gives SHA256withRSA. The toolkit signs with the
                // signature algorithm it was given.
                String sigAlg = si.getDigestAlgorithm().getName().replace("-", "") + "with"
                        + si.getSigningKey().getAlgorithm();
                gen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
                        .setSignedAttributeGenerator(new DefaultSignedAttributeTableGenerator(new AttributeTable(attrs)))
                        .build(new JcaContentSignerBuilder(sigAlg).build(si.getSigningKey()),
                                si.getIssuerAndSerialNumber().getCertificate()));
            }
            gen.addCertificates(new JcaCertStore(certificates));
            decoded = gen.generate(new CMSProcessableByteArray(new ASN1ObjectIdentifier(contentType.getID()), content),
                    mode == IMPLICIT);
            return decoded;
        } catch (Exception e) {
            throw new CMSException("No se pudo generar SignedData: " + e.getMessage());
        }
    }


}
