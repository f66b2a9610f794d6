package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_DocVars complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_DocVars">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}docVar" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_DocVars", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "docVar"
})
public class CTDocVars {

    // Null until the first getDocVar() call or unmarshalling. Use the getter to avoid null
    // handling.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected List<CTDocVar> docVar;

    /**
     * Gets the value of the docVar property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the docVar property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDocVar().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTDocVar }
     * 
     * 
     */
    public List<CTDocVar> getDocVar() {
        // Lazy creation: the getter never returns null, and it creates the list at most once per
        // object.
        if (docVar == null) {
            // An empty list produces no docVar children, in line with minOccurs 0.
            docVar = new ArrayList<CTDocVar>();
        }
        // The list is live, so modifications go directly into this object.
        return this.docVar;
    }

}
