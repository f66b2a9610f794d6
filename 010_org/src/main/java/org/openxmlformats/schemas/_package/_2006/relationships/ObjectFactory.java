package org.openxmlformats.schemas._package._2006.relationships;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * org.openxmlformats.schemas._package._2006.relationships package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups.  Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The element name and namespace must match the XmlElementDecl on createRelationships, or JAXB
     * would not tie this root element to its factory method.
     */
    private static final QName _Relationships_QNAME = new QName("http://schemas.openxmlformats.org/package/2006/relationships", "Relationships");
    /**
     * Paired with createRelationship; the local name is the singular Relationship, distinct from
     * the plural root above.
     */
    private static final QName _Relationship_QNAME = new QName("http://schemas.openxmlformats.org/package/2006/relationships", "Relationship");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: org.openxmlformats.schemas._package._2006.relationships
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link CTRelationship }
     * 
     */
    public CTRelationship createCTRelationship() {
        // Plain constructor call; no fields are filled, so the list and attributes start unset.
        return new CTRelationship();
    }

    /**
     * Create an instance of {@link CTRelationships }
     * 
     */
    public CTRelationships createCTRelationships() {
        return new CTRelationships();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CTRelationships }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/package/2006/relationships", name = "Relationships")
    public JAXBElement<CTRelationships> createRelationships(CTRelationships value) {
        // The null scope makes this a global element; the value is wrapped as is, and passing null
        // gives an element with no content.
        return new JAXBElement<CTRelationships>(_Relationships_QNAME, CTRelationships.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CTRelationship }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/package/2006/relationships", name = "Relationship")
    public JAXBElement<CTRelationship> createRelationship(CTRelationship value) {
        // Wraps one relationship as a standalone root element, using the same namespace as the
        // collection element.
        return new JAXBElement<CTRelationship>(_Relationship_QNAME, CTRelationship.class, null, value);
    }

}
