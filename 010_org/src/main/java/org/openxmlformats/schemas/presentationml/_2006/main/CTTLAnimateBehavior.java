package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_TLAnimateBehavior complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_TLAnimateBehavior">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="cBhvr" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_TLCommonBehaviorData"/>
 *         &lt;element name="tavLst" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_TLTimeAnimateValueList" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="by" type="{http://schemas.openxmlformats.org/presentationml/2006/main}ST_TLAnimVariant" />
 *       &lt;attribute name="from" type="{http://schemas.openxmlformats.org/presentationml/2006/main}ST_TLAnimVariant" />
 *       &lt;attribute name="to" type="{http://schemas.openxmlformats.org/presentationml/2006/main}ST_TLAnimVariant" />
 *       &lt;attribute name="calcmode" type="{http://schemas.openxmlformats.org/presentationml/2006/main}ST_TLAnimateBehaviorCalcMode" />
 *       &lt;attribute name="valueType" type="{http://schemas.openxmlformats.org/presentationml/2006/main}ST_TLAnimateBehaviorValueType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "CT_TLAnimateBehavior",
   namespace = "http://schemas.openxmlformats.org/presentationml/2006/main",
   propOrder = {"cBhvr", "tavLst"})
public class CTTLAnimateBehavior {
    // cBhvr is required and comes first in propOrder, yet its setter still accepts null unchecked.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", required = true)
    protected CTTLCommonBehaviorData cBhvr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLTimeAnimateValueList tavLst;
    // by, from and to are ST_TLAnimVariant values held as raw strings. No parsing or validation
    // happens in this class.
    @XmlAttribute
    protected String by;
    @XmlAttribute
    protected String from;
    @XmlAttribute
    protected String to;
    // Neither calcmode nor valueType has a getter default, so null means the attribute was absent.
    @XmlAttribute
    protected STTLAnimateBehaviorCalcMode calcmode;
    @XmlAttribute
    protected STTLAnimateBehaviorValueType valueType;

    /**
     * Gets the value of the cBhvr property.
     *
     * @return
     *     possible object is
     *     {@link CTTLCommonBehaviorData}
     */
    public CTTLCommonBehaviorData getCBhvr() {
        return cBhvr;
    }

    /**
     * Sets the value of the cBhvr property.
     *
     * @param value
     *     allowed object is
     *     {@link CTTLCommonBehaviorData}
     */
    public void setCBhvr(CTTLCommonBehaviorData value) {
        this.cBhvr = value;
    }

    /**
     * Gets the value of the tavLst property.
     *
     * @return
     *     possible object is
     *     {@link CTTLTimeAnimateValueList}
     */
    public CTTLTimeAnimateValueList getTavLst() {
        return tavLst;
    }

    /**
     * Sets the value of the tavLst property.
     *
     * @param value
     *     allowed object is
     *     {@link CTTLTimeAnimateValueList}
     */
    public void setTavLst(CTTLTimeAnimateValueList value) {
        this.tavLst = value;
    }

    /**
     * Gets the value of the by property.
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getBy() {
        return by;
    }

    /**
     * Sets the value of the by property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setBy(String value) {
        this.by = value;
    }

    /**
     * Gets the value of the from property.
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getFrom() {
        return from;
    }

    /**
     * Sets the value of the from property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setFrom(String value) {
        this.from = value;
    }

    /**
     * Gets the value of the to property.
     *
     * @return
     *     possible object is
     *     {@link String }
     */
    public String getTo() {
        return to;
    }

    /**
     * Sets the value of the to property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     */
    public void setTo(String value) {
        this.to = value;
    }

    /**
     * Gets the value of the calcmode property.
     *
     * @return
     *     possible object is
     *     {@link STTLAnimateBehaviorCalcMode }
     */
    public STTLAnimateBehaviorCalcMode getCalcmode() {
        return calcmode;
    }

    /**
     * Sets the value of the calcmode property.
     *
     * @param value
     *     allowed object is
     *     {@link STTLAnimateBehaviorCalcMode }
     */
    public void setCalcmode(STTLAnimateBehaviorCalcMode value) {
        this.calcmode = value;
    }

    /**
     * Gets the value of the valueType property.
     *
     * @return
     *     possible object is
     *     {@link STTLAnimateBehaviorValueType }
     */
    public STTLAnimateBehaviorValueType getValueType() {
        return valueType;
    }

    /**
     * Sets the value of the valueType property.
     *
     * @param value
     *     allowed object is
     *     {@link STTLAnimateBehaviorValueType }
     */
    public void setValueType(STTLAnimateBehaviorValueType value) {
        this.valueType = value;
    }
}
