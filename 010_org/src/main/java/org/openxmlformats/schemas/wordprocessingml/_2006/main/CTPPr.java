package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_PPr complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_PPr">
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_PPrBase">
 *       &lt;sequence>
 *         &lt;element name="rPr" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_ParaRPr" minOccurs="0"/>
 *         &lt;element name="sectPr" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_SectPr" minOccurs="0"/>
 *         &lt;element name="pPrChange" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_PPrChange" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_PPr", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "rPr",
    "sectPr",
    "pPrChange"
})
public class CTPPr
    extends CTPPrBase
{

    // These three fields follow every inherited CTPPrBase element in the output, because JAXB
    // writes superclass content before subclass content.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTParaRPr rPr;
    // This stays null unless the paragraph carries section properties, since the element is
    // optional.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTSectPr sectPr;
    // A pPrChange holds a CTPPrBase, not a CTPPr, so a tracked earlier state cannot itself nest
    // rPr, sectPr or another pPrChange.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTPPrChange pPrChange;

    /**
     * Gets the value of the rPr property.
     * 
     * @return
     *     possible object is
     *     {@link CTParaRPr }
     *     
     */
    public CTParaRPr getRPr() {
        // Returns null when no rPr element was present. Callers must check for null before using
        // it.
        return rPr;
    }

    /**
     * Sets the value of the rPr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTParaRPr }
     *     
     */
    public void setRPr(CTParaRPr value) {
        this.rPr = value;
    }

    /**
     * Gets the value of the sectPr property.
     * 
     * @return
     *     possible object is
     *     {@link CTSectPr }
     *     
     */
    public CTSectPr getSectPr() {
        return sectPr;
    }

    /**
     * Sets the value of the sectPr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTSectPr }
     *     
     */
    public void setSectPr(CTSectPr value) {
        this.sectPr = value;
    }

    /**
     * Gets the value of the pPrChange property.
     * 
     * @return
     *     possible object is
     *     {@link CTPPrChange }
     *     
     */
    public CTPPrChange getPPrChange() {
        return pPrChange;
    }

    /**
     * Sets the value of the pPrChange property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTPPrChange }
     *     
     */
    public void setPPrChange(CTPPrChange value) {
        this.pPrChange = value;
    }

}
