package org.openxmlformats.schemas.drawingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-bound JAXB type. The propOrder writes the cells before extLst, whatever order callers fill
 * them in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TableRow", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "tc",
    "extLst"
})
public class CTTableRow {

    // Stays null until getTc is called or cells are unmarshalled. Read it through getTc rather
    // than directly.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected List<CTTableCell> tc;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTOfficeArtExtensionList extLst;
    // The attribute is required, but as a primitive long it reads as 0 when never set, so an unset
    // height still gets written out as 0.
    @XmlAttribute(required = true)
    protected long h;

    /**
     * Gets the value of the tc property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the tc property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTc().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTTableCell }
     * 
     * 
     */
    public List<CTTableCell> getTc() {
        // Creates the list on first access, so this never returns null. Callers add cells through
        // the returned live list, because there is no setter.
        if (tc == null) {
            tc = new ArrayList<CTTableCell>();
        }
        return this.tc;
    }

    /**
     * Gets the value of the extLst property.
     * 
     * @return
     *     possible object is
     *     {@link CTOfficeArtExtensionList }
     *     
     */
    public CTOfficeArtExtensionList getExtLst() {
        return extLst;
    }

    /**
     * Sets the value of the extLst property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOfficeArtExtensionList }
     *     
     */
    public void setExtLst(CTOfficeArtExtensionList value) {
        this.extLst = value;
    }

    /**
     * Gets the value of the h property.
     * 
     */
    public long getH() {
        return h;
    }

    /**
     * Sets the value of the h property.
     * 
     */
    public void setH(long value) {
        this.h = value;
    }

}
