package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CellSmartTags", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
        "cellSmartTag"
})

public class CTCellSmartTags {
    // Marking the list required does not stop it from being empty, and an empty list writes no
    // elements. Because the getter creates the list lazily, callers never see null.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected List<CTCellSmartTag> cellSmartTag;
    // This required attribute is held as a String. Null is not rejected here; it just leaves the
    // attribute out of the output.
    @XmlAttribute(required = true)
    protected String r;

    /**
     * Gets the value of the cellSmartTag property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the cellSmartTag property.
     * </p>
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getCellSmartTag().add(newItem);
     * </pre>
     *
     * </p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link CTCellSmartTag }
     * </p>
     */
    public List<CTCellSmartTag> getCellSmartTag() {
        if (cellSmartTag == null) {
            cellSmartTag = new ArrayList<CTCellSmartTag>();
        }
        return this.cellSmartTag;
    }

    /**
     * Gets the value of the r property.
     *
     * @return possible object is {@link String }
     */
    public String getR() {
        return r;
    }

    /**
     * Sets the value of the r property.
     *
     * @param value allowed object is {@link String }
     */
    public void setR(String value) {
        this.r = value;
    }

}
