package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de CT_MathPr complex type.
 * 
 * <p>Le fragment de sch√©ma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="CT_MathPr">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}mathFont" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}brkBin" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}brkBinSub" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}smallFrac" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}dispDef" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}lMargin" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}rMargin" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}defJc" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}preSp" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}postSp" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}interSp" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}intraSp" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}wrapIndent" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}wrapRight" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}intLim" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}naryLim" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_MathPr", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", propOrder = {
    "mathFont",
    "brkBin",
    "brkBinSub",
    "smallFrac",
    "dispDef",
    "lMargin",
    "rMargin",
    "defJc",
    "preSp",
    "postSp",
    "interSp",
    "intraSp",
    "wrapIndent",
    "wrapRight",
    "intLim",
    "naryLim"
})
public class CTMathPr {

    // All sixteen children are optional and may be null. Output order is fixed by propOrder,
    // mathFont first through naryLim last, so reordering that array changes the element sequence.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTString mathFont;
    // brkBin and brkBinSub are separate elements with separate types.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTBreakBin brkBin;
    // Optional; null omits brkBinSub.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTBreakBinSub brkBinSub;
    // smallFrac, dispDef and wrapRight share CTOnOff. An absent element gives null, which is
    // distinct from a present element whose val is null.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTOnOff smallFrac;
    // Optional; null omits dispDef.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTOnOff dispDef;
    // Seven fields share CTTwipsMeasure: lMargin, rMargin, preSp, postSp, interSp, intraSp and
    // wrapIndent. The type does not distinguish them, so only the field name decides which element
    // is written.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTTwipsMeasure lMargin;
    // Optional; null omits rMargin.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTTwipsMeasure rMargin;
    // Uses the same CTOMathJc type as jc in CTOMathParaPr.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTOMathJc defJc;
    // Optional; null omits preSp.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTTwipsMeasure preSp;
    // Optional; null omits postSp.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTTwipsMeasure postSp;
    // Optional; null omits interSp.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTTwipsMeasure interSp;
    // Optional; null omits intraSp.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTTwipsMeasure intraSp;
    // Optional; null omits wrapIndent.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTTwipsMeasure wrapIndent;
    // Optional; null omits wrapRight.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTOnOff wrapRight;
    // intLim and naryLim share CTLimLoc, with the same type also used by limLoc in CTNaryPr.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTLimLoc intLim;
    // Always the last child written.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTLimLoc naryLim;

    /**
     * Obtient la valeur de la propri869 mathFont.
     * 
     * @return
     *     possible object is
     *     {@link CTString }
     *     
     */
    public CTString getMathFont() {
        // Null when mathFont is absent.
        return mathFont;
    }

    /**
     * D869nit la valeur de la propri869 mathFont.
     * 
     * @param value
     *     allowed object is
     *     {@link CTString }
     *     
     */
    public void setMathFont(CTString value) {
        // Null clears mathFont.
        this.mathFont = value;
    }

    /**
     * Obtient la valeur de la propri869 brkBin.
     * 
     * @return
     *     possible object is
     *     {@link CTBreakBin }
     *     
     */
    public CTBreakBin getBrkBin() {
        // Null when brkBin is absent.
        return brkBin;
    }

    /**
     * D869nit la valeur de la propri869 brkBin.
     * 
     * @param value
     *     allowed object is
     *     {@link CTBreakBin }
     *     
     */
    public void setBrkBin(CTBreakBin value) {
        // Null clears brkBin.
        this.brkBin = value;
    }

    /**
     * Obtient la valeur de la propri869 brkBinSub.
     * 
     * @return
     *     possible object is
     *     {@link CTBreakBinSub }
     *     
     */
    public CTBreakBinSub getBrkBinSub() {
        // Null when brkBinSub is absent.
        return brkBinSub;
    }

    /**
     * D869nit la valeur de la propri869 brkBinSub.
     * 
     * @param value
     *     allowed object is
     *     {@link CTBreakBinSub }
     *     
     */
    public void setBrkBinSub(CTBreakBinSub value) {
        // Null clears brkBinSub.
        this.brkBinSub = value;
    }

    /**
     * Obtient la valeur de la propri869 smallFrac.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getSmallFrac() {
        // Null when smallFrac is absent.
        return smallFrac;
    }

    /**
     * D869nit la valeur de la propri869 smallFrac.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setSmallFrac(CTOnOff value) {
        // Null clears smallFrac.
        this.smallFrac = value;
    }

    /**
     * Obtient la valeur de la propri869 dispDef.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getDispDef() {
        // Null when dispDef is absent.
        return dispDef;
    }

    /**
     * D869nit la valeur de la propri869 dispDef.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setDispDef(CTOnOff value) {
        // Null clears dispDef.
        this.dispDef = value;
    }

    /**
     * Obtient la valeur de la propri869 lMargin.
     * 
     * @return
     *     possible object is
     *     {@link CTTwipsMeasure }
     *     
     */
    public CTTwipsMeasure getLMargin() {
        // Null when lMargin is absent.
        return lMargin;
    }

