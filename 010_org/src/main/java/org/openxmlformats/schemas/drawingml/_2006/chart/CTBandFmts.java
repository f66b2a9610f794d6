package org.openxmlformats.schemas.drawingml._2006.chart;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CT_BandFmts complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_BandFmts", namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart", propOrder = {
    "bandFmt"
})
public class CTBandFmts {

    // Holds every bandFmt child in document order; the type has no other content.
    @XmlElement(namespace = "http://schemas.openxmlformats.org/drawingml/2006/chart")
    protected List<CTBandFmt> bandFmt;

    /**
     * Gets the value of the bandFmt property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the bandFmt property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getBandFmt().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link CTBandFmt }
     * 
     * 
     * @return
     *     The value of the bandFmt property.
     */
    public List<CTBandFmt> getBandFmt() {
        // Created on first read, so an empty bandFmts container still yields a usable list.
        if (bandFmt == null) {
            bandFmt = new ArrayList<CTBandFmt>();
        }
        // Live list; additions here are what gets marshalled.
        return this.bandFmt;
    }

}
