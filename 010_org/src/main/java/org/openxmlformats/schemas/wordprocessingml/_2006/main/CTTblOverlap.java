package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the field itself, so code added to getVal or setVal never runs during marshal or
 * unmarshal.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TblOverlap", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTTblOverlap
{

    /**
     * required is not checked unless a schema is set on the unmarshaller, so a missing attribute
     * leaves val null.
     */
    @XmlAttribute(name = "val", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected STTblOverlap val;

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link STTblOverlap }
     *     
     */
    public STTblOverlap getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link STTblOverlap }
     *     
     */
    public void setVal(STTblOverlap value) {
        val = value;
    }

}
