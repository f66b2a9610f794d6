package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Any elements inherited from CTTrackChange are written before tblPrEx.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TblPrExChange", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "tblPrEx"
})
public class CTTblPrExChange
    extends CTTrackChange
{

    // required is not enforced without schema validation, so tblPrEx may be null after
    // unmarshalling. Marshalling a null value writes no element.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTTblPrExBase tblPrEx;

    /**
     * Gets the value of the tblPrEx property.
     * 
     * @return
     *     possible object is
     *     {@link CTTblPrExBase }
     *     
     */
    public CTTblPrExBase getTblPrEx() {
        return tblPrEx;
    }

    /**
     * Sets the value of the tblPrEx property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTblPrExBase }
     *     
     */
    public void setTblPrEx(CTTblPrExBase value) {
        tblPrEx = value;
    }

}
