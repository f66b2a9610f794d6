package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de CT_MCPr complex type.
 * 
 * <p>Le fragment de sch√©ma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="CT_MCPr">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}count" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}mcJc" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_MCPr", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", propOrder = {
    "count",
    "mcJc"
})
public class CTMCPr {

    // Both children are optional and independent. propOrder fixes count before mcJc on output
    // regardless of which setter ran first.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTInteger255 count;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTXAlign mcJc;

    /**
     * Obtient la valeur de la propri869 count.
     * 
     * @return
     *     possible object is
     *     {@link CTInteger255 }
     *     
     */
    public CTInteger255 getCount() {
        // Null when count is absent; no default is filled in here.
        return count;
    }

    /**
     * D869nit la valeur de la propri869 count.
     * 
     * @param value
     *     allowed object is
     *     {@link CTInteger255 }
     *     
     */
    public void setCount(CTInteger255 value) {
        // Null removes count from output. Any range the type name suggests is not checked by this
        // setter.
        this.count = value;
    }

    /**
     * Obtient la valeur de la propri869 mcJc.
     * 
     * @return
     *     possible object is
     *     {@link CTXAlign }
     *     
     */
    public CTXAlign getMcJc() {
        // Null when mcJc is absent.
        return mcJc;
    }

    /**
     * D869nit la valeur de la propri869 mcJc.
     * 
     * @param value
     *     allowed object is
     *     {@link CTXAlign }
     *     
     */
    public void setMcJc(CTXAlign value) {
        // Null removes mcJc, and the reference is stored as given.
        this.mcJc = value;
    }

}
