/*
 * Holds a scale behavior bound by JAXB field access: the required cBhvr element, the optional by,
 * from and to point elements in the order propOrder fixes, and a zoomContents attribute. The
 * accessors copy references in and out without checks or defaults.
 */
package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLAnimateScaleBehavior", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "cBhvr",
    "by",
    "from",
    "to"
})
public class CTTLAnimateScaleBehavior {

    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", required = true)
    protected CTTLCommonBehaviorData cBhvr;
    // Here by, from and to are CTTLPoint child elements rather than integer attributes, so they
    // take part in propOrder and marshal as nested elements.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLPoint by;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLPoint from;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLPoint to;
    @XmlAttribute
    protected Boolean zoomContents;

    public CTTLCommonBehaviorData getCBhvr() {
        return cBhvr;
    }

    public void setCBhvr(CTTLCommonBehaviorData value) {
        this.cBhvr = value;
    }

    public CTTLPoint getBy() {
        return by;
    }

    public void setBy(CTTLPoint value) {
        this.by = value;
    }

    public CTTLPoint getFrom() {
        return from;
    }

    public void setFrom(CTTLPoint value) {
        this.from = value;
    }

    public CTTLPoint getTo() {
        return to;
    }

    public void setTo(CTTLPoint value) {
        this.to = value;
    }

    // Returns the boxed value with no default substituted, so a caller that unboxes it directly
    // gets a NullPointerException when the attribute was absent.
    public Boolean isZoomContents() {
        return zoomContents;
    }

    public void setZoomContents(Boolean value) {
        this.zoomContents = value;
    }
}
