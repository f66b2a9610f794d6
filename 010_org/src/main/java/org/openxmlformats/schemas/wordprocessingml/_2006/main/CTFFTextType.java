package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_FFTextType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_FFTextType">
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
@XmlType(name = "CT_FFTextType", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTFFTextType {

    /**
     * The attribute is marked required in the schema, but JAXB does not enforce this while
     * unmarshalling or marshalling without a schema. The field can still be null, so callers must
     * check it.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected STFFTextType val;

    /**
     * Gets the value of the val property.
     * 
     * @return possible object is {@link STFFTextType }
     * 
     */
    public STFFTextType getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *            allowed object is {@link STFFTextType }
     * 
     */
    public void setVal(STFFTextType value) {
        this.val = value;
    }

}
