package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-bound JAXB type. The propOrder writes tcBdr, fill, fillRef and cell3D in that order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TableStyleCellStyle", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "tcBdr",
    "fill",
    "fillRef",
    "cell3D"
})
public class CTTableStyleCellStyle {

    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTTableCellBorderStyle tcBdr;
    // fill and fillRef are independent fields. The setters do not clear one when the other is set,
    // so both can be present at once.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTFillProperties fill;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTStyleMatrixReference fillRef;
    // Optional element. It stays null when absent.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTCell3D cell3D;

    /**
     * Gets the value of the tcBdr property.
     * 
     * @return
     *     possible object is
     *     {@link CTTableCellBorderStyle }
     *     
     */
    public CTTableCellBorderStyle getTcBdr() {
        return tcBdr;
    }

    /**
     * Sets the value of the tcBdr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTableCellBorderStyle }
     *     
     */
    public void setTcBdr(CTTableCellBorderStyle value) {
        this.tcBdr = value;
    }

    /**
     * Gets the value of the fill property.
     * 
     * @return
     *     possible object is
     *     {@link CTFillProperties }
     *     
     */
    public CTFillProperties getFill() {
        return fill;
    }

    /**
     * Sets the value of the fill property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTFillProperties }
     *     
     */
    public void setFill(CTFillProperties value) {
        this.fill = value;
    }

    /**
     * Gets the value of the fillRef property.
     * 
     * @return
     *     possible object is
     *     {@link CTStyleMatrixReference }
     *     
     */
    public CTStyleMatrixReference getFillRef() {
        return fillRef;
    }

    /**
     * Sets the value of the fillRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTStyleMatrixReference }
     *     
     */
    public void setFillRef(CTStyleMatrixReference value) {
        this.fillRef = value;
    }

    /**
     * Gets the value of the cell3D property.
     * 
     * @return
     *     possible object is
     *     {@link CTCell3D }
     *     
     */
    public CTCell3D getCell3D() {
        return cell3D;
    }

    /**
     * Sets the value of the cell3D property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTCell3D }
     *     
     */
    public void setCell3D(CTCell3D value) {
        this.cell3D = value;
    }

}
