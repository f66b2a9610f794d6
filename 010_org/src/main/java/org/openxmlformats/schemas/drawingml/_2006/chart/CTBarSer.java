/*
 * Models one series inside a bar chart as a JAXB-bound object whose fields are read and written
 * directly, in the element order given by propOrder. Scalar children such as index, order, text,
 * shape properties and the data sources sit in nullable fields with getters and setters. The
 * repeatable data-point and trendline children are lists created lazily by their getters and
 * returned live for in-place editing. Unlike CTBubbleSer, errBars here is a single element rather
 * than a list.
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
@XmlType(name = "CT_BarSer", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", propOrder = { "idx", "order", "tx", "spPr", "invertIfNegative", "pictureOptions", "dPt", "dLbls", "trendline", "errBars", "cat", "val", "shape", "extLst" })
public class CTBarSer
{
    // idx and order are both marked required yet start as null; a null field is left out when
    // marshalling, so a new series needs both set to emit them.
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
    protected CTPictureOptions pictureOptions;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected List<CTDPt> dPt;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTDLbls dLbls;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected List<CTTrendline> trendline;
    // A single optional element here, whereas CTBubbleSer keeps the same child as a list.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTErrBars errBars;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTAxDataSource cat;
    // Held as a numeric data source, while cat uses the axis data source type.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTNumDataSource val;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTShape shape;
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
    
    public CTPictureOptions getPictureOptions() {
        return this.pictureOptions;
    }
    
    public void setPictureOptions(final CTPictureOptions value) {
        this.pictureOptions = value;
    }
    
    // Creates the list on the first call and returns that same instance afterwards, so entries
    // added through the result are what JAXB writes out.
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
    
    // Same lazy, live-list contract as getDPt; clearing the returned list removes every trendline
    // element from the output.
    public List<CTTrendline> getTrendline() {
        if (this.trendline == null) {
            this.trendline = new ArrayList<CTTrendline>();
        }
        return this.trendline;
    }
    
    public CTErrBars getErrBars() {
        return this.errBars;
    }
    
    public void setErrBars(final CTErrBars value) {
        this.errBars = value;
    }
    
    public CTAxDataSource getCat() {
        return this.cat;
    }
    
    public void setCat(final CTAxDataSource value) {
        this.cat = value;
    }
    
    public CTNumDataSource getVal() {
        return this.val;
    }
    
    public void setVal(final CTNumDataSource value) {
        this.val = value;
    }
    
    public CTShape getShape() {
        return this.shape;
    }
    
    public void setShape(final CTShape value) {
        this.shape = value;
    }
    
    public CTExtensionList getExtLst() {
        return this.extLst;
    }
    
    public void setExtLst(final CTExtensionList value) {
        this.extLst = value;
    }
}
