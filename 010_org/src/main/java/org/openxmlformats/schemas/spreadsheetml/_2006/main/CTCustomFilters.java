package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Custom Filters
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CustomFilters", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
    "customFilter"
})
public class CTCustomFilters {

    // required = true marks the element as required in the schema, but an empty list still
    // marshals to no customFilter elements. Adding entries is up to the caller.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected List<CTCustomFilter> customFilter;
    @XmlAttribute
    protected Boolean and;

    /**
     * Gets the value of the customFilter property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the customFilter property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCustomFilter().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTCustomFilter }
     * 
     * 
     */
    public List<CTCustomFilter> getCustomFilter() {
        // The list is created on first read, so getCustomFilter never returns null and additions
        // land in this object.
        if (customFilter == null) {
            customFilter = new ArrayList<CTCustomFilter>();
        }
        return this.customFilter;
    }

    /**
     * Gets the value of the and property.
     * 
     */
    public boolean isAnd() {
        // An absent and attribute reads as false. The getter reports true only when the attribute
        // was explicitly set to true.
        if (and == null) {
            return false;
        } else {
            return and;
        }
    }

    /**
     * Sets the value of the and property.
     * 
     */
    public void setAnd(Boolean value) {
        // Passing null removes the attribute, and isAnd then falls back to false.
        this.and = value;
    }

}
