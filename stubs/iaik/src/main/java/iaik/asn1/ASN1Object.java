// Stand-in for the iaik toolkit's ASN1Object: one ASN.1 value; DER goes through BouncyCastle.
package iaik.asn1;

import org.bouncycastle.asn1.ASN1Primitive;

public abstract class ASN1Object {

    public abstract ASN getAsnType();

    public boolean isA(ASN type) {
        return getAsnType().matches(type);
    }

    public abstract Object getValue();

    public void setValue(Object value) {
        throw new UnsupportedOperationException("setValue en " + getAsnType());
    }

    public int countComponents() {
        return 0;
    }

    public ASN1Object getComponentAt(int index) {
        throw new IndexOutOfBoundsException("No es un tipo construido: " + getAsnType());
    }

    public void addComponent(ASN1Object component) {
        throw new UnsupportedOperationException("No es un tipo construido: " + getAsnType());
    }

    /** The BouncyCastle form of this value. */
    public abstract ASN1Primitive toASN1Primitive();

    @Override
    public String toString() {
        return getAsnType() + ": " + getValue();
    }
}
