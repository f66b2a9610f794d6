package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de CT_ManualBreak complex type.
 * 
 * <p>Le fragment de sch√©ma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="CT_ManualBreak">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}alnAt"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_ManualBreak", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
public class CTManualBreak {

    /**
     * Boxed Integer so that a missing attribute stays null rather than becoming 0; a primitive
     * would write alnAt="0" on every marshal. It is a namespaced attribute, so it is read only
     * when prefixed with the math namespace.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected Integer alnAt;

    /**
     * Obtient la valeur de la propri869 alnAt.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getAlnAt() {
        // Null means alnAt was absent. Unboxing without a check throws NullPointerException.
        return alnAt;
    }

    /**
     * D869nit la valeur de la propri869 alnAt.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setAlnAt(Integer value) {
        // Null removes the attribute, and no range is checked here.
        this.alnAt = value;
    }

}
