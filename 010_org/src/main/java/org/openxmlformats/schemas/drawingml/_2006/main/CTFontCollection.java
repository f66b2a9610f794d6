package org.openxmlformats.schemas.drawingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_FontCollection complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_FontCollection">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="latin" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_TextFont"/>
 *         &lt;element name="ea" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_TextFont"/>
 *         &lt;element name="cs" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_TextFont"/>
 *         &lt;element name="font" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_SupplementalFont" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_OfficeArtExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_FontCollection", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "latin",
    "ea",
    "cs",
    "font",
    "extLst"
})
public class CTFontCollection {

    // latin, ea and cs are required, and propOrder writes them in that order, before font and
    // extLst. When reading, a missing one simply leaves its field null, so these getters can
    // return null.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", required = true)
    protected CTTextFont latin;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", required = true)
    protected CTTextFont ea;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", required = true)
    protected CTTextFont cs;
    // Optional and repeatable. Entries are written in list order after cs and before extLst.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected List<CTSupplementalFont> font;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTOfficeArtExtensionList extLst;

    /**
     * Gets the value of the latin property.
     * 
     * @return
     *     possible object is
     *     {@link CTTextFont }
     *     
     */
    public CTTextFont getLatin() {
        return latin;
    }

    /**
     * Sets the value of the latin property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTextFont }
     *     
     */
    public void setLatin(CTTextFont value) {
        this.latin = value;
    }

    /**
     * Gets the value of the ea property.
     * 
     * @return
     *     possible object is
     *     {@link CTTextFont }
     *     
     */
    public CTTextFont getEa() {
        return ea;
    }

    /**
     * Sets the value of the ea property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTextFont }
     *     
     */
    public void setEa(CTTextFont value) {
        this.ea = value;
    }

    /**
     * Gets the value of the cs property.
     * 
     * @return
     *     possible object is
     *     {@link CTTextFont }
     *     
     */
    public CTTextFont getCs() {
        return cs;
    }

    /**
     * Sets the value of the cs property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTextFont }
     *     
     */
    public void setCs(CTTextFont value) {
        this.cs = value;
    }

    /**
     * Gets the value of the font property.
     * 
     * <p>
     * This accessor method provides you with a live reference to the internal list. 
     * Modifying this collection will affect the model content, thus there
     * is no <CODE>set</CODE> method for the font property.</p>
     * 
     * <p>
     * For example, to add a new item, do as follows:</p>
     * <pre>
     *    getFont().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTSupplementalFont }
     * 
     * 
     */
    public List<CTSupplementalFont> getFont() {
        // Created on first access, so this getter never returns null. The live list is returned,
        // so an empty list writes no font elements.
        if (font == null) {
            font = new ArrayList<CTSupplementalFont>();
        }
        return this.font;
    }

    /**
     * Gets the value of the extLst property.
     * 
     * @return
     *     possible object is
     *     {@link CTOfficeArtExtensionList }
     *     
     */
    public CTOfficeArtExtensionList getExtLst() {
        // Null when the document has no extLst.
        return extLst;
    }

    /**
     * Sets the value of the extLst property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOfficeArtExtensionList }
     *     
     */
    public void setExtLst(CTOfficeArtExtensionList value) {
        this.extLst = value;
    }

}
