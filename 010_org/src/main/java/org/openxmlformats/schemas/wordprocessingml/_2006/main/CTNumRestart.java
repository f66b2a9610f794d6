/*
 * Wraps the required val attribute of the CT_NumRestart element, typed STRestartNumber, with a
 * plain getter and setter.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_NumRestart", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTNumRestart {

    /**
     * JAXB fills this field directly under field access; getVal returns null if the attribute was
     * missing, and a null val is dropped when marshalling.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected STRestartNumber val;

    /**
     * 获取val属性的值。
     * 
     * @return
     *     possible object is
     *     {@link STRestartNumber }
     *     
     */
    public STRestartNumber getVal() {
        return val;
    }

    /**
     * 设置val属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link STRestartNumber }
     *     
     */
    public void setVal(STRestartNumber value) {
        this.val = value;
    }

}
