package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de CT_Nary complex type.
 * 
 * <p>Le fragment de sch√©ma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="CT_Nary">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}naryPr" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}sub"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}sup"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}e"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Nary", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", propOrder = {
    "naryPr",
    "sub",
    "sup",
    "e"
})
public class CTNary {

    // Only naryPr is optional. Output order is naryPr, sub, sup, e, as set by propOrder.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTNaryPr naryPr;
    // Marked required, yet the field may still be null on an object built by hand or from invalid
    // input; nothing here fills it in.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", required = true)
    protected CTOMathArg sub;
    // Required like sub and of the same type, so swapping sub and sup compiles but swaps the
    // limits.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", required = true)
    protected CTOMathArg sup;
    // Required; holds the body argument.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", required = true)
    protected CTOMathArg e;

    /**
     * Obtient la valeur de la propri869 naryPr.
     * 
     * @return
     *     possible object is
     *     {@link CTNaryPr }
     *     
     */
    public CTNaryPr getNaryPr() {
        // Null when naryPr is absent.
        return naryPr;
    }

    /**
     * D869nit la valeur de la propri869 naryPr.
     * 
     * @param value
     *     allowed object is
     *     {@link CTNaryPr }
     *     
     */
    public void setNaryPr(CTNaryPr value) {
        // Null clears naryPr.
        this.naryPr = value;
    }

    /**
     * Obtient la valeur de la propri869 sub.
     * 
     * @return
     *     possible object is
     *     {@link CTOMathArg }
     *     
     */
    public CTOMathArg getSub() {
        // Can be null despite required = true.
        return sub;
    }

    /**
     * D869nit la valeur de la propri869 sub.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOMathArg }
     *     
     */
    public void setSub(CTOMathArg value) {
        // Null leaves a required element unset.
        this.sub = value;
    }

    /**
     * Obtient la valeur de la propri869 sup.
     * 
     * @return
     *     possible object is
     *     {@link CTOMathArg }
     *     
     */
    public CTOMathArg getSup() {
        // Can be null despite required = true.
        return sup;
    }

    /**
     * D869nit la valeur de la propri869 sup.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOMathArg }
     *     
     */
    public void setSup(CTOMathArg value) {
        // Null leaves a required element unset.
        this.sup = value;
    }

    /**
     * Obtient la valeur de la propri869 e.
     * 
     * @return
     *     possible object is
     *     {@link CTOMathArg }
     *     
     */
    public CTOMathArg getE() {
        // Can be null despite required = true.
        return e;
    }

    /**
     * D869nit la valeur de la propri869 e.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOMathArg }
     *     
     */
    public void setE(CTOMathArg value) {
        // Null leaves a required element unset, and the reference is stored as given.
        this.e = value;
    }

}
