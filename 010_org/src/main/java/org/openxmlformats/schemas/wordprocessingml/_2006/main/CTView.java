package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Specifies the type of view to use when displaying a document to the user.
 * 
 * <p>Java class for CT_View complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_View">
 *   &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}val use="required""/>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_View", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTView {

    /**
     * Required, but not enforced without schema validation, so this can be null after reading.
     * JAXB binds the field directly, not the accessors.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected STView val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link STView }
     *     
     */
    public STView getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link STView }
     *     
     */
    public void setVal(STView value) {
        // Null is accepted here and leads to the attribute being left out on output.
        this.val = value;
    }

}
