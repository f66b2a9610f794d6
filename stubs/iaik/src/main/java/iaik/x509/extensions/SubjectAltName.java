// Stand-in for the iaik toolkit's SubjectAltName extension.
package iaik.x509.extensions;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.GeneralNames;
import iaik.x509.V3Extension;
import org.bouncycastle.asn1.ASN1Primitive;

public class SubjectAltName extends V3Extension {

    public static final ObjectID oid = new ObjectID("2.5.29.17", "SubjectAltName", "SubjectAltName");

    private final GeneralNames generalNames;

    public SubjectAltName(ASN1Primitive value) {
        super(value);
        generalNames = new GeneralNames(org.bouncycastle.asn1.x509.GeneralNames.getInstance(value));
    }

    public GeneralNames getGeneralNames() {
        return generalNames;
    }

    @Override
    public ObjectID getObjectID() {
        return oid;
    }
}
