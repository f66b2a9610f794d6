package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * The sheetData element of a worksheet: its rows in file order.
 */
public class CT_WorksheetSheetData implements java.io.Serializable
{
    private java.util.List<Row> _rowList = new java.util.ArrayList<Row>();

    public void addRow(final Row row)
    {
        this._rowList.add(row);
    }

    public Row[] getRow()
    {
        return this._rowList.toArray(new Row[0]);
    }

    public int getRowCount()
    {
        return this._rowList.size();
    }
}
