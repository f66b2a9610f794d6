package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_FFStatusText complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_FFStatusText">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}type"/>
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}val"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_FFStatusText", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTFFStatusText {

    /**
     * The attribute is optional. A null type means the attribute was absent or should not be
     * written, not that it holds a default value.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STInfoTextType type;

    /**
     * The text is kept as a plain String, and JAXB applies no length or content check to it. Null
     * means no val attribute.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String val;

    /**
     * Gets the value of the type property.
     * 
     * @return possible object is {@link STInfoTextType }
     * 
     */
    public STInfoTextType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *            allowed object is {@link STInfoTextType }
     * 
     */
    public void setType(STInfoTextType value) {
        this.type = value;
    }

    /**
     * Gets the value of the val property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setVal(String value) {
        this.val = value;
    }

}
