package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_PPrChange complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_PPrChange">
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_TrackChange">
 *       &lt;sequence>
 *         &lt;element name="pPr" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_PPrBase"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_PPrChange", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "pPr"
})
public class CTPPrChange
    extends CTTrackChange
{

    // required = true makes schema generation mark pPr as mandatory, but a null value is still not
    // rejected here. Marshalling with null omits the element unless schema validation is turned
    // on.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected CTPPrBase pPr;

    /**
     * Gets the value of the pPr property.
     * 
     * @return
     *     possible object is
     *     {@link CTPPrBase }
     *     
     */
    public CTPPrBase getPPr() {
        // Returns the earlier paragraph properties, which are typed as the base class only.
        return pPr;
    }

    /**
     * Sets the value of the pPr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTPPrBase }
     *     
     */
    public void setPPr(CTPPrBase value) {
        // Accepts a CTPPrBase or any subclass such as CTPPr, and keeps whatever reference it is
        // given.
        this.pPr = value;
    }

}
