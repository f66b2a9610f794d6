package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_TrPr complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TrPr", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "ins",
    "del",
    "trPrChange"
})
public class CTTrPr
    extends CTTrPrBase
{

    // The propOrder puts ins, del and trPrChange after all inherited CTTrPrBase elements.
    // trPrChange always comes last.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTrackChange ins;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTrackChange del;
    // The row change record holds a CTTrPrBase. The earlier row properties it keeps therefore
    // cannot include ins, del or another trPrChange.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTrPrChange trPrChange;

    /**
     * Gets the value of the ins property.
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
     * Sets the value of the ins property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTrackChange }
     *     
     */
    public void setIns(CTTrackChange value) {
        this.ins = value;
    }

    /**
     * Gets the value of the del property.
     * 
     * @return
     *     possible object is
     *     {@link CTTrackChange }
     *     
     */
    public CTTrackChange getDel() {
        return del;
    }

    /**
     * Sets the value of the del property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTrackChange }
     *     
     */
    public void setDel(CTTrackChange value) {
        this.del = value;
    }

    /**
     * Gets the value of the trPrChange property.
     * 
     * @return
     *     possible object is
     *     {@link CTTrPrChange }
     *     
     */
    public CTTrPrChange getTrPrChange() {
        return trPrChange;
    }

    /**
     * Sets the value of the trPrChange property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTrPrChange }
     *     
     */
    public void setTrPrChange(CTTrPrChange value) {
        // Storing null drops the change record. The element is optional here, so nothing else
        // enforces its presence.
        this.trPrChange = value;
    }

}
