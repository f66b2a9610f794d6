/*
 * Holds the non-visual settings of a connector shape for JAXB. These are an optional locking
 * element, the connections at its start and end, and an extension list. Each child is a separate
 * field that stays null when its element is absent. The accessor pairs only read and replace those
 * references.
 */
package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access, JAXB binds the protected fields directly and ignores the getters and setters.
 * propOrder fixes the order of the child elements when marshalling: cxnSpLocks, stCxn, endCxn,
 * extLst.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_NonVisualConnectorProperties", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "cxnSpLocks",
    "stCxn",
    "endCxn",
    "extLst"
})
public class CTNonVisualConnectorProperties {

    // Every child here is optional, so a null field means the element is left out on marshalling.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTConnectorLocking cxnSpLocks;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTConnection stCxn;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTConnection endCxn;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTOfficeArtExtensionList extLst;

    public CTConnectorLocking getCxnSpLocks() {
        return cxnSpLocks;
    }

    public void setCxnSpLocks(CTConnectorLocking value) {
        cxnSpLocks = value;
    }

    // stCxn and endCxn share the CTConnection type, so only the element name tells them apart.
    // Passing a start connection to setEndCxn would put it in the wrong element.
    public CTConnection getStCxn() {
        return stCxn;
    }

    public void setStCxn(CTConnection value) {
        stCxn = value;
    }

    public CTConnection getEndCxn() {
        return endCxn;
    }

    public void setEndCxn(CTConnection value) {
        endCxn = value;
    }

    public CTOfficeArtExtensionList getExtLst() {
        return extLst;
    }

    public void setExtLst(CTOfficeArtExtensionList value) {
        extLst = value;
    }
}
