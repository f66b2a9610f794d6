package org.openxmlformats.schemas.presentationml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 The user tags for a particular object
 *             
 * 
 * <p>Java class for CT_TagList complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TagList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}tag" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TagList", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "tag"
})
public class CTTagList {

    // No setter exists; tags are changed only through the live list from getTag. A null field and
    // an empty list both write no tag elements.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected List<CTStringTag> tag;

    /**
     * Gets the value of the tag property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the tag property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTag().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTStringTag }
     * 
     * 
     */
    public List<CTStringTag> getTag() {
        // Created on first access; later calls return the same list, so changes through it persist
        // on this object.
        if (tag == null) {
            tag = new ArrayList<CTStringTag>();
        }
        return this.tag;
    }

}
