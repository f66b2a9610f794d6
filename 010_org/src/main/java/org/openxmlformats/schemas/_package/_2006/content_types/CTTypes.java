package org.openxmlformats.schemas._package._2006.content_types;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_Types complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_Types">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded">
 *         &lt;element name="Override" type="{http://schemas.openxmlformats.org/package/2006/content-types}CT_Override" maxOccurs="unbounded"/>
 *         &lt;element name="Default" type="{http://schemas.openxmlformats.org/package/2006/content-types}CT_Default" maxOccurs="unbounded"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Types", namespace = "http://schemas.openxmlformats.org/package/2006/content-types", propOrder = {
    "defaultOrOverride"
})
public class CTTypes {

    // Each element name maps to its own class, so the list holds CTOverride and CTDefault objects
    // mixed in document order. Marshalling writes them back in list order.
    @XmlElements({
        @XmlElement(name = "Override", namespace = "http://schemas.openxmlformats.org/package/2006/content-types", type = CTOverride.class),
        @XmlElement(name = "Default", namespace = "http://schemas.openxmlformats.org/package/2006/content-types", type = CTDefault.class)
    })
    protected List<Object> defaultOrOverride;

    /**
     * Gets the value of the defaultOrOverride property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the defaultOrOverride property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDefaultOrOverride().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTOverride }
     * {@link CTDefault }
     * 
     * 
     */
    public List<Object> getDefaultOrOverride() {
        // Created on first access so callers never get null. Until then the field stays null, and
        // marshalling writes no Override or Default elements.
        if (defaultOrOverride == null) {
            defaultOrOverride = new ArrayList<Object>();
        }
        // This is the live list: changes to it are what get marshalled, so there is no setter.
        return this.defaultOrOverride;
    }

}
