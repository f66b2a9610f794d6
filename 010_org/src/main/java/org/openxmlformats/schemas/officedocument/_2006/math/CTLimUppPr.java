package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de CT_LimUppPr complex type.
 * 
 * <p>Le fragment de sch√©ma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="CT_LimUppPr">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}ctrlPr" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_LimUppPr", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", propOrder = {
    "ctrlPr"
})
public class CTLimUppPr {

    // Left null when the ctrlPr child is absent, and with no required flag the marshaller writes
    // no element for it, so null round-trips as "not present". The element lives in the math
    // namespace; changing that value breaks matching on unmarshal.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTCtrlPr ctrlPr;

    /**
     * Obtient la valeur de la propri869 ctrlPr.
     * 
     * @return
     *     possible object is
     *     {@link CTCtrlPr }
     *     
     */
    public CTCtrlPr getCtrlPr() {
        // May return null, and callers must test for it before reading control properties.
        return ctrlPr;
    }

    /**
     * D869nit la valeur de la propri869 ctrlPr.
     * 
     * @param value
     *     allowed object is
     *     {@link CTCtrlPr }
     *     
     */
    public void setCtrlPr(CTCtrlPr value) {
        // Passing null removes the ctrlPr element from the next marshal, and the reference is
        // stored as given.
        this.ctrlPr = value;
    }

}
