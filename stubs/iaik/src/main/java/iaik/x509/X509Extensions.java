// Stand-in for the iaik toolkit's X509Extensions: a list of X.509 v3 extensions, and the registry of extension classes.
package iaik.x509;

import iaik.asn1.ASN1Object;
import iaik.asn1.DerCoder;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;

public class X509Extensions {

    private static final Map<ObjectID, Class> REGISTERED = new ConcurrentHashMap<>();

    private final List<Extension> extensions = new ArrayList<>();

    public X509Extensions() {
    }

    public X509Extensions(SEQUENCE seq) throws X509ExtensionException {
        try {
            Extensions exts = Extensions.getInstance(seq.toASN1Primitive());
            for (ASN1ObjectIdentifier oid : exts.getExtensionOIDs()) {
                extensions.add(exts.getExtension(oid));
            }
        } catch (IllegalArgumentException e) {
            throw new X509ExtensionException("Extensiones no validas: " + e.getMessage());
        }
    }

    /** Records the class that implements the extension with this identifier. */
    public static void register(ObjectID oid, Class implementation) {
        // Nothing in this stub reads this private map, so registering a class never changes how
        // extensions are decoded; in the toolkit, registered classes are used to parse extensions
        // with that identifier.
        REGISTERED.put(oid, implementation);
    }

    public void addExtension(V3Extension extension) throws X509ExtensionException {
        try {
            extensions.add(new Extension(new ASN1ObjectIdentifier(extension.getObjectID().getID()),
                    extension.isCritical(), extension.getValuePrimitive().getEncoded(ASN1Encoding.DER)));
        } catch (IOException | RuntimeException e) {
            throw new X509ExtensionException("Extension no codificable: " + extension.getObjectID());
        }
    }

    public V3Extension getExtension(ObjectID oid) {
        for (Extension e : extensions) {
            if (e.getExtnId().getId().equals(oid.getID())) {
                try {
                    return V3Extension.create(oid.getID(), e.getExtnValue().getEncoded());
                } catch (IOException ex) {
                    return null;
                }
            }
        }
        return null;
    }

    public ASN1Object toASN1Object() {
        return DerCoder.fromPrimitive(new Extensions(extensions.toArray(new Extension[0])).toASN1Primitive());
    }
}
