package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Custom Sheet Views
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CustomSheetViews", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
    "customSheetView"
})
public class CTCustomSheetViews {

    // The element is marked required, but an empty list marshals to no customSheetView elements.
    // The caller must supply at least one.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected List<CTCustomSheetView> customSheetView;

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
     * {@link CTCustomSheetView }
     * 
     * 
     */
    public List<CTCustomSheetView> getCustomSheetView() {
        // The list is created on first read so callers never get null. Additions through the
        // returned list go straight into this object.
        if (customSheetView == null) {
            customSheetView = new ArrayList<CTCustomSheetView>();
        }
        return this.customSheetView;
    }

}
