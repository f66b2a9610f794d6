package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_WheelTransition complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_WheelTransition">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="spokes" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" default="4" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_WheelTransition", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
public class CTWheelTransition {
    /**
     * Long is used because xs:unsignedInt ranges up to 4294967295, which exceeds int. Values are
     * not range-checked here, so a negative or larger value set in Java is kept as is.
     */
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long spokes;

    /**
     * Gets the value of the spokes property.
     *
     */
    public long getSpokes() {
        // A missing attribute reads as the schema default of 4 spokes. setSpokes(null) clears the
        // attribute, and the getter then returns 4 again.
        if (spokes == null) {
            return 4L;
        } else {
            return spokes;
        }
    }

    /**
     * Sets the value of the spokes property.
     *
     */
    public void setSpokes(Long value) {
        this.spokes = value;
    }

}
