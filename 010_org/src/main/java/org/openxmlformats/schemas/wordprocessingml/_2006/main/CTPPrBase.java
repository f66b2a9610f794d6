package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_PPrBase complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_PPrBase">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="pStyle" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_String" minOccurs="0"/>
 *         &lt;element name="keepNext" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_OnOff" minOccurs="0"/>
 *         &lt;element name="keepLines" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_OnOff" minOccurs="0"/>
 *         &lt;element name="pageBreakBefore" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_OnOff" minOccurs="0"/>
 *         &lt;element name="framePr" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_FramePr" minOccurs="0"/>
 *         &lt;element name="widowControl" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_OnOff" minOccurs="0"/>
 *         &lt;element name="numPr" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_NumPr" minOccurs="0"/>
 *         &lt;element name="suppressLineNumbers" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_OnOff" minOccurs="0"/>
 *         &lt;element name="pBdr" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_PBdr" minOccurs="0"/>
 *         &lt;element name="shd" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_Shd" minOccurs="0"/>
 *         &lt;element name="tabs" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_Tabs" minOccurs="0"/>
 *         &lt;element name="suppressAutoHyphens" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_OnOff" minOccurs="0"/>
 *         &lt;element name="kinsoku" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_OnOff" minOccurs="0"/>
 *         &lt;element name="wordWrap" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_OnOff" minOccurs="0"/>
 *         &lt;element name="overflowPunct" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_OnOff" minOccurs="0"/>
 *         &lt;element name="topLinePunct" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_OnOff" minOccurs="0"/>
 *         &lt;element name="autoSpaceDE" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_OnOff" minOccurs="0"/>
 *         &lt;element name="autoSpaceDN" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_OnOff" minOccurs="0"/>
 *         &lt;element name="bidi" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_OnOff" minOccurs="0"/>
 *         &lt;element name="adjustRightInd" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_OnOff" minOccurs="0"/>
 *         &lt;element name="snapToGrid" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_OnOff" minOccurs="0"/>
 *         &lt;element name="spacing" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_Spacing" minOccurs="0"/>
 *         &lt;element name="ind" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_Ind" minOccurs="0"/>
 *         &lt;element name="contextualSpacing" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_OnOff" minOccurs="0"/>
 *         &lt;element name="mirrorIndents" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_OnOff" minOccurs="0"/>
 *         &lt;element name="suppressOverlap" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_OnOff" minOccurs="0"/>
 *         &lt;element name="jc" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_Jc" minOccurs="0"/>
 *         &lt;element name="textDirection" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_TextDirection" minOccurs="0"/>
 *         &lt;element name="textAlignment" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_TextAlignment" minOccurs="0"/>
 *         &lt;element name="textboxTightWrap" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_TextboxTightWrap" minOccurs="0"/>
 *         &lt;element name="outlineLvl" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_DecimalNumber" minOccurs="0"/>
 *         &lt;element name="divId" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_DecimalNumber" minOccurs="0"/>
 *         &lt;element name="cnfStyle" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_Cnf" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_PPrBase", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "pStyle",
    "keepNext",
    "keepLines",
    "pageBreakBefore",
    "framePr",
    "widowControl",
    "numPr",
    "suppressLineNumbers",
    "pBdr",
    "shd",
    "tabs",
    "suppressAutoHyphens",
    "kinsoku",
    "wordWrap",
    "overflowPunct",
    "topLinePunct",
    "autoSpaceDE",
    "autoSpaceDN",
    "bidi",
    "adjustRightInd",
    "snapToGrid",
    "spacing",
    "ind",
    "contextualSpacing",
    "mirrorIndents",
    "suppressOverlap",
    "jc",
    "textDirection",
    "textAlignment",
    "textboxTightWrap",
    "outlineLvl",
    "divId",
    "cnfStyle"
})
@XmlSeeAlso({
    // XmlSeeAlso puts CTPPr into the JAXB context alongside this type. Without it, a CTPPr held in
    // a CTPPrBase field might not be known to the context when only this class is bound.
    CTPPr.class
})
public class CTPPrBase {

