/*
 * Binds a pattern fill: optional foreground and background colors plus the prst attribute, an
 * STPresetPatternVal enum. All three fields stay null when absent, and the getters return them
 * unchanged.
 */
package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder writes fgClr before bgClr. Both share the CTColor type, so the element name taken from
 * each field is what distinguishes them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_PatternFillProperties", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "fgClr",
    "bgClr"
})
public class CTPatternFillProperties {

    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTColor fgClr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTColor bgClr;
    // prst has no getter default, so an absent attribute reads as null.
    @XmlAttribute
    protected STPresetPatternVal prst;

    public CTColor getFgClr() {
        return fgClr;
    }

    public void setFgClr(CTColor value) {
        fgClr = value;
    }

    public CTColor getBgClr() {
        return bgClr;
    }

    public void setBgClr(CTColor value) {
        bgClr = value;
    }

    public STPresetPatternVal getPrst() {
        return prst;
    }

    public void setPrst(STPresetPatternVal value) {
        prst = value;
    }
}
