/*
 * Holds a paragraph build entry bound by JAXB field access: an optional tmplLst child element plus
 * attributes. Most optional attributes are boxed fields whose getters substitute a default when
 * null. As a result, a value explicitly equal to the default cannot be told apart from an absent
 * one through the getters. The spid and grpId attributes have the same required shape and handling
 * as in the diagram build entry.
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLBuildParagraph", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "tmplLst"
})
public class CTTLBuildParagraph {

    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLTemplateList tmplLst;
    @XmlAttribute
    protected STTLParaBuildType build;
    // Stored as Long to hold the unsignedInt range 0 to 4294967295; getBldLvl unboxes it to a
    // primitive long.
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long bldLvl;
    @XmlAttribute
    protected Boolean animBg;
    @XmlAttribute
    protected Boolean autoUpdateAnimBg;
    @XmlAttribute
    protected Boolean rev;
    @XmlAttribute
    protected String advAuto;
    // Whitespace is collapsed on unmarshal, so "  sp  2 " becomes "sp 2".
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String spid;
    // Primitive long, so it reads 0 until set or unmarshalled; there is no null state that would
    // reveal an absent attribute.
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long grpId;
    @XmlAttribute
    protected Boolean uiExpand;

    public CTTLTemplateList getTmplLst() {
        return tmplLst;
    }

    public void setTmplLst(CTTLTemplateList value) {
        this.tmplLst = value;
    }

    public STTLParaBuildType getBuild() {
        if (build == null) {
            return STTLParaBuildType.WHOLE;
        } else {
            return build;
        }
    }

    public void setBuild(STTLParaBuildType value) {
        this.build = value;
    }

    // Returns 1 when bldLvl is null, so a build with no level attribute reads as level 1.
    public long getBldLvl() {
        if (bldLvl == null) {
            return 1L;
        } else {
            return bldLvl;
        }
    }

    public void setBldLvl(Long value) {
        this.bldLvl = value;
    }

    public boolean isAnimBg() {
        if (animBg == null) {
            return false;
        } else {
            return animBg;
        }
    }

    public void setAnimBg(Boolean value) {
        this.animBg = value;
    }

    // Defaults to true when absent, unlike animBg, rev and uiExpand, which default to false.
    public boolean isAutoUpdateAnimBg() {
        if (autoUpdateAnimBg == null) {
            return true;
        } else {
            return autoUpdateAnimBg;
        }
    }

    public void setAutoUpdateAnimBg(Boolean value) {
        this.autoUpdateAnimBg = value;
    }

    public boolean isRev() {
        if (rev == null) {
            return false;
        } else {
            return rev;
        }
    }

    public void setRev(Boolean value) {
        this.rev = value;
    }

    // Returns "indefinite" when advAuto is null; any other text is returned as stored, with no
    // parsing.
    public String getAdvAuto() {
        if (advAuto == null) {
            return "indefinite";
        } else {
            return advAuto;
        }
    }

    public void setAdvAuto(String value) {
        this.advAuto = value;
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
