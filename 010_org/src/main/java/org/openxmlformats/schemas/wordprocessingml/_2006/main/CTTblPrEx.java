package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Elements inherited from CTTblPrExBase are written first, so tblPrExChange is always the last
 * element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TblPrEx", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "tblPrExChange"
})
public class CTTblPrEx
    extends CTTblPrExBase
{

    // Optional, and null when no change is recorded. The CTTblPrExBase nested inside it has no
    // tblPrExChange field of its own.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTblPrExChange tblPrExChange;

    /**
     * Gets the value of the tblPrExChange property.
     * 
     * @return
     *     possible object is
     *     {@link CTTblPrExChange }
     *     
     */
    public CTTblPrExChange getTblPrExChange() {
        return tblPrExChange;
    }

    /**
     * Sets the value of the tblPrExChange property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTblPrExChange }
     *     
     */
    public void setTblPrExChange(CTTblPrExChange value) {
        tblPrExChange = value;
    }

}
