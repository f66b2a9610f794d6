/*
 * Binds the default shape definitions of a style sheet. These are three optional elements (spDef,
 * lnDef, txDef) plus an extension list. All three definitions share the CTDefaultShapeDefinition
 * type and are told apart only by the element name that each field maps to. Absent children leave
 * their fields null.
 */
package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the output order as spDef, lnDef, txDef, extLst, whatever order the setters are
 * called in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_ObjectStyleDefaults", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "spDef",
    "lnDef",
    "txDef",
    "extLst"
})
public class CTObjectStyleDefaults {

    // spDef, lnDef and txDef have the same Java type, so the compiler won't catch a value stored
    // in the wrong one. The element name, taken from the field, is what separates them in the XML.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTDefaultShapeDefinition spDef;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTDefaultShapeDefinition lnDef;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTDefaultShapeDefinition txDef;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTOfficeArtExtensionList extLst;

    public CTDefaultShapeDefinition getSpDef() {
        return spDef;
    }

    public void setSpDef(CTDefaultShapeDefinition value) {
        spDef = value;
    }

    public CTDefaultShapeDefinition getLnDef() {
        return lnDef;
    }

    public void setLnDef(CTDefaultShapeDefinition value) {
        lnDef = value;
    }

    public CTDefaultShapeDefinition getTxDef() {
        return txDef;
    }

    public void setTxDef(CTDefaultShapeDefinition value) {
        txDef = value;
    }

    public CTOfficeArtExtensionList getExtLst() {
        return extLst;
    }

    public void setExtLst(CTOfficeArtExtensionList value) {
        extLst = value;
    }
}
