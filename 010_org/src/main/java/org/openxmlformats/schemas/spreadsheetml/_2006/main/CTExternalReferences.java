package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Class for CT_ExternalReferences complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_ExternalReferences">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="externalReference" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_ExternalReference" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_ExternalReferences", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
    "externalReference"
})
public class CTExternalReferences {

    // The schema needs at least one externalReference. required = true adds none by itself, so an
    // empty list marshals to an element with no children; callers must add an entry first.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected List<CTExternalReference> externalReference;

    /**
     * Gets the value of the externalReference property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the externalReference property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getExternalReference().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTExternalReference }
     *
     *
     * @return
     *     The value of the externalReference property.
     */
    public List<CTExternalReference> getExternalReference() {
        // Created on first access; the list returned is the field itself, so additions go straight
        // into this object.
        if (externalReference == null) {
            externalReference = new ArrayList<>();
        }
        return this.externalReference;
    }

}
