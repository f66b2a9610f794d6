/*
 * Wraps one optional val attribute of the CT_OnOff element, held as a plain String, with a simple
 * getter and setter.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_OnOff", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTOnOff {

    /**
     * Not required and kept as a String, so this class checks no value; null means the attribute
     * was absent, and nothing is written for it.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
    protected String val;

    /**
     * 获取val属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVal() {
        return val;
    }

    /**
     * 设置val属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVal(String value) {
        this.val = value;
    }

}
