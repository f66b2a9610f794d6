/*
 * Describes one bubble series for JAXB, which binds the fields directly and writes them in
 * propOrder sequence. Single children are nullable fields with getters and setters. The
 * data-point, trendline and error-bar children are lists that their getters create on the first
 * call and return live, so these lists have no setters. It shares most of its layout with CTBarSer
 * but keeps error bars as a list and replaces cat and val with xVal, yVal and bubbleSize.
 */
package org.openxmlformats.schemas.drawingml._2006.chart;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.openxmlformats.schemas.drawingml._2006.main.CTShapeProperties;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_BubbleSer", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", propOrder = { "idx", "order", "tx", "spPr", "invertIfNegative", "dPt", "dLbls", "trendline", "errBars", "xVal", "yVal", "bubbleSize", "bubble3D", "extLst" })
public class CTBubbleSer
{
    // idx and order are marked required but default to null; null fields are omitted on marshal,
    // so both must be set on a newly built series.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", required = true)
    protected CTUnsignedInt idx;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", required = true)
    protected CTUnsignedInt order;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTSerTx tx;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTShapeProperties spPr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean invertIfNegative;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected List<CTDPt> dPt;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTDLbls dLbls;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected List<CTTrendline> trendline;
    // A list here, unlike the single errBars field of CTBarSer, so code handling both series types
    // cannot treat this child alike.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected List<CTErrBars> errBars;
    // Typed as an axis data source, while yVal and bubbleSize share the numeric data source type.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTAxDataSource xVal;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTNumDataSource yVal;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTNumDataSource bubbleSize;
    // Null means the element is absent; with the element present but its attribute missing,
    // CTBoolean.isVal still returns true.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean bubble3D;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTExtensionList extLst;
    
    public CTUnsignedInt getIdx() {
        return this.idx;
    }
    
    public void setIdx(final CTUnsignedInt value) {
        this.idx = value;
    }
    
    public CTUnsignedInt getOrder() {
        return this.order;
    }
    
    public void setOrder(final CTUnsignedInt value) {
        this.order = value;
    }
    
    public CTSerTx getTx() {
        return this.tx;
    }
    
    public void setTx(final CTSerTx value) {
        this.tx = value;
    }
    
    public CTShapeProperties getSpPr() {
        return this.spPr;
    }
    
    public void setSpPr(final CTShapeProperties value) {
        this.spPr = value;
    }
    
    public CTBoolean getInvertIfNegative() {
        return this.invertIfNegative;
    }
    
    public void setInvertIfNegative(final CTBoolean value) {
        this.invertIfNegative = value;
    }
    
    public List<CTDPt> getDPt() {
        if (this.dPt == null) {
            this.dPt = new ArrayList<CTDPt>();
        }
        return this.dPt;
    }
    
    public CTDLbls getDLbls() {
        return this.dLbls;
    }
    
    public void setDLbls(final CTDLbls value) {
        this.dLbls = value;
    }
    
    public List<CTTrendline> getTrendline() {
        if (this.trendline == null) {
            this.trendline = new ArrayList<CTTrendline>();
        }
        return this.trendline;
    }
    
    // Creates the list on the first call and returns that same instance each time, so error bars
    // are added or removed only through the returned list.
    public List<CTErrBars> getErrBars() {
        if (this.errBars == null) {
            this.errBars = new ArrayList<CTErrBars>();
        }
        return this.errBars;
    }
    
    public CTAxDataSource getXVal() {
        return this.xVal;
    }
    
    public void setXVal(final CTAxDataSource value) {
        this.xVal = value;
    }
    
    public CTNumDataSource getYVal() {
        return this.yVal;
    }
    
    public void setYVal(final CTNumDataSource value) {
        this.yVal = value;
    }
    
    public CTNumDataSource getBubbleSize() {
        return this.bubbleSize;
    }
    
    public void setBubbleSize(final CTNumDataSource value) {
        this.bubbleSize = value;
    }
    
    public CTBoolean getBubble3D() {
        return this.bubble3D;
    }
    
    public void setBubble3D(final CTBoolean value) {
        this.bubble3D = value;
    }
    
    public CTExtensionList getExtLst() {
        return this.extLst;
    }
    
    public void setExtLst(final CTExtensionList value) {
        this.extLst = value;
    }
}
