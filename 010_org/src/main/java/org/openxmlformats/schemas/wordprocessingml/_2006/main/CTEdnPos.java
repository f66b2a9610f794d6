package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_EdnPos complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_EdnPos">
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
@XmlType(name = "CT_EdnPos", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTEdnPos {

    /**
     * Required attribute typed as STEdnPos. A null is written as an element with no val.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected STEdnPos val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link STEdnPos }
     *     
     */
    public STEdnPos getVal() {
        // Null when val was missing on read.
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link STEdnPos }
     *     
     */
    public void setVal(STEdnPos value) {
        // Null removes the attribute.
        this.val = value;
    }

}
