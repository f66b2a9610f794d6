// Stand-in for the iaik toolkit's PKCS#7 SignedDataStream: verifies the signers of a signed-data
// structure over content read through getInputStream (detached) or carried inside.
package iaik.pkcs.pkcs7;

import iaik.asn1.structures.AlgorithmID;
import iaik.pkcs.PKCSParsingException;
import iaik.x509.X509Certificate;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.SignedData;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;

public class SignedDataStream {

    private InputStream content;
    private ByteArrayOutputStream contentRead;
    private CMSSignedData signedData;
    private List<SignerInformation> signers = new ArrayList<>();

    SignedDataStream() {
    }

    /** For detached signatures: the content the signature covers, read through getInputStream. */
    public SignedDataStream(InputStream content, AlgorithmID[] digestAlgorithms) throws IOException {
        // The digest algorithms are ignored in this stub. Bytes read through getInputStream are
        // kept in memory and only hashed by BouncyCastle when decode runs, so the stream has to be
        // read to its end before decode. The toolkit instead uses the given algorithms to hash the
        // content while it is read.
        this.content = content;
        this.contentRead = new ByteArrayOutputStream();
    }

    /** The content; what is read from it is what the signatures are checked against. */
    public InputStream getInputStream() {
        return new FilterInputStream(content) {
            @Override
            public int read() throws IOException {
                int b = super.read();
                if (b >= 0) {
                    contentRead.write(b);
                }
                return b;
            }

            @Override
            public int read(byte[] buf, int off, int len) throws IOException {
                int n = super.read(buf, off, len);
                if (n > 0) {
                    contentRead.write(buf, off, n);
                }
                return n;
            }
        };
    }

    /** Reads the SignedData structure (the content of the ContentInfo). */
    public void decode(InputStream is) throws PKCSParsingException, IOException {
        try {
            decode(new ContentInfo(CMSObjectIdentifiers.signedData, SignedData.getInstance(new ASN1InputStream(is).readObject())));
        } catch (IllegalArgumentException e) {
            throw new PKCSParsingException("SignedData no valido", e);
        }
    }

    void decode(ContentInfo ci) throws PKCSParsingException {
        try {
            signedData = contentRead != null
                    ? new CMSSignedData(new CMSProcessableByteArray(contentRead.toByteArray()), ci)
                    : new CMSSignedData(ci);
        } catch (Exception e) {
            throw new PKCSParsingException("SignedData no valido", e);
        }
        signers = new ArrayList<>(signedData.getSignerInfos().getSigners());
    }

    public SignerInfo[] getSignerInfos() {
        SignerInfo[] infos = new SignerInfo[signers.size()];
        for (int i = 0; i < infos.length; i++) {
            infos[i] = new SignerInfo(signers.get(i));
        }
        return infos;
    }

    /** Verifies the signature of signer index and gives its certificate. */
    public X509Certificate verify(int index) throws SignatureException {
        SignerInformation signer = signers.get(index);
        Collection<X509CertificateHolder> matches = signedData.getCertificates().getMatches(signer.getSID());
        if (matches.isEmpty()) {
            throw new SignatureException("No se encuentra el certificado del firmante");
        }
        try {
            X509Certificate cert = new X509Certificate(matches.iterator().next().getEncoded());
            if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cert))) {
                throw new SignatureException("Firma no valida");
            }
            return cert;
        } catch (SignatureException e) {
            throw e;
        } catch (Exception e) {
            throw new SignatureException("Firma no valida: " + e.getMessage());
        }
    }

    public X509Certificate[] getCertificates() throws PKCSParsingException {
        List<X509Certificate> certs = new ArrayList<>();
        for (X509CertificateHolder h : signedData.getCertificates().getMatches(null)) {
            try {
                certs.add(new X509Certificate(h.getEncoded()));
            } catch (Exception e) {
                throw new PKCSParsingException("Certificado no valido", e);
            }
        }
        return certs.toArray(new X509Certificate[0]);
    }
}
