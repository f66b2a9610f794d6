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
@XmlType(name = "CT_CellSmartTag", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
        "cellSmartTagPr"
})

public class CTCellSmartTag {
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected List<CTCellSmartTagPr> cellSmartTagPr;
    // A primitive long has no absent state. The attribute is always written, as 0 if never set,
    // and input that lacks it leaves the field at 0.
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long type;
    @XmlAttribute
    protected Boolean deleted;
    @XmlAttribute
    protected Boolean xmlBased;

    /**
     * Gets the value of the cellSmartTagPr property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the cellSmartTagPr property.
     * </p>
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getCellSmartTagPr().add(newItem);
     * </pre>
     *
     * </p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link CTCellSmartTagPr }
     * </p>
     */
    public List<CTCellSmartTagPr> getCellSmartTagPr() {
        // The list is created on first access, so the getter never returns null, while a list that
        // is never touched stays null in the object. Either way, no child elements are written
        // while it is empty.
        if (cellSmartTagPr == null) {
            cellSmartTagPr = new ArrayList<CTCellSmartTagPr>();
        }
        return this.cellSmartTagPr;
    }

    /**
     * Gets the value of the type property.
     */
    public long getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     */
    public void setType(long value) {
        this.type = value;
    }

    /**
     * Gets the value of the deleted property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isDeleted() {
        // Absence reads as false here, the same as an explicit false. Only passing null to the
        // setter makes JAXB omit the attribute.
        if (deleted == null) {
            return false;
        } else {
            return deleted;
        }
    }

    /**
     * Sets the value of the deleted property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setDeleted(Boolean value) {
        this.deleted = value;
    }

    /**
     * Gets the value of the xmlBased property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isXmlBased() {
        if (xmlBased == null) {
            return false;
        } else {
            return xmlBased;
        }
    }

    /**
     * Sets the value of the xmlBased property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setXmlBased(Boolean value) {
        this.xmlBased = value;
    }

}
