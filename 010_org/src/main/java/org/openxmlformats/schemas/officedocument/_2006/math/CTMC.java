package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de CT_MC complex type.
 * 
 * <p>Le fragment de sch√©ma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="CT_MC">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}mcPr" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_MC", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", propOrder = {
    "mcPr"
})
public class CTMC {

    // Optional; null means no mcPr child is emitted.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTMCPr mcPr;

    /**
     * Obtient la valeur de la propri869 mcPr.
     * 
     * @return
     *     possible object is
     *     {@link CTMCPr }
     *     
     */
    public CTMCPr getMcPr() {
        // May be null for a column given without properties.
        return mcPr;
    }

    /**
     * D869nit la valeur de la propri869 mcPr.
     * 
     * @param value
     *     allowed object is
     *     {@link CTMCPr }
     *     
     */
    public void setMcPr(CTMCPr value) {
        // Null clears mcPr, and the object is kept by reference.
        this.mcPr = value;
    }

}
