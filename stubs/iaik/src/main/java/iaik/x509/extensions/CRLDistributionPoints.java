// Stand-in for the iaik toolkit's CRLDistributionPoints extension.
package iaik.x509.extensions;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.DistributionPoint;
import iaik.x509.V3Extension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.x509.CRLDistPoint;

public class CRLDistributionPoints extends V3Extension {

    public static final ObjectID oid = new ObjectID("2.5.29.31", "CRLDistributionPoints", "CRLDistributionPoints");

    private final List<DistributionPoint> points = new ArrayList<>();

    public CRLDistributionPoints(ASN1Primitive value) {
        super(value);
        for (org.bouncycastle.asn1.x509.DistributionPoint dp : CRLDistPoint.getInstance(value).getDistributionPoints()) {
            points.add(new DistributionPoint(dp));
        }
    }

    public Enumeration getDistributionPoints() {
        return Collections.enumeration(points);
    }

    @Override
    public ObjectID getObjectID() {
        return oid;
    }
}
