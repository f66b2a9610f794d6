package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the element order as pPr, rPr, tblPr, trPr, tcPr. The type attribute is absent
 * from propOrder because attributes have no order. Each element is optional, and a null field is
 * left out.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TblStylePr", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "pPr",
    "rPr",
    "tblPr",
    "trPr",
    "tcPr"
})
public class CTTblStylePr
{

    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTPPr pPr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTRPr rPr;
    // The declared type is CTTblPrBase, so there is normally no tblPrChange here. A CTTblPr
    // assigned to this field is written with its subclass type.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTblPrBase tblPr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTrPr trPr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTcPr tcPr;
    // Marked required, but not checked without schema validation, so type may be null after
    // unmarshalling. A null type is omitted on marshal.
    @XmlAttribute(name = "type", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected STTblStyleOverrideType type;

    /**
     * Gets the value of the pPr property.
     * 
     * @return
     *     possible object is
     *     {@link CTPPr }
     *     
     */
    public CTPPr getPPr() {
        // Returns null when no pPr element was present.
        return pPr;
    }

    /**
     * Sets the value of the pPr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTPPr }
     *     
     */
    public void setPPr(CTPPr value) {
        pPr = value;
    }

    /**
     * Gets the value of the rPr property.
     * 
     * @return
     *     possible object is
     *     {@link CTRPr }
     *     
     */
    public CTRPr getRPr() {
        return rPr;
    }

    /**
     * Sets the value of the rPr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTRPr }
     *     
     */
    public void setRPr(CTRPr value) {
        rPr = value;
    }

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

    /**
     * Gets the value of the trPr property.
     * 
     * @return
     *     possible object is
     *     {@link CTTrPr }
     *     
     */
    public CTTrPr getTrPr() {
        return trPr;
    }

    /**
     * Sets the value of the trPr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTrPr }
     *     
     */
    public void setTrPr(CTTrPr value) {
        trPr = value;
    }

    /**
     * Gets the value of the tcPr property.
     * 
     * @return
     *     possible object is
     *     {@link CTTcPr }
     *     
     */
    public CTTcPr getTcPr() {
        return tcPr;
    }

    /**
     * Sets the value of the tcPr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTcPr }
     *     
     */
    public void setTcPr(CTTcPr value) {
        tcPr = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link STTblStyleOverrideType }
     *     
     */
    public STTblStyleOverrideType getType() {
        // Returns null when the type attribute was missing from the input.
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTblStyleOverrideType }
     *     
     */
    public void setType(STTblStyleOverrideType value) {
        // The value is stored as given. Setting null leaves the attribute out of the output.
        type = value;
    }

}
