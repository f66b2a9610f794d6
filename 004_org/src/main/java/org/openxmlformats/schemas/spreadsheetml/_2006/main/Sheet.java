package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * A sheet entry of the workbook (sheet): name, sheetId, state (hidden, veryHidden) and the r:id of
 * its relationship.
 */
public class Sheet implements java.io.Serializable
{
    private String _name;
    private long _sheetId;
    private String _state;
    private String _id;

    public String getName()
    {
        return this._name;
    }

    public void setName(final String name)
    {
        this._name = name;
    }

    public long getSheetId()
    {
        return this._sheetId;
    }

    public void setSheetId(final long sheetId)
    {
        this._sheetId = sheetId;
    }

    public String getId()
    {
        return this._id;
    }

    public void setId(final String id)
    {
        this._id = id;
    }

    public String getState() { return this._state; }
    public void setState(final String state) { this._state = state; }
}
