/*
 * Holds one grouping attribute bound by JAXB; when the attribute is absent or set to null, getVal
 * reports STBarGrouping.CLUSTERED, so callers never see null but cannot tell a missing attribute
 * from an explicit CLUSTERED.
 */
package org.openxmlformats.schemas.drawingml._2006.chart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_BarGrouping", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
public class CTBarGrouping
{
    @XmlAttribute
    protected STBarGrouping val;
    
    public STBarGrouping getVal() {
        if (this.val == null) {
            return STBarGrouping.CLUSTERED;
        }
        return this.val;
    }
    
    public void setVal(final STBarGrouping value) {
        this.val = value;
    }
}
