// Stand-in for the iaik toolkit's BOOLEAN.
package iaik.asn1;

import org.bouncycastle.asn1.ASN1Boolean;
import org.bouncycastle.asn1.ASN1Primitive;

public class BOOLEAN extends ASN1Object {

    private boolean value;

    public BOOLEAN(boolean value) {
        this.value = value;
    }

    @Override
    public ASN getAsnType() {
        return ASN.BOOLEAN;
    }

    @Override
    public Object getValue() {
        return Boolean.valueOf(value);
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return ASN1Boolean.getInstance(value);
    }
}
