// Stand-in for the iaik toolkit's DistributionPoint: where a CRL is published.
package iaik.asn1.structures;

import org.bouncycastle.asn1.x509.DistributionPointName;

public class DistributionPoint {

    private final Object distributionPointName;

    public DistributionPoint(org.bouncycastle.asn1.x509.DistributionPoint dp) {
        DistributionPointName dpn = dp.getDistributionPoint();
        distributionPointName = dpn != null && dpn.getType() == DistributionPointName.FULL_NAME
                ? new GeneralNames(org.bouncycastle.asn1.x509.GeneralNames.getInstance(dpn.getName())) : null;
    }

    /** The full name of the point as GeneralNames, or null when it has none. */
    public Object getDistributionPointName() {
        return distributionPointName;
    }
}
