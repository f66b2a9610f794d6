package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für CT_SSubSupPr complex type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="CT_SSubSupPr"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}alnScr" minOccurs="0"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}ctrlPr" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SSubSupPr", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", propOrder = {
    "alnScr",
    "ctrlPr"
})
public class CTSSubSupPr {

    // Both children are optional and may be null. alnScr is written before ctrlPr.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTOnOff alnScr;
    // Null when absent; omitted on marshal.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTCtrlPr ctrlPr;

    /**
     * Ruft den Wert der alnScr-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getAlnScr() {
        return alnScr;
    }

    /**
     * Legt den Wert der alnScr-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setAlnScr(CTOnOff value) {
        // Null omits alnScr. Absent and present-but-off are distinct states.
        this.alnScr = value;
    }

    /**
     * Ruft den Wert der ctrlPr-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTCtrlPr }
     *     
     */
    public CTCtrlPr getCtrlPr() {
        return ctrlPr;
    }

    /**
     * Legt den Wert der ctrlPr-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTCtrlPr }
     *     
     */
    public void setCtrlPr(CTCtrlPr value) {
        // Null omits ctrlPr.
        this.ctrlPr = value;
    }

}
