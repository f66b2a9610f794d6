package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/** 
 * <p>Java class for CT_SectType complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SectType", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTSectType {

    /**
     * Optional attribute: null means the val attribute was absent, and no default section mark is
     * applied here.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STSectionMark val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link STSectionMark }
     *     
     */
    public STSectionMark getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link STSectionMark }
     *     
     */
    public void setVal(STSectionMark value) {
        this.val = value;
    }

}
