/*
 * Holds five optional boolean print attributes as Boolean wrappers, where null means the attribute
 * was absent and is left out on output. Each is-getter turns null into a default, and each setter
 * accepts null to clear the value.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CT_PrintOptions", namespace = "http://schemas.openxmlformats.org/spreadsheetml/2006/main")
public class CTPrintOptions
{
    @XmlAttribute
    protected Boolean horizontalCentered;
    @XmlAttribute
    protected Boolean verticalCentered;
    @XmlAttribute
    protected Boolean headings;
    @XmlAttribute
    protected Boolean gridLines;
    @XmlAttribute
    protected Boolean gridLinesSet;

    public boolean isHorizontalCentered()
    {
        if (this.horizontalCentered == null)
        {
            return false;
        }
        return this.horizontalCentered;
    }

    /**
     * Passing null rather than false removes the attribute on output; the getter reads both the
     * same way, as false.
     */
    public void setHorizontalCentered(Boolean value)
    {
        this.horizontalCentered = value;
    }

    public boolean isVerticalCentered()
    {
        if (this.verticalCentered == null)
        {
            return false;
        }
        return this.verticalCentered;
    }

    public void setVerticalCentered(Boolean value)
    {
        this.verticalCentered = value;
    }

    public boolean isHeadings()
    {
        if (this.headings == null)
        {
            return false;
        }
        return this.headings;
    }

    public void setHeadings(Boolean value)
    {
        this.headings = value;
    }

    public boolean isGridLines()
    {
        if (this.gridLines == null)
        {
            return false;
        }
        return this.gridLines;
    }

    public void setGridLines(Boolean value)
    {
        this.gridLines = value;
    }

    /**
     * Unlike the other four getters, an absent gridLinesSet reads as true, so on a fresh object
     * isGridLinesSet() returns true while isGridLines() returns false.
     */
    public boolean isGridLinesSet()
    {
        if (this.gridLinesSet == null)
        {
            return true;
        }
        return this.gridLinesSet;
    }

    /**
     * setGridLinesSet(null) and setGridLinesSet(true) both make the getter return true, but only
     * the second writes the attribute.
     */
    public void setGridLinesSet(Boolean value)
    {
        this.gridLinesSet = value;
    }
}
