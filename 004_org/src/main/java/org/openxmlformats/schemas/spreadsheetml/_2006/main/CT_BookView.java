/*
 * Bean for one workbook view. activeTab is the only numeric field. Every other attribute is held
 * as a String, so it is written back in the text form it was read in, and null means the attribute
 * is absent. extLst is an untyped Object, so whatever Castor built for it is passed back out
 * without this class knowing its shape.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * A workbook view (workbookView); activeTab is the 0-based position of the active sheet. The other
 * attributes and extLst are kept as read, so that they are written back.
 */
public class CT_BookView implements java.io.Serializable
{
    /**
     * Defaults to 0, the first tab. There is no has-flag as on CT_Cell's s, so an absent activeTab
     * and activeTab="0" read alike.
     */
    private long _activeTab = 0;
    private String _visibility;
    private String _minimized;
    private String _showHorizontalScroll;
    private String _showVerticalScroll;
    private String _showSheetTabs;
    private String _xWindow;
    private String _yWindow;
    private String _windowWidth;
    private String _windowHeight;
    private String _tabRatio;
    private String _firstSheet;
    private String _autoFilterDateGrouping;
    /**
     * Left null when the view has no extension list. Only the getter and setter touch it.
     */
    private Object _extLst;

    public long getActiveTab()
    {
        return this._activeTab;
    }

    /**
     * The value is stored without a range check. Against a workbook of 3 sheets only 0, 1 and 2
     * name a sheet; a negative value or 3 and above is kept as given.
     */
    public void setActiveTab(final long activeTab)
    {
        this._activeTab = activeTab;
    }

    public String getVisibility() { return this._visibility; }
    public void setVisibility(final String visibility) { this._visibility = visibility; }
    public String getMinimized() { return this._minimized; }
    public void setMinimized(final String minimized) { this._minimized = minimized; }
    public String getShowHorizontalScroll() { return this._showHorizontalScroll; }
    public void setShowHorizontalScroll(final String showHorizontalScroll) { this._showHorizontalScroll = showHorizontalScroll; }
    public String getShowVerticalScroll() { return this._showVerticalScroll; }
    public void setShowVerticalScroll(final String showVerticalScroll) { this._showVerticalScroll = showVerticalScroll; }
    public String getShowSheetTabs() { return this._showSheetTabs; }
    public void setShowSheetTabs(final String showSheetTabs) { this._showSheetTabs = showSheetTabs; }
    public String getXWindow() { return this._xWindow; }
    public void setXWindow(final String xWindow) { this._xWindow = xWindow; }
    public String getYWindow() { return this._yWindow; }
    public void setYWindow(final String yWindow) { this._yWindow = yWindow; }
    public String getWindowWidth() { return this._windowWidth; }
    public void setWindowWidth(final String windowWidth) { this._windowWidth = windowWidth; }
    public String getWindowHeight() { return this._windowHeight; }
    public void setWindowHeight(final String windowHeight) { this._windowHeight = windowHeight; }
    public String getTabRatio() { return this._tabRatio; }
    public void setTabRatio(final String tabRatio) { this._tabRatio = tabRatio; }
    public String getFirstSheet() { return this._firstSheet; }
    public void setFirstSheet(final String firstSheet) { this._firstSheet = firstSheet; }
    public String getAutoFilterDateGrouping() { return this._autoFilterDateGrouping; }
    public void setAutoFilterDateGrouping(final String autoFilterDateGrouping) { this._autoFilterDateGrouping = autoFilterDateGrouping; }
    public Object getExtLst() { return this._extLst; }
    public void setExtLst(final Object extLst) { this._extLst = extLst; }
}
