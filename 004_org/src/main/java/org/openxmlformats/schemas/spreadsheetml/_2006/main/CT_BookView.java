package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * A workbook view (workbookView); activeTab is the 0-based position of the active sheet.
 */
public class CT_BookView implements java.io.Serializable
{
    private long _activeTab = 0;

    public long getActiveTab()
    {
        return this._activeTab;
    }

    public void setActiveTab(final long activeTab)
    {
        this._activeTab = activeTab;
    }
}
