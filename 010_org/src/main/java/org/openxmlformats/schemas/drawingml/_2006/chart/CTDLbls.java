package org.openxmlformats.schemas.drawingml._2006.chart;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.openxmlformats.schemas.drawingml._2006.main.CTShapeProperties;
import org.openxmlformats.schemas.drawingml._2006.main.CTTextBody;

/**
 * <p>Java class for CT_DLbls complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="CT_DLbls">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="dLbl" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_DLbl" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="delete" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="numFmt" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_NumFmt" minOccurs="0"/>
 *         &lt;element name="spPr" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_ShapeProperties" minOccurs="0"/>
 *         &lt;element name="txPr" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_TextBody" minOccurs="0"/>
 *         &lt;element name="dLblPos" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_DLblPos" minOccurs="0"/>
 *         &lt;element name="showLegendKey" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="showVal" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="showCatName" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="showSerName" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="showPercent" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="showBubbleSize" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="separator" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="showLeaderLines" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="leaderLines" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_ChartLines" minOccurs="0"/>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_ExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_DLbls", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", propOrder = {
        "dLbl",
        "delete",
        "numFmt",
        "spPr",
        "txPr",
        "dLblPos",
        "showLegendKey",
        "showVal",
        "showCatName",
        "showSerName",
        "showPercent",
        "showBubbleSize",
        "separator",
        "showLeaderLines",
        "leaderLines",
        "extLst"
})
public class CTDLbls {

    // As in CTDLbl, FIELD access means JAXB fills these fields directly on unmarshal, and
    // propOrder must list every field in schema order. The repeating dLbl element is mapped to a
    // List with no setter. The order of the list is the order of the dLbl elements on output, and
    // they are written before every other child. Nothing here checks for two entries that share
    // the same idx.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected List<CTDLbl> dLbl;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean delete;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTNumFmt numFmt;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTShapeProperties spPr;
    // As with spPr, txPr is qualified by the chart namespace even though CTTextBody comes from the
    // main package.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTTextBody txPr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTDLblPos dLblPos;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean showLegendKey;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean showVal;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean showCatName;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean showSerName;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean showPercent;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean showBubbleSize;
    // A plain String: null leaves the element out, and otherwise the text is written as the
    // element content.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected String separator;
    // showLeaderLines and leaderLines have no counterpart in CTDLbl and belong only to this
    // collection-level type. In propOrder they come after separator and before extLst.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean showLeaderLines;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTChartLines leaderLines;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTExtensionList extLst;

    /**
     * Gets the value of the dLbl property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the dLbl property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDLbl().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTDLbl }
     */
    public List<CTDLbl> getDLbl() {
        // Because the list is created on first access, this getter never returns null. Even a
        // read-only call leaves an empty list in the field; marshalling that empty list still
        // writes no dLbl elements.
        if (dLbl == null) {
            dLbl = new ArrayList<CTDLbl>();
        }
        // The list is held in this object and returned without copying. Adding, removing or
        // reordering items through the returned list changes what is marshalled.
        return this.dLbl;
    }

    /**
     * Gets the value of the delete property.
     *
     * @return possible object is
     * {@link CTBoolean }
     */
    public CTBoolean getDelete() {
        return delete;
    }

    /**
     * Sets the value of the delete property.
     *
     * @param value allowed object is
     *              {@link CTBoolean }
     */
    public void setDelete(CTBoolean value) {
        // Null removes the delete element rather than writing false.
        this.delete = value;
    }

    /**
     * Gets the value of the numFmt property.
     *
     * @return possible object is
     * {@link CTNumFmt }
     */
    public CTNumFmt getNumFmt() {
        return numFmt;
    }

    /**
     * Sets the value of the numFmt property.
     *
     * @param value allowed object is
     *              {@link CTNumFmt }
     */
    public void setNumFmt(CTNumFmt value) {
        this.numFmt = value;
    }

    /**
     * Gets the value of the spPr property.
     *
     * @return possible object is
     * {@link CTShapeProperties }
     */
    public CTShapeProperties getSpPr() {
        return spPr;
    }

    /**
     * Sets the value of the spPr property.
     *
     * @param value allowed object is
     *              {@link CTShapeProperties }
     */
    public void setSpPr(CTShapeProperties value) {
        this.spPr = value;
    }

    /**
     * Gets the value of the txPr property.
     *
     * @return possible object is
     * {@link CTTextBody }
     */
    public CTTextBody getTxPr() {
        return txPr;
    }

    /**
     * Sets the value of the txPr property.
     *
     * @param value allowed object is
     *              {@link CTTextBody }
     */
    public void setTxPr(CTTextBody value) {
        this.txPr = value;
    }

    /**
     * Gets the value of the dLblPos property.
     *
     * @return possible object is
     * {@link CTDLblPos }
     */
    public CTDLblPos getDLblPos() {
        return dLblPos;
    }

    /**
     * Sets the value of the dLblPos property.
     *
     * @param value allowed object is
     *              {@link CTDLblPos }
     */
    public void setDLblPos(CTDLblPos value) {
        // The position value is carried in the val attribute of the CTDLblPos passed in, not in
        // this object.
        this.dLblPos = value;
    }

    /**
     * Gets the value of the showLegendKey property.
     *
     * @return possible object is
     * {@link CTBoolean }
     */
    public CTBoolean getShowLegendKey() {
        return showLegendKey;
    }

    /**
     * Sets the value of the showLegendKey property.
     *
     * @param value allowed object is
     *              {@link CTBoolean }
     */
    public void setShowLegendKey(CTBoolean value) {
        this.showLegendKey = value;
    }

    /**
     * Gets the value of the showVal property.
     *
     * @return possible object is
     * {@link CTBoolean }
     */
    public CTBoolean getShowVal() {
        return showVal;
    }

    /**
     * Sets the value of the showVal property.
     *
     * @param value allowed object is
     *              {@link CTBoolean }
     */
    public void setShowVal(CTBoolean value) {
        this.showVal = value;
    }

    /**
     * Gets the value of the showCatName property.
     *
     * @return possible object is
     * {@link CTBoolean }
     */
    public CTBoolean getShowCatName() {
        return showCatName;
    }

    /**
     * Sets the value of the showCatName property.
     *
     * @param value allowed object is
     *              {@link CTBoolean }
     */
    public void setShowCatName(CTBoolean value) {
        this.showCatName = value;
    }

    /**
     * Gets the value of the showSerName property.
     *
     * @return possible object is
     * {@link CTBoolean }
     */
    public CTBoolean getShowSerName() {
        return showSerName;
    }

    /**
     * Sets the value of the showSerName property.
     *
     * @param value allowed object is
     *              {@link CTBoolean }
     */
    public void setShowSerName(CTBoolean value) {
        this.showSerName = value;
    }

    /**
     * Gets the value of the showPercent property.
     *
     * @return possible object is
     * {@link CTBoolean }
     */
    public CTBoolean getShowPercent() {
        return showPercent;
    }

    /**
     * Sets the value of the showPercent property.
     *
     * @param value allowed object is
     *              {@link CTBoolean }
     */
    public void setShowPercent(CTBoolean value) {
        this.showPercent = value;
    }

    /**
     * Gets the value of the showBubbleSize property.
     *
     * @return possible object is
     * {@link CTBoolean }
     */
    public CTBoolean getShowBubbleSize() {
        return showBubbleSize;
    }

    /**
     * Sets the value of the showBubbleSize property.
     *
     * @param value allowed object is
     *              {@link CTBoolean }
     */
    public void setShowBubbleSize(CTBoolean value) {
        this.showBubbleSize = value;
    }

    /**
     * Gets the value of the separator property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSeparator() {
        return separator;
    }

    /**
     * Sets the value of the separator property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSeparator(String value) {
        this.separator = value;
    }

    /**
     * Gets the value of the showLeaderLines property.
     *
     * @return possible object is
     * {@link CTBoolean }
     */
    public CTBoolean getShowLeaderLines() {
        return showLeaderLines;
    }

    /**
     * Sets the value of the showLeaderLines property.
     *
     * @param value allowed object is
     *              {@link CTBoolean }
     */
    public void setShowLeaderLines(CTBoolean value) {
        this.showLeaderLines = value;
    }

    /**
     * Gets the value of the leaderLines property.
     *
     * @return possible object is
     * {@link CTChartLines }
     */
    public CTChartLines getLeaderLines() {
        return leaderLines;
    }

    /**
     * Sets the value of the leaderLines property.
     *
     * @param value allowed object is
     *              {@link CTChartLines }
     */
    public void setLeaderLines(CTChartLines value) {
        // Null removes the leaderLines element. showLeaderLines is held separately and is not
        // changed by this call.
        this.leaderLines = value;
    }

    /**
     * Gets the value of the extLst property.
     *
     * @return possible object is
     * {@link CTExtensionList }
     */
    public CTExtensionList getExtLst() {
        return extLst;
    }

    /**
     * Sets the value of the extLst property.
     *
     * @param value allowed object is
     *              {@link CTExtensionList }
     */
    public void setExtLst(CTExtensionList value) {
        this.extLst = value;
    }

}
