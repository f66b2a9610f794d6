package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 A template for a particular outline level
 *             
 * 
 * <p>Java class for CT_TLTemplate complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TLTemplate">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}tnLst"/>
 *       &lt;/sequence>
 *       &lt;attribute name="lvl" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" default="0" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLTemplate", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "tnLst"
})
public class CTTLTemplate {

    // required = true only marks the element as mandatory in the schema. setTnLst still accepts
    // null and stores it unchanged, and the element is then left out when written.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", required = true)
    protected CTTimeNodeList tnLst;
    // Long rather than long, so an absent attribute stays null and is not written. The unsignedInt
    // range, 0 to 4294967295, fits a long but not an int.
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long lvl;

    /**
     * Gets the value of the tnLst property.
     * 
     * @return
     *     possible object is
     *     {@link CTTimeNodeList }
     *     
     */
    public CTTimeNodeList getTnLst() {
        return tnLst;
    }

    /**
     * Sets the value of the tnLst property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTimeNodeList }
     *     
     */
    public void setTnLst(CTTimeNodeList value) {
        this.tnLst = value;
    }

    // A missing lvl reads as the schema default 0, so callers cannot tell an absent attribute from
    // an explicit 0. Use setLvl(null) to drop the attribute again.
    public long getLvl() {
        if (lvl == null) {
            return  0L;
        } else {
            return lvl;
        }
    }

    /**
     * Sets the value of the lvl property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setLvl(Long value) {
        this.lvl = value;
    }

}
