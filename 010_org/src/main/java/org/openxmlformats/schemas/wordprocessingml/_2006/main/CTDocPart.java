package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_DocPart complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_DocPart">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="docPartPr" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_DocPartPr" minOccurs="0"/>
 *         &lt;element name="docPartBody" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_Body" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_DocPart", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
        "docPartPr",
        "docPartBody"
})
public class CTDocPart {

    // Both children are optional. docPartPr precedes docPartBody on output.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTDocPartPr docPartPr;
    // The body reuses CTBody, the same type as the main document body.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTBody docPartBody;

    /**
     * Gets the value of the docPartPr property.
     * 
     * @return
     *     possible object is
     *     {@link CTDocPartPr }
     *     
     */
    public CTDocPartPr getDocPartPr() {
        return docPartPr;
    }

    /**
     * Sets the value of the docPartPr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTDocPartPr }
     *     
     */
    public void setDocPartPr(CTDocPartPr value) {
        this.docPartPr = value;
    }

    /**
     * Gets the value of the docPartBody property.
     * 
     * @return
     *     possible object is
     *     {@link CTBody }
     *     
     */
    public CTBody getDocPartBody() {
        return docPartBody;
    }

    /**
     * Sets the value of the docPartBody property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTBody }
     *     
     */
    public void setDocPartBody(CTBody value) {
        this.docPartBody = value;
    }

}
