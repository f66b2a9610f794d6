/*
 * Wraps the list of protected ranges under one element; JAXB fills the field, and since there is
 * no setter, callers edit the list that getProtectedRange returns.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_ProtectedRanges", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {"protectedRange"})
public class CTProtectedRanges
{
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", required = true)
    protected List<CTProtectedRange> protectedRange;

    // Creates the list lazily, so a new object or an element with no children gives an empty list
    // rather than null.
    public List<CTProtectedRange> getProtectedRange()
    {
        if (this.protectedRange == null)
        {
            this.protectedRange = new ArrayList<>();
        }
        return this.protectedRange;
    }
}
