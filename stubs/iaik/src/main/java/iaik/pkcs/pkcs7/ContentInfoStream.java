// Stand-in for the iaik toolkit's PKCS#7 ContentInfoStream: the outer content type and its content.
package iaik.pkcs.pkcs7;

import iaik.asn1.ObjectID;
import iaik.pkcs.PKCSParsingException;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.cms.ContentInfo;

public class ContentInfoStream {

    private final ContentInfo contentInfo;

    public ContentInfoStream(InputStream is) throws PKCSParsingException, IOException {
        try {
            contentInfo = ContentInfo.getInstance(new ASN1InputStream(is).readObject());
        } catch (IllegalArgumentException | NullPointerException e) {
            throw new PKCSParsingException("ContentInfo no valido", e);
        }
    }

    public ObjectID getContentType() {
        return new ObjectID(contentInfo.getContentType().getId());
    }

    /** The DER encoding of the content, to decode with the matching content type. */
    public InputStream getContentInputStream() throws IOException {
        return new ByteArrayInputStream(contentInfo.getContent().toASN1Primitive().getEncoded(ASN1Encoding.DER));
    }

    /** A SignedDataStream for signed data, else null. */
    public Object getContent() throws PKCSParsingException {
        if (!ObjectID.pkcs7_signedData.equals(getContentType())) {
            return null;
        }
        SignedDataStream sds = new SignedDataStream();
        sds.decode(contentInfo);
        return sds;
    }
}
