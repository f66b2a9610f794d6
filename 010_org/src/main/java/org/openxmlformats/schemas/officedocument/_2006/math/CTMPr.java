package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de CT_MPr complex type.
 * 
 * <p>Le fragment de sch√©ma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="CT_MPr">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}baseJc" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}plcHide" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}rSpRule" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}cGpRule" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}rSp" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}cSp" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}cGp" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}mcs" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}ctrlPr" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_MPr", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", propOrder = {
    "baseJc",
    "plcHide",
    "rSpRule",
    "cGpRule",
    "rSp",
    "cSp",
    "cGp",
    "mcs",
    "ctrlPr"
})
public class CTMPr {

    // Every child is optional, and any field may be null. Output order always follows propOrder,
    // not the order setters were called, so reordering that array changes the element sequence and
    // can break schema validity.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTYAlign baseJc;
    // Null means plcHide is absent; the CTOnOff holder itself may also carry a null val.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTOnOff plcHide;
    // rSpRule and cGpRule share the CTSpacingRule type but are separate elements; mixing up the
    // setters swaps which element is written.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTSpacingRule rSpRule;
    // Sits between rSpRule and rSp in the output sequence, per propOrder.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTSpacingRule cGpRule;
    // rSp, cSp and cGp all use CTUnSignedInteger and are told apart only by field name, which is
    // the element name.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTUnSignedInteger rSp;
    // Optional; null omits cSp.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTUnSignedInteger cSp;
    // Optional; null omits cGp.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTUnSignedInteger cGp;
    // Wraps the column list; null omits mcs entirely, which differs from an mcs holding an empty
    // list.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTMCS mcs;
    // Always written last of the children when present.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTCtrlPr ctrlPr;

    /**
     * Obtient la valeur de la propri869 baseJc.
     * 
     * @return
     *     possible object is
     *     {@link CTYAlign }
     *     
     */
    public CTYAlign getBaseJc() {
        // Null when baseJc is absent.
        return baseJc;
    }

    /**
     * D869nit la valeur de la propri869 baseJc.
     * 
     * @param value
     *     allowed object is
     *     {@link CTYAlign }
     *     
     */
    public void setBaseJc(CTYAlign value) {
        // Null clears baseJc.
        this.baseJc = value;
    }

    /**
     * Obtient la valeur de la propri869 plcHide.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getPlcHide() {
        // Null when plcHide is absent.
        return plcHide;
    }

    /**
     * D869nit la valeur de la propri869 plcHide.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setPlcHide(CTOnOff value) {
        // Null clears plcHide.
        this.plcHide = value;
    }

    /**
     * Obtient la valeur de la propri869 rSpRule.
     * 
     * @return
     *     possible object is
     *     {@link CTSpacingRule }
     *     
     */
    public CTSpacingRule getRSpRule() {
        // Null when rSpRule is absent.
        return rSpRule;
    }

    /**
     * D869nit la valeur de la propri869 rSpRule.
     * 
     * @param value
     *     allowed object is
     *     {@link CTSpacingRule }
     *     
     */
    public void setRSpRule(CTSpacingRule value) {
        // Null clears rSpRule.
        this.rSpRule = value;
    }

    /**
     * Obtient la valeur de la propri869 cGpRule.
     * 
     * @return
     *     possible object is
     *     {@link CTSpacingRule }
     *     
     */
    public CTSpacingRule getCGpRule() {
        // Null when cGpRule is absent.
        return cGpRule;
    }

    /**
     * D869nit la valeur de la propri869 cGpRule.
     * 
     * @param value
     *     allowed object is
     *     {@link CTSpacingRule }
     *     
     */
    public void setCGpRule(CTSpacingRule value) {
        // Null clears cGpRule.
        this.cGpRule = value;
    }

    /**
     * Obtient la valeur de la propri869 rSp.
     * 
     * @return
     *     possible object is
     *     {@link CTUnSignedInteger }
     *     
     */
    public CTUnSignedInteger getRSp() {
        // Null when rSp is absent.
        return rSp;
    }

    /**
     * D869nit la valeur de la propri869 rSp.
     * 
     * @param value
     *     allowed object is
     *     {@link CTUnSignedInteger }
     *     
     */
    public void setRSp(CTUnSignedInteger value) {
        // Null clears rSp.
        this.rSp = value;
    }

    /**
     * Obtient la valeur de la propri869 cSp.
     * 
     * @return
     *     possible object is
     *     {@link CTUnSignedInteger }
     *     
     */
    public CTUnSignedInteger getCSp() {
        // Null when cSp is absent.
        return cSp;
    }

    /**
     * D869nit la valeur de la propri869 cSp.
     * 
     * @param value
     *     allowed object is
     *     {@link CTUnSignedInteger }
     *     
     */
    public void setCSp(CTUnSignedInteger value) {
        // Null clears cSp.
        this.cSp = value;
    }

    /**
     * Obtient la valeur de la propri869 cGp.
     * 
     * @return
     *     possible object is
     *     {@link CTUnSignedInteger }
     *     
     */
    public CTUnSignedInteger getCGp() {
        // Null when cGp is absent.
        return cGp;
    }

    /**
     * D869nit la valeur de la propri869 cGp.
     * 
     * @param value
     *     allowed object is
     *     {@link CTUnSignedInteger }
     *     
     */
    public void setCGp(CTUnSignedInteger value) {
        // Null clears cGp.
        this.cGp = value;
    }

    /**
     * Obtient la valeur de la propri869 mcs.
     * 
     * @return
     *     possible object is
     *     {@link CTMCS }
     *     
     */
    public CTMCS getMcs() {
        // Null when mcs is absent.
        return mcs;
    }

    /**
     * D869nit la valeur de la propri869 mcs.
     * 
     * @param value
     *     allowed object is
     *     {@link CTMCS }
     *     
     */
    public void setMcs(CTMCS value) {
        // Null removes mcs; the reference is stored as given.
        this.mcs = value;
    }

    /**
     * Obtient la valeur de la propri869 ctrlPr.
     * 
     * @return
     *     possible object is
     *     {@link CTCtrlPr }
     *     
     */
    public CTCtrlPr getCtrlPr() {
        // Null when ctrlPr is absent.
        return ctrlPr;
    }

    /**
     * D869nit la valeur de la propri869 ctrlPr.
     * 
     * @param value
     *     allowed object is
     *     {@link CTCtrlPr }
     *     
     */
    public void setCtrlPr(CTCtrlPr value) {
        // Null clears ctrlPr.
        this.ctrlPr = value;
    }

}
