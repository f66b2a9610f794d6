/*
 * Binds iteration settings: an optional absolute or percentage interval child, written in that
 * order, plus two optional attributes whose getters supply defaults. JAXB fills the fields
 * directly, and the getters only read them.
 */
package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLIterateData", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "tmAbs",
    "tmPct"
})
public class CTTLIterateData {

    // tmAbs holds its interval as a string and tmPct as an int; both fields are kept without any
    // rule on which one is present.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLIterateIntervalTime tmAbs;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLIterateIntervalPercentage tmPct;
    @XmlAttribute
    protected STIterateType type;
    @XmlAttribute
    protected Boolean backwards;

    public CTTLIterateIntervalTime getTmAbs() {
        return tmAbs;
    }

    public void setTmAbs(CTTLIterateIntervalTime value) {
        this.tmAbs = value;
    }

    public CTTLIterateIntervalPercentage getTmPct() {
        return tmPct;
    }

    public void setTmPct(CTTLIterateIntervalPercentage value) {
        this.tmPct = value;
    }

    // Returns STIterateType.EL when type is unset and leaves the field null, so the attribute is
    // not written.
    public STIterateType getType() {
        if (type == null) {
            return STIterateType.EL;
        } else {
            return type;
        }
    }

    public void setType(STIterateType value) {
        this.type = value;
    }

    // A null backwards flag reads as false, and the default is not stored.
    public boolean isBackwards() {
        if (backwards == null) {
            return false;
        } else {
            return backwards;
        }
    }

    public void setBackwards(Boolean value) {
        this.backwards = value;
    }

}
