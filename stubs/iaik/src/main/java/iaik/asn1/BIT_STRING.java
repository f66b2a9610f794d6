// Stand-in for the iaik toolkit's BIT_STRING.
package iaik.asn1;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERBitString;

public class BIT_STRING extends ASN1Object {

    private final byte[] bytes;
    private final int padBits;

    public BIT_STRING(byte[] bytes) {
        this(bytes, 0);
    }

    BIT_STRING(byte[] bytes, int padBits) {
        this.bytes = bytes;
        this.padBits = padBits;
    }

    /** From its bits written as '0' and '1', first bit first. */
    public BIT_STRING(String bits) {
        bytes = new byte[(bits.length() + 7) / 8];
        for (int i = 0; i < bits.length(); i++) {
            if (bits.charAt(i) == '1') {
                bytes[i / 8] |= (byte) (0x80 >> (i % 8));
            }
        }
        padBits = bytes.length * 8 - bits.length();
    }

    /** The bits written as '0' and '1', first bit first. */
    public String getBinaryString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length * 8 - padBits; i++) {
            sb.append((bytes[i / 8] & (0x80 >> (i % 8))) != 0 ? '1' : '0');
        }
        return sb.toString();
    }

    @Override
    public ASN getAsnType() {
        return ASN.BIT_STRING;
    }

    @Override
    public Object getValue() {
        return bytes;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new DERBitString(bytes, padBits);
    }

    static BIT_STRING of(ASN1BitString b) {
        return new BIT_STRING(b.getBytes(), b.getPadBits());
    }
}
