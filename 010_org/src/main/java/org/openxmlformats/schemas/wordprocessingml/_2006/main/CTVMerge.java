package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Specifies information about vertically merged cells in a table.
 * 
 * <p>Java class for CT_VMerge complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_VMerge">
 *   &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}val"/>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_VMerge", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTVMerge {

    /**
     * Unlike most siblings, this attribute is optional. Null means it was absent when read, and a
     * null value is omitted when written.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STMerge val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link STMerge }
     *     
     */
    public STMerge getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link STMerge }
     *     
     */
    public void setVal(STMerge value) {
        // Passing null removes the attribute from the next marshalled output.
        this.val = value;
    }

}
