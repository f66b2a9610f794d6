/*
 * Holds the cell formats in insertion order, with the count attribute tracked by a has-flag.
 * addCT_CellXfsXf does not touch count. With count 3, one add leaves getCount at 3 while
 * getCT_CellXfsXfCount gives 4, so count has to be set separately to keep the two equal.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Cell formats (cellXfs); a cell's s attribute is an index into this list.
 */
public class CellXfs implements java.io.Serializable
{
    private long _count;
    private boolean _has_count;
    private java.util.List<CT_CellXfsXf> _xfList = new java.util.ArrayList<CT_CellXfsXf>();

    public long getCount()
    {
        return this._count;
    }

    public boolean hasCount()
    {
        return this._has_count;
    }

    public void setCount(final long count)
    {
        this._count = count;
        this._has_count = true;
    }

    public void addCT_CellXfsXf(final CT_CellXfsXf xf)
    {
        this._xfList.add(xf);
    }

    public CT_CellXfsXf[] getCT_CellXfsXf()
    {
        return this._xfList.toArray(new CT_CellXfsXf[0]);
    }

    public int getCT_CellXfsXfCount()
    {
        return this._xfList.size();
    }
}
