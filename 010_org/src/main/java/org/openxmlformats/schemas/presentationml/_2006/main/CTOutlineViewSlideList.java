package org.openxmlformats.schemas.presentationml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 						Slide List for Outline View
 * 					
 * 
 * <p>Java class for CT_OutlineViewSlideList complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_OutlineViewSlideList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sld" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_OutlineViewSlideEntry" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_OutlineViewSlideList", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
        "sld"
})
public class CTOutlineViewSlideList {

    // Holds the sld entries in document order. The schema requires at least one entry, and nothing
    // here enforces that.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected List<CTOutlineViewSlideEntry> sld;

    /**
     * Gets the value of the sld property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sld property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSld().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTOutlineViewSlideEntry }
     * 
     * 
     */
    public List<CTOutlineViewSlideEntry> getSld() {
        // The list is created on first access, so callers can always add through getSld(). An
        // object whose list was never read or filled keeps sld null and writes no sld elements.
        if (sld == null) {
            sld = new ArrayList<>();
        }
        // This is the live list, not a copy. Changes made through it are what gets marshalled.
        return this.sld;
    }

}
