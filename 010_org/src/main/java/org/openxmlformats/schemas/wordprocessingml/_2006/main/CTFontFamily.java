package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CT_FontFamily complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CT_FontFamily">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute ref="{http://schemas.openxmlformats.org/wordprocessingml/2006/main}val use="required""/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_FontFamily", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTFontFamily {

    /**
     * Required by the schema, but the field may still be null. The value is limited to the
     * constants of STFontFamily, and how JAXB treats an unknown token depends on that enum's
     * binding.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected STFontFamily val;

    /**
     * Gets the value of the val property.
     * 
     * @return possible object is {@link STFontFamily }
     * 
     */
    public STFontFamily getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *            allowed object is {@link STFontFamily }
     * 
     */
    public void setVal(STFontFamily value) {
        this.val = value;
    }

}
