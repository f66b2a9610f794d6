// Stand-in for the iaik toolkit's GeneralNames: a list of GeneralName.
package iaik.asn1.structures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class GeneralNames {

    private final List<GeneralName> names = new ArrayList<>();

    public GeneralNames(org.bouncycastle.asn1.x509.GeneralNames gns) {
        for (org.bouncycastle.asn1.x509.GeneralName gn : gns.getNames()) {
            names.add(new GeneralName(gn));
        }
    }

    public Enumeration getNames() {
        return Collections.enumeration(names);
    }
}
