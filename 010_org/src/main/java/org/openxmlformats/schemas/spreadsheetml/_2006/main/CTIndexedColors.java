package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_IndexedColors complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_IndexedColors", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
        "rgbColor"
})
public class CTIndexedColors {

    // Colors are written in list order, so an entry's list position is its position in the output.
    // Marked required, but an empty list writes no rgbColor.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected List<CTRgbColor> rgbColor;

    /**
     * Gets the value of the rgbColor property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the rgbColor property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRgbColor().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTRgbColor }
     */
    public List<CTRgbColor> getRgbColor() {
        // The list is created on first access. Colors are added through the returned list.
        if (rgbColor == null) {
            rgbColor = new ArrayList<CTRgbColor>();
        }
        return this.rgbColor;
    }

}
