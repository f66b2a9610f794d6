/*
 * Represents a bubble-chart element for JAXB field binding. Optional flags, scale and size
 * settings are nullable single fields with getters and setters, while the series and axis-id
 * children are lists that their getters create on demand and return live. It parallels CTBarChart
 * but has no direction, grouping, gap or overlap children. Several settings reuse CTBoolean, whose
 * getter defaults to true when its attribute is absent; that differs from a null field here, which
 * means the element itself is absent.
 */
package org.openxmlformats.schemas.drawingml._2006.chart;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_BubbleChart", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", propOrder = { "varyColors", "ser", "dLbls", "bubble3D", "bubbleScale", "showNegBubbles", "sizeRepresents", "axId", "extLst" })
public class CTBubbleChart
{
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean varyColors;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected List<CTBubbleSer> ser;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTDLbls dLbls;
    // A null field means the element is absent; a present element with no val attribute still
    // reads true through CTBoolean.isVal.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean bubble3D;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBubbleScale bubbleScale;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTBoolean showNegBubbles;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTSizeRepresents sizeRepresents;
    // Marked required for the schema, yet it starts null and only becomes non-null through getAxId
    // or unmarshalling.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", required = true)
    protected List<CTUnsignedInt> axId;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected CTExtensionList extLst;
    
    public CTBoolean getVaryColors() {
        return this.varyColors;
    }
    
    public void setVaryColors(final CTBoolean value) {
        this.varyColors = value;
    }
    
    // Lazily creates the list so callers never get null; changes to the returned list alter this
    // object's state directly.
    public List<CTBubbleSer> getSer() {
        if (this.ser == null) {
            this.ser = new ArrayList<CTBubbleSer>();
        }
        return this.ser;
    }
    
    public CTDLbls getDLbls() {
        return this.dLbls;
    }
    
    public void setDLbls(final CTDLbls value) {
        this.dLbls = value;
    }
    
    public CTBoolean getBubble3D() {
        return this.bubble3D;
    }
    
    public void setBubble3D(final CTBoolean value) {
        this.bubble3D = value;
    }
    
    public CTBubbleScale getBubbleScale() {
        return this.bubbleScale;
    }
    
    public void setBubbleScale(final CTBubbleScale value) {
        this.bubbleScale = value;
    }
    
    public CTBoolean getShowNegBubbles() {
        return this.showNegBubbles;
    }
    
    public void setShowNegBubbles(final CTBoolean value) {
        this.showNegBubbles = value;
    }
    
    public CTSizeRepresents getSizeRepresents() {
        return this.sizeRepresents;
    }
    
    public void setSizeRepresents(final CTSizeRepresents value) {
        this.sizeRepresents = value;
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
