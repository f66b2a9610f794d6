// Stand-in for the iaik toolkit's Name: an X.500 distinguished name, read through BouncyCastle.
package iaik.asn1.structures;

import iaik.asn1.ObjectID;
import java.security.Principal;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.IETFUtils;

public class Name implements Principal {

    private final X500Name name;

    public Name(X500Name name) {
        this.name = name;
    }

    public Name(byte[] encoded) {
        this(X500Name.getInstance(encoded));
    }

    /** The value of the first attribute of the given type, or null. */
    public String getRDN(ObjectID type) {
        RDN[] rdns = name.getRDNs(new ASN1ObjectIdentifier(type.getID()));
        return rdns.length == 0 ? null : IETFUtils.valueToString(rdns[0].getFirst().getValue());
    }

    @Override
    public String getName() {
        return name.toString();
    }

    public byte[] getEncoded() {
        try {
            return name.getEncoded();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Name && ((Name) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
