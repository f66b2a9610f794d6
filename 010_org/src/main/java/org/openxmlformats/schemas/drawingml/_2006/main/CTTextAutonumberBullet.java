package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-bound JAXB type with attributes only, so it has no propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TextAutonumberBullet", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
public class CTTextAutonumberBullet {

    @XmlAttribute(required = true)
    protected STTextAutonumberScheme type;
    /**
     * Boxed so that "absent" (null) is distinct from any explicit number.
     */
    @XmlAttribute
    protected Integer startAt;

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link STTextAutonumberScheme }
     *     
     */
    public STTextAutonumberScheme getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTextAutonumberScheme }
     *     
     */
    public void setType(STTextAutonumberScheme value) {
        this.type = value;
    }

    /**
     * Gets the value of the startAt property.
     * 
     */
    public int getStartAt() {
        // A missing startAt reads as 1. Passing null to setStartAt restores that default and drops
        // the attribute on output.
        if (startAt == null) {
            return  1;
        } else {
            return startAt;
        }
    }

    /**
     * Sets the value of the startAt property.
     * 
     */
    public void setStartAt(Integer value) {
        this.startAt = value;
    }

}
