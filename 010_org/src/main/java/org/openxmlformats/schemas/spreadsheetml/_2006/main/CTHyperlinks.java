package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_Hyperlinks complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Hyperlinks", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
        "hyperlink"
})
public class CTHyperlinks {

    // Marked required, yet an empty list writes no hyperlink element. Keeping at least one entry
    // is up to the caller.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected List<CTHyperlink> hyperlink;

    /**
     * Gets the value of the hyperlink property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the hyperlink property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getHyperlink().add(newItem);
     * </pre>
     * <p>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTHyperlink }
     */
    public List<CTHyperlink> getHyperlink() {
        // The list is created on first access, so the field stays null until this getter is
        // called.
        if (hyperlink == null) {
            hyperlink = new ArrayList<CTHyperlink>();
        }
        return this.hyperlink;
    }

}
