package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de CT_OMathJc complex type.
 * 
 * <p>Le fragment de sch√©ma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="CT_OMathJc">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}val"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_OMathJc", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
public class CTOMathJc {

    /**
     * A namespaced attribute, so it binds only when written with the math namespace prefix. Null
     * when absent, and then no attribute is written.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected STJc val;

    /**
     * Obtient la valeur de la propri869 val.
     * 
     * @return
     *     possible object is
     *     {@link STJc }
     *     
     */
    public STJc getVal() {
        // May be null when the attribute is absent.
        return val;
    }

    /**
     * D869nit la valeur de la propri869 val.
     * 
     * @param value
     *     allowed object is
     *     {@link STJc }
     *     
     */
    public void setVal(STJc value) {
        // Null removes the attribute, and the value is stored as given.
        this.val = value;
    }

}
