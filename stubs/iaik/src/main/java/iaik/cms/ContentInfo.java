// Stand-in for the iaik toolkit's CMS ContentInfo: the content type and content of a CMS message.
package iaik.cms;

import iaik.asn1.ASN1Object;
import iaik.asn1.CON_SPEC;
import iaik.asn1.SEQUENCE;
import iaik.asn1.DerCoder;
import iaik.asn1.ObjectID;
import org.bouncycastle.cms.CMSSignedData;

public class ContentInfo {

    private final ObjectID contentType;
    private final Object content;

    public ContentInfo(SignedData signedData) {
        this.contentType = ObjectID.cms_signedData;
        this.content = signedData;
    }

    public ContentInfo(ASN1Object obj) throws CMSParsingException {
        org.bouncycastle.asn1.cms.ContentInfo ci;
        try {
            ci = org.bouncycastle.asn1.cms.ContentInfo.getInstance(obj.toASN1Primitive());
        } catch (IllegalArgumentException e) {
            throw new CMSParsingException("ContentInfo no valido: " + e.getMessage());
        }
        contentType = new ObjectID(ci.getContentType().getId());
        if (ObjectID.cms_signedData.equals(contentType)) {
            try {
                content = new SignedData(new CMSSignedData(ci));
            } catch (org.bouncycastle.cms.CMSException e) {
                throw new CMSParsingException("SignedData no valido: " + e.getMessage());
            }
        } else {
            content = DerCoder.fromPrimitive(ci.getContent().toASN1Primitive());
        }
    }

    public ObjectID getContentType() {
        return contentType;
    }

    public Object getContent() {
        return content;
    }

    public ASN1Object toASN1Object() throws CMSException {
        if (!(content instanceof SignedData)) {
            SEQUENCE seq = new SEQUENCE();
            seq.addComponent(contentType);
            seq.addComponent(new CON_SPEC(0, (ASN1Object) content));
            return seq;
        }
        return DerCoder.fromPrimitive(((SignedData) content).toCMSSignedData().toASN1Structure().toASN1Primitive());
    }
}
