/*
 * Wraps the row list of a sheet data element; JAXB fills the field, and callers add CTRow objects
 * through the list the getter returns.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_SheetData", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main", propOrder = {"row"})
public class CTSheetData
{
    @XmlElement(namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
    protected List<CTRow> row;

    // Creates the list on first use, so an element with no rows gives an empty list, not null.
    public List<CTRow> getRow()
    {
        if (this.row == null)
        {
            this.row = new ArrayList<>();
        }
        return this.row;
    }
}
