/*
 * Binds a chart build entry made only of attributes: an optional build type and background flag,
 * the required spid and grpId, and an optional uiExpand flag. Optional fields stay null when
 * absent, and their getters substitute defaults without storing them.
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
@XmlType(name = "CT_TLOleBuildChart", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
public class CTTLOleBuildChart {

    @XmlAttribute
    protected STTLOleChartBuildType bld;
    @XmlAttribute
    protected Boolean animBg;
    /**
     * spid is whitespace-collapsed by CollapsedStringAdapter on unmarshal.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String spid;
    /**
     * grpId is a primitive long, so an absent attribute reads as 0 and is always written.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long grpId;
    @XmlAttribute
    protected Boolean uiExpand;

    /**
     * Defaults to STTLOleChartBuildType.ALL_AT_ONCE when bld is unset.
     */
    public STTLOleChartBuildType getBld() {
        if (bld == null) {
            return STTLOleChartBuildType.ALL_AT_ONCE;
        } else {
            return bld;
        }
    }

    public void setBld(STTLOleChartBuildType value) {
        this.bld = value;
    }

    /**
     * Unlike the other flags in these classes, animBg defaults to true. A null field reads as
     * true, and only an explicit Boolean.FALSE makes it false.
     */
    public boolean isAnimBg() {
        if (animBg == null) {
            return true;
        } else {
            return animBg;
        }
    }

    public void setAnimBg(Boolean value) {
        this.animBg = value;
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

    /**
     * Returns false when uiExpand is absent, leaving the field null.
     */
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
