package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_ColorFilter", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTColorFilter {

    /**
     * There is no XmlSchemaType here, so the value maps to xs:long. The getter returns null when
     * absent.
     */
    @XmlAttribute
    protected Long dxfId;
    @XmlAttribute
    protected Boolean cellColor;

    /**
     * Gets the value of the dxfId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getDxfId() {
        return dxfId;
    }

    /**
     * Sets the value of the dxfId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setDxfId(Long value) {
        this.dxfId = value;
    }

    /**
     * Gets the value of the cellColor property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isCellColor() {
        // An absent cellColor reads as true.
        if (cellColor == null) {
            return true;
        } else {
            return cellColor;
        }
    }

    /**
     * Sets the value of the cellColor property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCellColor(Boolean value) {
        this.cellColor = value;
    }

}
