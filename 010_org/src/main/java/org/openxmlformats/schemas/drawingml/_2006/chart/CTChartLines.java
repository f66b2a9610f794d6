/*
 * Wraps a single optional spPr element, which holds shape properties from the main DrawingML
 * package, for use as chart line formatting. CTCatAx uses it for its major and minor gridlines.
 */
package org.openxmlformats.schemas.drawingml._2006.chart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.openxmlformats.schemas.drawingml._2006.main.CTShapeProperties;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_ChartLines", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", propOrder = {
        "spPr"
})
public class CTChartLines {

    // While this field is null, the element is marshalled with no children.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTShapeProperties spPr;

    public CTChartLines() {
        super();
    }

    public CTShapeProperties getSpPr() {
        return this.spPr;
    }

    public void setSpPr(CTShapeProperties value) {
        this.spPr = value;
    }
}
