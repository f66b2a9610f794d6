/*
 * Maps the four optional attributes of one selection element. getPane and getActiveCellId
 * substitute defaults for absent values, activeCell returns null when absent, and sqref returns a
 * lazily created list that callers can edit.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_Selection", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTSelection
{
    @XmlAttribute
    protected STPane pane;
    @XmlAttribute
    protected String activeCell;
    @XmlAttribute
    @XmlSchemaType(name = "unsignedInt")
    protected Long activeCellId;
    @XmlAttribute
    protected List<String> sqref;

    /**
     * An absent value reads as STPane.TOP_LEFT, so only setPane(null), as against an explicit
     * value, decides whether the attribute is written.
     */
    public STPane getPane()
    {
        if (this.pane == null)
        {
            return STPane.TOP_LEFT;
        }
        return this.pane;
    }

    public void setPane(STPane value)
    {
        this.pane = value;
    }

    public String getActiveCell()
    {
        return this.activeCell;
    }

    public void setActiveCell(String value)
    {
        this.activeCell = value;
    }

    /**
     * Returns a primitive long and turns an absent value into 0L; the field itself is a Long so it
     * can hold unsignedInt values up to 4294967295.
     */
    public long getActiveCellId()
    {
        if (this.activeCellId == null)
        {
            return 0L;
        }
        return this.activeCellId;
    }

    public void setActiveCellId(Long value)
    {
        this.activeCellId = value;
    }

    public List<String> getSqref()
    {
        if (this.sqref == null)
        {
            this.sqref = new ArrayList<>();
        }
        return this.sqref;
    }
}
