package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Class for CT_FontScheme complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CT_FontScheme">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="val" use="required" type="{http://schemas.openxmlformats.org/spreadsheetml/2006/main}ST_FontScheme" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_FontScheme", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTFontScheme {

    /**
     * val is a required enum value, but a new object holds null, which omits the attribute. The
     * getter returns null rather than any default, so set it before marshalling.
     */
    @XmlAttribute(required = true)
    protected STFontScheme val;

    /**
     * Gets the value of the val property.
     *
     * @return
     *     possible object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.STFontScheme }
     *
     */
    public STFontScheme getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     *
     * @param value
     *     allowed object is
     *     {@link org.openxmlformats.schemas.spreadsheetml._2006.main.STFontScheme }
     *
     */
    public void setVal(STFontScheme value) {
        this.val = value;
    }

}
