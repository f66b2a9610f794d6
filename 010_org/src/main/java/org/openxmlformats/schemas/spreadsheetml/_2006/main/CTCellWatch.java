package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CellWatch", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")

public class CTCellWatch {

    /**
     * This attribute is required, but null is not rejected here. When it is null, the attribute is
     * simply left out of the output.
     */
    @XmlAttribute(required = true)
    protected String r;

    /**
     * Gets the value of the r property.
     *
     * @return possible object is {@link String }
     */
    public String getR() {
        return r;
    }

    /**
     * Sets the value of the r property.
     *
     * @param value allowed object is {@link String }
     */
    public void setR(String value) {
        this.r = value;
    }

}
