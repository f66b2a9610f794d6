package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Collection of Custom Chartsheet Views
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CustomChartsheetViews", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
    "customSheetView"
})
public class CTCustomChartsheetViews {

    // Unlike the lists in CTCustomSheetViews and CTCustomWorkbookViews, this element is not marked
    // required. A null or empty list marshals to no customSheetView elements at all.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected List<CTCustomChartsheetView> customSheetView;

    /**
     * Gets the value of the customSheetView property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the customSheetView property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCustomSheetView().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTCustomChartsheetView }
     * 
     * 
     */
    public List<CTCustomChartsheetView> getCustomSheetView() {
        // The list is created on first read so callers never get null. Changes to the returned
        // list are changes to this object.
        if (customSheetView == null) {
            customSheetView = new ArrayList<CTCustomChartsheetView>();
        }
        return this.customSheetView;
    }

}
