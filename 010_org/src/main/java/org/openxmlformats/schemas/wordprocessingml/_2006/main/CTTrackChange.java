package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for CT_TrackChange complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TrackChange", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
@XmlSeeAlso({
    // Each listed subclass is pulled into the JAXB context through this class. A new change
    // subtype must be added here, or it may not be known when bound through CTTrackChange.
    CTRunTrackChange.class,
    CTPPrChange.class,
    CTTrackChangeRange.class,
    CTTrackChangeNumbering.class,
    CTComment.class,
    CTTrPrChange.class,
    CTRPrChange.class,
    CTParaRPrChange.class,
    CTCellMergeTrackChange.class,
    CTTcPrChange.class,
    CTSectPrChange.class,
    CTTblPrChange.class,
    CTTblPrExChange.class
})
public class CTTrackChange
    extends CTMarkup
{

    // author is required in the schema but not checked here. A null author marshals with no author
    // attribute.
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected String author;
    // The date is optional. The XMLGregorianCalendar is stored as given, so mutating it afterwards
    // changes this record.
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected XMLGregorianCalendar date;

    /**
     * Gets the value of the author property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAuthor() {
        return author;
    }

    /**
     * Sets the value of the author property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAuthor(String value) {
        this.author = value;
    }

    /**
     * Gets the value of the date property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getDate() {
        return date;
    }

    /**
     * Sets the value of the date property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setDate(XMLGregorianCalendar value) {
        this.date = value;
    }

}
