package org.openxmlformats.schemas.presentationml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 The templates for the various outline levels of a particular paragraph.
 *             
 * 
 * <p>Java class for CT_TLTemplateList complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TLTemplateList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}tmpl" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLTemplateList", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "tmpl"
})
public class CTTLTemplateList {

    // There is no setter; the list is reached only through getTmpl. The field stays null until
    // first access, and a null list and an empty list both produce no tmpl elements.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected List<CTTLTemplate> tmpl;

    /**
     * Gets the value of the tmpl property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the tmpl property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTmpl().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTTLTemplate }
     * 
     * 
     */
    public List<CTTLTemplate> getTmpl() {
        // The first call allocates the list. Every later call returns that same live list, so
        // additions and removals made through it are kept on this object.
        if (tmpl == null) {
            tmpl = new ArrayList<CTTLTemplate>();
        }
        return this.tmpl;
    }

}
