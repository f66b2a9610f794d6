package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_ChartsheetViews", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
    "sheetView",
    "extLst"
})
public class CTChartsheetViews {

    // Each list item is written as one sheetView element, in list order.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected List<CTChartsheetView> sheetView;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTExtensionList extLst;

    /**
     * Gets the value of the sheetView property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sheetView property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSheetView().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTChartsheetView }
     * 
     * 
     */
    public List<CTChartsheetView> getSheetView() {
        // The list is created on first access, so this getter never returns null. An empty list
        // writes no sheetView elements.
        if (sheetView == null) {
            sheetView = new ArrayList<CTChartsheetView>();
        }
        return this.sheetView;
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

}
