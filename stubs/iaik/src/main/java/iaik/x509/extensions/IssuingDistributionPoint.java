// Stand-in for the iaik toolkit's IssuingDistributionPoint CRL extension.
package iaik.x509.extensions;

import iaik.asn1.ObjectID;
import iaik.x509.V3Extension;

public class IssuingDistributionPoint extends V3Extension {

    public static final ObjectID oid = new ObjectID("2.5.29.28", "IssuingDistributionPoint", "IssuingDistributionPoint");

    @Override
    public ObjectID getObjectID() {
        return oid;
    }
}
