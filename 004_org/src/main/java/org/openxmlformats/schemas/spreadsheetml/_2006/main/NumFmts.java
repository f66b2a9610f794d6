/*
 * Holds the custom number formats in insertion order, with count tracked by a has-flag. Adding a
 * format leaves count alone. With count 2, one addCT_NumFmtsNumFmt leaves getCount at 2 while
 * getCT_NumFmtsNumFmtCount returns 3, so setCount must follow if the two should agree.
 */
package org.openxmlformats.schemas.spreadsheetml._2006.main;

/**
 * Custom number formats (numFmts).
 */
public class NumFmts implements java.io.Serializable
{
    private long _count;
    private boolean _has_count;
    private java.util.List<CT_NumFmtsNumFmt> _numFmtList = new java.util.ArrayList<CT_NumFmtsNumFmt>();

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

    public void addCT_NumFmtsNumFmt(final CT_NumFmtsNumFmt numFmt)
    {
        this._numFmtList.add(numFmt);
    }

    public CT_NumFmtsNumFmt[] getCT_NumFmtsNumFmt()
    {
        return this._numFmtList.toArray(new CT_NumFmtsNumFmt[0]);
    }

    public int getCT_NumFmtsNumFmtCount()
    {
        return this._numFmtList.size();
    }
}
