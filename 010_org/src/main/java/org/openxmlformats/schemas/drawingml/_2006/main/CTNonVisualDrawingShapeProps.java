/*
 * Binds the non-visual properties of a shape: an optional shape-locking element, an extension list
 * and the optional txBox flag. The field keeps the flag as a nullable Boolean so that an absent
 * attribute stays distinguishable from an explicit false, while isTxBox resolves it to a plain
 * boolean.
 */
package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_NonVisualDrawingShapeProps", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "spLocks",
    "extLst"
})
public class CTNonVisualDrawingShapeProps {

    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTShapeLocking spLocks;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTOfficeArtExtensionList extLst;
    // A null value means the attribute was absent. It is kept apart from an explicit false in what
    // is marshalled back out.
    @XmlAttribute
    protected Boolean txBox;

    public CTShapeLocking getSpLocks() {
        return spLocks;
    }

    public void setSpLocks(CTShapeLocking value) {
        spLocks = value;
    }

    public CTOfficeArtExtensionList getExtLst() {
        return extLst;
    }

    public void setExtLst(CTOfficeArtExtensionList value) {
        extLst = value;
    }

    // Missing txBox reads as false. For example, an element with no txBox attribute gives false
    // here, and so does txBox="false".
    public boolean isTxBox() {
        if (txBox == null) {
            return false;
        } else {
            return this.txBox;
        }
    }

    // Setting null removes the attribute on output while isTxBox still reports false.
    public void setTxBox(Boolean value) {
        this.txBox = value;
    }
}
