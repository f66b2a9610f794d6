/*
 * Binds one graphical object build entry: an optional bldAsOne or bldSub child, the required spid
 * and grpId attributes, and an optional uiExpand flag. JAXB accesses the fields directly and
 * writes bldAsOne before bldSub.
 */
package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.openxmlformats.schemas.drawingml._2006.main.CTAnimationGraphicalObjectBuildProperties;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLGraphicalObjectBuild", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "bldAsOne",
    "bldSub"
})
public class CTTLGraphicalObjectBuild {

    // bldAsOne has the empty type, so only whether it is set carries information; this class does
    // not require that only one of the two children be set.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTEmpty bldAsOne;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTAnimationGraphicalObjectBuildProperties bldSub;
    // CollapsedStringAdapter trims spid and collapses its internal whitespace runs to single
    // spaces when reading.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String spid;
    // grpId is a primitive long, so a document without the attribute leaves it at 0, getGrpId
    // cannot tell the two cases apart, and the value is always written.
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long grpId;
    @XmlAttribute
    protected Boolean uiExpand;

    public CTEmpty getBldAsOne() {
        return bldAsOne;
    }

    public void setBldAsOne(CTEmpty value) {
        this.bldAsOne = value;
    }

    public CTAnimationGraphicalObjectBuildProperties getBldSub() {
        return bldSub;
    }

    public void setBldSub(CTAnimationGraphicalObjectBuildProperties value) {
        this.bldSub = value;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String value) {
        this.spid = value;
    }

    public long getGrpId() {
        return grpId;
    }

    public void setGrpId(long value) {
        this.grpId = value;
    }

    // Falls back to false when uiExpand is absent; the field stays null, so the attribute is still
    // omitted on output.
    public boolean isUiExpand() {
        if (uiExpand == null) {
            return false;
        } else {
            return uiExpand;
        }
    }

    public void setUiExpand(Boolean value) {
        this.uiExpand = value;
    }

}
