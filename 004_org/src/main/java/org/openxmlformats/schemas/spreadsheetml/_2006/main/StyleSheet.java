package org.openxmlformats.schemas.spreadsheetml._2006.main;

import org.exolab.castor.types.AnyNode;

/**
 * Styles part (styleSheet). The number formats and cell formats are read; the other parts are
 * kept as they were read, so that the part is written back whole.
 */
public class StyleSheet implements java.io.Serializable
{
    private NumFmts _numFmts;
    private AnyNode _fonts;
    private AnyNode _fills;
    private AnyNode _borders;
    private AnyNode _cellStyleXfs;
    private CellXfs _cellXfs;
    private AnyNode _cellStyles;
    private AnyNode _dxfs;
    private AnyNode _tableStyles;
    private AnyNode _colors;
    private AnyNode _extLst;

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

    public AnyNode getFonts() { return this._fonts; }
    public void setFonts(final AnyNode fonts) { this._fonts = fonts; }
    public AnyNode getFills() { return this._fills; }
    public void setFills(final AnyNode fills) { this._fills = fills; }
    public AnyNode getBorders() { return this._borders; }
    public void setBorders(final AnyNode borders) { this._borders = borders; }
    public AnyNode getCellStyleXfs() { return this._cellStyleXfs; }
    public void setCellStyleXfs(final AnyNode cellStyleXfs) { this._cellStyleXfs = cellStyleXfs; }
    public AnyNode getCellStyles() { return this._cellStyles; }
    public void setCellStyles(final AnyNode cellStyles) { this._cellStyles = cellStyles; }
    public AnyNode getDxfs() { return this._dxfs; }
    public void setDxfs(final AnyNode dxfs) { this._dxfs = dxfs; }
    public AnyNode getTableStyles() { return this._tableStyles; }
    public void setTableStyles(final AnyNode tableStyles) { this._tableStyles = tableStyles; }
    public AnyNode getColors() { return this._colors; }
    public void setColors(final AnyNode colors) { this._colors = colors; }
    public AnyNode getExtLst() { return this._extLst; }
    public void setExtLst(final AnyNode extLst) { this._extLst = extLst; }
}
