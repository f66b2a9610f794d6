package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_DocRsids complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_DocRsids">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="rsidRoot" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_LongHexNumber" minOccurs="0"/>
 *         &lt;element name="rsid" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_LongHexNumber" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_DocRsids", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "rsidRoot",
    "rsid"
})
public class CTDocRsids {

    // Optional single element; propOrder places it before any rsid entries on output.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTLongHexNumber rsidRoot;
    // The list is created lazily in getRsid(); the field can be null until then.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected List<CTLongHexNumber> rsid;

    /**
     * Gets the value of the rsidRoot property.
     * 
     * @return
     *     possible object is
     *     {@link CTLongHexNumber }
     *     
     */
    public CTLongHexNumber getRsidRoot() {
        // Null when the document has no rsidRoot.
        return rsidRoot;
    }

    /**
     * Sets the value of the rsidRoot property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTLongHexNumber }
     *     
     */
    public void setRsidRoot(CTLongHexNumber value) {
        // Null drops the element from output.
        this.rsidRoot = value;
    }

    /**
     * Gets the value of the rsid property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the rsid property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRsid().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTLongHexNumber }
     * 
     * 
     */
    public List<CTLongHexNumber> getRsid() {
        // Creating the list on first access spares callers a null check. Later calls return that
        // same instance.
        if (rsid == null) {
            // Empty by default, and with minOccurs 0 no rsid elements are written.
            rsid = new ArrayList<CTLongHexNumber>();
        }
        // Returns the live list, so adding, removing or reordering changes the output order of
        // rsid elements.
        return this.rsid;
    }

}
