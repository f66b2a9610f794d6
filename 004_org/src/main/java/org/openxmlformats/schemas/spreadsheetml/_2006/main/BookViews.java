/*
 * Holds the workbook views in insertion order. getWorkbookView returns a new array on each call,
 * so changing that array leaves the list alone, though the views themselves are shared.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Workbook views (bookViews).
 */
public class BookViews implements java.io.Serializable
{
    private java.util.List<CT_BookView> _workbookViewList = new java.util.ArrayList<CT_BookView>();

    public void addWorkbookView(final CT_BookView view)
    {
        this._workbookViewList.add(view);
    }

    public CT_BookView[] getWorkbookView()
    {
        return this._workbookViewList.toArray(new CT_BookView[0]);
    }
}
