package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_Endnotes complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_Endnotes">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="endnote" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_FtnEdn" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Endnotes", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "endnote"
})
public class CTEndnotes {

    // Null until getEndnote() or unmarshalling fills it. Read it through the getter.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected List<CTFtnEdn> endnote;

    /**
     * Gets the value of the endnote property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the endnote property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEndnote().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTFtnEdn }
     * 
     * 
     */
    public List<CTFtnEdn> getEndnote() {
        // Creates the list on first access, so callers never receive null.
        if (endnote == null) {
            // An empty list writes no endnote children.
            endnote = new ArrayList<CTFtnEdn>();
        }
        // Live list shared with callers.
        return this.endnote;
    }

}
