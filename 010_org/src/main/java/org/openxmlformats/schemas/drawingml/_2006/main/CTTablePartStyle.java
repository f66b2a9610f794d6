package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly, not the getters and setters, so setter logic added here would be
 * skipped during unmarshalling. The propOrder fixes the element order on output as tcTxStyle, then
 * tcStyle.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TablePartStyle", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "tcTxStyle",
    "tcStyle"
})
public class CTTablePartStyle {

    // Optional element. It stays null when absent from the XML, and a null value is left out on
    // marshalling.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTTableStyleTextStyle tcTxStyle;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTTableStyleCellStyle tcStyle;

    /**
     * Gets the value of the tcTxStyle property.
     * 
     * @return
     *     possible object is
     *     {@link CTTableStyleTextStyle }
     *     
     */
    public CTTableStyleTextStyle getTcTxStyle() {
        return tcTxStyle;
    }

    /**
     * Sets the value of the tcTxStyle property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTableStyleTextStyle }
     *     
     */
    public void setTcTxStyle(CTTableStyleTextStyle value) {
        this.tcTxStyle = value;
    }

    /**
     * Gets the value of the tcStyle property.
     * 
     * @return
     *     possible object is
     *     {@link CTTableStyleCellStyle }
     *     
     */
    public CTTableStyleCellStyle getTcStyle() {
        return tcStyle;
    }

    /**
     * Sets the value of the tcStyle property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTableStyleCellStyle }
     *     
     */
    public void setTcStyle(CTTableStyleCellStyle value) {
        this.tcStyle = value;
    }

}
