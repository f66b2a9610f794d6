package org.openxmlformats.schemas.drawingml._2006.chart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_AxDataSource complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_AxDataSource", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", propOrder = {
    "multiLvlStrRef",
    "numRef",
    "numLit",
    "strRef",
    "strLit"
})
public class CTAxDataSource {

    // Five alternative sources are each held in their own field; nothing here stops more than one
    // being set, and every non-null one is written out in propOrder order.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTMultiLvlStrRef multiLvlStrRef;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTNumRef numRef;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTNumData numLit;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTStrRef strRef;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTStrData strLit;

    /**
     * Gets the value of the multiLvlStrRef property.
     * 
     * @return
     *     possible object is
     *     {@link CTMultiLvlStrRef }
     *     
     */
    public CTMultiLvlStrRef getMultiLvlStrRef() {
        // Null means that form of source is absent; a caller must check each getter to find which
        // one is present.
        return multiLvlStrRef;
    }

    /**
     * Sets the value of the multiLvlStrRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTMultiLvlStrRef }
     *     
     */
    public void setMultiLvlStrRef(CTMultiLvlStrRef value) {
        this.multiLvlStrRef = value;
    }

    /**
     * Gets the value of the numRef property.
     * 
     * @return
     *     possible object is
     *     {@link CTNumRef }
     *     
     */
    public CTNumRef getNumRef() {
        return numRef;
    }

    /**
     * Sets the value of the numRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTNumRef }
     *     
     */
    public void setNumRef(CTNumRef value) {
        // Setting one source leaves the others as they were; clear the rest by setting them to
        // null if only one should be written.
        this.numRef = value;
    }

    /**
     * Gets the value of the numLit property.
     * 
     * @return
     *     possible object is
     *     {@link CTNumData }
     *     
     */
    public CTNumData getNumLit() {
        return numLit;
    }

    /**
     * Sets the value of the numLit property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTNumData }
     *     
     */
    public void setNumLit(CTNumData value) {
        this.numLit = value;
    }

    /**
     * Gets the value of the strRef property.
     * 
     * @return
     *     possible object is
     *     {@link CTStrRef }
     *     
     */
    public CTStrRef getStrRef() {
        return strRef;
    }

    /**
     * Sets the value of the strRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTStrRef }
     *     
     */
    public void setStrRef(CTStrRef value) {
        this.strRef = value;
    }

    /**
     * Gets the value of the strLit property.
     * 
     * @return
     *     possible object is
     *     {@link CTStrData }
     *     
     */
    public CTStrData getStrLit() {
        return strLit;
    }

    /**
     * Sets the value of the strLit property.
     * 
     * @param value
     *     allowed object is
     *     {@link CTStrData }
     *     
     */
    public void setStrLit(CTStrData value) {
        this.strLit = value;
    }

}
