package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Custom Sheet View
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CustomSheetView", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
    "pane",
    "selection",
    "rowBreaks",
    "colBreaks",
    "pageMargins",
    "printOptions",
    "pageSetup",
    "headerFooter",
    "autoFilter",
    "extLst"
})
public class CTCustomSheetView {

    // Child elements are written in the propOrder sequence declared on the class, pane through
    // extLst, whatever the field order here. Each child is optional and stays null when absent.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTPane pane;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTSelection selection;
    // rowBreaks and colBreaks share the CTPageBreak type. Only the element name tells them apart,
    // so swapping the two setters swaps row and column breaks.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTPageBreak rowBreaks;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTPageBreak colBreaks;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTPageMargins pageMargins;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTPrintOptions printOptions;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTPageSetup pageSetup;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTHeaderFooter headerFooter;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTAutoFilter autoFilter;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTExtensionList extLst;
    // guid is the only required attribute and has no default. On unmarshal, CollapsedStringAdapter
    // trims leading and trailing whitespace and collapses inner whitespace runs to a single space,
    // so padding in the file never reaches this field.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String guid;
    // scale and colorId are unsignedInt values held as Long, because values up to 4294967295
    // exceed Java int. Null means the attribute is absent.
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long scale;
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long colorId;
    // Each Boolean attribute is null when absent. The matching getter substitutes a default
    // without storing it, so marshalling still omits the attribute.
    @XmlAttribute
    protected Boolean showPageBreaks;
    @XmlAttribute
    protected Boolean showFormulas;
    @XmlAttribute
    protected Boolean showGridLines;
    @XmlAttribute
    protected Boolean showRowCol;
    @XmlAttribute
    protected Boolean outlineSymbols;
    @XmlAttribute
    protected Boolean zeroValues;
    @XmlAttribute
    protected Boolean fitToPage;
    @XmlAttribute
    protected Boolean printArea;
    @XmlAttribute
    protected Boolean filter;
    @XmlAttribute
    protected Boolean showAutoFilter;
    @XmlAttribute
    protected Boolean hiddenRows;
    @XmlAttribute
    protected Boolean hiddenColumns;
    // state and view are enum attributes. The getters fall back to VISIBLE and NORMAL respectively
    // while the field stays null.
    @XmlAttribute
    protected STSheetState state;
    @XmlAttribute
    protected Boolean filterUnique;
    @XmlAttribute
    protected STSheetViewType view;
    @XmlAttribute
    protected Boolean showRuler;
    // topLeftCell has no default and is returned as stored, null when absent.
    @XmlAttribute
    protected String topLeftCell;

    /**
     * Gets the value of the pane property.
     * 
     * @return
     *     possible object is
     *     {@link CTPane }
     *     
     */
    public CTPane getPane() {
        // Child-element getters return null when the element is absent. Passing null to the
        // matching setter removes the element from the output.
        return pane;
    }

    /**
     * Sets the value of the pane property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTPane }
     *     
     */
    public void setPane(CTPane value) {
        this.pane = value;
    }

    /**
     * Gets the value of the selection property.
     * 
     * @return
     *     possible object is
     *     {@link CTSelection }
     *     
     */
    public CTSelection getSelection() {
        return selection;
    }

    /**
     * Sets the value of the selection property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTSelection }
     *     
     */
    public void setSelection(CTSelection value) {
        this.selection = value;
    }

    /**
     * Gets the value of the rowBreaks property.
     * 
     * @return
     *     possible object is
     *     {@link CTPageBreak }
     *     
     */
    public CTPageBreak getRowBreaks() {
        return rowBreaks;
    }

    /**
     * Sets the value of the rowBreaks property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTPageBreak }
     *     
     */
    public void setRowBreaks(CTPageBreak value) {
        this.rowBreaks = value;
    }

    /**
     * Gets the value of the colBreaks property.
     * 
     * @return
     *     possible object is
     *     {@link CTPageBreak }
     *     
     */
    public CTPageBreak getColBreaks() {
        return colBreaks;
    }

    /**
     * Sets the value of the colBreaks property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTPageBreak }
     *     
     */
    public void setColBreaks(CTPageBreak value) {
        this.colBreaks = value;
    }

    /**
     * Gets the value of the pageMargins property.
     * 
     * @return
     *     possible object is
     *     {@link CTPageMargins }
     *     
     */
    public CTPageMargins getPageMargins() {
        return pageMargins;
    }

    /**
     * Sets the value of the pageMargins property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTPageMargins }
     *     
     */
    public void setPageMargins(CTPageMargins value) {
        this.pageMargins = value;
    }

    /**
     * Gets the value of the printOptions property.
     * 
     * @return
     *     possible object is
     *     {@link CTPrintOptions }
     *     
     */
    public CTPrintOptions getPrintOptions() {
        return printOptions;
    }

