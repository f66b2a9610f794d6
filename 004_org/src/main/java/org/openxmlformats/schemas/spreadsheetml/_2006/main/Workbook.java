/*
 * Bean for the workbook part. workbookPr, workbookProtection, bookViews, sheets and definedNames
 * are typed and can be navigated. conformance is a plain String, and every other child element is
 * an untyped Object kept so that it is written back. Every single field starts null, while
 * fileRecoveryPr is a list that starts empty. The getters and setters only store and return
 * references, with no checks. unmarshal builds a Workbook from the part's XML through Castor.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Workbook part (workbook): properties, protection, views, sheets and defined names. Its other
 * elements are kept as they were read (AnyNode), so that the part is written back whole.
 */
public class Workbook implements java.io.Serializable
{
    private WorkbookPr _workbookPr;
    private WorkbookProtection _workbookProtection;
    private BookViews _bookViews;
    /**
     * Sheets in tab order. CT_BookView's activeTab counts positions in this list, so activeTab 1
     * means the second Sheet here, whatever its sheetId.
     */
    private Sheets _sheets;
    /**
     * Its entries are kept as read objects and reached through a live list, so edits to that list
     * change what is written.
     */
    private DefinedNames _definedNames;
    /**
     * Held as a String with no check on its value; null leaves the attribute unset.
     */
    private String _conformance;
    /**
     * This and the following Object fields each hold one element as Castor built it, or null when
     * none was set.
     */
    private Object _fileVersion;
    private Object _fileSharing;
    private Object _functionGroups;
    private Object _externalReferences;
    private Object _calcPr;
    private Object _oleSize;
    private Object _customWorkbookViews;
    private Object _pivotCaches;
    private Object _smartTagPr;
    private Object _smartTagTypes;
    private Object _webPublishing;
    private Object _webPublishObjects;
    private Object _extLst;
    /**
     * Held as a list so that more than one fileRecoveryPr can be kept. It starts empty and is
     * never reassigned, so it is never null.
     */
    private java.util.List<Object> _fileRecoveryPrList = new java.util.ArrayList<Object>();

    public WorkbookPr getWorkbookPr()
    {
        return this._workbookPr;
    }

    public void setWorkbookPr(final WorkbookPr workbookPr)
    {
        this._workbookPr = workbookPr;
    }

    public WorkbookProtection getWorkbookProtection()
    {
        return this._workbookProtection;
    }

    public void setWorkbookProtection(final WorkbookProtection workbookProtection)
    {
        this._workbookProtection = workbookProtection;
    }

    public BookViews getBookViews()
    {
        return this._bookViews;
    }

    public void setBookViews(final BookViews bookViews)
    {
        this._bookViews = bookViews;
    }

    public Sheets getSheets()
    {
        return this._sheets;
    }

    public void setSheets(final Sheets sheets)
    {
        this._sheets = sheets;
    }

    public DefinedNames getDefinedNames()
    {
        return this._definedNames;
    }

    public void setDefinedNames(final DefinedNames definedNames)
    {
        this._definedNames = definedNames;
    }

    public String getConformance() { return this._conformance; }
    public void setConformance(final String conformance) { this._conformance = conformance; }
    public Object getFileVersion() { return this._fileVersion; }
    public void setFileVersion(final Object fileVersion) { this._fileVersion = fileVersion; }
    public Object getFileSharing() { return this._fileSharing; }
    public void setFileSharing(final Object fileSharing) { this._fileSharing = fileSharing; }
    public Object getFunctionGroups() { return this._functionGroups; }
    public void setFunctionGroups(final Object functionGroups) { this._functionGroups = functionGroups; }
    public Object getExternalReferences() { return this._externalReferences; }
    public void setExternalReferences(final Object externalReferences) { this._externalReferences = externalReferences; }
    public Object getCalcPr() { return this._calcPr; }
    public void setCalcPr(final Object calcPr) { this._calcPr = calcPr; }
    public Object getOleSize() { return this._oleSize; }
    public void setOleSize(final Object oleSize) { this._oleSize = oleSize; }
    public Object getCustomWorkbookViews() { return this._customWorkbookViews; }
    public void setCustomWorkbookViews(final Object customWorkbookViews) { this._customWorkbookViews = customWorkbookViews; }
    public Object getPivotCaches() { return this._pivotCaches; }
    public void setPivotCaches(final Object pivotCaches) { this._pivotCaches = pivotCaches; }
    public Object getSmartTagPr() { return this._smartTagPr; }
    public void setSmartTagPr(final Object smartTagPr) { this._smartTagPr = smartTagPr; }
    public Object getSmartTagTypes() { return this._smartTagTypes; }
    public void setSmartTagTypes(final Object smartTagTypes) { this._smartTagTypes = smartTagTypes; }
    public Object getWebPublishing() { return this._webPublishing; }
    public void setWebPublishing(final Object webPublishing) { this._webPublishing = webPublishing; }
    public Object getWebPublishObjects() { return this._webPublishObjects; }
    public void setWebPublishObjects(final Object webPublishObjects) { this._webPublishObjects = webPublishObjects; }
    public Object getExtLst() { return this._extLst; }
    public void setExtLst(final Object extLst) { this._extLst = extLst; }
    public void addFileRecoveryPr(final Object fileRecoveryPr) { this._fileRecoveryPrList.add(fileRecoveryPr); }
    /**
     * Returns the live list, not a copy: adding to or removing from it changes this workbook
     * directly.
     */
    public java.util.List<Object> getFileRecoveryPr() { return this._fileRecoveryPrList; }

    /**
     * Reads a whole workbook element from the reader. Malformed XML or content that does not fit
     * the class raises Castor's MarshalException or ValidationException. The result is cast to
     * Workbook.
     */
    public static Workbook unmarshal(final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (Workbook) org.exolab.castor.xml.Unmarshaller.unmarshal(Workbook.class, reader);
    }
}
