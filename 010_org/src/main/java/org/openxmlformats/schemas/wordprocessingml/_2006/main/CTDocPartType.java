package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_DocPartType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_DocPartType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}val use="required""/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_DocPartType", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTDocPartType {

    /**
     * Required val attribute typed as STDocPartType. JAXB still marshals the element with no
     * attribute when this is null.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected STDocPartType val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link STDocPartType }
     *     
     */
    public STDocPartType getVal() {
        // Null when the input omitted val.
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link STDocPartType }
     *     
     */
    public void setVal(STDocPartType value) {
        // Null removes the attribute from the written element.
        this.val = value;
    }

}
