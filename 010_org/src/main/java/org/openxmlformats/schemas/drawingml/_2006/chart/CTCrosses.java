/*
 * Holds one required val attribute typed by STCrosses. CTCatAx refers to it through its crosses
 * field, and JAXB binds the field directly without using the accessors.
 */
package org.openxmlformats.schemas.drawingml._2006.chart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Crosses", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
public class CTCrosses {

    /**
     * New instances hold null here until unmarshalling or setVal assigns a value.
     */
    @XmlAttribute(required = true)
    protected STCrosses val;

    public CTCrosses() {
        super();
    }

    public STCrosses getVal() {
        return this.val;
    }

    public void setVal(STCrosses value) {
        this.val = value;
    }
}
