// Stand-in for the iaik toolkit's SET.
package iaik.asn1;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSet;

public class SET extends ConstructedType {

    public SET() {
    }

    @Override
    public ASN getAsnType() {
        return ASN.SET;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new DERSet(vector());
    }
}
