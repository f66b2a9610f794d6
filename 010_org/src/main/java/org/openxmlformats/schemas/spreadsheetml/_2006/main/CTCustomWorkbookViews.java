package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Collection of Custom Workbook Views
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CustomWorkbookViews", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
    "customWorkbookView"
})
public class CTCustomWorkbookViews {

    // The element is marked required in the schema, yet a null or empty list still marshals to no
    // customWorkbookView elements. Supplying entries is up to the caller.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected List<CTCustomWorkbookView> customWorkbookView;

    /**
     * Gets the value of the customWorkbookView property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the customWorkbookView property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCustomWorkbookView().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTCustomWorkbookView }
     * 
     * 
     */
    public List<CTCustomWorkbookView> getCustomWorkbookView() {
        // The list is created on first read so callers never get null. The returned list is the
        // live stored list, not a snapshot.
        if (customWorkbookView == null) {
            customWorkbookView = new ArrayList<CTCustomWorkbookView>();
        }
        return this.customWorkbookView;
    }

}
