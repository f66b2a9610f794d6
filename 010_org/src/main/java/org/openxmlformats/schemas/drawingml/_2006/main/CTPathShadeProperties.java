/*
 * Binds the shading settings for a path gradient: an optional fillToRect element and an optional
 * path attribute of enum type STPathShadeType. Both are returned as stored, with no default.
 */
package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_PathShadeProperties", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "fillToRect"
})
public class CTPathShadeProperties {

    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTRelativeRect fillToRect;
    // Unlike the Boolean attributes elsewhere in this package, path has no getter default. A
    // missing attribute leaves it null, and getPath returns null.
    @XmlAttribute
    protected STPathShadeType path;

    public CTRelativeRect getFillToRect() {
        return fillToRect;
    }

    public void setFillToRect(CTRelativeRect value) {
        fillToRect = value;
    }

    public STPathShadeType getPath() {
        return path;
    }

    public void setPath(STPathShadeType value) {
        path = value;
    }
}
