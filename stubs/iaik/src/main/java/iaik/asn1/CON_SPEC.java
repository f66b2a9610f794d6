// Stand-in for the iaik toolkit's CON_SPEC: a context-specific tagged value, explicit or implicit.
package iaik.asn1;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERTaggedObject;

public class CON_SPEC extends ConstructedType {

    private final int tag;
    private boolean implicit;
    private ASN1Object value;
    private ASN1TaggedObject decoded;

    public CON_SPEC(int tag, ASN1Object value) {
        this(tag, value, false);
    }

    public CON_SPEC(int tag, ASN1Object value, boolean implicit) {
        this.tag = tag;
        this.value = value;
        this.implicit = implicit;
        components.add(value);
    }

    CON_SPEC(ASN1TaggedObject decoded) {
        this.tag = decoded.getTagNo();
        this.decoded = decoded;
        if (decoded.isExplicit()) {
            value = DerCoder.fromPrimitive(decoded.getExplicitBaseObject().toASN1Primitive());
            components.add(value);
        }
    }

    /** Reads a decoded implicitly tagged value as the given universal type. */
    public void forceImplicitlyTagged(ASN type) throws CodingException {
        if (decoded == null) {
            return;
        }
        try {
            value = DerCoder.fromPrimitive(decoded.getBaseUniversal(false, type.getTag()).toASN1Primitive());
        } catch (IllegalStateException | IllegalArgumentException e) {
            throw new CodingException("El valor etiquetado [" + tag + "] no es " + type, e);
        }
        implicit = true;
        components.clear();
        components.add(value);
    }

    @Override
    public ASN getAsnType() {
        return new ASN(ASN.CONTEXT, tag, "CON_SPEC");
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        if (value == null || (decoded != null && !implicit)) {
            // a decoded value keeps its parsed tagging, so readers may still take it as implicit
            return decoded.toASN1Primitive();
        }
        return new DERTaggedObject(!implicit, tag, value.toASN1Primitive());
    }
}
