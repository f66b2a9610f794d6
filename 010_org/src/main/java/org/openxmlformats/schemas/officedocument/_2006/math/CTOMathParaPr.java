package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de CT_OMathParaPr complex type.
 * 
 * <p>Le fragment de sch√©ma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="CT_OMathParaPr">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}jc" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_OMathParaPr", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", propOrder = {
    "jc"
})
public class CTOMathParaPr {

    // Optional; null means jc is omitted.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTOMathJc jc;

    /**
     * Obtient la valeur de la propri869 jc.
     * 
     * @return
     *     possible object is
     *     {@link CTOMathJc }
     *     
     */
    public CTOMathJc getJc() {
        // Null when jc is absent.
        return jc;
    }

    /**
     * D869nit la valeur de la propri869 jc.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOMathJc }
     *     
     */
    public void setJc(CTOMathJc value) {
        // Null clears jc, and the reference is stored as given.
        this.jc = value;
    }

}
