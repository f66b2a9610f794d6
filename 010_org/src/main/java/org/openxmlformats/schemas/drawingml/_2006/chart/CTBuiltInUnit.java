/*
 * Binds one unit attribute for JAXB; getVal reports STBuiltInUnit.THOUSANDS when the attribute is
 * missing or cleared with setVal(null), so callers never see null and cannot tell an absent
 * attribute from an explicit THOUSANDS.
 */
package org.openxmlformats.schemas.drawingml._2006.chart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_BuiltInUnit", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
public class CTBuiltInUnit
{
    @XmlAttribute
    protected STBuiltInUnit val;
    
    public STBuiltInUnit getVal() {
        if (this.val == null) {
            return STBuiltInUnit.THOUSANDS;
        }
        return this.val;
    }
    
    public void setVal(final STBuiltInUnit value) {
        this.val = value;
    }
}
