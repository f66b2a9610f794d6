package org.openxmlformats.schemas.drawingml._2006.chart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.openxmlformats.schemas.drawingml._2006.main.CTShapeProperties;
import org.openxmlformats.schemas.drawingml._2006.main.CTTextBody;

/**
 * <p>Java class for CT_DTable complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="CT_DTable">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="showHorzBorder" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="showVertBorder" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="showOutline" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="showKeys" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_Boolean" minOccurs="0"/>
 *         &lt;element name="spPr" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_ShapeProperties" minOccurs="0"/>
 *         &lt;element name="txPr" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_TextBody" minOccurs="0"/>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/drawingml/2006/chart}CT_ExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_DTable", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", propOrder = {
        "showHorzBorder",
        "showVertBorder",
        "showOutline",
        "showKeys",
        "spPr",
        "txPr",
        "extLst"
})
public class CTDTable {

    // FIELD access means JAXB reads and writes these fields directly, bypassing the setters, and
    // propOrder fixes their output order to the schema sequence. Every child is optional. A new
    // instance with no fields set therefore marshals to an empty element, and each setter accepts
    // null to remove its element.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean showHorzBorder;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean showVertBorder;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean showOutline;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean showKeys;
    // spPr and txPr take types from the main drawingml package, but their element names are
    // qualified by the chart namespace given here, not by the namespace of the type.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTShapeProperties spPr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTTextBody txPr;
    // extLst is last in propOrder, so it is written after all other children that are set.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTExtensionList extLst;

    /**
     * Gets the value of the showHorzBorder property.
     *
     * @return possible object is
     * {@link CTBoolean }
     */
    public CTBoolean getShowHorzBorder() {
        return showHorzBorder;
    }

    /**
     * Sets the value of the showHorzBorder property.
     *
     * @param value allowed object is
     *              {@link CTBoolean }
     */
    public void setShowHorzBorder(CTBoolean value) {
        this.showHorzBorder = value;
    }

    /**
     * Gets the value of the showVertBorder property.
     *
     * @return possible object is
     * {@link CTBoolean }
     */
    public CTBoolean getShowVertBorder() {
        return showVertBorder;
    }

    /**
     * Sets the value of the showVertBorder property.
     *
     * @param value allowed object is
     *              {@link CTBoolean }
     */
    public void setShowVertBorder(CTBoolean value) {
        this.showVertBorder = value;
    }

    /**
     * Gets the value of the showOutline property.
     *
     * @return possible object is
     * {@link CTBoolean }
     */
    public CTBoolean getShowOutline() {
        return showOutline;
    }

    /**
     * Sets the value of the showOutline property.
     *
     * @param value allowed object is
     *              {@link CTBoolean }
     */
    public void setShowOutline(CTBoolean value) {
        this.showOutline = value;
    }

    /**
     * Gets the value of the showKeys property.
     *
     * @return possible object is
     * {@link CTBoolean }
     */
    public CTBoolean getShowKeys() {
        return showKeys;
    }

    /**
     * Sets the value of the showKeys property.
     *
     * @param value allowed object is
     *              {@link CTBoolean }
     */
    public void setShowKeys(CTBoolean value) {
        this.showKeys = value;
    }

    /**
     * Gets the value of the spPr property.
     *
     * @return possible object is
     * {@link CTShapeProperties }
     */
    public CTShapeProperties getSpPr() {
        // Returns the stored object, not a copy, so changes made to it show up in this table's
        // output.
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
