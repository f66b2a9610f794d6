package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Specifies the zoom level to be used to display the document.
 * 
 * <p>Java class for CT_Zoom complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_Zoom">
 *   &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}val"/>
 *   &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}percent use="required""/>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Zoom", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTZoom {

    /**
     * Optional, unlike percent. Null means absent when read and leaves the attribute out when
     * written. Both attributes may be present at once, and this class does not reconcile them.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected STZoom val;
    /**
     * Required by the schema, but not enforced without validation, so this can be null after
     * reading. BigInteger carries no bound, so a value such as 100 or 250 is stored as given, with
     * no range check.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected BigInteger percent;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link STZoom }
     *     
     */
    public STZoom getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link STZoom }
     *     
     */
    public void setVal(STZoom value) {
        this.val = value;
    }

    /**
     * Gets the value of the percent property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getPercent() {
        return percent;
    }

    /**
     * Sets the value of the percent property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setPercent(BigInteger value) {
        // Accepts any value, including zero or negatives. Nothing here clamps or rejects it.
        this.percent = value;
    }

}
