package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Line Break
 * 
 * 
 *           This class provides an explicit line break within
         *           a body of text. A line break is different than a
         *           paragraph in a way that a paragraph is explicitly
         *           defined and is a group of text characters bound
         *           together. A line break is simply an explicit
         *           string of text and text properties that breaks
         *           up literal a literal line of text. 
         * 
 * 
 * <p>Java class for CT_TextLineBreak complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TextLineBreak">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/drawingml/2006/main}rPr" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TextLineBreak", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main", propOrder = {
    "rPr"
})
public class CTTextLineBreak {

    // rPr is the only child and it is optional, so with rPr null the element marshals with no
    // content. The setter stores the reference it is given. Sharing one CTTextCharacterProperties
    // between several breaks or runs means a change made through one shows in all of them.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
    protected CTTextCharacterProperties rPr;

    /**
     * Gets the value of the rPr property.
     * 
     * @return
     *     possible object is
     *     {@link CTTextCharacterProperties }
     *     
     */
    public CTTextCharacterProperties getRPr() {
        return rPr;
    }

    /**
     * Sets the value of the rPr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTextCharacterProperties }
     *     
     */
    public void setRPr(CTTextCharacterProperties value) {
        this.rPr = value;
    }

}
