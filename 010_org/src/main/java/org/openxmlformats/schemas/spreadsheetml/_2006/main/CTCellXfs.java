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
@XmlType(name = "CT_CellXfs", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
        "xf"
})

public class CTCellXfs {
    // Entries are written in list order. Marking the list required does not stop it from being
    // empty.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected List<CTXf> xf;
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long count;

    /**
     * Gets the value of the xf property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the xf property.
     * </p>
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getXf().add(newItem);
     * </pre>
     *
     * </p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link CTXf }
     * </p>
     */
    public List<CTXf> getXf() {
        // The list is created on first access and returned as the field itself. Adding or removing
        // entries leaves count unchanged.
        if (xf == null) {
            xf = new ArrayList<CTXf>();
        }
        return this.xf;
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
        // Nothing here keeps count in step with the size of the xf list. Callers update it after
        // changing the list, or pass null to omit it.
        this.count = value;
    }

}
