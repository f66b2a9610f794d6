package org.openxmlformats.schemas._package._2006.relationships;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_Relationships complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Relationships", namespace = "http://schemas.openxmlformats.org/package/2006/relationships", propOrder = {
    "relationship"
})
public class CTRelationships {

    // Each element is bound to the Relationship name in the package relationships namespace; a
    // missing or different namespace would leave the list empty on unmarshal.
    @XmlElement(name = "Relationship", namespace = "http://schemas.openxmlformats.org/package/2006/relationships")
    protected List<CTRelationship> relationship;

    /**
     * Gets the value of the relationship property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the relationship property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getRelationship().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link CTRelationship }
     * 
     * 
     * @return
     *     The value of the relationship property.
     */
    public List<CTRelationship> getRelationship() {
        // The list is created on first access, so callers never see null, and an object with no
        // relationships yields an empty list rather than null.
        if (relationship == null) {
            relationship = new ArrayList<CTRelationship>();
        }
        // The returned list is the field itself, so adding or removing through it changes what
        // gets marshalled.
        return this.relationship;
    }

}
