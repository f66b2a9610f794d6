// Stand-in for the iaik toolkit's V3Extension: one X.509 v3 extension, decoded with BouncyCastle.
package iaik.x509;

import iaik.asn1.ObjectID;
import iaik.x509.extensions.CRLDistributionPoints;
import iaik.x509.extensions.CRLNumber;
import iaik.x509.extensions.SubjectAltName;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

public abstract class V3Extension {

    private ASN1Primitive value;
    private boolean critical;

    protected V3Extension() {
    }

    protected V3Extension(ASN1Primitive value) {
        this.value = value;
    }

    public abstract ObjectID getObjectID();

    public boolean isCritical() {
        return critical;
    }

    /** The extension value (the content of extnValue). */
    public ASN1Primitive getValuePrimitive() {
        return value;
    }

    /** The extension of the given type from its DER-encoded OCTET STRING value, or null when unknown here. */
    public static V3Extension create(String oid, byte[] extensionValue) {
        if (extensionValue == null) {
            return null;
        }
        ASN1Primitive value;
        try {
            value = ASN1Primitive.fromByteArray(ASN1OctetString.getInstance(extensionValue).getOctets());
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("Extension " + oid + " no decodificable", e);
        }
        if (SubjectAltName.oid.getID().equals(oid)) {
            return new SubjectAltName(value);
        } else if (CRLDistributionPoints.oid.getID().equals(oid)) {
            return new CRLDistributionPoints(value);
        } else if (CRLNumber.oid.getID().equals(oid)) {
            return new CRLNumber(value);
        }
        return null;
    }
}
