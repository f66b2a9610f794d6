/*
 * Wraps a single bar-direction attribute for JAXB; getVal substitutes STBarDir.COL whenever the
 * attribute is absent, so a missing attribute and an explicit COL read the same, and setVal(null)
 * restores that default.
 */
package org.openxmlformats.schemas.drawingml._2006.chart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_BarDir", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
public class CTBarDir
{
    @XmlAttribute
    protected STBarDir val;
    
    public STBarDir getVal() {
        if (this.val == null) {
            return STBarDir.COL;
        }
        return this.val;
    }
    
    public void setVal(final STBarDir value) {
        this.val = value;
    }
}
