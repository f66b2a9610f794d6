package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * A cell format (xf) of cellXfs. Its alignment, protection and extLst are kept as they were read
 * (AnyNode), so that they are written back unchanged.
 */
public class CT_CellXfsXf extends CT_Xf implements java.io.Serializable
{
    private Object _alignment;
    private Object _protection;
    private Object _extLst;

    public Object getAlignment() { return this._alignment; }
    public void setAlignment(final Object alignment) { this._alignment = alignment; }
    public Object getProtection() { return this._protection; }
    public void setProtection(final Object protection) { this._protection = protection; }
    public Object getExtLst() { return this._extLst; }
    public void setExtLst(final Object extLst) { this._extLst = extLst; }
}
