package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 Describes an element in the timing tree for which an event occurs (contained in val).
 *             
 * 
 * <p>Java class for CT_TLTriggerRuntimeNode complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TLTriggerRuntimeNode">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="val" use="required" type="{http://schemas.openxmlformats.org/presentationml/2006/main}ST_TLTriggerRuntimeNode" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLTriggerRuntimeNode", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
public class CTTLTriggerRuntimeNode {

    /**
     * The attribute is required, yet the field is an object reference, so it is null on a new
     * instance until set.
     */
    @XmlAttribute(required = true)
    protected STTLTriggerRuntimeNode val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link STTLTriggerRuntimeNode }
     *     
     */
    public STTLTriggerRuntimeNode getVal() {
        // Null until set or read from a document.
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTLTriggerRuntimeNode }
     *     
     */
    public void setVal(STTLTriggerRuntimeNode value) {
        this.val = value;
    }

}
