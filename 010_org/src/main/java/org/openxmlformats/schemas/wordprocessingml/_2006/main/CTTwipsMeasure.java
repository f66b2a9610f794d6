package org.openxmlformats.schemas.wordprocessingml._2006.main;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Expresses a measurement value.
 * 
 * <p>Java class for CT_TwipsMeasure complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_TwipsMeasure">
 *   &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}val use="required""/>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TwipsMeasure", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTTwipsMeasure {

    /**
     * Required by the schema, but JAXB does not enforce that on unmarshal unless schema validation
     * is on, so a missing attribute leaves this null. BigInteger puts no bound on size or sign,
     * and 1440 twips make one inch, so 720 is half an inch.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected BigInteger val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setVal(BigInteger value) {
        // There is no range check here. With field access, JAXB writes the field directly and
        // never calls this setter.
        this.val = value;
    }

}
