/*
 * Holds the CT_NumFmt element's single required val attribute, typed STNumberFormat, behind a
 * plain getter and setter.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_NumFmt", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTNumFmt {

    /**
     * Bound by field access, so it is null until set or unmarshalled from an element carrying val;
     * a null value is omitted from the marshalled element.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected STNumberFormat val;

    /**
     * 获取val属性的值。
     * 
     * @return
     *     possible object is
     *     {@link STNumberFormat }
     *     
     */
    public STNumberFormat getVal() {
        return val;
    }

    /**
     * 设置val属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link STNumberFormat }
     *     
     */
    public void setVal(STNumberFormat value) {
        this.val = value;
    }

}
