package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Chartsheet Page Setup
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CsPageSetup", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTCsPageSetup {

    /**
     * unsignedInt attributes are held as Long because values up to 4294967295 do not fit in a Java
     * int. A null field means the attribute is absent and is left out on marshal.
     */
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long paperSize;
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long firstPageNumber;
    @XmlAttribute
    protected STOrientation orientation;
    @XmlAttribute
    protected Boolean usePrinterDefaults;
    @XmlAttribute
    protected Boolean blackAndWhite;
    @XmlAttribute
    protected Boolean draft;
    @XmlAttribute
    protected Boolean useFirstPageNumber;
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long horizontalDpi;
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long verticalDpi;
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long copies;
    /**
     * This attribute is qualified with the relationships namespace, so it is written prefixed
     * rather than as a plain id. It has no default, and getId returns null when it is absent.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/relationships")
    protected String id;

    /**
     * Gets the value of the paperSize property.
     * 
     */
    public long getPaperSize() {
        // An absent paperSize reads as 1. The default is never stored back, so a read-then-write
        // round trip still omits the attribute.
        if (paperSize == null) {
            return 1L;
        } else {
            return paperSize;
        }
    }

    /**
     * Sets the value of the paperSize property.
     * 
     */
    public void setPaperSize(Long value) {
        // Passing null clears the attribute, after which the getter reports the default of 1
        // again.
        this.paperSize = value;
    }

    /**
     * Gets the value of the firstPageNumber property.
     * 
     */
    public long getFirstPageNumber() {
        if (firstPageNumber == null) {
            return 1L;
        } else {
            return firstPageNumber;
        }
    }

    /**
     * Sets the value of the firstPageNumber property.
     * 
     */
    public void setFirstPageNumber(Long value) {
        this.firstPageNumber = value;
    }

    /**
     * Gets the value of the orientation property.
     * 
     * @return
     *     possible object is
     *     {@link STOrientation }
     *     
     */
    public STOrientation getOrientation() {
        if (orientation == null) {
            return STOrientation.DEFAULT;
        } else {
            return orientation;
        }
    }

    /**
     * Sets the value of the orientation property.
     * 
     * @param value
     *     allowed object is
     *     {@link STOrientation }
     *     
     */
    public void setOrientation(STOrientation value) {
        this.orientation = value;
    }

    /**
     * Gets the value of the usePrinterDefaults property.
     * 
     */
    public boolean isUsePrinterDefaults() {
        // Unlike blackAndWhite, draft and useFirstPageNumber, which default to false,
        // usePrinterDefaults reads as true when absent.
        if (usePrinterDefaults == null) {
            return true;
        } else {
            return usePrinterDefaults;
        }
    }

    /**
     * Sets the value of the usePrinterDefaults property.
     * 
     */
    public void setUsePrinterDefaults(Boolean value) {
        this.usePrinterDefaults = value;
    }

    /**
     * Gets the value of the blackAndWhite property.
     * 
     */
    public boolean isBlackAndWhite() {
        if (blackAndWhite == null) {
            return false;
        } else {
            return blackAndWhite;
        }
    }

    /**
     * Sets the value of the blackAndWhite property.
     * 
     */
    public void setBlackAndWhite(Boolean value) {
        this.blackAndWhite = value;
    }

    /**
     * Gets the value of the draft property.
     * 
     */
    public boolean isDraft() {
        if (draft == null) {
            return false;
        } else {
            return draft;
        }
    }

    /**
     * Sets the value of the draft property.
     * 
     */
    public void setDraft(Boolean value) {
        this.draft = value;
    }

    /**
     * Gets the value of the useFirstPageNumber property.
     * 
     */
    public boolean isUseFirstPageNumber() {
        if (useFirstPageNumber == null) {
            return false;
        } else {
            return useFirstPageNumber;
        }
    }

    /**
     * Sets the value of the useFirstPageNumber property.
     * 
     */
    public void setUseFirstPageNumber(Boolean value) {
        this.useFirstPageNumber = value;
    }

    /**
     * Gets the value of the horizontalDpi property.
     * 
     */
    public long getHorizontalDpi() {
        // Absent horizontal and vertical resolutions both read as 600. The null check comes before
        // unboxing, so the primitive return never throws.
        if (horizontalDpi == null) {
            return 600L;
        } else {
            return horizontalDpi;
        }
    }

    /**
     * Sets the value of the horizontalDpi property.
     * 
     */
    public void setHorizontalDpi(Long value) {
        this.horizontalDpi = value;
    }

    /**
     * Gets the value of the verticalDpi property.
     * 
     */
    public long getVerticalDpi() {
        if (verticalDpi == null) {
            return 600L;
        } else {
            return verticalDpi;
        }
    }

    /**
     * Sets the value of the verticalDpi property.
     * 
     */
    public void setVerticalDpi(Long value) {
        this.verticalDpi = value;
    }

    /**
     * Gets the value of the copies property.
     * 
     */
    public long getCopies() {
        // An absent copies attribute reads as 1, the same default as paperSize and
        // firstPageNumber.
        if (copies == null) {
            return 1L;
        } else {
            return copies;
        }
    }

    /**
     * Sets the value of the copies property.
     * 
     */
    public void setCopies(Long value) {
        this.copies = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

}
