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
 * content control that is exposed in the user interface as a combo box
 *
 *
 *                 Complex type for combo-box structured document tags.
 *
 * <p>Java class for CT_SdtComboBox complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_SdtComboBox"&gt;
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
 */
@Accessors(fluent=false)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SdtComboBox", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "listItem"
})
public class CTSdtComboBox {

    // This field has no setter, so callers fill it only through getListItem. Unmarshalling writes
    // the field directly because access is by field.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected List<CTSdtListItem> listItem;
    // Only this attribute gets Lombok accessors. It is namespace-qualified, so it is written in
    // the main namespace rather than unqualified. A null value omits it.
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
        // The field stays null until the first call. After that, an empty list marshals the same
        // as null, with no listItem elements at all.
        if (listItem == null) {
            listItem = new ArrayList<CTSdtListItem>();
        }
        // This returns the live list, not a copy. Additions, removals and reordering by the caller
        // change what is marshalled, in list order.
        return this.listItem;
    }

}
