package org.openxmlformats.schemas.drawingml._2006.chart;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.openxmlformats.schemas.drawingml._2006.main.CTShapeProperties;

/**
 * <p>Java class for CT_AreaSer complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_AreaSer", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", propOrder = {
    "idx",
    "order",
    "tx",
    "spPr",
    "pictureOptions",
    "dPt",
    "dLbls",
    "trendline",
    "errBars",
    "cat",
    "val",
    "extLst"
})
public class CTAreaSer {

    // Both idx and order are required single values; left null, no element is written for them,
    // and no error is raised here.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", required = true)
    protected CTUnsignedInt idx;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", required = true)
    protected CTUnsignedInt order;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTSerTx tx;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTShapeProperties spPr;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTPictureOptions pictureOptions;
    // Data point overrides may repeat; the list holds them in document order.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected List<CTDPt> dPt;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTDLbls dLbls;
    // Trendlines and errBars are repeatable and kept as lists with no setter, unlike the
    // single-valued fields around them.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected List<CTTrendline> trendline;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected List<CTErrBars> errBars;
    // Category data comes first and values second, in that order, as set by propOrder.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTAxDataSource cat;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTNumDataSource val;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTExtensionList extLst;

    /**
     * Gets the value of the idx property.
     * 
     * @return
     *     possible object is
     *     {@link CTUnsignedInt }
     *     
     */
    public CTUnsignedInt getIdx() {
        return idx;
    }

    /**
     * Sets the value of the idx property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTUnsignedInt }
     *     
     */
    public void setIdx(CTUnsignedInt value) {
        this.idx = value;
    }

    /**
     * Gets the value of the order property.
     * 
     * @return
     *     possible object is
     *     {@link CTUnsignedInt }
     *     
     */
    public CTUnsignedInt getOrder() {
        return order;
    }

    /**
     * Sets the value of the order property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTUnsignedInt }
     *     
     */
    public void setOrder(CTUnsignedInt value) {
        this.order = value;
    }

    /**
     * Gets the value of the tx property.
     * 
     * @return
     *     possible object is
     *     {@link CTSerTx }
     *     
     */
    public CTSerTx getTx() {
        return tx;
    }

    /**
     * Sets the value of the tx property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTSerTx }
     *     
     */
    public void setTx(CTSerTx value) {
        this.tx = value;
    }

    /**
     * Gets the value of the spPr property.
     * 
     * @return
     *     possible object is
     *     {@link CTShapeProperties }
     *     
     */
    public CTShapeProperties getSpPr() {
        return spPr;
    }

    /**
     * Sets the value of the spPr property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTShapeProperties }
     *     
     */
    public void setSpPr(CTShapeProperties value) {
        this.spPr = value;
    }

    /**
     * Gets the value of the pictureOptions property.
     * 
     * @return
     *     possible object is
     *     {@link CTPictureOptions }
     *     
     */
    public CTPictureOptions getPictureOptions() {
        return pictureOptions;
    }

    /**
     * Sets the value of the pictureOptions property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTPictureOptions }
     *     
     */
    public void setPictureOptions(CTPictureOptions value) {
        this.pictureOptions = value;
    }

    /**
     * Gets the value of the dPt property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the dPt property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getDPt().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link CTDPt }
     * 
     * 
     * @return
     *     The value of the dPt property.
     */
    public List<CTDPt> getDPt() {
        // Created when first read, so a series without data point overrides gives an empty list.
        if (dPt == null) {
            dPt = new ArrayList<CTDPt>();
        }
        return this.dPt;
    }

    /**
     * Gets the value of the dLbls property.
     * 
     * @return
     *     possible object is
     *     {@link CTDLbls }
     *     
     */
    public CTDLbls getDLbls() {
        return dLbls;
    }

    /**
     * Sets the value of the dLbls property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTDLbls }
     *     
     */
    public void setDLbls(CTDLbls value) {
        this.dLbls = value;
    }

    /**
     * Gets the value of the trendline property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the trendline property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getTrendline().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link CTTrendline }
     * 
     * 
     * @return
     *     The value of the trendline property.
     */
    public List<CTTrendline> getTrendline() {
        // Same lazy rule: never null, and changes to the returned list are stored in the series.
        if (trendline == null) {
            trendline = new ArrayList<CTTrendline>();
        }
        return this.trendline;
    }

    /**
     * Gets the value of the errBars property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the errBars property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getErrBars().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link CTErrBars }
     * 
     * 
     * @return
     *     The value of the errBars property.
     */
    public List<CTErrBars> getErrBars() {
        // Lazily created like the other lists of this type; the returned list is the field, not a
        // copy.
        if (errBars == null) {
            errBars = new ArrayList<CTErrBars>();
        }
        return this.errBars;
    }

    /**
     * Gets the value of the cat property.
     * 
     * @return
     *     possible object is
     *     {@link CTAxDataSource }
     *     
     */
    public CTAxDataSource getCat() {
        return cat;
    }

    /**
     * Sets the value of the cat property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTAxDataSource }
     *     
     */
    public void setCat(CTAxDataSource value) {
        this.cat = value;
    }

    /**
     * Gets the value of the val property.
     * 
     * @return
     *     possible object is
     *     {@link CTNumDataSource }
     *     
     */
    public CTNumDataSource getVal() {
        return val;
    }

    /**
     * Sets the value of the val property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTNumDataSource }
     *     
     */
    public void setVal(CTNumDataSource value) {
        this.val = value;
    }

    /**
     * Gets the value of the extLst property.
     * 
     * @return
     *     possible object is
     *     {@link CTExtensionList }
     *     
     */
    public CTExtensionList getExtLst() {
        return extLst;
    }

    /**
     * Sets the value of the extLst property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTExtensionList }
     *     
     */
    public void setExtLst(CTExtensionList value) {
        this.extLst = value;
    }

}
