package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_TrPrChange complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TrPrChange", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "trPr"
})
public class CTTrPrChange
    extends CTTrackChange
{

    // Typed as CTTrPrBase, which matches the recursion limit described on CTTrPr.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTTrPrBase trPr;

    /**
     * Gets the value of the trPr property.
     * 
     * @return
     *     possible object is
     *     {@link CTTrPrBase }
     *     
     */
    public CTTrPrBase getTrPr() {
        return trPr;
    }

    /**
     * Sets the value of the trPr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTrPrBase }
     *     
     */
    public void setTrPr(CTTrPrBase value) {
        this.trPr = value;
    }

}
