// Stand-in for the iaik toolkit's SEQUENCE.
package iaik.asn1;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;

public class SEQUENCE extends ConstructedType {

    public SEQUENCE() {
    }

    @Override
    public ASN getAsnType() {
        return ASN.SEQUENCE;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new DERSequence(vector());
    }
}
