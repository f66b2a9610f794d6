package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Collection of controls embedded in a worksheet
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Controls", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
    "control"
})
public class CTControls {

    // FIELD access means JAXB fills this field directly on unmarshal and leaves it null when no
    // control element is present, so callers should go through getControl rather than reading the
    // field.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected List<CTControl> control;

    /**
     * Gets the value of the control property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the control property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getControl().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTControl }
     * 
     * 
     */
    public List<CTControl> getControl() {
        // The list is created on first read, so callers never get null. The list returned is the
        // stored one, not a copy.
        if (control == null) {
            control = new ArrayList<CTControl>();
        }
        return this.control;
    }

}
