/*
 * Binds the non-visual properties of a graphic frame: an optional frame-locking element and an
 * extension list. Both fields stay null when their element is missing, and the getters return them
 * with no default.
 */
package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder writes graphicFrameLocks before extLst. A property added to the class also needs a
 * place in this list, or JAXB will report an error when it builds the context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_NonVisualGraphicFrameProperties", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "graphicFrameLocks",
    "extLst"
})
public class CTNonVisualGraphicFrameProperties {

    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTGraphicalObjectFrameLocking graphicFrameLocks;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTOfficeArtExtensionList extLst;

    public CTGraphicalObjectFrameLocking getGraphicFrameLocks() {
        return graphicFrameLocks;
    }

    public void setGraphicFrameLocks(CTGraphicalObjectFrameLocking value) {
        graphicFrameLocks = value;
    }

    public CTOfficeArtExtensionList getExtLst() {
        return extLst;
    }

    public void setExtLst(CTOfficeArtExtensionList value) {
        extLst = value;
    }
}
