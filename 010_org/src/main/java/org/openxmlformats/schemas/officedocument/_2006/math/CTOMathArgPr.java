package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de CT_OMathArgPr complex type.
 * 
 * <p>Le fragment de sch√©ma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="CT_OMathArgPr">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}argSz" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_OMathArgPr", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", propOrder = {
    "argSz"
})
public class CTOMathArgPr {

    // The only child and optional; null yields an empty properties element on output.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTInteger2 argSz;

    /**
     * Obtient la valeur de la propri869 argSz.
     * 
     * @return
     *     possible object is
     *     {@link CTInteger2 }
     *     
     */
    public CTInteger2 getArgSz() {
        // Null when argSz is absent; no default is supplied.
        return argSz;
    }

    /**
     * D869nit la valeur de la propri869 argSz.
     * 
     * @param value
     *     allowed object is
     *     {@link CTInteger2 }
     *     
     */
    public void setArgSz(CTInteger2 value) {
        // Null clears argSz. The setter checks no range.
        this.argSz = value;
    }

}
