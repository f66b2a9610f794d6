package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_Footnotes complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_Footnotes">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}footnote" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Footnotes", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = { "footnote" })
public class CTFootnotes {

    // The schema requires at least one footnote, but nothing here enforces that, so an empty list
    // marshals as no footnote elements.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected List<CTFtnEdn> footnote;

    /**
     * Gets the value of the footnote property.
     * 
     * 
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the footnote property.
     * 
     * 
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getFootnote().add(newItem);
     * </pre>
     * 
     * 
     * Objects of the following type(s) are allowed in the list {@link CTFtnEdn }
     * 
     * 
     */
    public List<CTFtnEdn> getFootnote() {
        // Lazy creation means a fresh object reports an empty list instead of null. Changes made
        // through the returned list are stored in this object.
        if (footnote == null) {
            footnote = new ArrayList<CTFtnEdn>();
        }
        return this.footnote;
    }

}
