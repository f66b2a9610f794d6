/*
 * Registry that JAXB consults for this package. The no-argument create methods return empty
 * binding objects. The annotated create methods wrap a value in a JAXBElement that carries its
 * qualified element name, so a Types, Default or Override object can be written as an element of
 * the content-types namespace.
 */
package org.openxmlformats.schemas._package._2006.content_types;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface
 * in the org.openxmlformats.schemas._package._2006.content_types package ([Content_Types].xml).
 */
@XmlRegistry
public class ObjectFactory {

    private static final String NAMESPACE = "http://schemas.openxmlformats.org/package/2006/content-types";
    private static final QName _Types_QNAME = new QName(NAMESPACE, "Types");
    private static final QName _Default_QNAME = new QName(NAMESPACE, "Default");
    private static final QName _Override_QNAME = new QName(NAMESPACE, "Override");

    public ObjectFactory() {
    }

    public CTTypes createCTTypes() {
        return new CTTypes();
    }

    public CTDefault createCTDefault() {
        return new CTDefault();
    }

    public CTOverride createCTOverride() {
        return new CTOverride();
    }

    @XmlElementDecl(namespace = NAMESPACE, name = "Types")
    public JAXBElement<CTTypes> createTypes(CTTypes value) {
        // The null scope makes the element global, not local to an enclosing type.
        return new JAXBElement<CTTypes>(_Types_QNAME, CTTypes.class, null, value);
    }

    @XmlElementDecl(namespace = NAMESPACE, name = "Default")
    public JAXBElement<CTDefault> createDefault(CTDefault value) {
        return new JAXBElement<CTDefault>(_Default_QNAME, CTDefault.class, null, value);
    }

    @XmlElementDecl(namespace = NAMESPACE, name = "Override")
    public JAXBElement<CTOverride> createOverride(CTOverride value) {
        return new JAXBElement<CTOverride>(_Override_QNAME, CTOverride.class, null, value);
    }

}
