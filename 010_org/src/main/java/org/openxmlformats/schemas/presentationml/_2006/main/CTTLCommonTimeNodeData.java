/*
 * Holds the shared timing data of one presentation time node as a JAXB-bound object, made up of
 * six optional child elements and a set of optional attributes. Field access means JAXB reads and
 * writes the fields directly, so the getters and setters serve only Java callers. Child elements
 * are written in propOrder order, start conditions first and the sub time node list last.
 * Attributes left null are omitted on output. Several getters substitute a fixed default for a
 * null field without storing it, so reading a value never changes what is marshalled.
 */
package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists only the element fields; attribute fields may be left out of it because XML
 * attributes have no defined order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLCommonTimeNodeData", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "stCondLst",
    "endCondLst",
    "endSync",
    "iterate",
    "childTnLst",
    "subTnLst"
})
public class CTTLCommonTimeNodeData {

    // Start and end conditions share the list type CTTLTimeConditionList, so only the element name
    // tells them apart in the XML.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLTimeConditionList stCondLst;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLTimeConditionList endCondLst;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLTimeCondition endSync;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLIterateData iterate;
    // Nested time nodes hang off childTnLst and subTnLst, which share the type CTTimeNodeList.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTimeNodeList childTnLst;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTimeNodeList subTnLst;
    // Every attribute field in this class is a reference type, so null can stand for an absent
    // attribute, which JAXB then leaves out when writing.
    @XmlAttribute
    protected Long id;
    @XmlAttribute
    protected Integer presetID;
    @XmlAttribute
    protected STTLTimeNodePresetClassType presetClass;
    @XmlAttribute
    protected Integer presetSubtype;
    @XmlAttribute
    protected String dur;
    @XmlAttribute
    protected String repeatCount;
    @XmlAttribute
    protected String repeatDur;
    @XmlAttribute
    protected Integer spd;
    @XmlAttribute
    protected Integer accel;
    @XmlAttribute
    protected Integer decel;
    @XmlAttribute
    protected Boolean autoRev;
    @XmlAttribute
    protected STTLTimeNodeRestartType restart;
    @XmlAttribute
    protected STTLTimeNodeFillType fill;
    @XmlAttribute
    protected STTLTimeNodeSyncType syncBehavior;
    @XmlAttribute
    protected String tmFilter;
    @XmlAttribute
    protected String evtFilter;
    @XmlAttribute
    protected Boolean display;
    @XmlAttribute
    protected STTLTimeNodeMasterRelation masterRel;
    @XmlAttribute
    protected Integer bldLvl;
    // unsignedInt is bound to Long because its range is wider than int; unlike the grpId in
    // CTTLGraphicalObjectBuild, this one can be null.
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long grpId;
    @XmlAttribute
    protected Boolean afterEffect;
    @XmlAttribute
    protected STTLTimeNodeType nodeType;
    @XmlAttribute
    protected Boolean nodePh;

    public CTTLTimeConditionList getStCondLst() {
        return stCondLst;
    }

    public void setStCondLst(CTTLTimeConditionList value) {
        this.stCondLst = value;
    }

    public CTTLTimeConditionList getEndCondLst() {
        return endCondLst;
    }

    public void setEndCondLst(CTTLTimeConditionList value) {
        this.endCondLst = value;
    }

    public CTTLTimeCondition getEndSync() {
        return endSync;
    }

    public void setEndSync(CTTLTimeCondition value) {
        this.endSync = value;
    }

    public CTTLIterateData getIterate() {
        return iterate;
    }

    public void setIterate(CTTLIterateData value) {
        this.iterate = value;
    }

    public CTTimeNodeList getChildTnLst() {
        return childTnLst;
    }

    public void setChildTnLst(CTTimeNodeList value) {
        this.childTnLst = value;
    }

    public CTTimeNodeList getSubTnLst() {
        return subTnLst;
    }

    public void setSubTnLst(CTTimeNodeList value) {
        this.subTnLst = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long value) {
        this.id = value;
    }

    public Integer getPresetID() {
        return presetID;
    }

    public void setPresetID(Integer value) {
        this.presetID = value;
    }

    public STTLTimeNodePresetClassType getPresetClass() {
        return presetClass;
    }

    public void setPresetClass(STTLTimeNodePresetClassType value) {
        this.presetClass = value;
    }

