package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_SmartTags complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_SmartTags">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="cellSmartTags" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_CellSmartTags" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SmartTags", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = { "cellSmartTags" })
public class CTSmartTags {

    // FIELD access makes JAXB fill this list directly during unmarshalling, without calling the
    // getter. The element is required with no minOccurs of 0, so at least one entry should be
    // present before marshalling.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected List<CTCellSmartTags> cellSmartTags;

    /**
     * Gets the value of the cellSmartTags property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will be
     * present inside the JAXB object. This is why there is not a <CODE>set</CODE>
     * method for the cellSmartTags property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getCellSmartTags().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTCellSmartTags }
     * 
     * 
     */
    public List<CTCellSmartTags> getCellSmartTags() {
        // Created on first call so callers never get null. Later calls return the same list, and
        // any edit to it changes what is marshalled.
        if (cellSmartTags == null) {
            cellSmartTags = new ArrayList<CTCellSmartTags>();
        }
        return this.cellSmartTags;
    }

}
