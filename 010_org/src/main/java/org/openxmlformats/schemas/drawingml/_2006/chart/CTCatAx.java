/*
 * Maps the CT_CatAx complex type of the DrawingML chart namespace to a Java object through JAXB.
 * Because access is by field, JAXB reads and writes the protected fields directly, so the getters
 * and setters here serve application code and are not called during marshalling or unmarshalling.
 * Each child element is one field that holds a wrapper object, and propOrder fixes the order in
 * which the children are written. The class validates nothing and sets no defaults: every field
 * starts null, and each accessor only stores or returns a reference.
 */
package org.openxmlformats.schemas.drawingml._2006.chart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.openxmlformats.schemas.drawingml._2006.main.CTShapeProperties;
import org.openxmlformats.schemas.drawingml._2006.main.CTTextBody;

/**
 * Every mapped field must be named exactly once in propOrder, and that order is the order in which
 * elements are emitted. A field added or renamed without a matching change to this list makes JAXB
 * reject the class when the context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_CatAx", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", propOrder = {
        "axId",
        "scaling",
        "delete",
        "axPos",
        "majorGridlines",
        "minorGridlines",
        "title",
        "numFmt",
        "majorTickMark",
        "minorTickMark",
        "tickLblPos",
        "spPr",
        "txPr",
        "crossAx",
        "crosses",
        "crossesAt",
        "auto",
        "lblAlgn",
        "lblOffset",
        "tickLblSkip",
        "tickMarkSkip",
        "noMultiLvlLbl",
        "extLst"
})
public class CTCatAx {

    // axId, scaling, axPos and crossAx carry required = true, which marks them as mandatory in a
    // schema derived from these annotations. The class does not enforce this, and a new instance
    // holds null for all four.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", required = true)
    protected CTUnsignedInt axId;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", required = true)
    protected CTScaling scaling;
    // This and the other optional elements are left out when marshalling while their field is
    // null, so setting a field to null removes that child from the output.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean delete;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", required = true)
    protected CTAxPos axPos;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTChartLines majorGridlines;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTChartLines minorGridlines;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTTitle title;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTNumFmt numFmt;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTTickMark majorTickMark;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTTickMark minorTickMark;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTTickLblPos tickLblPos;
    // CTShapeProperties and CTTextBody come from the main DrawingML package, but the namespace
    // given here puts these spPr and txPr elements in the chart namespace.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTShapeProperties spPr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTTextBody txPr;
    // crossAx has the same type and the same required flag as axId.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", required = true)
    protected CTUnsignedInt crossAx;
    // crosses and crossesAt are held as separate fields, and each one is written whenever it is
    // non-null.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTCrosses crosses;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTDouble crossesAt;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean auto;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTLblAlgn lblAlgn;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTLblOffset lblOffset;
    // tickLblSkip and tickMarkSkip share the type CTSkip. As separate fields they marshal under
    // separate element names, so swapping the objects swaps the meaning in the output.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTSkip tickLblSkip;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTSkip tickMarkSkip;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean noMultiLvlLbl;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTExtensionList extLst;

    // JAXB needs this public no-argument constructor to create instances during unmarshalling, so
    // removing it or giving it parameters breaks reading.
    public CTCatAx() {
        super();
    }

    // Returns the stored object itself rather than a copy, so changes made to it show up in this
    // axis on the next marshal.
    public CTUnsignedInt getAxId() {
        return this.axId;
    }

    // Stores the argument without any check, and null is accepted. The same pattern holds for
    // every setter below.
    public void setAxId(CTUnsignedInt value) {
        this.axId = value;
    }

    public CTScaling getScaling() {
        return this.scaling;
    }

    public void setScaling(CTScaling value) {
        this.scaling = value;
    }

    public CTBoolean getDelete() {
        return this.delete;
    }

    public void setDelete(CTBoolean value) {
        this.delete = value;
    }

    public CTAxPos getAxPos() {
        return this.axPos;
    }

    public void setAxPos(CTAxPos value) {
        this.axPos = value;
    }

    public CTChartLines getMajorGridlines() {
        return this.majorGridlines;
    }

    public void setMajorGridlines(CTChartLines value) {
        this.majorGridlines = value;
    }

    public CTChartLines getMinorGridlines() {
        return this.minorGridlines;
    }

    public void setMinorGridlines(CTChartLines value) {
        this.minorGridlines = value;
    }

    public CTTitle getTitle() {
        return this.title;
    }

    public void setTitle(CTTitle value) {
        this.title = value;
    }

    public CTNumFmt getNumFmt() {
        return this.numFmt;
    }

    public void setNumFmt(CTNumFmt value) {
        this.numFmt = value;
    }

    public CTTickMark getMajorTickMark() {
        return this.majorTickMark;
    }

    public void setMajorTickMark(CTTickMark value) {
        this.majorTickMark = value;
    }

    public CTTickMark getMinorTickMark() {
        return this.minorTickMark;
    }

    public void setMinorTickMark(CTTickMark value) {
        this.minorTickMark = value;
    }

    public CTTickLblPos getTickLblPos() {
        return this.tickLblPos;
    }

    public void setTickLblPos(CTTickLblPos value) {
        this.tickLblPos = value;
    }

    public CTShapeProperties getSpPr() {
        return this.spPr;
    }

    public void setSpPr(CTShapeProperties value) {
        this.spPr = value;
    }

    public CTTextBody getTxPr() {
        return this.txPr;
    }

    public void setTxPr(CTTextBody value) {
        this.txPr = value;
    }

    public CTUnsignedInt getCrossAx() {
        return this.crossAx;
    }

    public void setCrossAx(CTUnsignedInt value) {
        this.crossAx = value;
    }

    public CTCrosses getCrosses() {
        return this.crosses;
    }

    public void setCrosses(CTCrosses value) {
        this.crosses = value;
    }

    public CTDouble getCrossesAt() {
        return this.crossesAt;
    }

    public void setCrossesAt(CTDouble value) {
        this.crossesAt = value;
    }

    public CTBoolean getAuto() {
        return this.auto;
    }

    public void setAuto(CTBoolean value) {
        this.auto = value;
    }

    public CTLblAlgn getLblAlgn() {
        return this.lblAlgn;
    }

    public void setLblAlgn(CTLblAlgn value) {
        this.lblAlgn = value;
    }

    public CTLblOffset getLblOffset() {
        return this.lblOffset;
    }

    public void setLblOffset(CTLblOffset value) {
        this.lblOffset = value;
    }

    public CTSkip getTickLblSkip() {
        return this.tickLblSkip;
    }

    public void setTickLblSkip(CTSkip value) {
        this.tickLblSkip = value;
    }

    public CTSkip getTickMarkSkip() {
        return this.tickMarkSkip;
    }

    public void setTickMarkSkip(CTSkip value) {
        this.tickMarkSkip = value;
    }

    public CTBoolean getNoMultiLvlLbl() {
        return this.noMultiLvlLbl;
    }

    public void setNoMultiLvlLbl(CTBoolean value) {
        this.noMultiLvlLbl = value;
    }

    public CTExtensionList getExtLst() {
        return this.extLst;
    }

    public void setExtLst(CTExtensionList value) {
        this.extLst = value;
    }
}
