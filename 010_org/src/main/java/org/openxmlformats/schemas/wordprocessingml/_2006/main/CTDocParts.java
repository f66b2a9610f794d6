package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_DocParts complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_DocParts">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}docPart" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_DocParts", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "docPart"
})
public class CTDocParts {

    // Stays null until the getter or unmarshalling sets it. Go through getDocPart() so callers
    // always receive a list.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected List<CTDocPart> docPart;

    /**
     * Gets the value of the docPart property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the docPart property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDocPart().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTDocPart }
     * 
     * 
     */
    public List<CTDocPart> getDocPart() {
        // Lazy creation means an object never touched by the getter has a null field, yet the
        // getter always returns a list.
        if (docPart == null) {
            // An empty list writes no docPart children, which is allowed by minOccurs 0.
            docPart = new ArrayList<CTDocPart>();
        }
        // Live reference: changes made by callers go straight into the object.
        return this.docPart;
    }

}
