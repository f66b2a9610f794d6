package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für CT_SSupPr complex type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="CT_SSupPr"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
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
@XmlType(name = "CT_SSupPr", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", propOrder = {
    "ctrlPr"
})
public class CTSSupPr {

    // The only child, and optional. Null on absence and omitted on marshal.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTCtrlPr ctrlPr;

    /**
     * Ruft den Wert der ctrlPr-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTCtrlPr }
     *     
     */
    public CTCtrlPr getCtrlPr() {
        // Returns the live object, not a copy.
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
        // Null removes ctrlPr, leaving an empty sSupPr element.
        this.ctrlPr = value;
    }

}
