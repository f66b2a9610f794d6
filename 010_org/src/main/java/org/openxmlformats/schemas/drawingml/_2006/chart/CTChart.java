/*
 * Maps the CT_Chart complex type to a JAXB object that holds the chart title, the 3D view and the
 * wall and floor surfaces, the plot area, the legend and the display flags. Fields are bound
 * directly, with optional children omitted while null and the remaining children written in
 * propOrder order. The getters return the stored references, and the setters replace them without
 * checks.
 */
package org.openxmlformats.schemas.drawingml._2006.chart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The order of this list controls element output order, and each field must appear in it once. A
 * field missing from the list causes JAXB to fail when it builds its context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Chart", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", propOrder = {
        "title",
        "autoTitleDeleted",
        "pivotFmts",
        "view3D",
        "floor",
        "sideWall",
        "backWall",
        "plotArea",
        "legend",
        "plotVisOnly",
        "dispBlanksAs",
        "showDLblsOverMax",
        "extLst"
})
public class CTChart {

    // The type CTTitle is also used by the title field of CTCatAx, so the same class models
    // chart-level titles and axis titles.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTTitle title;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean autoTitleDeleted;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTPivotFmts pivotFmts;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTView3D view3D;
    // floor, sideWall and backWall all use CTSurface. They are told apart only by field name,
    // which becomes the element name.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTSurface floor;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTSurface sideWall;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTSurface backWall;
    // plotArea is the only child of this type marked required. Like every other field, it is still
    // null after construction until a setter or unmarshalling fills it.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", required = true)
    protected CTPlotArea plotArea;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTLegend legend;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean plotVisOnly;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTDispBlanksAs dispBlanksAs;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean showDLblsOverMax;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTExtensionList extLst;

    // A no-argument constructor is needed for JAXB to create instances when reading XML.
    public CTChart() {
        super();
    }

    public CTTitle getTitle() {
        return this.title;
    }

    public void setTitle(CTTitle value) {
        this.title = value;
    }

    public CTBoolean getAutoTitleDeleted() {
        return this.autoTitleDeleted;
    }

    public void setAutoTitleDeleted(CTBoolean value) {
        this.autoTitleDeleted = value;
    }

    public CTPivotFmts getPivotFmts() {
        return this.pivotFmts;
    }

    public void setPivotFmts(CTPivotFmts value) {
        this.pivotFmts = value;
    }

    public CTView3D getView3D() {
        return this.view3D;
    }

    public void setView3D(CTView3D value) {
        this.view3D = value;
    }

    public CTSurface getFloor() {
        return this.floor;
    }

    public void setFloor(CTSurface value) {
        this.floor = value;
    }

    public CTSurface getSideWall() {
        return this.sideWall;
    }

    public void setSideWall(CTSurface value) {
        this.sideWall = value;
    }

    public CTSurface getBackWall() {
        return this.backWall;
    }

    public void setBackWall(CTSurface value) {
        this.backWall = value;
    }

    public CTPlotArea getPlotArea() {
        return this.plotArea;
    }

    // Replaces the plot area reference directly. Passing null leaves the required plotArea element
    // out of the next marshal.
    public void setPlotArea(CTPlotArea value) {
        this.plotArea = value;
    }

    public CTLegend getLegend() {
        return this.legend;
    }

    public void setLegend(CTLegend value) {
        this.legend = value;
    }

    public CTBoolean getPlotVisOnly() {
        return this.plotVisOnly;
    }

    public void setPlotVisOnly(CTBoolean value) {
        this.plotVisOnly = value;
    }

    public CTDispBlanksAs getDispBlanksAs() {
        return this.dispBlanksAs;
    }

    public void setDispBlanksAs(CTDispBlanksAs value) {
        this.dispBlanksAs = value;
    }

    public CTBoolean getShowDLblsOverMax() {
        return this.showDLblsOverMax;
    }

    public void setShowDLblsOverMax(CTBoolean value) {
        this.showDLblsOverMax = value;
    }

    public CTExtensionList getExtLst() {
        return this.extLst;
    }

    public void setExtLst(CTExtensionList value) {
        this.extLst = value;
    }
}
