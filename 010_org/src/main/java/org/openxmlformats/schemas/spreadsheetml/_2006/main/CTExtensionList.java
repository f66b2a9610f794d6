package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Class for CT_ExtensionList complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_ExtensionList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ext" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_Extension" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_ExtensionList", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
    "ext"
})
public class CTExtensionList {

    // Each ext is written in list order. An empty or never-fetched list writes no ext elements, so
    // the enclosing extLst element appears with no children.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected List<CTExtension> ext;

    /**
     * Gets the value of the ext property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the ext property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getExt().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTExtension }
     *
     *
     * @return
     *     The value of the ext property.
     */
    public List<CTExtension> getExt() {
        // Created on first access so callers can add without a null check; the list returned is
        // the field itself.
        if (ext == null) {
            ext = new ArrayList<>();
        }
        return this.ext;
    }

}
