package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *                 Collection of actions for controlling a sound during a tranistion.
 *             
 * 
 * <p>Java class for CT_TransitionSoundAction complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TransitionSoundAction">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}stSnd" minOccurs="0"/>
 *         &lt;element ref="{http://schemas.openxmlformats.org/presentationml/2006/main}endSnd" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TransitionSoundAction", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "stSnd",
    "endSnd"
})
public class CTTransitionSoundAction {

    // Both children are optional and independent; neither setter clears the other, so stSnd and
    // endSnd can both be set. They are written stSnd first.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTransitionStartSoundAction stSnd;
    // endSnd carries meaning only by presence: a non-null CTEmpty writes an empty element, and
    // null omits it.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTEmpty endSnd;

    /**
     * Gets the value of the stSnd property.
     * 
     * @return
     *     possible object is
     *     {@link CTTransitionStartSoundAction }
     *     
     */
    public CTTransitionStartSoundAction getStSnd() {
        // Null when no stSnd element was read or set.
        return stSnd;
    }

    /**
     * Sets the value of the stSnd property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTransitionStartSoundAction }
     *     
     */
    public void setStSnd(CTTransitionStartSoundAction value) {
        this.stSnd = value;
    }

    /**
     * Gets the value of the endSnd property.
     * 
     * @return
     *     possible object is
     *     {@link CTEmpty }
     *     
     */
    public CTEmpty getEndSnd() {
        return endSnd;
    }

    /**
     * Sets the value of the endSnd property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTEmpty }
     *     
     */
    public void setEndSnd(CTEmpty value) {
        this.endSnd = value;
    }

}
