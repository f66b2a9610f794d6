package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Workbook properties (workbookPr); date1904 selects the 1904 date system.
 */
public class WorkbookPr implements java.io.Serializable
{
    private boolean _date1904 = false;

    public boolean getDate1904()
    {
        return this._date1904;
    }

    public void setDate1904(final boolean date1904)
    {
        this._date1904 = date1904;
    }
}
