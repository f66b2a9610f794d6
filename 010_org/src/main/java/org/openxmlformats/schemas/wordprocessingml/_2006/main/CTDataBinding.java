package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_DataBinding complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_DataBinding">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="prefixMappings" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="xpath" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="storeItemID" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_DataBinding", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTDataBinding {

    /**
     * prefixMappings is optional. Null means it is absent.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String prefixMappings;
    /**
     * required = true makes xpath required for schema generation and validation. The setter still
     * accepts null, so a null value marshals an element missing a required attribute.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected String xpath;
    /**
     * storeItemID is required in the same way as xpath, and nothing here enforces it either.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected String storeItemID;

    /**
     * Gets the value of the prefixMappings property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrefixMappings() {
        return prefixMappings;
    }

    /**
     * Sets the value of the prefixMappings property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrefixMappings(String value) {
        this.prefixMappings = value;
    }

    /**
     * Gets the value of the xpath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getXpath() {
        // May return null if the object was built in code and never set, even though the attribute
        // is required.
        return xpath;
    }

    /**
     * Sets the value of the xpath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setXpath(String value) {
        this.xpath = value;
    }

    /**
     * Gets the value of the storeItemID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStoreItemID() {
        return storeItemID;
    }

    /**
     * Sets the value of the storeItemID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStoreItemID(String value) {
        this.storeItemID = value;
    }

}
