package org.openxmlformats.schemas.officedocument._2006.math;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java de CT_M complex type.
 * 
 * <p>Le fragment de sch√©ma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="CT_M">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}mPr" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}mr" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_M", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", propOrder = {
    "mPr",
    "mr"
})
public class CTM {

    // Optional and null when absent; it is always written before the mr rows because propOrder
    // lists mPr first.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTMPr mPr;
    // required = true only affects schema generation and marshalling expectations. An empty list
    // still marshals, giving no mr rows, which the schema rejects since at least one is expected.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", required = true)
    protected List<CTMR> mr;

    /**
     * Obtient la valeur de la propri869 mPr.
     * 
     * @return
     *     possible object is
     *     {@link CTMPr }
     *     
     */
    public CTMPr getMPr() {
        // Null when the source has no mPr element.
        return mPr;
    }

    /**
     * D869nit la valeur de la propri869 mPr.
     * 
     * @param value
     *     allowed object is
     *     {@link CTMPr }
     *     
     */
    public void setMPr(CTMPr value) {
        // Null drops mPr from output.
        this.mPr = value;
    }

    /**
     * Gets the value of the mr property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mr property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMr().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CTMR }
     * 
     * 
     */
    public List<CTMR> getMr() {
        // The list is created lazily, so an object built by hand or read with no mr elements gets
        // an empty list here rather than null. JAXB also fills this same field during unmarshal.
        if (mr == null) {
            mr = new ArrayList<CTMR>();
        }
        // Returns the live list, not a copy, so callers add rows through it. Order in the list is
        // the order rows are written.
        return this.mr;
    }

}
