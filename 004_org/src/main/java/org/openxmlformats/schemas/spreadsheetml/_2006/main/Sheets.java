/*
 * Holds the sheet entries in insertion order. getSheet returns a new array on every call, while
 * the Sheet objects inside it are shared.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * The workbook's sheet list (sheets), in tab order.
 */
public class Sheets implements java.io.Serializable
{
    private java.util.List<Sheet> _sheetList = new java.util.ArrayList<Sheet>();

    public void addSheet(final Sheet sheet)
    {
        this._sheetList.add(sheet);
    }

    public Sheet[] getSheet()
    {
        return this._sheetList.toArray(new Sheet[0]);
    }
}
