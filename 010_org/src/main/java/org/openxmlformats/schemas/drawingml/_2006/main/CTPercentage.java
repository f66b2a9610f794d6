/*
 * Binds a single required int attribute, val, with a plain getter and setter.
 */
package org.openxmlformats.schemas.drawingml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Percentage", namespace = "http://schemas.openxmlformats.org/drawingml/2006/main")
public class CTPercentage {

    /**
     * As a primitive int, val reads 0 when it is never set. That value can't be told apart from an
     * explicit val="0".
     */
    @XmlAttribute(required = true)
    protected int val;

    public int getVal() {
        return val;
    }

    public void setVal(int value) {
        this.val = value;
    }
}
