package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 A sequential time node is one whose child time nodes execute one after another. The conditions for each child are relative to the start of the previous child.
 *             
 * 
 * <p>Java class for CT_TLTimeNodeSequence complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TLTimeNodeSequence">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}cTn"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}prevCondLst" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}nextCondLst" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="concurrent" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="prevAc" type="{http://schemas.openxmlformats.org/presentationml/2006/main}ST_TLPreviousActionType" />
 *       &lt;attribute name="nextAc" type="{http://schemas.openxmlformats.org/presentationml/2006/main}ST_TLNextActionType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLTimeNodeSequence", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "cTn",
    "prevCondLst",
    "nextCondLst"
})
public class CTTLTimeNodeSequence {

    // cTn is required by the schema but may still be null here. It is always written first, ahead
    // of prevCondLst and nextCondLst.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", required = true)
    protected CTTLCommonTimeNodeData cTn;
    // prevCondLst and nextCondLst share one type but are separate elements. Each may be null on
    // its own, which omits that element.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLTimeConditionList prevCondLst;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLTimeConditionList nextCondLst;
    // concurrent has no schema default, so an absent attribute stays null. Unboxing isConcurrent
    // into a boolean then throws NullPointerException.
    @XmlAttribute
    protected Boolean concurrent;
    // prevAc and nextAc are null when absent; no default value is substituted by their getters.
    @XmlAttribute
    protected STTLPreviousActionType prevAc;
    @XmlAttribute
    protected STTLNextActionType nextAc;

    /**
     * Gets the value of the cTn property.
     * 
     * @return
     *     possible object is
     *     {@link CTTLCommonTimeNodeData }
     *     
     */
    public CTTLCommonTimeNodeData getCTn() {
        return cTn;
    }

    /**
     * Sets the value of the cTn property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTLCommonTimeNodeData }
     *     
     */
    public void setCTn(CTTLCommonTimeNodeData value) {
        this.cTn = value;
    }

    /**
     * Gets the value of the prevCondLst property.
     * 
     * @return
     *     possible object is
     *     {@link CTTLTimeConditionList }
     *     
     */
    public CTTLTimeConditionList getPrevCondLst() {
        return prevCondLst;
    }

    /**
     * Sets the value of the prevCondLst property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTLTimeConditionList }
     *     
     */
    public void setPrevCondLst(CTTLTimeConditionList value) {
        this.prevCondLst = value;
    }

    /**
     * Gets the value of the nextCondLst property.
     * 
     * @return
     *     possible object is
     *     {@link CTTLTimeConditionList }
     *     
     */
    public CTTLTimeConditionList getNextCondLst() {
        return nextCondLst;
    }

    /**
     * Sets the value of the nextCondLst property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTLTimeConditionList }
     *     
     */
    public void setNextCondLst(CTTLTimeConditionList value) {
        this.nextCondLst = value;
    }

    /**
     * Gets the value of the concurrent property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isConcurrent() {
        // Returns a Boolean, not a boolean, because absence is kept as null; callers should test
        // for null before unboxing.
        return concurrent;
    }

    /**
     * Sets the value of the concurrent property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setConcurrent(Boolean value) {
        this.concurrent = value;
    }

    /**
     * Gets the value of the prevAc property.
     * 
     * @return
     *     possible object is
     *     {@link STTLPreviousActionType }
     *     
     */
    public STTLPreviousActionType getPrevAc() {
        return prevAc;
    }

    /**
     * Sets the value of the prevAc property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTLPreviousActionType }
     *     
     */
    public void setPrevAc(STTLPreviousActionType value) {
        this.prevAc = value;
    }

    /**
     * Gets the value of the nextAc property.
     * 
     * @return
     *     possible object is
     *     {@link STTLNextActionType }
     *     
     */
    public STTLNextActionType getNextAc() {
        return nextAc;
    }

    /**
     * Sets the value of the nextAc property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTLNextActionType }
     *     
     */
    public void setNextAc(STTLNextActionType value) {
        this.nextAc = value;
    }

}
