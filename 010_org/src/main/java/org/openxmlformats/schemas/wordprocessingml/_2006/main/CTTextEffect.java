package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_TextEffect complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TextEffect", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTTextEffect {

    /**
     * Like the other val wrappers in these files, this attribute sits in the main WordprocessingML
     * namespace, so it is written with a prefix.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected STTextEffect val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link STTextEffect }
     *     
     */
    public STTextEffect getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTextEffect }
     *     
     */
    public void setVal(STTextEffect value) {
        this.val = value;
    }

}
