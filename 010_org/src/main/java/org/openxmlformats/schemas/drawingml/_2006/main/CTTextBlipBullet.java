package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-bound JAXB type with a single child element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TextBlipBullet", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "blip"
})
public class CTTextBlipBullet {

    // Marked required for the schema, but the setter accepts null, and a new instance starts with
    // blip set to null.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", required = true)
    protected CTBlip blip;

    /**
     * Gets the value of the blip property.
     * 
     * @return
     *     possible object is
     *     {@link CTBlip }
     *     
     */
    public CTBlip getBlip() {
        return blip;
    }

    /**
     * Sets the value of the blip property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTBlip }
     *     
     */
    public void setBlip(CTBlip value) {
        this.blip = value;
    }

}
