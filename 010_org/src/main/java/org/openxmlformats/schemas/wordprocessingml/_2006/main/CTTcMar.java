package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_TcMar complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TcMar", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "top",
    "left",
    "bottom",
    "right"
})
public class CTTcMar {

    // The propOrder on this class fixes the output order as top, left, bottom, right, whatever
    // order the fields are declared in. Each element is optional, so a null field is left out when
    // marshalled.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTblWidth top;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTblWidth left;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTblWidth bottom;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTblWidth right;

    /**
     * Gets the value of the top property.
     * 
     * @return
     *     possible object is
     *     {@link CTTblWidth }
     *     
     */
    public CTTblWidth getTop() {
        // Returns null when the element was absent. Callers must treat null as "not specified
        // here", not as a zero margin.
        return top;
    }

    /**
     * Sets the value of the top property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTblWidth }
     *     
     */
    public void setTop(CTTblWidth value) {
        // Passing null removes the element from the output. The instance is stored as given, so
        // later changes to it show up in this margin.
        this.top = value;
    }

    /**
     * Gets the value of the left property.
     * 
     * @return
     *     possible object is
     *     {@link CTTblWidth }
     *     
     */
    public CTTblWidth getLeft() {
        return left;
    }

    /**
     * Sets the value of the left property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTblWidth }
     *     
     */
    public void setLeft(CTTblWidth value) {
        this.left = value;
    }

    /**
     * Gets the value of the bottom property.
     * 
     * @return
     *     possible object is
     *     {@link CTTblWidth }
     *     
     */
    public CTTblWidth getBottom() {
        return bottom;
    }

    /**
     * Sets the value of the bottom property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTblWidth }
     *     
     */
    public void setBottom(CTTblWidth value) {
        this.bottom = value;
    }

    /**
     * Gets the value of the right property.
     * 
     * @return
     *     possible object is
     *     {@link CTTblWidth }
     *     
     */
    public CTTblWidth getRight() {
        return right;
    }

    /**
     * Sets the value of the right property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTblWidth }
     *     
     */
    public void setRight(CTTblWidth value) {
        this.right = value;
    }

}
