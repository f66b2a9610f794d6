package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_Cnf complex type.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Cnf", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTCnf {

    /**
     * Stored as an unparsed string; its format is not checked, so any text set here is written
     * back as is.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected String val;

    /**
     * Gets the value of the val property.
     *
     * @return possible object is
     *         {@link String }
     *
     */
    public String getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setVal(String value) {
        this.val = value;
    }

}
