package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Workbook part (workbook): properties, protection, views, sheets and defined names.
 */
public class Workbook implements java.io.Serializable
{
    private WorkbookPr _workbookPr;
    private WorkbookProtection _workbookProtection;
    private BookViews _bookViews;
    private Sheets _sheets;
    private DefinedNames _definedNames;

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

    public static Workbook unmarshal(final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (Workbook) org.exolab.castor.xml.Unmarshaller.unmarshal(Workbook.class, reader);
    }
}
