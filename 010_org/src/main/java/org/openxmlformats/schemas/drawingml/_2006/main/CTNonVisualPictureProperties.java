/*
 * Binds the non-visual properties of a picture: an optional picture-locking element, an extension
 * list and the preferRelativeResize attribute. The attribute is stored as a nullable Boolean, and
 * its getter supplies a default when it is absent.
 */
package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_NonVisualPictureProperties", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "picLocks",
    "extLst"
})
public class CTNonVisualPictureProperties {
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTPictureLocking picLocks;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTOfficeArtExtensionList extLst;
    // A null value here means the attribute was absent.
    @XmlAttribute
    protected Boolean preferRelativeResize;

    public CTPictureLocking getPicLocks() {
        return picLocks;
    }

    public void setPicLocks(CTPictureLocking value) {
        picLocks = value;
    }

    public CTOfficeArtExtensionList getExtLst() {
        return extLst;
    }

    public void setExtLst(CTOfficeArtExtensionList value) {
        extLst = value;
    }

    // Unlike the other flags in this package, a missing preferRelativeResize reads as true. Absent
    // gives true, and only an explicit false gives false.
    public boolean isPreferRelativeResize() {
        if (preferRelativeResize == null) {
            return true;
        } else {
            return this.preferRelativeResize;
        }
    }

    // Passing null drops the attribute on output and makes isPreferRelativeResize return true
    // again, not false.
    public void setPreferRelativeResize(Boolean value) {
        this.preferRelativeResize = value;
    }
}
