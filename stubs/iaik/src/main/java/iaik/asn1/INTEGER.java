// Stand-in for the iaik toolkit's INTEGER.
package iaik.asn1;

import java.math.BigInteger;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;

public class INTEGER extends ASN1Object {

    private BigInteger value;

    public INTEGER(int value) {
        this(BigInteger.valueOf(value));
    }

    public INTEGER(long value) {
        this(BigInteger.valueOf(value));
    }

    public INTEGER(BigInteger value) {
        this.value = value;
    }

    @Override
    public ASN getAsnType() {
        return ASN.INTEGER;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        this.value = (BigInteger) value;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new ASN1Integer(value);
    }
}
