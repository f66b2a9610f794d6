package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_AutoCaptions complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_AutoCaptions", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "autoCaption"
})
public class CTAutoCaptions {

    // The schema requires at least one autoCaption, but nothing here enforces that; an empty list
    // marshals with no child elements.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected List<CTAutoCaption> autoCaption;

    /**
     * Gets the value of the autoCaption property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the autoCaption property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getAutoCaption().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link CTAutoCaption }
     *
     *
     */
    public List<CTAutoCaption> getAutoCaption() {
        // Lazily created, so a caller always gets a usable list and never needs a null check.
        if (autoCaption == null) {
            // Changes to the returned list are the only way to set entries, because the same list
            // is kept in the field.
            autoCaption = new ArrayList<CTAutoCaption>();
        }
        return this.autoCaption;
    }

}
