package org.openxmlformats.schemas.presentationml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_BuildList complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CT_BuildList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element name="bldP" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_TLBuildParagraph"/>
 *         &lt;element name="bldDgm" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_TLBuildDiagram"/>
 *         &lt;element name="bldOleChart" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_TLOleBuildChart"/>
 *         &lt;element name="bldGraphic" type="{http://schemas.openxmlformats.org/presentationml/2006/main}CT_TLGraphicalObjectBuild"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_BuildList", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", propOrder = {
    "bldPOrBldDgmOrBldOleChart"
})
public class CTBuildList {

    // One Object list keeps the four child kinds interleaved in document order. JAXB picks each
    // item's element name from its class, so a class may appear in only one @XmlElement. The
    // compiler accepts any Object, but only these four classes have a name here.
    @XmlElements({
        // The order of these entries does not affect output. Items are written in the list's own
        // order.
        @XmlElement(name = "bldDgm", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", type = CTTLBuildDiagram.class),
        @XmlElement(name = "bldGraphic", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", type = CTTLGraphicalObjectBuild.class),
        @XmlElement(name = "bldOleChart", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", type = CTTLOleBuildChart.class),
        @XmlElement(name = "bldP", namespace = "http://schemas.openxmlformats.org/presentationml/2006/main", type = CTTLBuildParagraph.class)
    })
    protected List<Object> bldPOrBldDgmOrBldOleChart;

    /**
     * Gets the value of the bldPOrBldDgmOrBldOleChart property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the bldPOrBldDgmOrBldOleChart property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getBldPOrBldDgmOrBldOleChart().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link CTTLBuildDiagram }
     * {@link CTTLGraphicalObjectBuild }
     * {@link CTTLOleBuildChart }
     * {@link CTTLBuildParagraph }
     * 
     * 
     */
    public List<Object> getBldPOrBldDgmOrBldOleChart() {
        // Created lazily so the getter never returns null. An empty list writes no child elements,
        // the same as a null field.
        if (bldPOrBldDgmOrBldOleChart == null) {
            bldPOrBldDgmOrBldOleChart = new ArrayList<Object>();
        }
        return this.bldPOrBldDgmOrBldOleChart;
    }

}
