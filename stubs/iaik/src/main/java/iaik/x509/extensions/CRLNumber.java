// Stand-in for the iaik toolkit's CRLNumber extension.
package iaik.x509.extensions;

import iaik.asn1.ObjectID;
import iaik.x509.V3Extension;
import java.math.BigInteger;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;

public class CRLNumber extends V3Extension {

    public static final ObjectID oid = new ObjectID("2.5.29.20", "CRLNumber", "CRLNumber");

    private final BigInteger number;

    public CRLNumber(ASN1Primitive value) {
        super(value);
        number = ASN1Integer.getInstance(value).getValue();
    }

    public BigInteger getCRLNumber() {
        return number;
    }

    @Override
    public ObjectID getObjectID() {
        return oid;
    }
}
