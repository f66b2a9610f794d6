package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_TextboxTightWrap complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TextboxTightWrap", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTTextboxTightWrap {

    /**
     * This val is required and enum-typed. A null value here gives output that does not match the
     * declared required attribute.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected STTextboxTightWrap val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link STTextboxTightWrap }
     *     
     */
    public STTextboxTightWrap getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTextboxTightWrap }
     *     
     */
    public void setVal(STTextboxTightWrap value) {
        this.val = value;
    }

}
