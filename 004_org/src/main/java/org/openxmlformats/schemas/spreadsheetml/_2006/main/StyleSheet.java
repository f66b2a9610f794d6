/*
 * Bean for the styles part. numFmts and cellXfs are typed, so their entries can be read and
 * changed. fonts, fills, borders, cellStyleXfs, cellStyles, dxfs, tableStyles, colors and extLst
 * are untyped Objects handed back out exactly as they were set. Every field starts null, and a
 * null field is simply left unset on the bean.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Styles part (styleSheet). The number formats and cell formats are read; the other parts are
 * kept as they were read (AnyNode), so that the part is written back whole.
 */
public class StyleSheet implements java.io.Serializable
{
    private NumFmts _numFmts;
    /**
     * These are held as Object so that whatever node Castor builds for each element is carried
     * back out when the part is written, without this class depending on its structure.
     */
    private Object _fonts;
    private Object _fills;
    private Object _borders;
    private Object _cellStyleXfs;
    /**
     * A cell's s attribute is a position in this list. Reordering or removing entries therefore
     * changes which format existing cells refer to; for example, removing entry 1 makes cells with
     * s="2" use what was entry 3.
     */
    private CellXfs _cellXfs;
    private Object _cellStyles;
    private Object _dxfs;
    private Object _tableStyles;
    private Object _colors;
    private Object _extLst;

    public NumFmts getNumFmts()
    {
        return this._numFmts;
    }

    public void setNumFmts(final NumFmts numFmts)
    {
        this._numFmts = numFmts;
    }

    public CellXfs getCellXfs()
    {
        return this._cellXfs;
    }

    public void setCellXfs(final CellXfs cellXfs)
    {
        this._cellXfs = cellXfs;
    }

    public Object getFonts() { return this._fonts; }
    public void setFonts(final Object fonts) { this._fonts = fonts; }
    public Object getFills() { return this._fills; }
    public void setFills(final Object fills) { this._fills = fills; }
    public Object getBorders() { return this._borders; }
    public void setBorders(final Object borders) { this._borders = borders; }
    public Object getCellStyleXfs() { return this._cellStyleXfs; }
    public void setCellStyleXfs(final Object cellStyleXfs) { this._cellStyleXfs = cellStyleXfs; }
    public Object getCellStyles() { return this._cellStyles; }
    public void setCellStyles(final Object cellStyles) { this._cellStyles = cellStyles; }
    public Object getDxfs() { return this._dxfs; }
    public void setDxfs(final Object dxfs) { this._dxfs = dxfs; }
    public Object getTableStyles() { return this._tableStyles; }
    public void setTableStyles(final Object tableStyles) { this._tableStyles = tableStyles; }
    public Object getColors() { return this._colors; }
    public void setColors(final Object colors) { this._colors = colors; }
    public Object getExtLst() { return this._extLst; }
    public void setExtLst(final Object extLst) { this._extLst = extLst; }
}
