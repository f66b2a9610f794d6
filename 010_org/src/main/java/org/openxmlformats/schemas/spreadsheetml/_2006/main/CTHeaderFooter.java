package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_HeaderFooter complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_HeaderFooter", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {
        "oddHeader",
        "oddFooter",
        "evenHeader",
        "evenFooter",
        "firstHeader",
        "firstFooter"
})
public class CTHeaderFooter {

    // The six elements are written in propOrder sequence, not field order. A null string leaves
    // that element out.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected String oddHeader;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected String oddFooter;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected String evenHeader;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected String evenFooter;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected String firstHeader;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected String firstFooter;
    // The four flags are nullable so that an absent attribute stays null and is omitted on output.
    // The is-getters turn null into a default without storing it.
    @XmlAttribute
    protected Boolean differentOddEven;
    @XmlAttribute
    protected Boolean differentFirst;
    @XmlAttribute
    protected Boolean scaleWithDoc;
    @XmlAttribute
    protected Boolean alignWithMargins;

    /**
     * Gets the value of the oddHeader property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getOddHeader() {
        return oddHeader;
    }

    /**
     * Sets the value of the oddHeader property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setOddHeader(String value) {
        this.oddHeader = value;
    }

    /**
     * Gets the value of the oddFooter property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getOddFooter() {
        return oddFooter;
    }

    /**
     * Sets the value of the oddFooter property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setOddFooter(String value) {
        this.oddFooter = value;
    }

    /**
     * Gets the value of the evenHeader property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getEvenHeader() {
        return evenHeader;
    }

    /**
     * Sets the value of the evenHeader property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setEvenHeader(String value) {
        this.evenHeader = value;
    }

    /**
     * Gets the value of the evenFooter property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getEvenFooter() {
        return evenFooter;
    }

    /**
     * Sets the value of the evenFooter property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setEvenFooter(String value) {
        this.evenFooter = value;
    }

    /**
     * Gets the value of the firstHeader property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getFirstHeader() {
        return firstHeader;
    }

    /**
     * Sets the value of the firstHeader property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setFirstHeader(String value) {
        this.firstHeader = value;
    }

    /**
     * Gets the value of the firstFooter property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getFirstFooter() {
        return firstFooter;
    }

    /**
     * Sets the value of the firstFooter property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setFirstFooter(String value) {
        this.firstFooter = value;
    }

    /**
     * Gets the value of the differentOddEven property.
     * <p>
     * possible object is
     * {@link Boolean }
     */
    public boolean isDifferentOddEven() {
        // Null reads as false. Setting false writes the attribute, while setting null removes it,
        // yet both read the same here.
        if (differentOddEven == null) {
            return false;
        } else {
            return differentOddEven;
        }
    }

    /**
     * Sets the value of the differentOddEven property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setDifferentOddEven(Boolean value) {
        this.differentOddEven = value;
    }

    /**
     * Gets the value of the differentFirst property.
     * <p>
     * possible object is
     * {@link Boolean }
     */
    public boolean isDifferentFirst() {
        // Null reads as false, the same as differentOddEven.
        if (differentFirst == null) {
            return false;
        } else {
            return differentFirst;
        }
    }

    /**
     * Sets the value of the differentFirst property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setDifferentFirst(Boolean value) {
        this.differentFirst = value;
    }

    /**
     * Gets the value of the scaleWithDoc property.
     * <p>
     * possible object is
     * {@link Boolean }
     */
    public boolean isScaleWithDoc() {
        // Unlike the two flags above, null reads as true, so setting null restores true, not
        // false. To turn it off, set an explicit false.
        if (scaleWithDoc == null) {
            return true;
        } else {
            return scaleWithDoc;
        }
    }

    /**
     * Sets the value of the scaleWithDoc property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setScaleWithDoc(Boolean value) {
        this.scaleWithDoc = value;
    }

    /**
     * Gets the value of the alignWithMargins property.
     * <p>
     * possible object is
     * {@link Boolean }
     */
    public boolean isAlignWithMargins() {
        // Null reads as true, as with scaleWithDoc. Only an explicit false changes what this
        // getter returns.
        if (alignWithMargins == null) {
            return true;
        } else {
            return alignWithMargins;
        }
    }

    /**
     * Sets the value of the alignWithMargins property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setAlignWithMargins(Boolean value) {
        this.alignWithMargins = value;
    }

}