    /**
     * Sets the value of the printOptions property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTPrintOptions }
     *     
     */
    public void setPrintOptions(CTPrintOptions value) {
        this.printOptions = value;
    }

    /**
     * Gets the value of the pageSetup property.
     * 
     * @return
     *     possible object is
     *     {@link CTPageSetup }
     *     
     */
    public CTPageSetup getPageSetup() {
        return pageSetup;
    }

    /**
     * Sets the value of the pageSetup property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTPageSetup }
     *     
     */
    public void setPageSetup(CTPageSetup value) {
        this.pageSetup = value;
    }

    /**
     * Gets the value of the headerFooter property.
     * 
     * @return
     *     possible object is
     *     {@link CTHeaderFooter }
     *     
     */
    public CTHeaderFooter getHeaderFooter() {
        return headerFooter;
    }

    /**
     * Sets the value of the headerFooter property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTHeaderFooter }
     *     
     */
    public void setHeaderFooter(CTHeaderFooter value) {
        this.headerFooter = value;
    }

    /**
     * Gets the value of the autoFilter property.
     * 
     * @return
     *     possible object is
     *     {@link CTAutoFilter }
     *     
     */
    public CTAutoFilter getAutoFilter() {
        return autoFilter;
    }

    /**
     * Sets the value of the autoFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTAutoFilter }
     *     
     */
    public void setAutoFilter(CTAutoFilter value) {
        this.autoFilter = value;
    }

    /**
     * Gets the value of the extLst property.
     * 
     * @return
     *     possible object is
     *     {@link CTExtensionList }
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
     *     {@link CTExtensionList }
     *     
     */
    public void setExtLst(CTExtensionList value) {
        this.extLst = value;
    }

    /**
     * Gets the value of the guid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGuid() {
        return guid;
    }

    /**
     * Sets the value of the guid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGuid(String value) {
        this.guid = value;
    }

    /**
     * Gets the value of the scale property.
     * 
     */
    public long getScale() {
        // An absent scale reads as 100. The check runs before unboxing, so the primitive return
        // never throws on a missing attribute.
        if (scale == null) {
            return 100L;
        } else {
            return scale;
        }
    }

    /**
     * Sets the value of the scale property.
     * 
     */
    public void setScale(Long value) {
        // Passing null clears scale, and getScale reports 100 again.
        this.scale = value;
    }

    /**
     * Gets the value of the colorId property.
     * 
     */
    public long getColorId() {
        if (colorId == null) {
            // An absent colorId reads as 64. That value is never written back unless set
            // explicitly.
            return 64L;
        } else {
            return colorId;
        }
    }

    /**
     * Sets the value of the colorId property.
     * 
     */
    public void setColorId(Long value) {
        this.colorId = value;
    }

    /**
     * Gets the value of the showPageBreaks property.
     * 
     */
    public boolean isShowPageBreaks() {
        // showPageBreaks, showFormulas, fitToPage, printArea, filter, showAutoFilter, hiddenRows,
        // hiddenColumns and filterUnique all read as false when absent.
        if (showPageBreaks == null) {
            return false;
        } else {
            return showPageBreaks;
        }
    }

    /**
     * Sets the value of the showPageBreaks property.
     * 
     */
    public void setShowPageBreaks(Boolean value) {
        this.showPageBreaks = value;
    }

    /**
     * Gets the value of the showFormulas property.
     * 
     */
    public boolean isShowFormulas() {
        if (showFormulas == null) {
            return false;
        } else {
            return showFormulas;
        }
    }

    /**
     * Sets the value of the showFormulas property.
     * 
     */
    public void setShowFormulas(Boolean value) {
        this.showFormulas = value;
    }

    /**
     * Gets the value of the showGridLines property.
     * 
     */
    public boolean isShowGridLines() {
        // showGridLines, showRowCol, outlineSymbols, zeroValues and showRuler instead read as true
        // when absent. Treating a missing attribute as false would turn them off.
        if (showGridLines == null) {
            return true;
        } else {
            return showGridLines;
        }
    }

    /**
     * Sets the value of the showGridLines property.
     * 
     */
    public void setShowGridLines(Boolean value) {
        this.showGridLines = value;
    }

    /**
     * Gets the value of the showRowCol property.
     * 
     */
    public boolean isShowRowCol() {
        if (showRowCol == null) {
            return true;
        } else {
            return showRowCol;
        }
    }

    /**
     * Sets the value of the showRowCol property.
     * 
     */
    public void setShowRowCol(Boolean value) {
        this.showRowCol = value;
    }

    /**
     * Gets the value of the outlineSymbols property.
     * 
     */
    public boolean isOutlineSymbols() {
        if (outlineSymbols == null) {
            return true;
        } else {
            return outlineSymbols;
        }
    }

