package com.microsoft.schemas.vml;

import com.microsoft.schemas.office.office.STInsetMode;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.openxmlformats.schemas.wordprocessingml._2006.main.CTTxbxContent;
import org.w3c.dom.Element;

/**
 * <p>Java class for CT_Textbox complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Textbox", namespace = "urn:schemas-microsoft-com:vml", propOrder = {
    "txbxContent",
    "any"
})
public class CTTextbox {

    // Bound through its fields because access is FIELD. propOrder writes txbxContent before any,
    // and both must remain listed there. txbxContent comes from the wordprocessingml namespace,
    // not vml.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTTxbxContent txbxContent;
    // Receives a child element not bound by txbxContent, kept as a DOM Element rather than a typed
    // object. The field holds a single Element, not a list.
    @XmlAnyElement
    protected Element any;
    // inset is raw text, not parsed into separate margins.
    @XmlAttribute
    protected String inset;
    // Uses the office STTrueFalse, unlike the vml-typed flags in the other classes of this
    // package.
    @XmlAttribute(namespace = "urn:schemas-microsoft-com:office:office")
    protected com.microsoft.schemas.office.office.STTrueFalse singleclick;
    @XmlAttribute(namespace = "urn:schemas-microsoft-com:office:office")
    protected STInsetMode insetmode;
    @XmlAttribute
    protected String style;
    @XmlAttribute(name = "id")
    protected String unambiguousId;

    /**
     * Gets the value of the txbxContent property.
     * 
     * @return
     *     possible object is
     *     {@link CTTxbxContent }
     *     
     */
    public CTTxbxContent getTxbxContent() {
        return txbxContent;
    }

    /**
     * Sets the value of the txbxContent property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTTxbxContent }
     *     
     */
    public void setTxbxContent(CTTxbxContent value) {
        this.txbxContent = value;
    }

    /**
     * Gets the value of the any property.
     * 
     * @return
     *     possible object is
     *     {@link Element }
     *     
     */
    public Element getAny() {
        return any;
    }

    /**
     * Sets the value of the any property.
     * 
     * @param value
     *     allowed object is
     *     {@link Element }
     *     
     */
    public void setAny(Element value) {
        this.any = value;
    }

    /**
     * Gets the value of the inset property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInset() {
        return inset;
    }

    /**
     * Sets the value of the inset property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInset(String value) {
        this.inset = value;
    }

    /**
     * Gets the value of the singleclick property.
     * 
     * @return
     *     possible object is
     *     {@link com.microsoft.schemas.office.office.STTrueFalse }
     *     
     */
    public com.microsoft.schemas.office.office.STTrueFalse getSingleclick() {
        return singleclick;
    }

    /**
     * Sets the value of the singleclick property.
     * 
     * @param value
     *     allowed object is
     *     {@link com.microsoft.schemas.office.office.STTrueFalse }
     *     
     */
    public void setSingleclick(com.microsoft.schemas.office.office.STTrueFalse value) {
        this.singleclick = value;
    }

    /**
     * Gets the value of the insetmode property.
     * 
     * @return
     *     possible object is
     *     {@link STInsetMode }
     *     
     */
    public STInsetMode getInsetmode() {
        // An absent attribute reads as CUSTOM, but the field stays null, so reading never adds the
        // attribute on marshal. This getter cannot tell an absent attribute from an explicit
        // custom value.
        if (insetmode == null) {
            return STInsetMode.CUSTOM;
        } else {
            return insetmode;
        }
    }

    /**
     * Sets the value of the insetmode property.
     * 
     * @param value
     *     allowed object is
     *     {@link STInsetMode }
     *     
     */
    public void setInsetmode(STInsetMode value) {
        // Passing null restores the CUSTOM default for readers and leaves the attribute out on
        // marshal.
        this.insetmode = value;
    }

    /**
     * Gets the value of the style property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStyle() {
        return style;
    }

    /**
     * Sets the value of the style property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStyle(String value) {
        this.style = value;
    }

    /**
     * Gets the value of the unambiguousId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUnambiguousId() {
        return unambiguousId;
    }

    /**
     * Sets the value of the unambiguousId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUnambiguousId(String value) {
        this.unambiguousId = value;
    }

}
