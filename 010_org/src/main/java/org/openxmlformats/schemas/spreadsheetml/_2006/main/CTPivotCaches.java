/*
 * Wraps the repeating list of pivot cache entries; JAXB fills the field directly, and since there
 * is no setter, callers add or remove entries through the live list the getter returns.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_PivotCaches", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {"pivotCache"})
public class CTPivotCaches
{
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected List<CTPivotCache> pivotCache;

    // Creates the list on first call, so an element read with no entries yields an empty list
    // rather than null.
    public List<CTPivotCache> getPivotCache()
    {
        if (this.pivotCache == null)
        {
            this.pivotCache = new ArrayList<>();
        }
        return this.pivotCache;
    }
}
