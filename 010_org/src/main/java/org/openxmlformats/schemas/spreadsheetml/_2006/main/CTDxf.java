package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Class for CT_Dxf complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_Dxf">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="font" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_Font" minOccurs="0"/>
 *         &lt;element name="numFmt" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_NumFmt" minOccurs="0"/>
 *         &lt;element name="fill" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_Fill" minOccurs="0"/>
 *         &lt;element name="alignment" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_CellAlignment" minOccurs="0"/>
 *         &lt;element name="border" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_Border" minOccurs="0"/>
 *         &lt;element name="protection" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_CellProtection" minOccurs="0"/>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_ExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Dxf", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
    "font",
    "numFmt",
    "fill",
    "alignment",
    "border",
    "protection",
    "extLst"
})
public class CTDxf {

    // Every child of this differential format is optional, so each field stays null until set, and
    // a null field writes no element at all. Field access means JAXB reads and writes these fields
    // directly, so the setters below are bypassed while unmarshalling.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTFont font;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTNumFmt numFmt;
    // fill holds a CTFill, which in turn holds either a pattern or a gradient fill; leaving this
    // null writes no fill element, not an empty one.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTFill fill;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTCellAlignment alignment;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTBorder border;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTCellProtection protection;
    // extLst is last in the schema sequence and must stay last in propOrder if elements are added.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTExtensionList extLst;

    /**
     * Gets the value of the font property.
     *
     * @return
     *     possible object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTFont }
     *
     */
    public CTFont getFont() {
        // Returns null when the font element was absent; no default object is created here or in
        // the other getters.
        return font;
    }

    /**
     * Sets the value of the font property.
     *
     * @param value
     *     allowed object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTFont }
     *
     */
    public void setFont(CTFont value) {
        // Passing null removes the font element from the output. The object is stored by
        // reference, so later changes to it show in this format.
        this.font = value;
    }

    /**
     * Gets the value of the numFmt property.
     *
     * @return
     *     possible object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTNumFmt }
     *
     */
    public CTNumFmt getNumFmt() {
        return numFmt;
    }

    /**
     * Sets the value of the numFmt property.
     *
     * @param value
     *     allowed object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTNumFmt }
     *
     */
    public void setNumFmt(CTNumFmt value) {
        this.numFmt = value;
    }

    /**
     * Gets the value of the fill property.
     *
     * @return
     *     possible object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTFill }
     *
     */
    public CTFill getFill() {
        return fill;
    }

    /**
     * Sets the value of the fill property.
     *
     * @param value
     *     allowed object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTFill }
     *
     */
    public void setFill(CTFill value) {
        this.fill = value;
    }

    /**
     * Gets the value of the alignment property.
     *
     * @return
     *     possible object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTCellAlignment }
     *
     */
    public CTCellAlignment getAlignment() {
        return alignment;
    }

    /**
     * Sets the value of the alignment property.
     *
     * @param value
     *     allowed object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTCellAlignment }
     *
     */
    public void setAlignment(CTCellAlignment value) {
        this.alignment = value;
    }

    /**
     * Gets the value of the border property.
     *
     * @return
     *     possible object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTBorder }
     *
     */
    public CTBorder getBorder() {
        return border;
    }

    /**
     * Sets the value of the border property.
     *
     * @param value
     *     allowed object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTBorder }
     *
     */
    public void setBorder(CTBorder value) {
        this.border = value;
    }

    /**
     * Gets the value of the protection property.
     *
     * @return
     *     possible object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTCellProtection }
     *
     */
    public CTCellProtection getProtection() {
        return protection;
    }

    /**
     * Sets the value of the protection property.
     *
     * @param value
     *     allowed object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTCellProtection }
     *
     */
    public void setProtection(CTCellProtection value) {
        this.protection = value;
    }

    /**
     * Gets the value of the extLst property.
     *
     * @return
     *     possible object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTExtensionList }
     *
     */
    public CTExtensionList getExtLst() {
        return extLst;
    }

    /**
     * Sets the value of the extLst property.
     *
     * @param value
     *     allowed object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTExtensionList }
     *
     */
    public void setExtLst(CTExtensionList value) {
        this.extLst = value;
    }

}
