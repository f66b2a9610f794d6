package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Custom Property Associations
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CustomProperties", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
    "customPr"
})
public class CTCustomProperties {

    // The element is marked required, yet a null or empty list marshals to no customPr elements.
    // Keeping at least one entry is the caller's job.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected List<CTCustomProperty> customPr;

    /**
     * Gets the value of the customPr property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the customPr property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCustomPr().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTCustomProperty }
     * 
     * 
     */
    public List<CTCustomProperty> getCustomPr() {
        // The list is created on first read so callers never see null. The returned list is the
        // stored one.
        if (customPr == null) {
            customPr = new ArrayList<CTCustomProperty>();
        }
        return this.customPr;
    }

}
