/*
 * Maps a bar-chart element of the DrawingML chart namespace to a plain Java object for JAXB, which
 * reads and writes the annotated fields directly rather than through the accessors. Single child
 * elements sit in nullable fields with plain getters and setters. The three repeatable children
 * are lists that their getters create on first use and return live, so callers add or remove
 * entries on the returned list instead of calling a setter. Marshalled output follows the
 * propOrder sequence.
 */
package org.openxmlformats.schemas.drawingml._2006.chart;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_BarChart", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", propOrder = { "barDir", "grouping", "varyColors", "ser", "dLbls", "gapWidth", "overlap", "serLines", "axId", "extLst" })
public class CTBarChart
{
    // Marked required for the schema mapping, but nothing in this class stops it from staying null
    // when the element is absent or never set.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", required = true)
    protected CTBarDir barDir;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBarGrouping grouping;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean varyColors;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected List<CTBarSer> ser;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTDLbls dLbls;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTGapAmount gapWidth;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTOverlap overlap;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected List<CTChartLines> serLines;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", required = true)
    protected List<CTUnsignedInt> axId;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTExtensionList extLst;
    
    public CTBarDir getBarDir() {
        return this.barDir;
    }
    
    public void setBarDir(final CTBarDir value) {
        this.barDir = value;
    }
    
    public CTBarGrouping getGrouping() {
        return this.grouping;
    }
    
    public void setGrouping(final CTBarGrouping value) {
        this.grouping = value;
    }
    
    public CTBoolean getVaryColors() {
        return this.varyColors;
    }
    
    public void setVaryColors(final CTBoolean value) {
        this.varyColors = value;
    }
    
    // Returns the live backing list, creating an empty one if none exists yet; appending to the
    // result is how series are added, since there is no setter.
    public List<CTBarSer> getSer() {
        if (this.ser == null) {
            this.ser = new ArrayList<CTBarSer>();
        }
        return this.ser;
    }
    
    public CTDLbls getDLbls() {
        return this.dLbls;
    }
    
    public void setDLbls(final CTDLbls value) {
        this.dLbls = value;
    }
    
    public CTGapAmount getGapWidth() {
        return this.gapWidth;
    }
    
    public void setGapWidth(final CTGapAmount value) {
        this.gapWidth = value;
    }
    
    public CTOverlap getOverlap() {
        return this.overlap;
    }
    
    public void setOverlap(final CTOverlap value) {
        this.overlap = value;
    }
    
    public List<CTChartLines> getSerLines() {
        if (this.serLines == null) {
            this.serLines = new ArrayList<CTChartLines>();
        }
        return this.serLines;
    }
    
    public List<CTUnsignedInt> getAxId() {
        if (this.axId == null) {
            this.axId = new ArrayList<CTUnsignedInt>();
        }
        return this.axId;
    }
    
    public CTExtensionList getExtLst() {
        return this.extLst;
    }
    
    public void setExtLst(final CTExtensionList value) {
        this.extLst = value;
    }
}
