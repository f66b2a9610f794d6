/*
 * Wraps one attribute held as a boxed Long; getVal returns 100 when it is absent and unboxes it
 * otherwise, so setVal(null) restores 100, and neither path checks any range.
 */
package org.openxmlformats.schemas.drawingml._2006.chart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_BubbleScale", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
public class CTBubbleScale
{
    @XmlAttribute
    protected Long val;
    
    public long getVal() {
        if (this.val == null) {
            return 100L;
        }
        return this.val;
    }
    
    public void setVal(final Long value) {
        this.val = value;
    }
}
