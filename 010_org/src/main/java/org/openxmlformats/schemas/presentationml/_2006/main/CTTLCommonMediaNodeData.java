/*
 * Holds the shared data of a media time node bound by JAXB field access. It has two required child
 * elements, cTn then tgtEl as fixed by propOrder, and four optional attributes. The getters for
 * vol, mute, numSld and showWhenStopped substitute a default when the boxed field is null. The
 * setters store exactly what they are given, so passing null restores the default on read.
 */
package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLCommonMediaNodeData", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "cTn",
    "tgtEl"
})
public class CTTLCommonMediaNodeData {

    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", required = true)
    protected CTTLCommonTimeNodeData cTn;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", required = true)
    protected CTTLTimeTargetElement tgtEl;
    @XmlAttribute
    protected Integer vol;
    @XmlAttribute
    protected Boolean mute;
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long numSld;
    @XmlAttribute
    protected Boolean showWhenStopped;

    public CTTLCommonTimeNodeData getCTn() {
        return cTn;
    }

    public void setCTn(CTTLCommonTimeNodeData value) {
        this.cTn = value;
    }

    public CTTLTimeTargetElement getTgtEl() {
        return tgtEl;
    }

    public void setTgtEl(CTTLTimeTargetElement value) {
        this.tgtEl = value;
    }

    // Returns 50000 when vol is null; a stored value is returned unchanged, with no range check.
    public int getVol() {
        if (vol == null) {
            return 50000;
        } else {
            return vol;
        }
    }

    public void setVol(Integer value) {
        this.vol = value;
    }

    public boolean isMute() {
        if (mute == null) {
            return false;
        } else {
            return mute;
        }
    }

    public void setMute(Boolean value) {
        this.mute = value;
    }

    // Returns 1 when numSld is absent; the Long field covers the unsignedInt range up to
    // 4294967295.
    public long getNumSld() {
        if (numSld == null) {
            return 1L;
        } else {
            return numSld;
        }
    }

    public void setNumSld(Long value) {
        this.numSld = value;
    }

    // Defaults to true when absent, whereas mute defaults to false.
    public boolean isShowWhenStopped() {
        if (showWhenStopped == null) {
            return true;
        } else {
            return showWhenStopped;
        }
    }

    public void setShowWhenStopped(Boolean value) {
        this.showWhenStopped = value;
    }
}
