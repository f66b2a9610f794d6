/*
 * Wraps the single required val attribute of the CT_MultiLevelType element, typed
 * STMultiLevelType, behind a plain getter and setter.
 */
package org.openxmlformats.schemas.wordprocessingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_MultiLevelType", namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main")
public class CTMultiLevelType {

    /**
     * JAXB writes this field directly under field access; getVal returns null when the attribute
     * was absent or never set, and a null val is left out on marshalling.
     */
    @XmlAttribute(namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main", required = true)
    protected STMultiLevelType val;

    /**
     * 获取val属性的值。
     * 
     * @return
     *     possible object is
     *     {@link STMultiLevelType }
     *     
     */
    public STMultiLevelType getVal() {
        return val;
    }

    /**
     * 设置val属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link STMultiLevelType }
     *     
     */
    public void setVal(STMultiLevelType value) {
        this.val = value;
    }

}
