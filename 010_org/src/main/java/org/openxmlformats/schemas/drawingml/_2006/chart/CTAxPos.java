package org.openxmlformats.schemas.drawingml._2006.chart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_AxPos complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_AxPos", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
public class CTAxPos {

    /**
     * An attribute rather than an element; required in the schema, but a null value is simply left
     * out on marshal.
     */
    @XmlAttribute(required = true)
    protected STAxPos val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link STAxPos }
     *     
     */
    public STAxPos getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link STAxPos }
     *     
     */
    public void setVal(STAxPos value) {
        this.val = value;
    }

}