    // Every field is optional and stays null when its element is absent. The 33 names in propOrder
    // must match these field names exactly, or creating the JAXB context fails.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTString pStyle;
    // For the CTOnOff fields, null means the element is absent, which is different from an element
    // that is present and switched off. The difference is kept through marshalling.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff keepNext;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff keepLines;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff pageBreakBefore;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTFramePr framePr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff widowControl;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTNumPr numPr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff suppressLineNumbers;
    // Holds the paragraph border set. When it is null, no pBdr element is written at all.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTPBdr pBdr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTShd shd;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTabs tabs;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff suppressAutoHyphens;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff kinsoku;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff wordWrap;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff overflowPunct;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff topLinePunct;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff autoSpaceDE;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff autoSpaceDN;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff bidi;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff adjustRightInd;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff snapToGrid;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTSpacing spacing;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTInd ind;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff contextualSpacing;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff mirrorIndents;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff suppressOverlap;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTJc jc;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTextDirection textDirection;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTextAlignment textAlignment;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTextboxTightWrap textboxTightWrap;
    // outlineLvl and divId share the CTDecimalNumber type but are separate elements. Swapping them
    // still compiles, yet changes their meaning.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTDecimalNumber outlineLvl;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTDecimalNumber divId;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTCnf cnfStyle;

    /**
     * Gets the value of the pStyle property.
     * 
     * @return
     *     possible object is
     *     {@link CTString }
     *     
     */
    public CTString getPStyle() {
        // Returns the stored reference as is, and null when pStyle is absent.
        return pStyle;
    }

    /**
     * Sets the value of the pStyle property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTString }
     *     
     */
    public void setPStyle(CTString value) {
        // Stores the reference without copying it. A CTString shared with another paragraph is
        // changed for both.
        this.pStyle = value;
    }

    /**
     * Gets the value of the keepNext property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getKeepNext() {
        return keepNext;
    }

    /**
     * Sets the value of the keepNext property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setKeepNext(CTOnOff value) {
        this.keepNext = value;
    }

    /**
     * Gets the value of the keepLines property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getKeepLines() {
        return keepLines;
    }

    /**
     * Sets the value of the keepLines property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setKeepLines(CTOnOff value) {
        this.keepLines = value;
    }

    /**
     * Gets the value of the pageBreakBefore property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getPageBreakBefore() {
        return pageBreakBefore;
    }

    /**
     * Sets the value of the pageBreakBefore property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setPageBreakBefore(CTOnOff value) {
        this.pageBreakBefore = value;
    }

    /**
     * Gets the value of the framePr property.
     * 
     * @return
     *     possible object is
     *     {@link CTFramePr }
     *     
     */
    public CTFramePr getFramePr() {
        return framePr;
    }

    /**
     * Sets the value of the framePr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTFramePr }
     *     
     */
    public void setFramePr(CTFramePr value) {
        this.framePr = value;
    }

    /**
     * Gets the value of the widowControl property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getWidowControl() {
        return widowControl;
    }

    /**
     * Sets the value of the widowControl property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setWidowControl(CTOnOff value) {
        this.widowControl = value;
    }

    /**
     * Gets the value of the numPr property.
     * 
     * @return
     *     possible object is
     *     {@link CTNumPr }
     *     
     */
    public CTNumPr getNumPr() {
        return numPr;
    }

    /**
     * Sets the value of the numPr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTNumPr }
     *     
     */
    public void setNumPr(CTNumPr value) {
        this.numPr = value;
    }

    /**
     * Gets the value of the suppressLineNumbers property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getSuppressLineNumbers() {
        return suppressLineNumbers;
    }

    /**
     * Sets the value of the suppressLineNumbers property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setSuppressLineNumbers(CTOnOff value) {
        this.suppressLineNumbers = value;
    }

    /**
     * Gets the value of the pBdr property.
     * 
     * @return
     *     possible object is
     *     {@link CTPBdr }
     *     
     */
    public CTPBdr getPBdr() {
        // Returns the live CTPBdr. Editing its borders affects this paragraph's output directly.
        return pBdr;
    }

