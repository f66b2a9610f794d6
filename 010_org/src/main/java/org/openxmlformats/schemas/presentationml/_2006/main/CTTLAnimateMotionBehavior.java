/*
 * Holds one motion-animation behavior as a JAXB-bound object. The unmarshaller writes the XML
 * child elements and attributes straight into the fields. The getters and setters only read and
 * replace those fields, with no checks or defaults. The propOrder list fixes the marshalled child
 * order as cBhvr, by, from, to, rCtr, so reordering that list changes the emitted XML.
 */
package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLAnimateMotionBehavior", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "cBhvr",
    "by",
    "from",
    "to",
    "rCtr"
})
public class CTTLAnimateMotionBehavior {

    // Marked required, but nothing here enforces it, and getCBhvr returns null when the element
    // was absent or never set.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", required = true)
    protected CTTLCommonBehaviorData cBhvr;
    // The by, from, to and rCtr point elements are optional; each stays null when absent, and a
    // null field is left out on marshalling.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLPoint by;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLPoint from;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLPoint to;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLPoint rCtr;
    // None of the five attribute getters below applies a default, so callers must handle null for
    // every one, including the boxed rAng.
    @XmlAttribute
    protected STTLAnimateMotionBehaviorOrigin origin;
    @XmlAttribute
    protected String path;
    @XmlAttribute
    protected STTLAnimateMotionPathEditMode pathEditMode;
    @XmlAttribute
    protected Integer rAng;
    @XmlAttribute
    protected String ptsTypes;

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

    public CTTLPoint getRCtr() {
        return rCtr;
    }

    public void setRCtr(CTTLPoint value) {
        this.rCtr = value;
    }

    public STTLAnimateMotionBehaviorOrigin getOrigin() {
        return origin;
    }

    public void setOrigin(STTLAnimateMotionBehaviorOrigin value) {
        this.origin = value;
    }

    public String getPath() {
        return path;
    }

    // Stores the path text exactly as given; nothing here parses or validates it, and ptsTypes is
    // kept as raw text in the same way.
    public void setPath(String value) {
        this.path = value;
    }

    public STTLAnimateMotionPathEditMode getPathEditMode() {
        return pathEditMode;
    }

    public void setPathEditMode(STTLAnimateMotionPathEditMode value) {
        this.pathEditMode = value;
    }

    public Integer getRAng() {
        return rAng;
    }

    public void setRAng(Integer value) {
        this.rAng = value;
    }

    public String getPtsTypes() {
        return ptsTypes;
    }

    public void setPtsTypes(String value) {
        this.ptsTypes = value;
    }
}
