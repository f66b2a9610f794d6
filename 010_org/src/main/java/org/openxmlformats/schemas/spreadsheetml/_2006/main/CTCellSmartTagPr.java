package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CellSmartTagPr", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")

public class CTCellSmartTagPr {
    /**
     * Both attributes are marked required, but that is enforced only when a schema is set for
     * validation. A null value is simply omitted when written.
     */
    @XmlAttribute(required = true)
    protected String key;
    @XmlAttribute(required = true)
    protected String val;

    /**
     * Gets the value of the key property.
     *
     * @return possible object is {@link String }
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     *
     * @param value allowed object is {@link String }
     */
    public void setKey(String value) {
        this.key = value;
    }

    /**
     * Gets the value of the val property.
     *
     * @return possible object is {@link String }
     */
    public String getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     *
     * @param value allowed object is {@link String }
     */
    public void setVal(String value) {
        this.val = value;
    }

}
