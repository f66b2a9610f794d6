// Stand-in for the iaik toolkit's ObjectID: an ASN.1 object identifier by its dotted form.
package iaik.asn1;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;

public class ObjectID extends ASN1Object {

    public static final ObjectID contentType = new ObjectID("1.2.840.113549.1.9.3", "contentType", "contentType");
    public static final ObjectID signingTime = new ObjectID("1.2.840.113549.1.9.5", "signingTime", "signingTime");
    public static final ObjectID signingCertificate = new ObjectID("1.2.840.113549.1.9.16.2.12", "signingCertificate", "signingCertificate");
    public static final ObjectID tstInfo = new ObjectID("1.2.840.113549.1.9.16.1.4", "tstInfo", "tstInfo");
    public static final ObjectID cms_signedData = new ObjectID("1.2.840.113549.1.7.2", "signedData", "signedData");
    public static final ObjectID pkcs7_signedData = cms_signedData;

    private final String id;
    private final String name;

    public ObjectID(String id) {
        this(id, id, id);
    }

    public ObjectID(String id, String name) {
        this(id, name, name);
    }

    public ObjectID(String id, String name, String shortName) {
        this.id = id;
        // The shortName argument is ignored in this stub, unlike the iaik toolkit's ObjectID,
        // which keeps it as the identifier's short name alongside its full name.
        this.name = name;
    }

    /** The identifier with this dotted form. */
    public static ObjectID getObjectID(String id) {
        return new ObjectID(id);
    }

    public String getID() {
        return id;
    }

    public String getName() {
        return name == null || name.isEmpty() ? id : name;
    }

    @Override
    public ASN getAsnType() {
        return ASN.ObjectID;
    }

    @Override
    public Object getValue() {
        return id;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new ASN1ObjectIdentifier(id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ObjectID && ((ObjectID) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
