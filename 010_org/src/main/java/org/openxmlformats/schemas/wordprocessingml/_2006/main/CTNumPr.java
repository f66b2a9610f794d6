package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * All four children are optional and are written in propOrder sequence: ilvl, numId,
 * numberingChange, ins. Reordering that list changes the output element order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_NumPr", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "ilvl",
    "numId",
    "numberingChange",
    "ins"
})
public class CTNumPr {

    // Both ilvl and numId are CTDecimalNumber wrappers, not numbers. Read the value through the
    // wrapper after checking each for null.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTDecimalNumber ilvl;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTDecimalNumber numId;
    // This track-change child is optional, and null means no element.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTrackChangeNumbering numberingChange;
    // Optional; null leaves out the ins element.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTrackChange ins;

    /**
     * 获取ilvl属性的值。
     * 
     * @return
     *     possible object is
     *     {@link CTDecimalNumber }
     *     
     */
    public CTDecimalNumber getIlvl() {
        return ilvl;
    }

    /**
     * 设置ilvl属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link CTDecimalNumber }
     *     
     */
    public void setIlvl(CTDecimalNumber value) {
        this.ilvl = value;
    }

    /**
     * 获取numId属性的值。
     * 
     * @return
     *     possible object is
     *     {@link CTDecimalNumber }
     *     
     */
    public CTDecimalNumber getNumId() {
        return numId;
    }

    /**
     * 设置numId属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link CTDecimalNumber }
     *     
     */
    public void setNumId(CTDecimalNumber value) {
        this.numId = value;
    }

    /**
     * 获取numberingChange属性的值。
     * 
     * @return
     *     possible object is
     *     {@link CTTrackChangeNumbering }
     *     
     */
    public CTTrackChangeNumbering getNumberingChange() {
        return numberingChange;
    }

    /**
     * 设置numberingChange属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link CTTrackChangeNumbering }
     *     
     */
    public void setNumberingChange(CTTrackChangeNumbering value) {
        this.numberingChange = value;
    }

    /**
     * 获取ins属性的值。
     * 
     * @return
     *     possible object is
     *     {@link CTTrackChange }
     *     
     */
    public CTTrackChange getIns() {
        return ins;
    }

    /**
     * 设置ins属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link CTTrackChange }
     *     
     */
    public void setIns(CTTrackChange value) {
        this.ins = value;
    }

}
