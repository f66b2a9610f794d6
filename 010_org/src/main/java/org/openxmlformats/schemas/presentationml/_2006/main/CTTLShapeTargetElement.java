/*
 * Identifies an animation target by the required spid, plus optional child elements naming part of
 * it: a background, subshape, chart element, text element or graphic element. Elements are written
 * in propOrder order, bg first and graphicEl last. The five child fields are independent, so which
 * ones are filled is up to the caller.
 */
package org.openxmlformats.schemas.presentationml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.openxmlformats.schemas.drawingml._2006.main.CTAnimationElementChoice;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_TLShapeTargetElement", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "bg",
    "subSp",
    "oleChartEl",
    "txEl",
    "graphicEl"
})
public class CTTLShapeTargetElement {

    // bg uses the empty type, so only whether it is set carries meaning.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTEmpty bg;
    // subSp carries only another shape id string, in CTTLSubShapeId.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLSubShapeId subSp;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLOleChartTargetElement oleChartEl;
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTTLTextTargetElement txEl;
    // graphicEl has a drawingml type but is still bound to the presentationml namespace by this
    // annotation.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/presentationml/2006/main")
    protected CTAnimationElementChoice graphicEl;
    // spid is whitespace-collapsed on unmarshal by CollapsedStringAdapter.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String spid;

    public CTEmpty getBg() {
        return bg;
    }

    public void setBg(CTEmpty value) {
        this.bg = value;
    }

    public CTTLSubShapeId getSubSp() {
        return subSp;
    }

    public void setSubSp(CTTLSubShapeId value) {
        this.subSp = value;
    }

    public CTTLOleChartTargetElement getOleChartEl() {
        return oleChartEl;
    }

    public void setOleChartEl(CTTLOleChartTargetElement value) {
        this.oleChartEl = value;
    }

    public CTTLTextTargetElement getTxEl() {
        return txEl;
    }

    public void setTxEl(CTTLTextTargetElement value) {
        this.txEl = value;
    }

    public CTAnimationElementChoice getGraphicEl() {
        return graphicEl;
    }

    public void setGraphicEl(CTAnimationElementChoice value) {
        this.graphicEl = value;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String value) {
        this.spid = value;
    }

}
