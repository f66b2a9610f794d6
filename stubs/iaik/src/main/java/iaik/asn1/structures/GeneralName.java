// Stand-in for the iaik toolkit's GeneralName: one alternative name (mail, DNS, directory name, URI...).
package iaik.asn1.structures;

import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.DerCoder;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.X500Name;

public class GeneralName {

    public static final int directoryName = 4;
    public static final int uniformResourceIdentifier = 6;

    private final int type;
    private final Object name;

    private final org.bouncycastle.asn1.x509.GeneralName bc;

    public GeneralName(ASN1Object obj) throws CodingException {
        this(decode(obj));
    }

    private static org.bouncycastle.asn1.x509.GeneralName decode(ASN1Object obj) throws CodingException {
        try {
            return org.bouncycastle.asn1.x509.GeneralName.getInstance(obj.toASN1Primitive());
        } catch (IllegalArgumentException e) {
            throw new CodingException("GeneralName no valido", e);
        }
    }

    GeneralName(org.bouncycastle.asn1.x509.GeneralName gn) {
        this.bc = gn;
        this.type = gn.getTagNo();
        if (type == directoryName) {
            name = new Name(X500Name.getInstance(gn.getName()));
        } else if (gn.getName() instanceof ASN1String) {
            name = ((ASN1String) gn.getName()).getString();
        } else {
            name = gn.getName();
        }
    }

    public int getType() {
        return type;
    }

    /** A String for mail, DNS and URI names, a Name for directory names. */
    public Object getName() {
        return name;
    }

    public ASN1Object toASN1Object() {
        return DerCoder.fromPrimitive(bc.toASN1Primitive());
    }

    @Override
    public String toString() {
        return String.valueOf(name);
    }
}