    /**
     * D869nit la valeur de la propri869 lMargin.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTwipsMeasure }
     *     
     */
    public void setLMargin(CTTwipsMeasure value) {
        // Null clears lMargin.
        this.lMargin = value;
    }

    /**
     * Obtient la valeur de la propri869 rMargin.
     * 
     * @return
     *     possible object is
     *     {@link CTTwipsMeasure }
     *     
     */
    public CTTwipsMeasure getRMargin() {
        // Null when rMargin is absent.
        return rMargin;
    }

    /**
     * D869nit la valeur de la propri869 rMargin.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTwipsMeasure }
     *     
     */
    public void setRMargin(CTTwipsMeasure value) {
        // Null clears rMargin.
        this.rMargin = value;
    }

    /**
     * Obtient la valeur de la propri869 defJc.
     * 
     * @return
     *     possible object is
     *     {@link CTOMathJc }
     *     
     */
    public CTOMathJc getDefJc() {
        // Null when defJc is absent.
        return defJc;
    }

    /**
     * D869nit la valeur de la propri869 defJc.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOMathJc }
     *     
     */
    public void setDefJc(CTOMathJc value) {
        // Null clears defJc.
        this.defJc = value;
    }

    /**
     * Obtient la valeur de la propri869 preSp.
     * 
     * @return
     *     possible object is
     *     {@link CTTwipsMeasure }
     *     
     */
    public CTTwipsMeasure getPreSp() {
        // Null when preSp is absent.
        return preSp;
    }

    /**
     * D869nit la valeur de la propri869 preSp.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTwipsMeasure }
     *     
     */
    public void setPreSp(CTTwipsMeasure value) {
        // Null clears preSp.
        this.preSp = value;
    }

    /**
     * Obtient la valeur de la propri869 postSp.
     * 
     * @return
     *     possible object is
     *     {@link CTTwipsMeasure }
     *     
     */
    public CTTwipsMeasure getPostSp() {
        // Null when postSp is absent.
        return postSp;
    }

    /**
     * D869nit la valeur de la propri869 postSp.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTwipsMeasure }
     *     
     */
    public void setPostSp(CTTwipsMeasure value) {
        // Null clears postSp.
        this.postSp = value;
    }

    /**
     * Obtient la valeur de la propri869 interSp.
     * 
     * @return
     *     possible object is
     *     {@link CTTwipsMeasure }
     *     
     */
    public CTTwipsMeasure getInterSp() {
        // Null when interSp is absent.
        return interSp;
    }

    /**
     * D869nit la valeur de la propri869 interSp.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTwipsMeasure }
     *     
     */
    public void setInterSp(CTTwipsMeasure value) {
        // Null clears interSp.
        this.interSp = value;
    }

    /**
     * Obtient la valeur de la propri869 intraSp.
     * 
     * @return
     *     possible object is
     *     {@link CTTwipsMeasure }
     *     
     */
    public CTTwipsMeasure getIntraSp() {
        // Null when intraSp is absent.
        return intraSp;
    }

    /**
     * D869nit la valeur de la propri869 intraSp.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTwipsMeasure }
     *     
     */
    public void setIntraSp(CTTwipsMeasure value) {
        // Null clears intraSp.
        this.intraSp = value;
    }

    /**
     * Obtient la valeur de la propri869 wrapIndent.
     * 
     * @return
     *     possible object is
     *     {@link CTTwipsMeasure }
     *     
     */
    public CTTwipsMeasure getWrapIndent() {
        // Null when wrapIndent is absent.
        return wrapIndent;
    }

    /**
     * D869nit la valeur de la propri869 wrapIndent.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTwipsMeasure }
     *     
     */
    public void setWrapIndent(CTTwipsMeasure value) {
        // Null clears wrapIndent.
        this.wrapIndent = value;
    }

    /**
     * Obtient la valeur de la propri869 wrapRight.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getWrapRight() {
        // Null when wrapRight is absent.
        return wrapRight;
    }

    /**
     * D869nit la valeur de la propri869 wrapRight.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setWrapRight(CTOnOff value) {
        // Null clears wrapRight.
        this.wrapRight = value;
    }

    /**
     * Obtient la valeur de la propri869 intLim.
     * 
     * @return
     *     possible object is
     *     {@link CTLimLoc }
     *     
     */
    public CTLimLoc getIntLim() {
        // Null when intLim is absent.
        return intLim;
    }

    /**
     * D869nit la valeur de la propri869 intLim.
     * 
     * @param value
     *     allowed object is
     *     {@link CTLimLoc }
     *     
     */
    public void setIntLim(CTLimLoc value) {
        // Null clears intLim.
        this.intLim = value;
    }

    /**
     * Obtient la valeur de la propri869 naryLim.
     * 
     * @return
     *     possible object is
     *     {@link CTLimLoc }
     *     
     */
    public CTLimLoc getNaryLim() {
        // Null when naryLim is absent.
        return naryLim;
    }

    /**
     * D869nit la valeur de la propri869 naryLim.
     * 
     * @param value
     *     allowed object is
     *     {@link CTLimLoc }
     *     
     */
    public void setNaryLim(CTLimLoc value) {
        // Null clears naryLim.
        this.naryLim = value;
    }

}
