/*
 * Maps the CT_ChartSpace complex type, which wraps one CTChart together with chart-space settings
 * such as the 1904 date flag, language, style, colour mapping override, protection, external data
 * and print settings. JAXB binds the fields directly and writes the children in propOrder order.
 * Only chart is marked required, and all other children are omitted while null. The accessors
 * store and return references without copying or validating them.
 */
package org.openxmlformats.schemas.drawingml._2006.chart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.openxmlformats.schemas.drawingml._2006.main.CTColorMapping;
import org.openxmlformats.schemas.drawingml._2006.main.CTShapeProperties;
import org.openxmlformats.schemas.drawingml._2006.main.CTTextBody;

/**
 * The element order follows this list. Each field must be listed once, or JAXB rejects the class
 * when the context is created.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_ChartSpace", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", propOrder = {
        "date1904",
        "lang",
        "roundedCorners",
        "style",
        "clrMapOvr",
        "pivotSource",
        "protection",
        "chart",
        "spPr",
        "txPr",
        "externalData",
        "printSettings",
        "userShapes",
        "extLst"
})
public class CTChartSpace {

    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean date1904;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTTextLanguageID lang;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean roundedCorners;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTStyle style;
    // clrMapOvr is typed by CTColorMapping from the main DrawingML package but is written in the
    // chart namespace under this field's name.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTColorMapping clrMapOvr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTPivotSource pivotSource;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTProtection protection;
    // This field links the chart space to the CTChart object. The required flag is not checked
    // here, so a fresh instance holds null until setChart is called or XML is read.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", required = true)
    protected CTChart chart;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTShapeProperties spPr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTTextBody txPr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTExternalData externalData;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTPrintSettings printSettings;
    // userShapes is held as a CTRelId object rather than as embedded shape content.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTRelId userShapes;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTExtensionList extLst;

    // JAXB uses this constructor to create the object before it fills the fields from XML.
    public CTChartSpace() {
        super();
    }

    public CTBoolean getDate1904() {
        return this.date1904;
    }

    public void setDate1904(CTBoolean value) {
        this.date1904 = value;
    }

    public CTTextLanguageID getLang() {
        return this.lang;
    }

    public void setLang(CTTextLanguageID value) {
        this.lang = value;
    }

    public CTBoolean getRoundedCorners() {
        return this.roundedCorners;
    }

    public void setRoundedCorners(CTBoolean value) {
        this.roundedCorners = value;
    }

    public CTStyle getStyle() {
        return this.style;
    }

    public void setStyle(CTStyle value) {
        this.style = value;
    }

    public CTColorMapping getClrMapOvr() {
        return this.clrMapOvr;
    }

    public void setClrMapOvr(CTColorMapping value) {
        this.clrMapOvr = value;
    }

    public CTPivotSource getPivotSource() {
        return this.pivotSource;
    }

    public void setPivotSource(CTPivotSource value) {
        this.pivotSource = value;
    }

    public CTProtection getProtection() {
        return this.protection;
    }

    public void setProtection(CTProtection value) {
        this.protection = value;
    }

    public CTChart getChart() {
        return this.chart;
    }

    // Stores the given CTChart as is. Later changes to that object affect this chart space,
    // because no copy is made.
    public void setChart(CTChart value) {
        this.chart = value;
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

    public CTExternalData getExternalData() {
        return this.externalData;
    }

    public void setExternalData(CTExternalData value) {
        this.externalData = value;
    }

    public CTPrintSettings getPrintSettings() {
        return this.printSettings;
    }

    public void setPrintSettings(CTPrintSettings value) {
        this.printSettings = value;
    }

    public CTRelId getUserShapes() {
        return this.userShapes;
    }

    public void setUserShapes(CTRelId value) {
        this.userShapes = value;
    }

    public CTExtensionList getExtLst() {
        return this.extLst;
    }

    public void setExtLst(CTExtensionList value) {
        this.extLst = value;
    }
}
