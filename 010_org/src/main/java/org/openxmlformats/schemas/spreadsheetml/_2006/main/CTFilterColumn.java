package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Class for CT_FilterColumn complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_FilterColumn">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;choice minOccurs="0">
 *           &lt;element name="filters" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_Filters"/>
 *           &lt;element name="top10" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_Top10"/>
 *           &lt;element name="customFilters" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_CustomFilters"/>
 *           &lt;element name="dynamicFilter" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_DynamicFilter"/>
 *           &lt;element name="colorFilter" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_ColorFilter"/>
 *           &lt;element name="iconFilter" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_IconFilter"/>
 *         &lt;/choice>
 *         &lt;element name="extLst" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_ExtensionList" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="colId" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" />
 *       &lt;attribute name="hiddenButton" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="showButton" type="{http://www.w3.org/2001/XMLSchema}boolean" default="true" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_FilterColumn", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
    "filters",
    "top10",
    "customFilters",
    "dynamicFilter",
    "colorFilter",
    "iconFilter",
    "extLst"
})
public class CTFilterColumn {

    // These six filter fields form the schema choice, so at most one should be non-null. Nothing
    // here enforces that: setting a second one writes both, in propOrder order with filters first.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTFilters filters;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTTop10 top10;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTCustomFilters customFilters;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTDynamicFilter dynamicFilter;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTColorFilter colorFilter;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTIconFilter iconFilter;
    // extLst follows the choice in the sequence and is independent of it; it may be set alongside
    // any filter kind.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTExtensionList extLst;
    // colId is a required unsignedInt, from 0 to 4294967295, which fits a long but not an int.
    // Being primitive, it can never be absent: a new object holds 0 and writes colId="0" if it is
    // never set.
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long colId;
    // Boxed, so null omits the attribute while isHiddenButton reports the schema default of false.
    @XmlAttribute
    protected Boolean hiddenButton;
    // Boxed, so null omits the attribute while isShowButton reports the schema default of true.
    @XmlAttribute
    protected Boolean showButton;

    /**
     * Gets the value of the filters property.
     *
     * @return
     *     possible object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTFilters }
     *
     */
    public CTFilters getFilters() {
        // Returns null unless this column uses the filters kind of the choice.
        return filters;
    }

    /**
     * Sets the value of the filters property.
     *
     * @param value
     *     allowed object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTFilters }
     *
     */
    public void setFilters(CTFilters value) {
        // Setting one filter kind does not clear the others; null the previous one when switching.
        this.filters = value;
    }

    /**
     * Gets the value of the top10 property.
     *
     * @return
     *     possible object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTTop10 }
     *
     */
    public CTTop10 getTop10() {
        return top10;
    }

    /**
     * Sets the value of the top10 property.
     *
     * @param value
     *     allowed object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTTop10 }
     *
     */
    public void setTop10(CTTop10 value) {
        this.top10 = value;
    }

    /**
     * Gets the value of the customFilters property.
     *
     * @return
     *     possible object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTCustomFilters }
     *
     */
    public CTCustomFilters getCustomFilters() {
        return customFilters;
    }

    /**
     * Sets the value of the customFilters property.
     *
     * @param value
     *     allowed object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTCustomFilters }
     *
     */
    public void setCustomFilters(CTCustomFilters value) {
        this.customFilters = value;
    }

    /**
     * Gets the value of the dynamicFilter property.
     *
     * @return
     *     possible object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTDynamicFilter }
     *
     */
    public CTDynamicFilter getDynamicFilter() {
        return dynamicFilter;
    }

    /**
     * Sets the value of the dynamicFilter property.
     *
     * @param value
     *     allowed object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTDynamicFilter }
     *
     */
    public void setDynamicFilter(CTDynamicFilter value) {
        this.dynamicFilter = value;
    }

    /**
     * Gets the value of the colorFilter property.
     *
     * @return
     *     possible object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTColorFilter }
     *
     */
    public CTColorFilter getColorFilter() {
        return colorFilter;
    }

    /**
     * Sets the value of the colorFilter property.
     *
     * @param value
     *     allowed object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTColorFilter }
     *
     */
    public void setColorFilter(CTColorFilter value) {
        this.colorFilter = value;
    }

    /**
     * Gets the value of the iconFilter property.
     *
     * @return
     *     possible object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTIconFilter }
     *
     */
    public CTIconFilter getIconFilter() {
        return iconFilter;
    }

    /**
     * Sets the value of the iconFilter property.
     *
     * @param value
     *     allowed object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTIconFilter }
     *
     */
    public void setIconFilter(CTIconFilter value) {
        this.iconFilter = value;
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

    /**
     * Gets the value of the colId property.
     *
     */
    public long getColId() {
        return colId;
    }

    /**
     * Sets the value of the colId property.
     *
     */
    public void setColId(long value) {
        // No range check is made; the value is stored as given, including negatives outside
        // unsignedInt.
        this.colId = value;
    }

    /**
     * Gets the value of the hiddenButton property.
     *
     */
    public boolean isHiddenButton() {
        // An absent hiddenButton reads as false.
        if (hiddenButton == null) {
            return false;
        } else {
            return hiddenButton;
        }
    }

    /**
     * Sets the value of the hiddenButton property.
     *
     */
    public void setHiddenButton(Boolean value) {
        this.hiddenButton = value;
    }

    /**
     * Gets the value of the showButton property.
     *
     */
    public boolean isShowButton() {
        // An absent showButton reads as true, so a fresh column reports its button as shown.
        if (showButton == null) {
            return true;
        } else {
            return showButton;
        }
    }

    /**
     * Sets the value of the showButton property.
     *
     */
    public void setShowButton(Boolean value) {
        this.showButton = value;
    }

}
