/*
 * Binds the common non-visual properties of a drawing object. These are two optional hyperlink
 * elements and an extension list, plus the id, name, descr and hidden attributes. The getters for
 * the optional descr and hidden attributes return a default when the attribute is absent, while
 * the setters store the raw value, including null.
 */
package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_NonVisualDrawingProps", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "hlinkClick",
    "hlinkHover",
    "extLst"
})
public class CTNonVisualDrawingProps {

    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTHyperlink hlinkClick;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTHyperlink hlinkHover;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTOfficeArtExtensionList extLst;
    // Because id is a primitive long, it can never be null and reads 0 until it is set or
    // unmarshalled.
    @XmlAttribute(required = true)
    protected long id;
    // required applies to the schema only. Nothing in this class stops name from being null, and
    // getName returns it unchanged.
    @XmlAttribute(required = true)
    protected String name;
    @XmlAttribute
    protected String descr;
    @XmlAttribute
    protected Boolean hidden;

    public CTHyperlink getHlinkClick() {
        return hlinkClick;
    }

    public void setHlinkClick(CTHyperlink value) {
        hlinkClick = value;
    }

    public CTHyperlink getHlinkHover() {
        return hlinkHover;
    }

    public void setHlinkHover(CTHyperlink value) {
        hlinkHover = value;
    }

    public CTOfficeArtExtensionList getExtLst() {
        return extLst;
    }

    public void setExtLst(CTOfficeArtExtensionList value) {
        extLst = value;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    // An absent descr reads as the empty string, so callers can't tell a missing description from
    // an empty one through this getter.
    public String getDescr() {
        if (descr == null) {
            return "";
        } else {
            return this.descr;
        }
    }

    public void setDescr(String value) {
        this.descr = value;
    }

    // An absent hidden attribute reads as false. Unboxing happens only after the null check, so
    // this getter never throws on a missing value.
    public boolean isHidden() {
        if (hidden == null) {
            return false;
        } else {
            return this.hidden;
        }
    }

    // Passing null clears the stored value, so the attribute is omitted on marshalling and
    // isHidden falls back to false.
    public void setHidden(Boolean value) {
        this.hidden = value;
    }
}
