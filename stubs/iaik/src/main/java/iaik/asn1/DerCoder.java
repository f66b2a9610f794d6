// Stand-in for the iaik toolkit's DerCoder: DER decoding and encoding through BouncyCastle.
package iaik.asn1;

import java.io.IOException;
import java.io.InputStream;
import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Boolean;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1GeneralizedTime;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Null;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1UTCTime;
import org.bouncycastle.asn1.ASN1UTF8String;

public class DerCoder {

    public static ASN1Object decode(byte[] der) throws CodingException {
        try {
            return fromPrimitive(ASN1Primitive.fromByteArray(der));
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            throw new CodingException("DER no valido", e);
        }
    }

    public static ASN1Object decode(InputStream is) throws CodingException, IOException {
        try {
            return fromPrimitive(new ASN1InputStream(is).readObject());
        } catch (IllegalArgumentException | IllegalStateException e) {
            throw new CodingException("DER no valido", e);
        }
    }

    public static byte[] encode(ASN1Object obj) {
        try {
            return obj.toASN1Primitive().getEncoded(ASN1Encoding.DER);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in's object for a BouncyCastle ASN.1 value. */
    public static ASN1Object fromPrimitive(ASN1Primitive p) {
        if (p instanceof ASN1Sequence) {
            SEQUENCE seq = new SEQUENCE();
            for (ASN1Encodable e : (ASN1Sequence) p) {
                seq.addComponent(fromPrimitive(e.toASN1Primitive()));
            }
            return seq;
        }
        if (p instanceof ASN1Set) {
            SET set = new SET();
            for (ASN1Encodable e : (ASN1Set) p) {
                set.addComponent(fromPrimitive(e.toASN1Primitive()));
            }
            return set;
        }
        if (p instanceof ASN1TaggedObject) return new CON_SPEC((ASN1TaggedObject) p);
        if (p instanceof ASN1Integer) return new INTEGER(((ASN1Integer) p).getValue());
        if (p instanceof ASN1Boolean) return new BOOLEAN(((ASN1Boolean) p).isTrue());
        if (p instanceof ASN1OctetString) return new OCTET_STRING(((ASN1OctetString) p).getOctets());
        if (p instanceof ASN1BitString) return BIT_STRING.of((ASN1BitString) p);
        if (p instanceof ASN1ObjectIdentifier) return new ObjectID(((ASN1ObjectIdentifier) p).getId());
        if (p instanceof ASN1UTF8String) return new UTF8String(((ASN1UTF8String) p).getString());
        if (p instanceof ASN1GeneralizedTime) return new GeneralizedTime((ASN1GeneralizedTime) p);
        if (p instanceof ASN1UTCTime) return new UTCTime((ASN1UTCTime) p);
        if (p instanceof ASN1Null) return new NULL();
        // PrintableString, IA5String, BMPString and ENUMERATED values come back here as an
        // OtherType, unlike the iaik toolkit, which has its own classes for these types.
        return new OtherType(p);
    }
}
