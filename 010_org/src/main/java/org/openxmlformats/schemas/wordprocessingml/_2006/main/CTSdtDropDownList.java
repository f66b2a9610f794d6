package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 *
 *                 Complex type for drop-down list structured document tags.
 *
 * <p>Java class for CT_SdtDropDownList complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_SdtDropDownList"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}listItem" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}lastValue"/&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 *
 */
@Accessors(fluent=false)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SdtDropDownList", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "listItem"
})
public class CTSdtDropDownList {

    // There is no setter here, so the list is reached only through getListItem. JAXB fills the
    // field itself on unmarshal because access is by field.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected List<CTSdtListItem> listItem;
    // lastValue is the only member with Lombok accessors. It is a plain string with no check
    // against the listItem values, and null leaves the attribute off.
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    @Getter
    @Setter
    protected String lastValue;


    /**
     * Gets the value of the listItem property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the listItem property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getListItem().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTSdtListItem }
     *
     *
     * @return
     *     The value of the listItem property.
     */
    public List<CTSdtListItem> getListItem() {
        // Lazy creation means callers never get null from this method. The field itself may still
        // be null until the first call, and both states marshal to no listItem elements.
        if (listItem == null) {
            listItem = new ArrayList<CTSdtListItem>();
        }
        // Changes made through the returned list go straight into this object. Items are written
        // as listItem elements in list order.
        return this.listItem;
    }

}
