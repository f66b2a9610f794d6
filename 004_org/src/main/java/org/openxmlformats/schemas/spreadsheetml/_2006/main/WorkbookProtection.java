package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Workbook protection (workbookProtection); workbookPassword is the password hash, if any.
 */
public class WorkbookProtection implements java.io.Serializable
{
    private String _workbookPassword;

    public String getWorkbookPassword()
    {
        return this._workbookPassword;
    }

    public void setWorkbookPassword(final String workbookPassword)
    {
        this._workbookPassword = workbookPassword;
    }
}
