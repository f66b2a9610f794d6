package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_TextAlignment complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TextAlignment", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTTextAlignment {

    /**
     * required = true is not enforced by the setter. A null val marshals with no val attribute at
     * all.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected STTextAlignment val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link STTextAlignment }
     *     
     */
    public STTextAlignment getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTextAlignment }
     *     
     */
    public void setVal(STTextAlignment value) {
        this.val = value;
    }

}
