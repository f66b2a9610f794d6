package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_IgnoredErrors complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_IgnoredErrors", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
        "ignoredError",
        "extLst"
})
public class CTIgnoredErrors {

    // Marked required, but an empty list writes no ignoredError element. At least one entry is up
    // to the caller.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected List<CTIgnoredError> ignoredError;
    // propOrder writes extLst after all ignoredError elements. Null leaves it out.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTExtensionList extLst;

    /**
     * Gets the value of the ignoredError property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the ignoredError property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getIgnoredError().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTIgnoredError }
     */
    public List<CTIgnoredError> getIgnoredError() {
        // The list is created on first access. Entries are added through the returned list.
        if (ignoredError == null) {
            ignoredError = new ArrayList<CTIgnoredError>();
        }
        return this.ignoredError;
    }

    /**
     * Gets the value of the extLst property.
     *
     * @return possible object is
     * {@link CTExtensionList }
     */
    public CTExtensionList getExtLst() {
        // Returned as stored, so it is null when no extension list was read or set.
        return extLst;
    }

    /**
     * Sets the value of the extLst property.
     *
     * @param value allowed object is
     *              {@link CTExtensionList }
     */
    public void setExtLst(CTExtensionList value) {
        this.extLst = value;
    }

}
