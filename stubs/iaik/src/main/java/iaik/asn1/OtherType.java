// Stand-in helper for the iaik toolkit: an ASN.1 value of a type the stand-in does not model (strings, ENUMERATED...).
package iaik.asn1;

import org.bouncycastle.asn1.ASN1Enumerated;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1String;

class OtherType extends ASN1Object {

    private final ASN1Primitive primitive;

    OtherType(ASN1Primitive primitive) {
        this.primitive = primitive;
    }

    @Override
    public ASN getAsnType() {
        if (primitive instanceof ASN1Enumerated) return ASN.ENUMERATED;
        if (primitive instanceof org.bouncycastle.asn1.DERPrintableString) return ASN.PrintableString;
        if (primitive instanceof org.bouncycastle.asn1.DERIA5String) return ASN.IA5String;
        if (primitive instanceof org.bouncycastle.asn1.DERBMPString) return ASN.BMPString;
        return new ASN(ASN.UNIVERSAL, -2, primitive.getClass().getSimpleName());
    }

    @Override
    public Object getValue() {
        if (primitive instanceof ASN1String) return ((ASN1String) primitive).getString();
        if (primitive instanceof ASN1Enumerated) return ((ASN1Enumerated) primitive).getValue();
        return primitive;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return primitive;
    }
}
