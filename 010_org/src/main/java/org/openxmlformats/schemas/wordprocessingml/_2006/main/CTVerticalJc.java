package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Specifies the vertical justification of content.
 * 
 * <p>Java class for CT_VerticalJc complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_VerticalJc">
 *   &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}val use="required""/>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_VerticalJc", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTVerticalJc {

    /**
     * Required in the schema, yet null is still possible after an unvalidated unmarshal. Code
     * reading getVal should handle that case.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected STVerticalJc val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link STVerticalJc }
     *     
     */
    public STVerticalJc getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link STVerticalJc }
     *     
     */
    public void setVal(STVerticalJc value) {
        // Setting null makes the marshalled element lack its required attribute, and only schema
        // validation would report that.
        this.val = value;
    }

}
