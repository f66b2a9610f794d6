package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Custom Filter
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CustomFilter", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTCustomFilter {

    /**
     * A null operator means the attribute was absent. It stays null in the field even though the
     * getter reports a default.
     */
    @XmlAttribute
    protected STFilterOperator operator;
    @XmlAttribute
    protected String val;

    /**
     * Gets the value of the operator property.
     * 
     * @return
     *     possible object is
     *     {@link STFilterOperator }
     *     
     */
    public STFilterOperator getOperator() {
        // An absent operator reads as EQUAL. Because the field is left null, the attribute is
        // still omitted on marshal.
        if (operator == null) {
            return STFilterOperator.EQUAL;
        } else {
            return operator;
        }
    }

    /**
     * Sets the value of the operator property.
     * 
     * @param value
     *     allowed object is
     *     {@link STFilterOperator }
     *     
     */
    public void setOperator(STFilterOperator value) {
        this.operator = value;
    }

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVal() {
        // val has no default and is returned as stored, which is null when the attribute is
        // absent.
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVal(String value) {
        this.val = value;
    }

}
