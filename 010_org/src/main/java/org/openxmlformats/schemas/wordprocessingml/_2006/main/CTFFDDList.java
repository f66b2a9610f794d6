package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_FFDDList complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_FFDDList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="result" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_DecimalNumber" minOccurs="0"/>
 *         &lt;element name="default" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_DecimalNumber" minOccurs="0"/>
 *         &lt;element name="listEntry" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_String" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_FFDDList", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "result",
    "_default",
    "listEntry"
})
public class CTFFDDList {

    // Optional; propOrder writes result before default and listEntry.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTDecimalNumber result;
    // Mapped to the XML name default, since that is a Java keyword. propOrder refers to it as
    // _default.
    @XmlElement(name = "default", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTDecimalNumber _default;
    // Lazily created by getListEntry(); the field may be null before that call.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected List<CTString> listEntry;

    /**
     * Gets the value of the result property.
     * 
     * @return
     *     possible object is
     *     {@link CTDecimalNumber }
     *     
     */
    public CTDecimalNumber getResult() {
        // Null when result is absent.
        return result;
    }

    /**
     * Sets the value of the result property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTDecimalNumber }
     *     
     */
    public void setResult(CTDecimalNumber value) {
        // Null omits result.
        this.result = value;
    }

    /**
     * Gets the value of the default property.
     * 
     * @return
     *     possible object is
     *     {@link CTDecimalNumber }
     *     
     */
    public CTDecimalNumber getDefault() {
        // Null when default is absent.
        return _default;
    }

    /**
     * Sets the value of the default property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTDecimalNumber }
     *     
     */
    public void setDefault(CTDecimalNumber value) {
        // Null omits the default element.
        this._default = value;
    }

    /**
     * Gets the value of the listEntry property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the listEntry property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getListEntry().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTString }
     * 
     * 
     */
    public List<CTString> getListEntry() {
        // Lazy creation: the getter never returns null and reuses the same list on later calls.
        if (listEntry == null) {
            // Empty by default; with minOccurs 0, no listEntry elements are written.
            listEntry = new ArrayList<CTString>();
        }
        // Live list; entry order here is the order written to output.
        return this.listEntry;
    }

}
