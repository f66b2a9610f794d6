package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Class for CT_DynamicFilter complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_DynamicFilter">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="type" use="required" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}ST_DynamicFilterType" />
 *       &lt;attribute name="val" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="maxVal" type="{http://www.w3.org/2001/XMLSchema}double" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_DynamicFilter", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTDynamicFilter {

    /**
     * type is required, yet a new object holds null here until setType is called. Null omits the
     * attribute, so set it before marshalling.
     */
    @XmlAttribute(required = true)
    protected STDynamicFilterType type;
    /**
     * val and maxVal are boxed so that null can mean the attribute is absent; a primitive double
     * would always write a value.
     */
    @XmlAttribute
    protected Double val;
    @XmlAttribute
    protected Double maxVal;

    /**
     * Gets the value of the type property.
     *
     * @return
     *     possible object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.STDynamicFilterType }
     *
     */
    public STDynamicFilterType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value
     *     allowed object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.STDynamicFilterType }
     *
     */
    public void setType(STDynamicFilterType value) {
        this.type = value;
    }

    /**
     * Gets the value of the val property.
     *
     * @return
     *     possible object is
     *     {@link Double }
     *
     */
    public Double getVal() {
        // Returns null, not zero, when val was absent.
        return val;
    }

    /**
     * Sets the value of the val property.
     *
     * @param value
     *     allowed object is
     *     {@link Double }
     *
     */
    public void setVal(Double value) {
        this.val = value;
    }

    /**
     * Gets the value of the maxVal property.
     *
     * @return
     *     possible object is
     *     {@link Double }
     *
     */
    public Double getMaxVal() {
        return maxVal;
    }

    /**
     * Sets the value of the maxVal property.
     *
     * @param value
     *     allowed object is
     *     {@link Double }
     *
     */
    public void setMaxVal(Double value) {
        this.maxVal = value;
    }

}
