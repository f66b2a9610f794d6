package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Used range of a sheet, e.g. ref="A1:D20".
 */
public abstract class CT_SheetDimension implements java.io.Serializable
{
    private String _ref;

    public String getRef()
    {
        return this._ref;
    }

    public void setRef(final String ref)
    {
        this._ref = ref;
    }
}
