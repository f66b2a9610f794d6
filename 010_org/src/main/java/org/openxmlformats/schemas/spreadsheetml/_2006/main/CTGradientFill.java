package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_GradientFill complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_GradientFill", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
        "stop"
})
public class CTGradientFill {

    // Stops are written in list order, so reordering the list reorders the stops in the output.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected List<CTGradientStop> stop;
    // All attributes are nullable wrappers, so absence survives a read and write. Each getter
    // substitutes a default without storing it.
    @XmlAttribute
    protected STGradientType type;
    @XmlAttribute
    protected Double degree;
    @XmlAttribute
    protected Double left;
    @XmlAttribute
    protected Double right;
    @XmlAttribute
    protected Double top;
    @XmlAttribute
    protected Double bottom;

    /**
     * Gets the value of the stop property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the stop property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStop().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTGradientStop }
     */
    public List<CTGradientStop> getStop() {
        // The list is created on first access and is the only way to add stops.
        if (stop == null) {
            stop = new ArrayList<CTGradientStop>();
        }
        return this.stop;
    }

    /**
     * Gets the value of the type property.
     * <p>
     * possible object is
     * {@link STGradientType }
     */
    public STGradientType getType() {
        // An absent type reads as LINEAR. The field stays null, so the attribute is still omitted
        // on output.
        if (type == null) {
            return STGradientType.LINEAR;
        } else {
            return type;
        }
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is
     *              {@link STGradientType }
     */
    public void setType(STGradientType value) {
        this.type = value;
    }

    /**
     * Gets the value of the degree property.
     * <p>
     * possible object is
     * {@link Double }
     */
    public double getDegree() {
        // The null check guards the unboxing below, which would throw NullPointerException on an
        // absent degree. An absent degree reads as 0.0, the same as an explicit 0.
        if (degree == null) {
            return 0.0D;
        } else {
            return degree;
        }
    }

    /**
     * Sets the value of the degree property.
     *
     * @param value allowed object is
     *              {@link Double }
     */
    public void setDegree(Double value) {
        this.degree = value;
    }

    /**
     * Gets the value of the left property.
     * <p>
     * possible object is
     * {@link Double }
     */
    public double getLeft() {
        // left, right, top and bottom follow the same pattern: null reads as 0.0. Through the
        // getters an omitted edge and one set to 0.0 look alike; only the field differs.
        if (left == null) {
            return 0.0D;
        } else {
            return left;
        }
    }

    /**
     * Sets the value of the left property.
     *
     * @param value allowed object is
     *              {@link Double }
     */
    public void setLeft(Double value) {
        this.left = value;
    }

    /**
     * Gets the value of the right property.
     * <p>
     * possible object is
     * {@link Double }
     */
    public double getRight() {
        if (right == null) {
            return 0.0D;
        } else {
            return right;
        }
    }

    /**
     * Sets the value of the right property.
     *
     * @param value allowed object is
     *              {@link Double }
     */
    public void setRight(Double value) {
        this.right = value;
    }

    /**
     * Gets the value of the top property.
     * <p>
     * possible object is
     * {@link Double }
     */
    public double getTop() {
        if (top == null) {
            return 0.0D;
        } else {
            return top;
        }
    }

    /**
     * Sets the value of the top property.
     *
     * @param value allowed object is
     *              {@link Double }
     */
    public void setTop(Double value) {
        this.top = value;
    }

    /**
     * Gets the value of the bottom property.
     * <p>
     * possible object is
     * {@link Double }
     */
    public double getBottom() {
        if (bottom == null) {
            return 0.0D;
        } else {
            return bottom;
        }
    }

    /**
     * Sets the value of the bottom property.
     *
     * @param value allowed object is
     *              {@link Double }
     */
    public void setBottom(Double value) {
        this.bottom = value;
    }

}
