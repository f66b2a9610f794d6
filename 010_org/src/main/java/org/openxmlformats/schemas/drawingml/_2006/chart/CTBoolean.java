/*
 * Carries one optional boolean attribute for JAXB; isVal answers true when the attribute is
 * missing, so only an explicit false yields false, and setVal(null) brings back the true default.
 */
package org.openxmlformats.schemas.drawingml._2006.chart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Boolean", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
public class CTBoolean
{
    @XmlAttribute
    protected Boolean val;
    
    public boolean isVal() {
        if (this.val == null) {
            return true;
        }
        return this.val;
    }
    
    public void setVal(final Boolean value) {
        this.val = value;
    }
}
