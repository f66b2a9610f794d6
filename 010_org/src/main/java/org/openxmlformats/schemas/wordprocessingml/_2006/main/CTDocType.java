package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_DocType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_DocType">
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
@XmlType(name = "CT_DocType", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTDocType {

    /**
     * Required val attribute typed as STDocType. A null marshals as an element without the
     * attribute and does not raise an error.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected STDocType val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link STDocType }
     *     
     */
    public STDocType getVal() {
        // Null if the input omitted val.
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link STDocType }
     *     
     */
    public void setVal(STDocType value) {
        // Null clears the attribute on output.
        this.val = value;
    }

}
