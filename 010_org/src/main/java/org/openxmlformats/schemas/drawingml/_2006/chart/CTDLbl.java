package org.openxmlformats.schemas.drawingml._2006.chart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.openxmlformats.schemas.drawingml._2006.main.CTShapeProperties;
import org.openxmlformats.schemas.drawingml._2006.main.CTTextBody;

/**
 * <p>Java class for CT_DLbl complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="CT_DLbl">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="idx" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_UnsignedInt"/>
 *         &lt;element name="delete" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="layout" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Layout" minOccurs="0"/>
 *         &lt;element name="tx" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Tx" minOccurs="0"/>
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
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_ExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_DLbl", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", propOrder = {
        "idx",
        "delete",
        "layout",
        "tx",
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
        "extLst"
})
public class CTDLbl {

    // Because the accessor type is FIELD, JAXB reads and writes these fields directly and never
    // calls the getters or setters. Any check or side effect added to a setter is therefore
    // skipped when XML is unmarshalled. Every field name must also be listed in propOrder, which
    // fixes the order of elements on output to the schema sequence. If a field is renamed or added
    // without updating propOrder, JAXB fails when the context is built.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", required = true)
    protected CTUnsignedInt idx;
    // Each optional child is held as a wrapper object rather than a primitive, so null means the
    // element is left out of the XML. An absent element is a different state from an element that
    // is present with a false value.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean delete;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTLayout layout;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTTx tx;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTNumFmt numFmt;
    // spPr and txPr take their types from the main drawingml package, but the namespace given here
    // still qualifies the element names with the chart namespace. The element namespace is set
    // independently of where the type is declared, so changing it to match the type's package
    // would change the element names that are written and read.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTShapeProperties spPr;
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
    // separator is a plain String with no wrapper type, so its text is the element content itself.
    // A null value leaves the element out entirely.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected String separator;
    // extLst is last in propOrder, so it is always written after every other child that is set.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTExtensionList extLst;

    /**
     * Gets the value of the idx property.
     *
     * @return possible object is
     * {@link CTUnsignedInt }
     */
    public CTUnsignedInt getIdx() {
        // Returns the stored object itself, not a copy, so changes made through the returned
        // wrapper show up in this label.
        return idx;
    }

    /**
     * Sets the value of the idx property.
     *
     * @param value allowed object is
     *              {@link CTUnsignedInt }
     */
    public void setIdx(CTUnsignedInt value) {
        // Null is accepted here even though idx is marked required, and it leaves the idx element
        // unset.
        this.idx = value;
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
        // Passing null removes the delete element altogether rather than writing a false value.
        this.delete = value;
    }

    /**
     * Gets the value of the layout property.
     *
     * @return possible object is
     * {@link CTLayout }
     */
    public CTLayout getLayout() {
        return layout;
    }

    /**
     * Sets the value of the layout property.
     *
     * @param value allowed object is
     *              {@link CTLayout }
     */
    public void setLayout(CTLayout value) {
        this.layout = value;
    }

    /**
     * Gets the value of the tx property.
     *
     * @return possible object is
     * {@link CTTx }
     */
    public CTTx getTx() {
        return tx;
    }

    /**
     * Sets the value of the tx property.
     *
     * @param value allowed object is
     *              {@link CTTx }
     */
    public void setTx(CTTx value) {
        this.tx = value;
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
        // The position itself is carried in the val attribute of the returned CTDLblPos, so
        // callers must check both this result and its val for null.
        return dLblPos;
    }

    /**
     * Sets the value of the dLblPos property.
     *
     * @param value allowed object is
     *              {@link CTDLblPos }
     */
    public void setDLblPos(CTDLblPos value) {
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
        // Null leaves the separator element out.
        this.separator = value;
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
