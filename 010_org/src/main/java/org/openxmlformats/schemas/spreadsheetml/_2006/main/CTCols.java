package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Cols", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
    "col"
})
public class CTCols {

    // Each CTCol is written as one col element, in list order.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected List<CTCol> col;

    /**
     * Gets the value of the col property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the col property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCol().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTCol }
     * 
     * 
     */
    public List<CTCol> getCol() {
        // Created on first access, so this never returns null. An empty list writes no col
        // elements.
        if (col == null) {
            col = new ArrayList<CTCol>();
        }
        return this.col;
    }

}
