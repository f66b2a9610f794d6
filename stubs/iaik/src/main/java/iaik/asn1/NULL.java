// Stand-in for the iaik toolkit's NULL.
package iaik.asn1;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERNull;

public class NULL extends ASN1Object {

    public NULL() {
    }

    @Override
    public ASN getAsnType() {
        return ASN.NULL;
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return DERNull.INSTANCE;
    }
}
