package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_WebPublishItems complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_WebPublishItems">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="webPublishItem" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_WebPublishItem" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="count" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_WebPublishItems", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = { "webPublishItem" })
public class CTWebPublishItems {

    // Required with no minOccurs of 0, so at least one webPublishItem is expected. Nothing here
    // enforces it, so add an entry before marshalling.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected List<CTWebPublishItem> webPublishItem;
    // count is an unsignedInt in Long and is independent of the list size.
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long count;

    /**
     * Gets the value of the webPublishItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will be
     * present inside the JAXB object. This is why there is not a <CODE>set</CODE>
     * method for the webPublishItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getWebPublishItem().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTWebPublishItem }
     * 
     * 
     */
    public List<CTWebPublishItem> getWebPublishItem() {
        // Lazily created and shared. List changes go straight into the marshalled output, while
        // count stays whatever setCount last stored.
        if (webPublishItem == null) {
            webPublishItem = new ArrayList<CTWebPublishItem>();
        }
        return this.webPublishItem;
    }

    /**
     * Gets the value of the count property.
     * 
     * @return possible object is {@link Long }
     * 
     */
    public Long getCount() {
        return count;
    }

    /**
     * Sets the value of the count property.
     * 
     * @param value
     *            allowed object is {@link Long }
     * 
     */
    public void setCount(Long value) {
        this.count = value;
    }

}
