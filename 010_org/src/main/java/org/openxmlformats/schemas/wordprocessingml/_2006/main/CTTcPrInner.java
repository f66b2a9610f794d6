package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_TcPrInner complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TcPrInner", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "cellIns",
    "cellDel",
    "cellMerge"
})
@XmlSeeAlso({
    // The XmlSeeAlso on CTTcPr closes the chain Base, then Inner, then Pr, so the JAXB context
    // knows all three levels.
    CTTcPr.class
})
public class CTTcPrInner
    extends CTTcPrBase
{

    // cellIns, cellDel and cellMerge are written after every inherited CTTcPrBase element, because
    // JAXB emits superclass properties before subclass ones.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTrackChange cellIns;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTrackChange cellDel;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTCellMergeTrackChange cellMerge;

    /**
     * Gets the value of the cellIns property.
     * 
     * @return
     *     possible object is
     *     {@link CTTrackChange }
     *     
     */
    public CTTrackChange getCellIns() {
        // Returns null unless the cell carries an insertion mark. A non-null value is shared with
        // any other holder of the same instance.
        return cellIns;
    }

    /**
     * Sets the value of the cellIns property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTrackChange }
     *     
     */
    public void setCellIns(CTTrackChange value) {
        this.cellIns = value;
    }

    /**
     * Gets the value of the cellDel property.
     * 
     * @return
     *     possible object is
     *     {@link CTTrackChange }
     *     
     */
    public CTTrackChange getCellDel() {
        return cellDel;
    }

    /**
     * Sets the value of the cellDel property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTrackChange }
     *     
     */
    public void setCellDel(CTTrackChange value) {
        this.cellDel = value;
    }

    /**
     * Gets the value of the cellMerge property.
     * 
     * @return
     *     possible object is
     *     {@link CTCellMergeTrackChange }
     *     
     */
    public CTCellMergeTrackChange getCellMerge() {
        return cellMerge;
    }

    /**
     * Sets the value of the cellMerge property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTCellMergeTrackChange }
     *     
     */
    public void setCellMerge(CTCellMergeTrackChange value) {
        // Takes a CTCellMergeTrackChange, which extends CTTrackChange, so it carries an author and
        // a date like the other change marks.
        this.cellMerge = value;
    }

}
