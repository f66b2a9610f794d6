/*
 * Holds the attributes of a workbook's properties element as a serializable bean. The 1904 date
 * flag is the only typed value. Each other attribute sits in its own String field and passes
 * through its getter and setter unchanged, with no parsing, defaulting or validation, so whatever
 * text is stored is the text returned. No method depends on another or on call order.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Workbook properties (workbookPr); date1904 selects the 1904 date system. The other attributes
 * are kept as read, so that they are written back.
 */
public class WorkbookPr implements java.io.Serializable
{
    /**
     * Starts false, so a bean whose setter is never called reports the 1900 date system. There is
     * no separate unset state, so an explicit false and a flag that was never set look the same to
     * callers.
     */
    private boolean _date1904 = false;
    /**
     * This and every String field below start null and stay null until their setter runs, which
     * lets callers tell an attribute that was never set from one that was.
     */
    private String _dateCompatibility;
    private String _showObjects;
    private String _showBorderUnselectedTables;
    private String _filterPrivacy;
    private String _promptedSolutions;
    private String _showInkAnnotation;
    private String _backupFile;
    private String _saveExternalLinkValues;
    private String _updateLinks;
    private String _codeName;
    private String _hidePivotFieldList;
    private String _showPivotChartFilter;
    private String _allowRefreshQuery;
    private String _publishItems;
    private String _checkCompatibility;
    private String _autoCompressPictures;
    private String _refreshAllConnections;
    private String _defaultThemeVersion;

    /**
     * Returns the stored flag as it is; nothing in this class converts dates, so the flag only has
     * an effect where other code reads it.
     */
    public boolean getDate1904()
    {
        return this._date1904;
    }

    /**
     * Overwrites only the flag and leaves the String attributes untouched, so switching the date
     * system keeps every other property as stored.
     */
    public void setDate1904(final boolean date1904)
    {
        this._date1904 = date1904;
    }

    /**
     * Each accessor pair from here on keeps the text of one attribute exactly as given. Flags and
     * numbers are not parsed, passing null clears the value, and no setter checks its input, so an
     * invalid value is stored and returned just as it was passed.
     */
    public String getDateCompatibility() { return this._dateCompatibility; }
    public void setDateCompatibility(final String dateCompatibility) { this._dateCompatibility = dateCompatibility; }
    public String getShowObjects() { return this._showObjects; }
    public void setShowObjects(final String showObjects) { this._showObjects = showObjects; }
    public String getShowBorderUnselectedTables() { return this._showBorderUnselectedTables; }
    public void setShowBorderUnselectedTables(final String showBorderUnselectedTables) { this._showBorderUnselectedTables = showBorderUnselectedTables; }
    public String getFilterPrivacy() { return this._filterPrivacy; }
    public void setFilterPrivacy(final String filterPrivacy) { this._filterPrivacy = filterPrivacy; }
    public String getPromptedSolutions() { return this._promptedSolutions; }
    public void setPromptedSolutions(final String promptedSolutions) { this._promptedSolutions = promptedSolutions; }
    public String getShowInkAnnotation() { return this._showInkAnnotation; }
    public void setShowInkAnnotation(final String showInkAnnotation) { this._showInkAnnotation = showInkAnnotation; }
    public String getBackupFile() { return this._backupFile; }
    public void setBackupFile(final String backupFile) { this._backupFile = backupFile; }
    public String getSaveExternalLinkValues() { return this._saveExternalLinkValues; }
    public void setSaveExternalLinkValues(final String saveExternalLinkValues) { this._saveExternalLinkValues = saveExternalLinkValues; }
    public String getUpdateLinks() { return this._updateLinks; }
    public void setUpdateLinks(final String updateLinks) { this._updateLinks = updateLinks; }
    public String getCodeName() { return this._codeName; }
    public void setCodeName(final String codeName) { this._codeName = codeName; }
    public String getHidePivotFieldList() { return this._hidePivotFieldList; }
    public void setHidePivotFieldList(final String hidePivotFieldList) { this._hidePivotFieldList = hidePivotFieldList; }
    public String getShowPivotChartFilter() { return this._showPivotChartFilter; }
    public void setShowPivotChartFilter(final String showPivotChartFilter) { this._showPivotChartFilter = showPivotChartFilter; }
    public String getAllowRefreshQuery() { return this._allowRefreshQuery; }
    public void setAllowRefreshQuery(final String allowRefreshQuery) { this._allowRefreshQuery = allowRefreshQuery; }
    public String getPublishItems() { return this._publishItems; }
    public void setPublishItems(final String publishItems) { this._publishItems = publishItems; }
    public String getCheckCompatibility() { return this._checkCompatibility; }
    public void setCheckCompatibility(final String checkCompatibility) { this._checkCompatibility = checkCompatibility; }
    public String getAutoCompressPictures() { return this._autoCompressPictures; }
    public void setAutoCompressPictures(final String autoCompressPictures) { this._autoCompressPictures = autoCompressPictures; }
    public String getRefreshAllConnections() { return this._refreshAllConnections; }
    public void setRefreshAllConnections(final String refreshAllConnections) { this._refreshAllConnections = refreshAllConnections; }
    /**
     * Kept as a String like the rest, so no number parsing can fail here or change how the value
     * is spelled.
     */
    public String getDefaultThemeVersion() { return this._defaultThemeVersion; }
    public void setDefaultThemeVersion(final String defaultThemeVersion) { this._defaultThemeVersion = defaultThemeVersion; }
}