    /**
     * Sets the value of the pBdr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTPBdr }
     *     
     */
    public void setPBdr(CTPBdr value) {
        // Setting null drops the whole pBdr element, including all six sides.
        this.pBdr = value;
    }

    /**
     * Gets the value of the shd property.
     * 
     * @return
     *     possible object is
     *     {@link CTShd }
     *     
     */
    public CTShd getShd() {
        return shd;
    }

    /**
     * Sets the value of the shd property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTShd }
     *     
     */
    public void setShd(CTShd value) {
        this.shd = value;
    }

    /**
     * Gets the value of the tabs property.
     * 
     * @return
     *     possible object is
     *     {@link CTTabs }
     *     
     */
    public CTTabs getTabs() {
        return tabs;
    }

    /**
     * Sets the value of the tabs property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTabs }
     *     
     */
    public void setTabs(CTTabs value) {
        this.tabs = value;
    }

    /**
     * Gets the value of the suppressAutoHyphens property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getSuppressAutoHyphens() {
        return suppressAutoHyphens;
    }

    /**
     * Sets the value of the suppressAutoHyphens property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setSuppressAutoHyphens(CTOnOff value) {
        this.suppressAutoHyphens = value;
    }

    /**
     * Gets the value of the kinsoku property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getKinsoku() {
        return kinsoku;
    }

    /**
     * Sets the value of the kinsoku property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setKinsoku(CTOnOff value) {
        this.kinsoku = value;
    }

    /**
     * Gets the value of the wordWrap property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getWordWrap() {
        return wordWrap;
    }

    /**
     * Sets the value of the wordWrap property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setWordWrap(CTOnOff value) {
        this.wordWrap = value;
    }

    /**
     * Gets the value of the overflowPunct property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getOverflowPunct() {
        return overflowPunct;
    }

    /**
     * Sets the value of the overflowPunct property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setOverflowPunct(CTOnOff value) {
        this.overflowPunct = value;
    }

    /**
     * Gets the value of the topLinePunct property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getTopLinePunct() {
        return topLinePunct;
    }

    /**
     * Sets the value of the topLinePunct property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setTopLinePunct(CTOnOff value) {
        this.topLinePunct = value;
    }

    /**
     * Gets the value of the autoSpaceDE property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getAutoSpaceDE() {
        return autoSpaceDE;
    }

    /**
     * Sets the value of the autoSpaceDE property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setAutoSpaceDE(CTOnOff value) {
        this.autoSpaceDE = value;
    }

    /**
     * Gets the value of the autoSpaceDN property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getAutoSpaceDN() {
        return autoSpaceDN;
    }

    /**
     * Sets the value of the autoSpaceDN property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setAutoSpaceDN(CTOnOff value) {
        this.autoSpaceDN = value;
    }

    /**
     * Gets the value of the bidi property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getBidi() {
        return bidi;
    }

    /**
     * Sets the value of the bidi property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setBidi(CTOnOff value) {
        this.bidi = value;
    }

    /**
     * Gets the value of the adjustRightInd property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getAdjustRightInd() {
        return adjustRightInd;
    }

    /**
     * Sets the value of the adjustRightInd property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setAdjustRightInd(CTOnOff value) {
        this.adjustRightInd = value;
    }

    /**
     * Gets the value of the snapToGrid property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getSnapToGrid() {
        return snapToGrid;
    }

    /**
     * Sets the value of the snapToGrid property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setSnapToGrid(CTOnOff value) {
        this.snapToGrid = value;
    }

    /**
     * Gets the value of the spacing property.
     * 
     * @return
     *     possible object is
     *     {@link CTSpacing }
     *     
     */
    public CTSpacing getSpacing() {
        // Returns null when no spacing element exists. A caller that wants to add spacing must
        // create a CTSpacing and set it here.
        return spacing;
    }

    /**
     * Sets the value of the spacing property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTSpacing }
     *     
     */
    public void setSpacing(CTSpacing value) {
        this.spacing = value;
    }

