package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * content control that displays a calendar where the user selects the date that should be stored
 *
 *
 *                 Complex type for date structured document tags.
 *
 * <p>Java class for CT_SdtDate complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_SdtDate"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}dateFormat" minOccurs="0"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}lid" minOccurs="0"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}storeMappedDataAs" minOccurs="0"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}calendar" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}fullDate"/&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@Accessors(fluent=false)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SdtDate", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "dateFormat",
    "lid",
    "storeMappedDataAs",
    "calendar"
})
@Getter
@Setter
public class CTSdtDate {

    // All four elements are optional. They are always marshalled in propOrder sequence
    // (dateFormat, lid, storeMappedDataAs, calendar), whatever order the setters were called in.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTString dateFormat;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTLang lid;
    // This holds the wrapper type, not the value directly. Setting a wrapper whose val is null
    // still writes an empty storeMappedDataAs element.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTSdtDateMappingType storeMappedDataAs;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTCalendarType calendar;
    // fullDate binds as an attribute, so it stays out of propOrder. Its text comes from the
    // calendar's own lexical form, so only the fields set on that calendar appear. A null value
    // omits the attribute.
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected XMLGregorianCalendar fullDate;

}