    /**
     * Sets the value of the outlineSymbols property.
     * 
     */
    public void setOutlineSymbols(Boolean value) {
        this.outlineSymbols = value;
    }

    /**
     * Gets the value of the zeroValues property.
     * 
     */
    public boolean isZeroValues() {
        if (zeroValues == null) {
            return true;
        } else {
            return zeroValues;
        }
    }

    /**
     * Sets the value of the zeroValues property.
     * 
     */
    public void setZeroValues(Boolean value) {
        this.zeroValues = value;
    }

    /**
     * Gets the value of the fitToPage property.
     * 
     */
    public boolean isFitToPage() {
        if (fitToPage == null) {
            return false;
        } else {
            return fitToPage;
        }
    }

    /**
     * Sets the value of the fitToPage property.
     * 
     */
    public void setFitToPage(Boolean value) {
        this.fitToPage = value;
    }

    /**
     * Gets the value of the printArea property.
     * 
     */
    public boolean isPrintArea() {
        if (printArea == null) {
            return false;
        } else {
            return printArea;
        }
    }

    /**
     * Sets the value of the printArea property.
     * 
     */
    public void setPrintArea(Boolean value) {
        this.printArea = value;
    }

    /**
     * Gets the value of the filter property.
     * 
     */
    public boolean isFilter() {
        if (filter == null) {
            return false;
        } else {
            return filter;
        }
    }

    /**
     * Sets the value of the filter property.
     * 
     */
    public void setFilter(Boolean value) {
        this.filter = value;
    }

    /**
     * Gets the value of the showAutoFilter property.
     * 
     */
    public boolean isShowAutoFilter() {
        if (showAutoFilter == null) {
            return false;
        } else {
            return showAutoFilter;
        }
    }

    /**
     * Sets the value of the showAutoFilter property.
     * 
     */
    public void setShowAutoFilter(Boolean value) {
        this.showAutoFilter = value;
    }

    /**
     * Gets the value of the hiddenRows property.
     * 
     */
    public boolean isHiddenRows() {
        if (hiddenRows == null) {
            return false;
        } else {
            return hiddenRows;
        }
    }

    /**
     * Sets the value of the hiddenRows property.
     * 
     */
    public void setHiddenRows(Boolean value) {
        this.hiddenRows = value;
    }

    /**
     * Gets the value of the hiddenColumns property.
     * 
     */
    public boolean isHiddenColumns() {
        if (hiddenColumns == null) {
            return false;
        } else {
            return hiddenColumns;
        }
    }

    /**
     * Sets the value of the hiddenColumns property.
     * 
     */
    public void setHiddenColumns(Boolean value) {
        this.hiddenColumns = value;
    }

    /**
     * Gets the value of the state property.
     * 
     * @return
     *     possible object is
     *     {@link STSheetState }
     *     
     */
    public STSheetState getState() {
        // An absent state reads as VISIBLE, while the field itself remains null.
        if (state == null) {
            return STSheetState.VISIBLE;
        } else {
            return state;
        }
    }

    /**
     * Sets the value of the state property.
     * 
     * @param value
     *     allowed object is
     *     {@link STSheetState }
     *     
     */
    public void setState(STSheetState value) {
        this.state = value;
    }

    /**
     * Gets the value of the filterUnique property.
     * 
     */
    public boolean isFilterUnique() {
        if (filterUnique == null) {
            return false;
        } else {
            return filterUnique;
        }
    }

    /**
     * Sets the value of the filterUnique property.
     * 
     */
    public void setFilterUnique(Boolean value) {
        this.filterUnique = value;
    }

    /**
     * Gets the value of the view property.
     * 
     * @return
     *     possible object is
     *     {@link STSheetViewType }
     *     
     */
    public STSheetViewType getView() {
        // An absent view reads as NORMAL, while the field itself remains null.
        if (view == null) {
            return STSheetViewType.NORMAL;
        } else {
            return view;
        }
    }

    /**
     * Sets the value of the view property.
     * 
     * @param value
     *     allowed object is
     *     {@link STSheetViewType }
     *     
     */
    public void setView(STSheetViewType value) {
        this.view = value;
    }

    /**
     * Gets the value of the showRuler property.
     * 
     */
    public boolean isShowRuler() {
        if (showRuler == null) {
            return true;
        } else {
            return showRuler;
        }
    }

    /**
     * Sets the value of the showRuler property.
     * 
     */
    public void setShowRuler(Boolean value) {
        this.showRuler = value;
    }

    /**
     * Gets the value of the topLeftCell property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTopLeftCell() {
        return topLeftCell;
    }

    /**
     * Sets the value of the topLeftCell property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTopLeftCell(String value) {
        this.topLeftCell = value;
    }

}
