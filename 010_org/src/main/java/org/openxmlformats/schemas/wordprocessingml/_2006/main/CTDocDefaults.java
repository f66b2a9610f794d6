package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_DocDefaults complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_DocDefaults">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="rPrDefault" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_RPrDefault" minOccurs="0"/>
 *         &lt;element name="pPrDefault" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_PPrDefault" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_DocDefaults", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
        "rPrDefault",
        "pPrDefault"
})
public class CTDocDefaults {

    // Both defaults are optional. rPrDefault always marshals before pPrDefault, per propOrder.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTRPrDefault rPrDefault;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTPPrDefault pPrDefault;

    /**
     * Gets the value of the rPrDefault property.
     * 
     * @return
     *     possible object is
     *     {@link CTRPrDefault }
     *     
     */
    public CTRPrDefault getRPrDefault() {
        // Returns null when the document has no rPrDefault element.
        return rPrDefault;
    }

    /**
     * Sets the value of the rPrDefault property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTRPrDefault }
     *     
     */
    public void setRPrDefault(CTRPrDefault value) {
        this.rPrDefault = value;
    }

    /**
     * Gets the value of the pPrDefault property.
     * 
     * @return
     *     possible object is
     *     {@link CTPPrDefault }
     *     
     */
    public CTPPrDefault getPPrDefault() {
        // Returns null when the document has no pPrDefault element.
        return pPrDefault;
    }

    /**
     * Sets the value of the pPrDefault property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTPPrDefault }
     *     
     */
    public void setPPrDefault(CTPPrDefault value) {
        this.pPrDefault = value;
    }

}
