package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Any elements inherited from CTTrackChange are written before tblPr.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TblPrChange", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "tblPr"
})
public class CTTblPrChange
    extends CTTrackChange
{

    // The declared type is CTTblPrBase, so a CTTblPr assigned here is written with its subclass
    // type. required is not enforced without schema validation, so tblPr can be null.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTTblPrBase tblPr;

    /**
     * Gets the value of the tblPr property.
     * 
     * @return
     *     possible object is
     *     {@link CTTblPrBase }
     *     
     */
    public CTTblPrBase getTblPr() {
        return tblPr;
    }

    /**
     * Sets the value of the tblPr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTblPrBase }
     *     
     */
    public void setTblPr(CTTblPrBase value) {
        tblPr = value;
    }

}
