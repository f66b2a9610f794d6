// Stand-in for the iaik toolkit's OCTET_STRING.
package iaik.asn1;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;

public class OCTET_STRING extends ASN1Object {

    private byte[] value;

    public OCTET_STRING(byte[] value) {
        this.value = value;
    }

    public byte[] getWholeValue() {
        return value;
    }

    @Override
    public ASN getAsnType() {
        return ASN.OCTET_STRING;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new DEROctetString(value);
    }
}
