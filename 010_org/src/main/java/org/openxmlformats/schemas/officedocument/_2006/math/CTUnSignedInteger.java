package org.openxmlformats.schemas.officedocument._2006.math;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_UnSignedInteger complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_UnSignedInteger">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/officeDocument/2006/math}val use="required""/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_UnSignedInteger", namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math")
public class CTUnSignedInteger {

    /**
     * Held in a signed long with no bounds check, whatever the type name says. An unset val reads
     * as 0 and is always written.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/officeDocument/2006/math", required = true)
    protected long val;

    /**
     * Gets the value of the val property.
     * 
     */
    public long getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     */
    public void setVal(long value) {
        // Negative values are accepted and written unchanged. Callers must keep the value
        // non-negative themselves.
        this.val = value;
    }

}
