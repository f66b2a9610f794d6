/*
 * Holds a repeating secondPiePt element as a list of CTUnsignedInt objects. It has no setter, so
 * callers fill the list returned by the getter.
 */
package org.openxmlformats.schemas.drawingml._2006.chart;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CustSplit", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", propOrder = {
        "secondPiePt"
})
public class CTCustSplit {

    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected List<CTUnsignedInt> secondPiePt;

    public CTCustSplit() {
        super();
    }

    // Creates an empty ArrayList the first time it is called and returns the live list after that.
    // Items added to it are marshalled in list order, and an empty list writes no secondPiePt
    // elements.
    public List<CTUnsignedInt> getSecondPiePt() {
        if (this.secondPiePt == null) {
            this.secondPiePt = new ArrayList();
        }

        return this.secondPiePt;
    }
}