    public Integer getPresetSubtype() {
        return presetSubtype;
    }

    public void setPresetSubtype(Integer value) {
        this.presetSubtype = value;
    }

    // Time values such as dur, repeatDur, tmFilter and evtFilter are kept as raw strings, and no
    // parsing or checking happens here.
    public String getDur() {
        return dur;
    }

    public void setDur(String value) {
        this.dur = value;
    }

    // Returns "1000" when the attribute is absent but leaves the field null, so the default is
    // never written out; the value is passed on as a string and not parsed.
    public String getRepeatCount() {
        if (repeatCount == null) {
            return "1000"; 
        } else {
            return repeatCount;
        }
    }

    public void setRepeatCount(String value) {
        this.repeatCount = value;
    }

    public String getRepeatDur() {
        return repeatDur;
    }

    public void setRepeatDur(String value) {
        this.repeatDur = value;
    }

    // Unboxes to int and falls back to 100000 when unset. For example, a null field reads as
    // 100000 and a stored 50000 reads as 50000.
    public int getSpd() {
        if (spd == null) {
            return 100000; 
        } else {
            return spd;
        }
    }

    // Passing null clears the attribute, so later reads return 100000 again and marshalling omits
    // it.
    public void setSpd(Integer value) {
        this.spd = value;
    }

    // An absent accel and a stored 0 both read as 0, but only the stored value is marshalled.
    public int getAccel() {
        if (accel == null) {
            return 0; 
        } else {
            return accel;
        }
    }

    public void setAccel(Integer value) {
        this.accel = value;
    }

    // Same rule as getAccel: a null decel reads as 0 without being written back.
    public int getDecel() {
        if (decel == null) {
            return 0; 
        } else {
            return decel;
        }
    }

    public void setDecel(Integer value) {
        this.decel = value;
    }

    // Returns false when autoRev is absent; the field stays null, so nothing is emitted.
    public boolean isAutoRev() {
        if (autoRev == null) {
            return false; 
        } else {
            return autoRev;
        }
    }

    public void setAutoRev(Boolean value) {
        this.autoRev = value;
    }

    public STTLTimeNodeRestartType getRestart() {
        return restart;
    }

    public void setRestart(STTLTimeNodeRestartType value) {
        this.restart = value;
    }

    public STTLTimeNodeFillType getFill() {
        return fill;
    }

    public void setFill(STTLTimeNodeFillType value) {
        this.fill = value;
    }

    public STTLTimeNodeSyncType getSyncBehavior() {
        return syncBehavior;
    }

    public void setSyncBehavior(STTLTimeNodeSyncType value) {
        this.syncBehavior = value;
    }

    public String getTmFilter() {
        return tmFilter;
    }

    public void setTmFilter(String value) {
        this.tmFilter = value;
    }

    public String getEvtFilter() {
        return evtFilter;
    }

    public void setEvtFilter(String value) {
        this.evtFilter = value;
    }

    // Unlike isAutoRev, this returns the Boolean as stored, so it yields null when the attribute
    // is absent, and unboxing that in a caller throws NullPointerException.
    public Boolean isDisplay() {
        return display;
    }

    public void setDisplay(Boolean value) {
        this.display = value;
    }

    public STTLTimeNodeMasterRelation getMasterRel() {
        return masterRel;
    }

    public void setMasterRel(STTLTimeNodeMasterRelation value) {
        this.masterRel = value;
    }

    // No default is supplied, so callers must handle a null build level.
    public Integer getBldLvl() {
        return bldLvl;
    }

    public void setBldLvl(Integer value) {
        this.bldLvl = value;
    }

    // Returns null when grpId is absent; there is no fallback value.
    public Long getGrpId() {
        return grpId;
    }

    public void setGrpId(Long value) {
        this.grpId = value;
    }

    // Returns null when afterEffect is absent, like isDisplay.
    public Boolean isAfterEffect() {
        return afterEffect;
    }

    public void setAfterEffect(Boolean value) {
        this.afterEffect = value;
    }

    public STTLTimeNodeType getNodeType() {
        return nodeType;
    }

    public void setNodeType(STTLTimeNodeType value) {
        this.nodeType = value;
    }

    // Returns null when nodePh is absent, like isDisplay.
    public Boolean isNodePh() {
        return nodePh;
    }

    public void setNodePh(Boolean value) {
        this.nodePh = value;
    }

}
