package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Bound by field, so JAXB reads and writes the fields directly. The defaults applied in the
 * getters below never reach the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Cfvo", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
    "extLst"
})
public class CTCfvo {

    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTExtensionList extLst;
    // required only marks the attribute in the generated schema. Unmarshalling without validation
    // still leaves type null when the attribute is absent, so callers must check for null.
    @XmlAttribute(required = true)
    protected STCfvoType type;
    @XmlAttribute
    protected String val;
    @XmlAttribute
    protected Boolean gte;

    /**
     * Gets the value of the extLst property.
     * 
     * @return
     *     possible object is
     *     {@link CTExtensionList }
     *     
     */
    public CTExtensionList getExtLst() {
        return extLst;
    }

    /**
     * Sets the value of the extLst property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTExtensionList }
     *     
     */
    public void setExtLst(CTExtensionList value) {
        this.extLst = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link STCfvoType }
     *     
     */
    public STCfvoType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link STCfvoType }
     *     
     */
    public void setType(STCfvoType value) {
        this.type = value;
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

    /**
     * Gets the value of the gte property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isGte() {
        // An absent gte reads as true, but the field stays null, so the attribute is still left
        // out when written. Passing null to setGte restores this default.
        if (gte == null) {
            return true;
        } else {
            return gte;
        }
    }

    /**
     * Sets the value of the gte property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setGte(Boolean value) {
        this.gte = value;
    }

}
