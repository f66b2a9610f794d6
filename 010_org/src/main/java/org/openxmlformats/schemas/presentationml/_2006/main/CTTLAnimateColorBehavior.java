package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.openxmlformats.schemas.drawingml._2006.main.CTColor;

/**
 * <p>Java class for CT_TLAnimateColorBehavior complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_TLAnimateColorBehavior">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="cBhvr" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_TLCommonBehaviorData"/>
 *         &lt;element name="by" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_TLByAnimateColorTransform" minOccurs="0"/>
 *         &lt;element name="from" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_Color" minOccurs="0"/>
 *         &lt;element name="to" type="{http://schemas.openxmlformats.org/drawingml/2006/main}CT_Color" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="clrSpc" type="{http://schemas.openxmlformats.org/presentationml/2006/main}ST_TLAnimateColorSpace" />
 *       &lt;attribute name="dir" type="{http://schemas.openxmlformats.org/presentationml/2006/main}ST_TLAnimateColorDirection" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "CT_TLAnimateColorBehavior",
   namespace = "http://schemas.openxmlformats.org/presentationml/2006/main",
   propOrder = {"cBhvr", "by", "from", "to"})
public class CTTLAnimateColorBehavior {
    // Element order is fixed by propOrder as cBhvr, by, from, to. Only cBhvr is required, and it
    // is not null-checked.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", required = true)
    protected CTTLCommonBehaviorData cBhvr;
    // Here by is an element of type CTTLByAnimateColorTransform, unlike the string attribute of
    // the same name in CTTLAnimateBehavior.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLByAnimateColorTransform by;
    // from and to are drawingml colors, each optional and null when absent.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTColor from;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTColor to;
    // clrSpc and dir are optional attributes with no getter default; null means absent.
    @XmlAttribute
    protected STTLAnimateColorSpace clrSpc;
    @XmlAttribute
    protected STTLAnimateColorDirection dir;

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
     * Gets the value of the by property.
     *
     * @return
     *     possible object is
     *     {@link CTTLByAnimateColorTransform}
     */
    public CTTLByAnimateColorTransform getBy() {
        return by;
    }

    /**
     * Sets the value of the by property.
     *
     * @param value
     *     allowed object is
     *     {@link CTTLByAnimateColorTransform}
     */
    public void setBy(CTTLByAnimateColorTransform value) {
        this.by = value;
    }

    /**
     * Gets the value of the from property.
     *
     * @return
     *     possible object is
     *     {@link CTColor}
     */
    public CTColor getFrom() {
        return from;
    }

    /**
     * Sets the value of the from property.
     *
     * @param value
     *     allowed object is
     *     {@link CTColor}
     */
    public void setFrom(CTColor value) {
        this.from = value;
    }

    /**
     * Gets the value of the to property.
     *
     * @return
     *     possible object is
     *     {@link CTColor}
     */
    public CTColor getTo() {
        return to;
    }

    /**
     * Sets the value of the to property.
     *
     * @param value
     *     allowed object is
     *     {@link CTColor}
     */
    public void setTo(CTColor value) {
        this.to = value;
    }

    /**
     * Gets the value of the clrSpc property.
     *
     * @return
     *     possible object is
     *     {@link STTLAnimateColorSpace }
     */
    public STTLAnimateColorSpace getClrSpc() {
        return clrSpc;
    }

    /**
     * Sets the value of the clrSpc property.
     *
     * @param value
     *     allowed object is
     *     {@link STTLAnimateColorSpace }
     */
    public void setClrSpc(STTLAnimateColorSpace value) {
        this.clrSpc = value;
    }

    /**
     * Gets the value of the dir property.
     *
     * @return
     *     possible object is
     *     {@link STTLAnimateColorDirection }
     */
    public STTLAnimateColorDirection getDir() {
        return dir;
    }

    /**
     * Sets the value of the dir property.
     *
     * @param value
     *     allowed object is
     *     {@link STTLAnimateColorDirection }
     */
    public void setDir(STTLAnimateColorDirection value) {
        this.dir = value;
    }
}
