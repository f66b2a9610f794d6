package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CellWatches", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
        "cellWatch"
})

public class CTCellWatches {
    // This list is the only content of this type. Because required is not enforced at runtime, an
    // empty list writes an element with no children.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected List<CTCellWatch> cellWatch;

    /**
     * Gets the value of the cellWatch property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the cellWatch property.
     * </p>
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getCellWatch().add(newItem);
     * </pre>
     *
     * </p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link CTCellWatch }
     * </p>
     */
    public List<CTCellWatch> getCellWatch() {
        // The list is created lazily, so callers never see null, while a list that is never
        // touched stays null in the object.
        if (cellWatch == null) {
            cellWatch = new ArrayList<CTCellWatch>();
        }
        return this.cellWatch;
    }

}
