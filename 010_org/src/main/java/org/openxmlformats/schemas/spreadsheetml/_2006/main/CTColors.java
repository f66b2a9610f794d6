package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Both children are optional and dropped when null. indexedColors is always written before
 * mruColors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Colors", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
    "indexedColors",
    "mruColors"
})
public class CTColors {

    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTIndexedColors indexedColors;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected CTMRUColors mruColors;

    /**
     * Gets the value of the indexedColors property.
     * 
     * @return
     *     possible object is
     *     {@link CTIndexedColors }
     *     
     */
    public CTIndexedColors getIndexedColors() {
        return indexedColors;
    }

    /**
     * Sets the value of the indexedColors property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTIndexedColors }
     *     
     */
    public void setIndexedColors(CTIndexedColors value) {
        this.indexedColors = value;
    }

    /**
     * Gets the value of the mruColors property.
     * 
     * @return
     *     possible object is
     *     {@link CTMRUColors }
     *     
     */
    public CTMRUColors getMruColors() {
        return mruColors;
    }

    /**
     * Sets the value of the mruColors property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTMRUColors }
     *     
     */
    public void setMruColors(CTMRUColors value) {
        this.mruColors = value;
    }

}
