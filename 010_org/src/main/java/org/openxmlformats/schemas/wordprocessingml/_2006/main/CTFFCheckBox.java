package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_FFCheckBox complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_FFCheckBox">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="size" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_HpsMeasure" minOccurs="0"/>
 *         &lt;element name="sizeAuto" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_OnOff" minOccurs="0"/>
 *         &lt;element name="default" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_OnOff" minOccurs="0"/>
 *         &lt;element name="checked" type="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}CT_OnOff" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_FFCheckBox", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", propOrder = {
    "size",
    "sizeAuto",
    "_default",
    "checked"
})
public class CTFFCheckBox {

    // propOrder names the Java field _default, not the XML name default, because default is a Java
    // keyword. Renaming that field means updating propOrder as well.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTHpsMeasure size;
    // Optional on/off element; null means absent.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff sizeAuto;
    // The name attribute maps this field to the XML element default, which Java cannot use as an
    // identifier.
    @XmlElement(name = "default", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff _default;
    // Optional; null means absent.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected CTOnOff checked;

    /**
     * Gets the value of the size property.
     * 
     * @return
     *     possible object is
     *     {@link CTHpsMeasure }
     *     
     */
    public CTHpsMeasure getSize() {
        // Null when size is absent.
        return size;
    }

    /**
     * Sets the value of the size property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTHpsMeasure }
     *     
     */
    public void setSize(CTHpsMeasure value) {
        // Null omits size.
        this.size = value;
    }

    /**
     * Gets the value of the sizeAuto property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getSizeAuto() {
        // Null when sizeAuto is absent.
        return sizeAuto;
    }

    /**
     * Sets the value of the sizeAuto property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setSizeAuto(CTOnOff value) {
        // Null omits sizeAuto.
        this.sizeAuto = value;
    }

    /**
     * Gets the value of the default property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getDefault() {
        // Reads the _default field, exposed under the property name default.
        return _default;
    }

    /**
     * Sets the value of the default property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setDefault(CTOnOff value) {
        // Null omits the default element.
        this._default = value;
    }

    /**
     * Gets the value of the checked property.
     * 
     * @return
     *     possible object is
     *     {@link CTOnOff }
     *     
     */
    public CTOnOff getChecked() {
        // Null when checked is absent.
        return checked;
    }

    /**
     * Sets the value of the checked property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTOnOff }
     *     
     */
    public void setChecked(CTOnOff value) {
        // Null omits checked.
        this.checked = value;
    }

}
