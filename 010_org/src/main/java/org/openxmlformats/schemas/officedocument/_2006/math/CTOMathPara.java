package org.openxmlformats.schemas.officedocument._2006.math;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de CT_OMathPara complex type.
 * 
 * <p>Le fragment de sch√©ma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="CT_OMathPara">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}oMathParaPr" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}oMath" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_OMathPara", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", propOrder = {
    "oMathParaPr",
    "oMath"
})
public class CTOMathPara {

    // Optional properties, always written before the oMath list.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTOMathParaPr oMathParaPr;
    // At least one oMath is expected by the schema, but nothing here enforces it; an empty list
    // writes none.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", required = true)
    protected List<CTOMath> oMath;

    /**
     * Obtient la valeur de la propri869 oMathParaPr.
     * 
     * @return
     *     possible object is
     *     {@link CTOMathParaPr }
     *     
     */
    public CTOMathParaPr getOMathParaPr() {
        // Null when oMathParaPr is absent.
        return oMathParaPr;
    }

    /**
     * D869nit la valeur de la propri869 oMathParaPr.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOMathParaPr }
     *     
     */
    public void setOMathParaPr(CTOMathParaPr value) {
        // Null clears oMathParaPr.
        this.oMathParaPr = value;
    }

    /**
     * Gets the value of the oMath property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the oMath property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOMath().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTOMath }
     * 
     * 
     */
    public List<CTOMath> getOMath() {
        // Lazy creation so the getter never returns null, whether the object was built by hand or
        // read without oMath children.
        if (oMath == null) {
            oMath = new ArrayList<CTOMath>();
        }
        // Live list: add or remove items here, and order is preserved on output.
        return this.oMath;
    }

}
