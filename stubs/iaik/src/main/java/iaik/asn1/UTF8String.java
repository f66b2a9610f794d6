// Stand-in for the iaik toolkit's UTF8String.
package iaik.asn1;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERUTF8String;

public class UTF8String extends ASN1Object {

    private final String value;

    public UTF8String(String value) {
        this.value = value;
    }

    @Override
    public ASN getAsnType() {
        return ASN.UTF8String;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new DERUTF8String(value);
    }
}
