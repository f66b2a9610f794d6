package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Class for CT_Filters complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_Filters">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="filter" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_Filter" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="dateGroupItem" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}CT_DateGroupItem" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="blank" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="calendarType" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}ST_CalendarType" default="none" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Filters", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
    "filter",
    "dateGroupItem"
})
public class CTFilters {

    // The two lists are separate, so every filter element is written before every dateGroupItem
    // element, whatever order they were added in. Order within each list is kept.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected List<CTFilter> filter;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected List<CTDateGroupItem> dateGroupItem;
    // blank is boxed; null omits the attribute and isBlank then reports false.
    @XmlAttribute
    protected Boolean blank;
    // calendarType null means the attribute is absent; the getter then reports NONE.
    @XmlAttribute
    protected STCalendarType calendarType;

    /**
     * Gets the value of the filter property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the filter property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFilter().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTFilter }
     *
     *
     * @return
     *     The value of the filter property.
     */
    public List<CTFilter> getFilter() {
        // Created on first access so callers can add without a null check; the list returned is
        // the field itself.
        if (filter == null) {
            filter = new ArrayList<>();
        }
        return this.filter;
    }

    /**
     * Gets the value of the dateGroupItem property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the dateGroupItem property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDateGroupItem().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link org.openxmlformats.schemas.spreadsheetml._2006.main.CTDateGroupItem }
     *
     *
     * @return
     *     The value of the dateGroupItem property.
     */
    public List<CTDateGroupItem> getDateGroupItem() {
        // Created on first access, like the filter list; an empty list writes no dateGroupItem
        // elements.
        if (dateGroupItem == null) {
            dateGroupItem = new ArrayList<>();
        }
        return this.dateGroupItem;
    }

    /**
     * Gets the value of the blank property.
     *
     */
    public boolean isBlank() {
        if (blank == null) {
            return false;
        } else {
            return blank;
        }
    }

    /**
     * Sets the value of the blank property.
     *
     */
    public void setBlank(Boolean value) {
        this.blank = value;
    }

    /**
     * Gets the value of the calendarType property.
     *
     * @return
     *     possible object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.STCalendarType }
     *
     */
    public STCalendarType getCalendarType() {
        // Never returns null. It cannot tell an absent attribute from an explicit NONE;
        // setCalendarType(null) omits the attribute, while NONE writes it out.
        if (calendarType == null) {
            return STCalendarType.NONE;
        } else {
            return calendarType;
        }
    }

    /**
     * Sets the value of the calendarType property.
     *
     * @param value
     *     allowed object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.STCalendarType }
     *
     */
    public void setCalendarType(STCalendarType value) {
        this.calendarType = value;
    }

}
