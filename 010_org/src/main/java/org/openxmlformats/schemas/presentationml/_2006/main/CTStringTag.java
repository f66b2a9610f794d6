package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_StringTag complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_StringTag">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="name" type="{http://schemas.openxmlformats.org/presentationml/2006/main}ST_StringType" />
 *       &lt;attribute name="val" type="{http://schemas.openxmlformats.org/presentationml/2006/main}ST_StringType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_StringTag", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
public class CTStringTag {
    /**
     * Both attributes are optional plain strings with no getter defaults, so either may be null
     * after unmarshalling.
     */
    @XmlAttribute
    protected String name;
    @XmlAttribute
    protected String val;

    /**
     * Gets the value of the name property.
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the val property.
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setVal(String value) {
        this.val = value;
    }
}
