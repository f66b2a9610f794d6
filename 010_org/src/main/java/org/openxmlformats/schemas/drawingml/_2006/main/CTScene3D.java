package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Scene3D
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Scene3D", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "camera",
    "lightRig",
    "backdrop",
    "extLst"
})
public class CTScene3D {

    // Camera and lightRig are required, while backdrop and extLst are optional; propOrder fixes
    // the child order as camera, lightRig, backdrop, extLst.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", required = true)
    protected CTCamera camera;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", required = true)
    protected CTLightRig lightRig;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTBackdrop backdrop;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTOfficeArtExtensionList extLst;

    /**
     * Gets the value of the camera property.
     *
     * @return
     *     possible object is
     *     {@link CTCamera }
     *
     */
    public CTCamera getCamera() {
        // Returns null if never set, even though the element is required.
        return camera;
    }

    /**
     * Sets the value of the camera property.
     *
     * @param value
     *     allowed object is
     *     {@link CTCamera }
     *
     */
    public void setCamera(CTCamera value) {
        this.camera = value;
    }

    /**
     * Gets the value of the lightRig property.
     *
     * @return
     *     possible object is
     *     {@link CTLightRig }
     *
     */
    public CTLightRig getLightRig() {
        // Returns null if never set, even though the element is required.
        return lightRig;
    }

    /**
     * Sets the value of the lightRig property.
     *
     * @param value
     *     allowed object is
     *     {@link CTLightRig }
     *
     */
    public void setLightRig(CTLightRig value) {
        this.lightRig = value;
    }

    /**
     * Gets the value of the backdrop property.
     *
     * @return
     *     possible object is
     *     {@link CTBackdrop }
     *
     */
    public CTBackdrop getBackdrop() {
        // Optional; null when absent.
        return backdrop;
    }

    /**
     * Sets the value of the backdrop property.
     *
     * @param value
     *     allowed object is
     *     {@link CTBackdrop }
     *
     */
    public void setBackdrop(CTBackdrop value) {
        this.backdrop = value;
    }

    /**
     * Gets the value of the extLst property.
     *
     * @return
     *     possible object is
     *     {@link CTOfficeArtExtensionList }
     *
     */
    public CTOfficeArtExtensionList getExtLst() {
        return extLst;
    }

    /**
     * Sets the value of the extLst property.
     *
     * @param value
     *     allowed object is
     *     {@link CTOfficeArtExtensionList }
     *
     */
    public void setExtLst(CTOfficeArtExtensionList value) {
        this.extLst = value;
    }

}
