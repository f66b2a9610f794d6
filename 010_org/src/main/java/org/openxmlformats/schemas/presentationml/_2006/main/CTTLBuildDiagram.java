/*
 * Holds a diagram build entry as four XML attributes bound by JAXB field access. The getters for
 * bld and uiExpand replace an absent value with a default, while spid and grpId are returned as
 * stored.
 */
package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLBuildDiagram", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
public class CTTLBuildDiagram {

    @XmlAttribute
    protected STTLDiagramBuildType bld;
    /**
     * CollapsedStringAdapter trims the value and collapses internal whitespace on unmarshal, so "
     * 3 " is read as "3".
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String spid;
    /**
     * Typed long because unsignedInt reaches 4294967295, which is beyond int. Being primitive, it
     * reads 0 until set.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long grpId;
    @XmlAttribute
    protected Boolean uiExpand;

    /**
     * Returns WHOLE when bld is null. Calling setBld(null) restores that default and drops the
     * attribute on marshal.
     */
    public STTLDiagramBuildType getBld() {
        if (bld == null) {
            return STTLDiagramBuildType.WHOLE;
        } else {
            return bld;
        }
    }

    public void setBld(STTLDiagramBuildType value) {
        this.bld = value;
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
