package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_TextDirection complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TextDirection", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTTextDirection {

    /**
     * The enum STTextDirection limits the values. An unknown string in the input does not produce
     * a valid constant.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected STTextDirection val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link STTextDirection }
     *     
     */
    public STTextDirection getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTextDirection }
     *     
     */
    public void setVal(STTextDirection value) {
        this.val = value;
    }

}
