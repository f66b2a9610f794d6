package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists only tblPrChange. JAXB writes the inherited CTTblPrBase elements first, so
 * tblPrChange always comes after them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TblPr", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "tblPrChange"
})
public class CTTblPr
    extends CTTblPrBase
{

    // Optional, and null when no change is recorded. The tblPr inside CTTblPrChange, by contrast,
    // is marked required.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTblPrChange tblPrChange;

    /**
     * Gets the value of the tblPrChange property.
     * 
     * @return
     *     possible object is
     *     {@link CTTblPrChange }
     *     
     */
    public CTTblPrChange getTblPrChange() {
        return tblPrChange;
    }

    /**
     * Sets the value of the tblPrChange property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTblPrChange }
     *     
     */
    public void setTblPrChange(CTTblPrChange value) {
        tblPrChange = value;
    }

}
