package org.openxmlformats.schemas.drawingml._2006.wordprocessingdrawing;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * in the org.openxmlformats.schemas.drawingml._2006.wordprocessingdrawing package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _Anchor_QNAME = new QName("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", "anchor");
    private final static QName _Inline_QNAME = new QName("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", "inline");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: org.openxmlformats.schemas.drawingml._2006.wordprocessingdrawing
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link CTWrapThrough }
     * 
     */
    public CTWrapThrough createCTWrapThrough() {
        // A plain constructor call. Every field starts null, false or 0, and required parts must
        // be filled before marshalling.
        return new CTWrapThrough();
    }

    /**
     * Create an instance of {@link CTWrapTight }
     * 
     */
    public CTWrapTight createCTWrapTight() {
        return new CTWrapTight();
    }

    /**
     * Create an instance of {@link CTInline }
     * 
     */
    public CTInline createCTInline() {
        return new CTInline();
    }

    /**
     * Create an instance of {@link CTPosV }
     * 
     */
    public CTPosV createCTPosV() {
        return new CTPosV();
    }

    /**
     * Create an instance of {@link CTWrapNone }
     * 
     */
    public CTWrapNone createCTWrapNone() {
        return new CTWrapNone();
    }

    /**
     * Create an instance of {@link CTPosH }
     * 
     */
    public CTPosH createCTPosH() {
        return new CTPosH();
    }

    /**
     * Create an instance of {@link CTEffectExtent }
     * 
     */
    public CTEffectExtent createCTEffectExtent() {
        return new CTEffectExtent();
    }

    /**
     * Create an instance of {@link CTWrapSquare }
     * 
     */
    public CTWrapSquare createCTWrapSquare() {
        return new CTWrapSquare();
    }

    /**
     * Create an instance of {@link CTWrapPath }
     * 
     */
    public CTWrapPath createCTWrapPath() {
        return new CTWrapPath();
    }

    /**
     * Create an instance of {@link CTWrapTopBottom }
     * 
     */
    public CTWrapTopBottom createCTWrapTopBottom() {
        return new CTWrapTopBottom();
    }

    /**
     * Create an instance of {@link CTAnchor }
     * 
     */
    public CTAnchor createCTAnchor() {
        return new CTAnchor();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CTAnchor }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", name = "anchor")
    public JAXBElement<CTAnchor> createAnchor(CTAnchor value) {
        // CTAnchor has no @XmlRootElement, so marshalling it as a top-level anchor element
        // requires this wrapper. The null scope marks a global declaration.
        return new JAXBElement<CTAnchor>(_Anchor_QNAME, CTAnchor.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CTInline }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", name = "inline")
    public JAXBElement<CTInline> createInline(CTInline value) {
        // CTInline has no @XmlRootElement, so marshalling it as a top-level inline element
        // requires this wrapper. The null scope marks a global declaration.
        return new JAXBElement<CTInline>(_Inline_QNAME, CTInline.class, null, value);
    }

}
