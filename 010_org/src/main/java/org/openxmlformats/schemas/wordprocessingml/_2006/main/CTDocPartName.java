package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_DocPartName complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_DocPartName">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}val use="required""/>
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}decorated"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_DocPartName", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTDocPartName {

    /**
     * Required attribute held as a plain String, so no value check is applied on set. A null still
     * marshals, just without the attribute.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected String val;
    /**
     * Optional attribute; null means absent. It is also a plain String, so whatever text is set is
     * written unchanged.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String decorated;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVal() {
        // May be null after reading input that lacks the required attribute.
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
        // The value is stored as given, with no trimming or validation.
        this.val = value;
    }

    /**
     * Gets the value of the decorated property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDecorated() {
        // Null when the attribute was not present.
        return decorated;
    }

    /**
     * Sets the value of the decorated property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDecorated(String value) {
        // Null clears the attribute on output.
        this.decorated = value;
    }

}
