/*
 * Holds one required XML attribute, val, typed by the STCrossBetween simple type. JAXB reads and
 * writes the field directly, and the accessors only store or return the value.
 */
package org.openxmlformats.schemas.drawingml._2006.chart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CrossBetween", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
public class CTCrossBetween {

    /**
     * The required flag is not enforced, so val stays null until it is set.
     */
    @XmlAttribute(required = true)
    protected STCrossBetween val;

    public CTCrossBetween() {
        super();
    }

    public STCrossBetween getVal() {
        return this.val;
    }

    public void setVal(STCrossBetween value) {
        this.val = value;
    }
}
