package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CellStyles", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
        "cellStyle"
})

public class CTCellStyles {
    // Marking the list required does not prevent it from being empty. When it is empty, no
    // cellStyle elements are written.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected List<CTCellStyle> cellStyle;
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long count;

    /**
     * Gets the value of the cellStyle property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the cellStyle property.
     * </p>
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getCellStyle().add(newItem);
     * </pre>
     *
     * </p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link CTCellStyle }
     * </p>
     */
    public List<CTCellStyle> getCellStyle() {
        // The list is created on first call, so this never returns null. The returned list is the
        // field itself.
        if (cellStyle == null) {
            cellStyle = new ArrayList<CTCellStyle>();
        }
        return this.cellStyle;
    }

    /**
     * Gets the value of the count property.
     *
     * @return possible object is {@link Long }
     */
    public Long getCount() {
        return count;
    }

    /**
     * Sets the value of the count property.
     *
     * @param value allowed object is {@link Long }
     */
    public void setCount(Long value) {
        // Count is not updated when the list from getCellStyle changes. Callers keep it equal to
        // the list size themselves.
        this.count = value;
    }

}
