package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für CT_Phant complex type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="CT_Phant"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}phantPr" minOccurs="0"/&gt;
 *         &lt;element ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}e"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Phant", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", propOrder = {
    "phantPr",
    "e"
})
public class CTPhant {

    // Optional in the schema (minOccurs 0), so this stays null when the element is absent from the
    // input. Callers must check for null before reading properties from it.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
    protected CTPhantPr phantPr;
    // Marked required, but JAXB does not enforce this on unmarshal without schema validation. The
    // field can still be null after reading malformed input.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", required = true)
    protected CTOMathArg e;

    /**
     * Ruft den Wert der phantPr-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTPhantPr }
     *     
     */
    public CTPhantPr getPhantPr() {
        // Returns the live object, not a copy, so changes made through it alter this element.
        return phantPr;
    }

    /**
     * Legt den Wert der phantPr-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTPhantPr }
     *     
     */
    public void setPhantPr(CTPhantPr value) {
        // Passing null removes the phantPr element from the marshalled output.
        this.phantPr = value;
    }

    /**
     * Ruft den Wert der e-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CTOMathArg }
     *     
     */
    public CTOMathArg getE() {
        return e;
    }

    /**
     * Legt den Wert der e-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOMathArg }
     *     
     */
    public void setE(CTOMathArg value) {
        // Setting null here produces output that breaks the schema's required e element. The
        // marshaller does not reject it by itself.
        this.e = value;
    }

}