    /**
     * Gets the value of the ind property.
     * 
     * @return
     *     possible object is
     *     {@link CTInd }
     *     
     */
    public CTInd getInd() {
        // Returns null when no ind element exists, as with spacing.
        return ind;
    }

    /**
     * Sets the value of the ind property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTInd }
     *     
     */
    public void setInd(CTInd value) {
        this.ind = value;
    }

    /**
     * Gets the value of the contextualSpacing property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getContextualSpacing() {
        return contextualSpacing;
    }

    /**
     * Sets the value of the contextualSpacing property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setContextualSpacing(CTOnOff value) {
        this.contextualSpacing = value;
    }

    /**
     * Gets the value of the mirrorIndents property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getMirrorIndents() {
        return mirrorIndents;
    }

    /**
     * Sets the value of the mirrorIndents property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setMirrorIndents(CTOnOff value) {
        this.mirrorIndents = value;
    }

    /**
     * Gets the value of the suppressOverlap property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getSuppressOverlap() {
        return suppressOverlap;
    }

    /**
     * Sets the value of the suppressOverlap property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setSuppressOverlap(CTOnOff value) {
        this.suppressOverlap = value;
    }

    /**
     * Gets the value of the jc property.
     * 
     * @return
     *     possible object is
     *     {@link CTJc }
     *     
     */
    public CTJc getJc() {
        return jc;
    }

    /**
     * Sets the value of the jc property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTJc }
     *     
     */
    public void setJc(CTJc value) {
        this.jc = value;
    }

    /**
     * Gets the value of the textDirection property.
     * 
     * @return
     *     possible object is
     *     {@link CTTextDirection }
     *     
     */
    public CTTextDirection getTextDirection() {
        return textDirection;
    }

    /**
     * Sets the value of the textDirection property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTextDirection }
     *     
     */
    public void setTextDirection(CTTextDirection value) {
        this.textDirection = value;
    }

    /**
     * Gets the value of the textAlignment property.
     * 
     * @return
     *     possible object is
     *     {@link CTTextAlignment }
     *     
     */
    public CTTextAlignment getTextAlignment() {
        return textAlignment;
    }

    /**
     * Sets the value of the textAlignment property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTextAlignment }
     *     
     */
    public void setTextAlignment(CTTextAlignment value) {
        this.textAlignment = value;
    }

    /**
     * Gets the value of the textboxTightWrap property.
     * 
     * @return
     *     possible object is
     *     {@link CTTextboxTightWrap }
     *     
     */
    public CTTextboxTightWrap getTextboxTightWrap() {
        return textboxTightWrap;
    }

    /**
     * Sets the value of the textboxTightWrap property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTextboxTightWrap }
     *     
     */
    public void setTextboxTightWrap(CTTextboxTightWrap value) {
        this.textboxTightWrap = value;
    }

    /**
     * Gets the value of the outlineLvl property.
     * 
     * @return
     *     possible object is
     *     {@link CTDecimalNumber }
     *     
     */
    public CTDecimalNumber getOutlineLvl() {
        return outlineLvl;
    }

    /**
     * Sets the value of the outlineLvl property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTDecimalNumber }
     *     
     */
    public void setOutlineLvl(CTDecimalNumber value) {
        this.outlineLvl = value;
    }

    /**
     * Gets the value of the divId property.
     * 
     * @return
     *     possible object is
     *     {@link CTDecimalNumber }
     *     
     */
    public CTDecimalNumber getDivId() {
        return divId;
    }

    /**
     * Sets the value of the divId property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTDecimalNumber }
     *     
     */
    public void setDivId(CTDecimalNumber value) {
        this.divId = value;
    }

    /**
     * Gets the value of the cnfStyle property.
     * 
     * @return
     *     possible object is
     *     {@link CTCnf }
     *     
     */
    public CTCnf getCnfStyle() {
        // cnfStyle is last in propOrder, so it is written after all the other paragraph property
        // elements.
        return cnfStyle;
    }

    /**
     * Sets the value of the cnfStyle property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTCnf }
     *     
     */
    public void setCnfStyle(CTCnf value) {
        // Stores the reference without validating it.
        this.cnfStyle = value;
    }

}
