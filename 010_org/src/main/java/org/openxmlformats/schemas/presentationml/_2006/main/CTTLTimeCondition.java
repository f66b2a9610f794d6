package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 Defines a timing condition false, true, or an interval of time that shall be used to determine whether an associated effect shall be executed.
 *             
 * 
 * <p>Java class for CT_TLTimeCondition complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TLTimeCondition">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}tgtEl" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}tn" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}rtn" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="evt" type="{http://schemas.openxmlformats.org/presentationml/2006/main}ST_TLTriggerEvent" />
 *       &lt;attribute name="delay" type="{http://schemas.openxmlformats.org/presentationml/2006/main}ST_TLTimeNodeTime" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLTimeCondition", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "tgtEl",
    "tn",
    "rtn"
})
public class CTTLTimeCondition {

    // All three children are optional and set independently. Nothing here keeps only one of them,
    // and any that are set are written in the order tgtEl, tn, rtn.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLTimeTargetElement tgtEl;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLTriggerTimeNodeID tn;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLTriggerRuntimeNode rtn;
    // evt has no schema default, so getEvt returns null when the attribute is absent instead of
    // substituting a value.
    @XmlAttribute
    protected STTLTriggerEvent evt;
    // delay is held as the raw attribute text. No parsing or range check happens here; whatever
    // string is set is written as it stands, and null omits the attribute.
    @XmlAttribute
    protected String delay;

    /**
     * Gets the value of the tgtEl property.
     * 
     * @return
     *     possible object is
     *     {@link CTTLTimeTargetElement }
     *     
     */
    public CTTLTimeTargetElement getTgtEl() {
        return tgtEl;
    }

    /**
     * Sets the value of the tgtEl property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTLTimeTargetElement }
     *     
     */
    public void setTgtEl(CTTLTimeTargetElement value) {
        this.tgtEl = value;
    }

    /**
     * Gets the value of the tn property.
     * 
     * @return
     *     possible object is
     *     {@link CTTLTriggerTimeNodeID }
     *     
     */
    public CTTLTriggerTimeNodeID getTn() {
        return tn;
    }

    /**
     * Sets the value of the tn property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTLTriggerTimeNodeID }
     *     
     */
    public void setTn(CTTLTriggerTimeNodeID value) {
        this.tn = value;
    }

    /**
     * Gets the value of the rtn property.
     * 
     * @return
     *     possible object is
     *     {@link CTTLTriggerRuntimeNode }
     *     
     */
    public CTTLTriggerRuntimeNode getRtn() {
        return rtn;
    }

    /**
     * Sets the value of the rtn property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTLTriggerRuntimeNode }
     *     
     */
    public void setRtn(CTTLTriggerRuntimeNode value) {
        this.rtn = value;
    }

    /**
     * Gets the value of the evt property.
     * 
     * @return
     *     possible object is
     *     {@link STTLTriggerEvent }
     *     
     */
    public STTLTriggerEvent getEvt() {
        // Null when the attribute was absent or cleared.
        return evt;
    }

    /**
     * Sets the value of the evt property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTLTriggerEvent }
     *     
     */
    public void setEvt(STTLTriggerEvent value) {
        this.evt = value;
    }

    /**
     * Gets the value of the delay property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDelay() {
        // Null when no delay attribute is present; callers must handle that before parsing.
        return delay;
    }

    /**
     * Sets the value of the delay property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDelay(String value) {
        this.delay = value;
    }

}
