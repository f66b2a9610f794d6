package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 Identifies a specific range of text in a shape or one or more paragraphs (charRg, pRg).
 *             
 * 
 * <p>Java class for CT_TLTextTargetElement complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TLTextTargetElement">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}charRg" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}pRg" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLTextTargetElement", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "charRg",
    "pRg"
})
public class CTTLTextTargetElement {

    // Both ranges are optional and independent. Neither setter clears the other, so both can be
    // set at once; they are then written charRg before pRg, following propOrder.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTIndexRange charRg;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTIndexRange pRg;

    /**
     * Gets the value of the charRg property.
     * 
     * @return
     *     possible object is
     *     {@link CTIndexRange }
     *     
     */
    public CTIndexRange getCharRg() {
        // Returns null when no charRg element was read or set.
        return charRg;
    }

    /**
     * Sets the value of the charRg property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTIndexRange }
     *     
     */
    public void setCharRg(CTIndexRange value) {
        this.charRg = value;
    }

    /**
     * Gets the value of the pRg property.
     * 
     * @return
     *     possible object is
     *     {@link CTIndexRange }
     *     
     */
    public CTIndexRange getPRg() {
        // Returns null when no pRg element was read or set.
        return pRg;
    }

    /**
     * Sets the value of the pRg property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTIndexRange }
     *     
     */
    public void setPRg(CTIndexRange value) {
        this.pRg = value;
    }

}
