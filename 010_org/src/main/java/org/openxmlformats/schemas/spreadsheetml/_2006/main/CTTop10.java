package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_Top10 complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_Top10">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="top" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="percent" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="val" use="required" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="filterVal" type="{http://www.w3.org/2001/XMLSchema}double" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Top10", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTTop10 {

    /**
     * top and percent are wrapper types so absence is kept. The is-getters default them to true
     * and false respectively.
     */
    @XmlAttribute
    protected Boolean top;
    @XmlAttribute
    protected Boolean percent;
    /**
     * val is a primitive double. Reading an element without val leaves 0.0, and val is always
     * written on marshal because it can never be null.
     */
    @XmlAttribute(required = true)
    protected double val;
    /**
     * filterVal stays null when absent, unlike val.
     */
    @XmlAttribute
    protected Double filterVal;

    /**
     * Gets the value of the top property.
     * 
     */
    public boolean isTop() {
        // A missing top reads as true, and setTop(null) restores that.
        if (top == null) {
            return true;
        } else {
            return top;
        }
    }

    /**
     * Sets the value of the top property.
     * 
     */
    public void setTop(Boolean value) {
        this.top = value;
    }

    /**
     * Gets the value of the percent property.
     * 
     */
    public boolean isPercent() {
        // A missing percent reads as false, and setPercent(null) restores that.
        if (percent == null) {
            return false;
        } else {
            return percent;
        }
    }

    /**
     * Sets the value of the percent property.
     * 
     */
    public void setPercent(Boolean value) {
        this.percent = value;
    }

    /**
     * Gets the value of the val property.
     * 
     */
    public double getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     */
    public void setVal(double value) {
        this.val = value;
    }

    /**
     * Gets the value of the filterVal property.
     * 
     * @return possible object is {@link Double }
     * 
     */
    public Double getFilterVal() {
        return filterVal;
    }

    /**
     * Sets the value of the filterVal property.
     * 
     * @param value
     *            allowed object is {@link Double }
     * 
     */
    public void setFilterVal(Double value) {
        this.filterVal = value;
    }

}
