/*
 * Binds the non-visual properties of a group shape: an optional group-locking element and an
 * extension list. Each getter returns the field as stored, so null means the child element was
 * absent.
 */
package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access lets JAXB read and write the protected fields directly, and propOrder keeps
 * grpSpLocks ahead of extLst on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_NonVisualGroupDrawingShapeProps", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "grpSpLocks",
    "extLst"
})
public class CTNonVisualGroupDrawingShapeProps {

    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTGroupLocking grpSpLocks;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTOfficeArtExtensionList extLst;

    public CTGroupLocking getGrpSpLocks() {
        return grpSpLocks;
    }

    public void setGrpSpLocks(CTGroupLocking value) {
        grpSpLocks = value;
    }

    public CTOfficeArtExtensionList getExtLst() {
        return extLst;
    }

    public void setExtLst(CTOfficeArtExtensionList value) {
        extLst = value;
    }
}
