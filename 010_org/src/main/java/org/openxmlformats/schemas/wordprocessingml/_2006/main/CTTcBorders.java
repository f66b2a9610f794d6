package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the element order. The four edges come first, then insideH and insideV, then the
 * two diagonals. Adding a field means listing it here as well. Every border is optional, and a
 * null field is not written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TcBorders", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "top",
    "left",
    "bottom",
    "right",
    "insideH",
    "insideV",
    "tl2Br",
    "tr2Bl"
})
public class CTTcBorders
{

    // The setters store references. One CTBorder assigned to several edges is shared, and a change
    // made through one edge shows on all of them.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTBorder top;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTBorder left;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTBorder bottom;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTBorder right;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTBorder insideH;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTBorder insideV;
    // The XML name is tl2br, all lower case, while the field is tl2Br. Renaming the field leaves
    // the XML unchanged, but changing this name would stop existing documents from binding to the
    // field.
    @XmlElement(name = "tl2br", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTBorder tl2Br;
    // The XML name is tr2bl, which differs in case from the field tr2Bl. Only the name here
    // decides what is read and written.
    @XmlElement(name = "tr2bl", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTBorder tr2Bl;

    /**
     * Gets the value of the top property.
     * 
     * @return
     *     possible object is
     *     {@link CTBorder }
     *     
     */
    public CTBorder getTop() {
        // Returns null when the top element was absent, so callers must tell a missing edge apart
        // from a present one.
        return top;
    }

    /**
     * Sets the value of the top property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTBorder }
     *     
     */
    public void setTop(CTBorder value) {
        top = value;
    }

    /**
     * Gets the value of the left property.
     * 
     * @return
     *     possible object is
     *     {@link CTBorder }
     *     
     */
    public CTBorder getLeft() {
        return left;
    }

    /**
     * Sets the value of the left property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTBorder }
     *     
     */
    public void setLeft(CTBorder value) {
        left = value;
    }

    /**
     * Gets the value of the bottom property.
     * 
     * @return
     *     possible object is
     *     {@link CTBorder }
     *     
     */
    public CTBorder getBottom() {
        return bottom;
    }

    /**
     * Sets the value of the bottom property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTBorder }
     *     
     */
    public void setBottom(CTBorder value) {
        bottom = value;
    }

    /**
     * Gets the value of the right property.
     * 
     * @return
     *     possible object is
     *     {@link CTBorder }
     *     
     */
    public CTBorder getRight() {
        return right;
    }

    /**
     * Sets the value of the right property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTBorder }
     *     
     */
    public void setRight(CTBorder value) {
        right = value;
    }

    /**
     * Gets the value of the insideH property.
     * 
     * @return
     *     possible object is
     *     {@link CTBorder }
     *     
     */
    public CTBorder getInsideH() {
        return insideH;
    }

    /**
     * Sets the value of the insideH property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTBorder }
     *     
     */
    public void setInsideH(CTBorder value) {
        insideH = value;
    }

    /**
     * Gets the value of the insideV property.
     * 
     * @return
     *     possible object is
     *     {@link CTBorder }
     *     
     */
    public CTBorder getInsideV() {
        return insideV;
    }

    /**
     * Sets the value of the insideV property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTBorder }
     *     
     */
    public void setInsideV(CTBorder value) {
        insideV = value;
    }

    /**
     * Gets the value of the tl2Br property.
     * 
     * @return
     *     possible object is
     *     {@link CTBorder }
     *     
     */
    public CTBorder getTl2Br() {
        // Returns the border bound from the tl2br element. Null means that element was absent.
        return tl2Br;
    }

    /**
     * Sets the value of the tl2Br property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTBorder }
     *     
     */
    public void setTl2Br(CTBorder value) {
        tl2Br = value;
    }

    /**
     * Gets the value of the tr2Bl property.
     * 
     * @return
     *     possible object is
     *     {@link CTBorder }
     *     
     */
    public CTBorder getTr2Bl() {
        return tr2Bl;
    }

    /**
     * Sets the value of the tr2Bl property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTBorder }
     *     
     */
    public void setTr2Bl(CTBorder value) {
        tr2Bl = value;
    }

}
