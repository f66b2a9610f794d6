// Stand-in for the iaik toolkit's ConstructedType: an ASN.1 value made of components.
package iaik.asn1;

import java.util.ArrayList;
import java.util.List;
import org.bouncycastle.asn1.ASN1EncodableVector;

public abstract class ConstructedType extends ASN1Object {

    protected final List<ASN1Object> components = new ArrayList<>();

    @Override
    public int countComponents() {
        return components.size();
    }

    @Override
    public ASN1Object getComponentAt(int index) {
        return components.get(index);
    }

    @Override
    public void addComponent(ASN1Object component) {
        components.add(component);
    }

    public void addComponent(ASN1Object component, int index) {
        components.add(index, component);
    }

    public ASN1Object[] getComponents() {
        return components.toArray(new ASN1Object[0]);
    }

    @Override
    public Object getValue() {
        return getComponents();
    }

    ASN1EncodableVector vector() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        for (ASN1Object c : components) {
            v.add(c.toASN1Primitive());
        }
        return v;
    }
}
