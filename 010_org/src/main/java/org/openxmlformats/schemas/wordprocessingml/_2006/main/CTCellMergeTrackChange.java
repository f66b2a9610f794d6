package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_CellMergeTrackChange complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CellMergeTrackChange", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTCellMergeTrackChange
    extends CTTrackChange {

    /**
     * Both merge values are optional, so either may be null on its own.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STAnnotationVMerge vMerge;
    /**
     * Holds the value before the tracked change; it is independent of vMerge and is not checked
     * against it.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STAnnotationVMerge vMergeOrig;

    /**
     * Gets the value of the vMerge property.
     *
     * @return possible object is
     *         {@link STAnnotationVMerge }
     *
     */
    public STAnnotationVMerge getVMerge() {
        return vMerge;
    }

    /**
     * Sets the value of the vMerge property.
     *
     * @param value allowed object is
     *              {@link STAnnotationVMerge }
     *
     */
    public void setVMerge(STAnnotationVMerge value) {
        this.vMerge = value;
    }

    /**
     * Gets the value of the vMergeOrig property.
     *
     * @return possible object is
     *         {@link STAnnotationVMerge }
     *
     */
    public STAnnotationVMerge getVMergeOrig() {
        return vMergeOrig;
    }

    /**
     * Sets the value of the vMergeOrig property.
     *
     * @param value allowed object is
     *              {@link STAnnotationVMerge }
     *
     */
    public void setVMergeOrig(STAnnotationVMerge value) {
        this.vMergeOrig = value;
    }

}
